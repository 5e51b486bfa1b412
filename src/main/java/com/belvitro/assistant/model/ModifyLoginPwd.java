/*
 * Response model carrying a single string in data.
 */
package com.belvitro.assistant.model;

/** 失败 null */
public class ModifyLoginPwd extends ProtocolBase {
		public String data;
}
