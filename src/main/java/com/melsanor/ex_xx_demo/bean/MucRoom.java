/*
 * Describes a multi-user chat room by name, jid, occupant count, description and subject, with
 * three constructors for different amounts of known detail and a toString that prints all five
 * fields.
 */
package com.melsanor.ex_xx_demo.bean;

public class MucRoom {
	/**
	 * 名称
	 */
	String name;
	
	String jid;
	
	/**
	 * 在线成员个数
	 */
	int occupants;
	
	/**
	 * 描述-简介
	 */
	String description;
	
	/**
	 * 公告-主题
	 */
	String subject;
	
	/**
	 * Leaves the strings null and occupants 0 until the setters fill them.
	 */
	public MucRoom() {
		super();
	}

	/**
	 * Sets only name and jid; occupants stays 0, and description and subject stay null.
	 */
	public MucRoom(String name, String jid) {
		super();
		this.name = name;
		this.jid = jid;
	}
	
	public MucRoom(String name, String jid, int occupants, String description,
			String subject) {
		super();
		this.name = name;
		this.jid = jid;
		this.occupants = occupants;
		this.description = description;
		this.subject = subject;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getJid() {
		return jid;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public int getOccupants() {
		return occupants;
	}
	public void setOccupants(int occupants) {
		this.occupants = occupants;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	public String toString() {
		return "MucRoom [name=" + name + ", jid=" + jid + ", occupants="
				+ occupants + ", description=" + description + ", subject="
				+ subject + "]";
	}
	
	
}
