package com.melsanor.ex_xx_demo.bean;

import java.util.Comparator;
import java.util.Date;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.packet.DelayInformation;

/**
 * Never returns 0. The result is 1 only when both messages have bodies and the first stamp is
 * later; otherwise it is -1, including for null messages.
 */
public class MessageTimeComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		return compareByDelay((Message) o1, (Message) o2);
	}

	public int compareByDelay(Message msg1, Message msg2) {
		int result = -1;
		if (msg1 == null || msg2 == null) {
			return result;
		}
		Date d1 = new Date();
		if (msg1.getBody() != null) {// 对离线消息取离线时间戳
			DelayInformation d = (DelayInformation) msg1.getExtension("x",
					"jabber:x:delay");
			DelayInformation ds = (DelayInformation) msg1.getExtension("delay",
					"urn:xmpp:delay");
			// Prefers the urn:xmpp:delay stamp and falls back to jabber:x:delay; with neither, the
			// current time is used.
			if (ds == null) {
				ds = (DelayInformation) msg1.getExtension("x",
						"jabber:x:delay");
			}
			if (ds != null) {
				d1 = ds.getStamp();
			}
			Date d2 = new Date();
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
				if (d1.after(d2)) {
					result = 1;
				}
			}
		}
		return result;
	}
}
