/*
 * Stand-in for the Umeng social SDK's UMServiceFactory (com.umeng.socialize.controller): makes a
 * share service for a descriptor. See SocialService for what the service does.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new SocialService(descriptor);
	}
}
