/*
 * Lists plain strings, with each row a single black TextView built in code. A recycled row reuses
 * its tagged holder and changes only its text. getCount reads rooms directly, so the list passed
 * in must not be null.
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

import java.util.List;

public class RoomNameAdapter extends BaseAdapter  {
	private List<String> rooms;
	private Context context;
	public RoomNameAdapter(Context context,List<String>roominfos)
	{
		this.context=context;
		rooms=roominfos;
	}
	@Override
	public int getCount() {
		
		return rooms.size();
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
		RoomNameHolder holder;
		String room=rooms.get(position);
		// A new row gets a LinearLayout and TextView with its holder as tag; a recycled row reuses
		// them.
		if (convertView==null)
		{
			holder=new RoomNameHolder();
			LinearLayout layout=new LinearLayout(context);
			holder.textView=new TextView(context);
			holder.textView.setTextColor(context.getResources().getColor(R.color.sc_black));
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.addView(holder.textView);
			convertView=layout;
			convertView.setTag(holder);
		}else {
			holder=(RoomNameHolder)convertView.getTag();
		}
		// Each bind sets only the text, since color and layout were fixed when the row was built.
		holder.textView.setText(room);
		return convertView;
	}
	private class RoomNameHolder
	{
		TextView textView;
	}
}
