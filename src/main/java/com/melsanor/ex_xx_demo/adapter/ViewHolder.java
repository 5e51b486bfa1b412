/*
 * Inflates a list row layout once and stores itself as the row's tag, so a recycled row gives back
 * the same holder. Child views are cached by id after the first lookup. The setters look up a
 * typed child, apply a value and mostly return the holder for chaining.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.assistant.util.ImageLoadTask;

public class ViewHolder { 
 	/**
 	 * Cache of child views keyed by view id, so that each id is searched in the row at most once
 	 * while it is found.
 	 */
 	private final SparseArray<View> views;  
 	private View convertView;  
    private static Context appContext;
	private int position;
 	/**
 	 * The position is stored only here, so a holder taken from a recycled row keeps the position
 	 * it was created with.
 	 */
 	private ViewHolder(Context context, ViewGroup parent, int layoutId,  
 	            int position) {  
 	        this.position = position;  
 	        this.views = new SparseArray<View>();  
 	        // Inflated with attachToRoot false: the parent supplies layout params, and the list
 	        // attaches the view itself.
 	        convertView = LayoutInflater.from(context).inflate(layoutId, parent,  
 	                false);  
 	        // setTag  
 	        convertView.setTag(this);  
 	        
 	    }  
 	 // 拿到一个ViewHolder对象  
    public static ViewHolder get(Context context, View convertView,  
            ViewGroup parent, int layoutId, int position) {  
        // This static field is overwritten on every call and keeps the last context passed in.
        appContext = context;
		if (convertView == null) {  
            return new ViewHolder(context, parent, layoutId, position);  
        }  
        // The tag is expected to be a ViewHolder, which holds for views this class inflated.
        return (ViewHolder) convertView.getTag();  
    } 
    
    public View getItemView() {  
        return convertView;  
    }  

     //findView
    @SuppressWarnings("unchecked")  
    public <T extends View> T findView(int viewId) {  
        View view = views.get(viewId);  
        // A missing id stores null, which also counts as a miss next time, so the search repeats.
        if (view == null) {  
            view = convertView.findViewById(viewId);  
            views.put(viewId, view);  
        }  
        // The cast is unchecked; a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;  
    } 

    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    public TextView setText(int viewId, String text) {  
        TextView view = findView(viewId);  
        view.setText(text);  
        return view;  
    }  

    public View findButton(int viewId, final String string) {  
        Button view = findView(viewId); 
        return view;  
    }

 
    public ViewHolder setChecked(int viewId, boolean b) {  
        CheckBox checkBox = findView(viewId);  
        checkBox.setChecked(b);  
        return this;  
    }  

 
    public ViewHolder setImageResource(int viewId, int drawableId) {  
        ImageView view = findView(viewId);  
        view.setImageResource(drawableId);  
  
        return this;  
    }  

 
    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {  
        ImageView view = findView(viewId);  
        view.setImageBitmap(bm);  
        return this;  
    }  

 
    public ViewHolder setImageUrl(int viewId, String url) {
 		return this;  
    }

	public ViewHolder loadImage(int viewId, String url) {
			// Starts a new ImageLoadTask on each call for the cached ImageView.
			new ImageLoadTask((ImageView)findView(viewId)).execute(url);
		return this;
	}
	public ImageView getImageView(int viewId) {
		return findView(viewId);
	}
	public int getPosition() {
		return position;
	}
}
