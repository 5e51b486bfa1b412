/*
 * Runs the game search screen: with an empty search box it shows a grid of up to twelve hottest
 * games, and as the user types it waits one second after the last edit and then fetches
 * lenovoWords into a list below the box. Pressing search or Enter, or tapping one of those words,
 * hides the other panels and requests page 1 of results from GetGames into searchResults; pulling
 * the footer asks for the next page and appends it, while pulling the header starts again from
 * page 1. The shared pageNo, searchResults and loadingDialog fields tie these paths together, and
 * tapping either a grid cell or a result opens one of two detail screens chosen by the game's
 * filter value.
 */
package com.belvitro.assistant.games;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.model.GameSearchLenovo;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.GetGameDetail.DATA;
import com.belvitro.assistant.model.GetGameHottest;
import com.belvitro.assistant.model.GetGames;
import com.belvitro.assistant.model.PostgameSearchLenovo;
import com.belvitro.assistant.model.PostgetGameHottest;
import com.belvitro.assistant.model.PostgetGames;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.UiUtil;
import com.belvitro.assistant.util.BitmapCache;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.MyToast;
import com.belvitro.assistant.view.PullToRefreshView;
import com.belvitro.assistant.view.RatingStar;
import com.belvitro.assistant.view.SkinSingleLineLayout;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseUtilActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	/**
	 * Busy dialog shown by performSearch; the search callbacks dismiss it and set it to null, so
	 * later page loads, which show no dialog, leave it alone.
	 */
	Dialog loadingDialog;
	View noResultLayout;
	View recommendLayout;
	EditText searchInput;
	
	/**
	 * Backs recommendGrid; loadHottestGames refills it with at most 12 entries.
	 */
	ArrayList<GetGameDetail.DATA> recommendGames = new ArrayList<GetGameDetail.DATA>();
	GridView recommendGrid;
	/**
	 * Backs resultList; pages are appended in arrival order, and it is cleared only by a new
	 * search, a header refresh or emptying the box.
	 */
	ArrayList<GetGameDetail.DATA> searchResults = new ArrayList<GetGameDetail.DATA>();
	ListView resultList;
	PullToRefreshView resultRefresh;
	ListView lenovoList;
	/**
	 * Shared with lenovoAdapter, so it is changed in place (clear, then add) for the adapter to
	 * see the new words.
	 */
	ArrayList<String> lenovoWords = new ArrayList<String>();
	ArrayAdapter<String> lenovoAdapter;
	SkinSingleLineLayout skinLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns off the base class's fast-click check; the two item click listeners below do their
		// own check through ClickUtil.
		enableFastClickCheck(false);
		setContentView(R.layout.activity_search);
		ViewScaleHelper.scaleViewTreeAndFont(getResources(), getWindow().getDecorView());
		View btnback = findViewById(R.id.btnback);
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		noResultLayout = findViewById(R.id.laynoresult);
		recommendLayout = findViewById(R.id.layrecomment);
		lenovoList = (ListView)findViewById(R.id.lstlenovo);
		resultRefresh = (PullToRefreshView)findViewById(R.id.pullresult);
		resultRefresh.setOnHeaderRefreshListener(this);
		resultRefresh.setOnFooterRefreshListener(this);
		
		Button btnsearchclose = (Button)findViewById(R.id.btnsearchclose);
		btnsearchclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text goes through searchWatcher, which switches the screen back to
				// the recommend panel.
				searchInput.setText("");
			}
		});
		
		Button btncomment = (Button)findViewById(R.id.btncomment);
		btncomment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refetches the hottest list, replacing what the grid shows.
				StatisticsReporter.reportEvent("game.search.change");
				loadHottestGames();
			}
		});
		
		searchInput = (EditText)findViewById(R.id.edsearch);
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
		        // Accepts either the keyboard's search action or a hardware Enter; only
		        // ACTION_DOWN counts, so one key press does not search twice on down and up.
		        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
		        	performSearch();
		        	handled = true;
		        }
		        return handled;
			}
		});
		searchInput.addTextChangedListener(searchWatcher);
		
		//recommendGrid
		final Bitmap bmpheadmask = BitmapCache.getInstance().getBitmapResource(getResources(), R.drawable.recomment_icomask);
		recommendGrid = (GridView)findViewById(R.id.grdrecomment);
		// Placeholder icon shown until ImageLoaderUtils fills the real one; the result list
		// adapter reuses it too.
		final Bitmap imgdefault = BitmapFactory.decodeResource(getResources(), R.drawable.pk_gamelistico);
		// Grid adapter that reads recommendGames directly; getItem returns null, so the click
		// listener indexes recommendGames by position instead.
		recommendGrid.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				DATA data = (DATA) recommendGames.get(position);
				GameItemHolder holder;
				if (convertView == null)
				{
					convertView = UiUtil.inflateView(SearchActivity.this, R.layout.item_recomment_game, parent);
					ViewScaleHelper.scaleViewTreeAndFont(getResources(), convertView);
					holder = new GameItemHolder();
					convertView.setTag(holder);
					holder.icon = (HeadImageView)convertView.findViewById(R.id.imgico);
					holder.icon.maskBitmap = bmpheadmask;
					ViewScaleHelper.setViewSizeFromResource(getResources(), holder.icon, R.drawable.recomment_icomask);
					holder.name = (TextView)convertView.findViewById(R.id.txtname);
				}
				else
				{
					holder = (GameItemHolder)convertView.getTag();
				}
				// Reset to the placeholder first, because a recycled cell may still show another
				// game's icon.
				holder.icon.setImageBitmap(imgdefault);
				// The icon URL is the configured source prefix joined with the game's ico path.
				ImageLoaderUtils.loadImage(JSONConfig._instance.source + data.ico, holder.icon, 2);
				holder.name.setText(data.title);
				return convertView;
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
				return recommendGames.size();
			}
		});
		recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	// Drops taps for which ClickUtil.isFastClick(1500) is true, so a double tap does
	        	// not open the detail screen twice.
	        	if(ClickUtil.isFastClick(1500)){
	            	return;
	            }
	        	DATA data = (DATA) recommendGames.get(position);
	        	openGameDetail(data);
	        }
        });
		
		//result
		resultList = (ListView)findViewById(R.id.lstresult);
		final Bitmap resulticomask= BitmapCache.getInstance().getBitmapResource(getResources(), R.drawable.searchresult_icomask);
		resultList.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				DATA data = (DATA) searchResults.get(position);	
			
				SearchResultHolder holder;
				if(convertView == null){
					convertView = View.inflate(SearchActivity.this, R.layout.item_search_result, null);
					holder = new SearchResultHolder(SearchActivity.this);
					ViewScaleHelper.scaleViewTreeAndFont(getResources(), convertView);
					holder.icon = (HeadImageView)convertView.findViewById(R.id.imgico);
					holder.icon.maskBitmap = resulticomask;
				    holder.desc = (TextView)convertView.findViewById(R.id.txtdesc);
				    holder.title = (TextView)convertView.findViewById(R.id.txttitle);
				    holder.rating = (RatingStar)convertView.findViewById(R.id.rating);
				    holder.rating.emptyStarRes = R.drawable.searchrating;
				    holder.rating.filledStarRes = R.drawable.searchrating2;
					ViewScaleHelper.setViewSize(150, 25, holder.rating);
					holder.rating.loadBitmaps();

				    convertView.setTag(holder);
				}
				else
				{
					holder = (SearchResultHolder)convertView.getTag();
				}
				
				holder.icon.setImageBitmap(imgdefault);
				holder.title.setText(data.title);
				holder.desc.setText(data.about);
				// The star value is halved for display, e.g. star 7 shows as 3.5.
				holder.rating.setRating(data.star * 0.5f);
				ImageLoaderUtils.loadImage(JSONConfig._instance.source + data.ico, holder.icon, 2);
				return convertView;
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
				return searchResults.size();
			}
		});
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	if(ClickUtil.isFastClick(1500)){
	            	return;
	            }
	        	DATA data = (DATA) searchResults.get(position);
	        	openGameDetail(data);
	        }
        });
		
		lenovoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	// The word comes from lenovoAdapter, since this list's adapter is an ArrayAdapter
	        	// of strings.
	        	String str = parent.getItemAtPosition(position).toString();
	        	// The watcher is detached while the chosen word is written, so setText does not
	        	// schedule another word lookup or switch the panels back to the word list;
	        	// performSearch then shows the results.
	        	searchInput.removeTextChangedListener(searchWatcher);
	        	searchInput.setText(str);
	        	searchInput.addTextChangedListener(searchWatcher);
	        	performSearch();
	        }
        });
		
		lenovoAdapter = new ArrayAdapter<String>(this, R.layout.item_searchlenovo, lenovoWords);
		lenovoList.setAdapter(lenovoAdapter);
		
		// Fills the recommend grid on first display.
		loadHottestGames();
	}
	
	/**
	 * Starts a fresh search for the box's text: resets to page 1, clears old results, shows the
	 * results panel with a busy dialog, toggles the keyboard and requests results. Does nothing
	 * when the box is empty.
	 */
	protected void performSearch() {
		if (searchInput.getText().length() == 0)
			return;
		
		pageNo = 1;
		searchResults.clear();
		((BaseAdapter)resultList.getAdapter()).notifyDataSetChanged();
		
    	recommendLayout.setVisibility(View.INVISIBLE);
    	lenovoList.setVisibility(View.INVISIBLE);
    	resultRefresh.setVisibility(View.VISIBLE);
    	// Only this path shows the dialog; footer and header refreshes show none.
    	loadingDialog = BusyDialogs.showBusyWithText(this, "");
    	
    	InputMethodManager m = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
    	// Toggles the soft keyboard with HIDE_NOT_ALWAYS so it does not cover the results.
    	m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    	
		loadSearchResults(searchInput.getText().toString());
	}

	/**
	 * Posts the box's text as it is at the time of the call and, on success, replaces lenovoWords
	 * with the returned list; on failure or success == 0 the old words stay on screen.
	 */
	private void loadLenovoWords(String string) {
    	PostgameSearchLenovo psl = new PostgameSearchLenovo();
    	psl.key = searchInput.getText().toString();
    	psl.PostData(new GameSearchLenovo(), new onUrlPostListener() {
    		@Override
    		public void OnUrlPostErr(SubmitBase obj, String msg) {
    		}
    		@Override
    		public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
    			if(respObj.success == 0)
    			{
    			}
    			else
    			{
    				GameSearchLenovo gsl = (GameSearchLenovo)respObj;
    				lenovoWords.clear();
    				for(String str : gsl.data)
    				{
    					lenovoWords.add(str);
    				}
    				lenovoAdapter.notifyDataSetChanged();
    			}
    		}
		});
	}

	/**
	 * A filter of 1 opens PkGameDetailActivity and any other value opens GameDetailActivity; both
	 * receive the whole DATA object under the extra "data".
	 */
	protected void openGameDetail(DATA data) {
		if(data.filter==1)
		{
			Intent intent = new Intent(SearchActivity.this, PkGameDetailActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(SearchActivity.this, GameDetailActivity.class);
			intent.putExtra("data", data);
			startActivity(intent);
		}

	}
	
	/**
	 * Page to request next. performSearch and onHeaderRefresh reset it to 1, onFooterRefresh
	 * increments it before loading, and a failed load decrements it so the next footer pull asks
	 * for the same page again.
	 */
	private int pageNo = 1;
    /**
     * Requests page pageNo of games matching the given title string with filter 0, and reports a
     * statistics event for each request, including footer and header pulls.
     */
    protected void loadSearchResults(String string) {
    	PostgetGames pgg = new PostgetGames();
    	pgg.filter = 0;
    	pgg.pageNo = pageNo;
    	pgg.searchTitle = string;
    	StatisticsReporter.reportEvent("game.search");
		pgg.PostData(GetGames.getInstance(), new onUrlPostListener() {
    		@Override
    		public void OnUrlPostErr(SubmitBase obj, String msg) {
    			MyToast.createToast(SearchActivity.this, msg, Toast.LENGTH_SHORT).show();
    			if (loadingDialog != null)
    			{
    				loadingDialog.dismiss();
    				loadingDialog = null;
    			}
    			pageNo--;
    			resultRefresh.resetHeader();
    			resultRefresh.resetFooter();
    		}
    		@Override
    		public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
    			if(respObj.success == 0)
    			{
    				// A refused search ends as a lost one does.
    				OnUrlPostErr(obj, respObj.description);
    			}
    			else
    			{
    				GetGames gg = (GetGames)respObj;
    				// Results are appended, not replaced; callers that want a fresh list clear
    				// searchResults before calling.
    				for(DATA data : gg.data.dataList)
    				{
    					searchResults.add(data);
    				}
    				if (loadingDialog != null)
    				{
    					loadingDialog.dismiss();
    					loadingDialog = null;
    				}

    				resultRefresh.setVisibility(View.VISIBLE);
    				// The no-result panel shows only when nothing has been loaded in total, so an
    				// empty later page keeps the earlier results visible.
    				if (searchResults.isEmpty())
    					noResultLayout.setVisibility(View.VISIBLE);
    				else
    					noResultLayout.setVisibility(View.GONE);
    				
    				((BaseAdapter)resultList.getAdapter()).notifyDataSetChanged();
    				// Both pull indicators are reset, whichever one started the load.
    				resultRefresh.resetHeader();
    				resultRefresh.resetFooter();
    			}
    		}
		});
	}
	/**
	 * Fetches the hottest games and keeps the first 12 in recommendGames; on an error or success
	 * == 0 the grid stays as it was.
	 */
	private void loadHottestGames() {
    	PostgetGameHottest pg = new PostgetGameHottest();
    	pg.PostData(new GetGameHottest(), new onUrlPostListener() {
    		@Override
    		public void OnUrlPostErr(SubmitBase obj, String msg) {
    		}
    		@Override
    		public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
    			if(respObj.success == 0)
    			{
    			}
    			else
    			{
    				GetGameHottest gh = (GetGameHottest)respObj;
    				recommendGames.clear();

    				int n = 0;
    				for(DATA data : gh.data)
    				{
    					recommendGames.add(data);
    					// ++n counts the entry just added, so the loop stops after the twelfth; a
    					// shorter list is taken whole.
    					if (++n >= 12)
    						break;
    				}
    				((BaseAdapter)recommendGrid.getAdapter()).notifyDataSetChanged();
    			}
    		}
		});
	}

	/**
	 * Debounces typing: each edit cancels the pending lookup and schedules a new one 1000 ms later
	 * on a single-thread scheduler, so words are fetched only after a one-second pause. Emptying
	 * the box instead restores the recommend panel and drops any pending lookup.
	 */
	TextWatcher searchWatcher = new TextWatcher() {
		// Non-null from scheduling until the lookup reaches the UI thread or the box is emptied;
		// whenever it is non-null, pendingTask holds the task scheduled on it.
		private ScheduledExecutorService executor;
		private ScheduledFuture<?> pendingTask;
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() == 0)
			{
				resultRefresh.setVisibility(View.INVISIBLE);
				noResultLayout.setVisibility(View.GONE);
				recommendLayout.setVisibility(View.VISIBLE);
				lenovoList.setVisibility(View.INVISIBLE);
				searchResults.clear();
				lenovoWords.clear();
				((BaseAdapter)resultList.getAdapter()).notifyDataSetChanged();
				lenovoAdapter.notifyDataSetChanged();
				if (executor != null)
				{
					// cancel(true) stops the lookup if it has not fired yet, and shutdown then
					// releases the scheduler thread.
					pendingTask.cancel(true);
					executor.shutdown();
					executor = null;
				}
			}
			else
			{
				recommendLayout.setVisibility(View.INVISIBLE);
				resultRefresh.setVisibility(View.INVISIBLE);
				noResultLayout.setVisibility(View.GONE);
				lenovoList.setVisibility(View.VISIBLE);
				if (executor != null)
				{
					// The scheduler is kept and only the pending task is replaced, so fast typing
					// reuses one thread.
					pendingTask.cancel(true);
				}
				else
				{
					executor = Executors.newSingleThreadScheduledExecutor();
				}
				final String str = s.toString();
				pendingTask = executor.schedule(new Runnable() {
					@Override
					public void run() 
					{
						// The scheduler thread only posts to the UI thread; the field update and
						// the request happen there, the same thread afterTextChanged runs on, so
						// the executor field is touched from one thread only.
						runOnUiThread(new Runnable() {
			                public void run() 
			                {
			                	if (executor != null)
			                		executor.shutdown();
			                	// Clearing the field makes the next edit create a new scheduler.
			                	executor = null;
			        			loadLenovoWords(str);
			                }
			              });
					}
				}, 1000, TimeUnit.MILLISECONDS);
			}
		}
	};

    class SearchRequest extends SubmitBase{
    	public int value;
    	public Integer[] values;
		@Override
		public String DefaultUrl() {
			return "";
		}
    }
    
	/**
	 * Child views of a grid cell, stored as the cell's tag so that a recycled cell skips
	 * findViewById.
	 */
	class GameItemHolder {
		public HeadImageView icon;
		public TextView name;
	}
	/**
	 * Loads the next page and appends it; does nothing while the box is empty.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (searchInput.getText().length() == 0)
			return;
		
    	pageNo++;
		loadSearchResults(searchInput.getText().toString());
	}
	/**
	 * Restarts from page 1 with the list cleared first, without the busy dialog that performSearch
	 * shows.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (searchInput.getText().length() == 0)
			return;
		
		pageNo = 1;
		searchResults.clear();
		((BaseAdapter)resultList.getAdapter()).notifyDataSetChanged();
    	loadSearchResults(searchInput.getText().toString());
	}

	/**
	 * Pause and resume are forwarded to MobclickAgent alongside the base class handling.
	 */
	@Override
    protected void onPause() {
          super.onPause();
          com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
          super.onResume();
          com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
