// Stand-in for aSmack's org.jivesoftware.smackx.carbons.CarbonManager (not on Maven Central), written
// from XEP-0280 (Message Carbons): the app only asks it for the carbon wrapper of a received message.
package org.jivesoftware.smackx.carbons;

import org.jivesoftware.smack.packet.Packet;

public class CarbonManager {

	/** The <received/> or <sent/> carbon of the packet, or null when it is no carbon copy. */
	public static Carbon getCarbon(Packet packet) {
		Carbon carbon = (Carbon) packet.getExtension("received", Carbon.NAMESPACE);
		if (carbon == null) {
			carbon = (Carbon) packet.getExtension("sent", Carbon.NAMESPACE);
		}
		return carbon;
	}
}
