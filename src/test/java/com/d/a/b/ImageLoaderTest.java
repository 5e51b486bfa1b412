package com.d.a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> events = new ArrayList<String>();

    /** A loaded image reaches the listener and the view, is kept in memory (served at once), and d() forgets it. */
    @Test
    public void loadedImageIsShownCachedAndCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        d_2.a().a(new e_2.a_2(app).b(3).a().a(new com.d.a.a.a.b.c_2()).a(com.d.a.b.a.j.LIFO).c());
        File png = folder.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        String uri = "file://" + png.getAbsolutePath();
        c_2 options = new c_2.a_2().b(true).c(true).a(new com.d.a.b.c.d_2(10)).d();
        ImageView view = new ImageView(app);

        d_2.a().a(uri, view, options, listener());
        waitForEvents(2);
        assertEquals("[started, complete]", events.toString());
        assertNotNull(view.getDrawable());

        events.clear();
        d_2.a().a(uri, view, options, listener());
        assertEquals("[started, complete]", events.toString());

        d_2.a().d();
        events.clear();
        d_2.a().a(uri, view, options, listener());
        assertEquals("[started]", events.toString());
        waitForEvents(2);
    }

    private com.d.a.b.a.d_2 listener() {
        return new com.d.a.b.a.k() {
            @Override
            public void a(String imageUri, View view) {
                events.add("started");
            }

            @Override
            public void a(String imageUri, View view, com.d.a.b.a.b_2 failReason) {
                events.add("failed " + failReason.getType());
            }

            @Override
            public void a(String imageUri, View view, Bitmap loadedImage) {
                events.add(loadedImage != null ? "complete" : "complete without image");
            }
        };
    }

    private void waitForEvents(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (events.size() < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(events.toString(), events.size() >= count);
    }
}
