package com.melsanor.ex_xx_demo.service;

import static com.belvitro.assistant.AppTestSupport.hostXXService;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvitro.assistant.model.MyUserInfo;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        api = startServerWithConfig();
    }

    @After
    public void stopServers() {
        stopServer(api);
    }

    @Test
    public void logsInWithTheLoginAnswersImAccount() {
        MyUserInfo me = signIn(ApiServer.DEMO_LOGIN_ID, ApiServer.DEMO_PASSWORD);
        XXService service = hostXXService();
        final List<String> notices = new ArrayList<String>();
        service.setStatusListener((type, msg) -> notices.add(msg));

        service.loginWithDialog(RichTextHelper.stripDomain(me.data.imLoginId), me.data.imLoginPwd, null);
        assertTrue(waitFor(service::isConnected));
        assertEquals(me.data.imLoginId + "/Android", service.getXmppConnection().getUser());
        service.logout();

        me.data.imLoginPwd = "not-the-password";
        me.SaveToPerference();
        service.loginWithDialog(RichTextHelper.stripDomain(me.data.imLoginId), me.data.imLoginPwd, null);
        assertTrue(waitFor(() -> notices.contains("login failed")));
        assertFalse(service.isConnected());
    }
}
