/*
 * Stand-in for MenuDrawer's Position (net.simonvt.menudrawer; the library is served only as an AAR
 * without the obfuscated members the app calls): the side the menu comes from. The app puts its
 * menu at the end (right-hand) side.
 */
package net.simonvt.menudrawer;

public enum Position {
	END
}
