/*
 * Read-only holder for one share entry: an id, a share type code, a title and text, all set in the
 * constructor and exposed through getters.
 */
package com.belvitro.assistant.model;

@Deprecated
public class ShareItem {
	private int id;
	/**
	 * 分享何种类型的东西，具体定义见{@link ShareInfo}
	 */
	private int shareType;
	private String shareTitle;
	private String shareCont;
	
	public ShareItem(int id, int shareType, String shareTitle, String shareCont) {
		this.id = id;
		this.shareType = shareType;
		this.shareTitle = shareTitle;
		this.shareCont = shareCont;
	}

	public int getId() {
		return id;
	}
	public int getShareType() {
		return shareType;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public String getShareCont() {
		return shareCont;
	}
}
