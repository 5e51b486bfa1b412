/*
 * Holds one search result row's child views, kept as the row's tag so recycled rows are refilled
 * without lookups.
 */
package com.belvitro.assistant.games;

import android.widget.TextView;

import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.RatingStar;

class SearchResultHolder
{
	final SearchActivity activity;
	SearchResultHolder(SearchActivity activity){
		this.activity = activity;
	}
	public HeadImageView icon;
	public TextView desc;
	public TextView title;
	public RatingStar rating;
}
