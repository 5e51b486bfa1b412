/*
 * Builds a test screen of seven vertically stacked buttons. Six of them show the same award layout
 * in a different way: a DialogFragment built in onCreateDialog, a CustomViewDialogFragment, a
 * plain AlertDialog, a plain Dialog, an AlertDialog created through reflection, and a PopupWindow.
 * The seventh fills an EliminationGameResultPopupWindow with sample data. Each button is added to
 * a RelativeLayout root, then given a centred position, a scaled top margin and a fixed id. Every
 * later button's BELOW rule references the id of the button before it, so the ids must be set in
 * the order the buttons are created.
 */
package com.belvitro.assistant.laboratory;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.pkservice.data.EliminationPkData;
import com.belvitro.assistant.pkservice.views.EliminationGameResultPopupWindow;
import com.belvitro.assistant.util.ViewScaleHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 实验室
 */
public class TestDialogActivity extends BaseUtilActivity {
	
	/**
	 * Holds the most recent fragment shown by the first button; each click replaces it with a new
	 * instance.
	 */
	private DialogFragment dialogFragment;
	
	
	/**
	 * Holds the most recent fragment shown by the second button, replaced on each click in the
	 * same way.
	 */
	private DialogFragment viewDialogFragment;

	/**
	 * Root container that every button is added to; it must be a RelativeLayout for the
	 * LayoutParams casts below to succeed.
	 */
	private RelativeLayout rootLayout;
	
