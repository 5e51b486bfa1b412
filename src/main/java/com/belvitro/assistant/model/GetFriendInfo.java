/*
 * Adds gold, id and win-count fields to ProtocolBase.
 */
package com.belvitro.assistant.model;

public class GetFriendInfo extends ProtocolBase {
	public long gold;
	public int id;
	public int win;
}
