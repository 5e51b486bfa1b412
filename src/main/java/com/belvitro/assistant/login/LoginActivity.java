/*
 * Presents the account and password login screen, chooses between an automatic login by user id
 * and preset password or a plain login, and on success stores the user, hands the IM credentials
 * to a bound background service and opens the main screen. onCreate starts and binds XXService,
 * wires the views and listeners, then fills the account field and sets the useAutoLogin flag from
 * saved preferences, intent extras and the current user. Editing either text field clears
 * useAutoLogin, so the login button falls back to login(). Social logins go through a
 * SocialLoginHelper created when first needed, and their results come back through
 * onActivityResult. Pressing back logs out and stops the service, records ExitForLogin and ends
 * the process.
 */
package com.belvitro.assistant.login;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.service.XXService;
import com.melsanor.ex_xx_demo.service.NoticeSink;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.h;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.activity.BaseShareActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.guide.Micro5GuideActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostAutoLogin;
import com.belvitro.assistant.model.PostLogin;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ActivityCollector;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.ChannelUtils;
import com.belvitro.assistant.util.UpdateManager;
import com.belvitro.assistant.view.MyToast;
import com.belvitro.assistant.view.BusyDialogs;

public class LoginActivity extends BaseShareActivity implements View.OnClickListener,
		NoticeSink {
	/**
	 * Set as the action of the intent used in bindXxService.
	 */
	public static final String ACTION_LOGIN = "com.belvitro.assistant.LOGIN";

	private ImageButton aboutButton;
	private Button registerButton;
	private TextView forgetPwdText;
	private Button loginButton;

	private EditText accountEdit;
	private EditText pwdEdit;

	private Dialog autoLoginDialog;
	private Dialog loginDialog;
	private InputMethodManager inputMethodManager;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * User id sent by autoLogin; it comes from the "id" extra, or from the current user after
	 * another login or after ExitForLogin.
	 */
	private int userId;
	/**
	 * Decides whether the login button calls autoLogin or login; onCreate may clear it, and any
	 * edit of either field clears it.
	 */
	private boolean useAutoLogin=true;

	/**
	 * Credentials preset from intent extras or from the current user; autoLogin sends
	 * presetLoginPwd, not the text in the password field.
	 */
	private String presetLoginId;
	private String presetLoginPwd;

	private Button sinaButton,wxButton,qqButton;

	/**
	 * Created on the first social button press or activity result, then reused.
	 */
	private SocialLoginHelper socialLogin;

	/**
	 * Fills mXxService once the binding arrives and registers this activity as its status
	 * listener; on disconnect the listener is cleared before the reference is dropped, so
	 * isXxServiceBound then returns false.
	 */
	ServiceConnection xxServiceConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName arg0, IBinder arg1) {
			mXxService = ((XXService.LocalBinder) arg1).getService();
			mXxService.setStatusListener(LoginActivity.this);
		}

		public void onServiceDisconnected(ComponentName arg0) {
			mXxService.clearStatusListener();
			mXxService = null;
		}
	};

	/**
	 * unbindService throws IllegalArgumentException when the connection is not bound, so the
	 * exception is swallowed and onDestroy can call this without checking.
	 */
	private void unbindXxService() {
		try {
			unbindService(xxServiceConnection);
		} catch (IllegalArgumentException ex) {}
	}

	private void bindXxService() {
		Intent mServiceIntent = new Intent(this, XXService.class);
		mServiceIntent.setAction(ACTION_LOGIN);
		bindService(mServiceIntent, xxServiceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.finishAll();
		super.onCreate(savedInstanceState);
		Micro5GuideActivity.resetGuides();
		setContentView(R.layout.activity_login);

		ViewScaleHelper.scaleViewTreeAndFont(this.getResources(),
						this.getWindow().getDecorView());

		// Starting the service before binding keeps it running after onDestroy unbinds; the
		// binding arrives asynchronously, so mXxService may still be null when the user first taps
		// login.
		startService(new Intent(this, XXService.class));
		bindXxService();
		// findViews must run before the preference reads below, because it also sets prefs and
		// prefsEditor.
		findViews();
		setListeners();

		Intent intent = getIntent();
		userId = intent.getIntExtra("id", 0);
		presetLoginId = intent.getStringExtra("loginId");
		presetLoginPwd = intent.getStringExtra("loginPwd");
		
		// The text watchers from setListeners fire on these setText calls and clear useAutoLogin,
		// which is why the flag is set back to true only after the fields are filled. Without a
		// saved name the preset id is shown with an empty password; with one, the saved name is
		// shown with the placeholder.
		if (prefs.getString("loginname", "").equals("")) {
			accountEdit.setText(presetLoginId);
			pwdEdit.setText("");
		} else {
			accountEdit.setText(prefs.getString("loginname", ""));
			// placeholder shown instead of the saved password
			pwdEdit.setText("000000");
			useAutoLogin = true;
		}

		// After another login the id is taken from the current user instead of the extra.
		if (intent.getBooleanExtra("from_INFO_TYPE_LOGINOTHER", false)) {
			userId = MyUserInfo._currentUser.data.id;
		}

		// onBackPressed writes ExitForLogin; when it is set, the in-memory current user replaces
		// the intent extras, or auto login is turned off if there is none, and the flag is reset.
		if (prefs.getBoolean("ExitForLogin", false)) {
			pwdEdit.setText("000000");
			if (MyUserInfo._currentUser != null
					&& MyUserInfo._currentUser.data != null) {

				presetLoginId = MyUserInfo._currentUser.data.loginId;
				presetLoginPwd = MyUserInfo._currentUser.data.loginPwd;
				userId = MyUserInfo._currentUser.data.id;
				useAutoLogin = true;
			} else {
				pwdEdit.setText("");
				useAutoLogin = false;
			}
			prefsEditor.putBoolean("ExitForLogin", false);
		}

		// Auto login needs a preset password, so without one the placeholder is removed and plain
		// login is used. Example: a saved name with an empty "loginPwd" extra keeps the name but
		// clears the password.
		if(presetLoginPwd == null || presetLoginPwd.equals("")) {
			pwdEdit.setText("");
			useAutoLogin = false;
		}
		
		// Replaces any earlier click listener on aboutButton; onActivityResult clicks this button
		// to hide the keyboard.
		aboutButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideSoftKeyboard();
			}
		});
	}

	private void findViews() {
		aboutButton = (ImageButton) findViewById(R.id.imgabout);
		registerButton = (Button) findViewById(R.id.btnreg);

		forgetPwdText = (TextView) findViewById(R.id.txtforget);
		loginButton = (Button) findViewById(R.id.btnLogin);
		accountEdit = (EditText) findViewById(R.id.edAccount);
		pwdEdit = (EditText) findViewById(R.id.edPwd);
		
		sinaButton = (Button) findViewById(R.id.btnsina);
		wxButton = (Button) findViewById(R.id.btnwx);
		qqButton = (Button) findViewById(R.id.btnqq);

		// The "loginname" preferences hold the saved account name and the ExitForLogin flag.
		prefs = MyApplication.instance.getSharedPreferences("loginname", 0);
		prefsEditor = prefs.edit();
	}

	private void setListeners() {
		registerButton.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		
		sinaButton.setOnClickListener(this);
		wxButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		
 
		// Any change to the password marks it as typed by the user, so the placeholder is no
		// longer sent as an auto login.
		pwdEdit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				useAutoLogin = false;
			}
		});

		// Changing the account also empties the password, which in turn fires the password
		// watcher.
		accountEdit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				useAutoLogin = false;
				pwdEdit.setText("");
			}
		});
	}

	/**
	 * 自动登录
	 * */
	private void autoLogin() {
		// The checks run on the field text even though the request sends presetLoginPwd; the
		// six-character placeholder passes the 6 to 16 length check.
		String Account = accountEdit.getText().toString();
		String pwd = pwdEdit.getText().toString();
		if (Account.length() == 0) {
			MyToast.createToast(this, "", Toast.LENGTH_SHORT).show();
		} else if (pwd.length() == 0) {
			MyToast.createToast(this, "", Toast.LENGTH_SHORT).show();
		} else if (pwd.length() < 6 || pwd.length() > 16) {
			MyToast.createToast(this, "", Toast.LENGTH_SHORT).show();
		} else {
			autoLoginDialog = BusyDialogs.showBusyWithText(this, "");
			PostAutoLogin al = new PostAutoLogin();

			al.id = userId;
			al.pwd = presetLoginPwd;
			al.android = 1;
			al.channelCode = ChannelUtils.getChannelName();

			// If the package lookup fails, version keeps its default and the request is still
			// sent.
			try {
				al.version = getPackageManager().getPackageInfo(getPackageName(),
					    0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			al.PostData(new MyUserInfo(), new onUrlPostListener() {

				public void OnUrlPostErr(SubmitBase obj, String msg) {
					if(autoLoginDialog.isShowing()){
						autoLoginDialog.dismiss();
					}

					MyToast.createToast(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
				}

				public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {

					// A success value of 0 is a failure; the server's description is shown and the
					// user stays on this screen.
					if (respObj.success == 0) {

						if(autoLoginDialog.isShowing()){
							autoLoginDialog.dismiss();
						}

						MyToast.createToast(LoginActivity.this, respObj.description,
								Toast.LENGTH_SHORT).show();

					} else {
						// Saving the account name makes the next onCreate fill it in; the response
						// object then becomes the current user.
						prefsEditor.putString("loginname", accountEdit
								.getText().toString());
						prefsEditor.commit();

						MyUserInfo._currentUser = (MyUserInfo) respObj;
						MyUserInfo._currentUser.SaveToPerference();
						// A pending update replaces navigation: a forced update leaves the busy
						// dialog open, an optional one dismisses it first, and in both cases
						// MainActivity is not started here.
						if (MyUserInfo._currentUser.data.versionUpdate == 1) {
							if (MyUserInfo._currentUser.data.forceUpdate == 1) {
								UpdateManager.showUpdateDialog(LoginActivity.this, true, true);
							} else {
								if(autoLoginDialog.isShowing()){
									autoLoginDialog.dismiss();
								}
								UpdateManager.showUpdateDialog(LoginActivity.this, false, true);
							}

						} else {
							// The IM login runs only once the service is bound; otherwise the main
							// screen opens without it.
							if (mXxService != null) {
								mXxService
										.loginWithDialog(
												MyUserInfo._currentUser.data.imLoginId,
												MyUserInfo._currentUser.data.imLoginPwd,
												null);
							}
							Intent intent = new Intent(LoginActivity.this,
									MainActivity.class);
							startActivity(intent);
							finish();
						}

					}
				}
			});

		}
	}

	/**
	 * 登录
	 * */
	private void login() {
		// Unlike autoLogin, only emptiness is checked, and the typed password is sent with the
		// login id.
		String Account = accountEdit.getText().toString();
		String pwd = pwdEdit.getText().toString();
		if (Account.length() == 0) {
			MyToast.createToast(this, "", Toast.LENGTH_SHORT)
			.show();
		} else if (pwd.length() == 0) {
			MyToast.createToast(this, "", Toast.LENGTH_SHORT)
			.show();
		} else {
			loginDialog = BusyDialogs.showBusyWithText(this, "");

			PostLogin pl = new PostLogin();
			pl.loginId = Account;
			pl.pwd = pwd;
			pl.android = 1;
			pl.channelCode = ChannelUtils.getChannelName();

			try {
				pl.version = getPackageManager().getPackageInfo(getPackageName(),
					    0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			pl.PostData(new MyUserInfo(), new onUrlPostListener() {

				public void OnUrlPostErr(SubmitBase obj, String msg) {

					if(loginDialog.isShowing())
						loginDialog.dismiss();

					MyToast.createToast(LoginActivity.this, msg, Toast.LENGTH_SHORT)
							.show();
				}

				public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {

					// On failure the stored user info has its password blanked and is saved again.
					if (respObj.success == 0) {
						if(loginDialog.isShowing())
							loginDialog.dismiss();

						MyToast.createToast(LoginActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
						MyUserInfo info = MyUserInfo
								.GetMyUserInfo(LoginActivity.this);
						if (info.data != null) {
							info.data.loginPwd = "";
							info.SaveToPerference();
						}
					} else {

						prefsEditor.putString("loginname", accountEdit
								.getText().toString());
						prefsEditor.commit();

						MyUserInfo._currentUser = (MyUserInfo) respObj;
						MyUserInfo._currentUser.SaveToPerference();

						// For either kind of update the busy dialog is dismissed before the update
						// dialog is shown.
						if (MyUserInfo._currentUser.data.versionUpdate == 1) {
							if(loginDialog.isShowing())
								loginDialog.dismiss();
							if (MyUserInfo._currentUser.data.forceUpdate == 1) {
								UpdateManager.showUpdateDialog(LoginActivity.this, true, true);
							} else {
								UpdateManager.showUpdateDialog(LoginActivity.this, false, true);
							}

						} else {

							if (mXxService != null) {
								mXxService
										.loginWithDialog(
												MyUserInfo._currentUser.data.imLoginId,
												MyUserInfo._currentUser.data.imLoginPwd,
												null);
							}

							Intent intent = new Intent(LoginActivity.this,
									MainActivity.class);
							startActivity(intent);
						}

					}
				}
			});

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.debug("ThirdPartyLogin", "onActivityResult");
		// Request 10 is the forgotten-password screen started in onClick; when it returns result
		// code 10 the saved name is refilled and the password cleared, which also turns auto login
		// off through the watchers.
		if(requestCode == 10 && resultCode == 10){
			accountEdit.setText(prefs.getString("loginname", ""));
			pwdEdit.setText("");
		}

		// Social login results are handed to the helper's controller, so the helper is created
		// here if no button press has created it yet.
		if(socialLogin == null){
			socialLogin = new SocialLoginHelper(LoginActivity.this);
		}

		h ssoHandler = socialLogin.getController().b().a(requestCode);
        if(ssoHandler != null){
            ssoHandler.a(requestCode, resultCode, data);
        }
        // After 500 ms the about button is clicked, and its listener from onCreate hides the soft
        // keyboard.
        aboutButton.postDelayed(new Runnable() {
			@Override
			public void run() {
				aboutButton.performClick();
			}
		}, 500);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The dialogs are dismissed so they do not outlive the window; unbinding leaves the
		// started service running.
		if (autoLoginDialog != null) {
			autoLoginDialog.dismiss();
		}

		if (loginDialog != null) {
			loginDialog.dismiss();
		}

		unbindXxService();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.debug("ThirdPartyLogin", "onResume");
		// Each time this screen is shown, a connected service is logged out and stopped.
		if (isXxServiceBound()) {
			mXxService.logout();
			mXxService.stopSelf();
		}
		MobclickAgent.onResume(this);

		hideSoftKeyboard();
	}

	@Override
	public void onBackPressed() {
		if (isXxServiceBound()) {
			mXxService.logout();
			mXxService.stopSelf();
		}

		// commit writes synchronously, so the flag is stored before System.exit ends the process.
		prefsEditor.putBoolean("ExitForLogin", true);
		prefsEditor.commit();
		ActivityCollector.finishAll();
		System.exit(0);
	}

	public void hideSoftKeyboard() {
		// The manager is fetched once and cached; with no focused view there is no window token
		// and nothing is hidden.
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		View focus = getCurrentFocus();
		if (focus != null) {
			inputMethodManager.hideSoftInputFromWindow(focus
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Requires both a reference from the binding and a live connection reported by the service.
	 */
	public boolean isXxServiceBound() {
		return mXxService != null && mXxService.isConnected();
	}

	/**
	 * Status updates from the service are ignored on this screen.
	 */
	@Override
	public void showNotice(int connectedState, String reason) {

	}

	@Override
	public void onClick(View v) {

		// Login picks autoLogin or login from useAutoLogin; each social button creates the helper
		// on first use and passes its own constant to it.
		switch (v.getId()) {
		case R.id.txtforget:
			Intent intent = new Intent(LoginActivity.this, FindPwdActivity.class);
			startActivityForResult(intent, 10);
			break;

		case R.id.btnLogin:
			if (useAutoLogin) {
				autoLogin();
			} else {
				login();
			}
			break;

		case R.id.btnreg:
			 Intent it = new Intent(LoginActivity.this, RegisterActivity.class);
			 startActivity(it);
			break;
		case R.id.btnsina:
			if(socialLogin == null){
				socialLogin = new SocialLoginHelper(LoginActivity.this);
			}
			socialLogin.login(com.umeng.socialize.bean.g.SINA);
			break;
		case R.id.btnwx:
			if(socialLogin == null){
				socialLogin = new SocialLoginHelper(LoginActivity.this);
			}
			socialLogin.login(com.umeng.socialize.bean.g.WEIXIN);
			break;
		case R.id.btnqq:
			if(socialLogin == null){
				socialLogin = new SocialLoginHelper(LoginActivity.this);
			}
			socialLogin.login(com.umeng.socialize.bean.g.QQ);
			break;
		default:
			break;
		}
	}
}
