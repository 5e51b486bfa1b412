/*
 * Room entry request that carries only the entrypwd string.
 */
package com.belvitro.assistant.pkservice.model;

public class SendRoomPwd {

	public String entrypwd;
}
