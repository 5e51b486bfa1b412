package net.simonvt.menudrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat room's menu opens by a drag from the end edge and closes by a tap or q(); b(true) locks it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuDrawerTest {

    private static void touch(View v, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, 100, 0);
        v.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private static void drag(View v, float from, float to) {
        touch(v, MotionEvent.ACTION_DOWN, from);
        touch(v, MotionEvent.ACTION_MOVE, (from + to) / 2);
        touch(v, MotionEvent.ACTION_MOVE, to);
        touch(v, MotionEvent.ACTION_UP, to);
    }

    @Test
    public void dragOpensTapAndQClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new TextView(activity));
        MenuDrawer drawer = MenuDrawer.attach(activity, MenuDrawer.Type.BEHIND, Position.END, 0);
        drawer.setMenuSize(150);
        drawer.setMenuView(new TextView(activity));
        final List<String> states = new ArrayList<String>();
        drawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {
            @Override
            public void onDrawerStateChange(int oldState, int newState) {
                states.add(oldState + ">" + newState);
            }

            @Override
            public void onDrawerSlide(float openRatio, int offsetPixels) {
            }
        });
        drawer.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 320, 480);

        drag(drawer, 160, 20);            // not from the edge: stays shut
        assertFalse(drawer.a());
        drag(drawer, 318, 150);           // from the end edge, past half the menu
        assertTrue(drawer.a());
        touch(drawer, MotionEvent.ACTION_DOWN, 50);   // tap on the content beside the menu
        touch(drawer, MotionEvent.ACTION_UP, 50);
        assertFalse(drawer.a());
        drag(drawer, 318, 280);           // short drag: springs back
        assertFalse(drawer.a());
        drag(drawer, 318, 100);
        drawer.q();
        assertFalse(drawer.a());
        assertEquals("[0>2, 2>8, 8>0, 0>2, 2>0, 0>2, 2>8, 8>0]", states.toString());

        drawer.b(true);
        drag(drawer, 318, 100);
        assertTrue(drawer.l());
        assertFalse(drawer.a());
        drawer.b(false);
        drag(drawer, 318, 100);
        assertTrue(drawer.a());
    }
}
