/*
 * Shows the current user's own PK challenges as a paged, pull-to-refresh list inside a fragment,
 * where each row can expand to reveal a nested list of challengers. loadPage posts page requests
 * and appends the results to dataList. The outer adapter builds rows through getItemView, and each
 * row's ChallengerAdapter builds challenger rows through getChallengerView; both cache the built
 * views in viewCache. Tapping a row fetches its detail once, measures the popup height with
 * measureItemHeight, and animates the popup open or closed with animateExpand. A single-thread
 * scheduler posts a tick to the UI thread every second to refresh visible countdowns, and
 * onDestroyView stops it.
 */
package com.belvitro.assistant.match;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.GetPkDetail;
import com.belvitro.assistant.model.GetmyPk;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostgetMyPk;
import com.belvitro.assistant.model.PostgetPkDetail;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkservice.util.PkDataUtil;
import com.belvitro.assistant.util.ViewUtil;
import com.belvitro.assistant.util.ViewInflater;
import com.belvitro.assistant.util.ImageLoader;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.LoadingDialog;
import com.belvitro.assistant.view.PullToRefreshView;
import com.belvitro.assistant.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MyPkActivity extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Cap on the challenger rows counted into the expanded popup height. Beyond it the nested list
	 * has to scroll, and the touch listener in getItemView stops the outer list from taking the
	 * gesture.
	 */
	private final static int maxVisibleChallengers = 3;
	/**
	 * View references for one challenger row, stored as that row's tag. entrySize uses this tag
	 * type to tell challenger rows apart from PK rows.
	 */
	class ChallengerHolder {

		public HeadImageView myHead;
		public TextView myNick;
		public HeadImageView challengerHead;
		
		public TextView challengerNick;
		public TextView stateText;
		ImageView vsIcon;
		public ImageView myFailIcon;
		public ImageView challengerFailIcon;
	}

	/**
	 * View references for one PK row, set as the row's tag so that the item click listener and
	 * updateCountdown can reach its views from the on-screen child.
	 */
	class PkItemHolder {

		HeadImageView head;
		TextView gameName;
		TextView desc;
		TextView challengerName;
		TextView winText;
		TextView timeText;
		TextView stakeText;
		TextView roundText;
		TextView scoreText;
		ListView challengerList;
		View popupLayout;
		ChallengerAdapter challengerAdapter;
		protected View inningLayout;
		private TextView gameOverTime;
		int innings = 1;
	}

	/**
	 * Feeds one PK row's nested challenger list from item's detail array. item stays null until
	 * getItemView or measureItemHeight assigns it, and getCount reports 0 while item or its detail
	 * is null, so getView is not reached before detail exists.
	 */
	class ChallengerAdapter extends BaseAdapter {

		public GetmyPk.DATAList item;
		Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.mypkheadmask);
		public PkItemHolder holder;

		public ChallengerAdapter(PkItemHolder hd) {
			holder = hd;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// position indexes straight into the detail array, whose length getCount returns.
			GetPkDetail.DATA detail = item.GetDetail().data[position];
			return getChallengerView(item.id, position,item.pkScore ,detail,
					holder.challengerList);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return (item == null || item.GetDetail() == null) ? 0 : item.GetDetail().data.length;
		}

	}

	/**
	 * Decoded lazily by getItemView on first use and then shared by every PK row, like
	 * itemHeadMask and itemBackground below.
	 */
	Drawable inningBackground;

	/**
	 * Shown for the first page load. The first response, success or error, dismisses it and sets
	 * it to null, so later loads skip the dismiss.
	 */
	private Dialog busyDialog;
	/**
	 * These challenger-row resources are decoded together by the first getChallengerView call
	 * while bitmapsPending is true, and every challenger row reuses them.
	 */
	private Drawable challengeBackground;
	private Bitmap headMask;
	private Bitmap failBitmap;
	private Bitmap vsBitmap;
	private Bitmap winBitmap;
	private Bitmap loseBitmap;
	private Bitmap drawBitmap;
	private Bitmap refuseBitmap;
	private Bitmap headBgBitmap;
	private Bitmap gameListIcon;
	Bitmap itemHeadMask;
	Drawable itemBackground;

	/**
	 * Every PK entry loaded so far, in page order. It is cleared only when a successful response
	 * for page 1 arrives.
	 */
	private ArrayList<GetmyPk.DATAList> dataList = new ArrayList<GetmyPk.DATAList>();

	private PullToRefreshView refreshView;
	private ListView listView;

	/**
	 * Next page to request, starting at 1. It advances only after a successful response that
	 * carries data. totalPages comes from the last such response.
	 */
	private int pageIndex = 1;
	private int totalPages = 1;

	/**
	 * Formats the epoch-second createTime and endTime values as month, day, hour and minute for
	 * the range shown on finished PKs.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
	private boolean bitmapsPending = true;

	/**
	 * Cache of built row views. PK rows use the id as key (for example "42") and challenger rows
	 * use id and index (for example "42_1"), so the two kinds never collide. Capacity is one sixth
	 * of the maximum heap in bytes, weighed with the estimates from sizeOf. A cached view is
	 * returned as built, so its bound data stays until it is evicted.
	 */
	LruCache<String, View> viewCache = new LruCache<String, View>(
			(int) Runtime.getRuntime().maxMemory() / 6) {
		@Override
		protected void entryRemoved(boolean evicted, String key, View oldValue,
				View newValue) {
			onEntryRemoved(evicted, key, oldValue, newValue);
		}

		@Override
		protected int sizeOf(String key, View value) {
			return entrySize(key, value);
		};

		// Rough byte cost of a view. For a challenger row it is twice the head mask's size, for
		// its two heads, plus 5000; for a 100x100 ARGB_8888 mask that is 400*100*2+5000 = 85000. A
		// PK row costs the item mask's size plus 1000. Each mask is decoded before any view of its
		// kind is cached, so neither is null here.
		protected int entrySize(String key, View view) {
			Object holder = view.getTag();
			return (holder instanceof ChallengerHolder) ? headMask
					.getRowBytes() * headMask.getHeight() * 2 + 5000
					: itemHeadMask.getRowBytes() * itemHeadMask.getHeight()
							+ 1000;
		}

		// Evicted views are simply dropped; nothing else refers back to the cache.
		protected void onEntryRemoved(boolean evicted, String key,
				View oldValue, View newValue) {
		};
	};

	/**
	 * Returns the cached challenger view for this PK id and detail index, or inflates, binds and
	 * caches a new one. score is the PK's own score, shown under the current user's head. detail
	 * supplies the challenger's icon, score, state and id. setBackground below needs API 16, hence
	 * the lint suppression.
	 */
	@SuppressLint("NewApi")
	private View getChallengerView(int myPkID, final int detailIndex,int score,
			GetPkDetail.DATA detail, ViewGroup root) {
		// All challenger bitmaps are decoded on the first call only.
		if (bitmapsPending) {
			challengeBackground = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.mypkchallengebg));
			headMask = BitmapFactory.decodeResource(getResources(),
					R.drawable.mypkheadmask);
			failBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.mypkfail);
			vsBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.mypkvs);
			winBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.mypkwin);
			loseBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.mypklose);
			drawBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.mypkdraw);
			headBgBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.mypkheadbg);
			refuseBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.mypkrefuse);
			gameListIcon = BitmapFactory.decodeResource(getResources(),
					R.drawable.pk_gamelistico);
			bitmapsPending = false;
		}
		String key = myPkID + "_" + detailIndex;
		
		// On a cache hit none of the binding below runs, and the view comes back exactly as it was
		// first built.
		View convertView = viewCache.get(key);
		if (convertView == null) {
			ChallengerHolder holder;
			if (convertView == null) {
				convertView = ViewInflater.inflate(getActivity(),
						R.layout.item_mypk_challenger, root);
				holder = new ChallengerHolder();
				holder.myHead = (HeadImageView) convertView
						.findViewById(R.id.imgme);
				holder.myHead.maskBitmap = headMask;
				holder.myHead.setImageBitmap(gameListIcon);
				holder.myNick = (TextView) convertView
						.findViewById(R.id.txtmynick);
				holder.challengerHead = (HeadImageView) convertView
						.findViewById(R.id.imgchallenger);
				holder.challengerHead.setImageBitmapOrig(gameListIcon);
				holder.challengerHead.maskBitmap = holder.myHead.maskBitmap;
				holder.challengerNick = (TextView) convertView
						.findViewById(R.id.txtchallengernick);
				holder.stateText = (TextView) convertView
						.findViewById(R.id.txtstate);
				holder.challengerFailIcon = (ImageView) convertView
						.findViewById(R.id.imgfail);
				holder.challengerFailIcon.setImageBitmap(failBitmap);
				holder.vsIcon = (ImageView) convertView
						.findViewById(R.id.imgvs);
				holder.myFailIcon = (ImageView) convertView
						.findViewById(R.id.Imgfailme);
				
				holder.myFailIcon.setImageBitmap(failBitmap);
				View layitem = convertView.findViewById(R.id.layitem);
				layitem.setBackground(challengeBackground);
				ImageView imgmeedge = (ImageView) convertView.findViewById(R.id.imgmeedge);
				imgmeedge.setImageBitmap(headBgBitmap);
				ImageView Imgchallengeredge = (ImageView) convertView.findViewById(R.id.Imgchallengeredge);
				Imgchallengeredge.setImageBitmap(headBgBitmap);
				ViewUtil.sizeToDrawable( getResources(), convertView.findViewById(R.id.imgmeedge), R.drawable.mypkheadbg);
				ViewUtil.sizeToDrawable( getResources(), convertView.findViewById(R.id.Imgchallengeredge), R.drawable.mypkheadbg);
				ViewUtil.sizeToDrawable( getResources(), holder.myHead, R.drawable.mypkheadbg);
				ViewUtil.sizeToDrawable( getResources(), holder.challengerHead, R.drawable.mypkheadbg);
				ViewUtil.sizeToDrawable( getResources(), holder.vsIcon, R.drawable.mypkvs);
				ViewUtil.sizeToDrawable( getResources(), holder.challengerFailIcon, R.drawable.mypkfail);
				ViewUtil.sizeToDrawable( getResources(), holder.myFailIcon, R.drawable.mypkfail);
				ViewUtil.sizeToDrawable( getResources(), convertView.findViewById(R.id.layitem), R.drawable.mypkchallengebg);
				convertView.setTag(holder);
				// myNick displays the score passed in, not a name.
				holder.myNick.setText(score+"");
				ImageLoader.load(
						JSONConfig._instance.source
								+ MyUserInfo._currentUser.data.icon,
						holder.myHead, 9);
				// measure(0, 0) measures the view with an UNSPECIFIED spec, so it has a measured
				// height before it is laid out. measureItemHeight reads that height from the view
				// that getView(0, ...) returns.
				convertView.measure(0, 0);
			} else {
				holder = (ChallengerHolder) convertView.getTag();
			}

			// The game-list icon acts as a placeholder until the async load replaces it.
			holder.challengerHead.setImageBitmap(gameListIcon);

			ImageLoader.load(JSONConfig._instance.source
					+ detail.icon, holder.challengerHead,
					2);
			holder.challengerNick.setText(detail.pkScore+"");
			// Each branch below sets the icon visibility, state text and centre icon for one
			// pkState: 2 win, 1 in progress, 0 waiting, 3 lose, 4 refused, 5 draw, 6 not answered.
			// Any other value keeps the layout's defaults.
			holder.challengerFailIcon.setVisibility(View.INVISIBLE);
			if (detail.pkState == 2) {
				holder.stateText.setText("");
				holder.challengerFailIcon.setVisibility(View.VISIBLE);
				holder.myFailIcon.setVisibility(View.GONE);
				holder.stateText.setVisibility(View.GONE);
				holder.vsIcon.setImageBitmap(winBitmap);
			} else if (detail.pkState == 1) {
				holder.stateText.setVisibility(View.VISIBLE);
				holder.stateText.setText("挑战中... ");
				holder.stateText.setTextColor(Color.rgb(94, 253, 67));
				holder.myFailIcon.setVisibility(View.INVISIBLE);
				holder.challengerFailIcon.setVisibility(View.INVISIBLE);
				holder.vsIcon.setImageBitmap(vsBitmap);
			} else if (detail.pkState == 0) {
				holder.stateText.setVisibility(View.VISIBLE);
				holder.stateText.setText("等待中... ");
				holder.stateText.setTextColor(Color.rgb(87, 237, 251));
				holder.myFailIcon.setVisibility(View.INVISIBLE);
				holder.challengerFailIcon.setVisibility(View.INVISIBLE);
				holder.vsIcon.setImageBitmap(vsBitmap);
			} else if (detail.pkState == 3) {
				holder.stateText.setText("");
				holder.stateText.setVisibility(View.GONE);
				holder.challengerFailIcon.setVisibility(View.INVISIBLE);
				holder.myFailIcon.setVisibility(View.VISIBLE);
				holder.vsIcon.setImageBitmap(loseBitmap);
			} else if (detail.pkState == 4) {
				holder.stateText.setVisibility(View.GONE);
				holder.myFailIcon.setVisibility(View.INVISIBLE);
				holder.challengerFailIcon.setVisibility(View.INVISIBLE);
				holder.vsIcon.setImageBitmap(refuseBitmap);
			} else if (detail.pkState == 5) {
				holder.stateText.setText("");
				holder.stateText.setVisibility(View.GONE);
				holder.myFailIcon.setVisibility(View.INVISIBLE);
				holder.challengerFailIcon.setVisibility(View.INVISIBLE);
				holder.vsIcon.setImageBitmap(drawBitmap);
			} else if (detail.pkState == 6) {
				holder.stateText.setVisibility(View.VISIBLE);
				holder.stateText.setText("未应战");
				holder.myFailIcon.setVisibility(View.INVISIBLE);
				holder.challengerFailIcon.setVisibility(View.INVISIBLE);
				holder.vsIcon.setImageBitmap(vsBitmap);
			}
			// The user's own head opens UserInfoActivity with the current user's id in the
			// "rostid" extra. The challenger's head passes detail.recipientId in the same way.
			holder.myHead.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent itent = new Intent(getActivity(), UserInfoActivity.class);
                    itent.putExtra("rostid", MyUserInfo._currentUser.data.id + "");
                    startActivity(itent);
                }
            });
			holder.challengerHead.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent itent = new Intent(getActivity(), UserInfoActivity.class);
                    itent.putExtra("rostid", detail.recipientId + "");
                    startActivity(itent);
                }
            });
			viewCache.put(key, convertView);
		}

		return convertView;
	}

	/**
	 * Returns the cached view for this PK entry keyed by its id, or inflates and binds one. It
	 * first decodes the three shared drawables if they are still null, so itemHeadMask exists
	 * before entrySize can need it.
	 */
	@SuppressLint("NewApi")
	private View getItemView(final GetmyPk.DATAList data, ViewGroup parent) {
		if (itemHeadMask == null) {
			itemHeadMask = BitmapFactory.decodeResource(getResources(),
					R.drawable.mypkitemheadmask);
		}

		if (itemBackground == null) {
			itemBackground = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.mypkitembg));
		}

		if (inningBackground == null) {
			inningBackground = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.mypkinningsbg));
		}

		String key = data.id + "";
		View convertView = viewCache.get(key);
		if (convertView == null) {
			PkItemHolder holder;
			if (convertView == null) {
				convertView = ViewInflater.inflate(getActivity(), R.layout.item_mypk,
						parent);
				holder = new PkItemHolder();
				convertView.setTag(holder);
				holder.popupLayout = convertView.findViewById(R.id.laypopup);
				holder.head = (HeadImageView) convertView.findViewById(R.id.imghead);
				View layitem = convertView.findViewById(R.id.layitem);
				layitem.setBackground(itemBackground);
				ViewUtil.sizeToDrawable( getResources(), layitem, R.drawable.mypkitembg);
				holder.head.maskBitmap = itemHeadMask;
				ViewUtil.setScaledBounds(holder.head, 14, 18, 213, 190);
				holder.challengerName = (TextView) convertView
						.findViewById(R.id.txtchallenger);
				holder.desc = (TextView) convertView.findViewById(R.id.txtdesc);
				holder.gameName = (TextView) convertView
						.findViewById(R.id.txtgame);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.txttime);
				holder.winText = (TextView) convertView
						.findViewById(R.id.txtwin);
				ViewUtil.setScaledBounds(holder.timeText, 790, 3, 200, 50);
				// The text size unit 0 is pixels, so the value is 35 scaled by
				// Constant.widthScale. With a scale of 0.5 the text is 17.5 px and the left margin
				// below is 130 px.
				holder.timeText.setTextSize(0, (float) (Constant.widthScale * 35.0));
				RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) holder.gameName.getLayoutParams();
				para.leftMargin = (int) (260 * Constant.widthScale);
				holder.gameName.setLayoutParams(para);
				holder.inningLayout = convertView.findViewById(R.id.layinning);
				holder.inningLayout.setBackground(inningBackground);
				ViewUtil.sizeToDrawable( getResources(), holder.inningLayout, R.drawable.mypkinningsbg);
				holder.gameOverTime = (TextView)convertView.findViewById(R.id.gameovertime);
				ViewUtil.sizeToDrawable( getResources(), holder.gameOverTime, R.drawable.mypkgameovertime);
				holder.stakeText = (TextView) convertView
						.findViewById(R.id.txtstake);
				holder.roundText = (TextView) convertView
						.findViewById(R.id.txtround);
				holder.scoreText = (TextView) convertView
						.findViewById(R.id.txtscore);
				holder.challengerList = (ListView) convertView
						.findViewById(R.id.lstchallenger);
				// Each PK row owns its own ChallengerAdapter, tied to this holder.
				holder.challengerAdapter = new ChallengerAdapter(holder);
				holder.challengerList.setAdapter(holder.challengerAdapter);
			} else {
				holder = (PkItemHolder) convertView.getTag();
			}
			holder.challengerAdapter.item = data;
			holder.head.setImageResourceForce(R.drawable.pk_gamelistico);

			// The popup height comes back from data.laypopupHeight, which the animators update
			// every frame. A rebuilt row therefore reopens at the height it last had, which starts
			// at 0 for collapsed.
			ViewGroup.LayoutParams para = holder.popupLayout.getLayoutParams();
			para.height = data.laypopupHeight;
			holder.popupLayout.setLayoutParams(para);

			// pkType 0 is a challenge sent to the whole server and shows a KO count of wins, draws
			// and losses together. Any other pkType is a friend challenge and shows that total
			// against playerCount. For example, 2 wins and 1 draw among 5 players gives "3/5".
			if (data.pkType == 0) {
				holder.desc.setText("我向全服发起的PK");
				holder.challengerName.setText("KO:"
						+ (data.loseCount+data.drawCount+data.winCount)+"次" );
			} else {
				holder.desc.setText("我向好友发起的PK");
				holder.challengerName.setText("挑战者:"
						+ (data.loseCount+data.drawCount+data.winCount) + "/" + data.playerCount+"人");
			}
			ImageLoader.load(JSONConfig._instance.source
					+ data.icon,holder.head, 9);
			holder.gameName.setText(data.gameName);
			// A negative winGold is shown as a loss using its absolute value, so -20 reads as lost
			// 20.
			if (data.winGold >= 0) {
				holder.winText.setText("赢了" + data.winGold + "K币");
			} else {
				holder.winText.setText("输了" + Math.abs(data.winGold) + "K币");
			}
			
			//pk已经结束，显示开始时间到结束时间
			if(data.pkState == 3){
				holder.timeText.setText("已结束");
				holder.gameOverTime.setVisibility(View.VISIBLE);
				
				// The times are in seconds. Multiplying by 1000L gives milliseconds in long
				// arithmetic, so large values cannot overflow int.
				Date date=new Date(data.createTime*1000L); 
				String time_str=dateFormat.format(date); 
				
				Date date2=new Date(data.endTime*1000L); 
				String time_str2=dateFormat.format(date2); 
				time_str = time_str+" -- "+time_str2;
				holder.gameOverTime.setText(time_str);
				
			}else{
			//页面第一次初始化 设置倒计时
				holder.timeText.setText(PkDataUtil.getRemainTime(data.liftTime));
			}
			holder.stakeText.setText("下注 " + data.pkGold);
			holder.roundText.setText(data.pkCount + "局");
			holder.scoreText.setText("成绩 " + data.pkScore);
			data.GetDetail();
			// When the PK has more than maxVisibleChallengers challengers, a touch on the nested
			// list asks the outer listView not to intercept, so the nested list can scroll.
			// Returning false leaves the event to the nested list's normal handling.
			holder.challengerList.setOnTouchListener(new android.view.View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(data.GetDetail()!= null && data.GetDetail().data.length > maxVisibleChallengers)
						listView.requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
			viewCache.put(key, convertView);
		}
		return convertView;
	}

	/**
	 * Animates popupLayout's height over 300 ms between 0 and data.laypopupHeightFinal. The update
	 * listener applies each frame's height to the layout params and mirrors it into
	 * data.laypopupHeight. A collapse always starts from the final height, not from whatever
	 * height is current.
	 */
	private void animateExpand(final PkItemHolder holder,
			final GetmyPk.DATAList data, boolean bExpand) {

		if (bExpand == false) {

			final int startHeight = data.laypopupHeightFinal;
			ObjectAnimator ani = ObjectAnimator.ofInt(holder.popupLayout,
					"aaa", startHeight, 0);
			ani.setDuration(300);
			ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int cVal = (Integer) animation.getAnimatedValue();

					ViewGroup.LayoutParams params = holder.popupLayout
							.getLayoutParams();
					params.height = cVal;
					// 触发布局更新
					holder.popupLayout.setLayoutParams(params);
					data.laypopupHeight = cVal;
				}
			});
			ani.start();
		} else {
			int totalHeight = data.laypopupHeightFinal;

			ObjectAnimator ani = ObjectAnimator.ofInt(holder.popupLayout,
					"aaa", 0, totalHeight);
			ani.setDuration(300);

			ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {

					int cVal = (Integer) animation.getAnimatedValue();

					ViewGroup.LayoutParams params = holder.popupLayout
							.getLayoutParams();
					params.height = cVal;
					// 触发布局更新
					holder.popupLayout.setLayoutParams(params);
					data.laypopupHeight = cVal;
				}
			});

			ani.start();
		}
	}

	/**
	 * Stores the expanded popup height in data.laypopupHeightFinal. It adds the first challenger
	 * row's measured height times n, one divider per row, the inning layout's height and vertical
	 * margins, and gameOverTime's current height. Here n is the row count capped at
	 * maxVisibleChallengers. For example, rows of 120 with divider 2 and 5 challengers give n = 3
	 * and 366, plus an inning of 80 with margins of 10 and 10, for 466. This relies on the inning
	 * layout having a fixed pixel height, because wrap_content or match_parent would add a
	 * negative constant.
	 */
	private void measureItemHeight(PkItemHolder holder, GetmyPk.DATAList data) {
		holder.challengerAdapter.item = data;
		data.GetDetail();
		BaseAdapter listAdapter = (BaseAdapter) holder.challengerList
				.getAdapter();
		// Refreshes the nested list so it picks up the count of the detail just attached.
		listAdapter.notifyDataSetChanged();
		final int n = Math.min(listAdapter.getCount(), maxVisibleChallengers);
		int nLineHeight = 0;
		if (n > 0) {
			View listItem = listAdapter.getView(0, null, null);
			nLineHeight = listItem.getMeasuredHeight();
		}

		int totalHeight = nLineHeight * n;
		if (n > 0)
			totalHeight += holder.challengerList.getDividerHeight() * n;
		ViewGroup.MarginLayoutParams para1 = (ViewGroup.MarginLayoutParams) holder.inningLayout
				.getLayoutParams();
		
		totalHeight += para1.height + para1.topMargin + para1.bottomMargin + holder.gameOverTime.getHeight();
		data.laypopupHeightFinal =  totalHeight;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_mypk, null);

		refreshView = (PullToRefreshView) v.findViewById(R.id.pullrefresh);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		listView = (ListView) v.findViewById(R.id.lstPK);
		// The outer adapter ignores convertView and relies on getItemView reusing views through
		// viewCache.
		listView.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				GetmyPk.DATAList data = dataList.get(position);
				return getItemView(data, parent);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return dataList.size();
			}
		});
		// Finds the tapped row's on-screen child by subtracting the first visible position;
		// position 7 with 5 visible first is child 2. The first tap on an entry with no detail
		// fetches it, and the detailing flag blocks duplicate requests while one is in flight.
		// Later taps only toggle bExpand and animate.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final GetmyPk.DATAList data = dataList.get(position);
				GetPkDetail detail = data.GetDetail();

				View convertView = parent.getChildAt(position
						- parent.getFirstVisiblePosition());
				final PkItemHolder holder = (PkItemHolder) convertView.getTag();
				if (detail == null) {
					if (data.GetisGetDetailing() == false) {
						data.SetisGetDetailing(true);
						PostgetPkDetail pgpd = new PostgetPkDetail();
						pgpd.pkId = data.id;
						GetPkDetail gp = new GetPkDetail();
						// The holder travels with the request. The callback reads it back from the
						// response's _holder and expands the row that was tapped.
						gp._holder = holder;
						final Dialog dlgbusy = LoadingDialog
								.show(getActivity());
						pgpd.PostData(gp, new onUrlPostListener() {

							@Override
							public void OnUrlPostErr(SubmitBase obj, String msg) {
								dlgbusy.dismiss();
								// Clearing the flag on error lets a later tap retry the fetch.
								data.SetisGetDetailing(false);
								Toast.makeText(getActivity(), msg,
										Toast.LENGTH_LONG).show();

							}

							@Override
							public void OnUrlPost(SubmitBase obj,
									ProtocolBase respObj) {
								dlgbusy.dismiss();
								data.SetisGetDetailing(false);
								// A success of 0 marks a failed request, and its description is
								// shown instead.
								if (respObj.success == 0) {
									Toast.makeText(getActivity(),
											respObj.description,
											Toast.LENGTH_LONG).show();
								} else {
									GetPkDetail detail = (GetPkDetail) respObj;
									data.SetDetail(detail);
									PkItemHolder holder = (PkItemHolder) detail._holder;
									measureItemHeight(holder, data);
									data.bExpand = true;
									animateExpand(holder, data, true);
								}
							}
						});
					}
				} else if (data.bExpand) {
					data.bExpand = false;
					animateExpand(holder, data, data.bExpand);
				} else {
					data.bExpand = true;
					animateExpand(holder, data, data.bExpand);
				}
			}
		});

		busyDialog = LoadingDialog.show(getActivity());
		loadPage();
		// An executor that still exists is reused. onDestroyView sets it to null, so the next
		// onCreateView builds a new one.
		if(timerExecutor == null ){
			timerExecutor = Executors.newSingleThreadScheduledExecutor();
		}
		// Ticks every 1000 ms after an initial 1000 ms delay. Each tick is posted to the UI thread
		// because updateCountdown changes views.
		timerTask = timerExecutor.scheduleAtFixedRate(new Runnable() {

			@Override
			public void run() {
				getActivity().runOnUiThread(new Runnable() {
					long elapsed = 0;
					
					@Override
					public void run() {
						updateCountdown(elapsed);
						elapsed += 1;
					}
				});
			}
		}, 1000, 1000, TimeUnit.MILLISECONDS);
		return v;
	}

	/**
	 * Seconds ticked since the list data was last replaced. Countdowns display liftTime minus this
	 * value, and loadPage folds it into stored entries before setting it back to 0.
	 */
	private long elapsedSeconds = 0;
	private ScheduledExecutorService timerExecutor;
	private ScheduledFuture<?> timerTask;
	/**
	 * For each entry whose row is on screen, rewrites timeText from liftTime minus elapsedSeconds;
	 * rows off screen return a null child and are skipped. For example, liftTime 3600 after 10
	 * ticks shows getRemainTime(3590).
	 */
	private void updateCountdown(long time) {

		for (int i = 0; i < dataList.size(); i++) {
			GetmyPk.DATAList info = dataList.get(i);
			// The child index is the data index minus the first visible position.
			View v = listView.getChildAt(i - listView.getFirstVisiblePosition());
			if (v != null) {
				PkItemHolder holder = (PkItemHolder) v.getTag();
				// Rows that getItemView labelled as ended for pkState 3 keep that label, since the
				// check is against the text shown.
				if(!holder.timeText.getText().toString().equals("已结束")){
					String szTime = PkDataUtil.getRemainTime(info.liftTime - elapsedSeconds);
					holder.timeText.setText(szTime);
				}
				
			}
		}

		elapsedSeconds+=1;
	}

	/**
	 * Requests page pageIndex, unless it is already past totalPages. In that case it only shows a
	 * no-more-content toast and resets the pull header and footer; for example, totalPages 3 with
	 * pageIndex 4 sends no request.
	 */
	private void loadPage() {
		PostgetMyPk pgmp = new PostgetMyPk();
		pgmp.formData = pageIndex;

		if (pageIndex > totalPages) {
			ToastUtil.makeText(getActivity(), "无更多内容", Toast.LENGTH_SHORT).show();
			refreshView.resetHeader();
			refreshView.resetFooter();
		} else {
			pgmp.PostData(new GetmyPk(), new onUrlPostListener() {

				@Override
				public void OnUrlPostErr(SubmitBase obj, String msg) {
					refreshView.resetHeader();
					refreshView.resetFooter();
					if (busyDialog != null) {
						busyDialog.dismiss();
						busyDialog = null;
					}
					ToastUtil.makeText(getActivity(), msg,
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
					refreshView.resetHeader();
					refreshView.resetFooter();
					if (busyDialog != null) {
						busyDialog.dismiss();
						busyDialog = null;
					}
					if (respObj.success == 0) {
						ToastUtil.makeText(getActivity(), respObj.description,
								Toast.LENGTH_SHORT).show();
					} else {
						// A successful response for page 1 replaces the whole list instead of
						// appending.
						if (pageIndex == 1)
							dataList.clear();

						GetmyPk pk = (GetmyPk) respObj;
						if (pk.data != null) {
							// Entries already in the list have elapsedSeconds subtracted from
							// liftTime before the counter resets, so their countdowns continue
							// without a jump. For example, 600 after 45 ticks is stored as 555.
							// After a page-1 clear, this loop has nothing to visit.
							for (GetmyPk.DATAList data : dataList) {
								data.liftTime -= elapsedSeconds;
							}
							for (GetmyPk.DATAList data : pk.data.dataList) {
								dataList.add(data);
							}
							// The cached views were bound to the old data. Evicting them all
							// before notifyDataSetChanged makes every row rebuild from dataList.
							viewCache.evictAll();
							elapsedSeconds = 0;
							((BaseAdapter) listView.getAdapter())
									.notifyDataSetChanged();
							// Paging state moves only when the response carries data. A successful
							// response with null data leaves pageIndex and totalPages unchanged.
							totalPages = pk.data.totalPageCount;

							pageIndex++;
						}
					}
				}
			});
		}
	}

	/**
	 * Starts again from page 1. A successful reply then clears dataList and reloads it from the
	 * first page.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pageIndex = 1;
		loadPage();
	}
	
	@Override
	public void onDestroyView() {
		// Stops the tick so it no longer touches views once the view is destroyed. Shutting down
		// and dropping the executor makes onCreateView create a new one.
		if(timerExecutor != null){
			timerTask.cancel(true);
			timerExecutor.shutdownNow();
			timerExecutor = null;
		}
		super.onDestroyView();
	}

	/**
	 * Requests page pageIndex as it stands, so a successful reply appends the next page to the
	 * list.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadPage();
	}
}
