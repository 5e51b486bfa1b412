package com.belvitro.assistant.model;

/**返回PK赛NYK币日志*/
public class GetintoPKLogBuch extends ProtocolBase{
	/**金额*/
	public String data;
}
