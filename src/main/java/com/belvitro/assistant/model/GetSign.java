/*
 * Response model whose data is a single long value.
 */
package com.belvitro.assistant.model;

/** 成功 为当前签到累计天数 */
public class GetSign extends ProtocolBase {
	public long data;
}
