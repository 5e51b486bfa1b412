/*
 * Lets the signed-in user bind a phone number, or replace an already bound one, by driving a short
 * series of server requests from button listeners that are all wired up inside onCreate. The
 * cached MyUserInfo._currentUser picks the branch. With no phone, the bind layout appears at once:
 * the user requests an SMS code, then confirms with PostBindPhoneNo. With a phone, the user first
 * proves ownership with the old number and password through PostChangeBindPhoneVerify, which
 * yields the sign stored in a field, and only then gets the same bind layout, whose requests carry
 * that sign and password. Both flows write the new number into the cached user, persist it and
 * close the screen two seconds later, and both use startCountDown to throttle code requests.
 */
package com.belvitro.assistant.me;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.model.ExplainInfo;
import com.belvitro.assistant.model.GetChangeBindPhone;
import com.belvitro.assistant.model.GetChangeBindPhoneVerify;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostBindPhoneNo;
import com.belvitro.assistant.model.PostBindPhoneNoCode;
import com.belvitro.assistant.model.PostChangeBindPhone;
import com.belvitro.assistant.model.PostChangeBindPhoneVerify;
import com.belvitro.assistant.model.PostGetChangeBindPhoneCode;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.DateUtil;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no saved-instance state, so if onCreate runs again the flow restarts from whatever
 * MyUserInfo holds at that moment.
 */
