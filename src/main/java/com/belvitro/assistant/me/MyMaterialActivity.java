/*
 * Shows the current user's nickname, login id, sex, email and QQ number from
 * MyUserInfo._currentUser, checks edits and posts them with PostcompleteDatum. A successful reply
 * copies the values back into the shared user data, calls SaveToPerference and closes the screen
 * two seconds later with result 1. The address button opens ImputAddressActivity with request code
 * 19. When that returns 20 and bit 0x100 of userState is set, the button switches to the
 * change-address background. Pause and resume are reported through MobclickAgent.
 */
package com.belvitro.assistant.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.login.RegisterActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostcompleteDatum;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

public class MyMaterialActivity extends BaseUtilActivity {

	private EditText nickEdit;
	private EditText accountEdit;
	private EditText mailEdit;
	private EditText qqEdit;
	private Button addressBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_meterial);

		ViewScaleHelper.scaleViewTreeAndFont(getResources(), getWindow()
				.getDecorView());
		Button btnback = (Button) findViewById(R.id.btnback);
		final View laytitle = findViewById(R.id.laytitle);
		ViewScaleHelper.setViewSizeFromResource(getResources(), laytitle,
				R.drawable.settingtop);
		btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive() && MyMaterialActivity.this.getCurrentFocus() != null)
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(MyMaterialActivity.this.getCurrentFocus()
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
				MyMaterialActivity.this.finish();
			}
		});

		final RadioButton rb_sex_male = (RadioButton) findViewById(R.id.rb_sex_male);
		ViewScaleHelper.setViewHeight(114, rb_sex_male);
		final RadioButton rb_sex_female = (RadioButton) findViewById(R.id.rb_sex_female);
		ViewScaleHelper.setViewHeight(114, rb_sex_female);

		Button btnSave = (Button) findViewById(R.id.btnSave);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnSave,
				R.drawable.savebtn);

		addressBtn = (Button) findViewById(R.id.address);
		ViewScaleHelper.setViewSizeFromResource(getResources(), addressBtn,
				R.drawable.inputaddress);

		// 当填写了地址，显示修改地址的资源
		if ((MyUserInfo._currentUser.data.userState & 0x100) == 256)
			addressBtn
					.setBackgroundResource(R.drawable.btn_changeaddress_selector);

		nickEdit = (EditText) findViewById(R.id.edNick); // 昵称
		nickEdit.setText(MyUserInfo._currentUser.data.nickname);
		// Places the cursor after the last character of the nickname.
		nickEdit.setSelection(MyUserInfo._currentUser.data.nickname.length());
		accountEdit = (EditText) findViewById(R.id.edAccount); // 账户
		// setSelection(index)。参数index为当前行要定位的索引
		// 若index在(0~当前行的字符数)范围内，则定位到当前行的index位置
		// 若index不在该范围，则报异常
		accountEdit.setText(MyUserInfo._currentUser.data.loginId);

		// Sex 0 checks female and any other value checks male. Saving writes 1 for male and 0
		// otherwise, so a stored value such as 2 comes back as 0 after a save.
		if (MyUserInfo._currentUser.data.sex == 0)
			rb_sex_female.setChecked(true);
		else
			rb_sex_male.setChecked(true);

		mailEdit = (EditText) findViewById(R.id.edMail); // 邮箱
		mailEdit.setText(MyUserInfo._currentUser.data.email);
		qqEdit = (EditText) findViewById(R.id.edQQ); // QQ
		// A QQ value of 0 means none and leaves the field empty. Saving an empty field writes 0
		// back, so that round trip is consistent.
		if(MyUserInfo._currentUser.data.qq!=0)
			qqEdit.setText(MyUserInfo._currentUser.data.qq + "");

		btnSave.setOnClickListener(new OnClickListener() {

			// 点击保存按钮
			@Override
			public void onClick(View v) {

				// The event is reported on every tap before any check, so attempts that fail the
				// checks are counted too.
				StatisticsReporter.reportEvent("my.info.save");

				// The request object is built from the fields before they are checked. It is final
				// because the response callback reads it to update the user data.
				final PostcompleteDatum pc = new PostcompleteDatum();
				pc.email = mailEdit.getText().toString();
				pc.loginId = accountEdit.getText().toString();
				pc.nickname = nickEdit.getText().toString();
				pc.sex = rb_sex_male.isChecked() ? 1 : 0;
				pc.QQ = qqEdit.getText().toString();

				// *昵称
				if (pc.nickname.length() == 0) {
					MyToast.createToast(MyMaterialActivity.this, "",
							Toast.LENGTH_SHORT).show();

				} else if (!RegisterActivity.isNicknameValid(pc.nickname)) {
					MyToast.createToast(MyMaterialActivity.this,
							"昵称最多输入8个汉字或12个英文", Toast.LENGTH_SHORT).show();
					nickEdit.requestFocus();
				}
				// *账户
				else if (pc.loginId.length() == 0) {
					MyToast.createToast(MyMaterialActivity.this, "",
							Toast.LENGTH_SHORT).show();
				}
				// *邮箱：
				else if (pc.email.length() == 0) {
					MyToast.createToast(MyMaterialActivity.this, "邮箱不可为空",
							Toast.LENGTH_SHORT).show();
				} else if (!pc.email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
					MyToast.createToast(MyMaterialActivity.this,
							"", Toast.LENGTH_SHORT).show();
				} else if (!pc.QQ.equals("") && !pc.QQ.matches("[1-9]\\d{4,11}")) {
					MyToast.createToast(MyMaterialActivity.this, "",
							Toast.LENGTH_SHORT).show();
				} else {
					final Dialog dlgbusy = BusyDialogs.showBusyWithText(
							MyMaterialActivity.this, "");

					// Both callbacks dismiss the busy dialog before showing their toast.
					pc.PostData(new ProtocolBase(), new onUrlPostListener() {

						@Override
						public void OnUrlPostErr(SubmitBase obj, String msg) {
							dlgbusy.dismiss();
							MyToast.createToast(MyMaterialActivity.this, msg,
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void OnUrlPost(SubmitBase obj,
								ProtocolBase respObj) {

							dlgbusy.dismiss();

							MyToast.createToast(MyMaterialActivity.this,
									respObj.description, Toast.LENGTH_SHORT)
									.show();

							// Any non-zero success updates the shared user data, unlike
							// ImputAddressActivity, which requires exactly 1. The QQ text parses
							// as a long because it matched the digit pattern of at most 12 digits.
							if (respObj.success != 0) {
								MyUserInfo._currentUser.data.loginId = pc.loginId;
								MyUserInfo._currentUser.data.email = pc.email;
								MyUserInfo._currentUser.data.nickname = pc.nickname;
								MyUserInfo._currentUser.data.sex = pc.sex;
								if (!"".equals(pc.QQ))
									MyUserInfo._currentUser.data.qq = Long
											.parseLong(pc.QQ);
								else
									MyUserInfo._currentUser.data.qq = 0;
								MyUserInfo._currentUser.SaveToPerference();

								setResult(1);

								// The screen closes 2000 ms after result 1 is set, and the
								// response toast is already showing by then.
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									public void run() {
										MyMaterialActivity.this.finish();
									}

								}, 2000);

							}
						}
					});
				}
			}
		});

		addressBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyMaterialActivity.this,
						ImputAddressActivity.class);
				startActivityForResult(intent, 19);

			}
		});

	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match. 19 is the request sent from the address button, and 20 is what
		// ImputAddressActivity returns after a successful save, which also sets the bit checked
		// here.
		if (requestCode == 19 && resultCode == 20) {
			if ((MyUserInfo._currentUser.data.userState & 0x100) == 256)
				addressBtn.setBackgroundResource(R.drawable.btn_changeaddress_selector);
		}
	}
}
