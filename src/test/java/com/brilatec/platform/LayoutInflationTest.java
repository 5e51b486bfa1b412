/*
 * Inflates every layout id listed in R.layout through a clone of a plain Robolectric activity's
 * LayoutInflater. Failures are collected rather than stopping at the first one. A Factory2 on the
 * clone handles fragment tags only. It checks that the android:name class loads and extends the
 * support Fragment, then returns an empty FrameLayout in its place. Every other tag inflates
 * normally. The single assertion lists the count and root cause of each failure.
 */
package com.brilatec.platform;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every layout of R.layout inflates: a layout that can't inflate stops the screen that shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A cloned inflater is used so the factory is set on an inflater that has none yet.
        // setFactory2 refuses to replace a factory that is already set.
        LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(activity);
        // A <fragment> tag must name a Fragment class; the fragment itself is not started here.
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                if (!"fragment".equals(name)) {
                    // Returning null lets the inflater create every non-fragment view itself.
                    return null;
                }
                // If android:name is absent this is null. Class.forName(null) then throws
                // NullPointerException, which the loop below records as a failure.
                String fragment = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
                try {
                    if (!Fragment.class.isAssignableFrom(Class.forName(fragment))) {
                        throw new InflateException(fragment + " is not a Fragment");
                    }
                } catch (ClassNotFoundException e) {
                    throw new InflateException("fragment " + fragment + ": " + e);
                }
                // An empty FrameLayout takes the fragment's place, so the rest of the layout keeps
                // inflating without starting the fragment.
                return new FrameLayout(context, attrs);
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // The overload without a parent goes through the same fragment check.
                return onCreateView(null, name, context, attrs);
            }
        });
        FrameLayout parent = new FrameLayout(activity);
        List<String> failures = new ArrayList<>();
        for (Field layout : R.layout.class.getFields()) {
            try {
                // With attachToRoot false, parent only supplies layout params and nothing is added
                // to it, so it stays empty across all iterations.
                inflater.inflate(layout.getInt(null), parent, false);
            } catch (Throwable e) {
                // The error is unwrapped to its deepest cause, because InflateException wraps the
                // real error, such as a missing class.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(layout.getName() + ": " + cause);
            }
        }
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
