package com.belvitro.assistant.model;

/**返回PK赛获胜是否能提取K币 操作结果ok表示成功，error表示失败	*/
public class GetPkGold extends ProtocolBase{
}
