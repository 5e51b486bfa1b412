/*
 * A ViewPager subclass that only passes its two constructors through; all paging behaviour is
 * ViewPager's own.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class Mypager extends ViewPager {

	public Mypager(Context context) {
		super(context);
	}

	public Mypager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
