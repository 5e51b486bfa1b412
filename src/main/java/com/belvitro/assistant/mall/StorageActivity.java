/*
 * Shows the user's stored goods records in a pull-to-refresh list. onCreate wires the back button
 * and refresh listeners, starts getService, and attaches an anonymous adapter that reads the
 * shared items list. getService posts a GetGoodRecord request; on success it replaces items
 * wholesale and notifies the adapter. Pulling the header or the footer reruns that same full
 * reload. How each row looks depends on goodType and workState, and the row's delete handler posts
 * a removal request and drops the row from items when the server reports success.
 */
package com.belvitro.assistant.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.DelGoodRecord;
import com.belvitro.assistant.model.ExplainInfo;
import com.belvitro.assistant.model.GetGoodRecord;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostDelGoodRecord;
import com.belvitro.assistant.model.PostGetGoodRecord;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.UiUtil;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.view.PullToRefreshView;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StorageActivity extends BaseUtilActivity implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private PullToRefreshView refreshView;
	private ListView listView;
	private View emptyView;
	private String TAG = "StorageActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storage);
		// Scaling walks the inflated decor view, so it has to run after setContentView.
		ViewScaleHelper.scaleViewTreeAndFont(getResources(),getWindow().getDecorView());
		TextView txtback = (TextView) findViewById(R.id.txtback);
		txtback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StorageActivity.this.finish();
			}
		});

		refreshView = (PullToRefreshView) findViewById(R.id.storage_pullrefresh);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		emptyView = findViewById(R.id.nodata);
		ViewScaleHelper.setViewSizeFromResource(getResources(),
				findViewById(R.id.imageView4), R.drawable.nophoto);

		// Starts the initial load; its results land in items and are shown through the adapter
		// attached just below.
		getService();
		listView = (ListView) findViewById(R.id.storagelist);
		listView.setAdapter(new BaseAdapter() {

			// Caches each row's child views in the row's tag, so a recycled row skips the
			// findViewById lookups.
			class ViewHolder {
				public ImageView photo;
				public TextView name;
				public TextView money;
				public TextView pwd;
				public TextView copy;
				public TextView lifeTime;
				public TextView num;
				public ImageView overdueIcon;
				public Button delButton;
			}

			@Override
			public int getCount() {
				// The count reads items directly, so any change to items must be followed by
				// notifyDataSetChanged.
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The id is the position, so ids shift when a row above is removed.
				return position;
			}

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				final GetGoodRecord.DATA item = items.get(position);
				final ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = UiUtil.inflateView(StorageActivity.this,
							R.layout.item_storage_list, parent);
					convertView.setTag(holder);
					RelativeLayout rel = (RelativeLayout) convertView
							.findViewById(R.id.rel_item_storage);
					ViewScaleHelper.setViewSizeFromResource(getResources(),
							rel, R.drawable.item_storage);
					holder.photo = (ImageView) convertView
							.findViewById(R.id.image_storage_photo);
					holder.name = (TextView) convertView
							.findViewById(R.id.textView_storage_name);
					holder.money = (TextView) convertView
							.findViewById(R.id.textView_storage_money);
					holder.num = (TextView) convertView
							.findViewById(R.id.textview_storage_num);
					holder.lifeTime = (TextView) convertView
							.findViewById(R.id.textview_storage_lifetime);
					holder.overdueIcon = (ImageView) convertView
							.findViewById(R.id.imageView_storage_overdue_icon);
					ViewScaleHelper.setViewSizeFromResource(getResources(),
							holder.overdueIcon,
							R.drawable.storage_item_invalid);
					holder.delButton = (Button) convertView
							.findViewById(R.id.button_storage_del);
					holder.pwd = (TextView) convertView
							.findViewById(R.id.textview_storage_pwd);
					holder.copy = (TextView) convertView
							.findViewById(R.id.textView_storage_copy);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				ImageLoaderUtils.loadImage(JSONConfig._instance.source+item.icon, holder.photo, 2);
				holder.name.setText(item.title);
				holder.money.setText(item.remark);
				// Every view is reset to VISIBLE first, because a recycled row may still be GONE
				// or INVISIBLE from the item it showed before.
				holder.pwd.setVisibility(View.VISIBLE);
				holder.num.setVisibility(View.VISIBLE);
				holder.copy.setVisibility(View.VISIBLE);
				holder.lifeTime.setVisibility(View.VISIBLE);
				holder.overdueIcon.setVisibility(View.VISIBLE);
				// Type 1 shows key and password. Dashes are stripped and written back into item,
				// so the copy button copies the stripped form: "1234-5678" becomes "12345678".
				if(item.goodType == 1){
					item.goodPwd = item.goodPwd.replace("-", "");
					holder.pwd.setText(""+item.goodPwd);
					holder.num.setText(""+item.goodKey);
				}else if(item.goodType == 2){//直充没有密码信息
					holder.pwd.setVisibility(View.GONE);
					holder.num.setText(""+item.goodKey);
				}else if(item.goodType == 3){
					if(item.workState == 0){
						holder.num.setText("快递公司：暂无");
						holder.pwd.setText("");
					}else if(item.workState == 1){
						holder.num.setText("" + item.goodKey);
						holder.pwd.setText(""+item.goodPwd);
					}
				}

				// liftTime is in seconds and is multiplied by 1000L to get milliseconds, so 86400
				// becomes 86400000. The value -1 hides the line. Other types show shared
				// explanation text instead.
				if(item.goodType == 1){
					if(item.liftTime == -1){
						holder.lifeTime.setVisibility(View.GONE);
					}else{
						Date date = new Date(item.liftTime*1000L);
						holder.lifeTime.setText( ""+dateFormat.format(date));
					}
				}else{
					ExplainInfo info = ExplainInfo.getInstance();
					holder.lifeTime.setText(info.getLiuLiangBao());
				}


				// Compares the server time against liftTime, skipping -1. Expired rows get the
				// invalid icon and lose the copy button.
				if(MyUserInfo._currentUser.serverTime > item.liftTime && item.liftTime != -1){//-1 时不判断过期
					//已过期
					holder.overdueIcon.setImageResource(R.drawable.storage_item_invalid);
					holder.copy.setVisibility(View.GONE);
				}else{
					// Pending rows (workState 0) hide the status icon and disable copying.
					if( item.workState ==0){	
						holder.overdueIcon.setVisibility(View.INVISIBLE);
						holder.copy.setText("");
						holder.copy.setEnabled(false);
						
					}else if(item.workState ==1){	
						
						if(item.goodType == 1){
							holder.overdueIcon.setVisibility(View.INVISIBLE);
							holder.copy.setText("");
							holder.copy.setEnabled(true);
						}else if(item.goodType == 2){
							holder.copy.setVisibility(View.GONE);
							holder.overdueIcon.setImageResource(R.drawable.storage_item_complete);
							//直充默认显示“已充值”
						}else if(item.goodType == 3){
							// A processed type 3 row replaces the lifetime text set above with the
							// already-sent explanation.
							holder.overdueIcon.setVisibility(View.INVISIBLE);
							holder.copy.setText("");
							holder.copy.setEnabled(true);
							ExplainInfo info = ExplainInfo.getInstance();
							holder.lifeTime.setText(info.getAlreaddySend());
						}
					}
				}



				
			
				// The listener is rebound on each bind so that it captures this row's item and not
				// the item of a previously recycled one.
				holder.copy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 得到剪贴板管理器
						ClipboardManager clipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("good code", item.goodPwd );
						clipBoard.setPrimaryClip(clip);

						MyToast.createToast(StorageActivity.this, "复制到剪贴板成功",
								0).show();
					}
				});
				// The delete button is hidden and disabled on every bind, so the handler below
				// only runs if this visibility changes.
				holder.delButton.setVisibility(View.INVISIBLE);
				holder.delButton.setEnabled(false);
				holder.delButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.e(TAG, "position =" + position);
						// The busy dialog stays up until either callback dismisses it.
						Dialog dlgbusy = BusyDialogs.showBusyWithText(
								StorageActivity.this, "");
						PostDelGoodRecord ps = new PostDelGoodRecord();
						ps.id = item.id;
						ps.PostData(new DelGoodRecord(),
								new onUrlPostListener() {
									@Override
									public void OnUrlPost(SubmitBase obj,
											ProtocolBase respObj) {
										// The refresh header and footer are reset whatever the
										// result, so neither stays in its loading state.
										refreshView.resetHeader();
										refreshView.resetFooter();
										if (respObj.success == 0) {
											MyToast.createToast(
													StorageActivity.this,
													respObj.description,
													0).show();
										} else {
											// Removes by the position captured when the row was
											// bound, then notifies the adapter so the list
											// redraws.
											items.remove(position);
											((BaseAdapter) listView
													.getAdapter())
													.notifyDataSetChanged();
											refreshView.resetHeader();
											refreshView.resetFooter();
											MyToast.createToast(
													StorageActivity.this,
													respObj.description,
													0).show();
										}
										dlgbusy.dismiss();
									}

									@Override
									public void OnUrlPostErr(SubmitBase obj,
											String msg) {
										refreshView.resetHeader();
										refreshView.resetFooter();
										MyToast.createToast(StorageActivity.this, msg,
												0).show();
										dlgbusy.dismiss();
									}
								});
					}
				});
				return convertView;
			}
		});
	}

	/**
	 * Shared by the adapter and getService. It changes only in the load callback and the delete
	 * callback, both followed by a notify.
	 */
	ArrayList<GetGoodRecord.DATA> items = new ArrayList<GetGoodRecord.DATA>();
	/**
	 * Formats expiry dates as year-month-day for type 1 rows.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Sends no paging parameters, so every call reloads the complete record list.
	 */
	private void getService() {
		Dialog dlgbusy = BusyDialogs.showBusyWithText(this, "");
		PostGetGoodRecord ps = new PostGetGoodRecord();
		ps.PostData(new GetGoodRecord(), new onUrlPostListener() {
			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				// A success value of 0 means the server refused the request: the description is
				// toasted and the current items are kept.
				if (respObj.success == 0) {
					MyToast.createToast(StorageActivity.this,
							respObj.description, 0).show();
					refreshView.resetHeader();
					refreshView.resetFooter();
				} else {
					// Clearing first makes a reload replace the list instead of appending to it.
					items.clear();
					GetGoodRecord gr = (GetGoodRecord) respObj;
					// Null data leaves the list empty and returns early without touching
					// emptyView.
					if(gr.data == null) {
						((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
						refreshView.resetHeader();
						refreshView.resetFooter();
						dlgbusy.dismiss();
						return;
					}
					for (GetGoodRecord.DATA data : gr.data) {
						items.add(data);
					}
					// The no-data view is toggled here, after items has been refilled.
					if (items.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.GONE);
					}
					((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
					refreshView.resetHeader();
					refreshView.resetFooter();
				}
				// Dismissed on both the refused and the success paths; the null-data branch
				// dismisses it itself before returning.
				dlgbusy.dismiss();
			}

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				// On a transport error the list keeps its previous contents, and only the refresh
				// indicators and the dialog are cleared.
				refreshView.resetHeader();
				refreshView.resetFooter();
				MyToast.createToast(StorageActivity.this, msg,
						0).show();
				dlgbusy.dismiss();
			}
		});

	}

	// 启动一个活动
	public static void start(Activity activity) {
		// Launches this screen from any activity with no extras.
		Intent intent = new Intent(activity, StorageActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and resume are paired with the activity lifecycle calls.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getService();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull reloads the same way as a footer pull.
		getService();
	}
}
