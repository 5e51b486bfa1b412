/*
 * Holds two shared Universal Image Loader option sets, built once at class load. Both cache in
 * memory and on disk, and the rounded set also draws images with 10-pixel rounded corners.
 */
package com.belvitro.assistant.image;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayOptions {

	private static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();  
	private static DisplayImageOptions roundedOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10)).build();
	
		public static DisplayImageOptions getDefaultOptions(){
			return defaultOptions; 
		}
		public static DisplayImageOptions getRoundedOptions(){
			return roundedOptions;
		}
}
