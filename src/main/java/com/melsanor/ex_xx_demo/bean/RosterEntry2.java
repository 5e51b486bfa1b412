/*
 * Serializable roster entry that carries a contact's identity (photo, nick name, user id, jid,
 * alias, nick), presence (status mode and message), two group values and the header that
 * GroupComparator sorts on. Each constructor fills a different subset of fields and leaves the
 * rest null, so a getter is only meaningful for fields that the chosen constructor or a setter
 * assigned.
 */
package com.melsanor.ex_xx_demo.bean;

import java.io.Serializable;

public class RosterEntry2 implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized entries readable after compatible
	 * changes to the class; changing it makes old serialized forms fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String photo;// 头像
	private String nickName;// 别名
	private String userId;// 用户id
	private String jid;// jabber用户名
	private String alias;// 自己定义的别名
	private String statusMode;// 状态
	private String statusMessage;// 签名
	private String gold;
	private String win;
	private String nick;
	private String header;

	public RosterEntry2() {
	}

	/**
	 * Backed by the gold field, which no constructor sets, so it is null until setPrimaryGroup is
	 * called.
	 */
	public String getPrimaryGroup() {
		return gold;
	}

	public void setPrimaryGroup(String gold) {
		this.gold = gold;
	}

	/**
	 * Backed by win and likewise set only through setSecondaryGroup.
	 */
	public String getSecondaryGroup() {
		return win;
	}

	public void setSecondaryGroup(String win) {
		this.win = win;
	}

	/**
	 * Sets the identity fields, alias and nick; status, header and the group fields stay null.
	 */
	public RosterEntry2(String photo, String nickName, String userId,
			String jid, String alias, String nick, boolean b) {
		super();
		this.photo = photo;
		this.nickName = nickName;
		this.userId = userId;
		this.jid = jid;
		this.alias = alias;
		this.nick = nick;
	}

	/**
	 * The only constructor that sets header. The others leave it null, and GroupComparator then
	 * sorts the entry first.
	 */
	public RosterEntry2(String jid, String alias, String statusMode,
			String statusMessage, String header, String nick) {
		super();
		this.jid = jid;
		this.alias = alias;
		this.statusMode = statusMode;
		this.statusMessage = statusMessage;
		this.header = header;
		this.nick = nick;
	}

	/**
	 * Same fields as the six-argument constructor except header.
	 */
	public RosterEntry2(String jid, String alias, String statusMode,
			String statusMessage, String nick) {
		super();
		this.jid = jid;
		this.alias = alias;
		this.statusMode = statusMode;
		this.statusMessage = statusMessage;
		this.nick = nick;
	}

	/**
	 * Sets only photo, nickName, userId and jid; alias, nick, status and header stay null.
	 */
	public RosterEntry2(String photo, String nickName, String userId, String jid) {
		super();
		this.photo = photo;
		this.nickName = nickName;
		this.userId = userId;
		this.jid = jid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getStatusMode() {
		return statusMode;
	}

	public void setStatusMode(String statusMode) {
		this.statusMode = statusMode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
