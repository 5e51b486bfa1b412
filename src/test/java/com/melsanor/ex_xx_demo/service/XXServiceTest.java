package com.melsanor.ex_xx_demo.service;

import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.ChatTestSupport.befriend;
import static com.belvitro.assistant.ChatTestSupport.chats;
import static com.belvitro.assistant.ChatTestSupport.connect;
import static com.belvitro.assistant.ChatTestSupport.jid;
import static com.belvitro.assistant.ChatTestSupport.roster;
import static com.belvitro.assistant.ChatTestSupport.signInToChat;
import static com.belvitro.assistant.ChatTestSupport.user;
import static com.belvitro.assistant.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvitro.assistant.ChatTestSupport;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.Account;
import standin.ApiServer;
import standin.Prosody;

/**
 * The chat service as MainActivity starts it, against prosody: it logs in, mirrors the roster with the
 * names and photos getFriendInfo gives, stores each incoming message by its sender's kind and acks
 * it, answers its own keep-alive ping without tearing down, logs in again after the network drops and
 * comes back, and stays logged out when the account signs in elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class XXServiceTest {
    private ApiServer server;
    private MainActivity main;
    private final List<XMPPConnection> others = new ArrayList<XMPPConnection>();

    @After
    public void tearDown() {
        for (XMPPConnection c : others) {
            c.disconnect();
        }
        stopServer(server);
    }

    private XMPPConnection other(XMPPConnection c) {
        others.add(c);
        return c;
    }

    private static void send(XMPPConnection from, String to, String text) {
        Message m = new Message(to, Message.Type.chat);
        m.setBody(text, Message.Body.Type.text);
        from.sendPacket(m);
    }

    private static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        MyApplication.instance.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void logsInMirrorsTheRosterStoresAndAcksMessagesReconnectsAndYieldsToAnotherLogin() {
        server = ChatTestSupport.start();
        Account me = user(server, "sa", "聊天甲"), friend = user(server, "sb", "聊天乙");
        befriend(server, friend, me);
        String myJid = jid(server, me), friendJid = jid(server, friend);
        main = signInToChat(me);
        XXService service = main.getService();

        assertTrue("roster mirrored", waitFor(() -> !roster("jid = ? AND nickname = ?", friendJid, friend.nickname).isEmpty()));
        Map<String, String> row = roster("jid = ?", friendJid).get(0);
        assertEquals("both", row.get("rostertype"));
        assertEquals(myJid, row.get("myid"));
        assertEquals(friend.icon, row.get("photo"));
        assertEquals(String.valueOf(friend.id), row.get("user_id"));

        final List<String> acks = new ArrayList<String>();
        service.getXmppConnection().addPacketSendingListener(p -> {
            if (((Message) p).getType() == Message.Type.recv) {
                acks.add(p.getPacketID());
            }
        }, new PacketTypeFilter(Message.class));
        XMPPConnection fc = other(connect(friend));
        send(fc, myJid, "在吗？");
        send(other(connect(Prosody.HELPER, Prosody.PASSWORD)), myJid, "小5助手为您服务");
        send(other(connect(Prosody.SYSTEM, Prosody.PASSWORD)), myJid, "系统维护通知");
        assertTrue("stored", waitFor(() -> chats("from_me = 0").size() == 3));
        List<Map<String, String>> rows = chats("from_me = 0");
        assertEquals(friendJid + " 4", rows.get(0).get("jid") + " " + rows.get(0).get("eventtype"));
        assertEquals("在吗？", rows.get(0).get("message"));
        assertEquals("helper@localhost 93", rows.get(1).get("jid") + " " + rows.get(1).get("eventtype"));
        assertEquals("system@localhost 99", rows.get(2).get("jid") + " " + rows.get(2).get("eventtype"));
        assertEquals("0", rows.get(0).get("read"));
        assertTrue("acked", waitFor(() -> acks.size() == 3));
        assertEquals(rows.get(0).get("pid"), acks.get(0));

        // the keep-alive ping: its pong cancels the pong timeout
        AlarmManager am = (AlarmManager) MyApplication.instance.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(am);
        MyApplication.instance.sendBroadcast(new Intent("com.way.xx.PING_ALARM"));
        assertTrue("pong timeout armed", waitFor(() -> alarms.getScheduledAlarms().size() == 2));
        assertTrue("pong timeout cancelled", waitFor(() -> alarms.getScheduledAlarms().size() == 1));
        assertTrue(service.isConnected());

        XMPPConnection first = service.getXmppConnection();
        network(false);
        assertTrue("logged out without network", waitFor(() -> !service.isConnected()));
        network(true);
        assertTrue("logged in again", waitFor(service::isConnected));
        assertNotSame(first, service.getXmppConnection());
        send(fc, myJid, "回来了");
        assertTrue(waitFor(() -> chats("message = ?", "回来了").size() == 1));

        other(connect(me.imUser, me.imPassword, "Android"));
        assertTrue("logged out by the other login", waitFor(() -> !service.isConnected()));
        assertTrue("ping and reconnect alarms off", waitFor(() -> alarms.getScheduledAlarms().isEmpty()));
        assertFalse(service.isConnected());
    }

    @Test
    public void storesAMessageLeftWhileOfflineWithTheTimeItWasSent() throws InterruptedException {
        server = ChatTestSupport.start();
        Account me = user(server, "so", "离线甲"), friend = user(server, "sf", "离线乙");
        befriend(server, friend, me);
        send(other(connect(friend)), jid(server, me), "你不在时留的言");
        Thread.sleep(1500);
        long signIn = System.currentTimeMillis();
        main = signInToChat(me);
        assertTrue("stored", waitFor(() -> chats("message = ?", "你不在时留的言").size() == 1));
        assertTrue(Long.parseLong(chats("message = ?", "你不在时留的言").get(0).get("date")) < signIn);
    }
}
