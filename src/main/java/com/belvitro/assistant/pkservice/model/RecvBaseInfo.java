/*
 * Response whose info is plain text rather than a nested object.
 */
package com.belvitro.assistant.pkservice.model;

public class RecvBaseInfo extends RecvBase {
	public String info;
}
