/*
 * Shows one game recommendation taken from the intent: a list header with title, time, image and
 * text, and below it the recommended apps from message.apps, each with an icon, a star rating and
 * a start button. The apps array is copied once into the adapter's list during setup, with no
 * paging or refresh. The start button posts a game detail request and opens one of two detail
 * screens depending on the returned filter value. The share and comment buttons act on the
 * recommendation's id.
 */
package com.belvitro.assistant.message;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.adapter.BaseListAdapter;
import com.melsanor.ex_xx_demo.adapter.ViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.games.GameDetailActivity;
import com.belvitro.assistant.model.GameRecommendMessage;
import com.belvitro.assistant.model.GameRecommendMessage.APPS;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostgetGameDetail;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.TimeFormatter;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.MyToast;
import com.belvitro.assistant.view.RatingStar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameRecommendActivity extends BaseUtilActivity {
	
	private ImageButton shareButton;
	private ListView commentsList;
	private BaseListAdapter adapter;
	List<APPS> apps = new ArrayList<APPS>();
	
	private GameRecommendMessage message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The busy dialog is shown and dismissed within onCreate, around the layout and header
		// setup done by getService.
		final Dialog dlgbusy = BusyDialogs.showBusy(this);
		BusyDialogs.setBusyText(dlgbusy, "");
		setContentView(R.layout.activity_game_recommend);
		ViewScaleHelper.setViewSizeFromResource(getResources(),
				findViewById(R.id.top_tab), R.drawable.top);
		
		// getService and the adapter read this message directly, so the extra must be present.
		message = (GameRecommendMessage) getIntent().getSerializableExtra("gamerecommendmessage");
		getService();
		dlgbusy.dismiss();
		
	}

	private void getService() {
		ViewScaleHelper.setViewSizeFromResource(getResources(),
				findViewById(R.id.ib_back), R.drawable.back_push);
		
		// The header is inflated here and added to the list before getActivity sets the adapter.
		// Its views are filled afterwards, which still works because they are the same view
		// objects.
		View headView = getLayoutInflater().inflate(R.layout.head_game_recommend, null);
		
		shareButton = (ImageButton) findViewById(R.id.ib_addfri);
		ViewScaleHelper.setViewSizeFromResource(getResources(),
				shareButton, R.drawable.gameshare);
		shareButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The share window is keyed to "game.recommend" with this recommendation's id and
				// the current user's id.
				SharePopupWindow shareWin = getShareWindow(false);
				shareWin.setPosition("game.recommend");
				shareWin.setRecommendId(message.id);
				shareWin.setUserId(MyUserInfo._currentUser.data.id);
				shareWin.loadShareInfo();
			}
		});
		
		commentsList = (ListView) findViewById(R.id.comments_listview);
		commentsList.addHeaderView(headView);
		
		getActivity();
		
		TextView tv_title = (TextView) headView.findViewById(R.id.tv_title);
		TextView tv_time = (TextView)headView.findViewById(R.id.tv_time);
		
		tv_title.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
		
		tv_title.setText(message.title);
		// Seconds are multiplied by the long 1000L to get milliseconds for TimeFormatter.
		tv_time.setText(TimeFormatter.formatTime(message.createTime*1000L));
		ImageView imImg = (ImageView) headView.findViewById(R.id.imageView1);
		ViewScaleHelper.setViewSizeFromResource(getResources(), imImg, R.drawable.active_img_big);
		// The image URL is the configured source prefix followed by message.showImg.
		ImageLoaderUtils.loadImage(JSONConfig._instance.source + message.showImg, imImg, 3);
		TextView tvContent = (TextView) headView.findViewById(R.id.textView1);
		tvContent.setText(message.content);
	}

	/**
	 * Opens the comment editor with this recommendation's id under request code 41.
	 */
	public void btnGag(View target) {
		Intent intent = new Intent(this, PostGameDynamicCommentsActivity.class);
		intent.putExtra("id", message.id + "");
		startActivityForResult(intent, 41);
	}

	public void btnBack(View target) {
		finish();
	}
	
	private void getActivity(){
		// Copies every app from the message into the adapter's list. The list is filled only once,
		// at setup.
		apps.addAll(Arrays.asList(message.apps));
		adapter = new BaseListAdapter(this, apps, R.layout.item_game_recommend) {
			@Override
			public void convert(ViewHolder helper, Object item, int position) {

				final APPS data = (APPS) item;
				helper.setText(R.id.textView1, data.title);
				helper.setText(R.id.textView2, data.description);

				HeadImageView avatar = (HeadImageView) helper.findView(R.id.icongame);
				// The icon gets a mask and a placeholder, is positioned, and is then loaded from
				// the source prefix plus data.gicon.
				avatar.maskBitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.gamepkicomask);
				avatar.setImageResourceForce(R.drawable.matchhomeico);
				ViewScaleHelper
						.setAbsoluteLayoutBounds(avatar, 7, 6, 190, 170);
				ViewScaleHelper.setViewSizeFromResource(
						context.getResources(),
						helper.findView(R.id.sixicongame),
						R.drawable.chatsysgameicon);

				ImageLoaderUtils.loadImage(JSONConfig._instance.source + data.gicon, (ImageView)helper.findView(R.id.icongame), 2);
				
				RatingStar rating = (RatingStar)helper.findView(R.id.ratingBar1);
				
				rating.emptyStarRes = R.drawable.searchrating;
				rating.filledStarRes = R.drawable.searchrating2;
				ViewScaleHelper.setViewSize(150, 25, rating);
				rating.loadBitmaps();
				// star is divided by 2 as floats so odd values keep a half; for example, 7 gives
				// 3.5.
				rating.setRating((float)data.star/(float)2);
				
				ViewScaleHelper.setViewSizeFromResource(getResources(),
						helper.findView(R.id.imageView2), R.drawable.gamestart_btn2);
				// The start button passes data.id as a string, and openGameDetail parses it back
				// to an int.
				helper.findView(R.id.imageView2).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						openGameDetail(data.id+"");
					}
				});
			}
		};
		commentsList.setAdapter(adapter);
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
	
    /**
     * Posts a detail request for the parsed game id. A non-numeric id makes parseInt throw; the
     * exception is caught here, so no request is sent and nothing opens.
     */
    protected void openGameDetail(String gameId) {
    	PostgetGameDetail pgg = new PostgetGameDetail();
    	try{
    		pgg.gameId = Integer.parseInt(gameId);
    		pgg.PostData(new GetGameDetail(), new onUrlPostListener() {

				@Override
				public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
					// A success value of 0 shows the server's description as a toast instead of
					// opening a screen.
					if (respObj.success == 0) {
						MyToast.createToast(GameRecommendActivity.this,
								respObj.description, Toast.LENGTH_SHORT).show();
					} else {
						GetGameDetail gd = (GetGameDetail) respObj;
						// A filter value of 1 opens PkGameDetailActivity. Any other value opens
						// GameDetailActivity, and both receive gd.data under "data".
						if(gd.data.filter == 1){
							Intent intent = new Intent(GameRecommendActivity.this, PkGameDetailActivity.class);
							intent.putExtra("data", gd.data);
							startActivity(intent);
							
						}else{
						Intent intent = new Intent(GameRecommendActivity.this,
								GameDetailActivity.class);
						intent.putExtra("data", gd.data);
						startActivity(intent);
						}
					}
				}

				@Override
				public void OnUrlPostErr(SubmitBase obj, String errdescription) {
					MyToast.createToast(GameRecommendActivity.this,
							errdescription, Toast.LENGTH_SHORT).show();
				}
			});
    	}catch(Exception ee){
    	}

	}
}
