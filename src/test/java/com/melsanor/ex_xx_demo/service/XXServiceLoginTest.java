package com.melsanor.ex_xx_demo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostLogin;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ConfigLoader;
import com.belvitro.assistant.util.HttpUtils;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;
import standin.Prosody;

/**
 * The IM login job against the chat server (prosody, stubs/prosody): with the login answer stored as
 * LoginActivity stores it, XXService logs in as MainActivity asks it to, as the answer's imLoginId with
 * its imLoginPwd; a password the chat server doesn't hold is refused and reported.
 */
@RunWith(RobolectricTestRunner.class)
public class XXServiceLoginTest {
    private ApiServer api;

    @Before
    public void startServers() {
        Prosody.start();
        api = ApiServer.start();
        JSONConfig.URL = api.baseUrl();
    }

    @After
    public void stopServers() {
        if (api != null) {
            api.stop();
        }
    }

    @Test
    public void logsInWithTheLoginAnswersImAccount() throws Exception {
        MyUserInfo me = signIn(ApiServer.DEMO_LOGIN_ID, ApiServer.DEMO_PASSWORD);
        XXService service = Robolectric.setupService(XXService.class);
        final List<String> notices = new ArrayList<String>();
        service.setStatusListener((type, msg) -> notices.add(msg));

        service.loginWithDialog(RichTextHelper.stripDomain(me.data.imLoginId), me.data.imLoginPwd, null);
        waitFor(service::isConnected);
        assertEquals(me.data.imLoginId + "/Android", service.getXmppConnection().getUser());
        service.logout();

        me.data.imLoginPwd = "not-the-password";
        me.SaveToPerference();
        service.loginWithDialog(RichTextHelper.stripDomain(me.data.imLoginId), me.data.imLoginPwd, null);
        waitFor(() -> notices.contains("login failed"));
        assertFalse(service.isConnected());
    }

    /** Loads the config and signs in through the app's own request, as InitActivity and LoginActivity do. */
    private MyUserInfo signIn(String loginId, String pwd) throws Exception {
        ConfigLoader.jsonToObject(HttpUtils.httpGet(JSONConfig.URL, ""), JSONConfig._instance);
        PostLogin login = new PostLogin();
        login.loginId = loginId;
        login.pwd = pwd;
        login.android = 1;
        final MyUserInfo[] answer = new MyUserInfo[1];
        login.PostData(new MyUserInfo(), new onUrlPostListener() {
            public void OnUrlPostErr(SubmitBase obj, String msg) {
            }

            public void OnUrlPost(SubmitBase obj, ProtocolBase resp) {
                answer[0] = (MyUserInfo) resp;
            }
        });
        waitFor(() -> answer[0] != null);
        MyUserInfo._currentUser = answer[0];
        answer[0].SaveToPerference();
        return answer[0];
    }

    /** Runs the main looper until done holds, for at most 10 seconds. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
