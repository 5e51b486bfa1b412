/*
 * Receives FavoriteRequester results, called on its background threads.
 */
package com.belvitro.assistant.request;

public interface OnCounterListener {
	public void onPraiseCount(int count);
	public void onFavorite(int isFavorite);
	public void onItemStatus(int status,int position);
}
