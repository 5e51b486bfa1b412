/*
 * Stand-in for Cordova's Config (Crosswalk-flavoured Cordova 3.x, which no registry serves as a
 * jar). The app ships no Cordova configuration file, so the configuration is empty: no plugins, no
 * preferences, empty whitelists. The stand-in web view checks no whitelist, so an added entry
 * changes nothing.
 */
package org.apache.cordova;

import android.app.Activity;

import java.util.ArrayList;

public class Config {

	private static final ArrayList<PluginEntry> pluginEntries = new ArrayList<PluginEntry>();
	private static final Whitelist whitelist = new Whitelist();
	private static final Whitelist externalWhitelist = new Whitelist();
	private static final CordovaPreferences preferences = new CordovaPreferences();

	public static void init(Activity activity) {
	}

	public static void addWhiteListEntry(String origin, boolean subdomains) {
	}

	public static ArrayList<PluginEntry> getPluginEntries() {
		return pluginEntries;
	}

	public static Whitelist getWhitelist() {
		return whitelist;
	}

	public static Whitelist getExternalWhitelist() {
		return externalWhitelist;
	}

	public static CordovaPreferences getPreferences() {
		return preferences;
	}
}
