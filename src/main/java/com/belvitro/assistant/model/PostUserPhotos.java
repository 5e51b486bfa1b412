/*
 * Photo-wall request keyed by an int formData; its URL is the root plus userPhotos.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//用户照片墙
public class PostUserPhotos extends SubmitBase {
	public int formData;

	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root + JSONConfig._instance.userPhotos;
	}
}
