// Part of the patched smack the app was written against ("pubsub payloads read as JSON"): a pubsub item
// payload that is a XEP-0335 JSON container, <json xmlns='urn:xmpp:json:0'>{...}</json>. Its toXML()
// gives the JSON text itself, which is what the app's pubsub listener parses (PayloadItem.getPayload()
// .toXML()). SmackAndroid.init registers Provider. (An item whose content is bare JSON text already
// reads as that text through smackx 3.2.1's SimplePayload.)
package org.jivesoftware.smackx.pubsub;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class JsonPayload implements PacketExtension {

	public static final String ELEMENT = "json";
	public static final String NAMESPACE = "urn:xmpp:json:0";

	private final String json;

	public JsonPayload(String json) {
		this.json = json;
	}

	@Override
	public String getElementName() {
		return ELEMENT;
	}

	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	/** The JSON text. */
	@Override
	public String toXML() {
		return json;
	}

	public static class Provider implements PacketExtensionProvider {

		@Override
		public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
			return new JsonPayload(parser.nextText());
		}
	}
}
