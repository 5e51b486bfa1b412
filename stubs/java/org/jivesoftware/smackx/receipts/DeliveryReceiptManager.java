// Stand-in for aSmack's org.jivesoftware.smackx.receipts.DeliveryReceiptManager (not on Maven Central),
// written from XEP-0184 (Message Delivery Receipts) on smack 3.2.1. One per connection: it advertises
// urn:xmpp:receipts, tells its listeners of each receipt that arrives, and, once auto receipts are on,
// answers each message that asks for a receipt (other than an error) with one.
package org.jivesoftware.smackx.receipts;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.ServiceDiscoveryManager;

public class DeliveryReceiptManager implements PacketListener {

	private static final Map<Connection, DeliveryReceiptManager> instances =
			new WeakHashMap<Connection, DeliveryReceiptManager>();

	private final Connection connection;

	private volatile boolean autoReceipts = false;

	private final Set<ReceiptReceivedListener> receiptReceivedListeners =
			new CopyOnWriteArraySet<ReceiptReceivedListener>();

	private DeliveryReceiptManager(Connection connection) {
		this.connection = connection;
		ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
		if (sdm != null) {
			sdm.addFeature(DeliveryReceipt.NAMESPACE);
		}
		connection.addPacketListener(this, new PacketExtensionFilter(DeliveryReceipt.NAMESPACE));
	}

	public static synchronized DeliveryReceiptManager getInstanceFor(Connection connection) {
		DeliveryReceiptManager manager = instances.get(connection);
		if (manager == null) {
			manager = new DeliveryReceiptManager(connection);
			instances.put(connection, manager);
		}
		return manager;
	}

	@Override
	public void processPacket(Packet packet) {
		DeliveryReceipt receipt = (DeliveryReceipt) packet.getExtension(DeliveryReceipt.ELEMENT,
				DeliveryReceipt.NAMESPACE);
		if (receipt != null) {
			for (ReceiptReceivedListener listener : receiptReceivedListeners) {
				listener.onReceiptReceived(packet.getFrom(), packet.getTo(), receipt.getId());
			}
		}

		DeliveryReceiptRequest request = (DeliveryReceiptRequest) packet.getExtension(DeliveryReceiptRequest.ELEMENT,
				DeliveryReceipt.NAMESPACE);
		if (request != null && autoReceipts && packet instanceof Message
				&& ((Message) packet).getType() != Message.Type.error) {
			Message ack = new Message(packet.getFrom(), Message.Type.normal);
			ack.addExtension(new DeliveryReceipt(packet.getPacketID()));
			connection.sendPacket(ack);
		}
	}

	/** From now on, answer every receipt request with a receipt. */
	public void enableAutoReceipts() {
		autoReceipts = true;
	}

	public void addReceiptReceivedListener(ReceiptReceivedListener listener) {
		receiptReceivedListeners.add(listener);
	}
}
