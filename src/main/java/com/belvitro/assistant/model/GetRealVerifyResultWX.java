/*
 * Response model whose data nests three strings: timestamp, prepayId and sign.
 */
package com.belvitro.assistant.model;

/**首次返回流水号为 "" 否则返回为实际流水号*/
public class GetRealVerifyResultWX extends ProtocolBase {
	public DATA data;
	public static class DATA {
		/**时间戳*/
		public String timestamp;
		/**流水号*/
		public String prepayId;
		/**签名*/
		public String sign;
	}
}
