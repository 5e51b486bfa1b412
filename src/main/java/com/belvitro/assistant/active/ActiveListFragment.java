/*
 * Shows a paged list of activities from the server, each row with title, date range, banner image
 * and state badge, using pull-to-refresh. The root view is inflated once and reused when the view
 * is recreated, and the first page is requested as soon as the views are built. A footer pull
 * requests the next page and appends it, while a header pull clears the rows and reloads page one.
 * Each response saves the server time, then on the UI thread resets the pull indicators, dismisses
 * the loading dialog and appends rows to the list behind the adapter.
 */
package com.belvitro.assistant.active;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.adapter.CommonAdapter;
import com.melsanor.ex_xx_demo.adapter.ViewHolder;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.image.ImageOptions;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostgetActive;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.getActiveList;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkactivity.ActiveDetailActivity;
import com.belvitro.assistant.util.ViewUtil;
import com.belvitro.assistant.view.LoadingDialog;
import com.belvitro.assistant.view.PullToRefreshView;
import com.belvitro.assistant.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ActiveListFragment extends Fragment implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	View rootView;
 
	PullToRefreshView refreshView;
	ListView listView;

	/**
	 * 1-based page number sent as pageNo; footer pulls increment it and header pulls reset it to
	 * 1.
	 */
	int pageIndex = 1;
	/**
	 * Set once the first page has been requested, so onHiddenChanged does not request it again.
	 */
	boolean pageLoaded;
	/**
	 * Holds the dialog from the latest loadPage call; the callbacks dismiss it and null it.
	 */
	Dialog loadingDialog;

	// data
	ArrayList<getActiveList.DATA.ActiviteDATA> activeItems = new ArrayList<getActiveList.DATA.ActiviteDATA>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is kept across onCreateView calls so loaded rows survive. On reuse it is first
		// detached from its old parent, because a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.active, container, false);
			ViewUtil.applyResources(getResources(), rootView);
			initViews();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}

		return rootView;
	}

	// mainView上的控件
	private void initViews() {
		
		refreshView = (PullToRefreshView) rootView
				.findViewById(R.id.pullrefresh);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		listView = (ListView) rootView.findViewById(R.id.grdgame);
		listView.setEmptyView(rootView.findViewById(R.id.myText));

		// The adapter is built on activeItems itself, so loadPage appends to this list and then
		// hands it back through setData.
		listView.setAdapter(new CommonAdapter<getActiveList.DATA.ActiviteDATA>(
				getActivity(), activeItems, listView) {

			@Override
			public void convert(ViewHolder helper,
					final getActiveList.DATA.ActiviteDATA item, int type) {
				((TextView) helper.getView(R.id.active_title)).setText(item.title);

				SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
				// Times are in seconds, and multiplying by 1000L turns them into milliseconds as a
				// long, e.g. 86400 becomes 86400000.
				String starttime = myFmt.format(item.startTime * 1000L);
				String endtime = myFmt.format(item.endTime * 1000L);

				// When both ends fall on the same calendar day only one date is shown, otherwise
				// "start - end".
				if (starttime.equals(endtime)) {
					((TextView) helper.getView(R.id.active_time)).setText(""
							+ starttime);
				} else {
					((TextView) helper.getView(R.id.active_time)).setText(""
							+ starttime + " - "+endtime);
				}
				// View type 0 gets the large advertising image and any other type gets
				// advertisingSmall; both are paths appended to the configured source.
				if (type == 0) {
					imageLoader.displayImage(
							JSONConfig._instance.source
									+ item.advertising,
							ImageOptions
									.getDefaultOptions(),
							(ImageView) helper.getView(R.id.active_pic));
				} else {
					imageLoader.displayImage(
							JSONConfig._instance.source
									+ item.advertisingSmall,
							ImageOptions
									.getDefaultOptions(),
							(ImageView) helper.getView(R.id.active_pic));
				}

				// Compares the server time saved by loadPage with the item's window: after endTime
				// is ended, before startTime is coming, and anything in between, endpoints
				// included, is ongoing.
				if (MyUserInfo._currentUser.serverTime > item.endTime) {
					((ImageView) helper.getView(R.id.active_state))
							.setImageResource(R.drawable.active_end);
				} else if (MyUserInfo._currentUser.serverTime < item.startTime) {
					((ImageView) helper.getView(R.id.active_state))
							.setImageResource(R.drawable.active_coming);
				} else {
					((ImageView) helper.getView(R.id.active_state))
							.setImageResource(R.drawable.active_ing);
				}

				// Tapping a row opens the detail screen with the id as a string and the whole item
				// as extras.
				helper.getView(R.id.rl_active_bg).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent it = new Intent(getActivity(),
								ActiveDetailActivity.class);
						it.putExtra("activeId", "" + item.id);
						it.putExtra("active",item);
						getActivity().startActivity(it);
					}
				});
				
			}
		});
		loadPage(pageIndex);

		pageLoaded = true;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Requests the first page only if initViews has not already done so.
		if (!hidden && !pageLoaded) {
			loadPage(pageIndex);
			pageLoaded = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so analytics records the time this page is visible,
		// keyed by class name.
		MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		pageIndex++;
		loadPage(pageIndex);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		pageIndex = 1;
		// Rows are cleared before the reload so that page one replaces the list instead of being
		// appended to it.
		activeItems.clear();
		loadPage(pageIndex);
	}

	private void loadPage(int nPageIndex) {

		// Each call creates and shows a new loading dialog and replaces the reference to any
		// earlier one.
		loadingDialog = LoadingDialog.create(getActivity());
		LoadingDialog.showMessage(loadingDialog, "");

		PostgetActive pgpl = new PostgetActive();
		pgpl.pageNo = nPageIndex;
		pgpl.PostData(new getActiveList(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, final String msg) {

				// The callback can arrive after the fragment is detached, when getActivity()
				// returns null; the UI work is then skipped.
				if (getActivity() == null) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// Both indicators are reset because either a header pull or a footer pull
						// may have started this request.
						refreshView.resetHeader();
						refreshView.resetFooter();

						if (loadingDialog != null) {
							loadingDialog.dismiss();
							loadingDialog = null;
						}

						ToastUtil.makeText(getActivity(), msg, 0).show();
					}
				});

			}

			@SuppressWarnings("unchecked")
			@Override
			public void OnUrlPost(SubmitBase obj, final ProtocolBase respObj) {
				// Server time is stored and persisted before the detach check, so it is updated
				// even when no UI is shown; the row badges read it.
				MyUserInfo._currentUser.serverTime=respObj.serverTime;
				MyUserInfo._currentUser.SaveToPerference();
				if (getActivity() == null) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {

						refreshView.resetHeader();
						refreshView.resetFooter();

						if (loadingDialog != null) {
							loadingDialog.dismiss();
							loadingDialog = null;
						}

						// A success value of 0 means the server refused, and its description is
						// shown as a toast.
						if (respObj.success == 0) {
							ToastUtil.makeText(getActivity(), respObj.description, 0).show();
						} else {
							getActiveList lis = (getActiveList) respObj;
							if (lis != null&& lis.data != null) {
								
								if (lis.data.dataList != null) {
									if (lis.data.dataList.length > 0) {
										setEmptyState(true);
									} else {
										setEmptyState(false);
									}
									// Rows are appended in server order; a page with zero items
									// adds nothing and leaves earlier rows in place.
									for (getActiveList.DATA.ActiviteDATA active : lis.data.dataList) {
										activeItems.add(active);
									}
									((CommonAdapter) listView
											.getAdapter()).setData(activeItems);
								}
							}
						}
					}
				});

			}
		});
	}

	private void setEmptyState(boolean visible) {
	}
}
