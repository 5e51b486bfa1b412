/*
 * Shows the daily sign-in reward board as a full-screen popup over a translucent activity, and
 * lets the user claim today's reward. onCreate builds a BonusPopup. Its initView inflates the
 * layout, sizes every board and overlay through ViewScaleHelper, marks the days already in the
 * streak from MyUserInfo._currentUser.data.signConti, wires the close and claim buttons, and then
 * requests the seven-day reward list. The popup becomes visible only through show2, called from
 * that request's OnUrlPost callback after each day's icons and amounts are filled in. A successful
 * claim marks the next day, bumps the streak, stores the returned time and gold, saves the user,
 * disables the button and closes popup and activity two seconds later. The activity and popup
 * share the serverTime field, the popup reference and the global current-user record.
 */
package com.belvitro.assistant.bonus;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseShareActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.model.GetSign;
import com.belvitro.assistant.model.GetSignInfo;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostGetSignInfo;
import com.belvitro.assistant.model.PostSign;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.belvitro.assistant.util.DateUtil;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

/**
 * Produce a translucent activity with EverydayBonus popup.
 * 显示一个半透明的activity，一般用来显示Popup或者Dialog,起一个过渡作用。
 * 本类实例化BonusPopup类,以动画的形式显示签到奖励。
 */
public class EverydayBonusActivity extends BaseShareActivity {

	/** PopupWindow */
	private BonusPopup popup = null;
	
	/** 服务器时间 */
	private long serverTime;
	
