/*
 * Lays out every item of a BaseAdapter as a direct child of this LinearLayout and rebuilds all
 * children on each populate, with no view recycling. setAdapter and refresh both lead to
 * populateViews, and the click listener is attached to each child as it is built.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class AdapterLinearLayout extends LinearLayout {
    private BaseAdapter adapter;
    private View.OnClickListener itemClickListener = null;

    public AdapterLinearLayout(Context context) {
        super(context);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * An adapter must be set first, or getCount throws NullPointerException. Each getView call
     * gets no convertView and no parent, so every row is inflated anew.
     */
    public void populateViews() {

        int count = adapter.getCount();
        this.removeAllViews();
        for (int i = 0; i < count; i++) {
            View v = adapter.getView(i, null, null);
            v.setOnClickListener(itemClickListener);
            addView(v, i);
        }
        Log.v("countTAG",""+count);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adpater) {
        this.adapter = adpater;
        populateViews();
    }

    public View.OnClickListener getOnclickListner() {
        return itemClickListener;
    }

    /**
     * Children already built keep their old listener, so set it before setAdapter or call refresh
     * afterwards.
     */
    public void setOnclickLinstener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    public void refresh() {

        populateViews();
    }
}
