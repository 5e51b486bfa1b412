/*
 * Walks a head-icon change from a fake camera photo to the picture shown on the me tab. The
 * gallery and crop results are fed back by hand through Robolectric's shadows. The pick screen's
 * result is handed to MainActivity, which uploads the file. The test then checks the server
 * record, the bytes served at the icon URL, the current user and the colour in the ImageView.
 * Native graphics mode gives bitmaps real pixels for decoding, cropping and getPixel. tearDown
 * stops the server and removes the /sdcard link that mountSdcard made.
 */
package com.belvitro.assistant.me;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.MyUserInfo;
import com.brilatec.platform.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.Account;
import standin.ApiServer;

/** A new head icon: picked from the device's photos, cropped, uploaded by MainActivity and shown on the me tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeHeadIconTest {
    private ApiServer server;

    @After
    public void tearDown() throws Exception {
        stopServer(server);
        // Undoes the link made by mountSdcard so a later test can make its own.
        DevicePhotos.unmountSdcard();
    }

    /**
     * Fetches the whole body at a URL, used to compare the uploaded icon byte for byte.
     */
    private static byte[] read(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void pickedAndCroppedPictureBecomesTheIcon() throws Exception {
        server = startServerWithConfig();
        // Mounted before take, which writes under external storage; the app saves the cropped icon
        // under /sdcard/Note.
        DevicePhotos.mountSdcard();
        // One 80x60 JPEG of a single colour; the returned list holds its path.
        List<String> taken = DevicePhotos.take(1, 80, 60);
        MainActivity main = MeTab.open("10001", "123456");
        Account me = server.account("10001");
        SelectPicActivityNew pick = MeTab.tap(main, R.id.imghead, SelectPicActivityNewChangeHeadIcon.class);

        // The gallery hands back the picture; the crop screen asked for returns its middle.
        click(pick.findViewById(R.id.selectFromAlbumBtn));
        // The first activity started for a result after the album button is the gallery pick.
        Intent gallery = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery answers with the media-store content URI of the picture, which the pick
        // screen then passes to the crop.
        shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(DevicePhotos.uri(taken.get(0))));
        Intent crop = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(DevicePhotos.uri(taken.get(0)), crop.getData());
        Bitmap photo = BitmapFactory.decodeFile(taken.get(0));
        // The photo is 80 wide and 60 high, so columns 10 to 70 over the full height give its
        // middle 60x60 square. It is then scaled to the outputX by outputY the crop intent asked
        // for; a missing extra gives 0.
        Bitmap cropped = Bitmap.createScaledBitmap(Bitmap.createBitmap(photo, 10, 0, 60, 60),
                crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), true);
        // The crop hands back its bitmap in the "data" extra, as the camera crop action does.
        shadowOf(pick).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertTrue(pick.isFinishing());
        // The pick screen ends with MainActivity.pickFileResultCode and the saved file's path in
        // the "file" extra.
        assertEquals(MainActivity.pickFileResultCode, shadowOf(pick).getResultCode());
        File file = new File(shadowOf(pick).getResultIntent().getStringExtra("file"));
        assertTrue(file.getPath().startsWith("/sdcard/Note/"));

        // MainActivity uploads it; the server keeps it as the icon and the me tab shows it.
        shadowOf(main).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The server names the stored icon after the user id; waits until the upload has landed.
        assertTrue(waitFor(() -> me.icon.startsWith("icon/u" + me.id + "_")));
        // The server serves, at source plus icon, exactly the bytes of the file that was saved.
        assertArrayEquals(Files.readAllBytes(file.toPath()), read(JSONConfig._instance.source + me.icon));
        assertTrue(waitFor(() -> me.icon.equals(MyUserInfo._currentUser.data.icon)));
        ImageView head = (ImageView) main.findViewById(R.id.imghead);
        // (40, 30) is the centre of the 80x60 photo; the picture is one colour, so any pixel of
        // the crop should match it.
        int colour = photo.getPixel(40, 30);
        assertTrue(waitFor(() -> head.getDrawable() instanceof BitmapDrawable
                && near(colour, ((BitmapDrawable) head.getDrawable()).getBitmap())));
    }

    /** The middle of the shown bitmap is the picture's colour (give or take the JPEG's rounding). */
    private static boolean near(int colour, Bitmap shown) {
        // Compares the centre pixel only. Each channel may differ by up to 7, for JPEG rounding
        // and scaling.
        int c = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        return Math.abs(Color.red(c) - Color.red(colour)) < 8 && Math.abs(Color.green(c) - Color.green(colour)) < 8
                && Math.abs(Color.blue(c) - Color.blue(colour)) < 8;
    }
}
