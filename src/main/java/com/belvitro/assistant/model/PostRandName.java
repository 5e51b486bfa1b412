/*
 * Random-name request with no fields; its URL is the root plus randomName.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//随机名字
public class PostRandName extends SubmitBase {

	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.randomName;
	}
	
}
