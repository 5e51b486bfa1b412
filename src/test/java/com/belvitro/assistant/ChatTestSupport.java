package com.belvitro.assistant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.MyUserInfo;
import com.melsanor.ex_xx_demo.service.XXService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.util.StringUtils;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.Account;
import standin.ApiServer;
import standin.Prosody;

/**
 * What the chat tests share: prosody and the HTTP stand-in running, the network reported up (the
 * connectivity broadcast a phone gives the chat service's NetState), the SD card mounted (pictures
 * are saved there before they are sent), the running-task list the app reads to see which screen is
 * on top, fresh accounts with a bound phone, the user signed in with the chat service logged in,
 * second accounts as plain smack connections, friends made the way the app makes them, system
 * messages published on node sysmsg, and the rows of the app's chat and roster providers.
 */
public final class ChatTestSupport {
    public static final String PASSWORD = "123456";
    /** Tells this run's accounts from earlier runs' (prosody keeps accounts, rosters and offline messages). */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 100000000L, 36);
    private static final Uri CHATS = Uri.parse("content://com.belvitro.assistant.provider.Chats/chats");
    private static final Uri ROSTER = Uri.parse("content://com.belvitro.assistant.provider.Roster/roster");
    private static final AtomicInteger resources = new AtomicInteger();

    private ChatTestSupport() {
    }

    /** Starts prosody and the HTTP stand-in (config loaded), reports the network up and the SD card in. */
    public static ApiServer start() {
        Prosody.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ApiServer server = AppTestSupport.startServerWithConfig();
        MyApplication.instance.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.idle();
        return server;
    }

    /** A new account of this run with a bound phone (authority bit 0x2: its chat packets go out). */
    public static Account user(ApiServer server, String tag, String nickname) {
        Account a = server.addUser("c14" + tag + RUN, PASSWORD, nickname);
        a.phone = 13900000000L + server.accounts().size();
        return a;
    }

    public static String jid(ApiServer server, Account a) {
        return server.jid(a.imUser);
    }

    /** A plain smack connection (SASL) signed in as user, with a resource of its own. */
    public static XMPPConnection connect(String user, String password) {
        return connect(user, password, "test" + resources.incrementAndGet());
    }

    public static XMPPConnection connect(String user, String password, String resource) {
        XMPPConnection c = new XMPPConnection(new ConnectionConfiguration("localhost", 5222));
        try {
            c.connect();
            c.login(user, password, resource);
        } catch (XMPPException e) {
            throw new IllegalStateException("no chat login as " + user, e);
        }
        return c;
    }

    public static XMPPConnection connect(Account a) {
        return connect(a.imUser, a.imPassword);
    }

    /** Makes a and b friends: a asks, b's client accepts, and the server makes it mutual. */
    public static void befriend(ApiServer server, Account a, Account b) {
        XMPPConnection ca = connect(a), cb = connect(b);
        String ja = jid(server, a), jb = jid(server, b);
        cb.getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        Presence ask = new Presence(Presence.Type.subscribe);
        ask.setTo(jb);
        ca.sendPacket(ask);
        assertTrue("mutual", waitFor(() -> both(ca, jb) && both(cb, ja)));
        ca.disconnect();
        cb.disconnect();
    }

    private static boolean both(XMPPConnection c, String jid) {
        RosterEntry e = c.getRoster().getEntry(jid);
        return e != null && e.getType() == RosterPacket.ItemType.both;
    }

    /** Publishes {"type": type, "data": data} on node sysmsg as the system sender; data is a JSON array. */
    public static void publish(int type, String data) {
        XMPPConnection c = connect(Prosody.SYSTEM, Prosody.PASSWORD);
        final String json = "{\"type\":" + type + ",\"data\":" + data + "}";
        IQ publish = new IQ() {
            @Override
            public String getChildElementXML() {
                return "<pubsub xmlns='http://jabber.org/protocol/pubsub'><publish node='sysmsg'><item>"
                        + "<json xmlns='urn:xmpp:json:0'>" + StringUtils.escapeForXML(json) + "</json>"
                        + "</item></publish></pubsub>";
            }
        };
        publish.setType(IQ.Type.SET);
        publish.setTo("pubsub." + c.getServiceName());
        PacketCollector answer = c.createPacketCollector(new PacketIDFilter(publish.getPacketID()));
        c.sendPacket(publish);
        IQ result = (IQ) answer.nextResult(10000);
        answer.cancel();
        c.disconnect();
        assertTrue("published: " + (result == null ? "no answer" : result.toXML()),
                result != null && result.getType() == IQ.Type.RESULT);
    }

    /** Reports activity as the top of the running task (what ChatRosterDb.isActivityTopmost asks). */
    public static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        task.baseActivity = activity.getComponentName();
        ActivityManager am = (ActivityManager) MyApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /**
     * Signs in as LoginActivity does and opens MainActivity, which starts the chat service; returns
     * once the service is logged in.
     */
    public static MainActivity signInToChat(Account a) {
        AppTestSupport.signIn(a.loginId, PASSWORD);
        MainActivity main = AppTestSupport.open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        onTop(main);
        // Connected (STATE_CONNECTED) once the listeners are on, after the login.
        assertTrue("chat login", waitFor(() -> main.getService() != null && main.getService().isConnected()
                && (Integer) ReflectionHelpers.getField(main.getService(), "connectionState") == XXService.STATE_CONNECTED));
        // The server has taken the login's presence (messages go only to users present) once it
        // answers a ping the app's connection sends after it.
        XMPPConnection c = main.getService().getXmppConnection();
        IQ ping = new IQ() {
            @Override
            public String getChildElementXML() {
                return "<ping xmlns='urn:xmpp:ping'/>";
            }
        };
        ping.setTo(c.getServiceName());
        PacketCollector pong = c.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
        c.sendPacket(ping);
        assertTrue("chat presence", pong.nextResult(10000) != null);
        pong.cancel();
        return main;
    }

    /**
     * The signed-in user's chat rows that match selection (null: all), oldest first, columns by name.
     * Rows stored for another user (by a connection an earlier test left) are not the user's.
     */
    public static List<Map<String, String>> chats(String selection, String... args) {
        return rows(CHATS, selection, args);
    }

    /** The signed-in user's roster rows that match selection. */
    public static List<Map<String, String>> roster(String selection, String... args) {
        return rows(ROSTER, selection, args);
    }

    private static List<Map<String, String>> rows(Uri uri, String selection, String[] args) {
        List<String> all = new ArrayList<String>();
        all.add(MyUserInfo._currentUser.data.imLoginId);
        Collections.addAll(all, args);
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        Cursor c = MyApplication.instance.getContentResolver().query(uri, null,
                "myid = ?" + (selection == null ? "" : " AND (" + selection + ")"), all.toArray(new String[0]), "_id");
        while (c.moveToNext()) {
            Map<String, String> row = new LinkedHashMap<String, String>();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.put(c.getColumnName(i), c.getString(i));
            }
            rows.add(row);
        }
        c.close();
        return rows;
    }

    /** Waits (idling the main looper) until condition holds, at most AppTestSupport.TIMEOUT_MS. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) {
        return AppTestSupport.waitFor(condition);
    }
}
