/*
 * Stand-in for Cordova's PluginEntry (Crosswalk-flavoured Cordova 3.x): one plugin named in the
 * configuration. The stand-in configuration names none.
 */
package org.apache.cordova;

public class PluginEntry {
}
