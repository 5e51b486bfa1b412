/*
 * Lets the signed-in user replace either the login password or the payment password, picked by the
 * rbAccount radio button, and posts the change to the server. Bit flags in
 * MyUserInfo._currentUser.data.pwdState decide whether the ssll1 view is shown and whether an old
 * password must be typed. A successful reply stores the returned data into loginPwd or payPwd,
 * clears bit 2, saves the user, toasts the server's description and closes the screen 2000 ms
 * later. Analytics sessions follow onPause and onResume.
 */
package com.belvitro.assistant.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.model.ExplainInfo;
import com.belvitro.assistant.model.ModifyLoginPwd;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostmodifyLoginPwd;
import com.belvitro.assistant.model.PostmodifyPayPwd;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.MyToast;

public class ChangePwdActivity extends BaseUtilActivity {
	/**
	 * Created with the activity on the main thread; its only use is the delayed finish() after a
	 * successful change.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwd);

		//功能缩放
		ViewScaleHelper.scaleViewTreeAndFont(getResources(), getWindow().getDecorView());

		Button btnback = (Button) this.findViewById(R.id.btnback);
		TextView infoTv = (TextView) this.findViewById(R.id.textView2);
		infoTv.setText(ExplainInfo.getInstance().getModifyPwd());
		TextView edAccount;
        edAccount = (TextView) this.findViewById(R.id.changepwd_edAccount);
        edAccount.setText(MyUserInfo._currentUser.data.loginId);

		btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = ((InputMethodManager) getSystemService("input_method"));
				// The keyboard is hidden only when an input method is active and some view has
				// focus, since getCurrentFocus() can return null.
				if(imm.isActive() && getCurrentFocus() != null){
					((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),  
						 InputMethodManager.HIDE_NOT_ALWAYS);
				}
				finish();
			}
		});

		// When bit 2 of pwdState is set, ssll1 is hidden; otherwise ssll1 shows and the textView2
		// explanation is hidden instead. For example, pwdState 6 (binary 110) gives 6 & 2 = 2, so
		// ssll1 is hidden.
		if((MyUserInfo._currentUser.data.pwdState & 2) == 2){
			this.findViewById(R.id.ssll1).setVisibility(View.GONE);
		}
		else{
			this.findViewById(R.id.ssll1).setVisibility(View.VISIBLE);
			this.findViewById(R.id.textView2).setVisibility(View.GONE);
		}

		final EditText edOldPwd = (EditText) this.findViewById(R.id.edOldPwd);
		final EditText edNewPwd = (EditText) this.findViewById(R.id.edNewPwd);
		final EditText edNewPwd2 = (EditText) this.findViewById(R.id.edNewPwd2);
		final Button btnSave = (Button) this.findViewById(R.id.btnSave);

		final RadioButton rbLoginPwd = (RadioButton) this.findViewById(R.id.rbAccount);

		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StatisticsReporter.reportEvent("");
				// Read once per click and captured, so the response callback updates the password
				// kind that was selected when Save was pressed.
				final boolean bLoginPwd = rbLoginPwd.isChecked();
				// The match check runs before any emptiness check, so two empty new-password
				// fields pass it.
				if(!edNewPwd.getText().toString().equals(edNewPwd2.getText().toString())){//两次密码不一致
						MyToast.createToast(ChangePwdActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
				}
				else if((MyUserInfo._currentUser.data.pwdState & 2) == 2 ||
						edOldPwd.getText().length() != 0){
					// This branch is reached only when pwdState has bit 2 set or the old password
					// is non-empty; every other case falls to the toast in the final else.
					if(edNewPwd.getText().length() == 0){//密码不能为空
						MyToast.createToast(ChangePwdActivity.this, "", Toast.LENGTH_SHORT).show();
					}

					else if((bLoginPwd && (MyUserInfo._currentUser.data.pwdState & 4) != 0 && edOldPwd.getText().length() == 0 )
							|| (!bLoginPwd && (MyUserInfo._currentUser.data.pwdState & 0x10) != 0 && edOldPwd.getText().length() == 0)){
							// Rejects an empty old password when the selected kind's flag is set:
							// 0x4 for login, 0x10 for payment. For example, pwdState 0x12 with
							// payment selected passes the bit 2 test above, but 0x12 & 0x10 is
							// non-zero, so the click stops here.
							MyToast.createToast(ChangePwdActivity.this, "", Toast.LENGTH_SHORT).show();
					}
					else{
						// Both request types fill oldPwd and newPwd, and sb lets one PostData call
						// serve either kind.
						SubmitBase sb;
						if(bLoginPwd){
							PostmodifyLoginPwd pl = new PostmodifyLoginPwd();
							sb = pl;
							pl.oldPwd = edOldPwd.getText().toString();
							pl.newPwd = edNewPwd.getText().toString();
						}
						else{
							PostmodifyPayPwd pl = new PostmodifyPayPwd();
							sb = pl;
							pl.oldPwd = edOldPwd.getText().toString();
							pl.newPwd = edNewPwd.getText().toString();
						}
						// The reply is always parsed into a ModifyLoginPwd for both kinds, which
						// the cast in the success branch relies on.
						sb.PostData(new ModifyLoginPwd(), new onUrlPostListener(){
							@Override
							public void OnUrlPostErr(SubmitBase obj, String msg) {
								MyToast.createToast(ChangePwdActivity.this, msg, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
								if(respObj.success == 1){
									ModifyLoginPwd re = (ModifyLoginPwd)respObj;
									if(bLoginPwd){
										MyUserInfo._currentUser.data.loginPwd = re.data;
										if((MyUserInfo._currentUser.data.pwdState & 2) == 2){
											// Subtracting 2 only when the bit is set clears that
											// one flag without borrowing from the others; 6
											// becomes 4, and 4 stays 4.
											MyUserInfo._currentUser.data.pwdState -= 2;
										}
										MyUserInfo._currentUser.SaveToPerference();
									}
									else{
										MyUserInfo._currentUser.data.payPwd = re.data;
										if((MyUserInfo._currentUser.data.pwdState & 2) == 2){
											MyUserInfo._currentUser.data.pwdState -= 2;
										}
										MyUserInfo._currentUser.SaveToPerference();
									}
									MyToast.createToast(ChangePwdActivity.this, respObj.description, Toast.LENGTH_LONG).show();
									// Closing waits 2000 ms while the long toast with the server's
									// description is shown.
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											finish();
										}
									}, 2000);
								}
								else{
									MyToast.createToast(ChangePwdActivity.this, respObj.description, Toast.LENGTH_LONG).show();
								}
							}
						});
					}
				}
				else{
					MyToast.createToast(ChangePwdActivity.this, "", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
