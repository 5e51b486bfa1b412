/*
 * Lets the user enter or edit a name, phone number and delivery address, and submits them with
 * PostMakeAddress. If bit 0x100 of the current user's userState is set, onCreate first fetches the
 * stored address with PostGetAddress. It fills the three fields and keeps copies in the saved
 * fields. The save button checks the fields and closes without a request if nothing differs from
 * those copies; otherwise it posts. On success it sets the same bit and returns result code 20 to
 * the caller.
 */
package com.belvitro.assistant.me;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.model.GetAddress;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostGetAddress;
import com.belvitro.assistant.model.PostMakeAddress;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImputAddressActivity extends BaseUtilActivity {

	private EditText phoneEdit;
	private EditText nameEdit;
	private EditText addressEdit;
	/**
	 * Copies of the values loaded from the server. They stay null when no address was loaded, so
	 * the unchanged check on save can never match and a request is always sent.
	 */
	private String savedPhone;
	private String savedName;
	private String savedAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_imputaddress_layout);

		ViewScaleHelper.scaleViewTreeAndFont(getResources(), getWindow()
				.getDecorView());
		// Binds the three EditText fields. This must run before loadAddress, whose callback writes
		// into them, and before any save click reads them.
		getActivity();
		Button btnback = (Button) findViewById(R.id.btnback);
		btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive() && ImputAddressActivity.this.getCurrentFocus() != null)
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(
									ImputAddressActivity.this.getCurrentFocus()
											.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
				
				ImputAddressActivity.this.finish();

			}
		});
		// 显示已填地址
		if ((MyUserInfo._currentUser.data.userState & 0x100) == 256) {
			loadAddress();
		}

		Button comfirBtn = (Button) findViewById(R.id.btnSave);
		comfirBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (nameEdit.getText().toString().equals("")) {
					MyToast.createToast(ImputAddressActivity.this, "",
							Toast.LENGTH_SHORT).show();
				}

				else if (phoneEdit.getText().toString().equals("")) {
					MyToast.createToast(ImputAddressActivity.this, "请输入手机号",
							Toast.LENGTH_SHORT).show();
				}

				else if (addressEdit.getText().toString().equals("")) {
					MyToast.createToast(ImputAddressActivity.this, "",
							Toast.LENGTH_SHORT).show();
				}

				else {

					// Once all three fields are non-empty, the trimmed phone must be 1 followed by
					// ten digits. For example, 12345678901 passes, while a ten-digit number or one
					// starting with 2 is rejected.
					String phoneNumber = phoneEdit.getText().toString().trim();
					// 验证手机号
					String regExp = "1\\d{10}";

					Pattern p = Pattern.compile(regExp);

					Matcher m = p.matcher(phoneNumber);
					if (!m.matches()) {
						MyToast.createToast(ImputAddressActivity.this, "请输入正确11位的手机号码",
								Toast.LENGTH_SHORT).show();
					} else if (phoneEdit.getText().toString()
							.equals(savedPhone)
							&& nameEdit.getText().toString().equals(savedName)
							&& addressEdit.getText().toString()
									.equals(savedAddress)) {
						// Reached only when the phone, name and address texts equal the loaded
						// copies. An unedited form then closes without posting and without setting
						// a result.
						finish();
					} else
						getService();
				}

			}
		});

	}

	private void getService() {
		// The busy dialog stays up until one of the two callbacks dismisses it.
		final Dialog busyDlg = BusyDialogs.showBusyWithText(this, "");

		PostMakeAddress ps = new PostMakeAddress();
		ps.address = addressEdit.getText().toString();
		ps.name = nameEdit.getText().toString();
		// The phone already matched 1 plus ten digits, so the trimmed text fits in a long.
		ps.phone = Long.parseLong(phoneEdit.getText().toString().trim());

		ps.PostData(new ProtocolBase(), new onUrlPostListener() {

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				MyToast.createToast(ImputAddressActivity.this,
						respObj.description, Toast.LENGTH_SHORT).show();

				// Only success == 1 marks the address as filled in the shared user data and
				// returns code 20. MyMaterialActivity checks that code together with request code
				// 19 to switch its address button. Any other value only shows the description and
				// leaves the form open.
				if (respObj.success == 1) {
					MyUserInfo._currentUser.data.userState |= 0x100;
					
					setResult(20);
					finish();
				}

				if (busyDlg.isShowing())
					busyDlg.dismiss();
			}

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				if (busyDlg.isShowing())
					busyDlg.dismiss();
				MyToast.createToast(ImputAddressActivity.this, msg,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void getActivity() {
		phoneEdit = (EditText) findViewById(R.id.edNick);
		nameEdit = (EditText) findViewById(R.id.edAccount);
		addressEdit = (EditText) findViewById(R.id.inputaddress);
	}

	// 点击修改按钮，默认显示之前填写的地址
	private void loadAddress() {
		final Dialog busyDlg1 = BusyDialogs.showBusyWithText(this, "");

		PostGetAddress ps = new PostGetAddress();
		ps.PostData(new GetAddress(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				if (busyDlg1.isShowing())
					busyDlg1.dismiss();
				MyToast.createToast(ImputAddressActivity.this, msg,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {

				// On success the response is the GetAddress object passed to PostData, so the cast
				// recovers its data. The fields and the saved copies are set together, so the
				// unchanged check compares against exactly what was shown.
				if (respObj.success == 1) {
					GetAddress getAddress = (GetAddress) respObj;
					if (getAddress.data != null
							&& !getAddress.data.equals("")) {
						phoneEdit.setText(getAddress.data.getUserPhone);
						nameEdit.setText(getAddress.data.getUserName);
						addressEdit.setText(getAddress.data.getUserAddress);

						savedPhone = getAddress.data.getUserPhone;
						savedName = getAddress.data.getUserName;
						savedAddress = getAddress.data.getUserAddress;
					}
				} else {
					MyToast.createToast(ImputAddressActivity.this,
							respObj.description, Toast.LENGTH_SHORT).show();
				}

				if (busyDlg1.isShowing())
					busyDlg1.dismiss();
			}
		});
	}

}
