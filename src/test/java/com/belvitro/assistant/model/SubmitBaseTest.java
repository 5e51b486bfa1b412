/*
 * Tests SubmitBase.PostData and HttpSubmitter against a local HttpServer. The server records each
 * request's raw body, Content-Type and url-decoded form fields, then answers by the end of the
 * path: "disabled" gets success 3, "full" gets mark "0", and any other path gets success 1. Small
 * SubmitBase subclasses declare the fields to send. post() waits, idling the main looper, until
 * the listener gets the reply, and the test then reads the recorded form. startServer points
 * JSONConfig's root at the server's port, and stopServer replaces JSONConfig so later tests see a
 * fresh config.
 */
package com.belvitro.assistant.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.util.Base64Util;
import com.belvitro.assistant.util.HttpSubmitter;
import com.belvitro.assistant.util.SignUtils;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How SubmitBase.PostData sends a request (the form a server reads) and how it hands the reply
 * on: one field goes bare, none or several as a JSON object; success 3 goes to the user-info
 * broadcast instead of the listener. Also HttpSubmitter's form posts.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitBaseTest {

    /**
     * A single String field, which is sent bare as formData.
     */
    public static class OneString extends SubmitBase {
        public String formData;
        public String DefaultUrl() { return JSONConfig._instance.root + "ok"; }
    }

    /**
     * A single int field: 42 is sent as the text "42".
     */
    public static class OneInt extends SubmitBase {
        public int id;
        public String DefaultUrl() { return JSONConfig._instance.root + "ok"; }
    }

    /**
     * A single array field, sent as JSON array text, or as an empty formData when it is null.
     */
    public static class Names extends SubmitBase {
        public String[] ids;
        public String DefaultUrl() { return JSONConfig._instance.root + "ok"; }
    }

    /**
     * No fields, so formData is "{}". Its path ends in "disabled", so the reply is success 3.
     */
    public static class Empty extends SubmitBase {
        public String DefaultUrl() { return JSONConfig._instance.root + "disabled"; }
    }

    /**
     * Two fields, so formData is a JSON object holding both.
     */
    public static class Two extends SubmitBase {
        public String loginId;
        public int version;
        public String DefaultUrl() { return JSONConfig._instance.root + "ok"; }
    }

    private HttpServer server;
    private Map<String, String> form;
    /**
     * Written on the server's handler thread for each request and read by the test after waiting.
     * They always describe the latest request.
     */
    private String type, body;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back when the root URL is
        // set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // Reads the whole body, 4096 bytes at a time, until read returns no more bytes.
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> fields = new HashMap<>();
            // Parses the body as a url-encoded form. For the multipart post this map means
            // nothing, and that test reads body and type instead.
            for (String pair : body.split("&")) {
                // The limit of 2 keeps any '=' inside the value; a pair without '=' maps to an
                // empty string.
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            form = fields;
            String path = exchange.getRequestURI().getPath();
            // Chooses the reply by path: ".../disabled" gets success 3 with its description,
            // ".../full" gets mark "0", and everything else gets success 1 with description "好".
            String reply = path.endsWith("disabled") ? "{\"success\":3,\"description\":\"账号已停用\"}"
                    : path.endsWith("full") ? "{\"mark\":\"0\",\"description\":\"名额已满\"}"
                    : "{\"success\":1,\"description\":\"好\"}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            // Closing the response body completes the exchange for the client.
            out.close();
        });
        server.start();
        JSONConfig._instance.root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // With no current user, the login fields go out as defaults: loginUserId "0" and empty
        // password and sign.
        MyUserInfo._currentUser = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Discards the config whose root was rewritten, so no other test posts to this stopped
        // server.
        JSONConfig._instance = new JSONConfig();
    }

    /** Idles the main looper until the condition holds, for at most five seconds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 10 ms, about five seconds. Idling the main looper delivers replies
        // posted to it. On timeout it returns quietly, and the caller's assertions fail
        // afterwards.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Posts and returns the reply handed to the listener. */
    private ProtocolBase post(SubmitBase request) throws Exception {
        // A one-element array, so the anonymous listener can hand back its reply.
        final ProtocolBase[] got = new ProtocolBase[1];
        // Cleared first, so a request that never reaches the server leaves form null instead of
        // showing the previous request's fields.
        form = null;
        request.PostData(new ProtocolBase(), new onUrlPostListener() {
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) { got[0] = respObj; }
            // Errors are ignored, so a failed post leaves got[0] null and post returns null after
            // the wait.
            public void OnUrlPostErr(SubmitBase obj, String msg) { }
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void oneFieldIsSentBareAndSeveralAsJson() throws Exception {
        OneString s = new OneString();
        s.formData = "abc";
        assertEquals("好", post(s).description);
        assertEquals("abc", form.get("formData"));
        // The sign field is SignUtils.sign over the Base64 of the formData bytes, followed by a
        // fixed suffix.
        assertEquals(SignUtils.sign(Base64Util.encode("abc".getBytes(StandardCharsets.UTF_8)) + "_SIGN_SALT_PLACEHOLDER@"),
                form.get("sign"));
        assertEquals("0", form.get("loginUserId"));
        assertEquals("", form.get("loginUserPwd"));
        assertEquals("", form.get("loginSign"));

        OneInt i = new OneInt();
        i.id = 42;
        post(i);
        assertEquals("42", form.get("formData"));

        Names n = new Names();
        n.ids = new String[] {"a@x", "b@x"};
        post(n);
        // Two elements arrive as the JSON array text ["a@x","b@x"].
        assertEquals("[\"a@x\",\"b@x\"]", form.get("formData"));
        // An array field left unset goes as empty formData.
        n.ids = null;
        assertEquals("好", post(n).description);
        assertEquals("", form.get("formData"));

        Two t = new Two();
        t.loginId = "10001";
        t.version = 3;
        post(t);
        // With two fields, formData parses as a JSON object: loginId stays a string and version a
        // number.
        JSONObject body = new JSONObject(form.get("formData"));
        assertEquals("10001", body.getString("loginId"));
        assertEquals(3, body.getInt("version"));
    }

    @Test
    public void disabledAccountGoesToTheBroadcastNotTheListener() throws Exception {
        final String[] message = new String[1];
        // Catches the user-info broadcast; only TYPE_MESSAGE intents record their "msg".
        UserInfoReceiver.register(MyApplication.instance, new UserInfoReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getIntExtra("type", -1) == TYPE_MESSAGE) {
                    message[0] = intent.getStringExtra("msg");
                }
            }
        });
        final boolean[] answered = new boolean[1];
        form = null;
        // The posted form must still arrive, with formData "{}".
        new Empty().PostData(new ProtocolBase(), new onUrlPostListener() {
            public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) { answered[0] = true; }
            public void OnUrlPostErr(SubmitBase obj, String msg) { answered[0] = true; }
        });
        // Waits for the broadcast rather than the listener, because a success-3 reply only goes to
        // the broadcast.
        waitFor(() -> message[0] != null);
        assertEquals("{}", form.get("formData"));
        // Neither listener method was called.
        assertFalse(answered[0]);
        assertEquals("账号已停用", message[0]);
    }

    @Test
    public void httpSubmitterReportsARefusalAsFailureAndSendsTheFiles() throws Exception {
        // postForm: the value reaches the server whole; a mark other than 1 reaches the handler as a failure.
        final List<Integer> what = new ArrayList<>();
        // The handler runs on the main looper, so it records message codes only when the looper is
        // idled.
        HttpSubmitter submitter = new HttpSubmitter(new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) { what.add(msg.what); }
        });
        // postForm returns false for a reply whose mark is "0". The value with '&', '=', a space
        // and non-ASCII text arrives unchanged, so it was encoded.
        assertFalse(submitter.postForm(Collections.singletonMap("formData", "a&b=c d 中"), JSONConfig._instance.root + "full"));
        assertEquals(Collections.singletonMap("formData", "a&b=c d 中"), form);
        // Delivers the message that postForm posted to the handler.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one message arrives: MSG_FAILURE.
        assertEquals(Arrays.asList(HttpSubmitter.MSG_FAILURE), what);

        // postSignedForm with a file: the fields, then the file, as multipart parts.
        File icon = File.createTempFile("icon", ".png");
        Files.write(icon.toPath(), "png".getBytes(StandardCharsets.UTF_8));
        HttpSubmitter.postSignedForm(Collections.singletonMap("formData", "abc"), JSONConfig._instance.root + "ok",
                Collections.singletonMap("icon", icon.getPath()));
        // The boundary follows "boundary=" (9 characters) in Content-Type, and each part delimiter
        // is "--" plus that boundary.
        String b = "--" + type.substring(type.indexOf("boundary=") + 9);
        // The exact body: the formData part, then the file part with its file name and an
        // octet-stream type, then the closing delimiter ending in "--".
        assertEquals(b + "\r\nContent-Disposition: form-data; name=\"formData\"\r\n\r\nabc\r\n" + b
                + "\r\nContent-Disposition: form-data; name=\"icon\"; filename=\"" + icon.getName()
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\npng\r\n" + b + "--\r\n", body);
    }
}
