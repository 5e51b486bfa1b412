/*
 * Shows one game dynamic item taken from the intent: its title, time and source sit in a list
 * header, its HTML content is rendered in a WebView, and a paged list of comments fetched from the
 * server fills the list below. loadComments posts a request for page pageNo and appends the
 * results to dataList, which the adapter shares. A header pull resets to page 1 and clears the
 * list; a footer pull advances the page until totalPageCount. The flags loadingMore, refreshing
 * and scrollToFirstAfterResult are set around a request and cleared in finishRefresh and
 * dismissBusy on the UI thread when the response is handled.
 */
package com.belvitro.assistant.message;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import com.belvitro.assistant.model.GameDynamicComments;
import com.belvitro.assistant.model.GameDynamicComments.DATA.DATALIST;
import com.belvitro.assistant.model.GameDynamicMessage;
import com.belvitro.assistant.model.GetGameDynamicComments;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.TimeFormatter;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.MyToast;
import com.belvitro.assistant.view.PullToRefreshView;
import com.belvitro.assistant.view.PullToRefreshView.OnFooterRefreshListener;
import com.belvitro.assistant.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameDynamicActivity  extends BaseUtilActivity implements OnFooterRefreshListener,
OnHeaderRefreshListener {
	private PullToRefreshView refreshView;
	private GameDynamicComments comments;
	private ListView commentsList;
	private ImageView gagButton;
	private View noDataView;

	// 当前第几页
	private int pageNo = 1;
	// 当前是第几页
	private int currentPageNo;
	// 页面大小
	private int currentPageSize;
	// 数据总条数
	private int totalCount;
	// 总共多少页
	private int totalPageCount;
	
	/**
	 * Last visible list position, recorded when a touch scroll starts and compared at idle to tell
	 * whether the list moved toward its end.
	 */
	private int lastVisiblePosition = 0;

	//列表
	private BaseListAdapter adapter;
	/**
	 * Backing list shared with the adapter. loadComments appends each page to it, and a header
	 * refresh or reloadComments clears it first.
	 */
	List<DATALIST> dataList = new ArrayList<DATALIST>();
	private GameDynamicMessage message;
	private WebView webView;
	/**
	 * Set after a comment is posted. dismissBusy consumes it once to jump to position 1, the first
	 * comment row after the header view.
	 */
	private boolean scrollToFirstAfterResult;
	
	/**
	 * Mark which pull gesture is pending, so that finishRefresh resets only the matching footer or
	 * header and then clears the flag.
	 */
	private boolean loadingMore,refreshing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_dynamic);
		ViewScaleHelper.setViewSizeFromResource(getResources(),
				findViewById(R.id.top_tab), R.drawable.top);
		ViewScaleHelper.setViewSizeFromResource(getResources(),
				findViewById(R.id.ib_back), R.drawable.back_push);
		// getService reads this message's fields directly, so the extra must be present before
		// that call.
		message = (GameDynamicMessage) getIntent().getSerializableExtra("gameactivemessage");
		getService();
	}
	
	@SuppressLint("ResourceAsColor")
	private void getService() {
		View xq_more = findViewById(R.id.shareTv);
		ViewScaleHelper.setViewSizeFromResource(getResources(),
				xq_more, R.drawable.gameshare);
		xq_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The share window gets a position key, the dynamic id and the current user's id
				// before loadShareInfo runs, so MyUserInfo._currentUser must be loaded by the time
				// of the click.
				SharePopupWindow shareWin= getShareWindow(false);
				shareWin.setPosition("game.dynamic");
				shareWin.setDynamicId(message.id);
				shareWin.setUserId(MyUserInfo._currentUser.data.id);
				shareWin.loadShareInfo();
			}
		});

		
		gagButton = (ImageView) findViewById(R.id.imgag);
		ViewScaleHelper.setViewSizeFromResource(getResources(), gagButton, R.drawable.dynamic_gag_btn2);
		
		refreshView = (PullToRefreshView) findViewById(R.id.rank);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		// The header holds the title, time, source and the no-data placeholder. It is added before
		// initAdapter sets the adapter, as older ListView versions require, so position 0 of the
		// list is always this header.
		View headView = getLayoutInflater().inflate(R.layout.head_game_dynamic, null);
		noDataView = headView.findViewById(R.id.rlnodata);
		ViewScaleHelper.setViewSizeFromResource(getResources(), headView.findViewById(R.id.nodata_im), R.drawable.nogamedata);
		ViewScaleHelper.setViewSizeFromResource(getResources(), headView.findViewById(R.id.imageView1), R.drawable.dynamic_new_evaluation);
		
		commentsList = (ListView) findViewById(R.id.comments_listview);
		commentsList.addHeaderView(headView);
		
		initAdapter();
		
		TextView tv_title = (TextView) headView.findViewById(R.id.tv_title);
		TextView tv_time = (TextView) headView.findViewById(R.id.tv_time);
		TextView tv_from = (TextView) headView.findViewById(R.id.tv_from);
		tv_from.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		tv_title.setText(message.title);
		// createTime is in seconds. Multiplying by the long 1000L gives milliseconds without int
		// overflow; for example, 1,500,000,000 s becomes 1,500,000,000,000 ms.
		tv_time.setText(TimeFormatter.formatTime(message.createTime*1000L));
		tv_from.setText(message.getFrom);

		
		webView = (WebView) findViewById(R.id.webView1);
		WebSettings settings = webView.getSettings();
		settings.setAppCacheEnabled(false);
		settings.setJavaScriptEnabled(true);
		
		settings.setDefaultTextEncodingName("");

		
		// The regex escapes the dollar signs, so every literal "$ueditor$" marker is replaced with
		// the configured source prefix. The next replace is literal and turns a backslash followed
		// by "&" into a plain "&".
		String temp = message.content.replaceAll("\\$ueditor\\$",
				JSONConfig._instance.source);
		temp = temp.replace("\\&", "&");
		
		// Wraps the content in a minimal HTML page. The title is HTML-encoded (null becomes
		// empty), the viewport meta fits the page to the device width, and the body background is
		// set inline.
		StringBuffer contentBuffer = new StringBuffer();
		
		contentBuffer.append("<html>");
		contentBuffer.append("<head>");
		contentBuffer.append("<title>");
		contentBuffer.append(message.title == null ? "" : TextUtils.htmlEncode(message.title));
		contentBuffer.append("</title>");
		contentBuffer.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />");
		contentBuffer.append("</head>");
		contentBuffer.append("<body style='background-color:rgba(48,49,98,255)'>");
		contentBuffer.append(temp);
		contentBuffer.append("</body>");
		contentBuffer.append("</html>");

		
		webView.setBackgroundColor(R.color.backgroundtext);
		// The background alpha is forced to 0 after the color is set, so the WebView background is
		// fully transparent.
		webView.getBackground().setAlpha(0);
		
		// No base URL is given, and the built page is loaded as UTF-8 HTML.
		webView.loadDataWithBaseURL(null, contentBuffer.toString(), "text/html","utf-8", null);
		
		loadComments();
		
		getActivity();
	}
	
	private void getActivity(){
		commentsList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(final AbsListView view, int scrollState) {
				switch (scrollState) {
				// A fling is ignored, so lastVisiblePosition keeps the value recorded at the touch
				// that started it.
				case OnScrollListener.SCROLL_STATE_FLING:
					break;
					
				// If the list moved toward its end since the touch (e.g. last visible 5 then 9),
				// gagButton is hidden. An equal or smaller position (9 then 9, or 9 then 4) shows
				// it again.
				case OnScrollListener.SCROLL_STATE_IDLE:
					final int scrolled = view.getLastVisiblePosition();
					if(scrolled>lastVisiblePosition){
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
							gagButton.setVisibility(View.GONE);
							
						}
						});
						
					}else{
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
							gagButton.setVisibility(View.VISIBLE);

						}
						});
					}
					
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					lastVisiblePosition = view.getLastVisiblePosition();// 获得当前屏幕显示的最后一个列表项的位置
					
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}
	
	/**
	 * Opens the comment editor for this dynamic with request code 41. onActivityResult reloads the
	 * list only when the editor returns result code 42.
	 */
	public void btnGag(View target){
		Intent intent = new Intent(this, PostGameDynamicCommentsActivity.class);
		intent.putExtra("id", message.id + "");
		startActivityForResult(intent, 41);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 41 && resultCode == 42) {
			// Page 1 is reloaded from scratch, and the flag makes dismissBusy scroll to the first
			// comment once that response is handled.
			reloadComments();
			scrollToFirstAfterResult = true;
		}
	}
	
	public void btnBack(View target) {
		finish();
	}

	/**
	 * Shows a busy dialog and posts a comments request for message.id and pageNo. On response it
	 * copies the paging fields, appends the page to dataList and refreshes the adapter. Every
	 * callback path calls finishRefresh and dismisses the dialog.
	 */
	private void loadComments() {
		final Dialog dlgbusy = BusyDialogs.showBusy(this);
		BusyDialogs.setBusyText(dlgbusy, "");
		GetGameDynamicComments gdc = new GetGameDynamicComments();
		gdc.dynamicId = message.id;
		gdc.pageNo = pageNo;
		gdc.PostData(new GameDynamicComments(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String errdescription) {
				// On a network error pageNo is decremented, which undoes the increment made by
				// onFooterRefresh, so the next footer pull asks for the same page again.
				pageNo--;
				finishRefresh();
				dismissBusy(dlgbusy);
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				// A nonzero success value means the server accepted the request. Zero falls
				// through to the decrement branch below.
				if (respObj.success != 0) {
					comments = (GameDynamicComments) respObj;

					if (comments != null && comments.data != null) {
						currentPageNo = comments.data.currentPageNo;
						currentPageSize = comments.data.currentPageSize;
						totalCount = comments.data.totalCount;
						totalPageCount = comments.data.totalPageCount;
					}
					// An empty page returns early, before noDataView is hidden, so the placeholder
					// stays visible when there are no comments at all.
					if (comments.data == null
							|| comments.data.dataList == null
							|| comments.data.dataList.length <= 0) {
						finishRefresh();
						dismissBusy(dlgbusy);
						return;
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								noDataView.setVisibility(View.GONE);							
							}
						});
						// Arrays.asList wraps the response array and addAll copies its elements
						// into dataList. setDataList then hands the same list back to the adapter.
						dataList.addAll(Arrays.asList(comments.data.dataList));
						adapter.setDataList(dataList);

						finishRefresh();
					}
				} else {
					pageNo--;
					finishRefresh();
				}
				// dismissBusy posts to the UI thread itself, so this outer post only delays it by
				// one more queued step.
				runOnUiThread(new Runnable() {
					public void run() {
						dismissBusy(dlgbusy);
					}
				});
			}
		});
	}

	private void dismissBusy(final Dialog dlgbusy) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (scrollToFirstAfterResult) {
					// Position 1 is used because position 0 is the header view.
					commentsList.setSelection(1);
					scrollToFirstAfterResult = false;
				}
				if (dlgbusy != null) {
					dlgbusy.dismiss();
				}
			}
		});
	}

	private void initAdapter() {
		adapter = new BaseListAdapter(this, dataList,
				R.layout.item_game_dynamic) {
			@Override
			public void convert(ViewHolder helper, Object item, int position) {
				final DATALIST data = (DATALIST) item;
				helper.setText(R.id.tv_nickname, data.nickname);
				helper.setText(R.id.tv_comments, data.replyCont);
				helper.setText(R.id.tv_time,
						TimeFormatter.formatTime(data.replyTime * 1000L));
				// The number counts down from totalCount. With totalCount 25, the row at position
				// 0 shows 25 and the row at position 1 shows 24.
				helper.setText(R.id.tv_f, (totalCount - position) + "");
				HeadImageView img = (HeadImageView) helper.findView(R.id.imghead);
				// The avatar gets its size, mask and placeholder image first. ImageLoaderUtils
				// then loads the icon from the source prefix plus data.icon.
				ViewScaleHelper.setViewSize(142, 159, img);
				img.maskBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.myaccount_headmask);
				img.setImageResourceForce(R.drawable.myaccount_head);
				ViewScaleHelper
						.setViewSizeFromResource(getResources(), img,
								R.drawable.dynamic_headiclayeron);
				ViewScaleHelper.setViewSizeFromResource(getResources(),
						helper.findView(R.id.imgheadbg),
						R.drawable.dynamic_headiclayeron);

				ImageLoaderUtils.loadImage(JSONConfig._instance.source
						+ data.icon, img, 9);

				// Tapping the avatar opens UserInfoActivity with the commenter's userId under the
				// key "rostid".
				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(GameDynamicActivity.this,
								UserInfoActivity.class);
						intent.putExtra("rostid", data.userId);
						startActivity(intent);
					}
				});
			}
		};
		commentsList.setAdapter(adapter);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// On the last page (e.g. pageNo 3 of totalPageCount 3) no request is made and only the
		// footer is reset. Otherwise the page advances and loads. loadingMore is set in both
		// branches so that finishRefresh resets the footer.
		if (pageNo == totalPageCount) {
			MyToast.createToast(this, "", Toast.LENGTH_SHORT).show();
			loadingMore = true;
			finishRefresh();
		}else{
			pageNo ++;
			loadComments();
			loadingMore = true;
		}
	}
	
	/**
	 * Same as a header refresh but without setting refreshing, since no header pull is showing.
	 */
	private void reloadComments(){
		pageNo = 1;
		dataList.clear();
		loadComments();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageNo = 1;
		dataList.clear();
		loadComments();
		refreshing = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are reported to the analytics agent in pairs with the activity
		// lifecycle.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Runs on the UI thread because it is reached from network callbacks. The footer branch also
	 * moves the list selection after resetting the footer.
	 */
	private void finishRefresh(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loadingMore) {
					// 加载完毕后调用此方法
					refreshView.resetFooter();
					loadingMore = false;
					commentsList.setSelection(commentsList.getBottom());
				}
				
				if (refreshing) {
					refreshView.resetHeader();
					refreshing = false;
				}
			}
		});
	}
}
