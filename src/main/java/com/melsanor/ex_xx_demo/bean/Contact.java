/*
 * Plain data record for a contact (photo, nick name, user id, jid and an int state), all set by
 * the one constructor and changeable through setters.
 */
package com.melsanor.ex_xx_demo.bean;

public class Contact {
	String photo;// 头像
	String nickName;// 别名
	String userId;// 用户id
	String jid;// jabber用户名

	public Contact(String photo, String nickName, String userId, String jid,
			int state) {
		super();
		this.photo = photo;
		this.nickName = nickName;
		this.userId = userId;
		this.jid = jid;
		this.state = state;
	}


	/**
	 * Declared below the constructor but still assigned by it, since field order in the source
	 * does not affect initialisation.
	 */
	int state;// 好友状态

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

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
