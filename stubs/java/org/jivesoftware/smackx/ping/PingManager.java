// Stand-in for aSmack's org.jivesoftware.smackx.ping.PingManager (not on Maven Central), written from
// XEP-0199 (XMPP Ping) on smack 3.2.1. One per connection: it advertises urn:xmpp:ping, answers the
// pings it receives with a pong (but not pings that come sooner than the minimum interval after the last
// one answered), and pings the server every SmackConfiguration.getDefaultPingInterval() seconds (0: never).
package org.jivesoftware.smackx.ping;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jivesoftware.smackx.ping.packet.Pong;

public class PingManager {

	private static final Map<Connection, PingManager> instances = new WeakHashMap<Connection, PingManager>();

	private final Connection connection;

	/** Milliseconds that must pass after an answered ping before the next one is answered. */
	private int pingMinimumInterval = 0;

	private long lastPingAnswered = 0;

	private PingManager(final Connection connection) {
		this.connection = connection;
		ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
		if (sdm != null) {
			sdm.addFeature(Ping.NAMESPACE);
		}
		connection.addPacketListener(new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				if (answerNow(System.currentTimeMillis())) {
					connection.sendPacket(new Pong((Ping) packet));
				}
			}
		}, new AndFilter(new PacketTypeFilter(Ping.class), new IQTypeFilter(IQ.Type.GET)));

		int interval = SmackConfiguration.getDefaultPingInterval();
		if (interval > 0) {
			Timer timer = new Timer("Smack Ping " + connection.getServiceName(), true);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (connection.isAuthenticated()) {
						Ping ping = new Ping();
						ping.setTo(connection.getServiceName());
						connection.sendPacket(ping);
					}
				}
			}, interval * 1000L, interval * 1000L);
		}
	}

	public static synchronized PingManager getInstanceFor(Connection connection) {
		PingManager manager = instances.get(connection);
		if (manager == null) {
			manager = new PingManager(connection);
			instances.put(connection, manager);
		}
		return manager;
	}

	public void setPingMinimumInterval(int millis) {
		pingMinimumInterval = millis;
	}

	private synchronized boolean answerNow(long now) {
		if (lastPingAnswered > 0 && now - lastPingAnswered < pingMinimumInterval) {
			return false;
		}
		lastPingAnswered = now;
		return true;
	}
}
