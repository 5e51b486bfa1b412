/*
 * Runs album flows under Robolectric with native graphics, so bitmaps and EXIF data are really
 * decoded and pixels can be compared. Photos either go up through the app's picker screens or
 * through uploaded(count). That method signs in as 10001, posts device photos with the app's
 * PostuploadPhoto request and waits for the server account to hold them. ownAlbum builds on it and
 * opens the album from the me tab. A finished screen's result is never delivered by itself:
 * returnResult hands it to the screen that opened it. Tests then check the server account's photo
 * list. tearDown stops the server and unmounts the device storage.
 */
package com.belvitro.assistant.me;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.follow;
import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvitro.album.AlbumSelectActivity;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.PostuploadPhoto;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.brilatec.platform.R;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import standin.Account;
import standin.ApiServer;

/** The album from the me tab: photos picked and uploaded, liked, viewed large and saved, deleted one or many; another user's album read-only. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest {
    private ApiServer server;
    /**
     * me is the server's account record, read after uploads, likes and deletions to see their
     * effect server-side.
     */
    private Account me;

    @After
    public void tearDown() throws Exception {
        stopServer(server);
        DevicePhotos.unmountSdcard();
    }

    /** The album's rows, laid out. */
    private static ListView rows(AlbumActivity album) {
        // idle() runs before each read, so a caller polling this inside waitFor sees rows laid out
        // after asynchronous loads.
        idle();
        // R.id.list is a container; the ListView of photos is its first child.
        return (ListView) ((ViewGroup) album.findViewById(R.id.list)).getChildAt(0);
    }

    /** Opens the picker from the album's add button, as AlbumActivity does. */
    private static SelectPicActivityNew picker(AlbumActivity album) {
        click(album.findViewById(R.id.txtadd));
        return follow(SelectPicActivityNew.class);
    }

    /** Hands a finished screen's result back to the one that opened it. */
    private static void returnResult(Activity from, Activity to) {
        // Handing back a result from a screen still running would hide a missing finish, so the
        // finish is checked first.
        assertTrue(from.isFinishing());
        // The shadow delivers the launching intent, result code and data to the opener's
        // onActivityResult, as the system would.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    private static byte[] read(String url) throws Exception {
        // Fetches what the server serves at url; try-with-resources closes the stream on success
        // or failure.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Returns the screen it clicked so the click can be nested straight into returnResult.
     */
    private static <T extends Activity> T clickThrough(T a, int id) {
        click(a.findViewById(id));
        return a;
    }

    /** Signs in as 10001 and uploads count device photos with the app's upload request; returns the account. */
    private Account uploaded(int count) throws Exception {
        server = startServerWithConfig();
        List<String> taken = DevicePhotos.take(count, 64, 48);
        signIn("10001", "123456");
        PostuploadPhoto upload = new PostuploadPhoto();
        Map<String, List<String>> files = new HashMap<String, List<String>>();
        for (String path : taken) {
            // Every file is added under the same form field "photo" in one map, so all go up in a
            // single request.
            SubmitBase.AddUploadFile(files, "photo", path);
        }
        upload.PostData(null, files, new ProtocolBase(), null);
        Account owner = server.account("10001");
        // Upload is asynchronous; the server account must hold exactly count photos before the
        // album is opened.
        assertTrue(waitFor(() -> owner.photos.size() == count));
        return owner;
    }

    /** The own album from the me tab, once count photos are uploaded. */
    private AlbumActivity ownAlbum(int count) throws Exception {
        me = uploaded(count);
        // The album is reached from the me tab as a user would, not opened directly.
        AlbumActivity album = MeTab.tap(MeTab.open("10001", "123456"), R.id.btnalbum, AlbumActivity.class);
        assertTrue(waitFor(() -> rows(album).getChildCount() == count));
        return album;
    }

    @Test
    public void picturesPickedFromTheDeviceAreUploadedAndListed() throws Exception {
        server = startServerWithConfig();
        DevicePhotos.mountSdcard();
        // Three 64×48 photos are put on the mounted storage for the picker to find.
        List<String> taken = DevicePhotos.take(3, 64, 48);
        // The newest was taken turned (EXIF 90 degrees): it goes up upright, and its file stays as taken.
        ExifInterface exif = new ExifInterface(taken.get(0));
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The bytes are read after the EXIF change, so the later comparison shows the app left the
        // rotated file untouched.
        byte[] first = Files.readAllBytes(new File(taken.get(0)).toPath());
        MainActivity main = MeTab.open("10001", "123456");
        me = server.account("10001");
        AlbumActivity album = MeTab.tap(main, R.id.btnalbum, AlbumActivity.class);
        // With no photos yet, the empty-album view shows.
        assertEquals(View.VISIBLE, album.findViewById(R.id.nodata).getVisibility());

        SelectPicActivityNew pick = picker(album);
        // The album lets the picker choose up to 9 photos.
        assertEquals(9, pick.getIntent().getIntExtra("maxSelect", 0));
        click(pick.findViewById(R.id.selectFromAlbumBtn));
        AlbumSelectActivity select = follow(AlbumSelectActivity.class);
        ViewGroup screen = (ViewGroup) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
        // The grid is the first child of the select screen's layout, and its confirm control is
        // the second child, clicked below.
        GridView grid = (GridView) screen.getChildAt(0);
        idle();
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        click(screen.getChildAt(1));
        // Results go back two levels, select → picker → album; only then does the album upload the
        // three.
        returnResult(select, pick);
        returnResult(pick, album);
        assertTrue(waitFor(() -> me.photos.size() == 3));
        assertTrue(waitFor(() -> rows(album).getChildCount() == 3));
        assertEquals(View.GONE, album.findViewById(R.id.nodata).getVisibility());
        assertArrayEquals(first, Files.readAllBytes(new File(taken.get(0)).toPath()));
        // The turned 64×48 picture goes up upright as 48×64, so its server record, at index 2, has
        // width 48.
        assertEquals(48, me.photos.get(2).get("width"));
        // An unturned photo reaches the server byte for byte, fetched from the server's source
        // address plus its img path.
        assertArrayEquals(Files.readAllBytes(new File(taken.get(1)).toPath()),
                read(JSONConfig._instance.source + me.photos.get(1).get("img")));
    }

    @Test
    public void aPhotoIsLikedOnce() throws Exception {
        View row = rows(ownAlbum(1)).getChildAt(0);
        click(row.findViewById(R.id.btnzan));
        assertTrue(waitFor(() -> "点赞成功".equals(toastText())));
        assertEquals("1", ((TextView) row.findViewById(R.id.txtzan)).getText().toString());
        // The like is counted on the server record as well as in the row.
        assertEquals(1, me.photos.get(0).get("good"));
        click(row.findViewById(R.id.btnzan));
        // A second like is refused with "you have already liked it".
        assertTrue(waitFor(() -> "您已经赞过了".equals(toastText())));
    }

    @Test
    public void theLargeViewerOpensOnTheTappedPhotoPagesAndSavesIt() throws Exception {
        AlbumActivity album = ownAlbum(3);
        click(rows(album).getChildAt(2));
        AppLargeImgNewActivity large = follow(AppLargeImgNewActivity.class);
        GalleryViewPager pager = (GalleryViewPager) large.findViewById(R.id.vPager);
        // Tapping the third row opens the viewer on page 2, the same index.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        idle();
        click(large.findViewById(R.id.btnsave));
        assertTrue(waitFor(() -> "已保存".equals(toastText())));
        String name = (String) me.photos.get(0).get("img");
        // The save goes to assistant/image on external storage under the last segment of the
        // photo's img path.
        File saved = new File(Environment.getExternalStorageDirectory(), "assistant/image/" + name.substring(name.lastIndexOf('/') + 1));
        // The saved file must match the first photo's server bytes, so the save follows the page
        // moved to, not the page first opened.
        assertArrayEquals(read(JSONConfig._instance.source + name), Files.readAllBytes(saved.toPath()));
    }

    /** One deleted on its own page (nothing in the app opens it). */
    @Test
    public void aPhotoIsDeletedOnItsOwnPage() throws Exception {
        AlbumActivity album = ownAlbum(2);
        // current 0 selects the first photo of the list.
        AlbumDetailActivity detail = open(AlbumDetailActivity.class, new Intent(album, AlbumDetailActivity.class).putExtra("current", 0));
        click(detail.findViewById(R.id.btndel));
        assertTrue(waitFor(detail::isFinishing));
        assertEquals("删除成功", toastText());
        assertEquals(1, me.photos.size());
    }

    @Test
    public void photosChosenInManageModeAreDeletedTogether() throws Exception {
        AlbumActivity album = ownAlbum(2);
        // The picker's manage button finishes it with a result that switches the album into manage
        // mode.
        returnResult(clickThrough(picker(album), R.id.managePhotosBtn), album);
        // popupWindow is a private field of the album, read by reflection.
        PopupWindow popup = ReflectionHelpers.getField(album, "popupWindow");
        assertTrue(popup.isShowing());
        click(rows(album).getChildAt(0));
        // In manage mode a row tap marks the photo instead of opening it.
        click(rows(album).getChildAt(1));
        click(popup.getContentView().findViewById(R.id.deleteBtn));
        assertTrue(waitFor(() -> me.photos.isEmpty()));
        assertTrue(waitFor(() -> album.findViewById(R.id.nodata).getVisibility() == View.VISIBLE));
        // Deleting the marked photos also closes the manage popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void anotherUsersAlbumIsReadOnly() throws Exception {
        // The owner uploads two photos as 10001; everything after runs as 10002.
        Account owner = uploaded(2);

        // Another user opens it from the owner's page.
        signIn("10002", "123456");
        Intent page = new Intent(MyApplication.instance, UserInfoActivity.class);
        // rostid carries the owner's id as a string.
        page.putExtra("rostid", String.valueOf(owner.id));
        UserInfoActivity info = open(UserInfoActivity.class, page);
        GridView grid = (GridView) info.findViewById(R.id.grdAlbum);
        assertTrue(waitFor(() -> grid.getAdapter() != null));
        // The owner's page shows 2 photos out of 9.
        assertEquals("(2/9)", ((TextView) info.findViewById(R.id.textView4)).getText().toString());
        // The grid item is built fresh with getView, since the grid may not have laid out children
        // yet.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        AlbumActivity album = follow(AlbumActivity.class);
        // A visitor cannot add photos: the add button is hidden.
        assertEquals(View.INVISIBLE, album.findViewById(R.id.txtadd).getVisibility());
        assertTrue(waitFor(() -> rows(album).getChildCount() == 2));
        View row = rows(album).getChildAt(1);
        click(row.findViewById(R.id.btnzan));
        assertTrue(waitFor(() -> "点赞成功".equals(toastText())));
        // A visitor's like still counts on the owner's record.
        assertEquals(1, owner.photos.get(1).get("good"));

        Intent it = new Intent(album, AlbumDetailActivity.class);
        it.putExtra("fromOther", true);
        // The album's own "photo" extra is passed on; fromOther marks the page as another user's,
        // and the delete button is hidden.
        it.putExtra("photo", album.getIntent().getSerializableExtra("photo"));
        AlbumDetailActivity detail = open(AlbumDetailActivity.class, it);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btndel).getVisibility());
    }

    @Test
    public void cutPicCropsTheMiddleSquareAndSavesIt() throws Exception {
        DevicePhotos.mountSdcard();
        // A 90×60 source gives a crop frame that is not square.
        List<String> taken = DevicePhotos.take(1, 90, 60);
        Intent it = new Intent(MyApplication.instance, CutPicActivity.class);
        it.putExtra("path", taken.get(0));
        CutPicActivity cut = open(CutPicActivity.class, it);
        View clip = cut.findViewById(R.id.src_pic);
        // The crop view must be laid out with unequal sides, or taking the minimum side below
        // would prove nothing.
        assertTrue(clip.getWidth() > 0 && clip.getWidth() != clip.getHeight());
        click(cut.findViewById(R.id.save));
        assertTrue(cut.isFinishing());
        // A save finishes the screen with result code 110 and the saved file's path.
        assertEquals(110, shadowOf(cut).getResultCode());
        String path = shadowOf(cut).getResultIntent().getStringExtra("path");
        assertTrue(path.startsWith("/sdcard/Note/"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved picture is a square of the frame's shorter side.
        int side = Math.min(clip.getWidth(), clip.getHeight());
        assertEquals(side, saved.getWidth());
        assertEquals(side, saved.getHeight());
        // Pixel (45, 30) is the middle of the 90×60 source. It must match the middle of the saved
        // square, so the crop is centred.
        assertEquals(BitmapFactory.decodeFile(taken.get(0)).getPixel(45, 30), saved.getPixel(side / 2, side / 2));
    }
}
