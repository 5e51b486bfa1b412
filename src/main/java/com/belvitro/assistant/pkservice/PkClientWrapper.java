/*
 * Static holder for the shared PkClient; getInstance returns null before setPkClient or after
 * cleanWrapper.
 */
package com.belvitro.assistant.pkservice;

public class PkClientWrapper {

	private static PkClient client;

	public static void setPkClient(PkClient pkClient) {
		client = pkClient;
	}

	public static PkClient getInstance() {
		return client;
	}

	public static void cleanWrapper() {
		client = null;
	}

}
