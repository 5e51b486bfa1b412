/*
 * List request that carries only the page number to fetch.
 */
package com.belvitro.assistant.pkservice.model;

public class SendGetPkList {
	public int pagenum;
}
