/*
 * Carries its result as a single data string on top of ProtocolBase.
 */
package com.belvitro.assistant.model;

//验证校验码是否正确
public class GetChangeBindPhoneVerify extends ProtocolBase {
	public String data;
}
