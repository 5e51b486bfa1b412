/*
 * Stand-in for the Umeng social SDK's SmsShareContent (com.umeng.socialize.media): what to share to
 * SMS.
 */
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
}
