/*
 * Shows one ad banner image and, when it is tapped, opens a screen chosen by the ad's linkType.
 * Game links (1, 2) first fetch game details behind a busy dialog, then open the recommended or
 * the regular game detail screen depending on the reply's filter value. Web (3), dynamic (4) and
 * activity (5, 6) links open their screens directly with the ad's link as an extra. The
 * startActivity override blocks launches once the user has cancelled the busy dialog or the
 * fragment is detached.
 */
package com.belvitro.assistant.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.belvitro.assistant.active.BannerWebViewActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.games.GameDetailActivity;
import com.belvitro.assistant.message.GameDynamicActivity;
import com.belvitro.assistant.model.GameDynamicMessage;
import com.belvitro.assistant.model.GetAdList;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.PostgetGameDetail;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.pkactivity.ActiveDetailActivity;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

public class AdItemFragment extends Fragment {
	/**
	 * Must be set through setAdData before onCreateView runs; when it is null, the page shows only
	 * the sized placeholder with no image and no click handler.
	 */
	private GetAdList.DATA adData;

	Dialog				loadingDialog;

	/**
	 * Set by cancelling the busy dialog and checked in startActivity, so a reply that arrives
	 * after cancellation opens nothing.
	 */
	boolean dialogCancelled = false;

	/**
	 * Captured in onCreateView and used by the callbacks, which may run after the fragment is
	 * detached.
	 */
	private Activity activity;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		View layout=inflater.inflate(R.layout.page_item_recommand, null);
		ImageView imageView = (ImageView) layout.findViewById(R.id.imV_bann);
		// The image view takes the dimensions of the pk_ad drawable, so the banner keeps its size
		// before the remote image loads.
		ViewScaleHelper.setViewSizeFromResource(getResources(), imageView, R.drawable.pk_ad);
		if(adData != null){
			// The image URL is the configured source prefix followed by the ad's img path.
			ImageLoaderUtils.loadImage(JSONConfig._instance.source + adData.img, imageView, 2);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(adData != null){
						StatisticsReporter.reportEvent("ad.click");  // 广告点击统计
						switch (adData.linkType) {
			            case 1://游戏
			            case 2:

							// The flag is reset on each tap, while the busy dialog is created once
							// and then reused for later taps.
							dialogCancelled = false;
							if (loadingDialog == null) {
								loadingDialog = BusyDialogs.showBusy(activity, new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										dialogCancelled = true;
									}
								});
							}
							BusyDialogs.setBusyText(loadingDialog, "");
							final PostgetGameDetail pgg = new PostgetGameDetail();
							try {
								// A non-numeric link makes parseInt throw, so no request is sent
								// and the catch below is reached.
								pgg.gameId = Integer.parseInt(adData.link);
								pgg.PostData(new GetGameDetail(), new onUrlPostListener() {

									@Override
									public void OnUrlPostErr(SubmitBase obj, String msg) {
										loadingDialog.dismiss();
										MyToast.createToast(activity, msg,Toast.LENGTH_SHORT).show();
									}

									@Override
									public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
										// A success value of 0 is treated as failure, and the
										// server's description is shown.
										if (respObj.success == 0) {
											loadingDialog.dismiss();
											MyToast.createToast(activity,
													respObj.description,Toast.LENGTH_SHORT).show();
										} else {
											GetGameDetail gd = (GetGameDetail) respObj;
											// filter 1 selects PkGameDetailActivity and any other
											// value selects GameDetailActivity; both receive
											// gd.data as "data". Both go through the overridden
											// startActivity, so a cancelled dialog prevents the
											// launch.
											if (gd.data.filter == 1) {// 推荐
												Intent intent = new Intent(activity, PkGameDetailActivity.class);
												intent.putExtra("data",gd.data);
												loadingDialog.dismiss();
												startActivity(intent);
											} else {// 非推荐
												Intent intent = new Intent(activity, GameDetailActivity.class);
												intent.putExtra("data",gd.data);
												loadingDialog.dismiss();
												startActivity(intent);
											}
										}
									}
								});
							} catch (Exception e) {
								// link is not a valid game id
							}
							break;
			            case 3://网页广告
							Intent intent = new Intent(activity, BannerWebViewActivity.class);
							intent.putExtra("from", "fromBanner");
			                intent.putExtra("url", adData.link);
			                startActivity(intent);
			                break;
			            case 4://动态
							// Unlike the game cases, cases 4 to 6 call activity.startActivity
							// directly, so they are not gated by dialogCancelled.
							Intent it = new Intent(activity, BannerWebViewActivity.class);
							it.putExtra("from", "fromDynamic");
							it.putExtra("id", adData.link+"");
							activity.startActivity(it);
			                break;
			            case 5://活动
			            case 6:
			            	Intent atIntent= new Intent(activity, ActiveDetailActivity.class);
							atIntent.putExtra("activeId", adData.link);
							// Cases 5 and 6 share one screen; linkType is passed along with the id
							// so that screen receives which of the two it was.
							atIntent.putExtra("linkType", adData.linkType);
							activity.startActivity(atIntent);								
			                break;
			            default:
			                break;
			        }
					}
				}
			});
		}
		return layout;
	}


	public void setAdData(GetAdList.DATA data){

		adData = data;
	}

	/**
	 * Only launches when the fragment is added and the load was not cancelled; when it is not
	 * added, the call does nothing.
	 */
	@Override
	public void startActivity(Intent intent) {
		// 仅在Fragment已附加且加载未被取消时启动
		if(isAdded()) {
			if (activity == null) {
				throw new IllegalStateException("Fragment " + this + " not attached to Activity");
			}
			if (!dialogCancelled) {
				activity.startActivity(intent);
			}
		}
	}

	private void showGameDynamic(GetAdList.DATA data){
		GameDynamicMessage gameDynamic = ChatRosterDb.getGameDynamicMessage(activity,Integer.valueOf(data.link).intValue());
		if(gameDynamic != null){
			Intent intent = new Intent(activity, GameDynamicActivity.class);
			intent.putExtra("gameactivemessage", gameDynamic);
			activity.startActivity(intent);
		}
	}
}
