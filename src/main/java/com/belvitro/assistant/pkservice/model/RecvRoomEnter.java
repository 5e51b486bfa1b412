/*
 * Room entry response giving gameid and needPwd, and its String result hides the inherited int
 * one.
 */
package com.belvitro.assistant.pkservice.model;

public class RecvRoomEnter extends RecvBase {

	public String result;

	public INFO info;

	public static class INFO {
		public int gameid;
		public int needPwd;
	}
}
