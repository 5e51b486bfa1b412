/*
 * Stand-in for the Umeng social SDK's SinaShareContent (com.umeng.socialize.media): what to share to
 * Sina Weibo.
 */
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
