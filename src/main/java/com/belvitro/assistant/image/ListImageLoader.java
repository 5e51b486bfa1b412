/*
 * Loads images into views of one list or grid through the global ImageLoader. Each ImageView is
 * tagged with its URI, and the completion callback looks the target up by that tag in the list, so
 * a recycled row that now shows another URI is not given the wrong bitmap. displayImage takes
 * explicit options, and displayImageWithDefaults uses the DisplayOptions defaults.
 */
package com.belvitro.assistant.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ListImageLoader {

	private AbsListView listView; // a ListView or a GridView
	
	
	public ListImageLoader(AbsListView listView){
		this.listView = listView;
	}
	
	public void displayImage(String uri,DisplayImageOptions displayImageOptions,ImageView imageView) {
		imageView.setTag(uri);	//注意要加一个tag，作用是保证在该控件的imageUrl和当前需要的图片一致
		ImageLoader.getInstance().displayImage(uri, imageView, displayImageOptions, new SimpleImageLoadingListener(){
		
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// findViewWithTag compares tags with equals; a null result means no row currently
				// wants this URI, so the bitmap is dropped.
				ImageView imageView = (ImageView) listView.findViewWithTag(uri);	//注意要加一个tag，作用是保证在该控件的imageUrl和当前需要的图片一致
				if (imageView != null && loadedImage != null) {
					imageView.setImageBitmap(loadedImage);
				}	
			}
			
		});
	}
	
	/**
	 * 使用默认显示选项加载图片
	 * @param uri
	 * @param imageView
	 */
	public void displayImageWithDefaults(String uri,ImageView imageView) {
		imageView.setTag(uri);
		ImageLoader.getInstance().displayImage(uri, imageView, DisplayOptions.getDefaultOptions(), new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				ImageView imageView = (ImageView) listView.findViewWithTag(uri);
				if (imageView != null && loadedImage != null) {
					imageView.setImageBitmap(loadedImage);
				}
			}
		});
	}
}
