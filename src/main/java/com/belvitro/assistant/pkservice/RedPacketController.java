/*
 * Shows a received red packet in a full-screen popup and reports the user's choice through
 * PkClient: 1 to open the packet and 0 to give it up. When the server's split result arrives, it
 * animates the packet open. showRedPacket inflates the popup and caches its views in fields, and
 * splitRedPacket later reads those same fields. For that reason splitRedPacket only works after
 * showRedPacket and after the icon tap has started the coin animation. giveUpRedPacket lets
 * callers close a pending, unopened packet from outside the popup. Instances are created only
 * through Builder.
 */
package com.belvitro.assistant.pkservice;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.belvitro.assistant.pkservice.model.RecvPkRedPacket;
import com.belvitro.assistant.pkservice.model.RecvPkRedPacketSplited;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.ViewScaleHelper;

/*
 * 红包操作封装
 */
public class RedPacketController{

	private Activity activity;
	/**
	 * The constructor is private, so Builder.build is the only way to create an instance.
	 */
	private RedPacketController(Builder builder){
		this.activity = builder.activity;
		this.client = builder.client;
	}
	
	private PkClient client;
	private PopupWindow popupWindowRed;
	
    private ImageView imgIcon;
    private View helperViewTop,helperViewBottom,viewAfter,viewBefore;
	/**
	 * hasSplit becomes true once the icon is tapped for the current popup and is reset by each
	 * showRedPacket. It decides whether closing the popup also sends a give-up.
	 */
	private boolean hasSplit = false;
	/**
	 * viewRed is the root of the current popup. It is null until the first showRedPacket, and
	 * splitRedPacket does nothing while it is null.
	 */
	private  View viewRed;
	/**
	 * 显示红包
	 */
	@SuppressLint("InflateParams")
	public void showRedPacket(RecvPkRedPacket pkred) {
		// A null packet shows nothing, and pkred.info must not be null.
		if (pkred != null) {
			hasSplit = false;
			viewRed = activity.getLayoutInflater().inflate(
					R.layout.item_pkmyredpacket, null);
			viewRed.setVisibility(View.VISIBLE);
			TextView tvcontentbefore = (TextView) viewRed
					.findViewById(R.id.tvcontentbefore);
			RichTextHelper.setRichText(activity, pkred.info.content, true, "0", tvcontentbefore, false, false, null);
			helperViewTop = viewRed
					.findViewById(R.id.helperViewTop);
			helperViewBottom = viewRed
					.findViewById(R.id.helperViewBottom);

			viewBefore = viewRed.findViewById(R.id.rlbefore);
			viewAfter = viewRed.findViewById(R.id.rlafter);
			viewAfter.setVisibility(View.GONE);
			viewBefore.setVisibility(View.VISIBLE);

			View view = viewRed.findViewById(R.id.relredpacket);

			imgIcon = (ImageView) viewRed.findViewById(R.id.imgicon);
			imgIcon.setClickable(true);
			igvpacketbefore = (ImageView) viewRed
					.findViewById(R.id.igvpacketbefore);
			// An awardType of 1 gives the lucky style and 2 gives the face style. Any other value
			// keeps whatever images and texts the layout defines, and the icon stays clickable.
			if (pkred.info.awardType == 1) {// 幸运
				imgIcon.setImageResource(R.drawable.icon1);
				igvpacketbefore
						.setImageResource(R.drawable.redpacket_packet_before_lucky);
				((TextView) viewRed.findViewById(R.id.tvredtitlebefore))
						.setText("幸运红包");
				((TextView) viewRed.findViewById(R.id.tvredtitlbeforesmall))
						.setText("人品爆发捡到幸运红包！拆开就有奖品拿！");
				((TextView) viewRed.findViewById(R.id.tvcontentafter))
						.setText("duang~刷脸认证成功！");
			} else if (pkred.info.awardType == 2) {// 看脸
				imgIcon.setImageResource(R.drawable.iconsplit);
				igvpacketbefore
						.setImageResource(R.drawable.redpacket_packet_before);
				((TextView) viewRed.findViewById(R.id.tvredtitlebefore))
						.setText("看脸红包");
				((TextView) viewRed.findViewById(R.id.tvredtitlbeforesmall))
						.setText("神秘礼物一枚，你不想拆开看看吗？");
				((TextView) viewRed.findViewById(R.id.tvcontentafter))
						.setText("duang~刷脸认证成功！");
			}

			igvpacketafter = (ImageView) viewRed
					.findViewById(R.id.igvpacketafter);

			ViewScaleHelper.setViewSizeFromResource(activity.getResources(), view,
					R.drawable.redpacket_bg_before);
			ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
					imgIcon, R.drawable.icon1);
			ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
					igvpacketbefore, R.drawable.redpacket_packet_before);
			ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
					igvpacketafter, R.drawable.redpacket_packet_after);

			ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
					viewRed.findViewById(R.id.imgcloseafter),
					R.drawable.redpacket_close_btn2);
			ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
					viewRed.findViewById(R.id.imgclosebefore),
					R.drawable.redpacket_close_btn2);
			ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
					viewRed.findViewById(R.id.imgguian),
					R.drawable.redpacket_guian_btn2);
			ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
					viewRed.findViewById(R.id.laywhite),
					R.drawable.redpacket_bg_before);
			ViewScaleHelper.setViewSizeFromResource(activity.getResources(),
					viewRed.findViewById(R.id.imgredpacketwritebottom),
					R.drawable.redpacketwritebottom);
			// The bottom image stays invisible until the split animation shows it, 50 ms after the
			// margin animations start.
			viewRed.findViewById(R.id.imgredpacketwritebottom).setVisibility(
					View.INVISIBLE);

			// Closing before opening sends sendSplitRedPacket(0) as a give-up, while closing after
			// opening only dismisses the popup. ClickUtil.isFastClick drops quick repeated taps
			// here and in the other handlers.
			viewRed.findViewById(R.id.imgclosebefore).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!ClickUtil.isFastClick()) {
								if (!hasSplit) {
									client.sendSplitRedPacket(0);
								}
								windowRedDismiss();
							}
						}
					});

			viewRed.findViewById(R.id.imgcloseafter).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!ClickUtil.isFastClick()) {

								windowRedDismiss();
							}
						}
					});

			viewRed.findViewById(R.id.imgguian).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!ClickUtil.isFastClick()) {
								windowRedDismiss();
							}
						}
					});

			// The icon disables itself so a second tap can't send again, then sends 1 and sets
			// hasSplit. It swaps in redpacketjinbi and casts that to AnimationDrawable, so the
			// resource must be an animation drawable or the cast throws a ClassCastException.
			imgIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!ClickUtil.isFastClick()) {
						imgIcon.setClickable(false);
						client.sendSplitRedPacket(1);
						hasSplit = true;
						imgIcon.setImageResource(R.drawable.redpacketjinbi);
						animationDrawable = (AnimationDrawable) imgIcon
								.getDrawable();
						animationDrawable.start();
					}
				}
			});

			viewAfter.setVisibility(View.GONE);
			viewBefore.setVisibility(View.VISIBLE);

			// The popup fills the screen and is centred, anchored on its own content view.
			popupWindowRed = new PopupWindow(viewRed,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	        popupWindowRed.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
			popupWindowRed.showAtLocation(viewRed, Gravity.CENTER, 0, 0);
		}

	}
	
	/**
	 * Does nothing when no popup was ever created or the popup is already closed.
	 */
	private void windowRedDismiss() {
		if (popupWindowRed != null && popupWindowRed.isShowing()) {
			popupWindowRed.dismiss();
		}
	}
	private ImageView igvpacketbefore;
	private ImageView igvpacketafter;
	/**
	 * animationDrawable is assigned only by the icon tap, and splitRedPacket's delayed step calls
	 * isRunning on it.
	 */
	private AnimationDrawable animationDrawable;
	/**
	 * 进行红包拆了后的显示
	 */
	public void splitRedPacket(RecvPkRedPacketSplited pkred) {
		if (viewRed != null) {
		    // When awardValue is positive, the "&value&" placeholder is replaced with the number.
		    // For example, "win &value& coins" with a value of 50 shows "win 50 coins". Otherwise
		    // the content is shown as it is, with any placeholder left in place.
		    if( pkred.info.awardValue >0) {
                ((TextView) viewRed.findViewById(R.id.tvcontentaftersmall)).setText(
                        pkred.info.content.replace("&value&", "" + pkred.info.awardValue));
            }else
            {
                ((TextView) viewRed.findViewById(R.id.tvcontentaftersmall)).setText(pkred.info.content);
            }
			// new Handler() binds to the calling thread's looper, so this must run on a looper
			// thread such as the UI thread. The 500 ms delay lets the coin animation play before
			// the packet opens.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				private void btn() {
					if (animationDrawable.isRunning()) {
						animationDrawable.stop();
					}
					// btn stops the coins and hides the icon. Over 50 ms each, it moves the top
					// helper's top margin from its current value to 300 and the bottom helper's
					// bottom margin to -200, pulling the two halves apart.
					imgIcon.setVisibility(View.GONE);
					final RelativeLayout.LayoutParams topLp = (RelativeLayout.LayoutParams) helperViewTop.getLayoutParams();
					final RelativeLayout.LayoutParams bottomLp = (RelativeLayout.LayoutParams) helperViewBottom.getLayoutParams();

					ValueAnimator ani = ValueAnimator.ofFloat(topLp.topMargin, 300);
                    helperViewTop.setVisibility(View.VISIBLE);
                    helperViewBottom.setVisibility(View.VISIBLE);
					viewRed.findViewById(R.id.helperViewCeter).setVisibility(View.VISIBLE);

					ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							topLp.topMargin = ((Float) animation
									.getAnimatedValue()).intValue();
							helperViewTop.setLayoutParams(topLp);
							// bottomLp is applied again on every frame of the top animation, not
							// only from aniB.
							helperViewBottom.setLayoutParams(bottomLp);
						}
					});
					ani.setDuration(50).start();

					ValueAnimator aniB = ValueAnimator.ofFloat(bottomLp.bottomMargin, -200);
					aniB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							bottomLp.bottomMargin = ((Float) animation
									.getAnimatedValue()).intValue();
							helperViewBottom.setLayoutParams(bottomLp);
						}
					});
					aniB.setDuration(50).start();

                    // This 50 ms delay matches the margin animations' duration, so the bottom
                    // image appears as they end.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            viewRed.findViewById(R.id.imgredpacketwritebottom).setVisibility(View.VISIBLE);
                        }
                    }, 50);
				}

				@Override
				public void run() {
					btn();
					// First the halves are split, then the unopened side fades. Only when that
					// fade ends is the opened side shown, with the packet image sliding and the
					// opened side fading in.
					Animation alp01 = AnimationUtils.loadAnimation(activity,
							R.anim.activity_alpha_action_in_02);
					alp01.setFillAfter(true);
					alp01.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The unopened side is set to alpha 0 and GONE only after its fade
							// finishes, so it never disappears partway through the animation.
							viewBefore.setAlpha(0);
							viewAfter.setVisibility(View.VISIBLE);
							viewBefore.setVisibility(View.GONE);
							Animation translateAnimation = AnimationUtils
									.loadAnimation(activity,
											R.anim.translate_anim);
							translateAnimation.setFillAfter(true);
							igvpacketafter.startAnimation(translateAnimation);

							Animation alp02 = AnimationUtils
									.loadAnimation(activity,
											R.anim.activity_alpha_action_in_icon);
							alp02.setFillAfter(true);
							viewAfter.startAnimation(alp02);
						}
					});
					viewBefore.startAnimation(alp01);
				}
			}, 500);

		}
	}
	
	/** 放弃领红包
	 * 
	 * @return false 表示已放弃并关闭红包窗口，true 表示没有待处理的红包窗口
	 */
	public boolean giveUpRedPacket()
	{
		// The give-up is sent only when the popup is showing, the packet is unopened and client is
		// not null. For example, after the icon tap hasSplit is true, so the method sends nothing
		// and returns true.
		boolean isclose = false;
		if (popupWindowRed != null && popupWindowRed.isShowing()
				&& !hasSplit && client != null)// 已经弹出来，且未拆时
		{
			client.sendSplitRedPacket(0);
			popupWindowRed.dismiss();
		}else
		{
			isclose =  true;
		}
		return isclose;
	}
	
	//构造类
	public static class Builder{
		private Activity activity;
		private PkClient client;
		/**
		 * The Builder stores the activity and client as given and does no checks.
		 */
		public Builder(Activity activity,PkClient client){
			this.activity = activity;
			this.client = client;
		}
		public RedPacketController build(){
			return new RedPacketController(this);
		}
	}
}
