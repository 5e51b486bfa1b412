/*
 * Shows a standalone login form with no background service: the form is sized through
 * ViewScaleHelper, moved up while the soft keyboard is shown, and submits the typed account and
 * password. On success the response becomes the stored current user and either an update dialog or
 * MainActivity follows; on failure a toast shows the message. The forgot-password text opens the
 * recovery screen and the back button closes this one.
 */
package com.belvitro.assistant.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostLogin;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.ChannelUtils;
import com.belvitro.assistant.util.UpdateManager;
import com.belvitro.assistant.view.MyToast;

public class LoginPageActivity extends BaseUtilActivity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loginpage);
		
		final View laylogin = (View) findViewById(R.id.laylogin);
		ViewScaleHelper.setAbsoluteLayoutBounds(laylogin, 0, 0, 1080, 1920);
		final View activityRootView = findViewById(R.id.layroot);
        // Runs on every layout pass; the gap between the root view's height and this view's height
        // grows while the keyboard takes screen space.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // setView's setY call needs API level 11, which is why the NewApi lint check is
            // suppressed.
            @SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
                // a large height difference means the soft keyboard is shown
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                // Example: with Constant.screenHeight at 1920 the form moves up by 288 pixels
                // (1920 × 0.15); once the gap is 100 pixels or less it returns to 0.
                if (heightDiff > 100) { 
                	laylogin.setY((int)(-1 * Constant.screenHeight * 0.15));
                } else {
                	laylogin.setY(0);
                }
             }
        });
        
		TextView txtforget = (TextView) findViewById(R.id.txtforget);
		txtforget.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Started without a request code, unlike LoginActivity's request 10, so nothing is
				// refilled when it returns.
				Intent intent = new Intent(LoginPageActivity.this, FindPwdActivity.class);
				startActivity(intent);
			}
			
		});
		final EditText edAccount = (EditText) findViewById(R.id.edAccount);
		final EditText edPwd = (EditText) findViewById(R.id.edPwd);
		
		// The inputs and buttons take their sizes from their background drawables.
		ViewScaleHelper.setViewSizeFromResource(getResources(), edAccount, R.drawable.reginputbg);
		ViewScaleHelper.setViewSizeFromResource(getResources(), edPwd, R.drawable.reginputbg);
		
		Button btnLogin = (Button)findViewById(R.id.btnLogin);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnLogin, R.drawable.reglogin);
		btnLogin.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String Account = edAccount.getText().toString();
				String pwd = edPwd.getText().toString();
				// Only emptiness is checked; the typed password is sent as entered and no busy
				// dialog is shown.
				if (Account.length() == 0) {
					MyToast.createToast(LoginPageActivity.this, "", Toast.LENGTH_SHORT).show();
				} else if (pwd.length() == 0) {
					MyToast.createToast(LoginPageActivity.this, "", Toast.LENGTH_SHORT).show();
				} else {

					PostLogin pl = new PostLogin();
					pl.loginId = Account;
					pl.pwd = pwd;

					pl.android = 1;
					pl.channelCode = ChannelUtils.getChannelName();

					// A failed package lookup leaves version at its default, and the request still
					// goes out.
					try {
						pl.version = getPackageManager().getPackageInfo(getPackageName(),
							    0).versionCode;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					pl.PostData(new MyUserInfo(), new onUrlPostListener() {

						public void OnUrlPostErr(SubmitBase obj, String msg) {

							MyToast.createToast(LoginPageActivity.this, msg, Toast.LENGTH_SHORT)
									.show();
						}

						public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {

							// A success value of 0 is a failure: the server's description is shown
							// and the form stays. Unlike LoginActivity, the account name is not
							// saved to preferences and no IM login is started.
							if (respObj.success == 0) {
								MyToast.createToast(LoginPageActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
							} else {

								MyUserInfo._currentUser = (MyUserInfo) respObj;
								MyUserInfo._currentUser.SaveToPerference();
								// An update prompt replaces navigation; only without one does
								// MainActivity start and this screen finish.
								if (MyUserInfo._currentUser.data.versionUpdate == 1) {
									if (MyUserInfo._currentUser.data.forceUpdate == 1) {
										UpdateManager.showUpdateDialog(LoginPageActivity.this, true, true);
									} else {
										UpdateManager.showUpdateDialog(LoginPageActivity.this, false, true);
									}
								} else {
									Intent intent = new Intent(LoginPageActivity.this, MainActivity.class);
									startActivity(intent);
									finish();
								}

							}
						}
					});


				}
             }
				
		});
		
		Button btnback = (Button)findViewById(R.id.btnback);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnback, R.drawable.regback);
		btnback.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
					finish();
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
