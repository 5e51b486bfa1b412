/*
 * Response model for one message: id, content, and long start and end times.
 */
package com.belvitro.assistant.model;

public class MucSysMessage extends ProtocolBase {
	public DATA data;

	public static class DATA {
		public int id;
		public long endTime;
		public String content;
		public long startTime;
	}
}
