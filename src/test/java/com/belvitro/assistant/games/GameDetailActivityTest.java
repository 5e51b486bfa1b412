/*
 * Robolectric tests of the game detail screen, reached as a user would: sign in, open
 * MainActivity, switch to the games tab and tap a game in the newest category. They check the info
 * tab's media and guesses, the paged rank tab and refresh, and each way of playing a game: H5 in a
 * WebView or Crosswalk, a downloaded and unzipped package run by the cocos screen, and Cocos Play.
 * Game screens are opened from the Intents the detail screen starts, then their results are handed
 * back through returnTo, which feeds onActivityResult. Whether the score was posted is then
 * checked on the server's game API.
 */
package com.belvitro.assistant.games;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.drag;
import static com.belvitro.assistant.AppTestSupport.follow;
import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.pass;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.started;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static com.belvitro.assistant.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.db.GameDbHelper;
import com.belvitro.assistant.me.AppLargeImgNewActivity;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.share.ShareBoardActivity;
import com.belvitro.assistant.view.PullToRefreshView;
import com.brilatec.platform.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Cocos2dUtil;
import org.cocos2dx.javascript.CocosplayActivity;
import org.cocos2dx.javascript.H5Activity;
import org.cocos2dx.javascript.H5XWalkActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import standin.ApiServer;

