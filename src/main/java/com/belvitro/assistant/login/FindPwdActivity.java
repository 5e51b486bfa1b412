/*
 * Runs a three-step password reset on one screen. It requests a code for an 11-character phone,
 * verifies that code, and then submits a new password entered twice. A successful verification
 * hides laystep1 and shows laystep2. A single-thread scheduler drives a once-per-second countdown
 * on btnsecond while btnsend is hidden, and each tick hops to the UI thread to change the views.
 * After a successful reset the phone is stored as the login name, result code 10 is set and the
 * activity finishes.
 */
package com.belvitro.assistant.login;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.PostResetPwd;
import com.belvitro.assistant.model.PostgetResetPwdCode;
import com.belvitro.assistant.model.PostverifyPwdCode;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class FindPwdActivity extends BaseUtilActivity {
	
	
	/**
	 * Created lazily on the first successful code request; null means no countdown is running.
	 */
	private ScheduledExecutorService scheduler;
	/**
	 * The repeating countdown task, cancelled when it reaches zero or when a new countdown starts.
	 */
	private ScheduledFuture<?>countDownTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpwd);
		final View laystep1=findViewById(R.id.laystep1);
		final View laystep2=findViewById(R.id.laystep2);
		final Button btnback=(Button) findViewById(R.id.btnback);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnback, R.drawable.regback);
		btnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard before closing so it does not stay on screen over the
				// previous activity.
				if(imm.isActive() && getCurrentFocus() != null){
					((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				finish();
			}
		});
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.layphone), R.drawable.reginputbg);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.laycode), R.drawable.reginputbg);
		
		
		
		//////////////////第一步/////////////////
		final EditText edphone=(EditText) findViewById(R.id.edphone);
		final Button btnsend=(Button) findViewById(R.id.btnsend);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnsend, R.drawable.findpwd_getcode);
		final Button btnsecond=(Button) findViewById(R.id.btnsecond);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnsecond, R.drawable.findpwd_second);
		/////////////////////第二步//////////////
		final ImageView imgyn=(ImageView) findViewById(R.id.imgyn);
		ViewScaleHelper.setViewSizeFromResource(getResources(), imgyn, R.drawable.findpwd_right);
		
		final EditText edcode=(EditText) findViewById(R.id.edcode);
		
		final Button btnnext=(Button) findViewById(R.id.btnnext);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnnext, R.drawable.findpwd_next);
		
		/////////////////////第三步////////////////////
		
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.laypwd1), R.drawable.reginputbg);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.laypwd2), R.drawable.reginputbg);
		
		
		final EditText edpwd1=(EditText) findViewById(R.id.edpwd1);
		
		final EditText edpwd2=(EditText) findViewById(R.id.edpwd2);
		
		final Button btnok=(Button) findViewById(R.id.btnok);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnok, R.drawable.findpwd_ok_push);
		
		
		edcode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
					int paramInt2, int paramInt3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
					int paramInt2, int paramInt3) {
			}
			
			@Override
			public void afterTextChanged(Editable paramEditable) {
				// Clearing the code also hides the right/wrong mark from the last verification.
				if(("").equals(edcode.getText().toString())){
					imgyn.setVisibility(View.GONE);
				}	
				// Re-enables the next button after a code that failed to parse disabled it.
				btnnext.setEnabled(true);
			}
		});
		
		///////////////////第一步的点击事件////////////
		btnsend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only input of exactly 11 characters passes; for example, a 10-character entry
				// shows the toast and sends nothing.
				if(edphone.getText().length()==0 || edphone.getText().length()!=11)
				{
					MyToast.createToast(FindPwdActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				PostgetResetPwdCode pg=new PostgetResetPwdCode();
				pg.phone=edphone.getText().toString();
				pg.PostData(new ProtocolBase(), new onUrlPostListener() {
					
					@Override
					public void OnUrlPostErr(SubmitBase obj, String msg) {
						MyToast.createToast(FindPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void OnUrlPost(SubmitBase obj, final ProtocolBase respObj) {
						// The server's description is shown whether the request succeeded or not;
						// a non-zero success value starts the countdown.
						MyToast.createToast(FindPwdActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
						if(respObj.success!=0)
						{
							btnsend.setVisibility(View.INVISIBLE);
							btnsecond.setVisibility(View.VISIBLE);
							// Cancels a countdown that is still running so two tasks never write
							// to the same button; the existing scheduler is then reused.
							if (scheduler != null) {
								countDownTask.cancel(true);
							}
							if (scheduler == null) {
								scheduler = Executors.newSingleThreadScheduledExecutor();
							}
							countDownTask = scheduler.scheduleAtFixedRate(new Runnable() {
								
								// Each scheduled task starts its own counter from the configured
								// value.
								int remaining = JSONConfig._instance.countDown;
								public void run() {
									
									// The scheduler thread cannot touch views, so every tick is
									// posted to the UI thread.
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											btnsecond.setText(remaining+"");							
											// For example, with countDown 3 the button shows 3, 2
											// and 1 on ticks one second apart, and btnsend returns
											// on the tick that shows 1.
											remaining--;
											if(remaining<=0&&scheduler!=null)
											{
												countDownTask.cancel(true);
												// Clearing the scheduler marks the countdown as
												// finished, so the next successful request creates a
												// new executor.
												scheduler=null;												
												btnsend.setVisibility(View.VISIBLE);
												btnsecond.setVisibility(View.INVISIBLE);
												
											}													
										}
									});										
								}
										
							}, 0, 1, TimeUnit.SECONDS);
							
						}
					}
				});
			}
		});
		
		/////////////////////第二步按钮的事件//////////////
		btnnext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PostverifyPwdCode pv=new PostverifyPwdCode();
				try {
					// Repeats the step-one phone check, because this step posts the phone again.
					if(edphone==null ||edphone.getText().length() ==0 || edphone.getText().length()!=11)
					{
						MyToast.createToast(FindPwdActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
						return;
					}
					if(edcode==null ||"".equals(edcode.getText().toString()))
					{
						MyToast.createToast(FindPwdActivity.this, "", Toast.LENGTH_SHORT).show();
						return;
					}
					// Parsing happens before the busy dialog is shown, so a non-numeric or
					// out-of-range code jumps to the catch without leaving a busy dialog open.
					pv.code=Integer.parseInt(edcode.getText().toString());
					final Dialog dlgbusy=BusyDialogs.showBusy(FindPwdActivity.this);
					BusyDialogs.setBusyText(dlgbusy, "");
					
					pv.phone=edphone.getText().toString();
					pv.PostData(new ProtocolBase(), new onUrlPostListener() {
						
						@Override
						public void OnUrlPostErr(SubmitBase obj, String msg) {
							dismissBusyDialog(dlgbusy);
							MyToast.createToast(FindPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
							imgyn.setImageResource(R.drawable.findpwd_wrong);
							imgyn.setVisibility(View.VISIBLE);
						}
						
						@Override
						public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
							// A success value of 0 means the code was rejected; any other value
							// moves the screen to the next step.
							if(respObj.success==0)
							{
								MyToast.createToast(FindPwdActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
								imgyn.setImageResource(R.drawable.findpwd_wrong);
							}
							else
							{
								imgyn.setImageResource(R.drawable.findpwd_right);
								laystep1.setVisibility(View.INVISIBLE);
								laystep2.setVisibility(View.VISIBLE);
							}
							// The mark is shown for both outcomes, with the image chosen above.
							imgyn.setVisibility(View.VISIBLE);
							dismissBusyDialog(dlgbusy);
							
						}
					});
				} catch (NumberFormatException e) {
					
					imgyn.setImageResource(R.drawable.findpwd_wrong);
					imgyn.setVisibility(View.VISIBLE);
					// The button stays disabled until the code text changes and the watcher
					// enables it again.
					btnnext.setEnabled(false);
				}
			}
		});
		
		////////////////////////第三步的点击事件///////////////////////
		
		
		btnok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each empty password field gets focus, so the user lands on the field that needs
				// input.
				if(edpwd1.getText().length()==0)
				{
					MyToast.createToast(FindPwdActivity.this, "", Toast.LENGTH_SHORT).show();
					edpwd1.requestFocus();
					return;
				}
				if(edpwd2.getText().length()==0)
				{
					MyToast.createToast(FindPwdActivity.this, "", Toast.LENGTH_SHORT).show();
					edpwd2.requestFocus();
					return;
				}
				final String pwd=edpwd1.getText().toString();
				if(edpwd2.getText().toString().equals(pwd)==false)
				{
					MyToast.createToast(FindPwdActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
					return;
				}
				PostResetPwd pr=new PostResetPwd();
				pr.code=edcode.getText().toString();
				// Sends the phone and code entered in the earlier steps, with the phone as a long.
				pr.phone=Long.parseLong(edphone.getText().toString());
				pr.pwd=pwd;
				pr.PostData(new ProtocolBase(), new onUrlPostListener() {
					
					@Override
					public void OnUrlPostErr(SubmitBase obj, String msg) {
						MyToast.createToast(FindPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
						
					}
					
					@Override
					public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
						if(respObj.success==0)
						{
							MyToast.createToast(FindPwdActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
						}
						else
						{
							// Stores the phone under the login-name key so the login screen can
							// prefill it.
							SharedPreferences shareparePreferences=MyApplication.instance.getSharedPreferences("loginname", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor=shareparePreferences.edit();
							editor.putString("loginname", edphone.getText().toString());
							// commit writes synchronously, so the value is saved before the
							// activity finishes.
							editor.commit();
							MyToast.createToast(FindPwdActivity.this, respObj.description, Toast.LENGTH_SHORT).show();
							// Result code 10 tells the calling activity that the reset succeeded.
							setResult(10);
							FindPwdActivity.this.finish();
						}
						
					}
				});
			}
		});
	}
	
	 @Override
		protected void onPause() {
			super.onPause();
			// Analytics session tracking relies on pause and resume calls paired with the activity
			// lifecycle.
			MobclickAgent.onPause(this);
		}

		@Override
		protected void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
		}
		
		private void dismissBusyDialog(final Dialog dlgbusy)
		{
			// Posts the dismissal to the UI thread, so it is safe to call from whichever thread
			// runs the post callbacks; a null dialog is ignored.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(dlgbusy!=null)
					{
						dlgbusy.dismiss();
					}
					
				}
			});
			
		}

}
