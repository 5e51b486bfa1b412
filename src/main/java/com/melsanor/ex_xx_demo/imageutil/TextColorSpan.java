/*
 * Text span that forces one paint colour both when text is measured and when it is drawn,
 * overriding any earlier colour on the paint.
 */
package com.melsanor.ex_xx_demo.imageutil;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TextColorSpan extends MetricAffectingSpan {
    private int color;

    public TextColorSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.setColor(color);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(color);
    }
}
