/*
 * Animator evaluator that moves a Point along a cubic Bezier curve from the start value to the end
 * value. Its two inner control points are fixed relative to the screen size.
 */
package com.belvitro.assistant.deprecated;

import android.animation.TypeEvaluator;
import android.graphics.Point;

import com.belvitro.assistant.config.Constant;

class BezierEvaluator implements TypeEvaluator {

    /**
     * Computed once when the class loads, so a later change to Constant.screenWidth or
     * screenHeight does not move the control points.
     */
    public static final int HALF_SCREEN_WIDTH = Constant.screenWidth / 2;
    public static final int HALF_SCREEN_HEIGHT = Constant.screenHeight / 2;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return calculatePoint(fraction, (Point) startValue, (Point) endValue);
    }

    /**
     * Control points are (half width, 0) and (0, half height), so the path bulges toward the
     * top-left. At t=0 the result is p0 and at t=1 it is p3.
     */
    public Point calculatePoint(float t, Point p0, Point p3) {
        float u = 1 - t;

        Point p1 = new Point();
        p1.set(HALF_SCREEN_WIDTH, 0);
        Point p2 = new Point();
        p2.set(0, HALF_SCREEN_HEIGHT);

        Point p = new Point();

        // This is the cubic Bernstein form u³p0 + 3u²t·p1 + 3ut²·p2 + t³p3 with u = 1 - t. The
        // cast truncates toward zero, so each coordinate can be up to one pixel short.
        p.x = (int) (u * u * u * p0.x + 3 * u * u * t * p1.x + 3 * u * t * t * p2.x + t * t * t * p3.x);
        p.y = (int) (u * u * u * p0.y + 3 * u * u * t * p1.y + 3 * u * t * t * p2.y + t * t * t * p3.y);

        return p;
    }

}
