package org.jivesoftware.smackx.pubsub;

import static org.junit.Assert.assertEquals;

import org.jivesoftware.smack.LoopbackConnection;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.packet.Packet;
import org.junit.Test;

public class JsonPayloadTest {

    /** After SmackAndroid.init, a JSON container in a pubsub event item reads as its JSON text. */
    @Test
    public void eventItemPayloadReadsAsJson() throws Exception {
        SmackAndroid.init(null);
        Packet event = new LoopbackConnection("alice@example.com/Android").receive(
                "<message from='pubsub.example.com' id='e1'><event xmlns='http://jabber.org/protocol/pubsub#event'>"
                + "<items node='sysmsg'><item id='i1'><json xmlns='urn:xmpp:json:0'>{\"type\":94,\"data\":\"a&lt;b\"}"
                + "</json></item></items></event></message>");

        ItemsExtension items = (ItemsExtension) ((EventElement) event.getExtensions().iterator().next()).getEvent();
        assertEquals("sysmsg", items.getNode());
        PayloadItem<?> item = (PayloadItem<?>) items.getItems().get(0);
        assertEquals("{\"type\":94,\"data\":\"a<b\"}", item.getPayload().toXML());
    }
}
