package com.belvitro.assistant.match;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.drag;
import static com.belvitro.assistant.AppTestSupport.pass;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.tap;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belvitro.assistant.active.BannerWebViewActivity;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.mall.PayNewActivity;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.pkactivity.ActiveDetailActivity;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.belvitro.assistant.util.MatchRefreshReceiver;
import com.belvitro.assistant.view.MatchGameView;
import com.brilatec.platform.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.ApiServer;

/** The PK tab: the PK-game carousel, the ad banner, claiming PK gold and the entries to tasks, PK status and recharge. */
@RunWith(RobolectricTestRunner.class)
public class MatchFragmentTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    private static long gameOf(Intent it) {
        assertNotNull(it);
        return ((GetGameDetail.DATA) it.getSerializableExtra("data")).id;
    }

    /** Waits (at most 7 s) for the banner's own turn to another ad, and for the page to settle. */
    private static void nextAd(ViewPager banner) {
        int page = banner.getCurrentItem();
        for (int t = 0; t < 7000 && banner.getCurrentItem() == page; t += 500) {
            pass(500);
        }
        assertTrue(banner.getCurrentItem() > page);
        pass(1000);
    }

    @Test
    public void showsPkGamesAndAdsAndClaimsPkGold() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class)).setup();
        MainActivity main = c.get();

        // The carousel holds the PK games of getPkList; a tap on the one in the middle opens its
        // detail, a swipe brings the next one there, and a game not yet open stays locked.
        MatchGameView carousel = (MatchGameView) main.findViewById(R.id.sf_game);
        assertTrue(waitFor(() -> carousel.items.size() == 3));
        assertEquals("指尖跳跃", carousel.items.get(0).title);
        assertEquals("消除达人", carousel.items.get(1).title);
        assertTrue(carousel.items.get(2).locked);
        float cx = carousel.getWidth() / 2f, cy = carousel.getHeight() / 2f;
        tap(carousel, cx, cy);
        assertEquals(101, gameOf(waitForStarted(PkGameDetailActivity.class)));
        drag(carousel, cx + carousel.itemSpacing / 2f, cy, cx - carousel.itemSpacing / 2f, cy);
        tap(carousel, cx, cy);
        assertEquals(102, gameOf(waitForStarted(PkGameDetailActivity.class)));

        // The banner pages through getAdList every 6 s; a tap opens what the ad links to: a game
        // (its detail from getGameDetail), an activity, a web page.
        ViewPager banner = (ViewPager) main.findViewById(R.id.vp);
        assertTrue(waitFor(() -> banner.getAdapter() != null));
        pass(1000);
        Set<Integer> seen = new HashSet<Integer>();
        for (int turn = 0; turn < 6 && seen.size() < 3; turn++) {
            if (turn > 0) {
                nextAd(banner);
            }
            int ad = banner.getCurrentItem() % 3;
            tap(banner, banner.getWidth() / 2f, banner.getHeight() / 2f);
            if (ad == 0) {
                assertEquals(101, gameOf(waitForStarted(PkGameDetailActivity.class)));
            } else if (ad == 1) {
                Intent active = waitForStarted(ActiveDetailActivity.class);
                assertEquals("1", active.getStringExtra("activeId"));
                assertEquals(5, active.getIntExtra("linkType", 0));
            } else {
                assertEquals(server.baseUrl() + "pages/ad?id=3", waitForStarted(BannerWebViewActivity.class).getStringExtra("url"));
            }
            seen.add(ad);
        }
        assertEquals(3, seen.size());

        // The PK gold waiting (showPkGold) shows with the claim button; claiming it (getPkGold)
        // counts it into the balance shown, and the server holds it.
        TextView gold = (TextView) main.findViewById(R.id.txtGold);
        View claim = main.findViewById(R.id.clickToGetBtn);
        assertTrue(waitFor(() -> claim.getVisibility() == View.VISIBLE));
        assertEquals("300", gold.getText().toString());
        click(claim);
        assertTrue(waitFor(() -> server.account("10001").pendingPkGold == 0));
        pass(2000);
        assertEquals("5300", gold.getText().toString());
        assertEquals(5300, server.account("10001").gold);
        assertEquals(View.INVISIBLE, claim.getVisibility());

        // The entries: tasks, PK status, recharge (the balance).
        click(main.findViewById(R.id.btnMatchList));
        assertNotNull(waitForStarted(TaskActivity.class));
        click(main.findViewById(R.id.btnMyPK));
        assertNotNull(waitForStarted(PKCondition.class));
        click(gold);
        assertNotNull(waitForStarted(PayNewActivity.class));

        // A refresh that finds no ad in service keeps the ads shown, turning.
        boolean[] asked = new boolean[1];
        server.on("getAdList", true, call -> {
            asked[0] = true;
            Map<String, Object> m = call.ok();
            m.put("data", new ArrayList<Object>());
            return m;
        });
        MatchRefreshReceiver.sendRefreshBroadcast();
        assertTrue(waitFor(() -> asked[0]));
        pass(1000);
        nextAd(banner);

        // Once the screen is gone, the banner turns no more.
        c.pause().stop().destroy();
        int page = banner.getCurrentItem();
        pass(6500);
        assertEquals(page, banner.getCurrentItem());
    }
}
