/*
 * Score request whose two scores are strings, unlike the long scores in the other Send classes.
 */
package com.belvitro.assistant.pkservice.model;

public class SendActiveScore {
	public String score;
	public String score2;

}
