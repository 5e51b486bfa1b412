/*
 * Orders Smack messages by time, taking the stamp from a delay extension and using the current
 * time when a message carries none.
 */
package com.melsanor.ex_xx_demo.bean;

import java.util.Comparator;
import java.util.Date;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.packet.DelayInformation;

/**
 * Null messages sort first, then messages without a body, then messages with a body ordered by
 * stamp. Returns 0 when both sides fall in the same place.
 */
public class MessageTimeComparator implements Comparator {
	/**
	 * Raw Comparator: anything other than a Message throws ClassCastException.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		return compareByDelay((Message) o1, (Message) o2);
	}

	public int compareByDelay(Message msg1, Message msg2) {
		// The default -1 survives only when msg1 has no body and msg2 has one, placing the
		// body-less message first.
		int result = -1;
		if (msg1 == null || msg2 == null) {
			return msg1 == msg2 ? 0 : (msg1 == null ? -1 : 1);
		}
		// One shared "now" serves both sides, so two unstamped messages compare equal instead of
		// differing by the milliseconds between two Date calls.
		Date now = new Date();
		Date d1 = now;
		if (msg1.getBody() != null) {// 对离线消息取离线时间戳
			DelayInformation d = (DelayInformation) msg1.getExtension("x",
					"jabber:x:delay");
			// Tries the urn:xmpp:delay extension first and falls back to jabber:x:delay; with
			// neither, the stamp stays "now", so the message sorts after any message stamped
			// earlier.
			DelayInformation ds = (DelayInformation) msg1.getExtension("delay",
					"urn:xmpp:delay");
			if (ds == null) {
				ds = (DelayInformation) msg1.getExtension("x",
						"jabber:x:delay");
			}
			if (ds != null) {
				d1 = ds.getStamp();
			}
			Date d2 = now;
			if (msg2.getBody() != null) {// 对离线消息取离线时间戳
				d = (DelayInformation) msg2.getExtension("x", "jabber:x:delay");
				ds = (DelayInformation) msg2.getExtension("delay",
						"urn:xmpp:delay");
				if (ds == null) {
					ds = (DelayInformation) msg2.getExtension("x",
							"jabber:x:delay");
				}
				if (ds != null) {
					d2 = ds.getStamp();
				}
				result = d1.compareTo(d2);
			} else {
				// msg1 has a body and msg2 has none, so msg1 sorts after msg2.
				result = 1;
			}
		} else if (msg2.getBody() == null) {
			result = 0;
		}
		return result;
	}
}
