/*
 * Holds one compile-time flag, DEBUG_ENABLED, fixed to false.
 */
package com.brilatec.platform;

public final class PlatformFlags {
    public static final boolean DEBUG_ENABLED = false;
}
