/*
 * Groups RadioButtons nested at any depth under the added children. Each button found gets a check
 * listener, and checking one unchecks all the others. The group listener then receives the checked
 * button's id.
 */
package com.melsanor.ex_xx_demo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选组：RadioButton可以放在子布局的任意层里（投票选项每行一个布局），组内同时只选中一个
 */
public class FlowRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(FlowRadioGroup group, int checkedId);
	}

	private final List<RadioButton> radioButtons = new ArrayList<RadioButton>();
	private OnCheckedChangeListener listener;
	private boolean updating;

	public FlowRadioGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	/**
	 * Unlike the one-argument constructor, this one does not force vertical, so the attributes
	 * decide and LinearLayout defaults to horizontal.
	 */
	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public int getRadioButtonCount() {
		return radioButtons.size();
	}

	public RadioButton getRadioButton(int index) {
		return radioButtons.get(index);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Buttons are found only in the subtree as it is when added; buttons put later inside an
		// already added child are not collected.
		collectRadioButtons(child);
	}

	private void collectRadioButtons(View view) {
		if (view instanceof RadioButton) {
			final RadioButton button = (RadioButton) view;
			radioButtons.add(button);
			button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only a button becoming checked calls check; updating ignores callbacks
					// raised while check's loop runs.
					if (isChecked && !updating) {
						check(button);
					}
				}
			});
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectRadioButtons(group.getChildAt(i));
			}
		}
	}

	private void check(RadioButton checked) {
		updating = true;
		for (RadioButton button : radioButtons) {
			if (button != checked) {
				button.setChecked(false);
			}
		}
		updating = false;
		if (listener != null) {
			// Called after the other buttons are unchecked, so the listener sees a group with one
			// checked button.
			listener.onCheckedChanged(this, checked.getId());
		}
	}
}
