// Stand-in for aSmack's org.jivesoftware.smackx.receipts.ReceiptReceivedListener (not on Maven Central):
// told by DeliveryReceiptManager of each XEP-0184 receipt that arrives.
package org.jivesoftware.smackx.receipts;

public interface ReceiptReceivedListener {

	/** A receipt from fromJid (to toJid) for the message with the id receiptId. */
	void onReceiptReceived(String fromJid, String toJid, String receiptId);
}
