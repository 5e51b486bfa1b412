/*
 * Lists MucRoom entries by their jid, with each row a single black TextView built in code instead
 * of from a layout resource. Rows are recycled, and the holder stored as the view's tag lets a
 * reused row change only its text.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.bean.MucRoom;

import java.util.List;

public class RoomAdapter extends BaseAdapter {
	private List<MucRoom> rooms;
	private Context context;

	public RoomAdapter(Context context, List<MucRoom> roominfos) {
		this.context = context;
		rooms = roominfos;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem and getView are only reached when rooms is
		// non-null.
		return rooms == null ? 0 : rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		RoomHolder holder;
		MucRoom room = rooms.get(position);
		// The first use builds the layout and stores the holder as its tag; a recycled view gets
		// that holder back.
		if (convertView == null) {
			holder = new RoomHolder();
			LinearLayout layout = new LinearLayout(context);
			holder.textView = new TextView(context);
			holder.textView.setTextColor(context.getResources().getColor(R.color.sc_black));
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.addView(holder.textView);
			convertView = layout;
			convertView.setTag(holder);
		} else {
			holder = (RoomHolder) convertView.getTag();
		}
		holder.textView.setText(room.getJid());
		return convertView;
	}

	private class RoomHolder {
		TextView textView;
	}
}
