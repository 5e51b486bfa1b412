/*
 * Stand-in for Cordova's Whitelist (Crosswalk-flavoured Cordova 3.x). The app only passes it on;
 * the stand-in web view checks no whitelist and loads every URL it is given.
 */
package org.apache.cordova;

public class Whitelist {
}
