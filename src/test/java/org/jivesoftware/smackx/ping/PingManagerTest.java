package org.jivesoftware.smackx.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.jivesoftware.smack.LoopbackConnection;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jivesoftware.smackx.ping.provider.PingProvider;
import org.junit.Test;

public class PingManagerTest {

    /** A server ping is read as a Ping and answered with a pong, but not again within the minimum interval. */
    @Test
    public void serverPingIsParsedAndAnsweredOncePerMinimumInterval() throws Exception {
        ProviderManager.getInstance().addIQProvider("ping", "urn:xmpp:ping", new PingProvider());
        SmackConfiguration.setDefaultPingInterval(0);
        LoopbackConnection client = new LoopbackConnection("a@example.com/Android");
        LoopbackConnection server = new LoopbackConnection("example.com");
        LoopbackConnection.link(client, server);
        PingManager.getInstanceFor(client).setPingMinimumInterval(10000);

        Packet ping = client.receive("<iq type='get' id='s1' from='example.com' to='a@example.com/Android'>"
                + "<ping xmlns='urn:xmpp:ping'/></iq>");
        assertTrue(ping instanceof Ping);

        assertEquals(1, client.sent.size());
        IQ pong = (IQ) client.sent.get(0);
        assertEquals(IQ.Type.RESULT, pong.getType());
        assertEquals("s1", pong.getPacketID());
        assertEquals("example.com", pong.getTo());
        assertNull(pong.getChildElementXML());

        client.receive("<iq type='get' id='s2' from='example.com'><ping xmlns='urn:xmpp:ping'/></iq>");
        assertEquals(1, client.sent.size());
    }
}
