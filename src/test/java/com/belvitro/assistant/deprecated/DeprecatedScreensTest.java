/*
 * Robolectric tests that reach rarely used screens and views directly, by building an Intent or
 * constructing the view, since no app flow leads to them. Tests that need data start an ApiServer
 * and sign in through AppTestSupport, then drive the UI with clicks and main-looper idling.
 * Results that arrive asynchronously, such as server updates, image loads and toasts, are polled
 * with waitFor. The server each test starts is kept in a field so that tearDown can stop it after
 * every test.
 */
package com.belvitro.assistant.deprecated;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.started;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.toasts;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.bonus.EverydayBonusActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.pkservice.view.binarytree.YBinaryTreeView;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.view.GuideView;
import com.belvitro.assistant.view.WindowSidePointView;
import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import standin.Account;
import standin.ApiServer;

/** The deprecated screens, opened as an Intent would open them (nothing in the app does). */
@RunWith(RobolectricTestRunner.class)
public class DeprecatedScreensTest {
    /**
     * Set only by tests that start a server; JUnit makes a new instance per test, so tests that
     * start none leave it null when tearDown runs.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** Opens the guide step the way startGuide asks for it from a host screen. */
    private static GuideActivity startGuide(Activity host, int code) {
        // Target point, text, button image, two offsets, guide code and request code 7; only the
        // code and the request code are checked afterwards.
        GuideActivity.startGuide(host, new Point(200, 440), R.string.guide_1_1, R.drawable.guide_btn_submitscore_released,
                new Point(0, 60), new Point(20, 20), code, 7);
        // Pops the for-result start that startGuide asked of the host; a request code of 7 proves
        // it came from the last argument above.
        ShadowActivity.IntentForResult it = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(it);
        assertEquals(7, it.requestCode);
        GuideActivity guide = open(GuideActivity.class, it.intent);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS); // the guide shows 1 ms after onCreate
        return guide;
    }

    @Test
    public void guideStepEndsByTappingItsTargetOrBySkippingAllSteps() {
        server = startServerWithConfig();
        Account newbie = server.addUser("20001", "123456", "新手");
        signIn("20001", "123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        GuideActivity guide = startGuide(host, 3);
        GuideView view = (GuideView) guide.findViewById(R.id.guide);
        // The guide view holds three children here; child 0 is tapped below as the step's target.
        assertEquals(3, view.getChildCount());
        // Tapping the target ends the step: the guide finishes with RESULT_OK and hands back its
        // code, 3, in the "code" extra.
        click(view.getChildAt(0));
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertEquals(3, shadowOf(guide).getResultIntent().getIntExtra("code", 0));
        // Ending the step records code 3 as guided, so a second request for it below starts
        // nothing.
        assertTrue(GuideActivity.hasGuided(3));
        GuideActivity.startGuide(host, new Point(1, 1), R.string.guide_1_1, R.drawable.guide_btn_submitscore_released,
                new Point(), new Point(), 3, 7);
        assertNull(shadowOf(host).getNextStartedActivityForResult());

        // A fresh step with code 4, ended this time by its skip button instead of its target.
        guide = startGuide(host, 4);
        click(guide.findViewById(R.id.btnjump));
        // Skipping cancels the result but still returns the step's code, 4.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(guide).getResultCode());
        assertEquals(4, shadowOf(guide).getResultIntent().getIntExtra("code", 0));
        // Skipping marks a later step, 5, as guided too, which is what makes it a skip of all
        // steps.
        assertTrue(GuideActivity.hasGuided(5));
        // The guide-done flag reaches the server account asynchronously, so its bit in userState
        // is polled.
        assertTrue(waitFor(() -> (newbie.userState & Account.GUIDE_DONE) != 0));
        assertNotNull(started(EverydayBonusActivity.class)); // not signed in today: showSign 1
    }

    @Test
    public void galleryPagesThroughMyPhotosAndSavesTheShownOne() throws Exception {
        server = startServerWithConfig();
        // Account 10001 comes with the server config; its photo list is filled before sign-in so
        // the gallery loads these two.
        Account me = server.account("10001");
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> p = new LinkedHashMap<String, Object>();
            p.put("id", i);
            // Each photo map carries full, small and falls image paths; the save below is checked
            // against the name in img.
            p.put("img", "photo/u1_" + i + ".png");
            p.put("smallImg", "photo/u1_" + i + "_s.png");
            p.put("fallsImg", "photo/u1_" + i + ".png");
            me.photos.add(p);
        }
        signIn("10001", "123456");
        Intent it = new Intent(MyApplication.instance, GalleryUrlActivity.class);
        // current is a zero-based index: 1 opens the second of the two photos, as the pager
        // position below confirms.
        it.putExtra("current", 1);
        GalleryUrlActivity gallery = open(GalleryUrlActivity.class, it);
        GalleryViewPager pager = (GalleryViewPager) gallery.findViewById(R.id.viewer);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        click(gallery.findViewById(R.id.btnsave));
        // The save reports through a toast, so the test waits for one before comparing its text.
        assertTrue(waitFor(() -> toastText() != null));
        assertEquals("已保存", toastText());
        // The saved file keeps the last segment of the shown photo's img path, photo/u1_2.png,
        // under assistant/image on external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "assistant/image/u1_2.png");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void largePictureLoadsTheFullSizeOfTheSmallUrl() throws Exception {
        server = startServerWithConfig();
        // Only the full size is held (the server makes up .png files of any name, not .jpg ones).
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "files/any.png").openStream()) {
            // Stores real PNG bytes from the server under a .jpg name, so only the full-size path
            // yields an image.
            server.putFile("photo/big.jpg", in.readAllBytes());
        }
        Intent it = new Intent(MyApplication.instance, LarPicActivity.class);
        // The Intent names the _small file, which the server cannot supply; a non-null drawable
        // therefore shows the screen loaded big.jpg instead.
        it.putExtra("url", server.baseUrl() + "files/photo/big_small.jpg");
        LarPicActivity pic = open(LarPicActivity.class, it);
        ImageView img = (ImageView) pic.findViewById(R.id.imageView1);
        assertTrue(waitFor(() -> img.getDrawable() != null));
    }

    /** The names the tree's slots show, in slot order. */
    private static List<String> names(YBinaryTreeView tree) {
        // Slots whose view has no tvname child are skipped, so the list holds only slots that show
        // a name.
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < tree.getChildCount(); i++) {
            TextView tv = (TextView) tree.getChildAt(i).findViewById(R.id.tvname);
            if (tv != null) {
                names.add(tv.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void binaryTreeFillsItsSlotsFromTheSearchAndPlaysAPk() {
        server = startServerWithConfig();
        List<String> players = new ArrayList<String>();
        // Fifteen users whose nicknames are kept in the order they were added, which is the order
        // the tree's search should return them.
        for (int i = 0; i < 15; i++) {
            players.add(server.addUser("3000" + i, "123456", "选手1-" + i).nickname);
        }
        signIn("10001", "123456");
        PKBinaryTreeActivity a = open(PKBinaryTreeActivity.class, new Intent(MyApplication.instance, PKBinaryTreeActivity.class));
        YBinaryTreeView tree = (YBinaryTreeView) a.findViewById(R.id.btv);
        // Slot i must show search result i, so the whole list is compared for equality, order
        // included, once the search has filled the tree.
        assertTrue(waitFor(() -> names(tree).equals(players)));

        // The PK line runs from both players to their meeting point, where a toast tells of it.
        int toasts = toasts().size();
        // btn6 starts the PK; idle runs its queued steps so that exactly one new toast appears.
        click(a.findViewById(R.id.btn6));
        idle();
        assertEquals(toasts + 1, toasts().size());
    }

    @Test
    public void binaryTreeLeavesTheSlotsPastTheSearchEmpty() {
        server = startServerWithConfig();
        // Fifteen slots expected, all blank except the first, since the search returns only the
        // one user added here.
        List<String> names = new ArrayList<String>(Collections.nCopies(15, ""));
        names.set(0, server.addUser("30000", "123456", "选手1-0").nickname);
        signIn("10001", "123456");
        PKBinaryTreeActivity a = open(PKBinaryTreeActivity.class, new Intent(MyApplication.instance, PKBinaryTreeActivity.class));
        YBinaryTreeView tree = (YBinaryTreeView) a.findViewById(R.id.btv);
        // Blank slots still carry a tvname view, so names returns 15 entries and the empty ones
        // compare equal to "".
        assertTrue(waitFor(() -> names(tree).equals(names)));
    }

    @Test
    public void opponentBarLoadsTheOpponentsHeadBesideMine() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout bar = new FrameLayout(host);
        // attach puts the bar's views into the FrameLayout; the opponent's icon path is given
        // directly, while my head comes from the signed-in user.
        new OpponentBarView(host, bar, 100, "icon/rival.png").attach();
        String source = JSONConfig._instance.source;
        // The image loader's URI for each head is the config source plus the icon path followed by
        // "_"; only that prefix is checked, not what follows it.
        assertTrue(ImageLoaderUtils.imageLoader.getLoadingUriForView((ImageView) bar.findViewById(R.id.opponentHeadIv))
                .startsWith(source + "icon/rival.png_"));
        assertTrue(ImageLoaderUtils.imageLoader.getLoadingUriForView((ImageView) bar.findViewById(R.id.myHeadIv))
                .startsWith(source + MyUserInfo._currentUser.data.icon + "_"));
    }

    @Test
    public void oldSystemMessagesAndScoreScreensOpen() {
        // Runs without a server or sign-in; the screens only need to open.
        SystenmMessageActivity sys = open(SystenmMessageActivity.class, new Intent(MyApplication.instance, SystenmMessageActivity.class));
        assertNotNull(sys.findViewById(R.id.comments_listview));
        // MobclickAgent here records its calls as strings, so the screen's onResume report is
        // found by its class name.
        assertTrue(MobclickAgent.getRecordedCalls().contains("onResume " + SystenmMessageActivity.class.getName()));
        CurrentScoreActivity score = open(CurrentScoreActivity.class, new Intent(MyApplication.instance, CurrentScoreActivity.class));
        assertFalse(score.isFinishing());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SendPkFragment f = new SendPkFragment();
        // The fragment is added to the host's content view; idle lets the commit run so the
        // fragment has a view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        idle();
        assertNotNull(f.getView().findViewById(R.id.btnok));
        // A fragment reports a page start rather than an activity resume.
        assertTrue(MobclickAgent.getRecordedCalls().contains("onPageStart " + SendPkFragment.class.getName()));
    }

    @Test
    public void pkServerReceiverGetsTheInfoWhileRegistered() {
        final List<String> got = new ArrayList<String>();
        // Records each broadcast as type:message so the delivery order and the values can be
        // compared as one list.
        PkServerReceiver r = new PkServerReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getIntExtra("type", 0) + ":" + intent.getStringExtra("msg"));
            }
        };
        PkServerReceiver.register(MyApplication.instance, r);
        PkServerReceiver.sendInfo(PkServerReceiver.MSG_TYPE_2, "连接成功");
        // Delivery is queued on the main looper, so idle is needed before the receiver sees
        // anything.
        idle();
        // After unregistering, the second message must not reach the receiver, leaving only the
        // first in the list.
        PkServerReceiver.unregister(MyApplication.instance, r);
        PkServerReceiver.sendInfo(PkServerReceiver.MSG_TYPE_3, "断开");
        idle();
        // The "2" shows that MSG_TYPE_2 carries the int 2 in the type extra.
        assertEquals(Arrays.asList("2:连接成功"), got);
    }

    @Test
    public void overlayPanelFloatsTheSidePointAtTheLeftEdgeAndItsButtonOpensTheBoard() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OverlayPanel panel = new OverlayPanel();
        // show returns the side-point view it adds to the window; idle lets it attach.
        WindowSidePointView side = panel.show(host);
        idle();
        assertTrue(side.isAttachedToWindow());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) side.getLayoutParams();
        // x of 0 pins the view to the left edge and y puts it at half the display height, read
        // from the panel's own window manager.
        assertEquals(0, lp.x);
        assertEquals(panel.getWindowManager().getDefaultDisplay().getHeight() / 2, lp.y);
        View board = side.findViewById(R.id.boardRl);
        // The board stays hidden until the side-point button is tapped.
        assertEquals(View.GONE, board.getVisibility());
        click(side.findViewById(R.id.sidePointBtn));
        assertEquals(View.VISIBLE, board.getVisibility());
    }
}
