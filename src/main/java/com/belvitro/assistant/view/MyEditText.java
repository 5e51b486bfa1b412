/*
 * An EditText that, after the base class handles each selection change and the new offsets are
 * logged, passes the new start and end offsets to an optional listener.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

public class MyEditText extends EditText {
	private SelectionListener selectionListener;

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface SelectionListener {
		public void onSelectionRange(int start, int end);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		Log.e("onSelectionChanged", "selStart--" + selStart + "          selEnd" + selEnd);
		if(selectionListener!=null){
			selectionListener.onSelectionRange(selStart,selEnd);
		}
	}

	public void setOnSelectionChangedListener(SelectionListener changedListener){
		this.selectionListener = changedListener;
	}

}
