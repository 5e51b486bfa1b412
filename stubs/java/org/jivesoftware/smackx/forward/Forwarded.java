// Stand-in for aSmack's org.jivesoftware.smackx.forward.Forwarded (not on Maven Central), written from
// XEP-0297 (Stanza Forwarding) on smack 3.2.1: <forwarded xmlns='urn:xmpp:forward:0'> holding an optional
// <delay/> and the forwarded <message/>; Provider parses it.
package org.jivesoftware.smackx.forward;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

public class Forwarded implements PacketExtension {

	public static final String ELEMENT_NAME = "forwarded";
	public static final String NAMESPACE = "urn:xmpp:forward:0";

	private final PacketExtension delay;
	private final Packet forwardedPacket;

	public Forwarded(PacketExtension delay, Packet forwardedPacket) {
		this.delay = delay;
		this.forwardedPacket = forwardedPacket;
	}

	public Packet getForwardedPacket() {
		return forwardedPacket;
	}

	@Override
	public String getElementName() {
		return ELEMENT_NAME;
	}

	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	@Override
	public String toXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<").append(ELEMENT_NAME).append(" xmlns=\"").append(NAMESPACE).append("\">");
		if (delay != null) {
			buf.append(delay.toXML());
		}
		buf.append(forwardedPacket.toXML());
		buf.append("</").append(ELEMENT_NAME).append(">");
		return buf.toString();
	}

	public static class Provider implements PacketExtensionProvider {

		/** Reads from the <forwarded> start tag to its end tag. */
		@Override
		public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
			PacketExtension delay = null;
			Packet packet = null;
			boolean done = false;
			while (!done) {
				int eventType = parser.next();
				// Children other than <message> and <delay> are skipped here, where aSmack's
				// provider throws on them; <delay> goes through parsePacketExtension instead of
				// aSmack's DelayInfoProvider, and no getter returns it, unlike aSmack's
				// getDelayInfo.
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("message")) {
						packet = PacketParserUtils.parseMessage(parser);
					} else if (parser.getName().equals("delay")) {
						delay = PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(), parser);
					}
				} else if (eventType == XmlPullParser.END_TAG && parser.getName().equals(ELEMENT_NAME)) {
					done = true;
				}
			}
			if (packet == null) {
				throw new Exception("forwarded extension must contain a packet");
			}
			return new Forwarded(delay, packet);
		}
	}
}
