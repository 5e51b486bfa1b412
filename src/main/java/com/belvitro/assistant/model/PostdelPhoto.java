/*
 * Deletes one photo by a String id; compare PostDelPhotos, which takes ids.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//删除照片
public class PostdelPhoto extends SubmitBase {
	
    public String id;
    
    @Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.delPhoto;
	}
}
