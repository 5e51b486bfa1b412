/*
 * Exercises the mall screens under Robolectric against a per-test local API server, signed in as
 * 10001. That user's server-side Account is kept in me, so assertions read and change its balances
 * directly. fromMeTab does the shared entry through the me tab, and tapItem, follow and
 * returnResult step from a grid to a detail screen and hand the finished screen's result back to
 * the screen that started it. The shop acts on that result. Popups are read from the application's
 * latest PopupWindow, and single server calls are replaced with server.on to force refusals or
 * failures.
 */
package com.belvitro.assistant.mall;

import static com.belvitro.assistant.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.me.BindCellphoneActivity;
import com.belvitro.assistant.model.GetRechargeGoods;
import com.brilatec.platform.R;
import com.brilatec.platform.wxapi.WXPayEntryActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Account;
import standin.ApiServer;

/** The mall from the me tab of a signed-in user (10001): recharge, pay, shop, storage, K-coin exchange. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    private ApiServer server;
    /**
     * The signed-in user's Account as the server holds it; the server's calls change it, and tests
     * set balances on it.
     */
    private Account me;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** Signs in as 10001, opens the me tab and taps the button with the given id there. */
    private void fromMeTab(int button) {
        // The server starts here only for tests entering through the me tab; the K-coin test
        // starts its own.
        server = startServerWithConfig();
        me = server.account("10001");
        signIn("10001", "123456");
        MainActivity main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        click(main.findViewById(R.id.btnMy));
        click(main.findViewById(button));
    }

    /** Taps the grid item at position once the grid holds count items. */
    private static void tapItem(Activity a, int count, int position) {
        AbsListView list = (AbsListView) a.findViewById(R.id.gridview);
        // The grid loads asynchronously, so the wait is for exactly count items; a wrong count
        // fails here rather than at the tap.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == count));
        // performItemClick needs a row view, so a fresh one is built from the adapter; the
        // position doubles as the item id.
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    private static View row(AbsListView list, int position) {
        // Builds a new row with no recycled view, so reading it does not depend on what the list
        // has drawn.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    private static void returnResult(Activity from, Activity to) {
        // The screen must already have finished with its result set, or there is nothing to hand
        // back.
        assertTrue(from.isFinishing());
        // Replays the starting intent, result code and result data into the caller's
        // onActivityResult through its Robolectric shadow.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    private static View latestPopup() {
        // Robolectric records the most recent PopupWindow shown in the application; it must still
        // be showing for its content to mean anything.
        PopupWindow w = shadowOf((Application) MyApplication.instance).getLatestPopupWindow();
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    @Test
    public void rechargeListPaysFromABalanceAndShowsTheServersRefusal() {
        fromMeTab(R.id.btnpay);
        PayNewActivity pay = follow(PayNewActivity.class);
        // Position 1 of the five recharge goods opens the pay-from-balance screen, as position 2
        // does below; position 3 opens third-party pay.
        tapItem(pay, 5, 1);
        KPayActivity kpay = follow(KPayActivity.class);
        // This item costs 1200 K-coins for 10 K-diamonds, so gold falls from 5000 to 3800 and
        // giftVoucher rises from 20 to 30.
        assertEquals("10  K钻", text(kpay, R.id.moneyTitleTv));
        assertEquals("1200K币", text(kpay, R.id.moneyTv));
        click(kpay.findViewById(R.id.exchangeBtn));
        assertTrue(waitFor(() -> "购买成功".equals(toastText())));
        assertEquals(3800, me.gold);
        assertEquals(30, me.giftVoucher);
        // The pay screen refreshes its own balances after the purchase, without being reopened.
        assertEquals("3800", text(pay, R.id.txtGold));
        assertEquals("30", text(pay, R.id.txtCoin));

        // The balance shown is enough but the server's is not (spent elsewhere): the server says so.
        me.pkGift = 0;
        // pkGift is zeroed only on the server, so the screen still offers the item and the refusal
        // comes back as the server's toast.
        tapItem(pay, 5, 2);
        click(follow(KPayActivity.class).findViewById(R.id.exchangeBtn));
        assertTrue(waitFor(() -> "您的礼券不足，请先充值".equals(toastText())));
        // The refused purchase leaves gold at 3800.
        assertEquals(3800, me.gold);
    }

    @Test
    public void thirdPartyPayCreatesOrdersThatTheStandInsLeaveUnpaid() {
        fromMeTab(R.id.btnpay);
        tapItem(follow(PayNewActivity.class), 5, 3);
        ThirdPartyPayActivity third = follow(ThirdPartyPayActivity.class);
        assertEquals("6  K钻", text(third, R.id.moneyTitleTv));
        // WeChat isn't installed here: nothing is ordered and both buttons work again.
        click(third.findViewById(R.id.mmpayTv));
        assertTrue(third.findViewById(R.id.alipayTv).isEnabled());
        // Alipay: the server makes the order; the order can't be signed (no key), so it isn't sent.
        click(third.findViewById(R.id.alipayTv));
        assertTrue(waitFor(() -> "服务调用失败".equals(toastText())));
        assertTrue(third.findViewById(R.id.alipayTv).isEnabled());
        // The server lists the orders it created in sequence; the single one is type 1, for goods
        // id 4.
        List<Map<String, Object>> orders = server.mall.orders();
        assertEquals(1, orders.size());
        assertEquals(1, orders.get(0).get("type"));
        assertEquals(4, orders.get(0).get("goodId"));
        // An order lost on the network leaves both buttons to try again.
        server.on("createPayOrder", true, c -> {
            throw new IllegalStateException("network down");
        });
        click(third.findViewById(R.id.alipayTv));
        // Waiting on the other button shows that both are enabled again after the failed call.
        assertTrue(waitFor(() -> third.findViewById(R.id.mmpayTv).isEnabled()));

        // The other version of the screen: WeChat is asked without the install check.
        GetRechargeGoods.DATA goods = (GetRechargeGoods.DATA) third.getIntent().getSerializableExtra("getRechargeGoods");
        PayDetailActivity detail = open(PayDetailActivity.class,
                new Intent(MyApplication.instance, PayDetailActivity.class).putExtra("getrechargegoods", goods));
        click(withText(detail, "微信支付"));
        // payReq is filled once the server's order returns, so the test waits for its prepayId.
        assertTrue(waitFor(() -> detail.payReq.prepayId != null));
        // Index 1 is the order this screen created, after the one from the third-party screen.
        assertEquals(3, server.mall.orders().get(1).get("type"));
        assertEquals("wx" + server.mall.orders().get(1).get("id"), detail.payReq.prepayId);
        // The detail screen also keeps the chosen goods on MyApplication.
        assertEquals(4, ((MyApplication) detail.getApplication()).getRechargeGoods().id);
        // WeChat's answer reaches WXPayEntryActivity: not paid, so it closes without the paid toast.
        WXPayEntryActivity answer = open(WXPayEntryActivity.class, new Intent(MyApplication.instance, WXPayEntryActivity.class));
        assertTrue(answer.isFinishing());
        assertFalse(toasts().contains("支付成功，请稍候关注是否到账！"));
    }

    @Test
    public void shopExchangesAVirtualGoodWhoseCodeStorageCopies() {
        fromMeTab(R.id.btntask);
        ShopNewActivity shop = follow(ShopNewActivity.class);
        // 10001 starts with 5000 K-coins.
        assertEquals("5000", text(shop, R.id.txtGold));
        AbsListView grid = (AbsListView) shop.findViewById(R.id.gridview);
        // The six goods are loaded before item 0 is tapped; rows are then rebuilt from the adapter
        // to check that item 0 costs 800 and item 5 is sold out.
        tapItem(shop, 6, 0);
        assertEquals("K币:800", text(row(grid, 0), R.id.textRMB));
        assertEquals("卖光了", text(row(grid, 5), R.id.textRMB));
        MallExchangeActivity exchange = follow(MallExchangeActivity.class);
        click(exchange.findViewById(R.id.exchangeBtn));
        // The exchange screen finishes itself once the server confirms, so the test waits for
        // that.
        assertTrue(waitFor(exchange::isFinishing));
        returnResult(exchange, shop);
        // 5000 − 800 = 4200, both on the server and in the shop header once the result is handed
        // back.
        assertEquals(4200, me.gold);
        assertEquals("4200", text(shop, R.id.txtGold));
        // The first good record holds the card number (goodKey) and code (goodPwd) the server
        // issued.
        Map<String, Object> record = me.goodRecords.get(0);
        View card = latestPopup();
        assertEquals("成功兑换：10元游戏点卡", text(card, R.id.tvtitle));
        assertEquals("卡号：" + record.get("goodKey"), text(card, R.id.tvaccount));
        // The code is compared without its dashes, the form both the card popup's copy and the
        // storage list use.
        String code = ((String) record.get("goodPwd")).replace("-", "");
        click(card.findViewById(R.id.imageView3));
        ClipboardManager clip = (ClipboardManager) shop.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getText().toString());

        // Not started, expired, sold out: the exchange button is off.
        for (int i = 3; i <= 5; i++) {
            tapItem(shop, 6, i);
            Activity refused = i == 5 ? follow(MallRealExchangeActivity.class) : follow(MallExchangeActivity.class);
            assertFalse(refused.findViewById(R.id.exchangeBtn).isEnabled());
        }

        // Clears the clipboard so the copy made from storage is checked on its own.
        clip.setText("");
        click(shop.findViewById(R.id.btnDepot));
        StorageActivity storage = follow(StorageActivity.class);
        AbsListView list = (AbsListView) storage.findViewById(R.id.storagelist);
        // Storage holds just the one record from the exchange above.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        View item = row(list, 0);
        assertEquals("10元游戏点卡", text(item, R.id.textView_storage_name));
        assertEquals(record.get("goodKey"), text(item, R.id.textview_storage_num));
        assertEquals(code, text(item, R.id.textview_storage_pwd));
        // The lifetime shows as a date in the yyyy-MM-dd form.
        assertTrue(text(item, R.id.textview_storage_lifetime).matches("\\d{4}-\\d\\d-\\d\\d"));
        click(item.findViewById(R.id.textView_storage_copy));
        assertEquals("复制到剪贴板成功", toastText());
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // A refresh the server refuses lets go of the pull.
        server.on("getGoodRecord", true, c -> c.refuse("仓库读取失败"));
        // A long downward drag on the pull-to-refresh view starts the refresh that the replaced
        // getGoodRecord refuses.
        drag(storage.findViewById(R.id.storage_pullrefresh), 100, 10, 100, 1000);
        pass(600);
        assertTrue(waitFor(() -> "仓库读取失败".equals(toastText())));
        // No view still shows the refreshing label, so the pull was released after the refusal.
        assertNull(withText(storage, "正在刷新…"));
    }

    @Test
    public void shopSendsADataPackageToAPhoneAndAPhysicalGoodToTheSavedAddress() {
        fromMeTab(R.id.btntask);
        ShopNewActivity shop = follow(ShopNewActivity.class);
        // Data package to the bound phone, shown in the field: the recharge notice.
        tapItem(shop, 6, 1);
        // Item 1 is the data package; the form is prefilled with 10001's bound phone.
        MallExchangeFlowPackageActivity flow = follow(MallExchangeFlowPackageActivity.class);
        assertEquals("13800000001", text(flow, R.id.phoneNumEt));
        click(flow.findViewById(R.id.exchangeBtn));
        assertTrue(waitFor(flow::isFinishing));
        returnResult(flow, shop);
        assertEquals("兑换成功，我们将在规定时间内帮您进行充值。", text(latestPopup(), R.id.contentTv));
        // The package took 10 from giftVoucher: 20 down to 10.
        assertEquals(10, me.giftVoucher);
        // For a package, the record's goodKey is the phone number it was sent to.
        assertEquals("13800000001", me.goodRecords.get(0).get("goodKey"));

        // Physical: no address yet, so the exchange asks for one; the address is checked and saved
        // (a space typed after the phone number is dropped).
        tapItem(shop, 6, 2);
        MallRealExchangeActivity real = follow(MallRealExchangeActivity.class);
        click(real.findViewById(R.id.exchangeBtn));
        assertEquals("请填写收货地址", toastText());
        // alipayTv on this screen opens the address form in root_view.
        click(real.findViewById(R.id.alipayTv));
        assertEquals(View.VISIBLE, real.findViewById(R.id.root_view).getVisibility());
        type((TextView) real.findViewById(R.id.name), "张三");
        type((TextView) real.findViewById(R.id.phonenum), "1380000");
        type((TextView) real.findViewById(R.id.address), "北京市海淀区一号");
        click(real.findViewById(R.id.comfirBtn));
        // The short number is refused at once, without waiting for any reply.
        assertEquals("请输入正确11位的手机号码", toastText());
        type((TextView) real.findViewById(R.id.phonenum), "13800000009 ");
        click(real.findViewById(R.id.comfirBtn));
        assertTrue(waitFor(() -> "收货地址已保存".equals(toastText())));
        assertEquals("北京市海淀区一号", me.address);
        // After saving, the exchange part of the screen is shown again.
        assertEquals(View.VISIBLE, real.findViewById(R.id.realexchangeRel).getVisibility());
        click(real.findViewById(R.id.exchangeBtn));
        assertTrue(waitFor(real::isFinishing));
        returnResult(real, shop);
        assertEquals("兑换成功，我们将在二个工作日内为您发货。", text(latestPopup(), R.id.contentTv));
        assertEquals(2, me.pkGift);
        // Next time the saved address is read back into the form.
        tapItem(shop, 6, 2);
        MallRealExchangeActivity again = follow(MallRealExchangeActivity.class);
        click(again.findViewById(R.id.alipayTv));
        // The saved address is loaded into the form asynchronously, hence the wait.
        assertTrue(waitFor(() -> "13800000009".equals(text(again, R.id.phonenum))));
        assertEquals("张三", text(again, R.id.name));

        // A user without a bound phone types one (the keyboard shows); afterwards binding is offered.
        server.account("10002").giftVoucher = 10;
        // The shop stays open while the session switches; the next exchange goes out as 10002, as
        // the record checked below shows.
        signIn("10002", "123456");
        tapItem(shop, 6, 1);
        MallExchangeFlowPackageActivity typed = follow(MallExchangeFlowPackageActivity.class);
        View root = typed.findViewById(R.id.root_view);
        // Halving root_view's laid-out height is how the keyboard is made to show here.
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom() / 2);
        type((TextView) typed.findViewById(R.id.phoneNumEt), "139");
        click(typed.findViewById(R.id.exchangeBtn));
        // A three-digit number is refused; this message is worded slightly differently from the
        // address form's.
        assertEquals("请输入正确的11位的手机号码", toastText());
        type((TextView) typed.findViewById(R.id.phoneNumEt), "13900000002");
        click(typed.findViewById(R.id.exchangeBtn));
        assertTrue(waitFor(typed::isFinishing));
        assertEquals("13900000002", server.account("10002").goodRecords.get(0).get("goodKey"));
        returnResult(typed, shop);
        // 10002 has no bound phone, so the success popup carries a bind button that leads to
        // BindCellphoneActivity.
        click(latestPopup().findViewById(R.id.bindBtn));
        assertNotNull(waitForStarted(BindCellphoneActivity.class));
    }

    /** Opens the exchange screen and gives its window the focus, as the host does once it shows. */
    private static KCoinExchangeActivity focused(Intent start) {
        // setup() brings the screen to resumed and visible; windowFocusChanged(true) then delivers
        // the focus event before the popup is read.
        KCoinExchangeActivity a = Robolectric.buildActivity(KCoinExchangeActivity.class, start).setup()
                .windowFocusChanged(true).get();
        idle();
        return a;
    }

    @Test
    public void kCoinExchangeTurnsKDiamondsIntoKCoinsOrLeadsToRecharge() {
        server = startServerWithConfig();
        me = server.account("10001");
        signIn("10001", "123456");
        Intent start = new Intent(MyApplication.instance, KCoinExchangeActivity.class);
        KCoinExchangeActivity exchange = focused(start);
        View popup = latestPopup();
        // The amount starts at 1000 K-coins for 10 K-diamonds, 100 K-coins per K-diamond, and each
        // + or − step moves it by 100.
        assertEquals("1000", text(popup, R.id.kcoinEt));
        assertEquals("10", text(popup, R.id.consumeNumTv));
        click(popup.findViewById(R.id.addBtn));
        assertEquals("1100", text(popup, R.id.kcoinEt));
        assertEquals("11", text(popup, R.id.consumeNumTv));
        click(popup.findViewById(R.id.delBtn));
        // Two steps down from 1100 leave 900, under the 1000 minimum, so confirming is refused.
        click(popup.findViewById(R.id.delBtn));
        click(popup.findViewById(R.id.confirmexchangeBtn));
        assertTrue(waitFor(() -> "兑换数量至少1000K币，且为100的倍数".equals(toastText())));
        click(popup.findViewById(R.id.addBtn));
        // Back at 1000: gold goes from 5000 to 6000 and giftVoucher from 20 to 10.
        click(popup.findViewById(R.id.confirmexchangeBtn));
        assertTrue(waitFor(() -> "兑换成功，获得1000K币".equals(toastText())));
        assertEquals(6000, me.gold);
        assertEquals(10, me.giftVoucher);
        // A successful exchange closes the screen.
        assertTrue(exchange.isFinishing());

        // Decreased to nothing, the amount is sent and refused.
        KCoinExchangeActivity again = focused(start);
        popup = latestPopup();
        for (int i = 0; i < 10; i++) {
            click(popup.findViewById(R.id.delBtn));
        }
        click(popup.findViewById(R.id.confirmexchangeBtn));
        assertTrue(waitFor(() -> "兑换数量至少1000K币，且为100的倍数".equals(toastText())));
        // 1100 K-coins take 11 K-diamonds, one more than are left: the prompt leads to recharge.
        for (int i = 0; i < 11; i++) {
            click(popup.findViewById(R.id.addBtn));
        }
        click(popup.findViewById(R.id.confirmexchangeBtn));
        // The shortfall prompt is a popup whose recharge button closes the exchange and opens
        // PayNewActivity.
        click(latestPopup().findViewById(R.id.rechargeBtn));
        assertTrue(again.isFinishing());
        assertNotNull(waitForStarted(PayNewActivity.class));
        // The refused amount spends no K-diamonds.
        assertEquals(10, me.giftVoucher);
    }
}
