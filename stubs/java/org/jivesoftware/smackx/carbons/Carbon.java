// Stand-in for aSmack's org.jivesoftware.smackx.carbons.Carbon (not on Maven Central), written from
// XEP-0280 (Message Carbons) on smack 3.2.1: the <sent/> or <received/> wrapper (urn:xmpp:carbons:2) of a
// forwarded copy of a message; Provider parses it with the forwarded message.
package org.jivesoftware.smackx.carbons;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smackx.forward.Forwarded;
import org.xmlpull.v1.XmlPullParser;

public class Carbon implements PacketExtension {

	public static final String NAMESPACE = "urn:xmpp:carbons:2";

	/** received: a copy of a message to this account; sent: a copy of one another resource sent. */
	public enum Direction {
		received, sent
	}

	private final Direction direction;
	private final Forwarded forwarded;

	public Carbon(Direction direction, Forwarded forwarded) {
		this.direction = direction;
		this.forwarded = forwarded;
	}

	public Direction getDirection() {
		return direction;
	}

	public Forwarded getForwarded() {
		return forwarded;
	}

	@Override
	public String getElementName() {
		return direction.toString();
	}

	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	@Override
	public String toXML() {
		return "<" + getElementName() + " xmlns=\"" + NAMESPACE + "\">" + forwarded.toXML() + "</"
				+ getElementName() + ">";
	}

	public static class Provider implements PacketExtensionProvider {

		/** Reads from the <sent> or <received> start tag to its end tag. */
		@Override
		public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
			Direction direction = Direction.valueOf(parser.getName());
			Forwarded forwarded = null;
			boolean done = false;
			while (!done) {
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG && parser.getName().equals(Forwarded.ELEMENT_NAME)) {
					forwarded = (Forwarded) new Forwarded.Provider().parseExtension(parser);
				} else if (eventType == XmlPullParser.END_TAG && parser.getName().equals(direction.toString())) {
					done = true;
				}
			}
			if (forwarded == null) {
				throw new Exception("sent/received must contain exactly one <forwarded> tag");
			}
			return new Carbon(direction, forwarded);
		}
	}
}
