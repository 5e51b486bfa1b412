package org.jivesoftware.smackx.receipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.LoopbackConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.ProviderManager;
import org.junit.Test;

public class DeliveryReceiptManagerTest {

    /** A receipt request is answered only once auto receipts are on; the sender's listener gets the receipt. */
    @Test
    public void requestIsAnsweredWithReceiptThatReachesTheSendersListener() {
        ProviderManager pm = ProviderManager.getInstance();
        pm.addExtensionProvider("received", "urn:xmpp:receipts", new DeliveryReceipt.Provider());
        pm.addExtensionProvider("request", "urn:xmpp:receipts", new DeliveryReceiptRequest.Provider());
        LoopbackConnection alice = new LoopbackConnection("alice@example.com/Android");
        LoopbackConnection bob = new LoopbackConnection("bob@example.com/Android");
        LoopbackConnection.link(alice, bob);
        final List<String> receipts = new ArrayList<String>();
        DeliveryReceiptManager.getInstanceFor(alice).addReceiptReceivedListener(new ReceiptReceivedListener() {
            @Override
            public void onReceiptReceived(String fromJid, String toJid, String receiptId) {
                receipts.add(fromJid + " " + toJid + " " + receiptId);
            }
        });
        DeliveryReceiptManager bobs = DeliveryReceiptManager.getInstanceFor(bob);

        alice.sendPacket(chat("first"));
        assertTrue(bob.sent.isEmpty());

        bobs.enableAutoReceipts();
        Message second = chat("second");
        alice.sendPacket(second);
        assertEquals(1, bob.sent.size());
        assertEquals("alice@example.com/Android", bob.sent.get(0).getTo());
        assertEquals("[bob@example.com/Android alice@example.com/Android " + second.getPacketID() + "]",
                receipts.toString());
    }

    private static Message chat(String text) {
        Message message = new Message("bob@example.com/Android", Message.Type.chat);
        message.setBody(text, Message.Body.Type.text);
        message.addExtension(new DeliveryReceiptRequest());
        return message;
    }
}
