/*
 * Shows one news item passed in through the intent: its HTML body is rendered in a WebView inside
 * a header view placed above a paged comment list, with an optional poll in the same header.
 * onCreate reads the item, and initHeaderView builds the header, attaches the adapter, starts the
 * poll fetch (loadActiveVote, then bindVote) and the first comment page (loadComments). Network
 * replies arrive through onUrlPostListener callbacks. The headerRefreshing and footerRefreshing
 * flags, set by the pull gestures, tell finishRefreshing and finishCommentsRefresh which indicator
 * to reset. Poll selections are tracked in checkedOptionId or checkBoxes, and btnVote submits what
 * collectSelectedOptionIds reads from them.
 */
package com.belvitro.assistant.message;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.adapter.BaseListAdapter;
import com.melsanor.ex_xx_demo.adapter.ViewHolder;
import com.melsanor.ex_xx_demo.view.FlowRadioGroup;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseActivity2;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.GameActiveVote;
import com.belvitro.assistant.model.GameDynamicComments;
import com.belvitro.assistant.model.GameNewsMessage;
import com.belvitro.assistant.model.GetGameActiveVote;
import com.belvitro.assistant.model.GetGameNewsComments;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.SubmitVote;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.util.ViewUtil;
import com.belvitro.assistant.util.TimeUtils;
import com.belvitro.assistant.util.ImageLoader;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.PullToRefreshView;
import com.belvitro.assistant.view.LoadingDialog;
import com.belvitro.assistant.view.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered with PullToRefreshView as both the pull-down and the pull-up listener, so
 * onHeaderRefresh reloads from page 1 and onFooterRefresh asks for the next page.
 */
