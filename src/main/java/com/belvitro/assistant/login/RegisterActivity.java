package com.belvitro.assistant.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostRandName;
import com.belvitro.assistant.model.PostReg;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.RandName;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

/**
 * 注册：昵称、密码、性别。注册成功即为登录，进入主界面。
 */
public class RegisterActivity extends BaseUtilActivity {

	/** 昵称最多 8 个汉字或 12 个英文：汉字记 3，其余字符记 2，合计不超过 24 */
	private static final int NICKNAME_MAX_WEIGHT = 24;

	private EditText nickEdit;
	private EditText pwdEdit;
	private RadioButton maleRadio;

	/**
	 * 昵称不为空，且不超过 8 个汉字或 12 个英文（可混合，按上面的记法计）。
	 */
	public static boolean isNicknameValid(String nickname) {
		if (nickname == null || nickname.length() == 0) {
			return false;
		}
		int weight = 0;
		for (int i = 0; i < nickname.length(); i++) {
			weight += nickname.charAt(i) > 0x7f ? 3 : 2;
		}
		return weight <= NICKNAME_MAX_WEIGHT;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg);
		ViewScaleHelper.scaleViewTreeAndFont(getResources(), getWindow().getDecorView());

		findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nickEdit = (EditText) findViewById(R.id.edNick);
		findViewById(R.id.btnRand).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				randomName();
			}
		});
		pwdEdit = (EditText) findViewById(R.id.edPsw);
		maleRadio = (RadioButton) findViewById(R.id.radMan);
		findViewById(R.id.btnReg).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	/** 向服务器要一个随机昵称填入昵称框 */
	private void randomName() {
		PostRandName prn = new PostRandName();
		prn.PostData(new RandName(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				MyToast.createToast(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if (respObj.success == 0) {
					MyToast.createToast(RegisterActivity.this, respObj.description,
							Toast.LENGTH_SHORT).show();
				} else {
					nickEdit.setText(((RandName) respObj).data);
				}
			}
		});
	}

	private void register() {
		String nickname = nickEdit.getText().toString();
		final String pwd = pwdEdit.getText().toString();
		if (nickname.length() == 0) {
			MyToast.createToast(this, "请输入昵称", Toast.LENGTH_SHORT).show();
			nickEdit.requestFocus();
			return;
		}
		if (!isNicknameValid(nickname)) {
			MyToast.createToast(this, "昵称最多输入8个汉字或12个英文", Toast.LENGTH_SHORT).show();
			nickEdit.requestFocus();
			return;
		}
		if (pwd.length() < 6 || pwd.length() > 16) {
			MyToast.createToast(this, "密码为6-16位", Toast.LENGTH_SHORT).show();
			pwdEdit.requestFocus();
			return;
		}

		PostReg pr = new PostReg();
		pr.nickname = nickname;
		pr.loginPwd = pwd;
		pr.sex = maleRadio.isChecked() ? 1 : 0;
		pr.macAddr = Secure.getString(getContentResolver(), Secure.ANDROID_ID);

		final Dialog dlgbusy = BusyDialogs.showBusyWithText(this, "");
		pr.PostData(new MyUserInfo(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				if (dlgbusy.isShowing())
					dlgbusy.dismiss();
				MyToast.createToast(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if (dlgbusy.isShowing())
					dlgbusy.dismiss();
				if (respObj.success == 0) {
					MyToast.createToast(RegisterActivity.this, respObj.description,
							Toast.LENGTH_SHORT).show();
				} else {
					MyUserInfo._currentUser = (MyUserInfo) respObj;
					MyUserInfo._currentUser.SaveToPerference();

					SharedPreferences prefs = MyApplication.instance.getSharedPreferences(
							"loginname", Context.MODE_PRIVATE);
					prefs.edit().putString("loginname", MyUserInfo._currentUser.data.loginId)
							.commit();

					Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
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
