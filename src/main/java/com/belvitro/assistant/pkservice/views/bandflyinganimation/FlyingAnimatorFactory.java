/*
 * Motion strategy the background view picks for each spawned ribbon.
 */
package com.belvitro.assistant.pkservice.views.bandflyinganimation;

import android.widget.ImageView;

public interface FlyingAnimatorFactory {
	public void animate(ImageView view);
}
