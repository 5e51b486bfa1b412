/*
 * Version check response whose data holds a description, a download URL and a version string.
 */
package com.belvitro.assistant.model;

public class Version extends ProtocolBase {
	public static class DATA {
		public String description;
		public String downUrl;
		public String version;
	}

	public DATA   data;
}
