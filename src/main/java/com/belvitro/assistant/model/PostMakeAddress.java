/*
 * Adds an address with a recipient name and a long phone; its URL is the root plus makeAddress.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//添加地址
public class PostMakeAddress extends SubmitBase {

	public String address;
	public String name;
	public long phone;
	
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.makeAddress;
	}

}