    /**
     * Sets the translucent layout and then builds the popup. Nothing becomes visible synchronously
     * here: the BonusPopup constructor only posts the sign-info request, and the popup shows
     * itself when that request answers. The popup is kept in a field so that onDestroy, the close
     * button and the delayed close after a claim can all reach the same object, the last one
     * through activity.popup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translucence);
        // Constructing the popup runs initView, which shows a loading dialog and issues the
        // reward-list request. Creating a second BonusPopup would therefore post a second request
        // and show a second loading dialog.
        popup = new BonusPopup(this);
    }
    
	/**
	 * Dismisses the popup when the activity is destroyed, so a popup still on screen is removed
	 * together with the window it was shown over, whatever path ended the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field starts as null and is assigned only in onCreate, so this check covers
		// destruction before that assignment happened.
		if(popup != null ){
			popup.dismiss();
		}
	}
    /**
     * Reports the page pause to the Umeng analytics agent. It pairs with the onResume call below;
     * removing one without the other would leave the agent's pause and resume calls unmatched.
     */
    @Override
	protected void onPause() {
    	super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
    
	/**
	 * Reports the page resume to the same analytics agent, after the superclass has resumed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	/**
	 * Starts this activity with a bare intent that carries no extras and no flags. Everything the
	 * screen shows therefore comes from the global user record and the two network requests made
	 * by the popup, not from the caller. Callers pass an Activity as the context.
	 */
	public static void launch(Context activity){
        Intent intent = new Intent(activity, EverydayBonusActivity.class);
        activity.startActivity(intent);
    }
    

    /**
     * 签到奖励PopupWindow
     */
    class BonusPopup extends PopupWindow{

    	/** 引用Activity的引用 */
    	private EverydayBonusActivity activity;
    	
    	/** PopupWindow提供的画布View */
    	private View contentView;
    	
    	/** loading对话框 */
    	private Dialog loadingDialog;
    	
    	/**
    	 * Stores the owning activity before initView runs. initView uses it to inflate views, read
    	 * resources, create dialogs and toasts and start background music, and its callbacks end
    	 * the screen with activity.finish(). All setup, including the sign-info request, happens
    	 * inside this constructor.
    	 */
    	public BonusPopup(EverydayBonusActivity activity){
    		this.activity = activity;
    		initView();
    	}

    	/**
    	 * Builds the whole popup in one pass. It inflates the layout, sizes the seven boards and
    	 * the background, marks the days already signed, and wires both buttons. It then
    	 * configures the window and posts the reward-list request, whose callback fills the boards
    	 * and shows the popup. The content view is set last; the request callbacks reach views
    	 * through the contentView field, which is assigned at the start.
    	 */
    	@SuppressLint("InflateParams")
    	private void initView(){
    		// Inflated with a null root because a PopupWindow's content has no parent container;
    		// the lint warning this causes is suppressed on the method. The popup is later made
    		// full-screen through setWidth and setHeight with MATCH_PARENT.
    		contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_everydaybonus, null);
    		// r is reused by every setViewSizeFromResource call in this method, including those
    		// inside the reward callback, where days 5 to 7 size their single icons from a
    		// drawable.
    		Resources r = activity.getResources();
    		
    		/**************************小补偿板设置*************************/
    		ImageView firstdayBoardIv = (ImageView) contentView.findViewById(R.id.smallboard1Iv);
    		// The four small boards for days 1 to 4 are sized from the enabled small-board
    		// drawable. The board ImageViews are kept in locals because the reward callback
    		// captures them and swaps their background to smallboard_2_enabled when a day pays two
    		// kinds of reward.
    		ViewScaleHelper.setViewSizeFromResource(r, firstdayBoardIv, R.drawable.smallboard_enabled);
        	ImageView seconddayBoardIv = (ImageView) contentView.findViewById(R.id.smallboard2Iv);
    		ViewScaleHelper.setViewSizeFromResource(r, seconddayBoardIv, R.drawable.smallboard_enabled);
    		ImageView thirddayBoardIv = (ImageView) contentView.findViewById(R.id.smallboard3Iv);
    		ViewScaleHelper.setViewSizeFromResource(r, thirddayBoardIv, R.drawable.smallboard_enabled);
    		ImageView fourthdayBoardIv = (ImageView) contentView.findViewById(R.id.smallboard4Iv);
    		ViewScaleHelper.setViewSizeFromResource(r, fourthdayBoardIv, R.drawable.smallboard_enabled);
    		
    		/***********************大补偿板设置*****************************/
    		ImageView fifthdayBoardIv = (ImageView) contentView.findViewById(R.id.largeboard1Iv);
    		// Days 5 to 7 use the large-board drawable. The reward callback captures these locals
    		// too, and switches them to largeboard2_enabled for two-reward days.
    		ViewScaleHelper.setViewSizeFromResource(r, fifthdayBoardIv, R.drawable.largeboard_enabled);
    		ImageView sixthdayBoardIv = (ImageView) contentView.findViewById(R.id.largeboard2Iv);
    		ViewScaleHelper.setViewSizeFromResource(r, sixthdayBoardIv, R.drawable.largeboard_enabled);
    		ImageView seventhdayBoardIv = (ImageView) contentView.findViewById(R.id.largeboard3Iv);
    		ViewScaleHelper.setViewSizeFromResource(r, seventhdayBoardIv, R.drawable.largeboard_enabled);
    		
    		/************************背景板设置****************************/
        	ViewScaleHelper.setAbsoluteLayoutBounds(contentView.findViewById(R.id.backgroundRl), 44, 375, 992, 1170);
        	ViewScaleHelper.setAbsoluteLayoutBounds(contentView.findViewById(R.id.everydaynonusIv), 195, 250, 690, 256);
        	// The three body slices are each sized from their own drawable, so the left, centre
        	// and right pieces take the size of their images.
        	ViewScaleHelper.setViewSizeFromResource(r, contentView.findViewById(R.id.bodyLeftRl), R.drawable.bonus_background_left);
    		ViewScaleHelper.setViewSizeFromResource(r, contentView.findViewById(R.id.bodyCenterRl), R.drawable.bonus_background_body);
    		ViewScaleHelper.setViewSizeFromResource(r, contentView.findViewById(R.id.bodyRightRl), R.drawable.bonus_background_right);
    		
    		
    		/***********当前连续签到多少天*******/
    		LogUtil.error("Bonus", "signConti: " + MyUserInfo._currentUser.data.signConti);
    		// Marks every day already in the streak. The cases run from 7 down and have no break
    		// until case 1, so each case also runs every lower one. signConti 3 enters at case 3,
    		// marks days 3, 2 and 1, and stops at the break after case 1. Values outside 1..7 (0,
    		// a negative count, or 8) reach default and mark nothing, so a streak longer than
    		// seven shows no marks at all.
    		switch (MyUserInfo._currentUser.data.signConti) {
    		case 7:
    		{
    			// Each marked day gets a mask over its board plus a completed badge. The mask
    			// bounds repeat that day's board-container bounds set further down (704, 833, 272,
    			// 318 for day 7). The badge's first two values are offset from the mask's by the
    			// same amounts on every large board: 752 = 704 + 48 and 953 = 833 + 120.
    			ImageView seventhdaymaskIv = (ImageView) contentView.findViewById(R.id.largemask3Iv);
    			ViewScaleHelper.setAbsoluteLayoutBounds(seventhdaymaskIv, 704, 833, 272, 318);
    			seventhdaymaskIv.setVisibility(View.VISIBLE);
    			ImageView seventhdayCompletedIv = (ImageView) contentView.findViewById(R.id.largeCompleted3Iv);
    	    	ViewScaleHelper.setAbsoluteLayoutBounds(seventhdayCompletedIv, 752, 953, 176, 131);
    	    	seventhdayCompletedIv.setVisibility(View.VISIBLE);
    		}
    		case 6:
    		{
    			// Day 6 uses the same large-board values as day 7, moved by 300 in the first
    			// value: 404 instead of 704, and 452 instead of 752.
    			ImageView sixthdaymaskIv = (ImageView) contentView.findViewById(R.id.largemask2Iv);
    			ViewScaleHelper.setAbsoluteLayoutBounds(sixthdaymaskIv, 404, 833, 272, 318);
    			sixthdaymaskIv.setVisibility(View.VISIBLE);
    			ImageView sixthdayCompletedIv = (ImageView) contentView.findViewById(R.id.largeCompleted2Iv);
    	    	ViewScaleHelper.setAbsoluteLayoutBounds(sixthdayCompletedIv, 452, 953, 176, 131);
    	    	sixthdayCompletedIv.setVisibility(View.VISIBLE);
    		}
    		case 5:
    		{
    			// Day 5 continues the 300 step with 104 and 152. After its block control falls
    			// into case 4 and the small boards.
    			ImageView fifthdaymaskIv = (ImageView) contentView.findViewById(R.id.largemask1Iv);
    			ViewScaleHelper.setAbsoluteLayoutBounds(fifthdaymaskIv, 104, 833, 272, 318);
    			fifthdaymaskIv.setVisibility(View.VISIBLE);
    			ImageView fifthdayCompletedIv = (ImageView) contentView.findViewById(R.id.largeCompleted1Iv);
    	    	ViewScaleHelper.setAbsoluteLayoutBounds(fifthdayCompletedIv, 152, 953, 176, 131);
    	    	fifthdayCompletedIv.setVisibility(View.VISIBLE);
    		}
    		case 4:
    		{
    			// Small-board days offset the badge from the mask by 20 and 100 (813 = 793 + 20,
    			// 620 = 520 + 100). Only the first value changes from one small day to the next.
    			ImageView fourthdaymaskIv = (ImageView) contentView.findViewById(R.id.smallmask4Iv);
    			ViewScaleHelper.setAbsoluteLayoutBounds(fourthdaymaskIv, 793, 520, 216, 268);
    			fourthdaymaskIv.setVisibility(View.VISIBLE);
    			ImageView fourthdayCompletedIv = (ImageView) contentView.findViewById(R.id.smallcompleted4Iv);
    	    	ViewScaleHelper.setAbsoluteLayoutBounds(fourthdayCompletedIv, 813, 620, 176, 131);
    	    	fourthdayCompletedIv.setVisibility(View.VISIBLE);
    		}
    		case 3:
    		{
    			// Day 3 sits at 552. The small boards are spaced 241 apart: 70, 311, 552 and 793.
    			ImageView thirddaymaskIv = (ImageView) contentView.findViewById(R.id.smallmask3Iv);
    			ViewScaleHelper.setAbsoluteLayoutBounds(thirddaymaskIv, 552, 520, 216, 268);
    			thirddaymaskIv.setVisibility(View.VISIBLE);
    			ImageView thirddayCompletedIv = (ImageView) contentView.findViewById(R.id.smallcompleted3Iv);
    	    	ViewScaleHelper.setAbsoluteLayoutBounds(thirddayCompletedIv, 572, 620, 176, 131);
    	    	thirddayCompletedIv.setVisibility(View.VISIBLE);
    		}
    		case 2:
    		{
    			// Day 2 uses 311, matching the seconddayRl container placed below.
    			ImageView seconddaymaskIv = (ImageView) contentView.findViewById(R.id.smallmask2Iv);
    			ViewScaleHelper.setAbsoluteLayoutBounds(seconddaymaskIv, 311, 520, 216, 268);
    			seconddaymaskIv.setVisibility(View.VISIBLE);
    			ImageView seconddayCompletedIv = (ImageView) contentView.findViewById(R.id.smallcompleted2Iv);
    	    	ViewScaleHelper.setAbsoluteLayoutBounds(seconddayCompletedIv, 331, 620, 176, 131);
    	    	seconddayCompletedIv.setVisibility(View.VISIBLE);
    		}
    		case 1:
    		{
    			// Day 1 is the last case reached by every streak value from 1 to 7, so it is
    			// marked whenever any day is marked.
    			ImageView firstdaymaskIv = (ImageView) contentView.findViewById(R.id.smallmask1Iv);
    			ViewScaleHelper.setAbsoluteLayoutBounds(firstdaymaskIv, 70, 520, 216, 268);
    			firstdaymaskIv.setVisibility(View.VISIBLE);
    			ImageView firstdayCompletedIv = (ImageView) contentView.findViewById(R.id.smallcompleted1Iv);
    	    	ViewScaleHelper.setAbsoluteLayoutBounds(firstdayCompletedIv, 90, 620, 176, 131);
    	    	firstdayCompletedIv.setVisibility(View.VISIBLE);
    		}
    		// This single break ends the fall-through chain that started at whichever case
    		// matched.
    		break;
    		default:
    			break;
    		}
    		
    		/**********按钮背景图**********/
    		ImageButton closeBtn = (ImageButton) contentView.findViewById(R.id.closeBtn);
        	// The close button is placed with absolute bounds, then sized from its released-state
        	// drawable, looked up again by id. Both calls act on the same view, in this order.
        	ViewScaleHelper.setAbsoluteLayoutBounds(closeBtn, 901, 375, 125, 125);
        	ViewScaleHelper.setViewSizeFromResource(r, contentView.findViewById(R.id.closeBtn), R.drawable.btn_closebonus_released);
        	// Close dismisses the popup first and then finishes the activity, so the popup window
        	// goes away while the activity's window, which it was shown over, still exists.
        	closeBtn.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				dismiss();
    				activity.finish();
    			}
    		});
        	// These containers are the rectangles that hold each day's reward content. The mask
        	// bounds in both switches repeat these numbers, so moving a board means editing it
        	// here and in the matching mask lines of both switches.
        	RelativeLayout firstdayRl = (RelativeLayout) contentView.findViewById(R.id.smallboard1Rl);
        	ViewScaleHelper.setAbsoluteLayoutBounds(firstdayRl, 70, 520, 216, 268);
        	RelativeLayout seconddayRl = (RelativeLayout) contentView.findViewById(R.id.smallboard2Rl);
        	ViewScaleHelper.setAbsoluteLayoutBounds(seconddayRl, 311, 520, 216, 268);
        	RelativeLayout thirddayRl = (RelativeLayout) contentView.findViewById(R.id.smallboard3Rl);
        	ViewScaleHelper.setAbsoluteLayoutBounds(thirddayRl, 552, 520, 216, 268);
        	RelativeLayout fourthdayRl = (RelativeLayout) contentView.findViewById(R.id.smallboard4Rl);
        	ViewScaleHelper.setAbsoluteLayoutBounds(fourthdayRl, 793, 520, 216, 268);
        	
        	// The large boards use 272 and 318 as their last two values, compared with 216 and 268
        	// for the small ones; their first values step by 300, from 104 to 704.
        	RelativeLayout fifthdayRl = (RelativeLayout) contentView.findViewById(R.id.largeboard1Rl);
        	ViewScaleHelper.setAbsoluteLayoutBounds(fifthdayRl, 104, 833, 272, 318);
        	RelativeLayout sixthdayRl = (RelativeLayout) contentView.findViewById(R.id.largeboard2Rl);
        	ViewScaleHelper.setAbsoluteLayoutBounds(sixthdayRl, 404, 833, 272, 318);
        	RelativeLayout seventhdayRl = (RelativeLayout) contentView.findViewById(R.id.largeboard3Rl);
        	ViewScaleHelper.setAbsoluteLayoutBounds(seventhdayRl, 704, 833, 272, 318);
        	
        	/********签到奖励************/
        	TextView bonusTv = (TextView) contentView.findViewById(R.id.bonusTv);
    		// Positions the reward text and centres it horizontally. Nothing in this file sets its
    		// text, so what it shows comes from the layout.
    		ViewScaleHelper.setAbsoluteLayoutBounds(bonusTv, 91, 1183, 898, 160);
    		bonusTv.setGravity(Gravity.CENTER_HORIZONTAL);

    		
    		// The claim button is a local, but both request callbacks use it: the sign-info
    		// response greys it when the last sign falls on the server's current day, and the
    		// claim response greys it after a success. Anonymous classes can capture it because it
    		// is never reassigned.
    		ImageButton getBonusBtn = (ImageButton) contentView.findViewById(R.id.getBonusBtn);
    		ViewScaleHelper.setAbsoluteLayoutBounds(getBonusBtn, 325, 1330, 430, 132);
        	// Each tap reports an analytics event, shows a busy dialog and posts a sign request.
        	// The button stays enabled while the request is in flight; only a successful response
        	// disables it.
        	getBonusBtn.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				
    				//上报签到点击事件
    				StatisticsReporter.reportEvent("my.sign.get");
    				// The busy dialog is final so both callbacks can close it. Each callback
    				// checks isShowing before dismissing it.
    				final Dialog busyDlg = BusyDialogs.showBusyWithText(activity, "");
    				PostSign ps = new PostSign();
    		        // A fresh GetSign is passed in, and the success callback casts respObj back to
    		        // GetSign, the same type.
    		        ps.PostData(new GetSign(), new onUrlPostListener() {
    		            @Override
    		            public void OnUrlPostErr(SubmitBase obj, String errmsg) {
    		                if (busyDlg.isShowing()) {
    		                    busyDlg.dismiss();
    		                }
    		                MyToast.createToast(activity, errmsg, Toast.LENGTH_SHORT).show();
    		            }

    		            @Override
    		            public void OnUrlPost(SubmitBase obj, final ProtocolBase respObj) {
    		            	if (busyDlg.isShowing()) {
    		                    busyDlg.dismiss();
    		                }
    		            	
    		            	GetSign gs = (GetSign) respObj;
    	                	if(gs.success == 1){//签到成功
    	                		// Marks the day being claimed, using the streak count before the
    	                		// increment further down. signConti % 7 gives 0 for day 1, so a
    	                		// count of 3 marks day 4. A count of 7 wraps to 0 and marks day 1
    	                		// again. Unlike the initial switch, every case here breaks, so
    	                		// exactly one day is marked. A negative count gives a negative
    	                		// remainder in Java and falls to default.
    	                		switch (MyUserInfo._currentUser.data.signConti % 7) {
                				case 0:
                				{
                					// The mask and badge numbers here repeat those of case 1 in
                					// the initial switch, so both switches must change together if
                					// a board moves.
                					ImageView firstdaymaskIv = (ImageView) contentView.findViewById(R.id.smallmask1Iv);
                					ViewScaleHelper.setAbsoluteLayoutBounds(firstdaymaskIv, 70, 520, 216, 268);
                					firstdaymaskIv.setVisibility(View.VISIBLE);
                					ImageView firstdaycompletedIv = (ImageView) contentView.findViewById(R.id.smallcompleted1Iv);
        	    			    	ViewScaleHelper.setAbsoluteLayoutBounds(firstdaycompletedIv, 90, 620, 176, 131);
        	    			    	firstdaycompletedIv.setVisibility(View.VISIBLE);
                				}
        		    			break;
        		    			// A remainder of 1 marks day 2 with the same values as case 2 of
        		    			// the initial switch.
        		    			case 1:
        		    			{
        		    				ImageView seconddaymaskIv = (ImageView) contentView.findViewById(R.id.smallmask2Iv);
                					ViewScaleHelper.setAbsoluteLayoutBounds(seconddaymaskIv, 311, 520, 216, 268);
                					seconddaymaskIv.setVisibility(View.VISIBLE);
                					ImageView seconddaycompletedIv = (ImageView) contentView.findViewById(R.id.smallcompleted2Iv);
        	    			    	ViewScaleHelper.setAbsoluteLayoutBounds(seconddaycompletedIv, 331, 620, 176, 131);
        	    			    	seconddaycompletedIv.setVisibility(View.VISIBLE);
        		    			}
        		    			break;
        		    			// A remainder of 2 marks day 3.
        		    			case 2:
        		    			{
        		    				ImageView thirddaymaskIv = (ImageView) contentView.findViewById(R.id.smallmask3Iv);
                					ViewScaleHelper.setAbsoluteLayoutBounds(thirddaymaskIv, 552, 520, 216, 268);
                					thirddaymaskIv.setVisibility(View.VISIBLE);
                					ImageView thirddaycompletedIv = (ImageView) contentView.findViewById(R.id.smallcompleted3Iv);
        	    			    	ViewScaleHelper.setAbsoluteLayoutBounds(thirddaycompletedIv, 572, 620, 176, 131);
        	    			    	thirddaycompletedIv.setVisibility(View.VISIBLE);
        		    			}
        		    			break;
        		    			// A remainder of 3 marks day 4, the last small board.
        		    			case 3:
        		    			{
        		    				ImageView fourthdaymaskIv = (ImageView) contentView.findViewById(R.id.smallmask4Iv);
                					ViewScaleHelper.setAbsoluteLayoutBounds(fourthdaymaskIv, 793, 520, 216, 268);
                					fourthdaymaskIv.setVisibility(View.VISIBLE);
                					ImageView fourthdaycompletedIv = (ImageView) contentView.findViewById(R.id.smallcompleted4Iv);
        	    			    	ViewScaleHelper.setAbsoluteLayoutBounds(fourthdaycompletedIv, 813, 620, 176, 131);
        	    			    	fourthdaycompletedIv.setVisibility(View.VISIBLE);
        		    			}
        		    			break;
        		    			// Remainders 4 to 6 move to the large boards, using the large mask
        		    			// values (272, 318) and the badge offsets of 48 and 120.
        		    			case 4:
        		    			{
        		    				ImageView fifthdaymaskIv = (ImageView) contentView.findViewById(R.id.largemask1Iv);
        		    				ViewScaleHelper.setAbsoluteLayoutBounds(fifthdaymaskIv, 104, 833, 272, 318);
        		    				fifthdaymaskIv.setVisibility(View.VISIBLE);
        		    				ImageView fifthdaycompletedIv = (ImageView) contentView.findViewById(R.id.largeCompleted1Iv);
        	    					ViewScaleHelper.setAbsoluteLayoutBounds(fifthdaycompletedIv, 152, 953, 176, 131);
        	    					fifthdaycompletedIv.setVisibility(View.VISIBLE);
        		    			}
        		    			break;
        		    			// A remainder of 5 marks day 6.
        		    			case 5:
        		    			{
        		    				ImageView sixthdaymaskIv = (ImageView) contentView.findViewById(R.id.largemask2Iv);
        		    				ViewScaleHelper.setAbsoluteLayoutBounds(sixthdaymaskIv, 404, 833, 272, 318);
        		    				sixthdaymaskIv.setVisibility(View.VISIBLE);
        		    				ImageView sixthdaycompletedIv = (ImageView) contentView.findViewById(R.id.largeCompleted2Iv);
        	    					ViewScaleHelper.setAbsoluteLayoutBounds(sixthdaycompletedIv, 452, 953, 176, 131);
        	    					sixthdaycompletedIv.setVisibility(View.VISIBLE);
        		    			}
        		    			break;
        		    			// A remainder of 6 marks day 7. The next claim, at count 7, takes
        		    			// case 0 and marks day 1.
        		    			case 6:
        		    			{
        		    				ImageView seventhdaymaskIv = (ImageView) contentView.findViewById(R.id.largemask3Iv);
        		    				ViewScaleHelper.setAbsoluteLayoutBounds(seventhdaymaskIv, 704, 833, 272, 318);
        		    				seventhdaymaskIv.setVisibility(View.VISIBLE);
        		    				ImageView seventhdaycompletedIv = (ImageView) contentView.findViewById(R.id.largeCompleted3Iv);
        	    					ViewScaleHelper.setAbsoluteLayoutBounds(seventhdaycompletedIv, 752, 953, 176, 131);
        	    					seventhdaycompletedIv.setVisibility(View.VISIBLE);
        		    			}
        		    			break;
        		    			default:
        		    				break;
    	                		}
    	                    	// Closes the popup and the activity two seconds later, so the new
    	                    	// mark stays on screen briefly. new Handler() binds to the looper
    	                    	// of the thread running this callback. The runnable reaches the
    	                    	// popup through activity.popup, the same object as this popup.
    	                    	new Handler().postDelayed(new Runnable(){
    	            				public void run() {
    	            					activity.popup.dismiss();
    	            					activity.finish();
    	            				}
    	            			}, 2000);
    	                    	
    	                    	// The increment comes after the mark switch, which relies on the
    	                    	// old value. Swapping the two would mark the day after the one
    	                    	// claimed. Example: a count of 2 marks day 3 and then becomes 3.
    	                    	MyUserInfo._currentUser.data.signConti++;//签到的天数，加1
    	                    	// A zero data field leaves lastSignTime unchanged; any other value
    	                    	// replaces it. The same-day check in the sign-info response
    	                    	// compares this stored value the next time the screen opens.
    	                    	if(gs.data != 0){//如果存在该字段，则直接设置记录的签到时间
    	                    		MyUserInfo._currentUser.data.lastSignTime = gs.data;
    	                    	}

    	                    	((MyUserInfo)MyUserInfo._currentUser).gold=gs.gold;
    	                    	// gold was replaced, not added to, on the line above, so this logs
    	                    	// the balance returned by the server.
    	                    	LogUtil.error("Bonus", "EverydayBonusActivity bonus gotton. kcoin: "+((MyUserInfo)MyUserInfo._currentUser).gold);
    	        				
    	                    	// The updated streak, sign time and gold are saved first, and
    	                    	// UserInfoReceiver.sendRefresh is called only after the save.
    	                    	MyUserInfo._currentUser.SaveToPerference();
    	            			UserInfoReceiver.sendRefresh();
    	            			
    	                    	// Greys and disables the button exactly as the sign-info response
    	                    	// does when the last sign falls on the current server day: pressed
    	                    	// drawable, alpha 0.4, disabled. Keep the two places in step.
    	                    	getBonusBtn.setBackgroundResource(R.drawable.btn_getbonus_pressed);
    	    			    	getBonusBtn.setAlpha(0.4f);
    	    			    	getBonusBtn.setEnabled(false);
    	                	}else{//签到失败
    	    					// A refused sign leaves the marks, the streak and the button
    	    					// untouched and only shows the server's description.
    	    					MyToast.createToast(activity, gs.description, Toast.LENGTH_SHORT).show();
    	                	}
    		            }
    		        });
    			}
    		});
        	
        	// The popup covers the whole screen in both directions. Every board position set above
        	// is an absolute placement inside this full-screen content.
        	this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        	this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        	// The window animation comes from the everydaybonus_duang style and plays when the
        	// popup is shown and dismissed.
        	this.setAnimationStyle(R.style.everydaybonus_duang);
        	// A transparent ColorDrawable gives the window a non-null background while letting
        	// only the inflated layout's own images show.
        	this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        	this.setTouchable(true);

    		// The loading dialog is a field because the anonymous callbacks below use it. It is
    		// shown before the request, and every branch of the response dismisses it.
    		loadingDialog = BusyDialogs.showBusy(activity);
        	// Requests the seven-day reward list together with the server time. Until the request
        	// answers, only the loading dialog is visible.
        	PostGetSignInfo pi = new PostGetSignInfo();
            pi.PostData(new GetSignInfo(), new onUrlPostListener() {
                @Override
                public void OnUrlPostErr(SubmitBase obj, String errmsg) {
                    if (loadingDialog.isShowing()) {
                    	loadingDialog.dismiss();
                    }
                    MyToast.createToast(activity, errmsg, Toast.LENGTH_SHORT).show();
                    dismiss();
                    activity.finish();
                }

                @Override
                public void OnUrlPost(SubmitBase obj, final ProtocolBase respObj) {
                	GetSignInfo gi = (GetSignInfo) respObj;
                	// For this request, success 0 is the refusal case and any other value counts
                	// as success. The claim response instead requires exactly 1.
                	if(gi.success == 0){
                		loadingDialog.dismiss();
    					MyToast.createToast(activity, gi.description, Toast.LENGTH_SHORT).show();
    					dismiss();
    					activity.finish();
                	}else{
                		// On success the loading dialog is dismissed without an isShowing check,
                		// unlike the error callback.
                		loadingDialog.dismiss();
                		// serverTime is stored on the activity, and the same-day comparison below
                		// is its only use in this file.
                		activity.serverTime = gi.serverTime;
                		// Both values are multiplied by the long literal 1000L, so the products
                		// are computed in long arithmetic; a count in the billions times 1000
                		// would overflow an int. When the two fall on the same day, the claim
                		// button starts out greyed.
                		if(DateUtil.isSameDay(MyUserInfo._currentUser.data.lastSignTime * 1000L, activity.serverTime * 1000L)){
                			getBonusBtn.setBackgroundResource(R.drawable.btn_getbonus_pressed);
                		    getBonusBtn.setAlpha(0.4f);
                		    getBonusBtn.setEnabled(false);
                		}

    					// Fills each board from the server's list. item.id picks the board from 1
    					// to 7, and any other id is skipped. The zero or non-zero pattern of gold,
    					// giftVoucher and pkGift picks one of seven layouts: one kind, two kinds,
    					// or all three. When all three amounts are zero, the final else shows a
    					// toast instead. An empty list fills nothing, and the boards keep what the
    					// layout defines.
    					for (GetSignInfo.DATA item : gi.data) {
    						LogUtil.debug("Bonus", item.toString());
    						// Day 1. With one kind of reward the single icon is sized 154, 136.
    						// The gold-only branch sets no background, so the icon is whatever the
    						// layout defines; the other single-kind branches set ic_manykdiamonds
    						// or ic_giftcertificate.
    						if(item.id == 1){
    							if(item.giftVoucher == 0 && item.gold != 0 && item.pkGift == 0){
    								ImageView firstdayIv = (ImageView) contentView.findViewById(R.id.firstdayIv);
        							ViewScaleHelper.setViewSize(154, 136, firstdayIv);
    			        			firstdayIv.setVisibility(View.VISIBLE);
    			        			TextView firstdayTv1 = (TextView) contentView.findViewById(R.id.smallboard1diamondcoinTv1);
    								// The amount is turned into text by string concatenation. The
    								// second text view of the pair is set to empty, so only the
    								// first shows a value.
    								firstdayTv1.setText(item.gold + "");
    								firstdayTv1.setVisibility(View.VISIBLE);
    			        			TextView firstdayTv2 = (TextView) contentView.findViewById(R.id.smallboard1diamondcoinTv2);
    								firstdayTv2.setText("");
    								firstdayTv2.setVisibility(View.VISIBLE);
    							}else if(item.giftVoucher != 0 && item.gold == 0 && item.pkGift == 0){
    								ImageView firstdayIv = (ImageView) contentView.findViewById(R.id.firstdayIv);
    								firstdayIv.setBackgroundResource(R.drawable.ic_manykdiamonds);
        							ViewScaleHelper.setViewSize(154, 136, firstdayIv);
    			        			firstdayIv.setVisibility(View.VISIBLE);
    			        			TextView firstdayTv1 = (TextView) contentView.findViewById(R.id.smallboard1diamondcoinTv1);
    								firstdayTv1.setText(item.giftVoucher + "");
    								firstdayTv1.setVisibility(View.VISIBLE);
    			        			TextView firstdayTv2 = (TextView) contentView.findViewById(R.id.smallboard1diamondcoinTv2);
    								firstdayTv2.setText("");
    								firstdayTv2.setVisibility(View.VISIBLE);
    							}else if(item.giftVoucher == 0 && item.gold == 0 && item.pkGift != 0){
    								ImageView firstdayIv = (ImageView) contentView.findViewById(R.id.firstdayIv);
    								firstdayIv.setBackgroundResource(R.drawable.ic_giftcertificate);
        							ViewScaleHelper.setViewSize(154, 136, firstdayIv);
    			        			firstdayIv.setVisibility(View.VISIBLE);
    			        			TextView firstdayTv1 = (TextView) contentView.findViewById(R.id.smallboard1diamondcoinTv1);
    								firstdayTv1.setText(item.pkGift + "");
    								firstdayTv1.setVisibility(View.VISIBLE);
    			        			TextView firstdayTv2 = (TextView) contentView.findViewById(R.id.smallboard1diamondcoinTv2);
    								firstdayTv2.setText("");
    								firstdayTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher != 0 && item.pkGift == 0){
    								firstdayBoardIv.setBackgroundResource(R.drawable.smallboard_2_enabled);
    								ImageView firstdayIv1 = (ImageView) contentView.findViewById(R.id.firstdayIv1);
    								ViewScaleHelper.setViewSize(107, 95, firstdayIv1);
    								firstdayIv1.setVisibility(View.VISIBLE);
				        			ImageView firstdayIv2 = (ImageView) contentView.findViewById(R.id.firstdayIv2);
				        			ViewScaleHelper.setViewSize(107, 95, firstdayIv2);
				        			firstdayIv2.setVisibility(View.VISIBLE);
				        			
				        			TextView firstdayCoinsTv1 = (TextView) contentView.findViewById(R.id.smallboard1coinsTv1);
				        			firstdayCoinsTv1.setText(item.gold + "");
				        			firstdayCoinsTv1.setVisibility(View.VISIBLE);
				        			TextView firstdayCoinsTv2 = (TextView) contentView.findViewById(R.id.smallboard1coinsTv2);
				        			// In this branch coinsTv2 and diamondsTv2 are made visible
				        			// without setting their text, so they show the layout's text.
				        			firstdayCoinsTv2.setVisibility(View.VISIBLE);
				    				TextView firstdayDiamondsTv1 = (TextView) contentView.findViewById(R.id.smallboard1diamondsTv1);
				    				firstdayDiamondsTv1.setText("+" + item.giftVoucher);
				    				firstdayDiamondsTv1.setVisibility(View.VISIBLE);
				    				TextView firstdayDiamondsTv2 = (TextView) contentView.findViewById(R.id.smallboard1diamondsTv2);
				    				firstdayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher == 0 && item.pkGift != 0){
    								firstdayBoardIv.setBackgroundResource(R.drawable.smallboard_2_enabled);
    								ImageView firstdayIv1 = (ImageView) contentView.findViewById(R.id.firstdayIv1);
    								ViewScaleHelper.setViewSize(107, 95, firstdayIv1);
    								firstdayIv1.setVisibility(View.VISIBLE);
				        			ImageView firstdayIv3 = (ImageView) contentView.findViewById(R.id.firstdayIv3);
				        			ViewScaleHelper.setViewSize(107, 95, firstdayIv3);
				        			firstdayIv3.setVisibility(View.VISIBLE);
    								
				        			TextView firstdayCoinsTv1 = (TextView) contentView.findViewById(R.id.smallboard1coinsTv1);
				        			firstdayCoinsTv1.setText(item.gold + "");
				        			firstdayCoinsTv1.setVisibility(View.VISIBLE);
				        			TextView firstdayCoinsTv2 = (TextView) contentView.findViewById(R.id.smallboard1coinsTv2);
				        			firstdayCoinsTv2.setVisibility(View.VISIBLE);
				    				TextView firstdayDiamondsTv1 = (TextView) contentView.findViewById(R.id.smallboard1diamondsTv1);
				    				firstdayDiamondsTv1.setText("+" + item.pkGift);
				    				firstdayDiamondsTv1.setVisibility(View.VISIBLE);
				    				TextView firstdayDiamondsTv2 = (TextView) contentView.findViewById(R.id.smallboard1diamondsTv2);
				    				firstdayDiamondsTv2.setText("");
				    				firstdayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold == 0 && item.giftVoucher != 0 && item.pkGift != 0){
    								firstdayBoardIv.setBackgroundResource(R.drawable.smallboard_2_enabled);
    								ImageView firstdayIv2 = (ImageView) contentView.findViewById(R.id.firstdayIv2);
    								ViewScaleHelper.setViewSize(107, 95, firstdayIv2);
    								firstdayIv2.setVisibility(View.VISIBLE);
				        			ImageView firstdayIv3 = (ImageView) contentView.findViewById(R.id.firstdayIv3);
				        			ViewScaleHelper.setViewSize(107, 95, firstdayIv3);
				        			firstdayIv3.setVisibility(View.VISIBLE);
			    					
				        			TextView firstdayCoinsTv1 = (TextView) contentView.findViewById(R.id.smallboard1coinsTv1);
				        			firstdayCoinsTv1.setText(item.giftVoucher + "");
				        			firstdayCoinsTv1.setVisibility(View.VISIBLE);
				        			TextView firstdayCoinsTv2 = (TextView) contentView.findViewById(R.id.smallboard1coinsTv2);
				        			firstdayCoinsTv2.setText("");
				        			firstdayCoinsTv2.setVisibility(View.VISIBLE);
				    				TextView firstdayDiamondsTv1 = (TextView) contentView.findViewById(R.id.smallboard1diamondsTv1);
				    				firstdayDiamondsTv1.setText("+" + item.pkGift);
				    				firstdayDiamondsTv1.setVisibility(View.VISIBLE);
				    				TextView firstdayDiamondsTv2 = (TextView) contentView.findViewById(R.id.smallboard1diamondsTv2);
				    				firstdayDiamondsTv2.setText("");
				    				firstdayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher != 0 && item.pkGift != 0){
    								RelativeLayout firstdayRl = (RelativeLayout) contentView.findViewById(R.id.firstdayRl);
    			        			firstdayRl.setVisibility(View.VISIBLE);
    			        			
    								ImageView firstdaykcoinIv = (ImageView) contentView.findViewById(R.id.firstdaykcoinIv);
    			        			ViewScaleHelper.setViewSize(70, 62, firstdaykcoinIv);
    	    			        	TextView firstdaykcoinTv1 = (TextView) contentView.findViewById(R.id.firstdaykcoinTv1);
    	    			        	firstdaykcoinTv1.setText(item.gold + "");
    	    			        	
    	    			        	ImageView firstdaykdiamondIv = (ImageView) contentView.findViewById(R.id.firstdaykdiamondIv);
    		    			    	ViewScaleHelper.setViewSize(70, 62, firstdaykdiamondIv);
    			    			    TextView firstdaykdiamondTv1 = (TextView) contentView.findViewById(R.id.firstdaykdiamondTv1);
    			    			    firstdaykdiamondTv1.setText(item.giftVoucher + "");
    			    			    
    			    			    ImageView firstdaygiftcertiIv = (ImageView) contentView.findViewById(R.id.firstdaygiftcertiIv);
    			    			    ViewScaleHelper.setViewSize(70, 62, firstdaygiftcertiIv);
    		    			    	TextView firstdaygiftcertiTv1 = (TextView) contentView.findViewById(R.id.firstdaygiftcertiTv1);
    		    			    	firstdaygiftcertiTv1.setText(item.pkGift + "");
    							}else{
    								MyToast.createToast(activity, "", Toast.LENGTH_SHORT).show();
    							}
    						}else if(item.id == 2){
    							if(item.giftVoucher == 0 && item.gold != 0 && item.pkGift == 0){
    								ImageView seconddayIv = (ImageView) contentView.findViewById(R.id.seconddayIv);
    								ViewScaleHelper.setViewSize(154, 136, seconddayIv);
    			        			seconddayIv.setVisibility(View.VISIBLE);
    			        			TextView seconddayTv1 = (TextView) contentView.findViewById(R.id.smallboard2diamondcoinTv1);
    								seconddayTv1.setText(item.gold + "");
    								seconddayTv1.setVisibility(View.VISIBLE);
    			        			TextView seconddayTv2 = (TextView) contentView.findViewById(R.id.smallboard2diamondcoinTv2);
    								seconddayTv2.setText("");
    								seconddayTv2.setVisibility(View.VISIBLE);
    							}else if(item.giftVoucher != 0 && item.gold == 0 && item.pkGift == 0){
    								ImageView seconddayIv = (ImageView) contentView.findViewById(R.id.seconddayIv);
    				    			seconddayIv.setBackgroundResource(R.drawable.ic_manykdiamonds);
    				    			ViewScaleHelper.setViewSize(154, 136, seconddayIv);
    				    			seconddayIv.setVisibility(View.VISIBLE);
    			        			TextView seconddayTv1 = (TextView) contentView.findViewById(R.id.smallboard2diamondcoinTv1);
    								seconddayTv1.setText(item.giftVoucher + "");
    								seconddayTv1.setVisibility(View.VISIBLE);
    			        			TextView seconddayTv2 = (TextView) contentView.findViewById(R.id.smallboard2diamondcoinTv2);
    								seconddayTv2.setText("");
    								seconddayTv2.setVisibility(View.VISIBLE);
    							}else if(item.giftVoucher == 0 && item.gold == 0 && item.pkGift != 0){
    								ImageView seconddayIv = (ImageView) contentView.findViewById(R.id.seconddayIv);
    								seconddayIv.setBackgroundResource(R.drawable.ic_giftcertificate);
				        			ViewScaleHelper.setViewSize(154, 136, seconddayIv);
				        			seconddayIv.setVisibility(View.VISIBLE);
    			        			TextView seconddayTv1 = (TextView) contentView.findViewById(R.id.smallboard2diamondcoinTv1);
    								seconddayTv1.setText(item.pkGift + "");
    								seconddayTv1.setVisibility(View.VISIBLE);
    			        			TextView seconddayTv2 = (TextView) contentView.findViewById(R.id.smallboard2diamondcoinTv2);
    								seconddayTv2.setText("");
    								seconddayTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher != 0 && item.pkGift == 0){
    								seconddayBoardIv.setBackgroundResource(R.drawable.smallboard_2_enabled);
    								ImageView seconddayIv1 = (ImageView) contentView.findViewById(R.id.seconddayIv1);
    								ViewScaleHelper.setViewSize(107, 95, seconddayIv1);
    								seconddayIv1.setVisibility(View.VISIBLE);
    								ImageView seconddayIv2 = (ImageView) contentView.findViewById(R.id.seconddayIv2);
    				    			ViewScaleHelper.setViewSize(107, 95, seconddayIv2);
    				    			seconddayIv2.setVisibility(View.VISIBLE);
    				    			
    				    			TextView seconddayCoinsTv1 = (TextView) contentView.findViewById(R.id.smallboard2coinsTv1);
    				    			seconddayCoinsTv1.setText(item.gold + "");
    				    			seconddayCoinsTv1.setVisibility(View.VISIBLE);
    				    			TextView seconddayCoinsTv2 = (TextView) contentView.findViewById(R.id.smallboard2coinsTv2);
    				    			seconddayCoinsTv2.setVisibility(View.VISIBLE);
    				    			TextView seconddayDiamondsTv1 = (TextView) contentView.findViewById(R.id.smallboard2diamondsTv1);
    				    			seconddayDiamondsTv1.setText("+" + item.giftVoucher);
    				    			seconddayDiamondsTv1.setVisibility(View.VISIBLE);
    				    			TextView seconddayDiamondsTv2 = (TextView) contentView.findViewById(R.id.smallboard2diamondsTv2);
    				    			seconddayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher == 0 && item.pkGift != 0){
    								seconddayBoardIv.setBackgroundResource(R.drawable.smallboard_2_enabled);
    								ImageView seconddayIv1 = (ImageView) contentView.findViewById(R.id.seconddayIv1);
    								ViewScaleHelper.setViewSize(107, 95, seconddayIv1);
    								seconddayIv1.setVisibility(View.VISIBLE);
    								ImageView seconddayIv3 = (ImageView) contentView.findViewById(R.id.seconddayIv3);
    				    			ViewScaleHelper.setViewSize(107, 95, seconddayIv3);
    				    			seconddayIv3.setVisibility(View.VISIBLE);
    				    			
    				    			TextView seconddayCoinsTv1 = (TextView) contentView.findViewById(R.id.smallboard2coinsTv1);
    				    			seconddayCoinsTv1.setText(item.gold + "");
    				    			seconddayCoinsTv1.setVisibility(View.VISIBLE);
    				    			TextView seconddayCoinsTv2 = (TextView) contentView.findViewById(R.id.smallboard2coinsTv2);
    				    			seconddayCoinsTv2.setVisibility(View.VISIBLE);
    				    			TextView seconddayDiamondsTv1 = (TextView) contentView.findViewById(R.id.smallboard2diamondsTv1);
    				    			seconddayDiamondsTv1.setText("+" + item.pkGift);
    				    			seconddayDiamondsTv1.setVisibility(View.VISIBLE);
    				    			TextView seconddayDiamondsTv2 = (TextView) contentView.findViewById(R.id.smallboard2diamondsTv2);
    				    			seconddayDiamondsTv2.setText("");
    				    			seconddayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold == 0 && item.giftVoucher != 0 && item.pkGift != 0){
    								seconddayBoardIv.setBackgroundResource(R.drawable.smallboard_2_enabled);
    								ImageView seconddayIv2 = (ImageView) contentView.findViewById(R.id.seconddayIv2);
    								ViewScaleHelper.setViewSize(107, 95, seconddayIv2);
    								seconddayIv2.setVisibility(View.VISIBLE);
    								ImageView seconddayIv3 = (ImageView) contentView.findViewById(R.id.seconddayIv3);
    				    			ViewScaleHelper.setViewSize(107, 95, seconddayIv3);
    				    			seconddayIv3.setVisibility(View.VISIBLE);
    				    			
    				    			TextView seconddayCoinsTv1 = (TextView) contentView.findViewById(R.id.smallboard2coinsTv1);
    				    			seconddayCoinsTv1.setText(item.giftVoucher + "");
    				    			seconddayCoinsTv1.setVisibility(View.VISIBLE);
    				    			TextView seconddayCoinsTv2 = (TextView) contentView.findViewById(R.id.smallboard2coinsTv2);
    				    			seconddayCoinsTv2.setText("");
    				    			seconddayCoinsTv2.setVisibility(View.VISIBLE);
    				    			TextView seconddayDiamondsTv1 = (TextView) contentView.findViewById(R.id.smallboard2diamondsTv1);
    				    			seconddayDiamondsTv1.setText("+" + item.pkGift);
    				    			seconddayDiamondsTv1.setVisibility(View.VISIBLE);
    				    			TextView seconddayDiamondsTv2 = (TextView) contentView.findViewById(R.id.smallboard2diamondsTv2);
    				    			seconddayDiamondsTv2.setText("");
    				    			seconddayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher != 0 && item.pkGift != 0){
    								RelativeLayout seconddayRl = (RelativeLayout) contentView.findViewById(R.id.seconddayRl);
    								seconddayRl.setVisibility(View.VISIBLE);
    								
    								ImageView seconddaykcoinIv = (ImageView) contentView.findViewById(R.id.seconddaykcoinIv);
    				    			ViewScaleHelper.setViewSize(70, 62, seconddaykcoinIv);
    				    			TextView seconddaykcoinTv1 = (TextView) contentView.findViewById(R.id.seconddaykcoinTv1);
    				    			seconddaykcoinTv1.setText(item.gold + "");
    				    			
    				    			ImageView seconddaykdiamondIv = (ImageView) contentView.findViewById(R.id.seconddaykdiamondIv);
    				    			ViewScaleHelper.setViewSize(70, 62, seconddaykdiamondIv);
    						        TextView seconddaykdiamondTv1 = (TextView) contentView.findViewById(R.id.seconddaykdiamondTv1);
    						        seconddaykdiamondTv1.setText(item.giftVoucher + "");
    						        
    						        ImageView seconddaygiftcertiIv = (ImageView) contentView.findViewById(R.id.seconddaygiftcertiIv);
    						        ViewScaleHelper.setViewSize(70, 62, seconddaygiftcertiIv);
    				    			TextView seconddaygiftcertiTv1 = (TextView) contentView.findViewById(R.id.seconddaygiftcertiTv1);
    				    			seconddaygiftcertiTv1.setText(item.pkGift + "");
    							}else{
    								MyToast.createToast(activity, "", Toast.LENGTH_SHORT).show();
    							}
    						}else if(item.id == 3){
    							if(item.giftVoucher == 0 && item.gold != 0 && item.pkGift == 0){
    								ImageView thirddayIv = (ImageView) contentView.findViewById(R.id.thirddayIv);
    							    ViewScaleHelper.setViewSize(154, 136, thirddayIv);
    			        			thirddayIv.setVisibility(View.VISIBLE);
    			        			TextView thirddayTv1 = (TextView) contentView.findViewById(R.id.smallboard3diamondcoinTv1);
    								thirddayTv1.setText(item.gold + "");
    								thirddayTv1.setVisibility(View.VISIBLE);
    			        			TextView thirddayTv2 = (TextView) contentView.findViewById(R.id.smallboard3diamondcoinTv2);
    								thirddayTv2.setText("");
    								thirddayTv2.setVisibility(View.VISIBLE);
    							}else if(item.giftVoucher != 0 && item.gold == 0 && item.pkGift == 0){
    								ImageView thirddayIv = (ImageView) contentView.findViewById(R.id.thirddayIv);
    				    			thirddayIv.setBackgroundResource(R.drawable.ic_manykdiamonds);
    				    			ViewScaleHelper.setViewSize(154, 136, thirddayIv);
    				    			thirddayIv.setVisibility(View.VISIBLE);
    			        			TextView thirddayTv1 = (TextView) contentView.findViewById(R.id.smallboard3diamondcoinTv1);
    								thirddayTv1.setText(item.giftVoucher + "");
    								thirddayTv1.setVisibility(View.VISIBLE);
    			        			TextView thirddayTv2 = (TextView) contentView.findViewById(R.id.smallboard3diamondcoinTv2);
    								thirddayTv2.setText("");
    								thirddayTv2.setVisibility(View.VISIBLE);
    							}else if(item.giftVoucher == 0 && item.gold == 0 && item.pkGift != 0){
    								ImageView thirddayIv = (ImageView) contentView.findViewById(R.id.thirddayIv);
    								thirddayIv.setBackgroundResource(R.drawable.ic_giftcertificate);
    								ViewScaleHelper.setViewSize(154, 136, thirddayIv);
    								thirddayIv.setVisibility(View.VISIBLE);
    			        			TextView thirddayTv1 = (TextView) contentView.findViewById(R.id.smallboard3diamondcoinTv1);
    								thirddayTv1.setText(item.pkGift + "");
    								thirddayTv1.setVisibility(View.VISIBLE);
    			        			TextView thirddayTv2 = (TextView) contentView.findViewById(R.id.smallboard3diamondcoinTv2);
    								thirddayTv2.setText("");
    								thirddayTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher != 0 && item.pkGift == 0){
    								thirddayBoardIv.setBackgroundResource(R.drawable.smallboard_2_enabled);
    								ImageView thirddayIv1 = (ImageView) contentView.findViewById(R.id.thirddayIv1);
    								ViewScaleHelper.setViewSize(107, 95, thirddayIv1);
    								thirddayIv1.setVisibility(View.VISIBLE);
    								ImageView thirddayIv2 = (ImageView) contentView.findViewById(R.id.thirddayIv2);
    				    			ViewScaleHelper.setViewSize(107, 95, thirddayIv2);
    				    			thirddayIv2.setVisibility(View.VISIBLE);
    				    			
    				    			TextView thirddayCoinsTv1 = (TextView) contentView.findViewById(R.id.smallboard3coinsTv1);
    				    			thirddayCoinsTv1.setText(item.gold + "");
    				    			thirddayCoinsTv1.setVisibility(View.VISIBLE);
    				    			TextView thirddayCoinsTv2 = (TextView) contentView.findViewById(R.id.smallboard3coinsTv2);
    				    			thirddayCoinsTv2.setVisibility(View.VISIBLE);
    				    			TextView thirddayDiamondsTv1 = (TextView) contentView.findViewById(R.id.smallboard3diamondsTv1);
    				    			thirddayDiamondsTv1.setText("+" + item.giftVoucher);
    				    			thirddayDiamondsTv1.setVisibility(View.VISIBLE);
    				    			TextView thirddayDiamondsTv2 = (TextView) contentView.findViewById(R.id.smallboard3diamondsTv2);
    				    			thirddayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher == 0 && item.pkGift != 0){
    								thirddayBoardIv.setBackgroundResource(R.drawable.smallboard_2_enabled);
    								ImageView thirddayIv1 = (ImageView) contentView.findViewById(R.id.thirddayIv1);
    								ViewScaleHelper.setViewSize(107, 95, thirddayIv1);
    								thirddayIv1.setVisibility(View.VISIBLE);
    								ImageView thirddayIv3 = (ImageView) contentView.findViewById(R.id.thirddayIv3);
    				    			ViewScaleHelper.setViewSize(107, 95, thirddayIv3);
    				    			thirddayIv3.setVisibility(View.VISIBLE);
    				    			
    				    			TextView thirddayCoinsTv1 = (TextView) contentView.findViewById(R.id.smallboard3coinsTv1);
    				    			thirddayCoinsTv1.setText(item.gold + "");
    				    			thirddayCoinsTv1.setVisibility(View.VISIBLE);
    				    			TextView thirddayCoinsTv2 = (TextView) contentView.findViewById(R.id.smallboard3coinsTv2);
    				    			thirddayCoinsTv2.setVisibility(View.VISIBLE);
    				    			TextView thirddayDiamondsTv1 = (TextView) contentView.findViewById(R.id.smallboard3diamondsTv1);
    				    			thirddayDiamondsTv1.setText("+" + item.pkGift);
    				    			thirddayDiamondsTv1.setVisibility(View.VISIBLE);
    				    			TextView thirddayDiamondsTv2 = (TextView) contentView.findViewById(R.id.smallboard3diamondsTv2);
    				    			thirddayDiamondsTv2.setText("");
    				    			thirddayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold == 0 && item.giftVoucher != 0 && item.pkGift != 0){
    								thirddayBoardIv.setBackgroundResource(R.drawable.smallboard_2_enabled);
    								ImageView thirddayIv2 = (ImageView) contentView.findViewById(R.id.thirddayIv2);
    								ViewScaleHelper.setViewSize(107, 95, thirddayIv2);
    								thirddayIv2.setVisibility(View.VISIBLE);
    								ImageView thirddayIv3 = (ImageView) contentView.findViewById(R.id.thirddayIv3);
    				    			ViewScaleHelper.setViewSize(107, 95, thirddayIv3);
    				    			thirddayIv3.setVisibility(View.VISIBLE);
    				    			
    				    			TextView thirddayCoinsTv1 = (TextView) contentView.findViewById(R.id.smallboard3coinsTv1);
    				    			thirddayCoinsTv1.setText(item.giftVoucher + "");
    				    			thirddayCoinsTv1.setVisibility(View.VISIBLE);
    				    			TextView thirddayCoinsTv2 = (TextView) contentView.findViewById(R.id.smallboard3coinsTv2);
    				    			thirddayCoinsTv2.setText("");
    				    			thirddayCoinsTv2.setVisibility(View.VISIBLE);
    				    			TextView thirddayDiamondsTv1 = (TextView) contentView.findViewById(R.id.smallboard3diamondsTv1);
    				    			thirddayDiamondsTv1.setText("+" + item.pkGift);
    				    			thirddayDiamondsTv1.setVisibility(View.VISIBLE);
    				    			TextView thirddayDiamondsTv2 = (TextView) contentView.findViewById(R.id.smallboard3diamondsTv2);
    				    			thirddayDiamondsTv2.setText("");
    				    			thirddayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher != 0 && item.pkGift != 0){
    								RelativeLayout thirddayRl = (RelativeLayout) contentView.findViewById(R.id.thirddayRl);
                					thirddayRl.setVisibility(View.VISIBLE);
                					
        							ImageView thirddaykcoinIv = (ImageView) contentView.findViewById(R.id.thirddaykcoinIv);
        				    		ViewScaleHelper.setViewSize(70, 62, thirddaykcoinIv);
        				    		TextView thirddaykcoinTv1 = (TextView) contentView.findViewById(R.id.thirddaykcoinTv1);
        							thirddaykcoinTv1.setText(item.gold + "");
        							
        							ImageView thirddaykdiamondIv = (ImageView) contentView.findViewById(R.id.thirddaykdiamondIv);
        							ViewScaleHelper.setViewSize(70, 62, thirddaykdiamondIv);
        							TextView thirddaykdiamondTv1 = (TextView) contentView.findViewById(R.id.thirddaykdiamondTv1);
        							thirddaykdiamondTv1.setText(item.giftVoucher + "");
        							
        							ImageView thirddaygiftcertiIv = (ImageView) contentView.findViewById(R.id.thirddaygiftcertiIv);
        							ViewScaleHelper.setViewSize(70, 62, thirddaygiftcertiIv);
        							TextView thirddaygiftcertiTv1 = (TextView) contentView.findViewById(R.id.thirddaygiftcertiTv1);
        							thirddaygiftcertiTv1.setText(item.pkGift + "");
    							}else{
    								MyToast.createToast(activity, "", Toast.LENGTH_SHORT).show();
    							}    							
    						}else if(item.id == 4){
    							if(item.giftVoucher == 0 && item.gold != 0 && item.pkGift == 0){
    								ImageView fourthdayIv = (ImageView) contentView.findViewById(R.id.fourthdayIv);
    								ViewScaleHelper.setViewSize(154, 136, fourthdayIv);
    			        			fourthdayIv.setVisibility(View.VISIBLE);
    			        			TextView fourthdayTv1 = (TextView) contentView.findViewById(R.id.smallboard4diamondcoinTv1);
    								fourthdayTv1.setText(item.gold + "");
    								fourthdayTv1.setVisibility(View.VISIBLE);
    			        			TextView fourthdayTv2 = (TextView) contentView.findViewById(R.id.smallboard4diamondcoinTv2);
    								fourthdayTv2.setText("");
    								fourthdayTv2.setVisibility(View.VISIBLE);
    							}else if(item.giftVoucher != 0 && item.gold == 0 && item.pkGift == 0){
    								ImageView fourthdayIv = (ImageView) contentView.findViewById(R.id.fourthdayIv);
    								fourthdayIv.setBackgroundResource(R.drawable.ic_manykdiamonds);
				        			ViewScaleHelper.setViewSize(154, 136, fourthdayIv);
				        			fourthdayIv.setVisibility(View.VISIBLE);
    			        			TextView fourthdayTv1 = (TextView) contentView.findViewById(R.id.smallboard4diamondcoinTv1);
    								fourthdayTv1.setText(item.giftVoucher + "");
    								fourthdayTv1.setVisibility(View.VISIBLE);
    			        			TextView fourthdayTv2 = (TextView) contentView.findViewById(R.id.smallboard4diamondcoinTv2);
    								fourthdayTv2.setText("");
    								fourthdayTv2.setVisibility(View.VISIBLE);
    							}else if(item.giftVoucher == 0 && item.gold == 0 && item.pkGift != 0){
    								ImageView fourthdayIv = (ImageView) contentView.findViewById(R.id.fourthdayIv);
    								fourthdayIv.setBackgroundResource(R.drawable.ic_giftcertificate);
    								ViewScaleHelper.setViewSize(154, 136, fourthdayIv);
    								fourthdayIv.setVisibility(View.VISIBLE);
    			        			TextView fourthdayTv1 = (TextView) contentView.findViewById(R.id.smallboard4diamondcoinTv1);
    								fourthdayTv1.setText(item.pkGift + "");
    								fourthdayTv1.setVisibility(View.VISIBLE);
    			        			TextView fourthdayTv2 = (TextView) contentView.findViewById(R.id.smallboard4diamondcoinTv2);
    								fourthdayTv2.setText("");
    								fourthdayTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher != 0 && item.pkGift == 0){
    								fourthdayBoardIv.setBackgroundResource(R.drawable.smallboard_2_enabled);
    								ImageView fourthdayIv1 = (ImageView) contentView.findViewById(R.id.fourthdayIv1);
    								ViewScaleHelper.setViewSize(107, 95, fourthdayIv1);
    								fourthdayIv1.setVisibility(View.VISIBLE);
    								ImageView fourthdayIv2 = (ImageView) contentView.findViewById(R.id.fourthdayIv2);
				        			ViewScaleHelper.setViewSize(107, 95, fourthdayIv2);
				        			fourthdayIv2.setVisibility(View.VISIBLE);
				        			
				        			TextView fourthdayCoinsTv1 = (TextView) contentView.findViewById(R.id.smallboard4coinsTv1);
				        			fourthdayCoinsTv1.setText(item.gold + "");
				        			fourthdayCoinsTv1.setVisibility(View.VISIBLE);
				        			TextView fourthdayCoinsTv2 = (TextView) contentView.findViewById(R.id.smallboard4coinsTv2);
				        			fourthdayCoinsTv2.setVisibility(View.VISIBLE);
				        			TextView fourthdayDiamondsTv1 = (TextView) contentView.findViewById(R.id.smallboard4diamondsTv1);
				        			fourthdayDiamondsTv1.setText("+" + item.giftVoucher);
				        			fourthdayDiamondsTv1.setVisibility(View.VISIBLE);
				        			TextView fourthdayDiamondsTv2 = (TextView) contentView.findViewById(R.id.smallboard4diamondsTv2);
    				    			fourthdayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher == 0 && item.pkGift != 0){
    								fourthdayBoardIv.setBackgroundResource(R.drawable.smallboard_2_enabled);
    								ImageView fourthdayIv1 = (ImageView) contentView.findViewById(R.id.fourthdayIv1);
    								ViewScaleHelper.setViewSize(107, 95, fourthdayIv1);
    								fourthdayIv1.setVisibility(View.VISIBLE);
				        			ImageView fourthdayIv3 = (ImageView) contentView.findViewById(R.id.fourthdayIv3);
				        			ViewScaleHelper.setViewSize(107, 95, fourthdayIv3);
				        			fourthdayIv3.setVisibility(View.VISIBLE);
				        			
    								TextView fourthdayCoinsTv1 = (TextView) contentView.findViewById(R.id.smallboard4coinsTv1);
				        			fourthdayCoinsTv1.setText(item.gold + "");
				        			fourthdayCoinsTv1.setVisibility(View.VISIBLE);
				        			TextView fourthdayCoinsTv2 = (TextView) contentView.findViewById(R.id.smallboard4coinsTv2);
				        			fourthdayCoinsTv2.setVisibility(View.VISIBLE);
				        			TextView fourthdayDiamondsTv1 = (TextView) contentView.findViewById(R.id.smallboard4diamondsTv1);
				        			fourthdayDiamondsTv1.setText("+" + item.pkGift);
				        			fourthdayDiamondsTv1.setVisibility(View.VISIBLE);
				        			TextView fourthdayDiamondsTv2 = (TextView) contentView.findViewById(R.id.smallboard4diamondsTv2);
    				    			fourthdayDiamondsTv2.setText("");
    				    			fourthdayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold == 0 && item.giftVoucher != 0 && item.pkGift != 0){
    								fourthdayBoardIv.setBackgroundResource(R.drawable.smallboard_2_enabled);
    								ImageView fourthdayIv2 = (ImageView) contentView.findViewById(R.id.fourthdayIv2);
				        			ViewScaleHelper.setViewSize(107, 95, fourthdayIv2);
				        			fourthdayIv2.setVisibility(View.VISIBLE);
				        			ImageView fourthdayIv3 = (ImageView) contentView.findViewById(R.id.fourthdayIv3);
				        			ViewScaleHelper.setViewSize(107, 95, fourthdayIv3);
				        			fourthdayIv3.setVisibility(View.VISIBLE);
				        			
				        			TextView fourthdayCoinsTv1 = (TextView) contentView.findViewById(R.id.smallboard4coinsTv1);
				        			fourthdayCoinsTv1.setText(item.giftVoucher + "");
				        			fourthdayCoinsTv1.setVisibility(View.VISIBLE);
				        			TextView fourthdayCoinsTv2 = (TextView) contentView.findViewById(R.id.smallboard4coinsTv2);
				        			fourthdayCoinsTv2.setText("");
				        			fourthdayCoinsTv2.setVisibility(View.VISIBLE);
				        			TextView fourthdayDiamondsTv1 = (TextView) contentView.findViewById(R.id.smallboard4diamondsTv1);
				        			fourthdayDiamondsTv1.setText("+" + item.pkGift);
				        			fourthdayDiamondsTv1.setVisibility(View.VISIBLE);
				        			TextView fourthdayDiamondsTv2 = (TextView) contentView.findViewById(R.id.smallboard4diamondsTv2);
    				    			fourthdayDiamondsTv2.setText("");
    				    			fourthdayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher != 0 && item.pkGift != 0){
    								RelativeLayout fourthdayRl = (RelativeLayout) contentView.findViewById(R.id.fourthdayRl);
    								fourthdayRl.setVisibility(View.VISIBLE);
                					
    								ImageView fourthdaykcoinIv = (ImageView) contentView.findViewById(R.id.fourthdaykcoinIv);
        				    		ViewScaleHelper.setViewSize(70, 62, fourthdaykcoinIv);
        				    		TextView fourthdaykcoinTv1 = (TextView) contentView.findViewById(R.id.fourthdaykcoinTv1);
        							fourthdaykcoinTv1.setText(item.gold + "");

        				    		ImageView fourthdaykdiamondIv = (ImageView) contentView.findViewById(R.id.fourthdaykdiamondIv);
        				    		ViewScaleHelper.setViewSize(70, 62, fourthdaykdiamondIv);
        				    		TextView fourthdaykdiamondTv1 = (TextView) contentView.findViewById(R.id.fourthdaykdiamondTv1);
        					        fourthdaykdiamondTv1.setText(item.giftVoucher + "");
        					        
        					        ImageView fourthdaygiftcertiIv = (ImageView) contentView.findViewById(R.id.fourthdaygiftcertiIv);
        					        ViewScaleHelper.setViewSize(70, 62, fourthdaygiftcertiIv);
        					        TextView fourthdaygiftcertiTv1 = (TextView) contentView.findViewById(R.id.fourthdaygiftcertiTv1);
        					        fourthdaygiftcertiTv1.setText(item.pkGift + "");
    							}else{
    								MyToast.createToast(activity, "", Toast.LENGTH_SHORT).show();
    							}
    						}else if(item.id == 5){
    							if(item.giftVoucher == 0 && item.gold != 0 && item.pkGift == 0){
    								ImageView fifthdayIv = (ImageView) contentView.findViewById(R.id.fifthdayIv);
    								ViewScaleHelper.setViewSizeFromResource(r, fifthdayIv, R.drawable.ic_manykcoins);
    			        			fifthdayIv.setVisibility(View.VISIBLE);
    			        			TextView fifthdayTv1 = (TextView) contentView.findViewById(R.id.largeboard1diamondcoinTv1);
    								fifthdayTv1.setText(item.gold + "");
    								fifthdayTv1.setVisibility(View.VISIBLE);
    			        			TextView fifthdayTv2 = (TextView) contentView.findViewById(R.id.largeboard1diamondcoinTv2);
    								fifthdayTv2.setText("");
    								fifthdayTv2.setVisibility(View.VISIBLE);
    							}else if(item.giftVoucher != 0 && item.gold == 0 && item.pkGift == 0){
    								// For vouchers the same drawable is used both as the
    								// background and as the size source, so icon and size match.
    								ImageView fifthdayIv = (ImageView) contentView.findViewById(R.id.fifthdayIv);
    								fifthdayIv.setBackgroundResource(R.drawable.ic_manykdiamonds);
    								ViewScaleHelper.setViewSizeFromResource(r, fifthdayIv, R.drawable.ic_manykdiamonds);
    			        			fifthdayIv.setVisibility(View.VISIBLE);
    			        			TextView fifthdayTv1 = (TextView) contentView.findViewById(R.id.largeboard1diamondcoinTv1);
    								fifthdayTv1.setText(item.giftVoucher + "");
    								fifthdayTv1.setVisibility(View.VISIBLE);
    			        			TextView fifthdayTv2 = (TextView) contentView.findViewById(R.id.largeboard1diamondcoinTv2);
    								fifthdayTv2.setText("");
    								fifthdayTv2.setVisibility(View.VISIBLE);
    							}else if(item.giftVoucher == 0 && item.gold == 0 && item.pkGift != 0){
    								ImageView fifthdayIv = (ImageView) contentView.findViewById(R.id.fifthdayIv);
    								fifthdayIv.setBackgroundResource(R.drawable.ic_giftcertificate);
    								ViewScaleHelper.setViewSizeFromResource(r, fifthdayIv, R.drawable.ic_giftcertificate);
    								fifthdayIv.setVisibility(View.VISIBLE);
    			        			TextView fifthdayTv1 = (TextView) contentView.findViewById(R.id.largeboard1diamondcoinTv1);
    								fifthdayTv1.setText(item.pkGift + "");
    								fifthdayTv1.setVisibility(View.VISIBLE);
    			        			TextView fifthdayTv2 = (TextView) contentView.findViewById(R.id.largeboard1diamondcoinTv2);
    								fifthdayTv2.setText("");
    								fifthdayTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher != 0 && item.pkGift == 0){
    								fifthdayBoardIv.setBackgroundResource(R.drawable.largeboard2_enabled);
    								ImageView fifthdayIv1 = (ImageView) contentView.findViewById(R.id.fifthdayIv1);
    								ViewScaleHelper.setViewSize(136, 121, fifthdayIv1);
    								fifthdayIv1.setVisibility(View.VISIBLE);
    								ImageView fifthdayIv2 = (ImageView) contentView.findViewById(R.id.fifthdayIv2);
				        			ViewScaleHelper.setViewSize(136, 121, fifthdayIv2);
				        			fifthdayIv2.setVisibility(View.VISIBLE);
				        			
				        			TextView fifthdayCoinsTv1 = (TextView) contentView.findViewById(R.id.largeboard1coinsTv1);
				        			fifthdayCoinsTv1.setText(item.gold + "");
				        			fifthdayCoinsTv1.setVisibility(View.VISIBLE);
				        			TextView fifthdayCoinsTv2 = (TextView) contentView.findViewById(R.id.largeboard1coinsTv2);
				        			fifthdayCoinsTv2.setVisibility(View.VISIBLE);
				        			TextView fifthdayDiamondsTv1 = (TextView) contentView.findViewById(R.id.largeboard1diamondsTv1);
				        			fifthdayDiamondsTv1.setText("+" + item.giftVoucher);
				        			fifthdayDiamondsTv1.setVisibility(View.VISIBLE);
				        			TextView fifthdayDiamondsTv2 = (TextView) contentView.findViewById(R.id.largeboard1diamondsTv2);
				        			fifthdayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher == 0 && item.pkGift != 0){
    								fifthdayBoardIv.setBackgroundResource(R.drawable.largeboard2_enabled);
    								ImageView fifthdayIv1 = (ImageView) contentView.findViewById(R.id.fifthdayIv1);
    								ViewScaleHelper.setViewSize(136, 121, fifthdayIv1);
    								fifthdayIv1.setVisibility(View.VISIBLE);
				        			ImageView fifthdayIv3 = (ImageView) contentView.findViewById(R.id.fifthdayIv3);
				        			ViewScaleHelper.setViewSize(136, 121, fifthdayIv3);
				        			fifthdayIv3.setVisibility(View.VISIBLE);
				        			
				        			TextView fifthdayCoinsTv1 = (TextView) contentView.findViewById(R.id.largeboard1coinsTv1);
				        			fifthdayCoinsTv1.setText(item.gold + "");
				        			fifthdayCoinsTv1.setVisibility(View.VISIBLE);
				        			TextView fifthdayCoinsTv2 = (TextView) contentView.findViewById(R.id.largeboard1coinsTv2);
				        			fifthdayCoinsTv2.setVisibility(View.VISIBLE);
				        			TextView fifthdayDiamondsTv1 = (TextView) contentView.findViewById(R.id.largeboard1diamondsTv1);
				        			fifthdayDiamondsTv1.setText("+" + item.pkGift);
				        			fifthdayDiamondsTv1.setVisibility(View.VISIBLE);
				        			TextView fifthdayDiamondsTv2 = (TextView) contentView.findViewById(R.id.largeboard1diamondsTv2);
				        			fifthdayDiamondsTv2.setText("");
				        			fifthdayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold == 0 && item.giftVoucher != 0 && item.pkGift != 0){
    								fifthdayBoardIv.setBackgroundResource(R.drawable.largeboard2_enabled);
    								ImageView fifthdayIv2 = (ImageView) contentView.findViewById(R.id.fifthdayIv2);
				        			ViewScaleHelper.setViewSize(136, 121, fifthdayIv2);
				        			fifthdayIv2.setVisibility(View.VISIBLE);
				        			ImageView fifthdayIv3 = (ImageView) contentView.findViewById(R.id.fifthdayIv3);
				        			ViewScaleHelper.setViewSize(136, 121, fifthdayIv3);
				        			fifthdayIv3.setVisibility(View.VISIBLE);
				        			
				        			TextView fifthdayCoinsTv1 = (TextView) contentView.findViewById(R.id.largeboard1coinsTv1);
				        			fifthdayCoinsTv1.setText(item.giftVoucher + "");
				        			fifthdayCoinsTv1.setVisibility(View.VISIBLE);
				        			TextView fifthdayCoinsTv2 = (TextView) contentView.findViewById(R.id.largeboard1coinsTv2);
				        			fifthdayCoinsTv2.setText("");
				        			fifthdayCoinsTv2.setVisibility(View.VISIBLE);
				        			TextView fifthdayDiamondsTv1 = (TextView) contentView.findViewById(R.id.largeboard1diamondsTv1);
				        			fifthdayDiamondsTv1.setText("+" + item.pkGift);
				        			fifthdayDiamondsTv1.setVisibility(View.VISIBLE);
				        			TextView fifthdayDiamondsTv2 = (TextView) contentView.findViewById(R.id.largeboard1diamondsTv2);
				        			fifthdayDiamondsTv2.setText("");
				        			fifthdayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher != 0 && item.pkGift != 0){
    								RelativeLayout fifthdayRl = (RelativeLayout) contentView.findViewById(R.id.fifthdayRl);
    								fifthdayRl.setVisibility(View.VISIBLE);
                					
    								ImageView fifthdaykcoinIv = (ImageView) contentView.findViewById(R.id.fifthdaykcoinIv);
        				    		ViewScaleHelper.setViewSize(96, 85, fifthdaykcoinIv);
        				    		TextView fifthdaykcoinTv1 = (TextView) contentView.findViewById(R.id.fifthdaykcoinTv1);
        							fifthdaykcoinTv1.setText(item.gold + "");

        							ImageView fifthdaykdiamondIv = (ImageView) contentView.findViewById(R.id.fifthdaykdiamondIv);
        				    		ViewScaleHelper.setViewSize(96, 85, fifthdaykdiamondIv);
        				    		TextView fifthdaykdiamondTv1 = (TextView) contentView.findViewById(R.id.fifthdaykdiamondTv1);
        					        fifthdaykdiamondTv1.setText(item.giftVoucher + "");
        					        
        					        ImageView fifthdaygiftcertiIv = (ImageView) contentView.findViewById(R.id.fifthdaygiftcertiIv);
        					        ViewScaleHelper.setViewSize(96, 85, fifthdaygiftcertiIv);
        					        TextView fifthdaygiftcertiTv1 = (TextView) contentView.findViewById(R.id.fifthdaygiftcertiTv1);
        					        fifthdaygiftcertiTv1.setText(item.pkGift + "");
    							}else{
    								MyToast.createToast(activity, "", Toast.LENGTH_SHORT).show();
    							}
    						}else if(item.id == 6){
    							if(item.giftVoucher == 0 && item.gold != 0 && item.pkGift == 0){
    								ImageView sixthdayIv = (ImageView) contentView.findViewById(R.id.sixthdayIv);
    								ViewScaleHelper.setViewSizeFromResource(r, sixthdayIv, R.drawable.ic_manykcoins);
    								sixthdayIv.setVisibility(View.VISIBLE);
    			        			TextView sixthdayTv1 = (TextView) contentView.findViewById(R.id.largeboard2diamondcoinTv1);
    								sixthdayTv1.setText(item.gold + "");
    								sixthdayTv1.setVisibility(View.VISIBLE);
    			        			TextView sixthdayTv2 = (TextView) contentView.findViewById(R.id.largeboard2diamondcoinTv2);
    								sixthdayTv2.setText("");
    								sixthdayTv2.setVisibility(View.VISIBLE);
    							}else if(item.giftVoucher != 0 && item.gold == 0 && item.pkGift == 0){
    								ImageView sixthdayIv = (ImageView) contentView.findViewById(R.id.sixthdayIv);
    								sixthdayIv.setBackgroundResource(R.drawable.ic_manykdiamonds);
    								ViewScaleHelper.setViewSizeFromResource(r, sixthdayIv, R.drawable.ic_manykdiamonds);
    								sixthdayIv.setVisibility(View.VISIBLE);
    			        			TextView sixthdayTv1 = (TextView) contentView.findViewById(R.id.largeboard2diamondcoinTv1);
    								sixthdayTv1.setText(item.giftVoucher + "");
    								sixthdayTv1.setVisibility(View.VISIBLE);
    			        			TextView sixthdayTv2 = (TextView) contentView.findViewById(R.id.largeboard2diamondcoinTv2);
    								sixthdayTv2.setText("");
    								sixthdayTv2.setVisibility(View.VISIBLE);
    							}else if(item.giftVoucher == 0 && item.gold == 0 && item.pkGift != 0){
    								ImageView sixthdayIv = (ImageView) contentView.findViewById(R.id.sixthdayIv);
    								sixthdayIv.setBackgroundResource(R.drawable.ic_giftcertificate);
				        			ViewScaleHelper.setViewSizeFromResource(r, sixthdayIv, R.drawable.ic_giftcertificate);
				        			sixthdayIv.setVisibility(View.VISIBLE);
    			        			TextView sixthdayTv1 = (TextView) contentView.findViewById(R.id.largeboard2diamondcoinTv1);
    								sixthdayTv1.setText(item.pkGift + "");
    								sixthdayTv1.setVisibility(View.VISIBLE);
    			        			TextView sixthdayTv2 = (TextView) contentView.findViewById(R.id.largeboard2diamondcoinTv2);
    								sixthdayTv2.setText("");
    								sixthdayTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher != 0 && item.pkGift == 0){
    								sixthdayBoardIv.setBackgroundResource(R.drawable.largeboard2_enabled);
    								ImageView sixthdayIv1 = (ImageView) contentView.findViewById(R.id.sixthdayIv1);
    								ViewScaleHelper.setViewSize(136, 121, sixthdayIv1);
    								sixthdayIv1.setVisibility(View.VISIBLE);
    								ImageView sixthdayIv2 = (ImageView) contentView.findViewById(R.id.sixthdayIv2);
				        			ViewScaleHelper.setViewSize(136, 121, sixthdayIv2);
				        			sixthdayIv2.setVisibility(View.VISIBLE);
				        			
				        			TextView sixthdayCoinsTv1 = (TextView) contentView.findViewById(R.id.largeboard2coinsTv1);
				        			sixthdayCoinsTv1.setText(item.gold + "");
				        			sixthdayCoinsTv1.setVisibility(View.VISIBLE);
				        			TextView sixthdayCoinsTv2 = (TextView) contentView.findViewById(R.id.largeboard2coinsTv2);
				        			sixthdayCoinsTv2.setVisibility(View.VISIBLE);
				        			TextView sixthdayDiamondsTv1 = (TextView) contentView.findViewById(R.id.largeboard2diamondsTv1);
				        			sixthdayDiamondsTv1.setText("+" + item.giftVoucher);
				        			sixthdayDiamondsTv1.setVisibility(View.VISIBLE);
				        			TextView sixthdayDiamondsTv2 = (TextView) contentView.findViewById(R.id.largeboard2diamondsTv2);
				        			sixthdayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher == 0 && item.pkGift != 0){
    								sixthdayBoardIv.setBackgroundResource(R.drawable.largeboard2_enabled);
    								ImageView sixthdayIv1 = (ImageView) contentView.findViewById(R.id.sixthdayIv1);
    								ViewScaleHelper.setViewSize(136, 121, sixthdayIv1);
    								sixthdayIv1.setVisibility(View.VISIBLE);
				        			ImageView sixthdayIv3 = (ImageView) contentView.findViewById(R.id.sixthdayIv3);
				        			ViewScaleHelper.setViewSize(136, 121, sixthdayIv3);
				        			sixthdayIv3.setVisibility(View.VISIBLE);
				        			
				        			TextView sixthdayCoinsTv1 = (TextView) contentView.findViewById(R.id.largeboard2coinsTv1);
				        			sixthdayCoinsTv1.setText(item.gold + "");
				        			sixthdayCoinsTv1.setVisibility(View.VISIBLE);
				        			TextView sixthdayCoinsTv2 = (TextView) contentView.findViewById(R.id.largeboard2coinsTv2);
				        			sixthdayCoinsTv2.setVisibility(View.VISIBLE);
				        			TextView sixthdayDiamondsTv1 = (TextView) contentView.findViewById(R.id.largeboard2diamondsTv1);
				        			sixthdayDiamondsTv1.setText("+" + item.pkGift);
				        			sixthdayDiamondsTv1.setVisibility(View.VISIBLE);
				        			TextView sixthdayDiamondsTv2 = (TextView) contentView.findViewById(R.id.largeboard2diamondsTv2);
				        			sixthdayDiamondsTv2.setText("");
				        			sixthdayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold == 0 && item.giftVoucher != 0 && item.pkGift != 0){
    								sixthdayBoardIv.setBackgroundResource(R.drawable.largeboard2_enabled);
    								ImageView sixthdayIv2 = (ImageView) contentView.findViewById(R.id.sixthdayIv2);
				        			ViewScaleHelper.setViewSize(136, 121, sixthdayIv2);
				        			sixthdayIv2.setVisibility(View.VISIBLE);
				        			ImageView sixthdayIv3 = (ImageView) contentView.findViewById(R.id.sixthdayIv3);
				        			ViewScaleHelper.setViewSize(136, 121, sixthdayIv3);
				        			sixthdayIv3.setVisibility(View.VISIBLE);
				        			
				        			TextView sixthdayCoinsTv1 = (TextView) contentView.findViewById(R.id.largeboard2coinsTv1);
				        			sixthdayCoinsTv1.setText(item.giftVoucher + "");
				        			sixthdayCoinsTv1.setVisibility(View.VISIBLE);
				        			TextView sixthdayCoinsTv2 = (TextView) contentView.findViewById(R.id.largeboard2coinsTv2);
				        			sixthdayCoinsTv2.setText("");
				        			sixthdayCoinsTv2.setVisibility(View.VISIBLE);
				        			TextView sixthdayDiamondsTv1 = (TextView) contentView.findViewById(R.id.largeboard2diamondsTv1);
				        			sixthdayDiamondsTv1.setText("+" + item.pkGift);
				        			sixthdayDiamondsTv1.setVisibility(View.VISIBLE);
				        			TextView sixthdayDiamondsTv2 = (TextView) contentView.findViewById(R.id.largeboard2diamondsTv2);
				        			sixthdayDiamondsTv2.setText("");
				        			sixthdayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher != 0 && item.pkGift != 0){
    								RelativeLayout sixthdayRl = (RelativeLayout) contentView.findViewById(R.id.sixthdayRl);
    								sixthdayRl.setVisibility(View.VISIBLE);
                					
    								ImageView sixthdaykcoinIv = (ImageView) contentView.findViewById(R.id.sixthdaykcoinIv);
        				    		ViewScaleHelper.setViewSize(96, 85, sixthdaykcoinIv);
        				    		TextView sixthdaykcoinTv1 = (TextView) contentView.findViewById(R.id.sixthdaykcoinTv1);
        							sixthdaykcoinTv1.setText(item.gold + "");
        							
        							ImageView sixthdaykdiamondIv = (ImageView) contentView.findViewById(R.id.sixthdaykdiamondIv);
        				    		ViewScaleHelper.setViewSize(96, 85, sixthdaykdiamondIv);
        				    		TextView sixthdaykdiamondTv1 = (TextView) contentView.findViewById(R.id.sixthdaykdiamondTv1);
        					        sixthdaykdiamondTv1.setText(item.giftVoucher + "");
        					        
        					        ImageView sixthdaygiftcertiIv = (ImageView) contentView.findViewById(R.id.sixthdaygiftcertiIv);
        					        ViewScaleHelper.setViewSize(96, 85, sixthdaygiftcertiIv);
        					        TextView sixthdaygiftcertiTv1 = (TextView) contentView.findViewById(R.id.sixthdaygiftcertiTv1);
        					        sixthdaygiftcertiTv1.setText(item.pkGift + "");
    							}else{
    								MyToast.createToast(activity, "", Toast.LENGTH_SHORT).show();
    							}
    						}else if(item.id == 7){
    							if(item.giftVoucher == 0 && item.gold != 0 && item.pkGift == 0){
    								ImageView seventhdayIv = (ImageView) contentView.findViewById(R.id.seventhdayIv);
    								ViewScaleHelper.setViewSizeFromResource(r, seventhdayIv, R.drawable.ic_manykcoins);
    								seventhdayIv.setVisibility(View.VISIBLE);
    			        			TextView seventhdayTv1 = (TextView) contentView.findViewById(R.id.largeboard3diamondcoinTv1);
    								seventhdayTv1.setText(item.gold + "");
    								seventhdayTv1.setVisibility(View.VISIBLE);
    			        			TextView seventhdayTv2 = (TextView) contentView.findViewById(R.id.largeboard3diamondcoinTv2);
    								seventhdayTv2.setText("");
    								seventhdayTv2.setVisibility(View.VISIBLE);
    							}else if(item.giftVoucher != 0 && item.gold == 0 && item.pkGift == 0){
    								ImageView seventhdayIv = (ImageView) contentView.findViewById(R.id.seventhdayIv);
    								seventhdayIv.setBackgroundResource(R.drawable.ic_manykdiamonds);
    								ViewScaleHelper.setViewSizeFromResource(r, seventhdayIv, R.drawable.ic_manykdiamonds);
    								seventhdayIv.setVisibility(View.VISIBLE);
    			        			TextView seventhdayTv1 = (TextView) contentView.findViewById(R.id.largeboard3diamondcoinTv1);
    								seventhdayTv1.setText(item.giftVoucher + "");
    								seventhdayTv1.setVisibility(View.VISIBLE);
    			        			TextView seventhdayTv2 = (TextView) contentView.findViewById(R.id.largeboard3diamondcoinTv2);
    								seventhdayTv2.setText("");
    								seventhdayTv2.setVisibility(View.VISIBLE);
    							}else if(item.giftVoucher == 0 && item.gold == 0 && item.pkGift != 0){
    								ImageView seventhdayIv = (ImageView) contentView.findViewById(R.id.seventhdayIv);
    								seventhdayIv.setBackgroundResource(R.drawable.ic_giftcertificate);
    								ViewScaleHelper.setViewSizeFromResource(r, seventhdayIv, R.drawable.ic_giftcertificate);
    								seventhdayIv.setVisibility(View.VISIBLE);
    			        			TextView seventhdayTv1 = (TextView) contentView.findViewById(R.id.largeboard3diamondcoinTv1);
    								seventhdayTv1.setText(item.pkGift + "");
    								seventhdayTv1.setVisibility(View.VISIBLE);
    			        			TextView seventhdayTv2 = (TextView) contentView.findViewById(R.id.largeboard3diamondcoinTv2);
    								seventhdayTv2.setText("");
    								seventhdayTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher != 0 && item.pkGift == 0){
    								seventhdayBoardIv.setBackgroundResource(R.drawable.largeboard2_enabled);
    								ImageView seventhdayIv1 = (ImageView) contentView.findViewById(R.id.seventhdayIv1);
    								ViewScaleHelper.setViewSize(136, 121, seventhdayIv1);
    								seventhdayIv1.setVisibility(View.VISIBLE);
    								ImageView seventhdayIv2 = (ImageView) contentView.findViewById(R.id.seventhdayIv2);
				        			ViewScaleHelper.setViewSize(136, 121, seventhdayIv2);
				        			seventhdayIv2.setVisibility(View.VISIBLE);
				        			
				        			TextView seventhdayCoinsTv1 = (TextView) contentView.findViewById(R.id.largeboard3coinsTv1);
				        			seventhdayCoinsTv1.setText(item.gold + "");
				        			seventhdayCoinsTv1.setVisibility(View.VISIBLE);
				        			TextView seventhdayCoinsTv2 = (TextView) contentView.findViewById(R.id.largeboard3coinsTv2);
				        			seventhdayCoinsTv2.setVisibility(View.VISIBLE);
				        			TextView seventhdayDiamondsTv1 = (TextView) contentView.findViewById(R.id.largeboard3diamondsTv1);
				        			seventhdayDiamondsTv1.setText("+" + item.giftVoucher);
				        			seventhdayDiamondsTv1.setVisibility(View.VISIBLE);
				        			TextView seventhdayDiamondsTv2 = (TextView) contentView.findViewById(R.id.largeboard3diamondsTv2);
				        			seventhdayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher == 0 && item.pkGift != 0){
    								seventhdayBoardIv.setBackgroundResource(R.drawable.largeboard2_enabled);
    								ImageView seventhdayIv1 = (ImageView) contentView.findViewById(R.id.seventhdayIv1);
    								ViewScaleHelper.setViewSize(136, 121, seventhdayIv1);
    								seventhdayIv1.setVisibility(View.VISIBLE);
				        			ImageView seventhdayIv3 = (ImageView) contentView.findViewById(R.id.seventhdayIv3);
				        			ViewScaleHelper.setViewSize(136, 121, seventhdayIv3);
				        			seventhdayIv3.setVisibility(View.VISIBLE);
				        			
				        			TextView seventhdayCoinsTv1 = (TextView) contentView.findViewById(R.id.largeboard3coinsTv1);
				        			seventhdayCoinsTv1.setText(item.gold + "");
				        			seventhdayCoinsTv1.setVisibility(View.VISIBLE);
				        			TextView seventhdayCoinsTv2 = (TextView) contentView.findViewById(R.id.largeboard3coinsTv2);
				        			seventhdayCoinsTv2.setVisibility(View.VISIBLE);
				        			TextView seventhdayDiamondsTv1 = (TextView) contentView.findViewById(R.id.largeboard3diamondsTv1);
				        			seventhdayDiamondsTv1.setText("+" + item.pkGift);
				        			seventhdayDiamondsTv1.setVisibility(View.VISIBLE);
				        			TextView seventhdayDiamondsTv2 = (TextView) contentView.findViewById(R.id.largeboard3diamondsTv2);
				        			seventhdayDiamondsTv2.setText("");
				        			seventhdayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold == 0 && item.giftVoucher != 0 && item.pkGift != 0){
    								seventhdayBoardIv.setBackgroundResource(R.drawable.largeboard2_enabled);
    								ImageView seventhdayIv2 = (ImageView) contentView.findViewById(R.id.seventhdayIv2);
				        			ViewScaleHelper.setViewSize(136, 121, seventhdayIv2);
				        			seventhdayIv2.setVisibility(View.VISIBLE);
				        			ImageView seventhdayIv3 = (ImageView) contentView.findViewById(R.id.seventhdayIv3);
				        			ViewScaleHelper.setViewSize(136, 121, seventhdayIv3);
				        			seventhdayIv3.setVisibility(View.VISIBLE);
				        			
				        			TextView seventhdayCoinsTv1 = (TextView) contentView.findViewById(R.id.largeboard3coinsTv1);
				        			seventhdayCoinsTv1.setText(item.giftVoucher + "");
				        			seventhdayCoinsTv1.setVisibility(View.VISIBLE);
				        			TextView seventhdayCoinsTv2 = (TextView) contentView.findViewById(R.id.largeboard3coinsTv2);
				        			seventhdayCoinsTv2.setText("");
				        			seventhdayCoinsTv2.setVisibility(View.VISIBLE);
				        			TextView seventhdayDiamondsTv1 = (TextView) contentView.findViewById(R.id.largeboard3diamondsTv1);
				        			seventhdayDiamondsTv1.setText("+" + item.pkGift);
				        			seventhdayDiamondsTv1.setVisibility(View.VISIBLE);
				        			TextView seventhdayDiamondsTv2 = (TextView) contentView.findViewById(R.id.largeboard3diamondsTv2);
				        			seventhdayDiamondsTv2.setText("");
				        			seventhdayDiamondsTv2.setVisibility(View.VISIBLE);
    							}else if(item.gold != 0 && item.giftVoucher != 0 && item.pkGift != 0){
    								RelativeLayout seventhdayRl = (RelativeLayout) contentView.findViewById(R.id.seventhdayRl);
                					seventhdayRl.setVisibility(View.VISIBLE);
                					
    								ImageView seventhdaykcoinIv = (ImageView) contentView.findViewById(R.id.seventhdaykcoinIv);
        				    		ViewScaleHelper.setViewSize(96, 85, seventhdaykcoinIv);
        				    		TextView seventhdaykcoinTv1 = (TextView) contentView.findViewById(R.id.seventhdaykcoinTv1);
        							seventhdaykcoinTv1.setText(item.gold + "");

        							ImageView seventhdaykdiamondIv = (ImageView) contentView.findViewById(R.id.seventhdaykdiamondIv);
        				    		ViewScaleHelper.setViewSize(96, 85, seventhdaykdiamondIv);
        				    		TextView seventhdaykdiamondTv1 = (TextView) contentView.findViewById(R.id.seventhdaykdiamondTv1);
        					        seventhdaykdiamondTv1.setText(item.giftVoucher + "");
        					        
        					        ImageView seventhdaygiftcertiIv = (ImageView) contentView.findViewById(R.id.seventhdaygiftcertiIv);
        					        ViewScaleHelper.setViewSize(96, 85, seventhdaygiftcertiIv);
        					        TextView seventhdaygiftcertiTv1 = (TextView) contentView.findViewById(R.id.seventhdaygiftcertiTv1);
        					        seventhdaygiftcertiTv1.setText(item.pkGift + "");
    							}else{
    								MyToast.createToast(activity, "", Toast.LENGTH_SHORT).show();
    							}
    						}
    					}
                	}
					// This block sits outside both response branches. runOnUiThread puts show2,
					// which adds the popup window, on the main thread, whichever thread delivered
					// the callback.
					activity.runOnUiThread(new Runnable(){
		        		@Override
						public void run() {
		        			activity.popup.show2();
		        			// Background music starts only when the application-wide musicEnabled
		        			// flag is set; otherwise the popup opens silently.
		        			if(MyApplication.instance.musicEnabled)
		    					MyApplication.instance.setBgMusicPlaying(true);
		        		}
		        	});
                }
            });
        	
        	// The inflated view becomes the popup's content as the last step of initView, after
        	// the request has been posted.
        	this.setContentView(contentView);
    	}
    	
    	/**
    	 * 显示一个窗幕
    	 */
    	public void show2(){
    		// Centres the full-screen popup over the activity's decor view with zero offsets. This
    		// is the only place in the file that makes the popup visible, and it is called from
    		// the reward-list callback.
    		this.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    	}
    }
}
