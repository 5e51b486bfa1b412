/*
 * Common fields that each Receive class in this package inherits: an int result code, info text
 * and jsonStr.
 */
package com.belvitro.assistant.pkservice.eliminationgame.model;

public class ReceiveBase {
	public int result;
	public String info;

	public String jsonStr;
}
