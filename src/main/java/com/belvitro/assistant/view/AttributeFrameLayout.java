/*
 * FrameLayout with just the inflation constructor, passing context and attributes through
 * unchanged.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AttributeFrameLayout extends FrameLayout {

    public AttributeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
