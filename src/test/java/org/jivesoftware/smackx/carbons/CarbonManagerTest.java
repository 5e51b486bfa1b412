package org.jivesoftware.smackx.carbons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.jivesoftware.smack.LoopbackConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.forward.Forwarded;
import org.junit.Test;

public class CarbonManagerTest {

    /** A received carbon yields the forwarded message with its body extras; a plain message is no carbon. */
    @Test
    public void receivedCarbonUnwrapsForwardedMessage() throws Exception {
        ProviderManager pm = ProviderManager.getInstance();
        pm.addExtensionProvider("forwarded", "urn:xmpp:forward:0", new Forwarded.Provider());
        pm.addExtensionProvider("received", "urn:xmpp:carbons:2", new Carbon.Provider());
        pm.addExtensionProvider("sent", "urn:xmpp:carbons:2", new Carbon.Provider());
        LoopbackConnection connection = new LoopbackConnection("alice@example.com/Android");

        Message carbon = (Message) connection.receive("<message from='alice@example.com' id='c1'"
                + " to='alice@example.com/Android'><received xmlns='urn:xmpp:carbons:2'>"
                + "<forwarded xmlns='urn:xmpp:forward:0'><delay xmlns='urn:xmpp:delay' stamp='2015-01-01T00:00:00Z'/>"
                + "<message from='bob@example.com/pc' to='alice@example.com' id='m1' type='chat'>"
                + "<body type='img'>a.png</body></message></forwarded></received>"
                + "<thread>t1</thread></message>");

        Carbon cc = CarbonManager.getCarbon(carbon);
        assertEquals(Carbon.Direction.received, cc.getDirection());
        Message forwarded = (Message) cc.getForwarded().getForwardedPacket();
        assertEquals("bob@example.com/pc", forwarded.getFrom());
        assertEquals("a.png", forwarded.getBody());
        assertEquals(Message.Body.Type.img, forwarded.getMessageBody(null).getType());
        assertEquals("t1", carbon.getThread());

        assertNull(CarbonManager.getCarbon(forwarded));
    }
}
