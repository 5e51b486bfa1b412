/*
 * Base adapter that lays out rows in a repeating pattern by position. getItemViewType maps each
 * position to type 0, 2 or 3, and getView picks item01, item02 or item03 through ViewHolder.get.
 * The subclass's bindViewHolder then receives the item with its type, where type 0 is passed as
 * 99. The data list is held by reference.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brilatec.platform.R;

import java.util.List;

public abstract class MultiTypeListAdapter<T> extends BaseAdapter {

	Context context;

	protected List<T> datas;
	public MultiTypeListAdapter(Context context, List<T> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public int getItemViewType(int position) {
		int tag = 0;
		// The pattern repeats every 6 rows: 0 gives 0, 1–2 give 2, and 3–5 give 3. For example,
		// position 7 gives 2 and position 9 gives 3.
		switch (position % 6) {
		case 0:
			break;
		case 1:
		case 2:
			tag = 2;
			break;
		case 3:
		case 4:
		case 5:
			tag = 3;
			break;
		default:
			// negative remainders
			tag = 2;
			break;
		}
		return tag;
	}

	@Override
	public int getViewTypeCount() {

		// The ListView keeps separate recycling pools per type; every value getItemViewType
		// returns must be below this count.
		return 5;
	}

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

	private ViewHolder createViewHolder(int position, View convertView,
			ViewGroup parent, int itemLayout) {
		return ViewHolder.get(context, convertView, parent, itemLayout,
				position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		int type = getItemViewType(position);
		// Maps each view type to its row layout.
		switch (type) {
		case 2:
			viewHolder = createViewHolder(position, convertView,
					parent, R.layout.item02);
			break;
		case 3:
			viewHolder = createViewHolder(position, convertView,
					parent, R.layout.item03);
			break;
		case 4:
			viewHolder = createViewHolder(position, convertView,
					parent, R.layout.item04);
			break;
		case 5:
			viewHolder = createViewHolder(position, convertView,
					parent, R.layout.item05);
			break;
		case 0:
			viewHolder = createViewHolder(position, convertView,
					parent, R.layout.item01);
			break;
		}

		// bindViewHolder sees 99, 2 or 3; position 6 gives type 0 and is bound as 99.
		bindViewHolder(viewHolder, getItem(position), type == 0 ? 99 : type);
		return viewHolder.getItemView();
	}

	public abstract void bindViewHolder(ViewHolder helper, T item,
			int itemtype);
}
