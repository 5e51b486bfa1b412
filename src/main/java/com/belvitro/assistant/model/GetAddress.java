/*
 * Both the class and its DATA are Serializable, so the address, name and phone strings can be
 * passed along together.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

//获取保存的收货地址
public class GetAddress extends ProtocolBase implements Serializable
{
	static public class DATA implements Serializable {
		public String getUserAddress;
		public String getUserName;
		public String getUserPhone;		
	}
	
	public DATA data;
}
