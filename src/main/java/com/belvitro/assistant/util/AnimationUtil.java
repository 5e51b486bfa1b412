/*
 * Cancels every non-null animation in the list; null entries are skipped, and an empty list does
 * nothing.
 */
package com.belvitro.assistant.util;

import android.view.animation.Animation;

import java.util.List;

public class AnimationUtil {

	public static void cancelAnimations(List<Animation> animations) {
		for (Animation animation : animations) {
			if (animation != null) {
				animation.cancel();
			}
		}
	}
}
