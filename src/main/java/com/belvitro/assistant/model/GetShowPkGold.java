/*
 * Response model whose data holds two ints, pkGold and winCount.
 */
package com.belvitro.assistant.model;

public class GetShowPkGold extends ProtocolBase {
	public DATA data;
	public static class DATA {
		public int pkGold;
		public int winCount;
	}
}
