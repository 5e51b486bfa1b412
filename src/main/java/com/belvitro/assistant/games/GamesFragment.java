/*
 * Shows a paged, category-filtered list of games from the GetGames service and opens a detail
 * screen for the tapped game. Each category change or pull-down refresh clears the list, raises
 * listGeneration and requests page 1; a pull-up requests the next page and appends it. Responses
 * are matched against listGeneration so results for a list that has since been cleared are
 * dropped. The first request is sent from onResume or onHiddenChanged, whichever comes first. A
 * category chosen through the select methods before the view is built is stored in a pending flag
 * and replayed at the end of onCreateView.
 */
package com.belvitro.assistant.games;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.image.ListImageLoader;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.GetGames;
import com.belvitro.assistant.model.PostgetGames;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.UiUtil;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.PullToRefreshView;
import com.belvitro.assistant.view.RatingStar;
import com.belvitro.assistant.view.MyToast;

import java.util.ArrayList;

/**
 * Receives header (pull-down) and footer (pull-up) refresh callbacks from PullToRefreshView; both
 * lead to loadGames.
 */
public class GamesFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	PullToRefreshView refreshView;
	RelativeLayout typeLayout;
	ListView gameList;
	ScrollView scrollView;
	Dialog loadingDialog;
	/**
	 * True once a first request has been sent, so later resumes or show events do not reload.
	 */
	boolean dataLoaded;
	/**
	 * Raised each time games is cleared for a new list; responses to requests made for an
	 * earlier list are not appended.
	 */
	int listGeneration;

	/**
	 * Highest page requested for the current list; 1 after every reset, raised by each footer
	 * pull.
	 */
	int pageNo = 1;
	/**
	 * Filter code sent with each request: 0 to 4 for the five category buttons; the default 3
	 * matches the initially selected hot button and title.
	 */
	int filterType = 3;

	/**
	 * Rows shown by the adapter; requests append to it and resets clear it.
	 */
	ArrayList<GetGameDetail.DATA> games = new ArrayList<GetGameDetail.DATA>();

	private TextView titleView;
	private Button allButton;
	private Button pkButton;
	private Button newestButton;
	private Button hotButton;
	private Button recentButton;

	/**
	 * Pending flags record a select call made before onCreateView assigned the buttons; only the
	 * first set flag in button order is applied.
	 */
	private boolean pendingAll;
	private boolean pendingPk;
	private boolean pendingNewest;
	private boolean pendingHot;
	private boolean pendingRecent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_games, container, false);
		// Scales the top tab and, separately, the category panel with its fonts.
		ViewScaleHelper.scaleViewTreeNoFont(v.findViewById(R.id.top_tab));
		refreshView = (PullToRefreshView) v.findViewById(R.id.pullrefresh);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		titleView = (TextView) v.findViewById(R.id.main_title);
		titleView.setText("热门游戏");
		typeLayout = (RelativeLayout) v.findViewById(R.id.laytype);
		ViewScaleHelper.scaleViewTreeAndFont(getResources(), typeLayout);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.laytype0);
		allButton = (Button) v.findViewById(R.id.btntype0);
		layout = (LinearLayout) v.findViewById(R.id.laytype1);
		pkButton = (Button) v.findViewById(R.id.btntype1);
		layout = (LinearLayout) v.findViewById(R.id.laytype2);
		newestButton = (Button) v.findViewById(R.id.btntype2);
		layout = (LinearLayout) v.findViewById(R.id.laytype3);
		hotButton = (Button) v.findViewById(R.id.btntype3);
		hotButton.setSelected(true);
		recentButton = (Button) v.findViewById(R.id.btntype4);

		// The search event is reported on every tap, but SearchActivity opens only when
		// ClickUtil.isFastClick returns false.
		View txtfind = v.findViewById(R.id.txtfind);
		txtfind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsReporter.reportEvent("game.search.enter");
				if (!ClickUtil.isFastClick()) {
					Intent intent = new Intent(getActivity(),
							SearchActivity.class);
					startActivity(intent);
				}
			}
		});

		// Shared by all five category buttons: clears every selection, then selects the tapped
		// button, sets its title and filter code, and restarts at page 1.
		View.OnClickListener typelistener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				allButton.setSelected(false);
				pkButton.setSelected(false);
				newestButton.setSelected(false);
				hotButton.setSelected(false);
				recentButton.setSelected(false);

				pageNo = 1;

				switch (v.getId()) {
				case R.id.btntype0:
					titleView.setText("全部");
					allButton.setSelected(true);
					filterType = 0;
					break;
				case R.id.btntype1:
					titleView.setText("PK游戏");
					pkButton.setSelected(true);
					filterType = 1;
					break;
				case R.id.btntype2:
					titleView.setText("最新上架");
					newestButton.setSelected(true);
					filterType = 2;
					break;
				case R.id.btntype3:
					titleView.setText("热门游戏");
					hotButton.setSelected(true);
					filterType = 3;
					break;
				case R.id.btntype4:
					titleView.setText("最近玩过");
					recentButton.setSelected(true);
					filterType = 4;
					break;
				}

				// The list is emptied before the request, so the old category's rows vanish at
				// once instead of staying until the response arrives.
				games.clear();
				((BaseAdapter) gameList.getAdapter()).notifyDataSetChanged();

				// Raising the generation makes any request still in flight for the old category
				// append nothing when it returns.
				listGeneration++;
				loadGames(1, filterType);
				typeLayout.setVisibility(View.GONE);
			}

		};
		allButton.setOnClickListener(typelistener);
		pkButton.setOnClickListener(typelistener);
		newestButton.setOnClickListener(typelistener);
		hotButton.setOnClickListener(typelistener);
		recentButton.setOnClickListener(typelistener);

		// Toggles the category panel; tapping the panel itself, outside a button, hides it.
		View txttype = v.findViewById(R.id.txttype);
		txttype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (typeLayout.getVisibility() != View.VISIBLE) {
					typeLayout.setVisibility(View.VISIBLE);
				} else {
					typeLayout.setVisibility(View.GONE);
				}
			}
		});
		typeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typeLayout.setVisibility(View.GONE);
			}
		});

		// Decoded once per view creation and shared by every row: the mask clips icons, the
		// default icon shows while an image loads, and the lock overlay is pre-masked to the same
		// shape.
		final Bitmap headmask = BitmapFactory.decodeResource(getResources(),
				R.drawable.pk_gamelisticomask);

		final Bitmap headdefault = BitmapFactory.decodeResource(getResources(),
				R.drawable.pk_gamelistico);
		final Bitmap bmplock = HeadImageView.maskBitmap(
				BitmapFactory.decodeResource(getResources(),
						R.drawable.gameicolock), headmask);

		gameList = (ListView) v.findViewById(R.id.grdgame);
		gameList.setAdapter(new BaseAdapter() {
			class GameViewHolder {
				public HeadImageView imageIcon;
				public ImageView lockIcon;
				public TextView titleText;
				public ImageView pkIcon;
				public TextView peopleText;
				public RatingStar ratingBar;
				public TextView descText;
			}

			// Created once with the adapter and bound to gameList so it can load row icons
			// asynchronously.
			private ListImageLoader imageLoader = new ListImageLoader(gameList);

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return games.get(position);
			}

			@Override
			public int getCount() {
				return games.size();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Log.d("GAMEFRAGMENT", position + "");
				GetGameDetail.DATA item = games.get(position);

				GameViewHolder holder;
				// Holder pattern: the lookups and sizing below run only when a row view is first
				// inflated; recycled rows reuse the holder stored in the tag.
				if (convertView == null) {
					convertView = UiUtil.inflateView(getActivity(),
							R.layout.item_store_gamelist, parent);

					holder = new GameViewHolder();
					convertView.setTag(holder);
					holder.imageIcon = (HeadImageView) convertView
							.findViewById(R.id.imgico);
					holder.imageIcon.maskBitmap = headmask;

					holder.lockIcon = (ImageView) convertView
							.findViewById(R.id.imglock);
					holder.lockIcon.setImageBitmap(bmplock);
					AbsoluteLayout laygameinfo = (AbsoluteLayout) convertView
							.findViewById(R.id.laygameinfo);
					ViewScaleHelper.setViewSizeFromResource(getResources(),
							laygameinfo, R.drawable.pk_gameitembg);
					ViewScaleHelper.setAbsoluteLayoutBounds(holder.imageIcon,
							15, 11, 254, 225);
					ViewScaleHelper.setAbsoluteLayoutBounds(holder.lockIcon,
							15, 11, 254, 225);
					ViewScaleHelper.setAbsoluteLayoutBounds(
							convertView.findViewById(R.id.laytitle), 300, 22, 580, -2);

					holder.titleText = (TextView) convertView
							.findViewById(R.id.txttitle);

					holder.pkIcon = (ImageView) convertView
							.findViewById(R.id.imgpkico);
					ViewScaleHelper.setViewSizeFromResource(getResources(),
							holder.pkIcon, R.drawable.store_pkico);
					ViewScaleHelper.setAbsoluteLayoutBounds(
							convertView.findViewById(R.id.laypeople), 725, 25, -2, -2);
					ViewScaleHelper.setViewSizeFromResource(getResources(),
							convertView.findViewById(R.id.imgpeopleico),
							R.drawable.store_peopleico);

					holder.peopleText = (TextView) convertView
							.findViewById(R.id.txtpeople);

					holder.ratingBar = (RatingStar) convertView
							.findViewById(R.id.rating);
					ViewScaleHelper.setAbsoluteLayoutBounds(holder.ratingBar,
							300, 86, 530, 30);

					holder.descText = (TextView) convertView
							.findViewById(R.id.txtdesc);
					ViewScaleHelper.setAbsoluteLayoutBounds(holder.descText,
							300, 135, 584, -2);

					ImageView imglt = (ImageView) convertView.findViewById(R.id.imglt);
					ViewScaleHelper.setViewSizeFromResource(getResources(),
							imglt, R.drawable.pk_gamelist_lt);
					ImageView imglb = (ImageView) convertView.findViewById(R.id.imglb);
					ViewScaleHelper.setViewSizeFromResource(getResources(),
							imglb, R.drawable.pk_gamelist_lb);
					ImageView imgrt = (ImageView) convertView.findViewById(R.id.imgrt);
					ViewScaleHelper.setViewSizeFromResource(getResources(),
							imgrt, R.drawable.pk_gamelist_rt);
					ImageView imgrb = (ImageView) convertView.findViewById(R.id.imgrb);
					ViewScaleHelper.setViewSizeFromResource(getResources(),
							imgrb, R.drawable.pk_gamelist_rb);

				} else {
					holder = (GameViewHolder) convertView.getTag();
				}

				// Resetting to the default icon first keeps a recycled row from showing the
				// previous game's icon until the new image arrives.
				holder.imageIcon.setImageBitmap(headdefault);
				imageLoader.displayImageWithDefaults(
						JSONConfig._instance.source + item.ico,
						holder.imageIcon);

				holder.titleText.setText(item.title);
				// Filter 1 marks a PK game, which shows the PK badge here and opens
				// PkGameDetailActivity on tap.
				if (item.filter == 1) {
					holder.pkIcon.setVisibility(View.VISIBLE);
				} else {
					holder.pkIcon.setVisibility(View.GONE);
				}
				holder.peopleText.setText(item.download + "");
				// Star values are halved for the star bar, e.g. star 7 gives a rating of 3.5.
				holder.ratingBar.setRating(item.star / 2.0f);
				holder.descText.setText(item.about);
				// Games with notStart 1 show the lock overlay; INVISIBLE keeps the overlay's space
				// in the layout when hidden.
				if (item.notStart == 1) {
					holder.lockIcon.setVisibility(View.VISIBLE);
				} else {
					holder.lockIcon.setVisibility(View.INVISIBLE);
				}
				return convertView;
			}
		});

		gameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GetGameDetail.DATA data = games.get(position);
				// Unopened games show a toast and open nothing.
				if (data.notStart == 1) {
					MyToast.createToast(getActivity(),
							"即将开放，敬请期待",
							Toast.LENGTH_SHORT).show();
				} else {
					if (data.filter == 1) {
						Intent intent = new Intent(getActivity(),
								PkGameDetailActivity.class);
						intent.putExtra("data", data);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(),
								GameDetailActivity.class);
						intent.putExtra("data", data);
						startActivity(intent);
					}

					// Block repeated taps for a second while the detail screen opens
					gameList.setEnabled(false);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							gameList.setEnabled(true);
						}
					}, 1000);

				}
			}
		});

		// Apply a category that was requested before the view existed
		if (pendingAll) {
			allButton.performClick();
		} else if (pendingPk) {
			pkButton.performClick();
		} else if (pendingNewest) {
			newestButton.performClick();
		} else if (pendingHot) {
			hotButton.performClick();
		} else if (pendingRecent) {
			recentButton.performClick();
		}
		// If a pending category was replayed, its click has already sent a request, so dataLoaded
		// is set to stop onResume from sending a second one.
		dataLoaded |= pendingAll || pendingPk || pendingNewest || pendingHot || pendingRecent;
		// Flags are cleared so a later view re-creation does not replay the same choice.
		pendingAll = pendingPk = pendingNewest = pendingHot = pendingRecent = false;

		return v;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			typeLayout.setVisibility(View.GONE);
			if (!dataLoaded) {
				loadingDialog = BusyDialogs.showBusy(getActivity());
				loadGames(pageNo, filterType);
				dataLoaded = true;
			}
		}
	}

	/**
	 * Posts a request for one page with the given filter; both callbacks reset the refresh header
	 * and footer and dismiss the busy dialog if one is showing.
	 */
	private void loadGames(final int nPageIndex, int filter) {
		// The generation is captured at call time and compared in the callbacks against the
		// current value.
		final int generation = listGeneration;
		PostgetGames pgpl = new PostgetGames();
		pgpl.pageNo = nPageIndex;
		pgpl.filter = filter;

		pgpl.PostData(GetGames.getInstance(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				// Rolls back a failed next-page request so the next pull retries it: pageNo 3
				// failing returns pageNo to 2, and the next footer pull asks for 3 again; the
				// rollback is skipped for page 1, for an older list, or when pageNo has since
				// moved.
				if (generation == listGeneration && nPageIndex > 1 && pageNo == nPageIndex) {
					pageNo--;
				}
				refreshView.resetFooter();
				refreshView.resetHeader();

				MyToast.createToast(getActivity(), msg, Toast.LENGTH_SHORT)
						.show();

				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				refreshView.resetFooter();
				refreshView.resetHeader();

				// success 0 means the server rejected the request; its description is shown as a
				// toast.
				if (respObj.success == 0) { // err
					MyToast.createToast(getActivity(), respObj.description,
							Toast.LENGTH_SHORT).show();
				} else {
					GetGames lis = (GetGames) respObj;
					if (lis != null) {
						// Items are appended only for the current list generation and only when a
						// data list is present; otherwise the response is ignored.
						if (generation == listGeneration && lis.data != null
								&& lis.data.dataList != null) {
							GetGameDetail.DATA[] arrays = lis.data.dataList;
							for (GetGameDetail.DATA item : arrays) {
								games.add(item);
							}
							((BaseAdapter) gameList.getAdapter())
									.notifyDataSetChanged();
						}
					}
				}
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pageNo++;
		loadGames(pageNo, filterType);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageNo = 1;
		games.clear();
		((BaseAdapter) gameList.getAdapter()).notifyDataSetChanged();

		listGeneration++;
		loadGames(pageNo, filterType);

		StatisticsReporter.reportEvent("game.next");
	}

	@Override
	public void onResume() {
		super.onResume();
		typeLayout.setVisibility(View.GONE);

		if (!dataLoaded) {
			loadingDialog = BusyDialogs.showBusy(getActivity());

			loadGames(pageNo, filterType);
			dataLoaded = true;
		}
		com.umeng.analytics.MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page tracking started in onResume.
		com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getName());
	}

	/**
	 * 获取当前游戏分类列表是否显示在上面
	 */
	public boolean isTypeLayoutShown() {

		return typeLayout.getVisibility() == View.VISIBLE;
	}

	public void hideTypeLayout() {
		typeLayout.setVisibility(View.GONE);
	}

	/**
	 * Selects a category from outside: once the button exists this is the same as tapping it,
	 * otherwise the choice is stored and applied when onCreateView finishes.
	 */
	public void selectAll() {
		if (allButton != null) {
			allButton.performClick();
		} else {
			pendingAll = true;
		}
	}

	public void selectPk() {
		if (pkButton != null) {
			pkButton.performClick();
		} else {
			pendingPk = true;
		}
	}

	public void selectNewest() {
		if (newestButton != null) {
			newestButton.performClick();
		} else {
			pendingNewest = true;
		}
	}

	public void selectHot() {
		if (hotButton != null) {
			hotButton.performClick();
		} else {
			pendingHot = true;
		}
	}

	public void selectRecent() {
		if (recentButton != null) {
			recentButton.performClick();
		} else {
			pendingRecent = true;
		}
	}
}
