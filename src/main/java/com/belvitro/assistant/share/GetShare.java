/*
 * Holds the parsed reply to a share request, whose data carries the title, text, link and icon to
 * share.
 */
package com.belvitro.assistant.share;

import com.belvitro.assistant.model.ProtocolBase;

public class GetShare extends ProtocolBase {
	private static final long serialVersionUID = 5835796283810160494L;
	public DATA data;

	public static class DATA {
		public String title;
		public String content;
		public String url;
		public String icon;
	}
}
