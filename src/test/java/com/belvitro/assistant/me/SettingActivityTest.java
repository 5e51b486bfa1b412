/*
 * Tests the settings screen from the me tab, each test starting from the same setUp. That setup
 * starts Prosody and the API server, signs in as 10001, opens the tab and builds SettingActivity.
 * Separate tests cover the server's QR image, the sound and music switches and their reload on a
 * new application start, cache clearing across game files, game database and image memory cache,
 * the about and terms web pages, and switching account. The QR load also serves as a point at
 * which no image request is left in flight.
 */
package com.belvitro.assistant.me;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.follow;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.GameDbHelper;
import com.belvitro.assistant.login.LoginActivity;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.service.XXService;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.ApiServer;
import standin.Prosody;

/** Settings from the me tab: sound and music switches, clearing the cache, the QR image, about and terms, switching account. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private ApiServer server;

    /**
     * Both are built anew in setUp for every test.
     */
    private MainActivity main;
    private SettingActivity setting;

    @Before
    public void setUp() {
        Prosody.start();
        server = startServerWithConfig();
        main = MeTab.open("10001", "123456");
        setting = MeTab.tap(main, R.id.btnsetting, SettingActivity.class);
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    /**
     * The \A delimiter makes the whole stream one token; an empty body would make next() throw.
     */
    private static String read(String url) throws Exception {
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void showsTheQrImageFromTheServer() {
        ImageView qr = (ImageView) setting.findViewById(R.id.erweima);
        // Waits until the QR from the server has been decoded into the view.
        assertTrue(waitFor(() -> qr.getDrawable() instanceof BitmapDrawable));
        // in the frame-masked style, a view not laid out yet shows the image as it is
        ImageView unsized = new ImageView(setting);
        // A view never attached or measured, so the loader has no size to fit the image to.
        ImageLoaderUtils.loadImage(JSONConfig.URL + JSONConfig._instance.dimensionCodeAndroid, unsized, 5);
        assertTrue(waitFor(() -> unsized.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void soundAndMusicSwitchedOffAreObeyedAndKeptForTheNextStart() {
        MyApplication app = MyApplication.instance;
        // Music is switched on first, so turning the switch off has something to stop.
        app.setBgMusicPlaying(true);
        assertTrue(app.isBgMusicPlaying());
        click(setting.findViewById(R.id.tgsound));
        click(setting.findViewById(R.id.tgmusic));
        assertFalse(app.soundEnabled);
        assertFalse(app.isBgMusicPlaying());
        // While music is switched off, asking to play is ignored.
        app.setBgMusicPlaying(true);
        assertFalse(app.isBgMusicPlaying());
        // soundPool is a private field read by reflection to reach Robolectric's record of played
        // sounds.
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(app, "soundPool"));
        sounds.clearPlayed();
        app.playSound(app.clickSoundId);
        // The click sound is not played while sound is off.
        assertFalse(sounds.wasResourcePlayed(R.raw.click));

        // The next start of the app reads the switches as they were left.
        MyApplication restarted = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
                ClassParameter.from(Context.class, app.getBaseContext()));
        restarted.onCreate();
        assertFalse(restarted.soundEnabled);
        assertFalse(restarted.musicEnabled);
    }

    @Test
    public void clearingTheCacheEmptiesTheGameFoldersTheGameDbAndTheImageCache() throws Exception {
        // A game folder, h5pk/7, with one file in it, for the clean to remove.
        File games = new File(Environment.getExternalStorageDirectory(), "h5pk");
        File game = new File(games, "7/main.js");
        game.getParentFile().mkdirs();
        assertTrue(game.createNewFile());
        GameDbHelper db = new GameDbHelper(setting, 1);
        // A record for game 7, which the clean must remove.
        db.saveZipInfo(7, "1.0", "aaa");
        // The QR, the last image the screens ask for, is in: no load in flight refills the cache after the clean.
        ImageView qr = (ImageView) setting.findViewById(R.id.erweima);
        assertTrue(waitFor(() -> qr.getDrawable() instanceof BitmapDrawable));
        // The cache is not empty before the clean, so the emptiness checked afterwards is the
        // clean's doing.
        assertFalse(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
        click(setting.findViewById(R.id.layClean));
        assertEquals("清理成功", toastText());
        assertFalse(game.exists());
        // The clean leaves the folder itself with a .nomedia marker.
        assertTrue(new File(games, ".nomedia").exists());
        assertNull(db.getZipInfo(7));
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
    }

    @Test
    public void aboutLoadsItsPageWhoseCopyLinkCopies() throws Exception {
        click(setting.findViewById(R.id.layAbout));
        AboutActivity about = follow(AboutActivity.class);
        WebView web = (WebView) about.findViewById(R.id.web);
        // The web view's last URL points at the test server, so the page can be fetched and
        // searched.
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(read(page).contains("actioncopy:" + ApiServer.SERVICE_QQ));
        // Calls the web client directly, as a tap on the copy link would.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "actioncopy:" + ApiServer.SERVICE_QQ);
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ApiServer.SERVICE_QQ, clip.getText().toString());
        assertEquals("成功复制到剪切板", toastText());
    }

    /** The terms page (nothing in the app opens it). */
    @Test
    public void termsPageLoads() throws Exception {
        // Opened by its own intent, since no entry leads to it.
        ServitemActivity terms = open(ServitemActivity.class, new Intent(MyApplication.instance, ServitemActivity.class));
        assertTrue(read(shadowOf((WebView) terms.findViewById(R.id.web)).getLastLoadedUrl()).contains("服务条款"));
    }

    @Test
    public void switchingAccountLogsTheChatOutAndOpensLoginWithTheAccount() {
        XXService im = main.getService();
        // The chat service must be connected first, so its disconnect afterwards is caused by the
        // switch.
        assertTrue(waitFor(im::isConnected));
        click(setting.findViewById(R.id.layChangeUser));
        Intent login = waitForStarted(LoginActivity.class);
        assertNotNull(login);
        // The login screen opens with the current account id filled in.
        assertEquals("10001", login.getStringExtra("loginId"));
        assertFalse(im.isConnected());
        assertTrue(setting.isFinishing());
    }
}
