// Stand-in for aSmack's org.jivesoftware.smack.SmackAndroid (not on Maven Central): readies smack 3.2.1
// for the app. Smack runs here on the JVM as it is, so init only loads SmackConfiguration (its startup
// classes) and registers the provider of the patched smack's JSON pubsub payloads, before the first
// connection is made.
package org.jivesoftware.smack;

import android.content.Context;

import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.pubsub.JsonPayload;

public class SmackAndroid {

	private static SmackAndroid instance;

	private SmackAndroid() {
		SmackConfiguration.getVersion();
		ProviderManager.getInstance().addExtensionProvider(JsonPayload.ELEMENT, JsonPayload.NAMESPACE,
				new JsonPayload.Provider());
	}

	public static synchronized SmackAndroid init(Context context) {
		if (instance == null) {
			instance = new SmackAndroid();
		}
		return instance;
	}
}
