// Stand-in for aSmack's org.jivesoftware.smackx.ping.provider.PingProvider (not on Maven Central),
// written from XEP-0199 (XMPP Ping): reads <ping xmlns='urn:xmpp:ping'/> into a Ping (smack's parser
// then sets its id, to, from and type from the <iq>).
package org.jivesoftware.smackx.ping.provider;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.xmlpull.v1.XmlPullParser;

public class PingProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		return new Ping();
	}
}
