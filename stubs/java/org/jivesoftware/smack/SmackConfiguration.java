// Shadow of smack 3.2.1's org.jivesoftware.smack.SmackConfiguration (the app was written against a
// patched smack): keeps the 3.2.1 settings and the loading of META-INF/smack-config.xml (its startup
// classes and values), and adds the default interval of XEP-0199 server pings that PingManager reads
// (setDefaultPingInterval/getDefaultPingInterval). Compiled into target/classes, it comes before the jar.
package org.jivesoftware.smack;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

public final class SmackConfiguration {

	private static final String SMACK_VERSION = "3.2.1";

	private static int packetReplyTimeout = 5000;
	private static int keepAliveInterval = 30000;
	private static Vector<String> defaultMechs = new Vector<String>();
	private static boolean localSocks5ProxyEnabled = true;
	/**
	 * The local SOCKS5 proxy port starts at 7778, one above the 7777 that smack 3.2.1 uses by
	 * default.
	 */
	private static int localSocks5ProxyPort = 7778;
	private static int packetCollectorSize = 5000;
	/** Seconds between the pings PingManager sends the server; 0 sends none. */
	private static int defaultPingInterval = 1800;

	private SmackConfiguration() {
	}

	static {
		for (ClassLoader classLoader : getClassLoaders()) {
			try {
				Enumeration<URL> configEnum = classLoader.getResources("META-INF/smack-config.xml");
				while (configEnum.hasMoreElements()) {
					URL url = configEnum.nextElement();
					InputStream systemStream = null;
					try {
						systemStream = url.openStream();
						XmlPullParser parser = new MXParser();
						parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
						parser.setInput(systemStream, "UTF-8");
						int eventType = parser.getEventType();
						do {
							if (eventType == XmlPullParser.START_TAG) {
								String name = parser.getName();
								if (name.equals("className")) {
									parseClassToLoad(parser);
								} else if (name.equals("packetReplyTimeout")) {
									packetReplyTimeout = parseIntProperty(parser, packetReplyTimeout);
								} else if (name.equals("keepAliveInterval")) {
									keepAliveInterval = parseIntProperty(parser, keepAliveInterval);
								} else if (name.equals("mechName")) {
									defaultMechs.add(parser.nextText());
								} else if (name.equals("localSocks5ProxyEnabled")) {
									localSocks5ProxyEnabled = Boolean.parseBoolean(parser.nextText());
								} else if (name.equals("localSocks5ProxyPort")) {
									localSocks5ProxyPort = parseIntProperty(parser, localSocks5ProxyPort);
								} else if (name.equals("packetCollectorSize")) {
									packetCollectorSize = parseIntProperty(parser, packetCollectorSize);
								}
							}
							eventType = parser.next();
						} while (eventType != XmlPullParser.END_DOCUMENT);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							if (systemStream != null) {
								systemStream.close();
							}
						} catch (Exception e) {
							// nothing to do
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String getVersion() {
		return SMACK_VERSION;
	}

	public static int getPacketReplyTimeout() {
		if (packetReplyTimeout <= 0) {
			packetReplyTimeout = 5000;
		}
		return packetReplyTimeout;
	}

	public static void setPacketReplyTimeout(int timeout) {
		if (timeout <= 0) {
			throw new IllegalArgumentException();
		}
		packetReplyTimeout = timeout;
	}

	public static int getKeepAliveInterval() {
		return keepAliveInterval;
	}

	public static void setKeepAliveInterval(int interval) {
		keepAliveInterval = interval;
	}

	public static int getPacketCollectorSize() {
		return packetCollectorSize;
	}

	public static void setPacketCollectorSize(int collectorSize) {
		packetCollectorSize = collectorSize;
	}

	public static int getDefaultPingInterval() {
		return defaultPingInterval;
	}

	public static void setDefaultPingInterval(int seconds) {
		defaultPingInterval = seconds;
	}

	public static void addSaslMech(String mech) {
		if (!defaultMechs.contains(mech)) {
			defaultMechs.add(mech);
		}
	}

	public static void addSaslMechs(Collection<String> mechs) {
		for (String mech : mechs) {
			addSaslMech(mech);
		}
	}

	public static void removeSaslMech(String mech) {
		defaultMechs.remove(mech);
	}

	public static void removeSaslMechs(Collection<String> mechs) {
		defaultMechs.removeAll(mechs);
	}

	public static List<String> getSaslMechs() {
		return Collections.unmodifiableList(defaultMechs);
	}

	public static boolean isLocalSocks5ProxyEnabled() {
		return localSocks5ProxyEnabled;
	}

	public static void setLocalSocks5ProxyEnabled(boolean enabled) {
		localSocks5ProxyEnabled = enabled;
	}

	public static int getLocalSocks5ProxyPort() {
		return localSocks5ProxyPort;
	}

	public static void setLocalSocks5ProxyPort(int port) {
		localSocks5ProxyPort = port;
	}

	private static void parseClassToLoad(XmlPullParser parser) throws Exception {
		String className = parser.nextText();
		try {
			Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			System.err.println("Error! A startup class specified in smack-config.xml could not be loaded: "
					+ className);
		}
	}

	private static int parseIntProperty(XmlPullParser parser, int defaultValue) throws Exception {
		try {
			return Integer.parseInt(parser.nextText());
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			return defaultValue;
		}
	}

	/** The class loaders to look for smack-config.xml in: this class's and the thread's, once each. */
	private static ClassLoader[] getClassLoaders() {
		// Smack 3.2.1 keeps both loaders even when they are the same one, and then reads each
		// smack-config.xml twice, so its mechName entries are added twice; this list holds a
		// loader at most once.
		List<ClassLoader> loaders = new ArrayList<ClassLoader>();
		ClassLoader own = SmackConfiguration.class.getClassLoader();
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		if (own != null) {
			loaders.add(own);
		}
		if (context != null && context != own) {
			loaders.add(context);
		}
		return loaders.toArray(new ClassLoader[loaders.size()]);
	}
}
