/*
 * Response listing recommended friends, each with an icon, ids, a nickname and sex.
 */
package com.belvitro.assistant.model;

public class RecommendFriend extends ProtocolBase {
	public static class DATA {
		public String icon;
		public String id;
		public String imLoginId;
		public String nickname;
		public int sex;
	}
	public DATA[] data;
}
