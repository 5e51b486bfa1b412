package com.belvitro.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.cache.VolleyManager;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostLogin;
import com.belvitro.assistant.model.PostgetGameDetail;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.ConfigLoader;
import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.service.XXService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.apache.http.impl.client.DefaultHttpClient;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import standin.ApiServer;

/**
 * What the app's screen tests share: the stand-in API server with the app pointed at it, a user
 * signed in the way the app keeps one, waiting for replies that arrive on other threads, clicks
 * past ClickUtil's fast-click window, toasts, and following the screens an activity opens.
 */
public final class AppTestSupport {
    /** How long a wait for a reply lasts at most. */
    public static final long TIMEOUT_MS = 10000;
    /** The device's ANDROID_ID (a device has one; Robolectric's has none until set). */
    public static final String DEVICE_ID = "9774d56d682e549c";

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in on 127.0.0.1 and points JSONConfig.URL at it (the config is not yet
     * fetched), after setUpDevice.
     */
    public static ApiServer startServer() {
        setUpDevice();
        ApiServer server = ApiServer.start();
        JSONConfig.URL = server.baseUrl();
        JSONConfig._instance = new JSONConfig();
        MyUserInfo._currentUser = null;
        return server;
    }

    /**
     * What a device has and Robolectric lacks until told: an ANDROID_ID, media that plays (the
     * app's raw sounds), the app's task running (a chat notice asks which screen is on top), the
     * chat service bound (hostXXService), no click taken yet (ClickUtil) and no marquee queued or hidden.
     */
    public static void setUpDevice() {
        Settings.Secure.putString(MyApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(MyApplication.instance, com.belvitro.assistant.activity.InitActivity.class);
        shadowOf((android.app.ActivityManager) MyApplication.instance.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        // An hour long: Robolectric's player, looping (the background music), posts each completion
        // twice, so a clock moved past many short loops floods the main looper.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        hostXXService();
        MyApplication.instance.registerActivityLifecycleCallbacks(new AliveActivities());
        // A new process starts with no click taken and no marquee queued or hidden; Robolectric keeps the
        // app's statics from test to test.
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(com.belvitro.assistant.model.MyMarqueQueue.class, "myMarqueQueue", null);
        MyApplication.floatHidden = false;
    }

    /**
     * The host's part for the chat service: creates XXService and hands its binder to every
     * bindService, as Android does (Robolectric alone connects with a null binder).
     */
    public static XXService hostXXService() {
        XXService service = Robolectric.buildService(XXService.class).create().get();
        Application app = MyApplication.instance;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, XXService.class),
                service.onBind(new Intent(app, XXService.class)));
        hosted.add(service);
        return service;
    }

    /** Chat services hosted and activities created in this test: stopServer ends them. */
    private static final List<XXService> hosted = new ArrayList<XXService>();
    private static final List<Activity> alive = new ArrayList<Activity>();
    /** Every chat connection that has connected (the app's and the tests' own): stopServer closes them. */
    private static final List<Connection> connections = new java.util.concurrent.CopyOnWriteArrayList<Connection>();

    static {
        Connection.addConnectionCreationListener(connections::add);
    }

