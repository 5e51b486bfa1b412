/*
 * Tests WebJavaScriptInterface, the object an event page's WebView exposes as "demo". setUp signs
 * in against ApiServer, opens MainActivity and then an event page, takes the bridge object from
 * the page's WebView, and drains every intent started while opening. After that, each check sees
 * only the intents its own call starts. opened and opens run a bridge call and wait for the next
 * started screen. shownTab finds the visible fragment in the main screen's content area for the
 * tab calls. The PK tests also start a PkServer and go through sendMenu, which opens the send menu
 * and waits for the page's PK socket session.
 */
package com.belvitro.assistant.model;

import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.pass;
import static com.belvitro.assistant.AppTestSupport.popup;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.active.ActiveListFragment;
import com.belvitro.assistant.active.BannerWebViewActivity;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.bonus.EverydayBonusActivity;
import com.belvitro.assistant.chat.ChatDdHelpActivity;
import com.belvitro.assistant.chat.ChatMucAloneActivity;
import com.belvitro.assistant.chat.ChatSysActivity;
import com.belvitro.assistant.games.GameDetailActivity;
import com.belvitro.assistant.games.GamesFragment;
import com.belvitro.assistant.games.SearchActivity;
import com.belvitro.assistant.mall.KCoinExchangeActivity;
import com.belvitro.assistant.mall.KPayActivity;
import com.belvitro.assistant.mall.MallExchangeActivity;
import com.belvitro.assistant.mall.MallExchangeFlowPackageActivity;
import com.belvitro.assistant.mall.MallRealExchangeActivity;
import com.belvitro.assistant.mall.PayNewActivity;
import com.belvitro.assistant.mall.ShopNewActivity;
import com.belvitro.assistant.mall.StorageActivity;
import com.belvitro.assistant.mall.ThirdPartyPayActivity;
import com.belvitro.assistant.match.MatchFragment;
import com.belvitro.assistant.match.PKCondition;
import com.belvitro.assistant.match.PkRankActivity;
import com.belvitro.assistant.match.SendPkMenuActivity;
import com.belvitro.assistant.match.TaskActivity;
import com.belvitro.assistant.me.AlbumActivity;
import com.belvitro.assistant.me.BindCellphoneActivity;
import com.belvitro.assistant.me.ChangePwdActivity;
import com.belvitro.assistant.me.GiftbagActivity;
import com.belvitro.assistant.me.ImputAddressActivity;
import com.belvitro.assistant.me.MeFragment;
import com.belvitro.assistant.me.MyMaterialActivity;
import com.belvitro.assistant.me.SelectPicActivityNewChangeHeadIcon;
import com.belvitro.assistant.me.SettingActivity;
import com.belvitro.assistant.message.FriendsAddActivity;
import com.belvitro.assistant.message.MessageSecondActivity;
import com.belvitro.assistant.message.MessageTabFragment;
import com.belvitro.assistant.pkactivity.ActiveDetailActivity;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.belvitro.assistant.share.SharePopupWindow;
import com.belvitro.assistant.util.ActivityCollector;
import com.brilatec.platform.R;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.ApiServer;
import standin.Pk;
import standin.PkServer;

/** The bridge an event page calls as window.demo (and system messages by name): each call's screen or act. */
@RunWith(RobolectricTestRunner.class)
public class WebJavaScriptInterfaceTest {
    private ApiServer server;
    private MainActivity main;
    private ActiveDetailActivity page;
    private WebJavaScriptInterface js;

