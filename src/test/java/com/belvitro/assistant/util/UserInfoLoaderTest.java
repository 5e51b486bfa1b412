/*
 * Checks UserInfoLoader.load against a local HttpServer that JSONConfig.URL is pointed at. load()
 * starts the loader with a main-looper Handler that records the message's what, then pumps the
 * main looper until a message arrives or about ten seconds pass. The test runs load() once with
 * the server up, expecting 1 and the parsed root and countDown in JSONConfig._instance. It runs it
 * again after stopping the server, expecting 2. It also checks the request's channel query and
 * signed User-Agent, and restores the static URL and _instance afterwards.
 */
package com.belvitro.assistant.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What InitActivity starts from: the config fetched from JSONConfig.URL (handler message 1, or 2
 * when nothing answers).
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoLoaderTest {

    private static int load() throws Exception {
        // A one-element array lets the anonymous Handler write a value the enclosing method reads.
        // 0 means no message yet, which cannot be confused with the expected whats 1 and 2.
        final int[] what = new int[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what[0] = msg.what;
            }
        };
        UserInfoLoader.load(new DefaultHttpClient(),
                MyApplication.instance.getSharedPreferences("userInfo", Context.MODE_PRIVATE), handler);
        // Up to 1000 rounds of a 10 ms sleep, about ten seconds. Each round idles the main looper
        // so a message posted from the loader's thread gets delivered. On timeout the method
        // returns 0 and the assertion fails.
        for (int i = 0; i < 1000 && what[0] == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return what[0];
    }

    @Test
    public void configComesFromTheUrlSettingAndFailureReportsTwo() throws Exception {
        final String[] request = new String[2];
        // Port 0 asks for any free port, which is read back through getAddress().getPort() when
        // the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            request[0] = exchange.getRequestURI().getQuery();
            request[1] = exchange.getRequestHeaders().getFirst("User-Agent");
            byte[] bytes = "{\"root\":\"http://127.0.0.1:1/api/\",\"channelState\":1,\"countDown\":60}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        // The original URL is saved so the finally block at the second load can put it back.
        String url = JSONConfig.URL;
        JSONConfig.URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            assertEquals(1, load());
        } finally {
            server.stop(0);
        }
        try {
            // The server is stopped, so nothing listens at the same URL and the loader must report
            // 2.
            assertEquals(2, load());
        } finally {
            JSONConfig.URL = url;
        }
        // These values were set by the first, successful load and are still in place after the
        // failed one.
        assertEquals("http://127.0.0.1:1/api/", JSONConfig._instance.root);
        assertEquals(60, JSONConfig._instance.countDown);
        assertTrue(request[0], request[0].startsWith("channel="));
        // User-Agent is sign(key@millis)@millis, which the server can recompute.
        String millis = request[1].substring(request[1].indexOf('@') + 1);
        assertEquals(SignUtils.sign("SIGN_PRIVATE_KEY_PLACEHOLDER@" + millis) + "@" + millis, request[1]);
        // _instance is static, so it is reset to leave no loaded config behind for other tests.
        JSONConfig._instance = new JSONConfig();
    }
}
