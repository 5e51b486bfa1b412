/*
 * Generic list adapter that keeps a list and one item layout id. getView fetches a reusable
 * ViewHolder through ViewHolder.get with that layout, passes it with the item and position to the
 * subclass's convert, and returns the holder's root view. setDataList swaps in a new list and
 * calls notifyDataSetChanged so the list redraws.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 介绍：自定义通用适配器
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List dataList;
    protected LayoutInflater inflater;
    protected final int itemLayoutId;

    public BaseListAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dataList = mDatas;
        this.itemLayoutId = itemLayoutId;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no items until setDataList
        // supplies one.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with items when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = obtainHolder(position, convertView, parent);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getItemView();
    }

    public abstract void convert(ViewHolder viewHolder, Object item, int position);

    private ViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, itemLayoutId, position);
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

}
