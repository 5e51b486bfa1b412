/*
 * Stand-in for Cordova's CordovaPreferences (Crosswalk-flavoured Cordova 3.x): the preferences of
 * the configuration. The stand-in configuration sets none.
 */
package org.apache.cordova;

public class CordovaPreferences {
}