    @Before
    public void setUp() {
        // Finishes activities left over from earlier tests before new ones open.
        ActivityCollector.finishAll();
        server = startServerWithConfig();
        signIn("10001", "123456");
        main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        Intent it = new Intent(MyApplication.instance, ActiveDetailActivity.class);
        // The event page opened with activeId "1" and linkType 6; its WebView carries the bridge.
        page = open(ActiveDetailActivity.class, it.putExtra("activeId", "1").putExtra("linkType", 6));
        // Takes the exact object registered under the name "demo", so calls reach it as the page's
        // JavaScript would.
        js = (WebJavaScriptInterface) shadowOf(page.webView).getJavascriptInterface("demo");
        // Consumes every pending started intent; the loop body is empty on purpose.
        while (shadowOf((Application) MyApplication.instance).getNextStartedActivity() != null) {
            // screens started while opening
        }
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** Runs a bridge call as the page makes it and returns the screen it starts. */
    private static Intent opened(Runnable call) {
        // Runs the call, then waits for the next started intent and returns it. The assertion
        // fails if no screen starts in time.
        call.run();
        Intent[] it = new Intent[1];
        assertTrue(waitFor(() -> (it[0] = shadowOf((Application) MyApplication.instance).getNextStartedActivity()) != null));
        return it[0];
    }

    /**
     * Like opened, but also requires the started screen to be the given activity class.
     */
    private static Intent opens(Class<? extends Activity> screen, Runnable call) {
        Intent it = opened(call);
        assertEquals(screen.getName(), it.getComponent().getClassName());
        return it;
    }

    /**
     * The tab fragment that is added, not hidden and placed in the laycontent container; returns
     * null when there is none.
     */
    private Fragment shownTab() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden() && f.getId() == R.id.laycontent) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void opensTheMessageAndChatScreens() {
        opens(ChatSysActivity.class, js::toSysMsg);
        opens(ChatDdHelpActivity.class, js::toDdHelp);
        // Both calls open MessageSecondActivity; only the "jid" extra selects which list it shows.
        assertEquals("jidgamedynamic", opens(MessageSecondActivity.class, js::toDynamicMain).getStringExtra("jid"));
        assertEquals("jidactivemessage", opens(MessageSecondActivity.class, js::toNewsMain).getStringExtra("jid"));
        // Dynamic and news details share BannerWebViewActivity. "from" tells them apart, and the
        // numeric id arrives as the string "1".
        Intent it = opens(BannerWebViewActivity.class, () -> js.toDynamicDetail(1));
        assertEquals("fromDynamic", it.getStringExtra("from"));
        assertEquals("1", it.getStringExtra("id"));
        it = opens(BannerWebViewActivity.class, () -> js.toNewsDetail(1));
        assertEquals("fromNews", it.getStringExtra("from"));
        assertEquals("1", it.getStringExtra("id"));
        opens(FriendsAddActivity.class, js::addFriends);
        // The group-chat intent is actually opened to check that its title reads 全服公聊.
        ChatMucAloneActivity muc = open(ChatMucAloneActivity.class, opens(ChatMucAloneActivity.class, js::toChatMuc));
        assertEquals("全服公聊", ((TextView) muc.findViewById(R.id.ivTitleName)).getText().toString());
    }

    @Test
    public void opensTheEventPkAndGameScreens() {
        Intent it = opens(ActiveDetailActivity.class, () -> js.toActiveDetail("1", 5));
        assertEquals("1", it.getStringExtra("activeId"));
        assertEquals(5, it.getIntExtra("linkType", 0));
        // The specific variant also passes the page's JavaScript method name under "jsMethod".
        assertEquals("queryNext", opens(ActiveDetailActivity.class, () -> js.toActiveDetailSpecific("2", 6, "queryNext"))
                .getStringExtra("jsMethod"));
        // The three PKCondition calls differ only by extras: none, "fromFriends" or "fromFinish".
        assertEquals(false, opens(PKCondition.class, js::toPKConditionMyPk).hasExtra("fromFriends"));
        assertTrue(opens(PKCondition.class, js::toPKConditionFriendPk).getBooleanExtra("fromFriends", false));
        assertTrue(opens(PKCondition.class, js::toPKConditionFinishPk).getBooleanExtra("fromFinish", false));
        opens(TaskActivity.class, js::toMyTask);
        opens(SearchActivity.class, js::toGamesSearch);
        // toGamesDetail opens different screens for ids 101 and 201: the PK detail for 101,
        // carrying a GetGameDetail.DATA with id 101, and GameDetailActivity for 201.
        assertEquals(101, ((GetGameDetail.DATA) opens(PkGameDetailActivity.class, () -> js.toGamesDetail(101))
                .getSerializableExtra("data")).id);
        opens(GameDetailActivity.class, () -> js.toGamesDetail(201));
        opens(PkRankActivity.class, () -> js.toGamesDetailRank(101));
        // For 201 the rank call opens the ordinary game detail with "rank" set to true, instead of
        // PkRankActivity.
        assertTrue(opens(GameDetailActivity.class, () -> js.toGamesDetailRank(201)).getBooleanExtra("rank", false));
    }