/**
 * A game's detail screen as the games tab opens it: info and rank tabs, and playing the game (H5 page,
 * Crosswalk, zip for the cocos screen, Cocos Play) with the score posted on return.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {
    private ApiServer server;
    /**
     * Kept across openFromGamesTab calls within one test, so sign-in and the first list load
     * happen only once.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** Signs in, opens the games tab's newest games and taps the one titled title: the detail screen it opens. */
    private GameDetailActivity openFromGamesTab(String title) {
        // Only the first call waits for the default list; later calls reuse the open games tab.
        if (main == null) {
            signIn("10001", "123456");
            main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
            click(main.findViewById(R.id.btnGame));
            // the hot games first, then the newest
            assertTrue(waitFor(() -> ((ListView) main.findViewById(R.id.grdgame)).getAdapter().getCount() > 0));
        }
        ListView list = (ListView) main.findViewById(R.id.grdgame);
        // Every call switches to the newest games, where both test games are listed.
        click(main.findViewById(R.id.btntype2));
        // A one-element array lets the polling lambda store the row it found, which a local
        // variable could not.
        final int[] row = {-1};
        // Polled because the newest games load asynchronously after the category tap; -1 from
        // rowOf keeps the wait going.
        assertTrue(title + " not listed", waitFor(() -> (row[0] = rowOf(list, title)) >= 0));
        // The list position doubles as the item id in this click.
        list.performItemClick(null, row[0], row[0]);
        // follow returns the GameDetailActivity that the row tap started.
        return follow(GameDetailActivity.class);
    }

    private static int rowOf(ListView list, String title) {
        // Linear scan of the adapter's game data by exact title; -1 means the game is not (yet)
        // listed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((GetGameDetail.DATA) list.getAdapter().getItem(i)).title.equals(title)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void infoTabShowsShotsVideoAndGuessesRankTabPagesAndOpensPlayers() {
        server = startServerWithConfig();
        // Eleven users score 1000 to 11000 on game 202, giving a second rank page and a known
        // order.
        for (int i = 1; i <= 11; i++) {
            server.gameApi.score(server.addUser("2000" + i, "123456", "玩家" + i), 202, 1000 * i);
        }
        // 5500 sits below six players (6000 to 11000), so the user's rank is 7.
        server.gameApi.score(server.account("10001"), 202, 5500);
        GameDetailActivity detail = openFromGamesTab("宝石迷阵");
        String source = server.baseUrl() + "files/";
        // info tab: the video, then the three screenshots; the video plays from source + gameVideo
        ViewGroup photos = (ViewGroup) detail.findViewById(R.id.layphoto);
        // One video tile followed by the three screenshots.
        assertEquals(4, photos.getChildCount());
        // The video opens in an external player through a VIEW Intent with data and type both set.
        click(photos.getChildAt(0));
        Intent video = shadowOf(MyApplication.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(source + "video/game202.mp4", video.getDataString());
        assertEquals("video/mp4", video.getType());
        // Child 2 is the second screenshot, so the large-image screen receives all three URLs and
        // the index 1.
        click(photos.getChildAt(2));
        Intent shot = waitForStarted(AppLargeImgNewActivity.class);
        assertEquals(Arrays.asList(source + "img/game202_1.png", source + "img/game202_2.png", source + "img/game202_3.png"),
                shot.getStringArrayListExtra("imgs"));
        assertEquals(1, shot.getIntExtra("current", -1));
        // guess you like: the hottest games, four to a page
        ViewPager guess = (ViewPager) detail.findViewById(R.id.vp_guess);
        // One page of guesses, four games to a page.
        assertTrue(waitFor(() -> guess.getAdapter().getCount() == 1));
        idle();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500)); // a guess ignores taps within 1.5 s of another
        click((View) withText(detail, "快乐农场").getParent());
        // The tapped guess opens another detail screen, carrying game 201 in its data extra.
        assertEquals(201, ((GetGameDetail.DATA) waitForStarted(GameDetailActivity.class).getSerializableExtra("data")).id);

        // rank tab: ten players a page, best first; the user's best rank, best score and rank now
        click(detail.findViewById(R.id.radrank));
        GameRankFragment rank = (GameRankFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragrank);
        assertTrue(rank.isVisible());
        ListView players = (ListView) detail.findViewById(R.id.lstrank);
        // The first rank page holds ten players, best first.
        assertTrue(waitFor(() -> players.getAdapter().getCount() == 10));
        assertEquals("7", ((TextView) detail.findViewById(R.id.txtmaxrank)).getText().toString());
        assertEquals("5500", ((TextView) detail.findViewById(R.id.txtmaxscore)).getText().toString());
        assertEquals("7", ((TextView) detail.findViewById(R.id.txtcurrank)).getText().toString());
        // A footer refresh loads the next page: eleven other players plus the user make 12 rows.
        rank.onFooterRefresh((PullToRefreshView) detail.findViewById(R.id.pullrefresh));
        assertTrue(waitFor(() -> players.getAdapter().getCount() == 12));
        idle();
        assertNotNull(withText(detail, "玩家11"));
        assertNotNull(withText(detail, "1000"));
        // Row 0 is the best score, 11000, from account 200011; its id goes to the profile screen
        // as a string.
        players.performItemClick(players.getChildAt(0), 0, 0);
        Intent player = waitForStarted(UserInfoActivity.class);
        assertEquals(String.valueOf(server.account("200011").id), player.getStringExtra("rostid"));

        // A refresh the server refuses lets the pull go; the next pull loads the first page again.
        Map<String, Object> game = server.game(202);
        // Id 0 makes the server refuse the rank refresh with an error toast.
        game.put("id", 0);
        View pull = detail.findViewById(R.id.pullrefresh);
        // Drags downward to start a header refresh; pass lets the pull animation time go by.
        drag(pull, 100, 10, 100, 1000);
        pass(600);
        assertTrue(waitFor(() -> "游戏不存在".equals(toastText())));
        // Once the refusal arrives, the refreshing label must be gone, so the pull view is not
        // stuck.
        assertNull(withText(detail, "正在刷新…"));
        game.put("id", 202);
        // Scrolling to the bottom lets the following upward drag engage the footer pull.
        detail.findViewById(R.id.scrollView1).scrollTo(0, 10000);
        drag(pull, 100, 1000, 100, 10);
        pass(600);
        // With the game id restored, the pull loads successfully and the list returns to ten rows.
        assertTrue(waitFor(() -> players.getAdapter().getCount() == 10));
    }

    /** The game screen hands its result back to the detail screen, as Android does when it finishes. */
    private static void returnTo(GameDetailActivity detail, Intent game, Activity finished) {
        // Only a finished game screen has a result to hand back.
        assertTrue(finished.isFinishing());
        // The original game Intent is passed as the request, so the detail screen sees the same
        // data it started with; idle runs the posting that follows.
        shadowOf(detail).receiveResult(game, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    @Test
    public void h5GameEndsOnItsScoreLinkAndTheScoreIsPostedInWebViewOrCrosswalk() {
        server = startServerWithConfig();
        // This gameState sends start to the H5 screen.
        server.game(202).put("gameState", 4);
        GameDetailActivity detail = openFromGamesTab("宝石迷阵");
        int me = server.account("10001").id;
        // The server's download count is read before start so that an increment of exactly one can
        // be checked.
        int downloads = (Integer) server.game(202).get("download");
        click(detail.findViewById(R.id.btnstart));
        Intent game = waitForStarted(H5Activity.class);
        assertEquals(202, ((GetGameDetail.DATA) game.getSerializableExtra("data")).id);
        assertEquals(2, game.getIntExtra("type", 0));
        H5Activity h5 = open(H5Activity.class, game);
        WebView page = (WebView) h5.findViewById(R.id.wvgame);
        assertEquals(server.baseUrl() + "pages/h5game?id=202", shadowOf(page).getLastLoadedUrl());
        // Opening the page counts as one download on the server.
        assertTrue(waitFor(() -> (Integer) server.game(202).get("download") == downloads + 1));
        // the page's end link: the WebView asks before it navigates
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "score:120"));
        // The number after "score:" is parsed and put in the result as a long.
        assertEquals(120L, shadowOf(h5).getResultIntent().getLongExtra("score", 0));
        returnTo(detail, game, h5);
        // The score is posted to the server asynchronously after the result returns.
        assertTrue(waitFor(() -> server.gameApi.bestScore(202, me) == 120));
        GameRankFragment rank = (GameRankFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragrank);
        click(detail.findViewById(R.id.radrank));
        // A header refresh reloads the rank header, which now shows the posted score.
        rank.onHeaderRefresh((PullToRefreshView) detail.findViewById(R.id.pullrefresh));
        assertTrue(waitFor(() -> "120".equals(((TextView) detail.findViewById(R.id.txtmaxscore)).getText().toString())));
        assertEquals("1", ((TextView) detail.findViewById(R.id.txtcurrank)).getText().toString());

        // the game allows Crosswalk (gameState bit 4): used once the device has loaded it
        MyApplication.instance.xwalkEnabled = true;
        click(detail.findViewById(R.id.btnstart));
        game = waitForStarted(H5XWalkActivity.class);
        H5XWalkActivity xwalk = open(H5XWalkActivity.class, game);
        WebView view = (WebView) xwalk.findViewById(R.id.activity_main);
        assertEquals(server.baseUrl() + "pages/h5game?id=202", shadowOf(view).getLastLoadedUrl());
        // Here the score arrives in onPageFinished rather than in shouldOverrideUrlLoading.
        shadowOf(view).getWebViewClient().onPageFinished(view, "score:300");
        returnTo(detail, game, xwalk);
        assertTrue(waitFor(() -> server.gameApi.bestScore(202, me) == 300));
    }

    /** A zip of name/text pairs, as a zip game is packed. */
    private static byte[] zip(String... entries) throws IOException {
        // Entries come as name, text pairs; an odd count has no text for the last name.
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(b);
        for (int i = 0; i < entries.length; i += 2) {
            z.putNextEntry(new ZipEntry(entries[i]));
            z.write(entries[i + 1].getBytes("UTF-8"));
        }
        // Closing the stream writes the zip's central directory, which is needed before the bytes
        // are complete.
        z.close();
        return b.toByteArray();
    }

    private static String read(File f) throws IOException {
        // Game files are read back as UTF-8 text for comparison with what was zipped.
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    /** Taps start and waits for the cocos screen; checks its extras and returns the game folder. */
    private static File startZipGame(GameDetailActivity detail) {
        // Each start redoes the version, MD5 and download checks before the cocos screen opens.
        click(detail.findViewById(R.id.btnstart));
        Intent game = waitForStarted(AppActivity.class);
        assertNotNull("AppActivity not started", game);
        assertEquals(203, ((GetGameDetail.DATA) game.getSerializableExtra("data")).id);
        assertEquals(2, game.getIntExtra("type", 0));
        // Game 203 travels as both the data id and the pkid extra; type is 2 as for H5.
        assertEquals(203L, game.getLongExtra("pkid", 0));
        // gamepath is the folder the zip was unpacked into.
        return new File(game.getStringExtra("gamepath"));
    }

    @Test
    public void zipGameIsDownloadedCheckedAndUnzippedOnceThenStartedInTheCocosScreen() throws IOException {
        server = startServerWithConfig();
        // A zip path the server lacks makes the download fail with a toast and no game start.
        server.game(203).put("zipUrl", "games/missing.zip");
        click(openFromGamesTab("星际射手").findViewById(R.id.btnstart));
        assertTrue(waitFor(() -> "下载游戏失败!".equals(toastText())));
        assertNull(started(AppActivity.class));

        server.game(203).put("zipUrl", "games/203.zip");
        // Two files, one in a subfolder, so the unpacked tree can be checked below.
        server.putFile("games/203.zip", zip("main.js", "cc.game.run();", "res/level.json", "{\"level\":1}"));
        GameDetailActivity detail = openFromGamesTab("星际射手");
        click(detail.findViewById(R.id.btnstart));
        Intent game = waitForStarted(AppActivity.class);
        assertEquals(203L, game.getLongExtra("pkid", 0));
        File dir = new File(game.getStringExtra("gamepath"));
        // Each zip game unpacks into h5pk/<game id> on external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "h5pk/203"), dir);
        assertEquals("cc.game.run();", read(new File(dir, "main.js")));
        assertEquals("{\"level\":1}", read(new File(dir, "res/level.json")));
        AppActivity cocos = open(AppActivity.class, game);
        // Back press finishes the cocos screen, which gives returnTo a finished activity.
        cocos.onBackPressed();
        returnTo(detail, game, cocos);

        // the same version again: no download (the server's newer zip stays unfetched)
        server.putFile("games/203.zip", zip("main.js", "cc.game.run(2);"));
        // The file still holds the first zip's text, so nothing new was fetched.
        assertEquals("cc.game.run();", read(new File(startZipGame(detail), "main.js")));
        // a changed game file fails its MD5 and is unzipped again from the kept zip
        Files.write(new File(dir, "main.js").toPath(), "hacked".getBytes("UTF-8"));
        assertEquals("cc.game.run();", read(new File(startZipGame(detail), "main.js")));
        // a changed zip fails its MD5 and is downloaded again
        Files.write(new File(dir.getParentFile(), "203.zip").toPath(), "broken".getBytes("UTF-8"));
        assertEquals("cc.game.run(2);", read(new File(startZipGame(detail), "main.js")));
        // The new zip has only main.js, and level.json is gone, so the folder is not merely
        // overlaid with the new contents.
        assertFalse(new File(dir, "res/level.json").exists());
        // a newer version in the games list is downloaded again
        server.putFile("games/203.zip", zip("main.js", "cc.game.run(3);"));
        // The games list now reports version 2, so a fresh detail screen sees it and downloads
        // again.
        server.game(203).put("version", "2");
        assertEquals("cc.game.run(3);", read(new File(startZipGame(openFromGamesTab("星际射手")), "main.js")));
        // The game DB keeps the last zip's version and file list per game, none for another game.
        GameDbHelper db = new GameDbHelper(detail, 1);
        assertEquals("2", db.getZipInfo(203).version);
        // One MD5 entry, matching the single file in the last zip.
        assertEquals(1, db.getFileMd5List(203).size());
        assertNull(db.getZipInfo(202));
    }

    @Test
    public void cocosGameCallsBackThroughCocos2dUtilAndCocosPlayGameRunsThroughItsSdk() {
        server = startServerWithConfig();
        // gameType 3 on game 202 sends it through Cocos Play; game 203 still runs in the cocos
        // screen.
        server.game(202).put("gameType", 3);
        int me = server.account("10001").id;
        GameDetailActivity detail = openFromGamesTab("星际射手");
        click(detail.findViewById(R.id.btnstart));
        Intent game = waitForStarted(AppActivity.class);
        AppActivity cocos = open(AppActivity.class, game);
        // The cocos screen reports game mode 1 to the script side.
        assertEquals(1, Cocos2dUtil.GetGameMode());
        // A share from the game opens the share board for the running game, 203, from the position
        // game.pk.
        Cocos2dUtil.ShareGame("0", "");
        Intent share = waitForStarted(ShareBoardActivity.class);
        assertEquals(203, share.getIntExtra("gameId", 0));
        assertEquals("game.pk", share.getStringExtra("position"));
        // The score string is cut to its whole part, 150, as a long in the result.
        Cocos2dUtil.SubmitScore("150.9");
        assertEquals(150L, shadowOf(cocos).getResultIntent().getLongExtra("score", 0));
        returnTo(detail, game, cocos);
        assertTrue(waitFor(() -> server.gameApi.bestScore(203, me) == 150));

        // a Cocos Play game: the SDK is prepared, the game run by its key and its exit ends the play
        GameDetailActivity cocosPlay = openFromGamesTab("宝石迷阵");
        click(cocosPlay.findViewById(R.id.btnstart));
        // For Cocos Play no dialog stays showing, the app is not left playing and no H5 screen is
        // opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(MyApplication.instance.isPlaying());
        assertNull(started(H5Activity.class));
        // CocosplayActivity does the same and closes when the game exits
        Intent it = new Intent(MyApplication.instance, CocosplayActivity.class);
        it.putExtra("data", cocosPlay.gameData);
        // CocosplayActivity finishes as soon as it is opened.
        assertTrue(open(CocosplayActivity.class, it).isFinishing());
    }
}
