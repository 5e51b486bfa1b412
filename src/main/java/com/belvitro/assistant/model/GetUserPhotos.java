/*
 * Response model whose data is an array of MyUserInfo photo records.
 */
package com.belvitro.assistant.model;

public class GetUserPhotos extends ProtocolBase {
	public MyUserInfo.DATA.PHOTOS[] data;
}
