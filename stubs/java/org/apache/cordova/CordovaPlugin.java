/*
 * Stand-in for Cordova's CordovaPlugin (Crosswalk-flavoured Cordova 3.x, which no registry serves
 * as a jar). The app only names the type; no plugin is loaded.
 */
package org.apache.cordova;

public class CordovaPlugin {
}
