/*
 * Declares an activity class that adds no members to its superclass a_2.
 */
package com.brilatec.platform.wxapi;

import com.umeng.socialize.weixin.c.a_2;

public class WXEntryActivity extends a_2 {

}
