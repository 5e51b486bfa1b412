// Stand-in for aSmack's org.jivesoftware.smackx.ping.packet.Pong (not on Maven Central), written from
// XEP-0199 (XMPP Ping) on smack 3.2.1: the empty IQ result that answers a ping, back to its sender.
package org.jivesoftware.smackx.ping.packet;

import org.jivesoftware.smack.packet.IQ;

public class Pong extends IQ {

	public Pong(Ping ping) {
		setType(IQ.Type.RESULT);
		setTo(ping.getFrom());
		setFrom(ping.getTo());
		setPacketID(ping.getPacketID());
	}

	@Override
	public String getChildElementXML() {
		return null;
	}
}
