/*
 * Shows the signed-in user's standing in one game (best rank, top score, current rank) above a
 * list of ranked players fetched a page at a time. onCreateView only finds and styles the views;
 * the caller must then set currentGame and call bindRankView, which attaches the list adapter and,
 * unless the user has no rank, requests a page. pageNo and rankItems are shared between the
 * pull-to-refresh callbacks and loadRankPage: a header pull restarts from page 1 with an empty
 * list, a footer pull asks for the next page, and each successful response appends its rows.
 */
package com.belvitro.assistant.games;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.GetGameTops;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostgetGameTops;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.ImageLoader;
import com.belvitro.assistant.util.ViewUtil;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.LoadingDialog;
import com.belvitro.assistant.view.MyScrollView;
import com.belvitro.assistant.view.NoScrollListView;
import com.belvitro.assistant.view.PullToRefreshView;
import com.belvitro.assistant.view.PullToRefreshView.OnFooterRefreshListener;
import com.belvitro.assistant.view.PullToRefreshView.OnHeaderRefreshListener;
import com.belvitro.assistant.view.ToastUtil;

import java.util.ArrayList;

public class GameRankFragment extends Fragment implements OnFooterRefreshListener, OnHeaderRefreshListener
{
	/**
	 * Best rank and highest score from the latest successful response, shown in maxRankText and
	 * maxScoreText.
	 */
	int maxRank = 0;
	int maxScore = 0;
	public View rootView;
	TextView maxRankText;
	TextView maxScoreText;
	TextView currentRankText;
	View noRankLayout;
	HeadImageView headView;
	PullToRefreshView refreshView;
	NoScrollListView rankList;
	/**
	 * Rows from every page fetched since the last header refresh; a row's index plus one is its
	 * displayed rank.
	 */
	ArrayList<GetGameTops.DATA.DATALIST> rankItems = new ArrayList<GetGameTops.DATA.DATALIST>();
	/**
	 * 1-based page to request next; loadRankPage rolls it back when a request fails.
	 */
	int pageNo = 1;

