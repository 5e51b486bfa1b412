/*
 * Holds one chat message as plain data: the peer's photo, nick name, user id and jid, the text and
 * time, int flags for direction and read state, a media type, an event type, a count and paging
 * cursors. Values come in through one of two constructors or the setters and come back unchanged
 * from the getters, with no checks and nothing derived.
 */
package com.melsanor.ex_xx_demo.bean;

public class ChatMessage {
	/**
	 * Fields have package access, so classes in this package can read them without the getters;
	 * eventType is the only public one.
	 */
	String photo;// 头像
	String nickName;// 别名
	String userId;// 用户id
	String date;// 消息时间
	int fromMe;// 是否自己发送
	String jid;// jid
	String message;// 消息
	int read;// 是否已读
	String mediaType;// 媒体类型
	int isSubscription;
	public int eventType;// 消息状态
	int count; // 消息数
	String zeroString;
	/**
	 * Both cursors are opaque strings here; nothing in this class parses or compares them.
	 */
	String msgCursor;// 消息游标
	String dateCursor;// 日期游标
	/**
	 * Set only by the sixteen-argument constructor or setMsgJson, so an object built with fifteen
	 * arguments has null here.
	 */
	String msgJson;

	public String getMsgJson() {
		return msgJson;
	}

	public void setMsgJson(String msgJson) {
		this.msgJson = msgJson;
	}

	public String getDateCursor() {
		return dateCursor;
	}

	public void setDateCursor(String dateCursor) {
		this.dateCursor = dateCursor;
	}

	public String getMsgCursor() {
		return msgCursor;
	}

	public void setMsgCursor(String msgCursor) {
		this.msgCursor = msgCursor;
	}

	public String getZeroString() {
		return zeroString;
	}

	public void setZeroString(String zeroString) {
		this.zeroString = zeroString;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Sets every field except msgJson, which stays null until setMsgJson is called.
	 */
	public ChatMessage(String photo, String nickName, String userId,
			String date, int fromMe, String jid, String message, int read,
			String mediaType, int isSubscription, int eventType, int count,
			String zeroString, String msgCursor, String dateCursor) {
		super();
		this.photo = photo;
		this.nickName = nickName;
		this.userId = userId;
		this.date = date;
		this.fromMe = fromMe;
		this.jid = jid;
		this.message = message;
		this.read = read;
		this.mediaType = mediaType;
		this.isSubscription = isSubscription;
		this.eventType = eventType;
		this.count = count;
		this.zeroString = zeroString;
		this.msgCursor = msgCursor;
		this.dateCursor = dateCursor;
	}

	/**
	 * Same as the fifteen-argument constructor plus msgJson at the end; many neighbouring
	 * parameters share the type String or int, so a swapped pair still compiles and only the
	 * argument order keeps the fields right.
	 */
	public ChatMessage(String photo, String nickName, String userId,
			String date, int fromMe, String jid, String message, int read,
			String mediaType, int isSubscription, int eventType, int count,
			String zeroString, String msgCursor, String dateCursor, String msgJson) {
		super();
		this.photo = photo;
		this.nickName = nickName;
		this.userId = userId;
		this.date = date;
		this.fromMe = fromMe;
		this.jid = jid;
		this.message = message;
		this.read = read;
		this.mediaType = mediaType;
		this.isSubscription = isSubscription;
		this.eventType = eventType;
		this.count = count;
		this.zeroString = zeroString;
		this.msgCursor = msgCursor;
		this.dateCursor = dateCursor;
		this.msgJson = msgJson;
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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getFromMe() {
		return fromMe;
	}

	public void setFromMe(int fromMe) {
		this.fromMe = fromMe;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public int getIsSubscription() {
		return isSubscription;
	}

	public void setIsSubscription(int isSubscription) {
		this.isSubscription = isSubscription;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

}
