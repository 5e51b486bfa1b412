/*
 * Feeds a ListView with SortModel rows, each showing its name and possibly a letter header.
 * getView takes the row's first sort character from getSectionForPosition and asks
 * getPositionForSection for the first row starting with that character. The header shows only
 * where the two positions match, so rows sharing a letter must sit together, or later rows of a
 * split group get no header.
 */
package com.belvitro.assistant.sortview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brilatec.platform.R;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer{
	private Context context;
	private List<SortModel> list = null;
	
	public SortAdapter(Context mContext, List<SortModel> list) {
		this.context = mContext;
		this.list = list;
	}
	
	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateList(List<SortModel> list){
		// Keeps the given list by reference, then notifyDataSetChanged makes the ListView query
		// getCount and getView again.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
	    SortModel mContent = list.get(position);    
     
	      if (view == null) {    
	       viewHolder = new ViewHolder();    
	       view = LayoutInflater.from(context).inflate(R.layout.sortviewitem, null);    
	       viewHolder.title = (TextView) view.findViewById(R.id.title);    
	       viewHolder.catalog = (TextView) view.findViewById(R.id.catalog);    
	       view.setTag(viewHolder);    
	      } else {    
	       viewHolder = (ViewHolder) view.getTag();    
	      }    
	                                         
	                              // 根据position获取分类的首字母的Char ascii值    
	      int section = getSectionForPosition(position);    
	                              // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现    
	      if (position == getPositionForSection(section)) {    
	       // Hiding it in the else branch matters because a recycled row may still show a header
	       // from its earlier position.
	       viewHolder.catalog.setVisibility(View.VISIBLE);    
	       viewHolder.catalog.setText(mContent.getSortLetters());    
	      } else {    
	       viewHolder.catalog.setVisibility(View.GONE);    
	      }    
	     
	      viewHolder.title.setText(this.list.get(position).getName());    
	             
	      return view;    
	}

	static final class ViewHolder {    
	      TextView catalog;    // 所属首字母分类    
	      TextView title; // 标题    
	 }
	

	public int getSectionForPosition(int position) {
		// Returns the char code of the first sort letter, e.g. "B" gives 66; an empty or null
		// sortLetters throws.
		return list.get(position).getSortLetters().charAt(0);
	}


	public int getPositionForSection(int section) {
		// Linear scan returning the first index whose uppercased first character equals section,
		// or -1 when none does.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);    
            if (firstChar == section) {    
          return i;    
            }    
		}
		return -1;
	}
	

	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	
	
}
