/*
 * Stand-in for the Umeng social SDK's obfuscated twin of UMServiceFactory
 * (com.umeng.socialize.controller.a_2): a(descriptor) is getUMSocialService(descriptor).
 */
package com.umeng.socialize.controller;

public class a_2 {

	public static UMSocialService a(String descriptor) {
		return UMServiceFactory.getUMSocialService(descriptor);
	}
}