public class GameNewsMessageActivity extends BaseActivity2 implements
			PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	protected static final ProtocolBase defaultProtocol = null;
	/**
	 * Each flag is set when a pull gesture starts and cleared only after the matching indicator
	 * has been reset on the UI thread.
	 */
	private boolean headerRefreshing;
	private boolean footerRefreshing;
	private View headerView;
	private PullToRefreshView refreshView;
	private GameNewsMessage newsMessage;
	private WebView webView;
	private ImageView voteButton, voteImage;
	private View voteLayout;
	private GameActiveVote activeVote;
	/**
	 * Holds one bar per option, in option order, and is cleared at the start of every bindVote.
	 * The poll listeners index it by a button's id, which bindVote sets to the option index.
	 */
	private ArrayList<ProgressBar> progressBars = new ArrayList<ProgressBar>();
	/**
	 * Multiple-choice boxes in the order they were added. collectSelectedOptionIds reads entry i
	 * as option i, and the selectable multi-choice build clears it first so that this holds.
	 */
	private ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	/**
	 * Index into activeVote.data.options, not a server id. It is set by radioGroupListener and
	 * starts at 0, which matches the option that bindVote pre-checks.
	 */
	private int checkedOptionId;
	private ListView commentsListView;
	private BaseListAdapter commentsAdapter;
	private GameDynamicComments commentsData;
	private View noDataView;
	private int currentPageNo;
	private int currentPageSize;
	/**
	 * Used for the floor numbers in comment rows. totalPageCount below is what stops footer
	 * paging; both come from the latest comment response that carried data.
	 */
	private int totalCount;
	private int totalPageCount;
	private ImageView gagButton;
	/**
	 * Last visible row recorded when a touch scroll begins, compared again when scrolling goes
	 * idle.
	 */
	private int lastScrollPosition = 0;
	/**
	 * Page number sent by the next loadComments. A failed request decrements it so the same page
	 * is requested again.
	 */
	private int pageNo = 1;
	/**
	 * Accumulates every loaded page. This same list instance is given to the adapter, so a reload
	 * must clear it first.
	 */
	List<GameDynamicComments.DATA.DATALIST> commentsList = new ArrayList<GameDynamicComments.DATA.DATALIST>() ;
	/**
	 * Set after a comment is posted. The next dismissLoading consumes it and selects row 1, the
	 * first row after the header.
	 */
	private boolean scrollToBottomPending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_game_active);

		ViewUtil.setBackground(getResources(), findViewById(R.id.top_tab), R.drawable.top);
		ViewUtil.setBackground(getResources(), findViewById(R.id.ib_back), R.drawable.back_push);
		
		// The "gameactivemessage" extra must be present, because initHeaderView reads newsMessage
		// fields without a null check.
		newsMessage = (GameNewsMessage) getIntent().getSerializableExtra("gameactivemessage");
		
		gagButton = (ImageView) findViewById(R.id.imgag);
		
		ViewUtil.setBackground(getResources(), gagButton, R.drawable.dynamic_gag_btn2);

		// Runs after newsMessage and gagButton are assigned, since the header setup and the scroll
		// listener use both.
		initHeaderView();
	}
	
	@SuppressLint("ResourceAsColor")
	private void initHeaderView() {
		
		
		View shareTv = findViewById(R.id.shareTv);
		
		ViewUtil.setBackground(getResources(), shareTv, R.drawable.gameshare);
		
		// Share needs both the news item and a signed-in MyUserInfo._currentUser, whose data id is
		// sent as the sharer.
		shareTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(newsMessage!=null)
				{
					SharePopupWindow shareWindow = getShareWindow(false);
					shareWindow.setPosition("news");
					shareWindow.setNewId(newsMessage.id);
					shareWindow.setUserId(MyUserInfo._currentUser.data.id);
					shareWindow.loadShareInfo();
				}
			}
		});
		refreshView = (PullToRefreshView) findViewById(R.id.rank);

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		// Inflated without a parent because it is added later as a ListView header, so the article
		// and poll scroll together with the comments.
		headerView = getLayoutInflater().inflate(R.layout.head_game_active, null);


		// setup head view
		noDataView = headerView.findViewById(R.id.rlnodata);
		ViewUtil.setBackground(getResources(), headerView.findViewById(R.id.nodata_im), R.drawable.nogamedata);
		
		ViewUtil.setBackground(getResources(), headerView.findViewById(R.id.imageView1), R.drawable.dynamic_new_evaluation);
		
		TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
		TextView tvTime = (TextView) headerView.findViewById(R.id.tv_time);
		TextView tvFrom = (TextView) headerView.findViewById(R.id.tv_from);
		tvFrom.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


		tvTitle.setText(newsMessage.title);
		tvFrom.setText(newsMessage.geFrom);
		// createTime is in seconds. The 1000L forces long math, so 1,700,000,000 s becomes
		// 1,700,000,000,000 ms instead of overflowing int.
		tvTime.setText(TimeUtils.formatTime(newsMessage.createTime*1000L));
		// Created in code rather than taken from the layout, because bindVote moves it under the
		// option rows on each rebuild. The LinearLayout params matter because bindVote casts
		// getLayoutParams to that type.
		voteButton = new ImageView(this);
		voteButton.setBackgroundResource(R.drawable.activity_vote_btn2);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		voteButton.setLayoutParams(params);
		ViewUtil.setBackground(getResources(), voteButton,R.drawable.activity_vote_btn2);
		
		webView = (WebView) headerView.findViewById(R.id.webView1);
		webView.getSettings().setAppCacheEnabled(false); 
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("");
		
		// replaceAll takes a regex, so the dollar signs are escaped to match the literal $ueditor$
		// token, which becomes the configured source base. The plain replace then turns each
		// backslash-ampersand pair into "&".
		String htmlString = newsMessage.content.replaceAll("\\$ueditor\\$", JSONConfig._instance.source).replace("\\&", "&");
		
		// Wraps the fragment in a minimal document whose viewport meta sizes the page to the
		// device width.
		StringBuffer html = new StringBuffer();
		html.append("<html>");
		html.append("<head>");
		html.append("<title>");
		html.append(newsMessage.title);
		html.append("</title>");
		html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />");
		html.append("</head>");
		html.append("<body style='background-color:rgba(48,49,98,255)'>");
		html.append(htmlString);
		html.append("</body>");
		html.append("</html>");
				
		webView.setBackgroundColor(R.color.backgroundtext); 	
		webView.getBackground().setAlpha(0);
		
		// With a null base URL, relative links in the content have no origin, which is why the
		// placeholder above is expanded to the source base first.
		webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
		
		voteImage = (ImageView) headerView.findViewById(R.id.vote);
		ViewUtil.setBackground(getResources(), voteImage, R.drawable.activity_vote_btn2);
		
		voteLayout = headerView.findViewById(R.id.rlvote);
		
		commentsListView = (ListView) findViewById(R.id.comments_listview);
		// The header is added before setupCommentsAdapter calls setAdapter, the order older
		// ListView versions require for header views.
		commentsListView.addHeaderView(headerView);
		setupCommentsAdapter();
		
		// The poll request and the comment request each open their own loading dialog and close it
		// independently.
		refreshVoteVisibility();
		
		loadComments();
		setupScrollListener();
	}
	
	/**
	 * Only isVote == 1 shows the poll container and fetches it. voteImage stays hidden in both
	 * branches.
	 */
	private void refreshVoteVisibility() {
		if (newsMessage.isVote != 1) {
			voteLayout.setVisibility(View.GONE);
			voteImage.setVisibility(View.GONE);
		} else {
			voteLayout.setVisibility(View.VISIBLE);
			voteImage.setVisibility(View.GONE);
			loadActiveVote();
		}
	}
	
	/**
	 * Rebuilds the poll UI from a response and picks one of four layouts: single choice (multiple
	 * == 0) or multiple choice, each either read-only results when voted is non-empty or
	 * selectable with the first option pre-checked. An empty options array hides the poll and its
	 * button instead.
	 */
	private void bindVote(GameActiveVote gav) {
		
		// A null or empty voted array means the user has not voted, so the button stays clickable
		// and submits through btnVote.
		if (gav.data.voted == null || gav.data.voted.length == 0) {
			voteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_activity_vote_selector));
			voteButton.setClickable(true);
			voteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					btnVote(v);
				}
			});
			
		} else {
			voteButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_vote_btn3));
			voteButton.setClickable(false);
		}
		if (gav.data.options == null || gav.data.options.length == 0) {
			voteLayout.setVisibility(View.GONE);
			voteButton.setVisibility(View.GONE);
			
		} else {
			this.progressBars.clear();
			voteLayout.setVisibility(View.VISIBLE);
			
			LinearLayout ll = (LinearLayout) headerView.findViewById(R.id.rg);
			// removeAllViews also detaches voteButton from the previous build; otherwise adding it
			// again below would fail because it would still have a parent.
			ll.removeAllViews();
			TextView tvVoteTitle = (TextView) findViewById(R.id.tv_percentage2);
			tvVoteTitle.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
			// Total votes across all options. Every percentage below divides by it, and a total of
			// 0 shows "0%" and an empty bar.
			long numCount = 0;
			int i;
			for (i = 0; i < gav.data.options.length; i++) {
				numCount += gav.data.options[i].optionVotePeople;
			}

			
			if (gav.data.multiple == 0) {
				tvVoteTitle.setText(gav.data.title + "");
				if (gav.data.voted != null && gav.data.voted.length > 0) {
					FlowRadioGroup rg = new FlowRadioGroup(this);
					for (i = 0; i < gav.data.options.length; i++) {
						View viewRadio = getLayoutInflater().inflate( R.layout.item_radio, null);
						TextView tvNumber = (TextView) viewRadio.findViewById(R.id.tv_number1);
						TextView tvPercentage = (TextView) viewRadio.findViewById(R.id.tv_percentage1);
						RadioButton radioButton = (RadioButton) viewRadio.findViewById(R.id.rb1);
						radioButton.setEnabled(false);
						// Removing the button drawable hides the radio circle, leaving only the
						// title and result bar on the read-only view.
						radioButton.setButtonDrawable(null);
						// Each button's id is its option index, which radioGroupListener maps back
						// to progressBars and checkedOptionId.
						radioButton.setId(i);
						ProgressBar bar = (ProgressBar) viewRadio.findViewById(R.id.progressBar1);
						this.progressBars.add(bar);
						radioButton.setText(gav.data.options[i].optionTitle);
						tvNumber.setText(gav.data.options[i].optionVotePeople + "");
						if (numCount == 0) {
							tvPercentage.setText("0%");
						} else {
							// The int division truncates. For example, 1 vote out of 3 gives 100 /
							// 3 = 33, shown as "33%".
							tvPercentage.setText((int) (gav.data.options[i].optionVotePeople * 100L) / (int) numCount + "%");
						}
						
						if (numCount == 0) {
							bar.setProgress(0);
						} else {
							// The bar gets the same truncated percentage as the label.
							bar.setProgress((int) (100L * gav.data.options[i].optionVotePeople / (int) numCount));
						}
						// Each pass through voted overwrites the drawable, so the bar's look is
						// set by its comparison with the last id in voted.
						for (int j = 0; j < gav.data.voted.length; j++) {
							if (gav.data.options[i].id == gav.data.voted[j]) {
								bar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_horizontal_checked));
							} else {
								bar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_horizontal_notcheck));
							}
						}
						rg.addView(viewRadio);
					}
					ll.addView(rg);
					ll.addView(voteButton);
					//横向居中
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)voteButton.getLayoutParams(); 
					// Centres the button under the options; the cast works because of the params
					// set when voteButton was created.
					params.gravity = android.view.Gravity.CENTER_HORIZONTAL; 
					voteButton.setLayoutParams(params);
					// Returning here skips the selectable build, so already-voted users never see
					// enabled buttons.
					return;
				}
				FlowRadioGroup rg = new FlowRadioGroup(this);
				rg.setOnCheckedChangeListener(radioGroupListener);
				for (i = 0; i < gav.data.options.length; i++) {
					View viewRadio = getLayoutInflater().inflate( R.layout.item_radio, null);
					TextView tvNumber = (TextView) viewRadio.findViewById(R.id.tv_number1);
					TextView tvPercentage = (TextView) viewRadio.findViewById(R.id.tv_percentage1);
					RadioButton radioButton = (RadioButton) viewRadio.findViewById(R.id.rb1);
					radioButton.setEnabled(true);
					radioButton.setId(i);
					ProgressBar bar = (ProgressBar) viewRadio.findViewById(R.id.progressBar1);
					this.progressBars.add(bar);
					radioButton.setText(gav.data.options[i].optionTitle);
					tvNumber.setText(gav.data.options[i].optionVotePeople + "");
					if (numCount == 0) {
						tvPercentage.setText("0%");
					} else {
						tvPercentage.setText((int) (gav.data.options[i].optionVotePeople * 100L) / (int) numCount + "%");
					}

					if (numCount == 0) {
						bar.setProgress(0);
					} else {
						bar.setProgress((int) (100L * gav.data.options[i].optionVotePeople / (int) numCount));
					}
					rg.addView(viewRadio);
					// Option 0 is pre-checked so a single-choice submission always has a
					// selection, matching the initial checkedOptionId of 0.
					if (i == 0) {
						radioButton.setChecked(true);
					}
				}
				ll.addView(rg);
				ll.addView(voteButton);
				//横向居中
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)voteButton.getLayoutParams(); 
				params.gravity = android.view.Gravity.CENTER_HORIZONTAL; 
				voteButton.setLayoutParams(params);
				
			} else {
				// Multiple choice, already voted: the boxes are disabled, and a bar is highlighted
				// when its option id appears in voted.
				if (gav.data.voted != null && gav.data.voted.length > 0) {
					tvVoteTitle.setText(gav.data.title + "");
					for (i = 0; i < gav.data.options.length; i++) {
						View viewCheck1 = getLayoutInflater().inflate(R.layout.item_checkbox, null);
						TextView tvNumber = (TextView) viewCheck1.findViewById(R.id.tv_number1);
						TextView tvPercentage = (TextView) viewCheck1.findViewById(R.id.tv_percentage1);
						CheckBox checkBox = (CheckBox) viewCheck1.findViewById(R.id.rb1);
						checkBox.setEnabled(false);
						checkBox.setButtonDrawable(null);
						checkBox.setId(i);
						ProgressBar bar = (ProgressBar) viewCheck1.findViewById(R.id.progressBar1);
						this.progressBars.add(bar);
						checkBox.setText(gav.data.options[i].optionTitle);
						tvNumber.setText(gav.data.options[i].optionVotePeople+ "");
						if (numCount == 0) {
							tvPercentage.setText("0%");
						} else {
							tvPercentage.setText((int) (gav.data.options[i].optionVotePeople * 100L) / (int) numCount + "%");
						}
						if (numCount == 0) {
							bar.setProgress(0);
						} else {
							bar.setProgress((int) (100L * gav.data.options[i].optionVotePeople / (int) numCount));
						}
						for (int j = 0; j < gav.data.voted.length; j++) {
							if (gav.data.options[i].id == gav.data.voted[j]) {
								bar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_horizontal_checked));
								// 已选中的选项不再被后面的投票项覆盖
								break;
							} else {
								bar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_horizontal_notcheck));
							}
						}
						checkBoxes.add(checkBox);
						ll.addView(viewCheck1);
					}
					ll.addView(voteButton);
					//横向居中
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)voteButton.getLayoutParams(); 
					params.gravity = android.view.Gravity.CENTER_HORIZONTAL; 
					voteButton.setLayoutParams(params);
					return;
				}
				// Cleared here so that box i lines up with option i for collectSelectedOptionIds.
				checkBoxes.clear();
				tvVoteTitle.setText(gav.data.title + "");
				for (i = 0; i < gav.data.options.length; i++) {
					View viewCheck1 = getLayoutInflater().inflate(R.layout.item_checkbox, null);
					TextView tvNumber = (TextView) viewCheck1.findViewById(R.id.tv_number1);
					TextView tvPercentage = (TextView) viewCheck1.findViewById(R.id.tv_percentage1);
					CheckBox checkBox = (CheckBox) viewCheck1.findViewById(R.id.rb1);
					checkBox.setEnabled(true);
					checkBox.setOnCheckedChangeListener(checkBoxListener);
					checkBox.setId(i);
					ProgressBar bar = (ProgressBar) viewCheck1.findViewById(R.id.progressBar1);
					this.progressBars.add(bar);
					checkBox.setText(gav.data.options[i].optionTitle);
					tvNumber.setText(gav.data.options[i].optionVotePeople+ "");
					if (numCount == 0) {
						tvPercentage.setText("0%");
					} else {
						tvPercentage.setText((int) (gav.data.options[i].optionVotePeople * 100L) / (int) numCount + "%");
					}
					if (numCount == 0) {
						bar.setProgress(0);
					} else {
						bar.setProgress((int) (100L * gav.data.options[i].optionVotePeople / (int) numCount));
					}
					// The listener is already attached, but this box is not in checkBoxes until it
					// is added below, so the listener's loop misses it. That is why the bar is
					// highlighted directly here.
					if (i == 0) {
						checkBox.setChecked(true);
						bar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_horizontal_checked));
					}
					checkBoxes.add(checkBox);
					ll.addView(viewCheck1);
				}
				ll.addView(voteButton);
				
				//横向居中
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)voteButton.getLayoutParams(); 
				params.gravity = android.view.Gravity.CENTER_HORIZONTAL; 
				voteButton.setLayoutParams(params);
			}
		}
	}
	

	/**
	 * Fetches the poll for newsMessage.voteId behind a loading dialog. A response with success 0
	 * hides the poll; any other value is stored in activeVote, which btnVote relies on, and then
	 * bound. Both branches call finishRefreshing to end a header pull started in onHeaderRefresh.
	 */
	private void loadActiveVote() {

		final Dialog dlgbusy = LoadingDialog.create(this);
		LoadingDialog.setMessage(dlgbusy, "");
		GetGameActiveVote gav = new GetGameActiveVote();
		gav.id = newsMessage.voteId;
		gav.PostData(new GameActiveVote(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String err) {
				dismissLoading(dlgbusy);
				ToastUtil.makeText(GameNewsMessageActivity.this, "", 0).show();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if (respObj.success == 0) {
					finishRefreshing();
					voteLayout.setVisibility(View.GONE);
					voteImage.setVisibility(View.GONE);
				} else {
					activeVote = (GameActiveVote) respObj;
					bindVote(activeVote);
					finishRefreshing();
				}
				dismissLoading(dlgbusy);
			}
		});
		
	}
	
	/**
	 * Dialog dismissal is posted to the UI thread. Because both loaders call this, whichever reply
	 * lands first after a comment post consumes scrollToBottomPending.
	 */
	private void dismissLoading(final Dialog dlgbusy) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				if (scrollToBottomPending) {
					commentsListView.setSelection(1);
					scrollToBottomPending = false;
				}
				
				if (dlgbusy != null) {
					dlgbusy.dismiss();
				}
				
			}
		});
	}

	public void btnJoin(View v) {
	}
	
	/**
	 * Submits the current selection for newsMessage.voteId, so activeVote must already be loaded.
	 * On success the submitted ids are written into the reply's voted array, so bindVote redraws
	 * read-only results with the submitted options highlighted.
	 */
	public void btnVote(View v) {
		final Dialog dlgbusy= LoadingDialog.create(this);
		LoadingDialog.setMessage(dlgbusy, "");
		final SubmitVote sv = new SubmitVote();
		sv.voteId = newsMessage.voteId;
		sv.optionIds = collectSelectedOptionIds();
		sv.PostData(new GameActiveVote(), new onUrlPostListener() {
			
			@Override
			public void OnUrlPostErr(SubmitBase obj, String err) {
				dismissLoading(dlgbusy);
				ToastUtil.makeText(GameNewsMessageActivity.this, "", 0).show();
			}
			
			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if (respObj.success != 0) {
					GameActiveVote gaVVote = (GameActiveVote) respObj;
					gaVVote.data.voted = sv.optionIds;
					bindVote(gaVVote);
				}
				dismissLoading(dlgbusy);
			}
		});
	}

	/**
	 * Single choice returns a one-element array holding options[checkedOptionId].id. Multiple
	 * choice scans the boxes in option order: with ids [11, 12, 13] and boxes 0 and 2 checked it
	 * returns [11, 13]. With nothing checked it returns an empty array.
	 */
	private int[] collectSelectedOptionIds() {
		List<java.lang.Integer> voteLists = new ArrayList<Integer>(); 
		if (activeVote.data.multiple == 0) {
			voteLists.add((int) activeVote.data.options[checkedOptionId].id);
			// Unboxes the Integer list into the int[] that SubmitVote.optionIds carries.
			Integer[] array=(Integer[])voteLists.toArray(new Integer[voteLists.size()]);
			int[] ii = new int[array.length];
			for(int i=0; i<array.length; i++){
				ii[i] = array[i];
			}
			return ii;
		} else {
			for (int i=0; i<activeVote.data.options.length; i++) {
				if (checkBoxes.get(i).isChecked()) {
					voteLists.add((int) activeVote.data.options[i].id);
				}
			}

			Integer[] array=(Integer[])voteLists.toArray(new Integer[voteLists.size()]); 
			int[] ii=new int[array.length];
			for(int i=0; i<array.length; i++){
				ii[i]=array[i];
			}
			return ii;
		}
	}

	/**
	 * Finds the button whose id equals checkedId. Since ids are option indices, only the bar at
	 * that index gets the checked drawable and the others are reset.
	 */
	private FlowRadioGroup.OnCheckedChangeListener radioGroupListener = new FlowRadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
			for (int i = 0; i < group.getRadioButtonCount(); i++) {
				RadioButton rb = group.getRadioButton(i);
				int id = rb.getId();
				if (checkedId == id) {
					for (int j = 0; j < progressBars.size(); j++) {
						if (j == id) {
							progressBars.get(j).setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_horizontal_checked));
						} else {
							progressBars.get(j).setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_horizontal_notcheck));
						}
					}
					checkedOptionId = id;
					break;
				}
			}
		}
	};

	/**
	 * Ignores which box changed and recolours every bar from the current state of all boxes. It
	 * relies on progressBars and checkBoxes sharing the same order.
	 */
	CompoundButton.OnCheckedChangeListener checkBoxListener = new
	CompoundButton.OnCheckedChangeListener() {
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		for (int i = 0; i < checkBoxes.size(); i++) {
			if (checkBoxes.get(i).isChecked()) {
				progressBars.get(i).setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_horizontal_checked));
			} else {
				progressBars.get(i).setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_horizontal_notcheck));
			}
		}
	}
	};
	
	/**
	 * Resets whichever pull indicator is flagged, on the UI thread, and clears its flag so a later
	 * reply does not reset it again.
	 */
	private void finishRefreshing() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (headerRefreshing) {
					refreshView.resetHeader();
					headerRefreshing = false;				
				}
				
				if (footerRefreshing) {
					refreshView.resetFooter();
					footerRefreshing = false;
				}	
			}
		});
	}

	public void btnBack(View v) {
		finish();
	}

	/**
	 * Formats x / total as a percentage with two decimals, so formatPercent(1, 3) gives 0.3333…
	 * and then "33.33%".
	 */
	public String formatPercent(int x, int total) {
		String result;
		double d = x * 1.0;
		double double_i = d / total;
		double tempresult = double_i;
		DecimalFormat df1 = new DecimalFormat("0.00%");

		// 百分比格式，后面不足2位的用0补齐
		result = df1.format(tempresult);
		return result;
	}

	/**
	 * Requests page pageNo of comments for newsMessage.id. Data replies update the paging fields.
	 * An empty page stops the refresh and leaves the list and no-data view alone. A non-empty page
	 * hides the no-data view and appends the rows to commentsList. Failures roll pageNo back.
	 */
	private void loadComments() {
			
		final Dialog dlgbusy = LoadingDialog.create(this);
		LoadingDialog.setMessage(dlgbusy, "");
		GetGameNewsComments gdc = new GetGameNewsComments();
		gdc.dynamicId = newsMessage.id;
		gdc.pageNo = pageNo;
		gdc.PostData(new GameDynamicComments(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String err) {
				// Undoes the increment from onFooterRefresh, so the next pull retries the same
				// page.
				pageNo--;
				finishCommentsRefresh();
				dismissLoading(dlgbusy);
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if (respObj.success != 0) {
					commentsData = (GameDynamicComments) respObj;

					if (commentsData!=null && commentsData.data !=null) {
						
						currentPageNo = commentsData.data.currentPageNo;
						currentPageSize = commentsData.data.currentPageSize;
						totalCount = commentsData.data.totalCount;
						totalPageCount = commentsData.data.totalPageCount;
												
					}
					
					if (commentsData.data == null|| commentsData.data.dataList == null || commentsData.data.dataList.length <= 0) {
						finishCommentsRefresh();
						dismissLoading(dlgbusy);
						return;
					}
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							noDataView.setVisibility(View.GONE);
						}
					});
					// Appends rather than replaces, which is why header refresh and reloadComments
					// clear the list before page 1 is requested.
					commentsList.addAll(Arrays.asList(commentsData.data.dataList));
					commentsAdapter.setDataList(commentsList);
					finishCommentsRefresh();
				} else {
					pageNo--;
					finishCommentsRefresh();
				}
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						dismissLoading(dlgbusy);
					}
				});
			}
			
			// Works like finishRefreshing, except that after a footer load it also repositions the
			// list with setSelection.
			private void finishCommentsRefresh() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (footerRefreshing) {
							refreshView.resetFooter();
							footerRefreshing = false;
							commentsListView.setSelection(commentsListView.getBottom());
						}
						
						if (headerRefreshing) {
							refreshView.resetHeader();
							headerRefreshing = false;
						}
					}
				});
			}
		});
		
	}

	private void setupCommentsAdapter() {
		// Each comment row is bound from its DATALIST entry, and the list shown is the shared
		// commentsList.
		commentsAdapter = new BaseListAdapter(this, commentsList, R.layout.item_game_dynamic) {

			@Override
			public void convert(ViewHolder helper, Object item, int position) {

				final GameDynamicComments.DATA.DATALIST data = (GameDynamicComments.DATA.DATALIST) item;

				helper.setText(R.id.tv_nickname, data.nickname);
				helper.setText(R.id.tv_comments, data.replyCont);
				helper.setText(R.id.tv_time, TimeUtils.formatTime(data.replyTime*1000L));
				// Shows a descending floor number: with totalCount 25, position 0 shows 25 and
				// position 24 shows 1.
				helper.setText(R.id.tv_f, (totalCount - position) + "" );
				HeadImageView img = (HeadImageView) helper.getView(R.id.imghead);
				ViewUtil.setLayoutSize(142, 159, img);
				// The mask and placeholder are set before ImageLoader.display fetches source plus
				// icon, so the head shows a default until the image arrives.
				img.maskBitmap = BitmapFactory.decodeResource(GameNewsMessageActivity.this.getResources(), R.drawable.myaccount_headmask);
				img.setImageResourceForce(R.drawable.myaccount_head);
				ViewUtil.setBackground(GameNewsMessageActivity.this.getResources(), img, R.drawable.dynamic_headiclayeron);
				ViewUtil.setBackground(GameNewsMessageActivity.this.getResources(), helper.getView(R.id.imgheadbg), R.drawable.dynamic_headiclayeron);
				ImageLoader.display(JSONConfig._instance.source + data.icon, img, 9);
				
				// Tapping the avatar opens UserInfoActivity for the commenter, passing userId as
				// "rostid".
				img.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(GameNewsMessageActivity.this, UserInfoActivity.class);
						intent.putExtra("rostid", data.userId);
						GameNewsMessageActivity.this.startActivity(intent);
					}
				});

			}
		};
		commentsListView.setAdapter(commentsAdapter);
	}

	/**
	 * Without a poll, the header indicator is reset by a 2000 ms timer. With a poll,
	 * headerRefreshing lets loadActiveVote's reply reset it. Comments then restart from page 1,
	 * and the adapter is given the cleared list first so old rows vanish before the reload.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (newsMessage.isVote != 1) {
			refreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshView.resetHeader();
				}
			}, 2000);
		} else {
			headerRefreshing = true;
			refreshVoteVisibility();
		}
		pageNo = 1;
		commentsList.clear();
		commentsAdapter.setDataList(commentsList);
		loadComments();
		headerRefreshing = true;
	}
	
	/**
	 * Reset used after posting a comment. It sets no refresh flag because no pull indicator is
	 * showing.
	 */
	private void reloadComments() {
		pageNo = 1;
		commentsList.clear();
		loadComments();
	}

	/**
	 * When pageNo already equals totalPageCount, for example 3 of 3, it shows a toast and resets
	 * the footer at once. Otherwise it advances pageNo and flags the footer so
	 * finishCommentsRefresh resets it after the reply.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (pageNo == totalPageCount) {
			ToastUtil.makeText(GameNewsMessageActivity.this, "", 0).show();
			footerRefreshing = true;
			finishRefreshing();
		} else {
			pageNo += 1;
			loadComments();
			footerRefreshing = true;
		}
	}
	
	/**
	 * Hides the comment button when the list settles further down than where the drag began, and
	 * shows it otherwise. For example, a drag starting with row 5 last visible that settles at row
	 * 9 hides it; settling at 5 or 3 shows it.
	 */
	private void setupScrollListener() {
		commentsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
//				SCROLL_STATE_FLING：滑向另一个方向或继续惯性滑动
//				SCROLL_STATE_IDLE：空闲状态
//				SCROLL_STATE_TOUCH_SCROLL：拖动滑动

				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 当屏幕停止滚动时为滚动状态SCROLL_STATE_IDLE
					// 获取最后一项的索引，判断它是否大于滑动前的最后一项
					int scrolled = view.getLastVisiblePosition();
					if (scrolled > lastScrollPosition) {
						// 如果是向上滚动，隐藏评论按钮
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								gagButton.setVisibility(View.GONE);
							}
						});
						
					} else {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								gagButton.setVisibility(View.VISIBLE);
							}
						});
					}
					
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					// Only a touch drag records the start point, so a fling compares against the
					// position from the last drag.
					lastScrollPosition = view.getLastVisiblePosition();
					break;
				default:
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
	 * Opens the comment editor with the news id as a string, using request code 41.
	 */
	public void btnGag(View v) {
		Intent intent = new Intent(this , PostGameNewsCommentsActivity.class);
		intent.putExtra("id", newsMessage.id + "");
		startActivityForResult(intent, 41);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 42 from the editor reloads page 1. The flag then makes the reload's
		// dismissLoading select the first comment.
		if (requestCode == 41 && resultCode == 42) {
			reloadComments();
			scrollToBottomPending = true;
		}	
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
}