    @Test
    public void opensTheMineAndMallScreens() {
        opens(EverydayBonusActivity.class, js::toEverydayBonus);
        opens(AlbumActivity.class, js::toPhotoAlbum);
        // The gift bag opens for exchange without a "create" extra, or for creating with "create"
        // set to true.
        assertEquals(false, opens(GiftbagActivity.class, js::toGiftExchange).hasExtra("create"));
        assertTrue(opens(GiftbagActivity.class, js::toGiftCreate).getBooleanExtra("create", false));
        opens(MyMaterialActivity.class, js::toMyMaterial);
        opens(ImputAddressActivity.class, js::toMyMaterialAddress);
        opens(BindCellphoneActivity.class, js::toBindphone);
        opens(ChangePwdActivity.class, js::toChangePwd);
        opens(PayNewActivity.class, js::toPay);
        // The pay-detail id chooses the screen: 1 opens KPayActivity, 4 opens
        // ThirdPartyPayActivity.
        opens(KPayActivity.class, () -> js.toPayDetail(1));
        opens(ThirdPartyPayActivity.class, () -> js.toPayDetail(4));
        opens(ShopNewActivity.class, js::toShop);
        // The shop-detail id chooses among three exchange screens: 1, 2 and 3.
        opens(MallExchangeActivity.class, () -> js.toShopDetail(1));
        opens(MallExchangeFlowPackageActivity.class, () -> js.toShopDetail(2));
        opens(MallRealExchangeActivity.class, () -> js.toShopDetail(3));
        opens(StorageActivity.class, js::toShopStorage);
        opens(SettingActivity.class, js::toSetting);
        opens(SelectPicActivityNewChangeHeadIcon.class, js::toMineHeadChange);
        opens(KCoinExchangeActivity.class, js::exchange);
    }

    @Test
    public void jumpAppOpensTheNamedScreenOfAnotherApp() {
        // The package argument contains a space, yet the started component's package is
        // "com.example.game" without it.
        Intent it = opened(() -> js.jumpApp("com.example. game", "com.example.game.LevelActivity"));
        assertEquals("com.example.game", it.getComponent().getPackageName());
        assertEquals("com.example.game.LevelActivity", it.getComponent().getClassName());
    }

    @Test
    public void tabCallsCloseThePageAndSwitchTheMainScreensTabs() {
        // toActive finishes the event page and switches the main screen to the event list tab.
        js.toActive();
        assertTrue(waitFor(() -> shownTab() instanceof ActiveListFragment));
        assertTrue(page.isFinishing());
        js.toMatch();
        assertTrue(waitFor(() -> shownTab() instanceof MatchFragment));
        js.toMine();
        assertTrue(waitFor(() -> shownTab() instanceof MeFragment));
        js.toMesage();
        // Messages and friends both show MessageTabFragment; only the selected label, 消息 or 好友,
        // tells them apart.
        assertTrue(waitFor(() -> shownTab() instanceof MessageTabFragment && withText(main, "消息").isSelected()));
        js.toFriends();
        assertTrue(waitFor(() -> withText(main, "好友").isSelected()));
        js.toGames();
        assertTrue(waitFor(() -> shownTab() instanceof GamesFragment));
    }

