/*
 * Stand-in for XListView (me.maxwin.view), a list with a pull-to-refresh header and a load-more
 * footer, which no registry serves. The app turns both off and sets no refresh listener, so this
 * list has neither header nor footer and the two switches have nothing to turn; rows, scrolling and
 * scroll callbacks come from the list it is built on.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;

import com.b.a.a.a.a_2;

public class XListView extends a_2 {

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullRefreshEnable(boolean enable) {
	}

	public void setPullLoadEnable(boolean enable) {
	}
}
