/*
 * Friend PK request holding a user id, pkgold, a player count and a single friends string.
 */
package com.belvitro.assistant.pkservice.model;

public class SendFriendPk {
	public int userid;
	public int pkgold;
	public int playercount;
	public String friends;
}