    @Test
    public void gameListCallsShowTheirListInTheGamesTab() {
        // Each pair is a bridge method name and the title the games tab must then show.
        String[][] categories = {{"toGamesAll", "全部"}, {"toGamesPK", "PK游戏"}, {"toGamesNew", "最新上架"},
            {"toGamesHot", "热门游戏"}, {"toGamesRecently", "最近玩过"}};
        for (String[] c : categories) {
            try {
                // Calls the no-argument bridge method by name.
                WebJavaScriptInterface.class.getMethod(c[0]).invoke(js);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            assertTrue(c[0], waitFor(() -> shownTab() instanceof GamesFragment
                    && c[1].equals(((TextView) shownTab().getView().findViewById(R.id.main_title)).getText().toString())));
            // Only the first call, which builds the tab, is checked for a single load of the list.
            if (c == categories[0]) {
                // The first call builds the tab: its list is loaded once, not twice.
                ListView games = (ListView) shownTab().getView().findViewById(R.id.grdgame);
                // Waits for at least five games, lets another second pass, and then requires
                // exactly five, so the list was not filled a second time.
                assertTrue(waitFor(() -> games.getAdapter().getCount() >= 5));
                pass(1000);
                assertEquals(5, games.getAdapter().getCount());
            }
        }
    }

    @Test
    public void sharesRefreshesTheUserAndPlaysAndSendsPks() {
        // A PK server beside the ApiServer; the finally block stops it even when an assertion
        // fails.
        PkServer pk = PkServer.start(server);
        try {
            // Sharing from the page, inviting friends, sharing the platform: the share board shows
            // (after getShare for the last two); a toast; the user refetched from getUserDetail.
            js.share("新手PK周赛", server.baseUrl() + "pages/activityCustom?id=1", "来参加", "");
            // Each share call ends with the share board as the current popup; it is dismissed
            // before the next call.
            assertTrue(waitFor(() -> popup() instanceof SharePopupWindow));
            popup().dismiss();
            js.inviteFriends();
            assertTrue(waitFor(() -> popup() instanceof SharePopupWindow));
            popup().dismiss();
            js.toMineShare();
            assertTrue(waitFor(() -> popup() instanceof SharePopupWindow));
            popup().dismiss();
            js.popToast("欢迎参加");
            assertTrue(waitFor(() -> "欢迎参加".equals(toastText())));
            // Changes the gold on the server, then getUserInfo refetches it: the current user's
            // gold becomes 7777 only after the new getUserDetail reply.
            server.account("10001").gold = 7777;
            js.getUserInfo("1");
            assertTrue(waitFor(() -> ((MyUserInfo) MyUserInfo._currentUser).gold == 7777));

            // Exercise of a PK game on its PK socket: the game starts (type 2000).
            assertEquals(2000, opens(AppActivity.class, () -> js.toPkGameexercise(101)).getIntExtra("type", 0));

            // Sending a PK opens the send menu; the stake it returns goes out as a PK to all, or to
            // the friends chosen; the game then starts for the sender's score.
            ShadowActivity.IntentForResult menu = sendMenu(pk);
            // The send menu's result: a stake of 200 with type 0 sends a PK to everyone.
            shadowOf(page).receiveResult(menu.intent, Activity.RESULT_OK, new Intent().putExtra("gold", 200).putExtra("type", 0));
            // The empty call only waits for the game screen that the result starts, which has type
            // 1000.
            assertEquals(1000, opens(AppActivity.class, () -> { }).getIntExtra("type", 0));
            // The latest PK recorded by the PK server is the one just sent.
            Pk sent = pk.pks().get(pk.pks().size() - 1);
            assertEquals(Pk.UNIVERSAL, sent.type);
            assertEquals(200, sent.stake);
            assertEquals("10001", sent.sponsor.loginId);
            menu = sendMenu(pk);
            shadowOf(page).receiveResult(menu.intent, Activity.RESULT_OK,
                    new Intent().putExtra("gold", 100).putExtra("type", 1).putExtra("friend", "2"));
            opens(AppActivity.class, () -> { });
            sent = pk.pks().get(pk.pks().size() - 1);
            assertEquals(Pk.FRIEND, sent.type);
            assertEquals("10002", sent.challenges.get(0).player.loginId);
        } finally {
            pk.stop();
        }
    }

    @Test
    public void aPkSentWithNoFriendOffersToAddOne() {
        PkServer pk = PkServer.start(server);
        try {
            // The menu answers 99 when the player has no friend to send the PK to.
            shadowOf(page).receiveResult(sendMenu(pk).intent, 99, new Intent());
            // Checked at once, with no wait: the popup offering to add a friend is already
            // showing.
            assertTrue(popup() instanceof com.belvitro.assistant.pkservice.views.PkHasNoFriendPopupWindow);
        } finally {
            pk.stop();
        }
    }

    /**
     * toPKPkGamesend: the send menu, started for its result; meanwhile (a person takes a while
     * there) the page signs in on the game's PK socket and checks the game.
     */
    private ShadowActivity.IntentForResult sendMenu(PkServer pk) {
        // Sessions open before the call, so only a session started by this call counts.
        List<PkServer.Session> before = pk.sessions();
        opens(SendPkMenuActivity.class, () -> js.toPKPkGamesend(101));
        ShadowActivity.IntentForResult it = shadowOf(page).getNextStartedActivityForResult();
        // The menu is started for a result with request code 1000.
        assertEquals(1000, it.requestCode);
        // Waits for a new PK socket session with a signed-in user.
        assertTrue(waitFor(() -> pk.sessions().stream().anyMatch(x -> !before.contains(x) && x.user() != null)));
        // Gives the page one more second, as a person in the menu would take, before the caller
        // delivers the menu's result.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        return it;
    }
}
