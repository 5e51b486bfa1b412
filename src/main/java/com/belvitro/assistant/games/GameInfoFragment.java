/*
 * Shows a game's detail body: a collapsible description, a row of video and photo thumbnails,
 * release and version facts, and a horizontal pager of recommended games four to a page.
 * onCreateView builds the views, binds the pager adapter to guessList and starts the hottest-games
 * request, whose success callback refills guessList and refreshes the pager. bindDetail reads
 * rootView, so it must run after onCreateView, and it casts the host to GameDetailActivity,
 * reading its gameData. Photo thumbnails share photoUrls, so tapping any one opens the large-image
 * viewer over the whole list as it stands at tap time.
 */
package com.belvitro.assistant.games;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.me.AppLargeImgNewActivity;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.GetGameHottest;
import com.belvitro.assistant.model.PostgetGameHottest;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.ImageLoader;
import com.belvitro.assistant.util.ViewUtil;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.Mypager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GameInfoFragment extends Fragment
{
	
	/**
	 * Inflated layout kept so bindDetail can look up its views later; null until onCreateView
	 * runs.
	 */
	View rootView;
	LinearLayout descLayout;
	Mypager guessPager;
	/**
	 * Full image URLs (source prefix plus path) in the order bindDetail adds them; the viewer is
	 * opened at a 0-based index into this list.
	 */
	ArrayList<String> photoUrls = new ArrayList<String>();
	/**
	 * Recommended games backing the pager; loadHottestGames keeps its size a multiple of four, so
	 * every page is full.
	 */
	ArrayList<GetGameDetail.DATA> guessList = new ArrayList<GetGameDetail.DATA>();

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = View.inflate(getActivity(), R.layout.frag_gameinfo, null);
		ViewUtil.adaptLayout(getResources(), rootView);
		final ToggleButton togexpand = (ToggleButton) rootView.findViewById(R.id.togexpand);
		ViewUtil.setDrawable(getResources(), togexpand, R.drawable.gameexpand);
		descLayout = (LinearLayout) rootView.findViewById(R.id.laydesc);
		togexpand.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0)
			{
				// The checked state has already flipped when the click arrives: checked expands
				// the description, unchecked collapses it.
				if (!togexpand.isChecked()){
					setDescExpanded(false);	
				}
				else{
					setDescExpanded(true);
				}
			}
			
		});
		// Decoded once here and handed to every recommended icon, so pages built later share this
		// bitmap instead of decoding their own.
		final Bitmap bmpheadmask = BitmapFactory.decodeResource(getResources(), R.drawable.recomment_icomask);
		//bind a pager to a list of views, four games per page
		guessPager = (Mypager) rootView.findViewById(R.id.vp_guess);
		guessPager.setAdapter(new PagerAdapter(){

			@Override
			public boolean isViewFromObject(View arg0, Object arg1)
			{
				return arg0 == arg1;
			}

			@Override
			public int getCount()
			{
				// Item count divided by four, rounded up: 8 items give (8+3)/4 = 2 pages, while 9
				// would give 3 with one item on the last.
				return (guessList.size()+3)/4;
			}

			@Override
			public void destroyItem(View view, int position, Object object)
			{
				((ViewPager) view).removeView((View) object);
			}

			@Override
			public Object instantiateItem(View view, int position)
			{
				// Each page gets a fresh layout filled from index position*4; with 8 items, page 1
				// holds indices 4 to 7.
				LinearLayout v = (LinearLayout) View.inflate(getActivity(), R.layout.detail_guessyourlike, null);
				int n=0;
				for (int i=position*4;i<guessList.size();i++)
				{
					n++;
					final GetGameDetail.DATA guessdata = guessList.get(i);
					View vItem = View.inflate(getActivity(), R.layout.item_recomment_game, null);
					GuessHolder holder = new GuessHolder();
					vItem.setTag(holder);
					holder.icon = (HeadImageView) vItem.findViewById(R.id.imgico);
					holder.icon.maskBitmap = bmpheadmask;
					ViewUtil.setDrawable(getResources(), holder.icon, R.drawable.recomment_icomask);
					ViewUtil.setDrawable(getResources(), vItem.findViewById(R.id.imgicobg), R.drawable.recomment_icobg);
					// Default icon shown first; the next load asks for the source prefix plus this
					// game's ico path.
					holder.icon.setImageResourceForce(R.drawable.pk_gamelistico);
					holder.name = (TextView) vItem.findViewById(R.id.txtname);
					ImageLoader.load(JSONConfig._instance.source+guessdata.ico, holder.icon, 2);
					holder.name.setText(guessdata.title);
					vItem.setTag(holder);
					vItem.setOnClickListener(new OnClickListener() {
						
						public void onClick(View v)
						{
							// When ClickUtil reports a fast click (1500 passed as its interval)
							// the tap is ignored, so a quick double tap opens one detail screen.
							if (!ClickUtil.isFastClick(1500)){
								openGameDetail(guessdata);
							}
						}
					});
					v.addView(vItem);
					LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) vItem.getLayoutParams();
					// Weight 1 on every item makes up to four items share the page width equally;
					// the params are read after addView, where LinearLayout has supplied them.
					para.weight = 1;
					vItem.setLayoutParams(para);
					// n counts items placed on this page; stopping after the fourth keeps the loop
					// from running into the next page's games.
					if (n>=4) break;
				}
				((ViewPager) view).addView(v, 0);
				return v;
			}
			
		});
		// The pager starts with zero pages; guessList is filled only when a successful
		// hottest-games response arrives.
		loadHottestGames();
		// The page opens with the description collapsed to its fixed height.
		setDescExpanded(false);
		return rootView;
	}
	

	/**
	 * Collapsed height is 420 times Constant.widthScale, so a scale of 1.5 gives 630 px; expanded
	 * uses WRAP_CONTENT to show all text. The params are cast to RelativeLayout's, so laydesc must
	 * sit in a RelativeLayout.
	 */
	protected void setDescExpanded(boolean expanded)
	{
		if (!expanded)
		{
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) descLayout.getLayoutParams();
			param.height = (int) (420.0 * Constant.widthScale);
			descLayout.setLayoutParams(param);
		}
		else
		{
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) descLayout.getLayoutParams();
			param.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			descLayout.setLayoutParams(param);
		}
	}
	private void loadHottestGames()
	{
		PostgetGameHottest pg = new PostgetGameHottest();
		pg.PostData(new GetGameHottest(), new onUrlPostListener()
		{			
			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj)
			{
				// A response with success 0 leaves guessList and the pager unchanged; OnUrlPostErr
				// likewise does nothing.
				if (respObj.success == 0){
				}
				else{
					GetGameHottest gh = (GetGameHottest)respObj;					
					guessList.clear();
					int n = 0;
					int count = gh.data.length;
					// keep only full pages of four
					count = (count/4) * 4;
					// For example 10 returned games keep the first 8 (two pages), and fewer than 4
					// leave the list empty and the pager blank.
					for (int i=0;i<count;i++)
					{
						guessList.add(gh.data[i]);
						n++;

					}
					// Makes the pager re-read getCount and rebuild its pages from the new list.
					guessPager.getAdapter().notifyDataSetChanged();
				}	
			}

			public void OnUrlPostErr(SubmitBase obj, String msg)
			{
			}
		});
	}
	/**
	 * filter 1 routes to the PK detail screen, any other value to the regular one; both get the
	 * whole DATA object as the "data" extra, so it must be Serializable or Parcelable.
	 */
	protected void openGameDetail(GetGameDetail.DATA data)
	{
		if (data.filter == 1){
    		Intent intent = new Intent(getActivity(),PkGameDetailActivity.class);
    		intent.putExtra("data", data);
    		startActivity(intent);
    	}
    	else{
			Intent intent = new Intent(getActivity(),GameDetailActivity.class);
    		intent.putExtra("data", data);
    		startActivity(intent);
    	}
		
	}
	/**
	 * Per-item view references, stored as the item view's tag.
	 */
	class GuessHolder{
		public HeadImageView icon;
		public TextView name;		
	}
	/**
	 * Empty paths add nothing. idx is the photo's 1-based slot, and the tap passes idx-1 as the
	 * viewer's starting index, so slot 1 opens at index 0.
	 */
	private void addPhotoView(GameDetailActivity activity, LinearLayout layphoto, String gamePhotos1, final int idx)
	{
		if (gamePhotos1.length()==0) return;
		RelativeLayout v = (RelativeLayout) View.inflate(getActivity(), R.layout.item_gameinfovideoimg, null);
		ImageView img = (ImageView) v.findViewById(R.id.imgvideo);
		// Photos reuse the video thumbnail layout, so its play icon is hidden.
		v.findViewById(R.id.imgplay).setVisibility(View.GONE);
		layphoto.addView(v);
		LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) v.getLayoutParams();
		// Height is set after addView, once LinearLayout params exist, so the thumbnail fills
		// layphoto's height.
		para.height = LinearLayout.LayoutParams.MATCH_PARENT;
		v.setLayoutParams(para);
		ImageLoader.load(JSONConfig._instance.source+gamePhotos1, img, v, 2);
		v.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getActivity(),AppLargeImgNewActivity.class);
				intent.putExtra("imgs", photoUrls);
				intent.putExtra("current", idx-1);
				intent.putExtra("from", "userphoto");
				startActivity(intent);								
			}

		});
	}

	/**
	 * Views and URLs are appended to layphoto and photoUrls on each call, not replaced.
	 */
	public void bindDetail()
	{
		LinearLayout layphoto = (LinearLayout) rootView.findViewById(R.id.layphoto);
		final GameDetailActivity activity = (GameDetailActivity) getActivity();
		//video
		if (activity.gameData.gameVideoImg != null && activity.gameData.gameVideoImg.length()>0)
		{
			// The video tile appears only for a non-empty thumbnail path; tapping it hands source
			// plus gameVideo to any app that handles video/mp4 through ACTION_VIEW.
			RelativeLayout layvideo = (RelativeLayout) View.inflate(getActivity(), R.layout.item_gameinfovideoimg, null);
			ImageView img = (ImageView) layvideo.findViewById(R.id.imgvideo);
			ImageView imgplay = (ImageView) layvideo.findViewById(R.id.imgplay);
			ViewUtil.setDrawable(getResources(), imgplay, R.drawable.gamevideoplay);
			img.setImageResource(R.drawable.empty_photo1);
			ImageLoader.load(JSONConfig._instance.source+activity.gameData.gameVideoImg, img ,layphoto, 2);
			layphoto.addView(layvideo);
			layvideo.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.parse(JSONConfig._instance.source+activity.gameData.gameVideo), "video/mp4");
					startActivity(intent);					
				}});
		}
		//photo
		if (activity.gameData.gamePhotos1 != null)
		{
			// Slots are checked in order 1 to 5; each non-null one adds its full URL to photoUrls
			// and a thumbnail tagged with its slot number.
			photoUrls.add(JSONConfig._instance.source+activity.gameData.gamePhotos1);
			addPhotoView(activity, layphoto, activity.gameData.gamePhotos1, 1);
		}
		//photo
		if (activity.gameData.gamePhotos2 != null)
		{
			photoUrls.add(JSONConfig._instance.source+activity.gameData.gamePhotos2);
			addPhotoView(activity, layphoto, activity.gameData.gamePhotos2, 2);
		}
		//photo
		if (activity.gameData.gamePhotos3 != null)
		{
			photoUrls.add(JSONConfig._instance.source+activity.gameData.gamePhotos3);
			addPhotoView(activity, layphoto, activity.gameData.gamePhotos3, 3);
		}
		//photo
		if (activity.gameData.gamePhotos4 != null)
		{
			photoUrls.add(JSONConfig._instance.source+activity.gameData.gamePhotos4);
			addPhotoView(activity, layphoto, activity.gameData.gamePhotos4, 4);
		}
		//photo
		if (activity.gameData.gamePhotos5 != null)
		{
			photoUrls.add(JSONConfig._instance.source+activity.gameData.gamePhotos5);
			addPhotoView(activity, layphoto, activity.gameData.gamePhotos5, 5);
		}
		
		TextView txtdesc = (TextView) rootView.findViewById(R.id.txtdesc);
		String temp = activity.gameData.about.replace("", "");
		// Two ideographic spaces (U+3000) indent the first line of the description.
		txtdesc.setText("\u3000\u3000" + temp );
		TextView txtupdate = (TextView) rootView.findViewById(R.id.txtupdate);
		txtupdate.setText(formatDate(activity.gameData.releaseTime));
		TextView view=(TextView) rootView.findViewById(R.id.txttype);
		TextView txtver = (TextView) rootView.findViewById(R.id.txtver);
		txtver.setText(activity.gameData.version);
		TextView txtsize= (TextView) rootView.findViewById(R.id.txtsize);
		txtsize.setText(activity.gameData.packetSize);
		
		TextView txtlang = (TextView) rootView.findViewById(R.id.txtlang);
		txtlang.setText(activity.gameData.language==0? "" : "");
		
		TextView txtvendor = (TextView) rootView.findViewById(R.id.txtvendor);
		txtvendor.setText(activity.gameData.comeForm);
		// showSize 0 hides the whole size row.
		if (activity.gameData.showSize == 0)
		{
			View laysize = rootView.findViewById(R.id.laysize);
			laysize.setVisibility(View.GONE);
		}
	}
	
	private CharSequence formatSize(int packetSize)
	{
		double mb = packetSize / 1024f / 1024f;
		return String.format("", mb);
	}
	
	private String formatDate(int releaseTime)
	{
		// releaseTime is in seconds; the 1000L factor makes the product a long, so values above
		// about 2.1 million seconds don't overflow int. 86400 becomes 86,400,000 ms, one day after
		// the epoch, printed in the device's default time zone.
		Date d = new Date(releaseTime * 1000L);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(d);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Page start and end are reported in pairs keyed by the class name so Umeng analytics can
		// time visits to this fragment.
		MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
	}
}
