/*
 * Deletes the photos listed in the ids string; its URL is the root plus delPhotos.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostDelPhotos extends SubmitBase {
	public String ids;

	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root + JSONConfig._instance.delPhotos;
	}
}
