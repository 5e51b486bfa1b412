package org.jivesoftware.smackx.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.jivesoftware.smack.LoopbackConnection;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.provider.VCardProvider;
import org.junit.Test;

public class VCardTest {

    /** userId and photo come back from the vcard-temp XML through smackx's VCardProvider, beside the e-mail. */
    @Test
    public void userIdAndPhotoRoundTripThroughVCardXml() throws Exception {
        ProviderManager.getInstance().addIQProvider("vCard", "vcard-temp", new VCardProvider());
        VCard card = new VCard();
        card.setNickName("Alice");
        card.setUserId("42");
        card.setPhoto("upload/alice.png");
        card.setEmailHome("alice@example.com");

        VCard read = (VCard) new LoopbackConnection("bob@example.com/Android")
                .receive("<iq type='result' id='v1'>" + card.getChildElementXML() + "</iq>");
        assertEquals("42", read.getUserId());
        assertEquals("upload/alice.png", read.getPhoto());
        assertEquals("Alice", read.getNickName());
        assertEquals("alice@example.com", read.getEmailHome());
        assertNull(read.getEmailWork());
    }
}
