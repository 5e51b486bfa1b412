/*
 * Plain holder for one list row's views; it has no logic, and callers assign and read every public
 * field directly.
 */
package com.belvitro.assistant.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ItemViewHolder {
    public HeadImageView headImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView contentText;
    public TextView timeText;
    public View divider;
    public TextView countText;
    public Button actionButton;
    public Button secondaryButton;

}
