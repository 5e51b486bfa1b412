// Stand-in for aSmack's org.jivesoftware.smackx.receipts.DeliveryReceiptRequest (not on Maven Central),
// written from XEP-0184 (Message Delivery Receipts) on smack 3.2.1: <request xmlns='urn:xmpp:receipts'/>,
// asking the recipient for a receipt; Provider parses it.
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class DeliveryReceiptRequest implements PacketExtension {

	public static final String ELEMENT = "request";

	@Override
	public String getElementName() {
		return ELEMENT;
	}

	@Override
	public String getNamespace() {
		return DeliveryReceipt.NAMESPACE;
	}

	@Override
	public String toXML() {
		return "<" + ELEMENT + " xmlns='" + DeliveryReceipt.NAMESPACE + "'/>";
	}

	public static class Provider implements PacketExtensionProvider {

		@Override
		public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
			return new DeliveryReceiptRequest();
		}
	}
}