	/**
	 * Must be set before bindRankView; each successful response overwrites its useTop.
	 */
	public GetGameDetail.DATA currentGame;
	/**
	 * The latest loading dialog, kept so the callbacks and onDestroy can dismiss it.
	 */
	private Dialog busyDialog;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		rootView = View.inflate(getActivity(), R.layout.frag_gamerank, null);
		final MyScrollView scrollView = (MyScrollView) rootView.findViewById(R.id.scrollView1);
		scrollView.scrollToChildEnabled = false;
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.pullrefresh);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		ImageView imgnorank = (ImageView) rootView.findViewById(R.id.imgnorank);
		ViewUtil.setDrawable(getResources(), imgnorank, R.drawable.nodata);
		noRankLayout = rootView.findViewById(R.id.laynorank);
		// Hidden until bindRankView chooses between the no-rank notice and the list.
		noRankLayout.setVisibility(View.INVISIBLE);
		maxRankText = (TextView) rootView.findViewById(R.id.txtmaxrank);
		maxScoreText = (TextView) rootView.findViewById(R.id.txtmaxscore);
		currentRankText = (TextView) rootView.findViewById(R.id.txtcurrank);
		ViewUtil.adaptLayout(rootView.findViewById(R.id.imgnoranktitle));
		ViewUtil.adaptLayout(rootView.findViewById(R.id.imgmyranktitle));
		ViewUtil.adaptLayout(rootView.findViewById(R.id.imgnewtitle));
		
		headView = (HeadImageView) rootView.findViewById(R.id.imghead);
		headView.maskBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.rankheadmask);
		headView.setImageResourceForce(R.drawable.myaccount_head);
		ViewUtil.setDrawable(getResources(), headView, R.drawable.rankheadmask);
		ViewUtil.setDrawable(getResources(), rootView.findViewById(R.id.imgheadbg), R.drawable.rankhead);
		headView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Fast taps are ignored through ClickUtil; the user's numeric id is sent as a
				// String extra "rostid".
				if (!ClickUtil.isFastClick())
				{
					Intent intent = new Intent(getActivity(), UserInfoActivity.class);
					intent.putExtra("rostid", MyUserInfo._currentUser.data.id+"");
		    		startActivity(intent);
				}
			}
		});
		
		return rootView;
	}

	public void bindRankView()
	{
		// Dereferences MyUserInfo._currentUser and currentGame, so both must be set before this
		// call.
		ImageLoader.load(JSONConfig._instance.source+MyUserInfo._currentUser.data.icon, headView, 9);
		// A negative useTop shows "--"; zero is treated below as having no rank at all.
		if (currentGame.useTop < 0)	{
			currentRankText.setText("--");
		}
		else{
			currentRankText.setText(currentGame.useTop+"");		
		}

		rankList = (NoScrollListView) rootView.findViewById(R.id.lstrank);
		rankList.setAdapter(new BaseAdapter(){

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				GetGameTops.DATA.DATALIST data = rankItems.get(position);
				RankHolder holder;
				// Rows are recycled; a holder and a freshly decoded mask bitmap are created only
				// for new rows.
				if (convertView == null)
				{
					convertView = View.inflate(getActivity(), R.layout.item_gamerankitem, null);
					holder = new RankHolder();
					convertView.setTag(holder);
					holder.icon  = (HeadImageView) convertView.findViewById(R.id.imghead);
					holder.icon.maskBitmap =  BitmapFactory.decodeResource(getResources(),R.drawable.rankheadmask);
					ViewUtil.setDrawable(getResources(), holder.icon, R.drawable.rankheadmask);
					ViewUtil.setDrawable(getResources(), convertView.findViewById(R.id.imgheadbg), R.drawable.rankhead);
					holder.rankBadge = (ImageView) convertView.findViewById(R.id.imgrank);
					ViewUtil.setDrawable(getResources(), holder.rankBadge, R.drawable.rank1);
					holder.nickname = (TextView) convertView.findViewById(R.id.txtnick);
					holder.rankText = (TextView) convertView.findViewById(R.id.txtrank);
					holder.score = (TextView) convertView.findViewById(R.id.txtscore);					
				}
				else 
					holder = (RankHolder) convertView.getTag();
				// Placeholder set before each load, so a recycled row starts from the default
				// head.
				holder.icon.setImageResourceForce(R.drawable.myaccount_head);
				ImageLoader.load(JSONConfig._instance.source + data.icon, holder.icon, 9);
				// Positions 0 to 2 show medal images rank1 to rank3 instead of a number, with a
				// cyan score; later rows show position+1, so position 3 reads 4, with a green
				// score.
				if (position==0){
					holder.rankBadge.setVisibility(View.VISIBLE);
					holder.rankBadge.setImageResource(R.drawable.rank1);
					holder.rankText.setVisibility(View.GONE);
					holder.score.setTextColor(Color.rgb(0x41, 0xe0, 0xf3));
				}
				else if (position==1){
					holder.rankBadge.setVisibility(View.VISIBLE);
					holder.rankBadge.setImageResource(R.drawable.rank2);
					holder.rankText.setVisibility(View.GONE);
					holder.score.setTextColor(Color.rgb(0x41, 0xe0, 0xf3));
				}
				else if (position==2){
					holder.rankBadge.setVisibility(View.VISIBLE);
					holder.rankBadge.setImageResource(R.drawable.rank3);
					holder.rankText.setVisibility(View.GONE);
					holder.score.setTextColor(Color.rgb(0x41, 0xe0, 0xf3));
				}
				else
				{
					// INVISIBLE keeps the badge's space so numbers line up; every branch sets both
					// visibilities because a recycled view may come from the other kind of row.
					holder.rankBadge.setVisibility(View.INVISIBLE);
					holder.rankText.setText((position+1)+"");		
					holder.rankText.setVisibility(View.VISIBLE);
					holder.score.setTextColor(Color.rgb(0x7b, 0xc3, 0x4c));
				}
				holder.nickname.setText(data.nickname);
				holder.score.setText(data.score+"");
					
				return convertView;
			}

			@Override
			public long getItemId(int position)
			{
				return position;
			}

			@Override
			public Object getItem(int position)
			{
				return null;
			}

			@Override
			public int getCount()
			{
				return rankItems.size();
			}});
		
		// useTop 0 shows the notice and sends no request; any other value, negative included,
		// shows the list and loads page pageNo, initially 1.
		if (currentGame.useTop == 0){
			noRankLayout.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.INVISIBLE);
		}
		else{
			noRankLayout.setVisibility(View.INVISIBLE);
			refreshView.setVisibility(View.VISIBLE);
			loadRankPage();
		}
		rankList.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (!ClickUtil.isFastClick())
				{
					Intent intent = new Intent(getActivity(), UserInfoActivity.class);
					// position indexes rankItems directly, the same list getView reads.
					intent.putExtra("rostid", rankItems.get(position).userId+"");
		    		startActivity(intent);
				}
			}

		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the last loading dialog shown, in case no response arrived before destruction.
		if(busyDialog!=null){
			busyDialog.dismiss();
		}
	}

	private void loadRankPage()
	{
		// Each call opens a new dialog and stores it in busyDialog, which the callbacks dismiss
		// when the response comes.
		busyDialog = LoadingDialog.show(getActivity());
		LoadingDialog.setMessage(busyDialog, "");
		PostgetGameTops pg = new PostgetGameTops();
		pg.gameId = currentGame.id;
		// pageNo is read here; the refresh callbacks change it before calling this method.
		pg.pageNo = pageNo;
		pg.PostData(new GetGameTops(), new onUrlPostListener()
		{			
			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj)
			{
				dismissDialog(busyDialog);
				if (respObj.success == 0){
					ToastUtil.makeText(MyApplication.appContext, respObj.description, Toast.LENGTH_SHORT).show();
					// Rolling back means the next footer pull retries the same page: a failed page
					// 3 leaves pageNo at 2, and the next pull asks for 3 again.
					pageNo--;
				}
				else{
					GetGameTops gt = (GetGameTops)respObj;
					// A success with null data changes nothing but still ends the refresh below.
					if (gt.data!=null){
						maxRank = gt.data.map.bestTop;
						maxScore = gt.data.map.maxScore;
						maxRankText.setText(maxRank+"");
						maxScoreText.setText(maxScore + "");
						currentGame.useTop = gt.data.map.useTop;
						if (currentGame.useTop < 0){
							currentRankText.setText("--");
						}
						else{
							currentRankText.setText(currentGame.useTop+"");					
						}
						
						// Rows are appended to what is already listed; only a header refresh
						// empties rankItems.
						for (GetGameTops.DATA.DATALIST data : gt.data.dataList){
							rankItems.add(data);
						}
						((BaseAdapter)rankList.getAdapter()).notifyDataSetChanged();
					}
				}	
				// Both indicators are reset on every outcome so another pull can start.
				refreshView.resetHeader();
				refreshView.resetFooter();
			}

			public void OnUrlPostErr(SubmitBase obj, String msg) {
				// Same rollback as a failed response, with the transport message shown as a toast.
				dismissDialog(busyDialog);
				ToastUtil.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
				pageNo--;
				refreshView.resetHeader();
				refreshView.resetFooter();
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		// Advance before loading; loadRankPage undoes this if the request fails.
		pageNo++;
		loadRankPage();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		// Back to the first page with an empty list, so the reload replaces the rows instead of
		// extending them.
		pageNo = 1;
		rankItems.clear();
		loadRankPage();
	}


	class RankHolder
	{
		HeadImageView icon;
		ImageView rankBadge;
		TextView nickname;
		TextView rankText;
		TextView score;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Start and end are paired by class name so Umeng analytics can time this page.
		MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
	}

	/**
	 * Dismissal goes through runOnUiThread, which runs it at once on the UI thread or posts it
	 * there otherwise; when the fragment is detached getActivity() is null and nothing is done
	 * here, leaving onDestroy to close the dialog.
	 */
	private void dismissDialog(final Dialog dlgbusy) {
		if(getActivity()!=null){
			getActivity().runOnUiThread(new Runnable() {			
				@Override
				public void run() {
					if(dlgbusy!=null){
						dlgbusy.dismiss();
					}
				}
			});
		}
	}

}
