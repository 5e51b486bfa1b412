/*
 * Send-PK response returning only a pkid, typed int here while PKINFO uses long.
 */
package com.belvitro.assistant.pkservice.model;

public class RecvSendPk extends RecvBase {
	public INFO info;

	public static class INFO {
		public int pkid;

	}
}
