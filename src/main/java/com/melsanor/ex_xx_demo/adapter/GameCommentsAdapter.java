/*
 * Adapter over the array inside a GameDynamicComments object. The count is the array length, or
 * zero while comments or its data are null. getView obtains a ViewHolder for the fixed item layout
 * and hands it, with the array element, to the subclass's convert. setComments replaces the whole
 * object and calls notifyDataSetChanged.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvitro.assistant.model.GameDynamicComments;

/**
 * 介绍：自定义通用适配器
 */
public abstract class GameCommentsAdapter extends BaseAdapter {

    protected Context context;
    protected GameDynamicComments comments;
    protected LayoutInflater inflater;
    protected final int itemLayoutId;

    public GameCommentsAdapter(Context context, GameDynamicComments comments, int itemLayoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
        this.itemLayoutId = itemLayoutId;

    }



    @Override
    public int getCount() {
        return comments != null && comments.data != null ? comments.data.dataList.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the array directly; positions come from getCount, so they stay within its
        // length.
        return comments.data.dataList[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and do not follow items when the comments change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = obtainHolder(position, convertView, parent);
        convert(viewHolder, getItem(position));
        return viewHolder.getItemView();
    }

    public abstract void convert(ViewHolder viewHolder, Object item);

    private ViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, itemLayoutId, position);
    }

    public void setComments(GameDynamicComments comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }


}
