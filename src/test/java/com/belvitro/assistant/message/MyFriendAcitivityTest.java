package com.belvitro.assistant.message;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.view.FloatImgAnimateView;
import com.brilatec.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The friends test screen: it sends the app's floating image to (10,400), then takes it away. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendAcitivityTest {

    @Test
    public void floatingImageMovesOnceThenGoes() {
        FloatImgAnimateView img = new FloatImgAnimateView(MyApplication.instance);
        MyApplication.instance.floatImgView = img;
        MyFriendAcitivity a = open(MyFriendAcitivity.class, new Intent(MyApplication.instance, MyFriendAcitivity.class));
        assertSame(img, MyApplication.instance.floatImgView);

        ((ViewGroup) a.getWindow().getDecorView()).addView(img, 40, 40);
        idle(); // attached: ready, moved, ready again
        assertEquals(10f, img.getX(), 0f);
        assertEquals(400f, img.getY(), 0f);
        assertNull(img.getParent());
        assertNull(MyApplication.instance.floatImgView);

        click(a.findViewById(R.id.txtback));
        assertTrue(a.isFinishing());
    }
}
