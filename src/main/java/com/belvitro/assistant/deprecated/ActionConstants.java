/*
 * Deprecated holder of string action keys and integer codes that implementing classes inherit as
 * constants. CODE_20 and CODE_20_ALT share the value 20, so the two cannot be told apart at
 * runtime.
 */
package com.belvitro.assistant.deprecated;

@Deprecated
public interface ActionConstants {
	String ACTION_LOGIN = "actionlogin";
	String ACTION_LETTER_NUM = "actionletternum";
	String ACTION_LIFE = "actionlife";
	String ACTION_CHANGE_HEAD = "actionchangehead";
	String ACTION_LIGHT = "actionlight";

	int CODE_11 = 11;
	int CODE_12 = 12;
	int CODE_22 = 22;
	int CODE_13 = 13;
	int CODE_14 = 14;
	int CODE_20 = 20;
	int CODE_15 = 15;
	int CODE_16 = 16;
	int CODE_17 = 17;
	int CODE_18 = 18;
	int CODE_19 = 19;
	int CODE_20_ALT = 20;
	int CODE_21 = 21;
	int CODE_23 = 23;
}
