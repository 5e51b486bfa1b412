/*
 * Returns 0 for every input, so an animator using it stays at its start value.
 */
package com.belvitro.assistant.deprecated;

import android.animation.TimeInterpolator;

public class ZeroInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return 0;
    }
}
