/*
 * Base list adapter that holds the rows' data list and a ListImageLoader built from the ListView.
 * getView picks the head or item layout by view type and builds the row through ViewHolder.get. It
 * then sizes three child views from drawables via ViewScaleHelper and hands the row to the
 * subclass's convert. Head rows use the big background and picture drawables, item rows the small
 * ones; both use the same state drawable.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brilatec.platform.R;
import com.belvitro.assistant.image.ListImageLoader;
import com.belvitro.assistant.util.ViewScaleHelper;

import java.util.List;

/**
 * First row uses the head layout, every later row the item layout; subclasses fill each row in
 * convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	public static final int VIEW_TYPE_HEAD = 0;
	public static final int VIEW_TYPE_ITEM = 1;
	/** context */
	private Context context;
	/**
	 * Must stay 2 to match the two values getItemViewType returns, since ListView requires every
	 * view type to be below this count.
	 */
	private int viewTypeCount = 2;
	protected ListImageLoader imageLoader;
	protected List<T> items;

	/**
	 * 构造函数，用来初始化context，listView,以及items
	 *
	 * @param context
	 * @param mDatas
	 *            items
	 * @param mListView
	 */
	public CommonAdapter(Context context, List<T> mDatas, ListView mListView) {
		this.context = context;
		imageLoader = new ListImageLoader(mListView);
		this.items = mDatas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows and getItem is never
		// reached.
		if (items == null || items.size() == 0) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// With one item, that single row is the head row.
		return position == 0 ? VIEW_TYPE_HEAD : VIEW_TYPE_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public T getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a row's id changes whenever items before it are added or
		// removed.
		return position;
	}

	private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent, int itemLayout) {
		return ViewHolder.get(context, convertView, parent, itemLayout, position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		int type = getItemViewType(position);

        // ListView recycles convertView per view type, so a head row's view is only offered back
        // for position 0.
        switch (type) {
            case VIEW_TYPE_HEAD:
                viewHolder = createViewHolder(position, convertView, parent, R.layout.item_active_head);
                ViewScaleHelper.setViewSizeFromResource(context.getResources(),
                        viewHolder.findView(R.id.rl_active_bg), R.drawable.active_bg_big);
                ViewScaleHelper.setViewSizeFromResource(context.getResources(),
                        viewHolder.findView(R.id.active_pic), R.drawable.active_img_big);
                ViewScaleHelper.setViewSizeFromResource(context.getResources(),
                        viewHolder.findView(R.id.active_state), R.drawable.active_ing);
                break;
            case VIEW_TYPE_ITEM:
                viewHolder = createViewHolder(position, convertView, parent, R.layout.item_active);
                ViewScaleHelper.setViewSizeFromResource(context.getResources(),
                        viewHolder.findView(R.id.rl_active_bg), R.drawable.active_bg_small);
                ViewScaleHelper.setViewSizeFromResource(context.getResources(),
                        viewHolder.findView(R.id.active_pic), R.drawable.active_img_small);
                ViewScaleHelper.setViewSizeFromResource(context.getResources(),
                        viewHolder.findView(R.id.active_state), R.drawable.active_ing);
                break;
            default:
                break;
        }
        // convert receives the view type so a subclass can bind head and item rows differently.
        convert(viewHolder, getItem(position), type);
		return viewHolder.getItemView();
	}

	/**
	 * Stores the caller's list reference itself, then notifyDataSetChanged makes the ListView
	 * re-query getCount and getView.
	 */
	public void setData(List<T> mDatas) {
		this.items = mDatas;
		notifyDataSetChanged();
	}

	public abstract void convert(ViewHolder holder, T item, int viewType);
}
