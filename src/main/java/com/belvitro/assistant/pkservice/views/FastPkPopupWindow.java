/*
 * Drives a quick-match search screen in a full-screen popup. matchFastPkNow() lays out the search
 * row and both head panels and plays a slide-in and badge animation. It then starts a 200 ms
 * ticker on a shared scheduled executor, which hops to the UI thread to cycle images and update
 * the elapsed-time label. After a random 1 to 3 seconds the ticker calls onFastPkMatched once. The
 * caller then passes the opponent to beginFastPk(), which freezes the opponent head and calls
 * onFastPkStart three seconds later; cancelFastPk() instead notifies onFastPkCanceled and
 * dismisses.
 */
package com.belvitro.assistant.pkservice.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.pkservice.model.RecvSendFastPk;
import com.belvitro.assistant.pkservice.util.PkAnimScheduledExecutor;
import com.belvitro.assistant.util.BitmapCache;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.HeadImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class FastPkPopupWindow extends PopupWindow {

		private OnFastPkListener onFastPkListener = null;
		/**
		 * Set true when a search starts and false on cancel or once an opponent arrives; a tick
		 * swaps the opponent head and plays the change sound only while it is true.
		 */
		private volatile boolean bFindingFastpk=false;
		private View rootView = null;
		private Activity activity = null;

		public FastPkPopupWindow(Activity activity, OnFastPkListener onFastPkListener) {
			this.activity = activity;
			this.onFastPkListener = onFastPkListener;
			initView();
		}

		/**
		 * Handle to the running ticker; each matchFastPkNow() cancels the previous one before
		 * storing a new one, so this popup runs at most one ticker at a time.
		 */
		private ScheduledFuture<?> fastpkFuture;
		private ScheduledExecutorService scheduledExec;

		@SuppressLint("InflateParams")
		private void initView() {
			rootView = LayoutInflater.from(activity).inflate(R.layout.item_fastpk, null);

			ViewScaleHelper.scaleViewTreeAndFont(rootView.getResources(), rootView);

			// Stops the ticker on any dismissal, not only through cancelFastPk(), so ticks stop
			// updating views of a hidden popup.
			setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					if (fastpkFuture != null) {
						fastpkFuture.cancel(true);
					}
				}
			});
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
			setTouchable(true);
			setContentView(rootView);
		}

		public void show() {
			this.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}

		/**
		 * Stops the ticker without dismissing the popup or notifying the listener.
		 */
		public void cancel(){
			if (fastpkFuture != null) {
				fastpkFuture.cancel(true);
			}
		}
		
		@SuppressWarnings("deprecation")
		@SuppressLint("ClickableViewAccessibility")
		public void matchFastPkNow() {
			RelativeLayout layfastpk = (RelativeLayout) rootView.findViewById(R.id.layfastpk);
			layfastpk.setVisibility(View.VISIBLE);
			
			final LinearLayout layfastpkfind = (LinearLayout) rootView.findViewById(R.id.layfind);
			
			// Consuming every touch keeps taps on the overlay from reaching views underneath,
			// while the cancel button inside it still receives its own clicks first.
			layfastpk.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});

			// Thirteen frames, the last three repeating fastpk_char11. layfind needs at least this
			// many children: getChildAt returns null past the end, and setScaleX here or in the
			// ticker would then throw.
			final int[] findid = { R.drawable.fastpk_char1, R.drawable.fastpk_char2, R.drawable.fastpk_char3,
					R.drawable.fastpk_char4, R.drawable.fastpk_char5, R.drawable.fastpk_char6, R.drawable.fastpk_char7,
					R.drawable.fastpk_char8, R.drawable.fastpk_char9, R.drawable.fastpk_char10, R.drawable.fastpk_char11,
					R.drawable.fastpk_char11, R.drawable.fastpk_char11, };
			for (int i = 0; i < findid.length; i++) {
				final ImageView img = (ImageView) layfastpkfind.getChildAt(i);
				ViewScaleHelper.setViewSizeFromResource(activity.getResources(), img, findid[i]);

				img.setScaleX(0.9f);
				img.setScaleY(0.9f);
			}

			// Seven badge frames decoded anew on each call; the ticker shows them in turn on
			// imgvs.
			final Bitmap[] imgvsid = { BitmapFactory.decodeResource(activity.getResources(), R.drawable.fastpkvs01),
					BitmapFactory.decodeResource(activity.getResources(), R.drawable.fastpkvs02),
					BitmapFactory.decodeResource(activity.getResources(), R.drawable.fastpkvs03),
					BitmapFactory.decodeResource(activity.getResources(), R.drawable.fastpkvs04),
					BitmapFactory.decodeResource(activity.getResources(), R.drawable.fastpkvs05),
					BitmapFactory.decodeResource(activity.getResources(), R.drawable.fastpkvs06),
					BitmapFactory.decodeResource(activity.getResources(), R.drawable.fastpkvs07), };

			
			final TextView txtwait = (TextView) layfastpk.findViewById(R.id.txtwait);
			txtwait.setText("等待时间 00:00");
			txtwait.setVisibility(View.VISIBLE);
			
			// Start time, in epoch milliseconds, for both the elapsed label and the match delay.
			final long nFastPkTime = new java.util.Date().getTime();

			layfastpkfind.setVisibility(View.VISIBLE);

			final ImageView imgcharstart=(ImageView)rootView.findViewById(R.id.imgcharstart);
			
			View layvs = rootView.findViewById(R.id.layvs);
			ViewScaleHelper.setViewSizeFromResource(activity.getResources(), layvs, R.drawable.fastpkbg);
			imgcharstart.setVisibility(View.INVISIBLE);
			
			HeadImageView imgheadme = (HeadImageView) rootView.findViewById(R.id.imgheadme);
			imgheadme.maskBitmap=BitmapCache.instance.getBitmapResource(activity.getResources(), R.drawable.fastpkheadmask);
			ViewScaleHelper.setAbsoluteLayoutBounds(imgheadme, 115, 30, 259, 293);
			ImageLoaderUtils.loadImage(JSONConfig._instance.source + MyUserInfo._currentUser.data.icon, imgheadme, 9);
			
			
			ViewScaleHelper.setAbsoluteLayoutBounds(rootView.findViewById(R.id.imgheadmebg), 0, 0, 501, 337);
			ViewScaleHelper.setAbsoluteLayoutBounds(rootView.findViewById(R.id.Imgheadtobg), 0, 0, 501, 337);

			final HeadImageView imgto = (HeadImageView) rootView.findViewById(R.id.imgheadto);
			imgto.maskBitmap=imgheadme.maskBitmap;
			ViewScaleHelper.setAbsoluteLayoutBounds(imgto, 130, 16, 259, 293);
			
			final ImageView imgvs = (ImageView) rootView.findViewById(R.id.imgvs);
			ViewScaleHelper.setViewSizeFromResource(activity.getResources(), imgvs, R.drawable.fastpkvs01);
			imgvs.setVisibility(View.INVISIBLE);

			RelativeLayout laydesc = (RelativeLayout) rootView.findViewById(R.id.laydesc);
			ViewScaleHelper.setViewSizeFromResource(activity.getResources(), laydesc, R.drawable.fastpktextbg);
			laydesc.setVisibility(View.INVISIBLE);
			
			
			final Button btnCancelFastpk = (Button) layfastpk.findViewById(R.id.btncancel);
			ViewScaleHelper.setViewSizeFromResource(activity.getResources(), btnCancelFastpk,
					R.drawable.fastpkcancel);
			btnCancelFastpk.setEnabled(true);
			btnCancelFastpk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelFastPk();
				}
			});

			AbsoluteLayout layheadme = (AbsoluteLayout) rootView.findViewById(R.id.layheadme);
			AbsoluteLayout layheadto = (AbsoluteLayout) rootView.findViewById(R.id.layheadto);
			
			bFindingFastpk=true;
			
			// Both head panels slide in from one 501-unit panel width off screen, scaled by
			// Constant.widthScale (2.0 gives a start offset of 1002 px), over 500 ms; fill-after
			// keeps them at rest afterwards.
			TranslateAnimation anileft = new TranslateAnimation((int) (-501 * Constant.widthScale), 0, 0, 0);
			anileft.setDuration(500);
			anileft.setFillAfter(true);

			layheadme.startAnimation(anileft);
			TranslateAnimation aniright = new TranslateAnimation((int) (501 * Constant.widthScale), 0, 0, 0);
			aniright.setDuration(500);
			aniright.setFillAfter(true);
			// When the right panel lands, the VS badge grows from 0.1 to 1.3 of its size in 500
			// ms, then settles from 1.3 to 1.0 in 300 ms, both scaled about its centre.
			aniright.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					ScaleAnimation vsani = new ScaleAnimation(0.1f, 1.3f, 0.1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					vsani.setDuration(500);
					vsani.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							ScaleAnimation vsani = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF,
									0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
							vsani.setDuration(300);
							imgvs.startAnimation(vsani);
						}
					});
					imgvs.startAnimation(vsani);
					imgvs.setVisibility(View.VISIBLE);
				}
			});
			layheadto.startAnimation(aniright);

			// Cancels a ticker left by an earlier call before a new one is scheduled.
			if (fastpkFuture != null) {
				fastpkFuture.cancel(true);
			}

			if (scheduledExec == null) {
				scheduledExec = PkAnimScheduledExecutor.getInstance();
			}

			// Loads head/1.png to head/26.png from assets once per popup instance and applies the
			// opponent view's mask to each; file i goes to slot i-1, so slots 0 to 25 are filled.
			if (bmphead == null) {
				bmphead=new Bitmap[26];
				
				AssetManager assets=activity.getAssets();
		        BitmapFactory.Options options1 = new BitmapFactory.Options();
		        for (int i=1;i<=26;i++){
			        String filename = i+".png";
			        InputStream is = null;
					try {
						is = assets.open("head/"+filename);
					} catch (IOException e) {
						e.printStackTrace();
					}
			        bmphead[i-1] = BitmapFactory.decodeStream(is, null, options1);
			        if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
			        }
			        bmphead[i-1]=imgto.applyMask(bmphead[i-1]);
				}
			}

			

			// Runs on the UI thread on every tick; one instance is reused, so its counters carry
			// over between ticks.
			class TimerRunnable implements Runnable {

				public int waitTime;

				public boolean bSended = false;

				public int iFindChar = 0;
				public int iPk = 0;
				public int iHeadTo = 0;
				
				@SuppressLint("DefaultLocale")
				@Override
				public void run() {
					ImageView img = (ImageView) layfastpkfind.getChildAt(iFindChar);

					// 恢复原来图片状态(scale小点)
					img.setScaleX(0.9f);
					img.setScaleY(0.9f);

					// 当前需要放大的图片
					iFindChar = (iFindChar + 1)%findid.length;
					img = (ImageView) layfastpkfind.getChildAt(iFindChar);
					img.setScaleX(1);
					img.setScaleY(1);

					imgvs.setImageBitmap(imgvsid[iPk]);
					iPk = (iPk + 1)%imgvsid.length;

					if(bFindingFastpk){
						imgto.setImageBitmapOrig(bmphead[iHeadTo]);
						MyApplication.instance.playSound(MyApplication.instance.fastPkHeadChangeSoundId);
						iHeadTo = (iHeadTo + 1)%bmphead.length;
					}
					
					// Elapsed time drives the label: 125400 ms gives 125 s, so nMin is 2 and
					// nSecond 5, shown as 02:05.
					final long nCurTime = new java.util.Date().getTime();

					long nMinSec = nCurTime - nFastPkTime;

					int nSecond = (int) (nMinSec / 1000);

					int nMin = nSecond / 60;
					nSecond = nSecond % 60;

					String str = String.format("%02d:%02d", nMin, nSecond);

					txtwait.setText("等待时间 " + str);

					// bSended lets the match callback fire only once while ticks continue; the
					// Handler is created here on the UI thread, so the callback runs there after
					// this tick returns.
					if (!bSended && (nMinSec >= waitTime)) {
						bSended = true;

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								onFastPkListener.onFastPkMatched();
							}
						}, 0);

					}
				}
			}

			final TimerRunnable timerrun = new TimerRunnable();
			// Random delay in [1000, 3000) ms: a Math.random() of 0.25 gives 1500 ms, so the match
			// fires on the first tick at or past 1.5 s.
			timerrun.waitTime = (int) (Math.random() * 2000 + 1000);

			// Waits 200 ms, then ticks every 200 ms; the executor thread only posts the work,
			// because the views must be changed on the UI thread.
			fastpkFuture = scheduledExec.scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					activity.runOnUiThread(timerrun);
				}
			}, 200, 200, TimeUnit.MILLISECONDS);
		}

		/**
		 * Masked opponent heads, filled on the first matchFastPkNow() and reused after.
		 */
		private Bitmap[] bmphead=null;
		
		/**
		 * Does nothing when ClickUtil.isFastClick() returns true, so a quick repeat tap does not
		 * notify the listener twice.
		 */
		public void cancelFastPk() {
			LogUtil.debug("socket", "FastPkPopupWindow.cancelFastPk()");
			
			if (!ClickUtil.isFastClick()) {
				onFastPkListener.onFastPkCanceled();

				bFindingFastpk=false;
				
				if (fastpkFuture != null) {
					fastpkFuture.cancel(true);
				}

				dismiss();

			}
		}
		
		/**
		 * Switches from searching to the matched view: hides the search row and timer, fills the
		 * opponent card from pk.info, and loads the opponent icon. Clearing bFindingFastpk keeps
		 * later ticks from overwriting that icon; the ticker still cycles the badge until cancel()
		 * or dismissal.
		 */
		public void beginFastPk(final RecvSendFastPk pk){
			rootView.findViewById(R.id.imgcharstart).setVisibility(View.VISIBLE);
			
			rootView.findViewById(R.id.layfind).setVisibility(View.INVISIBLE);
			
			rootView.findViewById(R.id.txtwait).setVisibility(View.GONE);

			View laydesc=rootView.findViewById(R.id.laydesc);

			TextView txt1=(TextView)laydesc.findViewById(R.id.txtdesc1);
			TextView txt2=(TextView)laydesc.findViewById(R.id.txtdesc2);
			TextView txt3=(TextView)laydesc.findViewById(R.id.txtdesc3);
			
			txt1.setText("玩家"+pk.info.nickname+"说:");
			txt2.setText(pk.info.declaration);
			// Builds one line of stats from losecount, pkgold and pkcount.
			txt3.setText(pk.info.losecount+"人PK失败    K币"+pk.info.pkgold+"  "+pk.info.pkcount+"局");
			
			bFindingFastpk=false;
			
			ImageLoaderUtils.loadImage(JSONConfig._instance.source + pk.info.icon, (HeadImageView) rootView.findViewById(R.id.imgheadto), 9);

			laydesc.setVisibility(View.VISIBLE);
			
			// Disabled so the match cannot be cancelled during the three-second lead-in before
			// onFastPkStart.
			rootView.findViewById(R.id.btncancel).setEnabled(false);
			
			// The Handler binds to the calling thread's looper, so this must run on a thread that
			// has one, such as the UI thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onFastPkListener.onFastPkStart(pk.info.pkid);
				}
			}, 3000);
		}
	}
