/*
 * Shows recommended users in a grid and lets the user search for users by typed text, list the
 * results, send friend requests and copy their own login account to the clipboard. onCreateView
 * builds and wires the views in initViews first, then calls loadRecommendFriends; that order
 * matters because the response callback writes into recommendAdapter, which initViews creates. A
 * search runs from the keyboard action through doSearch, which shows busyDialog, into
 * searchFriends, whose callbacks dismiss it. That dialog is the one piece of state shared across
 * those methods. The host must call setImService before the add button can send requests; until
 * then a tap only shows a disconnected toast.
 */
package com.belvitro.assistant.message;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.adapter.RecommendFriendAdapter;
import com.melsanor.ex_xx_demo.adapter.ViewHolder;
import com.melsanor.ex_xx_demo.service.XXService;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostRecommendFriend;
import com.belvitro.assistant.model.PostSearchFriend;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.RecommendFriend;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.MyToast;

@SuppressLint("NewApi")
public class FrindsSearchAddFragment extends Fragment implements
		OnClickListener {

	/**
	 * Stays hidden until a search returns at least one entry; emptyView is shown in its place.
	 */
	private ListView searchResultList;
	/**
	 * Both adapters are the same class with different item layouts, and both are assigned inside
	 * initViews, so they stay null until onCreateView runs.
	 */
	private RecommendFriendAdapter recommendAdapter;
	private RecommendFriendAdapter searchAdapter;
	/**
	 * Null until a recommendation request succeeds; that null is what the grid adapter is built
	 * with.
	 */
	private RecommendFriend recommendFriends;// 推荐好友列表
	/**
	 * Replaced on each successful search; it is read later on the UI thread by the posted
	 * Runnable.
	 */
	private RecommendFriend searchResults;// 查找到的好友相关信息列表
	private EditText searchEdit;
	/**
	 * Set only through setImService; while null, the add button reports a lost connection instead
	 * of sending.
	 */
	private XXService imService;

	private View rootView;
	/**
	 * Shown by doSearch and dismissed and nulled by either search callback, so the null check
	 * there stops a second dismiss.
	 */
	private Dialog busyDialog;
	private ImageView clearButton;
	private View emptyView;
	private TextView accountText;
	private GridView recommendGrid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.fragment_friends_add, container,
				false);
		initViews(rootView);
		loadRecommendFriends();
		return rootView;
	}

	/**
	 * 加载推荐好友
	 */
	private void loadRecommendFriends() {
		// Each call shows its own busy dialog, and both callbacks dismiss it; the refresh button
		// calls this again and sends a new request.
		final Dialog dlgbusy = BusyDialogs.showBusyWithText(getActivity(), "");
		final PostRecommendFriend rf = new PostRecommendFriend();
		rf.PostData(new RecommendFriend(), new onUrlPostListener() {
			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				dlgbusy.dismiss();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				// A success of 0 keeps the previous grid data and only shows a toast; otherwise
				// the cast holds because PostData was given a RecommendFriend as the response
				// template.
				if (respObj.success == 0) {
                    MyToast.createToast(getActivity(), "没有相关好友", Toast.LENGTH_LONG).show();
				} else {
					recommendFriends = (RecommendFriend) respObj;
					recommendAdapter.setRecommendFriend(recommendFriends);
					recommendAdapter.notifyDataSetChanged();
				}

				dlgbusy.dismiss();
			}
		});
	}

	private void initViews(View rootView) {
		// textView1 and textView2 both reach the copy branch in onClick.
		rootView.findViewById(R.id.textView1).setOnClickListener(this);
		accountText = (TextView) rootView.findViewById(R.id.textView2);
		accountText.setText(MyUserInfo.GetLoginId(getActivity()));
		accountText.setOnClickListener(this);

		ViewScaleHelper.setViewSizeFromResource(getResources(),
				rootView.findViewById(R.id.imageView5),
				R.drawable.search_divider);

		ImageView searchIv = (ImageView) rootView.findViewById(R.id.searchIv);
		ViewScaleHelper.setViewSizeFromResource(getResources(), searchIv,
				R.drawable.searchfriend_icon);

		clearButton = (ImageView) rootView.findViewById(R.id.imgclear);
		ViewScaleHelper.setViewSizeFromResource(getResources(), clearButton,
				R.drawable.cross);

		searchEdit = (EditText) rootView.findViewById(R.id.filter_edit);
		ViewScaleHelper.setViewSizeFromResource(getResources(), searchEdit,
				R.drawable.searchinputbg);
		searchEdit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean x = false;
				// These are the platform values IME_ACTION_SEARCH (3), KEYCODE_ENTER (66) and
				// ACTION_DOWN (0). Matching only key-down keeps one Enter press from searching
				// twice, and returning true consumes the event.
				if ((actionId == 3)
						|| ((event != null) && (event.getKeyCode() == 66) && (event
								.getAction() == 0))) {
					StatisticsReporter.reportEvent("msg.friend.search");
					
					doSearch();
					x = true;
				}
				return x;
			}
		});

		clearButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing returns to the empty state but leaves searchAdapter's old data in
				// place; the next successful search replaces it.
				searchEdit.setText("");

				searchResultList.setVisibility(View.INVISIBLE);
				emptyView.setVisibility(View.VISIBLE);
			}
		});

		recommendGrid = (GridView) rootView.findViewById(R.id.gv_recommend);

		// The assignment inside setAdapter keeps the adapter in a field so loadRecommendFriends
		// can later swap its data.
		recommendGrid.setAdapter(recommendAdapter = new RecommendFriendAdapter(
				getActivity(), recommendFriends, R.layout.item_addpkfriend) {
			@Override
			public void bindViewHolder(ViewHolder helper,
					final RecommendFriend.DATA item) {
				HeadImageView img = (HeadImageView)helper.findView(R.id.imghead);
				ViewScaleHelper.setViewSize(160, 183,img);
		    	// Every bind sets the mask and the default head image first, so the cell shows the
		    	// default until the remote icon loads.
		    	img.maskBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.myaccount_headmask);
		        img.setImageResourceForce(R.drawable.myaccount_head);

				ViewScaleHelper.setViewSizeFromResource(getResources(), img,
						R.drawable.sendpkfriendbg);
				ViewScaleHelper.setViewSizeFromResource(getResources(),
						helper.findView(R.id.imgheadbg),
						R.drawable.sendpkfriendbg);
				// The icon URL is the configured source prefix followed by the item's icon path,
				// for example prefix plus "a.png".
				ImageLoaderUtils.loadImage(JSONConfig._instance.source
						+ item.icon, img,
						9);

				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								UserInfoActivity.class);
						// item is final, so the tap opens the profile of the user bound to this
						// cell.
						intent.putExtra("rostid", item.id);
						startActivity(intent);
					}
				});
			}
		});

		searchResultList = (ListView) rootView.findViewById(R.id.lvdata);

		// The list adapter uses a request-style row layout with an add button on each row.
		searchResultList.setAdapter(searchAdapter = new RecommendFriendAdapter(
				getActivity(), searchResults, R.layout.friendsrequestviewitem_im) {
			@Override
			public void bindViewHolder(ViewHolder helper, final RecommendFriend.DATA item) {
				ViewScaleHelper.setViewSizeFromResource(getResources(),
						helper.findView(R.id.front), R.drawable.friendsrequestbg);
				ViewScaleHelper.setViewSizeFromResource(getResources(),
						helper.findView(R.id.fronthead),
						R.drawable.friendsnewitembg_head);
				
				((HeadImageView) helper.findView(R.id.sixicon))
						.setImageResourceForce(R.drawable.myaccount_head);
				ViewScaleHelper.setAbsoluteLayoutBounds(helper
						.findView(R.id.sixicon), 1, 5, 176, 199);
				ViewScaleHelper.setViewSizeFromResource(getResources(),
						helper.findView(R.id.ivaccept),
						R.drawable.accept_btn1);

				ImageLoaderUtils.loadImage(
						JSONConfig._instance.source + item.icon,
						(ImageView) helper.findView(R.id.sixicon), 9);

				helper.setImageResource(R.id.ivaccept,
						R.drawable.btn_addfriends_selector);
				helper.setText(R.id.recent_list_item_name, item.nickname);
				helper.setText(R.id.textView1, "别墨迹了，加我好友一起PK啊");

				helper.findView(R.id.ivaccept).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// With a service, a toast appears only when sendFriendRequest
								// returns true; a false return gives no feedback.
								if (imService == null) {
									MyToast.createToast(context, "断开连接，发送失败！",
											Toast.LENGTH_SHORT).show();
								} else if (imService.sendFriendRequest(
										item.imLoginId, item.nickname, "")) {
									MyToast.createToast(getActivity(), "好友请求发送成功",
											Toast.LENGTH_SHORT).show();
								}
							}
						});
			}
		});

		/**
		 * 点击列表项跳转至用户详情界面
		 */
		searchResultList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> paramAdapterView,
					View paramView, int paramInt, long paramLong) {
				Intent intent = new Intent(getActivity(),
						UserInfoActivity.class);
				// The row position is mapped to its user id through searchAdapter, and the profile
				// is opened with request code 11.
				intent.putExtra("rostid",
						searchAdapter.getFriendData(paramInt).id);
				startActivityForResult(intent, 11);
			}
		});

		// Results stay hidden until a search fills them.
		searchResultList.setVisibility(View.INVISIBLE);

		emptyView = rootView.findViewById(R.id.notsearchbg);

		// Both host types show the empty view; with any other host, emptyView keeps the visibility
		// set in the layout.
		if (getActivity() instanceof MainActivity) {
			emptyView.setVisibility(View.VISIBLE);

		} else if (getActivity() instanceof FriendsAddActivity) {
			emptyView.setVisibility(View.VISIBLE);
		}

		ViewScaleHelper.setViewSizeFromResource(getResources(),
				rootView.findViewById(R.id.iv_search_in),
				R.drawable.search_in_btn1);
		// This button refreshes the recommendations rather than running a search.
		rootView.findViewById(R.id.iv_search_in).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:
		case R.id.textView2:
			// Copies only when the account text is non-empty, so an empty clipboard write never
			// happens.
			if (!TextUtils.isEmpty(accountText.getText())) {
				ClipboardManager c = (ClipboardManager) getActivity()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				c.setText(accountText.getText().toString());
				MyToast.createToast(getActivity(), "已复制账号到剪切板！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.iv_search_in:
			// The event is reported before the new request is sent.
			StatisticsReporter.reportEvent("msg.friend.change");
			loadRecommendFriends();
			break;
		}
	}

	protected void doSearch() {
		// Returning before the dialog is shown means an empty query never leaves a busy dialog
		// open.
		if (searchEdit.getText().length() == 0)
			return;
		busyDialog = BusyDialogs.showBusyWithText(getActivity(), "");
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard with HIDE_NOT_ALWAYS, which normally hides the keyboard used
		// to type the query.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		searchFriends(searchEdit.getText().toString());

	}

	protected void searchFriends(final String txtSearch) {
		// Repeats the empty check for callers that reach this method without going through
		// doSearch.
		if (TextUtils.isEmpty(txtSearch))
			return;
		final PostSearchFriend sf = new PostSearchFriend();
		// The raw query text is sent as the request's form data.
		sf.formData = txtSearch;
		sf.PostData(new RecommendFriend(), new onUrlPostListener() {
			@Override
			public void OnUrlPostErr(SubmitBase arg0, String arg1) {
				if (busyDialog != null) {
					busyDialog.dismiss();
					busyDialog = null;
				}
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				// A success of 0 changes no views and shows no toast; only the dialog below is
				// dismissed.
				if (respObj.success != 0) {
					searchResults = (RecommendFriend) respObj;
					// The result views are updated inside runOnUiThread, so the changes land on
					// the main thread.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A null or zero-length data array counts as no result: the toast is
							// shown and the empty state returns.
							if (searchResults.data != null
									&& searchResults.data.length > 0) {
								searchAdapter.setRecommendFriend(searchResults);
								searchAdapter.notifyDataSetChanged();
								searchResultList.setVisibility(View.VISIBLE);
								emptyView.setVisibility(View.INVISIBLE);
							} else {
								MyToast.createToast(getActivity(), "没有相关好友",
										Toast.LENGTH_SHORT).show();
								searchResultList.setVisibility(View.INVISIBLE);
								if (getActivity() instanceof MainActivity) {
									emptyView.setVisibility(View.VISIBLE);

								} else if (getActivity() instanceof FriendsAddActivity) {
									emptyView.setVisibility(View.VISIBLE);
								}
							}
						}
					});
				}
				// Runs for both success values; nulling lets the other path or a later search see
				// that no dialog is open.
				if (busyDialog != null) {
					busyDialog.dismiss();
					busyDialog = null;
				}
			}
		});
	}

	/**
	 * Lets the host pass in the messaging service used by each row's add button.
	 */
	public void setImService(XXService mXxService) {
		imService = mXxService;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start here and page end in onPause form an analytics pair keyed by the class name.
		com.umeng.analytics.MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getName());
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Drops the support library's saved-fragments entry from this bundle so it is not stored
		// with this fragment's state.
		bundle.remove("android:support:fragments");
	}

}
