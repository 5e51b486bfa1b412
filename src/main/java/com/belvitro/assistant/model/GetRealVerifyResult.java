/*
 * Response model that carries a single string in data, beyond what ProtocolBase holds.
 */
package com.belvitro.assistant.model;

/**首次返回流水号为 "" 否则返回为实际流水号*/
public class GetRealVerifyResult extends ProtocolBase {
	public String data;
}