	@Override
	@SuppressLint("InflateParams") 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//初始化Activity根布局
		rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_task, null);
		
		//初始化Button 1 ---->onCreateDialog
		Button showDialogBtn = new Button(this);
		
		//初始化Button 1的点击事件
		showDialogBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialogFragment = new AlertDialogFragment();
				// show adds the fragment to the activity's fragment manager under this tag, and
				// the fragment then builds its dialog in onCreateDialog.
				dialogFragment.show(getFragmentManager(), "TestDialogFragment");
			}
			
		});
		
		//初始化Button 1的text
		showDialogBtn.setText("onCreateDialog");
		
		//将Button1添加到Activity根布局
		rootLayout.addView(showDialogBtn);
		
		//设置Button 1 ---->的显示位置以及id
		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) showDialogBtn.getLayoutParams();
		// getLayoutParams is non-null here only because addView ran first and gave the button the
		// RelativeLayout's default params; reading them before adding would return null and break
		// the cast.
		mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The margin scales with the screen width factor and is truncated by the int cast. For
		// example, a widthScale of 0.75 gives 112.5, which becomes 112 px.
		mParams.topMargin = (int) (150 * Constant.widthScale);
		showDialogBtn.setLayoutParams(mParams);
		// The id is set before the next button reads it through getId for its BELOW rule; without
		// it the chain of positions cannot refer to this button.
		showDialogBtn.setId(65536);
		
		
		//初始化Button 2  ---->onCreateDialogView
		Button showDialogViewBtn = new Button(this);
		
		
		//初始化Button 2的点击事件
		showDialogViewBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Uses a separate fragment class so the onCreateView route can be compared with
				// the onCreateDialog route of the first button.
				viewDialogFragment = new CustomViewDialogFragment();
				viewDialogFragment.show(getFragmentManager(), "TestDialogViewFragment");
			}
			
		});
		
		//初始化Button...的text
		showDialogViewBtn.setText("onCreateView");
		
		//将Button2添加到Activity根布局
		rootLayout.addView(showDialogViewBtn);
		
		//设置Button 2  ---->的显示位置以及id
		RelativeLayout.LayoutParams mParams2 = (RelativeLayout.LayoutParams) showDialogViewBtn.getLayoutParams();
		mParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Positions this button under the first one by the id assigned just above.
		mParams2.addRule(RelativeLayout.BELOW, showDialogBtn.getId());
		mParams2.topMargin = (int) (20 * Constant.widthScale);
		showDialogViewBtn.setLayoutParams(mParams2);
		showDialogViewBtn.setId(65537);
		
		//-------------------------------------------------------------------------
		
		//Button3---->AlertDialog
		Button alertDialogBtn = new Button(this);
		alertDialogBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Uses the platform light theme, not the custom dialog style used by the
				 // fragment, the plain Dialog and the reflection button.
				 AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TestDialogActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

				 View view = LayoutInflater.from(TestDialogActivity.this).inflate(R.layout.popupwindow_elimination_award, null);

				 // The dialog is created before its view is attached; setView only has to happen
				 // before show, since the AlertDialog installs its content when first shown.
				 final AlertDialog dialog =  dialogBuilder.create();

			     ViewScaleHelper.scaleViewTreeAndFont(TestDialogActivity.this.getResources(), view);
			     
			     ImageButton btn = (ImageButton) view.findViewById(R.id.getAwardBtn);
			     // The dialog is declared final so this listener can capture it and dismiss it.
			     btn.setOnClickListener(new View.OnClickListener() {
						
				     @Override
				     public void onClick(View v) {
				    	 dialog.dismiss();
				     }
				 });
			     
			     // Zero spacing lets the custom view fill the dialog without the AlertDialog's
			     // default padding.
			     dialog.setView(view, 0, 0, 0, 0);
			     dialog.setCanceledOnTouchOutside(false);
			     
			     dialog.show();;
			}
		});
		
		//初始化Button...的text
		alertDialogBtn.setText("AlertDialog");
		rootLayout.addView(alertDialogBtn);
		
		//设置Button 3的位置以及ID
		RelativeLayout.LayoutParams mParams3 = (RelativeLayout.LayoutParams) alertDialogBtn.getLayoutParams();
		mParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mParams3.addRule(RelativeLayout.BELOW, showDialogViewBtn.getId());
		mParams3.topMargin = (int) (20 * Constant.widthScale);
		alertDialogBtn.setLayoutParams(mParams3);
		alertDialogBtn.setId(65538);

		
		//Button4---->Dialog
		Button dialogBtn = new Button(this);
		dialogBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// A bare Dialog with the custom style has no AlertDialog frame, so setContentView
				// makes the layout the whole window content.
				final Dialog mDialog = new Dialog(TestDialogActivity.this,R.style.fragment_dialog_style);
				
				 View view = LayoutInflater.from(TestDialogActivity.this).inflate(R.layout.popupwindow_elimination_award, null);
			     
			     ViewScaleHelper.scaleViewTreeAndFont(TestDialogActivity.this.getResources(), view);
			     
			     ImageButton btn = (ImageButton) view.findViewById(R.id.getAwardBtn);
			     btn.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
							}
						});
			     
			     mDialog.setContentView(view);
			     mDialog.setCanceledOnTouchOutside(false);
			     mDialog.show();;
			}
		});
		
		//初始化Button...的text
		dialogBtn.setText("Dialog");
				
		//将Buttonx添加到Activity根布局
		rootLayout.addView(dialogBtn);
		
		//设置Button ...---->的显示位置以及id
		RelativeLayout.LayoutParams mParams4 = (RelativeLayout.LayoutParams) dialogBtn.getLayoutParams();
		mParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mParams4.addRule(RelativeLayout.BELOW, alertDialogBtn.getId());
		mParams4.topMargin = (int) (20 * Constant.widthScale);
		dialogBtn.setLayoutParams(mParams4);
		dialogBtn.setId(65539);
		
		
		//Button5---->AlertDialog(reflect)
		Button alertDialogReflectBtn = new Button(this);
		alertDialogReflectBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				 Class<AlertDialog> alertDialogClass = AlertDialog.class;
				 
				 Constructor<AlertDialog> constructor = null;
				 
				try {
					// Looks up AlertDialog's (Context, int theme) constructor, which the class
					// declares protected and so cannot be called directly from here.
					constructor = alertDialogClass.getDeclaredConstructor(
							Context.class, int.class);
					
					// Lifts the access check so newInstance can call the protected constructor.
					constructor.setAccessible(true);
				} catch (NoSuchMethodException e1) {
					e1.printStackTrace();
				}

				try {
					
					// The second argument is passed as the theme, so the dialog picks up the
					// custom style without going through a Builder.
					final AlertDialog dialog  = constructor.newInstance(TestDialogActivity.this,R.style.fragment_dialog_style);
					
					View view = LayoutInflater.from(TestDialogActivity.this).inflate(R.layout.popupwindow_elimination_award, null);

				     ViewScaleHelper.scaleViewTreeAndFont(TestDialogActivity.this.getResources(), view);
				     
				     ImageButton btn = (ImageButton) view.findViewById(R.id.getAwardBtn);
				     btn.setOnClickListener(new View.OnClickListener() {
							
						    @Override
						    public void onClick(View v) {
						    	dialog.dismiss();
						    }
						 });
					
					 dialog.setView(view, 0, 0, 0, 0);
				     dialog.setCanceledOnTouchOutside(false);
				     
				     dialog.show();
				} catch (InstantiationException e) {
					// Any reflection failure is only printed, so the click then shows nothing.
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		});
				
		//初始化Button...的text
		alertDialogReflectBtn.setText("AlertDialog reflect");
				
		//将Buttonx添加到Activity根布局
		rootLayout.addView(alertDialogReflectBtn);
		
		//设置Button ...---->的显示位置以及id
		RelativeLayout.LayoutParams mParams5 = (RelativeLayout.LayoutParams) alertDialogReflectBtn.getLayoutParams();
		mParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mParams5.addRule(RelativeLayout.BELOW, dialogBtn.getId());
		mParams5.topMargin = (int) (20 * Constant.widthScale);
		alertDialogReflectBtn.setLayoutParams(mParams5);
		alertDialogReflectBtn.setId(65540);
		
		//Button6---->PopupWindow
		Button popupwindowBtn = new Button(this);
		popupwindowBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 View view = LayoutInflater.from(TestDialogActivity.this).inflate(R.layout.popupwindow_elimination_award, null);
			     
			     ViewScaleHelper.scaleViewTreeAndFont(TestDialogActivity.this.getResources(), view);
			     
			     // MATCH_PARENT in both directions makes the popup cover the whole window.
			     final PopupWindow mPopupWindow = new PopupWindow(view,
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);
			     
			     ImageButton btn = (ImageButton) view.findViewById(R.id.getAwardBtn);
			     btn.setOnClickListener(new View.OnClickListener() {
						
							@Override
							public void onClick(View v) {
								mPopupWindow.dismiss();
							}
						});
			     
			     mPopupWindow.setBackgroundDrawable(new ColorDrawable(
									R.color.transparent));
			    
			     
			     mPopupWindow.setTouchable(true);
			     
			     // A focusable popup receives key events, so the back key can close it as well as
			     // the award button.
			     mPopupWindow.setFocusable(true);
			     
			     // Applies the platform dialog enter and exit animation to the popup.
			     mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
			     
			     mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			}
		});
				
		//初始化Button...的text
		popupwindowBtn.setText("PopupWindow");
				
		//将Buttonx添加到Activity根布局
		rootLayout.addView(popupwindowBtn);
		
		//设置Button ...---->的显示位置以及id
		RelativeLayout.LayoutParams mParams6 = (RelativeLayout.LayoutParams) popupwindowBtn.getLayoutParams();
		mParams6.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mParams6.addRule(RelativeLayout.BELOW, alertDialogReflectBtn.getId());
		mParams6.topMargin = (int) (20 * Constant.widthScale);
		popupwindowBtn.setLayoutParams(mParams6);
		popupwindowBtn.setId(65541);
		
		//----------------------------------------------------------------
		Button showGameResultBtn = new Button(this);
		showGameResultBtn.setText("showGameResultBtn");
		
		showGameResultBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				EliminationGameResultPopupWindow window = new EliminationGameResultPopupWindow(TestDialogActivity.this);
				// Fills the result data with fixed sample values so the result popup can be viewed
				// without a real match.
				EliminationPkData pkdata = new EliminationPkData();
				pkdata.setMyScore(1000);
				pkdata.setPlayerName("111");
				// Reads the icon of the current user, so MyUserInfo._currentUser and its data must
				// already be set when this button is tapped.
				pkdata.setPlayerHeadUrl(MyUserInfo._currentUser.data.icon);
				pkdata.setPlayerScore(500);
				pkdata.setRound(3);
				pkdata.setState(1);
				window.setPkData(pkdata);
				window.show();
				
			}
		});
		
        rootLayout.addView(showGameResultBtn);
		
		
		//设置Button ...---->的显示位置以及id
		RelativeLayout.LayoutParams mParams7 = (RelativeLayout.LayoutParams) showGameResultBtn.getLayoutParams();
		mParams7.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mParams7.addRule(RelativeLayout.BELOW, popupwindowBtn.getId());
		mParams7.topMargin = (int) (20 * Constant.widthScale);
		showGameResultBtn.setLayoutParams(mParams7);
		// Last id in the chain; the button has no BELOW rule pointing at it.
		showGameResultBtn.setId(65542);       
		//----------------------------------------------
		setContentView(rootLayout);
	}
	
	@Override
	protected void onDestroy() {
		// No extra cleanup beyond the superclass; the dialogs and fragments created by the buttons
		// are not tracked here.
		super.onDestroy();
	}
	

}
