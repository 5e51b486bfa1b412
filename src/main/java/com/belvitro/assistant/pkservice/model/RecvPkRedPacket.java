/*
 * Red packet response, and its String result hides the inherited int result when accessed through
 * this type.
 */
package com.belvitro.assistant.pkservice.model;

public class RecvPkRedPacket extends RecvBase {
	public INFO info;
	public String result;

	public static class INFO {
		public int awardType;
		public String content;
	}

}