    private static final class AliveActivities implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, android.os.Bundle state) {
            alive.add(a);
        }

        public void onActivityDestroyed(Activity a) {
            alive.remove(a);
        }

        public void onActivityStarted(Activity a) {}
        public void onActivityResumed(Activity a) {}
        public void onActivityPaused(Activity a) {}
        public void onActivityStopped(Activity a) {}
        public void onActivitySaveInstanceState(Activity a, android.os.Bundle state) {}
    }

    /**
     * Stops the stand-in and forgets the config and the signed-in user. The test's AsyncTasks are
     * run out (they share one queue with the next test's, and a game download reads the config as
     * it starts), its screens closed, its chat services logged out and its HTTP requests cancelled
     * first: their timers, sockets, chat logins and answers would otherwise run on into the next test.
     */
    public static void stopServer(ApiServer server) {
        CountDownLatch tasksDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
        waitFor(() -> tasksDone.getCount() == 0);
        idle();
        for (int i = alive.size() - 1; i >= 0; i--) {
            Activity a = alive.get(i);
            android.app.Instrumentation host = ReflectionHelpers.getField(a, "mInstrumentation");
            for (Runnable step : new Runnable[] {() -> host.callActivityOnPause(a), () -> host.callActivityOnStop(a),
                    () -> host.callActivityOnDestroy(a)}) {
                try {
                    step.run();
                } catch (RuntimeException e) {
                    System.err.println("closing " + a + ": " + e);
                }
            }
        }
        alive.clear();
        for (XXService service : hosted) {
            service.logout();
        }
        hosted.clear();
        // logout() drops the connection unclosed: one still waiting for the server's first IQ would sign in
        // (with a password a later test's server has changed) after the test, and one the app dropped or an
        // error closed would be signed in again by smack's ReconnectionManager 5-15 s later, into a later test.
        for (Connection c : connections) {
            ((ConnectionConfiguration) ReflectionHelpers.getField(c, "config")).setReconnectionAllowed(false);
            c.disconnect();
        }
        connections.clear();
        VolleyManager.getRequestQueue().cancelAll(request -> true);
        if (server != null) {
            server.stop();
        }
        JSONConfig._instance = new JSONConfig();
        MyUserInfo._currentUser = null;
    }

    /** Starts the stand-in and fetches its config (loadConfig). */
    public static ApiServer startServerWithConfig() {
        ApiServer server = startServer();
        loadConfig();
        return server;
    }

    /** Fetches the config from JSONConfig.URL into JSONConfig._instance, as InitActivity does. */
    public static void loadConfig() {
        final int[] what = new int[1];
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                what[0] = msg.what;
            }
        };
        ConfigLoader.fetchConfigAsync(new DefaultHttpClient(),
                MyApplication.instance.getSharedPreferences("userInfo", Context.MODE_PRIVATE), handler);
        waitFor(() -> what[0] != 0);
        assertEquals("config fetch", 1, what[0]);
    }

    /**
     * Signs in as LoginActivity does on success: PostLogin, the reply kept as
     * MyUserInfo._currentUser and saved, the account name kept as "loginname".
     */
    public static MyUserInfo signIn(String loginId, String password) {
        PostLogin pl = new PostLogin();
        pl.loginId = loginId;
        pl.pwd = password;
        pl.android = 1;
        final ProtocolBase[] got = new ProtocolBase[1];
        pl.PostData(new MyUserInfo(), new onUrlPostListener() {
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                got[0] = respObj;
            }

            public void OnUrlPostErr(SubmitBase obj, String msg) {
                got[0] = new ProtocolBase();
                got[0].description = msg;
            }
        });
        waitFor(() -> got[0] != null);
        assertEquals("login: " + got[0].description, 1, got[0].success);
        MyUserInfo._currentUser = (MyUserInfo) got[0];
        MyUserInfo._currentUser.SaveToPerference();
        MyApplication.instance.getSharedPreferences("loginname", 0).edit()
                .putString("loginname", loginId).commit();
        return MyUserInfo._currentUser;
    }

    /** The game as the game screens get it from getGameDetail. */
    public static GetGameDetail.DATA gameDetail(int id) {
        PostgetGameDetail p = new PostgetGameDetail();
        p.gameId = id;
        final ProtocolBase[] got = new ProtocolBase[1];
        p.PostData(new GetGameDetail(), new onUrlPostListener() {
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                got[0] = respObj;
            }

            public void OnUrlPostErr(SubmitBase obj, String msg) {
            }
        });
        waitFor(() -> got[0] != null);
        return ((GetGameDetail) got[0]).data;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds or TIMEOUT_MS pass; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            idle();
        }
        return true;
    }

    /** Advances the clock past ClickUtil's 500 ms window (and runs what falls due), then clicks. */
    public static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        idle();
        v.performClick();
        idle();
    }

    /** The first view under the activity's window showing text (a TextView's text or hint), or null. */
    public static <T extends TextView> T withText(Activity a, CharSequence text) {
        return withText(a.getWindow().getDecorView(), text.toString());
    }

    @SuppressWarnings("unchecked")
    private static <T extends TextView> T withText(View v, String text) {
        if (v instanceof TextView && (text.equals(((TextView) v).getText().toString())
                || text.equals(String.valueOf(((TextView) v).getHint())))) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types text into a field as a person would. */
    public static void type(TextView field, String text) {
        field.setText(text);
        idle();
    }

    /** The text of the latest toast shown, or null. */
    public static String toastText() {
        List<String> all = toasts();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The texts of the toasts shown so far, oldest first (MyToast shows its text in its own view). */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<String>();
        for (Toast t : shadowOf((Application) MyApplication.instance).getShownToasts()) {
            View v = t.getView();
            TextView tv = v == null ? null : (TextView) v.findViewById(R.id.toastTv);
            if (tv == null && v != null) {
                tv = (TextView) v.findViewById(android.R.id.message);
            }
            texts.add(tv == null ? "" : tv.getText().toString());
        }
        return texts;
    }

    /**
     * Takes the activities started so far (by any screen: Robolectric keeps one list) and returns
     * the first one of cls, or null; the others are passed over.
     */
    public static Intent started(Class<? extends Activity> cls) {
        ShadowApplication app = shadowOf((Application) MyApplication.instance);
        for (Intent it; (it = app.getNextStartedActivity()) != null; ) {
            if (it.getComponent() != null && it.getComponent().getClassName().equals(cls.getName())) {
                return it;
            }
        }
        return null;
    }

    /** Waits until an activity of cls is started; returns its intent, or null after TIMEOUT_MS. */
    public static Intent waitForStarted(Class<? extends Activity> cls) {
        final Intent[] it = new Intent[1];
        waitFor(() -> (it[0] = started(cls)) != null);
        return it[0];
    }

    /** Waits until an activity of cls is started and builds it from that intent. */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent it = waitForStarted(cls);
        assertNotNull(cls.getSimpleName() + " was not opened", it);
        return open(cls, it);
    }

    /** Builds an activity from an intent the way the host starts it (create, start, resume, visible). */
    public static <T extends Activity> T open(Class<T> cls, Intent it) {
        T a = Robolectric.buildActivity(cls, it).setup().get();
        idle();
        return a;
    }

    /**
     * Lets ms pass both on the main looper's clock and in real time (the app's own timer threads
     * post to the main looper), running what falls due.
     */
    public static void pass(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** A finger put down on v at (x0, y0), moved in ten steps to (x1, y1) and lifted: a swipe or a pull. */
    public static void drag(View v, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        touch(v, down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(40));
            touch(v, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(v, down, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    /** The popup window shown last, if it still shows; else null. */
    public static PopupWindow popup() {
        PopupWindow w = shadowOf(MyApplication.instance).getLatestPopupWindow();
        return w != null && w.isShowing() ? w : null;
    }

    /** A finger drawn up v from its bottom to its top: a pull-to-refresh view's pull for more. */
    public static void pullUp(View v) {
        drag(v, v.getWidth() / 2f, v.getHeight() - 10, v.getWidth() / 2f, 10);
    }

    /** A tap at (x, y) of v, past ClickUtil's longest window (800 ms). */
    public static void tap(View v, float x, float y) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(900));
        long down = SystemClock.uptimeMillis();
        touch(v, down, MotionEvent.ACTION_DOWN, x, y);
        touch(v, down, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private static void touch(View v, long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The page at url as the HTTP stand-in serves it (what a WebView would load). */
    public static String pageHtml(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The link targets (href) of the page at url, unescaped, in page order. */
    public static List<String> pageLinks(String url) {
        List<String> links = new ArrayList<String>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"([^\"]*)\"").matcher(pageHtml(url));
        while (m.find()) {
            links.add(m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        return links;
    }

    /** The first link of the page at url starting with prefix (asserted to be there). */
    public static String pageLink(String url, String prefix) {
        for (String link : pageLinks(url)) {
            if (link.startsWith(prefix)) {
                return link;
            }
        }
        throw new AssertionError("no link " + prefix + " on " + url);
    }

    /**
     * A tap on a link of the page a WebView shows: the WebView hands the URL to its WebViewClient
     * first (Robolectric's WebView loads no page); true when the client took it.
     */
    public static boolean tapLink(android.webkit.WebView web, String link) {
        boolean taken = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        idle();
        return taken;
    }
}
