/*
 * Stand-in for the Umeng social SDK's QZoneShareContent (com.umeng.socialize.media): what to share to
 * QZone.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
