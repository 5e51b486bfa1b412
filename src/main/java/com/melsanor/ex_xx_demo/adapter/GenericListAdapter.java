/*
 * Base adapter over a list of items that share one row layout. getView gets or recycles a
 * ViewHolder for itemLayoutId and passes the item at that position to the subclass's
 * bindViewHolder. The list is held by reference, so the caller's changes to it show after
 * notifyDataSetChanged.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * adapter 基类
 */
public abstract class GenericListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> datas;
	protected final int itemLayoutId;

	public GenericListAdapter(Context context, List<T> datas,
			int itemLayoutId) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.datas = datas;
		this.itemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	/**
	 * Gets the data item associated with the specified position in the data
	 * set.
	 */
	@Override
	public T getItem(int position) {
		return datas.get(position);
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
		// position must be within datas, because getItem indexes the list directly.
		bindViewHolder(viewHolder, getItem(position));
		return viewHolder.getItemView();
	}

	private ViewHolder createViewHolder(int position, View convertView,
			ViewGroup parent) {
		return ViewHolder.get(context, convertView, parent, itemLayoutId,
				position);
	}

	/**
	 * Called for new and recycled rows alike, so an implementation should set every view it uses
	 * for each item.
	 */
	public abstract void bindViewHolder(ViewHolder helper, T item);

}
