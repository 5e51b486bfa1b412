/*
 * Request that pairs a userid with a pkgold amount, both of them int.
 */
package com.belvitro.assistant.pkservice.model;

public class SendUniversalPk {
	public int userid;
	public int pkgold;
}
