/*
 * Stand-in for the Umeng social SDK's UMediaObject (com.umeng.socialize.media), which no registry
 * serves: anything a share service can share (share contents, images).
 */
package com.umeng.socialize.media;

public interface UMediaObject {
}
