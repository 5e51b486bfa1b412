/*
 * Base adapter over the data array inside a RecommendFriend object, with one row layout for every
 * row. getView binds each array element through the subclass's bindViewHolder. A null object or
 * null array yields zero rows. setRecommendFriend replaces the source object.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvitro.assistant.model.RecommendFriend;

/**
 * adapter 基类
 */
public abstract class RecommendFriendAdapter extends BaseAdapter {
	protected RecommendFriend friend;
	protected final int itemLayoutId;
	protected LayoutInflater inflater;

	public RecommendFriendAdapter(Context context,
			RecommendFriend friend, int itemLayoutId) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.friend = friend;
		this.itemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		// A missing object or data array counts as an empty list instead of throwing.
		if (friend == null || friend.data == null) {
			return 0;
		}
		return friend.data.length;
	}

	public RecommendFriend.DATA getFriendData(int position) {
		// No bounds check; position must come from the range given by getCount.
		return friend.data[position];
	}

	/**
	 * Gets the data item associated with the specified position in the data
	 * set.
	 */
	@Override
	public Object getItem(int position) {
		return getFriendData(position);
	}

	/**
	 * Get the row id associated with the specified position in the list.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = createViewHolder(position, convertView,
				parent);
		bindViewHolder(viewHolder, getFriendData(position));
		return viewHolder.getItemView();
	}

	private ViewHolder createViewHolder(int position, View convertView,
			ViewGroup parent) {
		return ViewHolder.get(context, convertView, parent, itemLayoutId,
				position);
	}

	public abstract void bindViewHolder(ViewHolder helper,
			RecommendFriend.DATA data);

	/**
	 * Set in the constructor; Java allows the field to be declared after the code that uses it.
	 */
	protected Context context;

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setRecommendFriend(RecommendFriend miDUserBillList) {
		this.friend = miDUserBillList;

	}

}