public class BindCellphoneActivity extends BaseUtilActivity{
	/**
	 * validateBtn and countDownView are assigned only once a bind layout has been inflated, and
	 * startCountDown reads both, so it must run only after that point, which each success callback
	 * that calls it ensures.
	 */
	private ImageButton validateBtn;
	private TextView countDownView;
	/**
	 * Filled from the verification response in the change flow and sent with
	 * PostGetChangeBindPhoneCode; the bind-only flow never sets or reads it.
	 */
	private String sign;
	/**
	 * The password entered on the verification form, kept so the later PostChangeBindPhone request
	 * can resend it after the form views have been replaced.
	 */
	private String pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A phone value of 0 means nothing is bound; any other value shows the current number and
		// offers the rebind path.
		if(MyUserInfo._currentUser.data.phone != 0){//已绑定
			final String phone = DateUtil.formatPhone(MyUserInfo._currentUser.data.phone);
			setContentView(R.layout.activity_changecellphone);
			ViewScaleHelper
			.scaleViewTreeAndFont(getResources(), getWindow()
					.getDecorView());
			ImageButton backBtn = (ImageButton) findViewById(R.id.btnback);
			backBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			TextView phoneNumTv = (TextView)findViewById(R.id.phoneNumTv);
			LogUtil.debug("BindPhone",phone);
			phoneNumTv.setText(phone);
			
			// mainRl is the container whose children get swapped for the verification form when
			// rebind is tapped; views outside it stay in place.
			final RelativeLayout mainRl = (RelativeLayout)findViewById(R.id.mainRl);
			ImageButton changePhoneBtn = (ImageButton) findViewById(R.id.rebindBtn);
			changePhoneBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Analytics event names are fixed strings; each flow reports its own at the
					// step it reaches.
					StatisticsReporter.reportEvent("my.phone.change");
					
					// Inflating with attachToRoot false returns the form itself, so it can be
					// added below with explicit MATCH_PARENT params instead of the inflater
					// attaching it.
					View contentView = BindCellphoneActivity.this.getLayoutInflater()
							.inflate(R.layout.activity_changecellphone_validate, mainRl,false); 
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					// Clearing first leaves the form as mainRl's only child; without it the form
					// would stack over the current-number view.
					mainRl.removeAllViews();
					mainRl.addView(contentView,params);
					
					// Newly inflated views must be scaled separately, because the earlier
					// decor-view scaling only covered views that existed at that time.
					ViewScaleHelper
					.scaleViewTreeAndFont(getResources(), contentView);
					final EditText oldPhoneEt = (EditText)contentView.findViewById(R.id.phoneNumEt);
					final EditText passwordEt = (EditText)contentView.findViewById(R.id.passwordEt);
					// Only the bit with value 2 of pwdState is tested; when set, an extra hint
					// line is shown on the form.
					if((MyUserInfo._currentUser.data.pwdState & 2) == 2){
						TextView info2Tv = (TextView)contentView.findViewById(R.id.info2Tv);
						info2Tv.setVisibility(View.VISIBLE);
					}
					
					ImageButton nextBtn = (ImageButton)contentView.findViewById(R.id.nextBtn);
					nextBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String phoneNoStr = oldPhoneEt.getText().toString().trim();
							if("".equals(phoneNoStr)){
								MyToast.createToast(BindCellphoneActivity.this, "请输入原手机号", 0).show();
								return;
							}
							
							// Requires a 1 followed by exactly ten digits over the whole string,
							// because matches() is used, so "12345678901" passes while
							// "1234567890" or "+12345678901" fail.
							String phonePattern = "1\\d{10}";
							Pattern p = Pattern.compile(phonePattern);
					        Matcher m = p.matcher(phoneNoStr);
					        if(!m.matches()){
					        	MyToast.createToast(BindCellphoneActivity.this, "请输入正确的11位手机号码", 0).show();
								return;
					        }
					        
					        // The pattern guarantees 11 digits, so parsing cannot fail, and the
					        // largest possible value, 19999999999, fits easily in a long.
					        final long phoneNo = Long.parseLong(phoneNoStr);
							
							// Written to the field, not a local, because the confirm step later
							// reads it from there.
							pwd = passwordEt.getText().toString().trim();
							if(TextUtils.isEmpty(pwd)){
								MyToast.createToast(BindCellphoneActivity.this, "", 0).show();
								return;
							}
							
							PostChangeBindPhoneVerify pv = new PostChangeBindPhoneVerify();
							pv.phone = phoneNo;
							pv.pwd = pwd;
							
							// The busy dialog is dismissed in both the error and success
							// callbacks; the isShowing check avoids dismissing one already gone.
							final Dialog busyDlg = BusyDialogs.showBusyWithText(BindCellphoneActivity.this, "");
							pv.PostData(new GetChangeBindPhoneVerify(), new onUrlPostListener() {
								
								@Override
								public void OnUrlPostErr(SubmitBase obj, String msg) {
									if(busyDlg.isShowing()){
										busyDlg.dismiss();
									}
									MyToast.createToast(BindCellphoneActivity.this, msg, 0).show();
								}

								@Override
								public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
									if(busyDlg.isShowing()){
										busyDlg.dismiss();
									}
									GetChangeBindPhoneVerify gp = (GetChangeBindPhoneVerify)respObj;
									// success 0 is a rejection and 1 opens the next step; any
									// other value matches neither branch, so only the dialog is
									// dismissed.
									if(gp.success == 0){
										MyToast.createToast(BindCellphoneActivity.this, gp.description, 0).show();
									}else if(gp.success == 1){
										// Stored before the layout swap so the code-request
										// listener created below can read it.
										sign = gp.data;
										MyToast.createToast(BindCellphoneActivity.this, gp.description, 0).show();
										// Replaces the whole window content, so mainRl and
										// everything found earlier are discarded and every view
										// below is looked up again in the new layout.
										setContentView(R.layout.activity_bindcellphone);
										
										ViewScaleHelper
										.scaleViewTreeAndFont(getResources(), getWindow()
												.getDecorView());
										
										final EditText phoneNoEt = (EditText)findViewById(R.id.phoneNumEt);
										final EditText validateNumEt = (EditText)findViewById(R.id.validateNumEt);//验证码
										
										// The explanatory text replaces the layout's default only
										// when ExplainInfo returns a non-empty string.
										ExplainInfo info = ExplainInfo.getInstance();
										String infoStr = info.getBindPhoneInfo();
										if(!TextUtils.isEmpty(infoStr)){
											TextView infoTv = (TextView)findViewById(R.id.infoTv);
											infoTv.setText(infoStr);
										}
										
										ImageButton backBtn = (ImageButton) findViewById(R.id.btnback);
										backBtn.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												finish();
											}
										});
										
										// Assigning the shared fields here is what makes
										// startCountDown usable in the change flow.
										validateBtn = (ImageButton) findViewById(R.id.getValidateNumBtn);
										countDownView = (TextView)findViewById(R.id.countDownTv);
										
										validateBtn.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												String phoneNoStr = phoneNoEt.getText().toString().trim();
												if("".equals(phoneNoStr)){
													MyToast.createToast(BindCellphoneActivity.this, "请输入要绑定的手机号码", 0).show();
													return;
												}
												
												String phonePattern = "1\\d{10}";
												Pattern p = Pattern.compile(phonePattern);
										        Matcher m = p.matcher(phoneNoStr);
										        if(!m.matches()){
										        	MyToast.createToast(BindCellphoneActivity.this, "请输入正确的11位手机号码", 0).show();
													return;
										        }
										        
												PostGetChangeBindPhoneCode pc = new PostGetChangeBindPhoneCode();
												pc.phone = Long.parseLong(phoneNoStr);
												// The sign from the verification response ties this
												// code request to the earlier old-number check.
												pc.sign = sign;
												pc.PostData(new ProtocolBase(), new onUrlPostListener() {
													
													@Override
													public void OnUrlPostErr(SubmitBase obj, String msg) {
														MyToast.createToast(BindCellphoneActivity.this, msg, 0).show();
													}

													@Override
													public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
														// 0 means refused, with the server's message shown;
														// any other value starts the countdown, lasting
														// JSONConfig's countDown seconds, before another
														// code can be requested.
														if(respObj.success == 0){
															MyToast.createToast(BindCellphoneActivity.this, respObj.description, 0).show();
														}else{
															startCountDown(JSONConfig._instance.countDown);
															MyToast.createToast(BindCellphoneActivity.this, respObj.description, 0).show();
														}
													}
												});
											}
										});
										
										ImageButton bindConfirmBtn = (ImageButton) findViewById(R.id.bindBtn);
										bindConfirmBtn.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												String phoneNoStr = phoneNoEt.getText().toString().trim();
												String validateNoStr = validateNumEt.getText().toString().trim();
												// An empty phone skips every other check and goes
												// straight to the else branch's prompt.
												if(!"".equals(phoneNoStr)){
													String phonePattern = "1\\d{10}";
													Pattern p = Pattern.compile(phonePattern);
											        Matcher m = p.matcher(phoneNoStr);
											        if(!m.matches()){
											        	MyToast.createToast(BindCellphoneActivity.this, "请输入正确的11位手机号码", 0).show();
														return;
											        }
													
													if("".equals(validateNoStr)){
														MyToast.createToast(BindCellphoneActivity.this, "", 0).show();
														return;
													}
													
													final long phoneNo = Long.parseLong(phoneNoStr);
													// The code is sent as an int, so leading zeros drop
													// out: "0123" is sent as 123.
													int validateNo = Integer.parseInt(validateNoStr);
													
													PostChangeBindPhone pp = new PostChangeBindPhone();
													pp.phone = phoneNo;
													pp.code = validateNo;
													// The password from the verification step, paired
													// with the new number and code.
													pp.pwd = pwd;
													final Dialog busyDlg = BusyDialogs.showBusyWithText(BindCellphoneActivity.this, "");
													pp.PostData(new GetChangeBindPhone(), new onUrlPostListener() {
														
														@Override
														public void OnUrlPostErr(SubmitBase obj, String msg) {
															if(busyDlg.isShowing()){
																busyDlg.dismiss();
															}
															MyToast.createToast(BindCellphoneActivity.this, msg, 0).show();
														}

														@Override
														public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
															if(busyDlg.isShowing()){
																busyDlg.dismiss();
															}
															MyToast.createToast(BindCellphoneActivity.this, respObj.description, 0).show();
															// Any nonzero success counts as bound; the response
															// is cast to GetChangeBindPhone only on this path.
															if(respObj.success != 0){
																GetChangeBindPhone gp = (GetChangeBindPhone)respObj;
																// This local shadows the pwd field; it holds the
																// response data, which becomes the new loginPwd
																// below.
																String pwd = gp.data;
																// authority drops by 2 and phone takes the new
																// number, so the next time this screen opens it
																// takes the already-bound branch.
																MyUserInfo._currentUser.data.authority -= 2L;
																MyUserInfo._currentUser.data.phone = phoneNo;
																// Adding 2 when that bit is set clears it by carry:
																// 2 becomes 4, 3 becomes 5, 6 becomes 8. The info2Tv
																// hint therefore stops appearing afterwards.
																if((MyUserInfo._currentUser.data.pwdState & 2) == 2){	
														    		MyUserInfo._currentUser.data.pwdState += 2;
														    		MyUserInfo._currentUser.data.loginPwd = pwd;
														    	}
																// Persisting makes the new binding outlive the
																// process; until then it exists only in the
																// in-memory user object.
																MyUserInfo._currentUser.SaveToPerference();
																// finish waits 2000 ms, so the screen and the
																// server's message stay up for two seconds after
																// success.
																new Handler().postDelayed(new Runnable() {
																				    public void run() {
																				    	finish();
																				    }
																				}, 2000);
															}
														}
													});
												}else{
													MyToast.createToast(BindCellphoneActivity.this, "请输入要绑定的手机号码", 0).show();
												}
											}
										});
									}
								}
							});
						}
					});
				}
			});
		}else{//未绑定
			// Unbound branch: no verification step, so sign and pwd are never set here.
			setContentView(R.layout.activity_bindcellphone);
			
			ViewScaleHelper
			.scaleViewTreeAndFont(getResources(), getWindow()
					.getDecorView());
			
			final EditText phoneNoEt = (EditText)findViewById(R.id.phoneNumEt);
			final EditText validateNumEt = (EditText)findViewById(R.id.validateNumEt);//验证码
			
			ExplainInfo info = ExplainInfo.getInstance();
			String infoStr = info.getBindPhoneInfo();
			if(!TextUtils.isEmpty(infoStr)){
				TextView infoTv = (TextView)findViewById(R.id.infoTv);
				infoTv.setText(infoStr);
			}
			
			ImageButton backBtn = (ImageButton) findViewById(R.id.btnback);
			backBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			// Same field assignment as in the change flow, needed before any countdown can start.
			validateBtn = (ImageButton) findViewById(R.id.getValidateNumBtn);
			countDownView = (TextView)findViewById(R.id.countDownTv);
			
			validateBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					StatisticsReporter.reportEvent("my.phone.code");
					
					String phoneNoStr = phoneNoEt.getText().toString().trim();
					if("".equals(phoneNoStr)){
						MyToast.createToast(BindCellphoneActivity.this, "请输入要绑定的手机号码", 0).show();
						return;
					}
					
					String phonePattern = "1\\d{10}";
					Pattern p = Pattern.compile(phonePattern);
			        Matcher m = p.matcher(phoneNoStr);
			        if(!m.matches()){
			        	MyToast.createToast(BindCellphoneActivity.this, "请输入正确的11位手机号码", 0).show();
						return;
			        }
			        
					PostBindPhoneNoCode pc = new PostBindPhoneNoCode();
					// This request takes the number as a string with no sign, unlike the change
					// flow's long plus sign.
					pc.phoneNo = phoneNoStr;
					pc.PostData(new ProtocolBase(), new onUrlPostListener() {
						
						@Override
						public void OnUrlPostErr(SubmitBase obj, String msg) {
							MyToast.createToast(BindCellphoneActivity.this, msg, 0).show();
						}

						@Override
						public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
							if(respObj.success == 0){
								MyToast.createToast(BindCellphoneActivity.this, respObj.description, 0).show();
							}else{
								// Starts the countdown only after the server accepts, so a refused
								// request leaves the button available.
								startCountDown(JSONConfig._instance.countDown);
								MyToast.createToast(BindCellphoneActivity.this, respObj.description, 0).show();
							}
						}
					});
				}
			});
			
			ImageButton bindConfirmBtn = (ImageButton) findViewById(R.id.bindBtn);
			bindConfirmBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					StatisticsReporter.reportEvent("my.phone.bind");
					
					String phoneNoStr = phoneNoEt.getText().toString().trim();
					String validateNoStr = validateNumEt.getText().toString().trim();
					if(!"".equals(phoneNoStr)){
						String phonePattern = "1\\d{10}";
						Pattern p = Pattern.compile(phonePattern);
				        Matcher m = p.matcher(phoneNoStr);
				        if(!m.matches()){
				        	MyToast.createToast(BindCellphoneActivity.this, "请输入正确的11位手机号码", 0).show();
							return;
				        }
						
						if("".equals(validateNoStr)){
							MyToast.createToast(BindCellphoneActivity.this, "", 0).show();
							return;
						}
						
						final long phoneNo = Long.parseLong(phoneNoStr);
						int validateNo = Integer.parseInt(validateNoStr);
						
						PostBindPhoneNo pp = new PostBindPhoneNo();
						// Plain binding sends only number and code; no password is involved.
						pp.phoneNo = phoneNo;
						pp.verifyCode = validateNo;
						final Dialog busyDlg = BusyDialogs.showBusyWithText(BindCellphoneActivity.this, "");
						pp.PostData(new ProtocolBase(), new onUrlPostListener() {
							
							@Override
							public void OnUrlPostErr(SubmitBase obj, String msg) {
								if(busyDlg.isShowing()){
									busyDlg.dismiss();
								}
								MyToast.createToast(BindCellphoneActivity.this, msg, 0).show();
							}

							@Override
							public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
								if(busyDlg.isShowing()){
									busyDlg.dismiss();
								}
								MyToast.createToast(BindCellphoneActivity.this, respObj.description, 0).show();
								if(respObj.success != 0){
									// Same cache update as the change flow but pwdState and
									// loginPwd are left alone.
									MyUserInfo._currentUser.data.authority -= 2L;
									MyUserInfo._currentUser.data.phone = phoneNo;
									MyUserInfo._currentUser.SaveToPerference();
									new Handler().postDelayed(new Runnable() {
													    public void run() {
													    	finish();
													    }
													}, 2000);
								}
							}
						});
					}else{
						MyToast.createToast(BindCellphoneActivity.this, "请输入要绑定的手机号码", 0).show();
					}
				}
			});
		}
	}
	
	// Hides the request button and shows a countdown until the code can be requested again
	private void startCountDown(int countDown){
		// Animates linearly from countDown to 0 over countDown seconds; with 60 the label steps
		// 60, 59 … 0 across one minute. A countDown of 0 gives a zero-length run that ends almost
		// at once.
		ValueAnimator animator = ValueAnimator.ofInt(countDown, 0);    
		animator.setDuration(countDown * 1000L);    
		animator.setInterpolator( new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {  
			 @Override  
			 public void onAnimationUpdate(ValueAnimator animation) { 
				 Integer currentValue = (Integer) animation.getAnimatedValue();  
				 // Called on every animation frame, so the same number is set repeatedly until the
				 // integer value changes.
				 countDownView.setText(currentValue.toString()+"");     
			 }    
		});

		animator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				// Hiding the button for the whole run blocks repeat code requests; onAnimationEnd
				// restores it and hides the counter.
				validateBtn.setVisibility(View.INVISIBLE);
				countDownView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				validateBtn.setVisibility(View.VISIBLE);
				countDownView.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		animator.start();
	}
	
	/**
	 * Launches with no extras; everything the screen shows comes from MyUserInfo._currentUser.
	 */
	public static void start(Activity activity) {

		Intent intent = new Intent(activity, BindCellphoneActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause and resume calls are paired with the activity's own lifecycle so
		// session time is tracked per screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
