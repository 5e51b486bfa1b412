/*
 * A serializable MessageBase with source, image and creation time, an infoState starting at 0, and
 * a vote flag and vote id.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

public class GameNewsMessage extends MessageBase implements Serializable
{
	private static final long serialVersionUID = 1564486039792191849L;
	public GameNewsMessage() {
		infoState = 0; // 默认为0
	}	
	public String geFrom;	
	public String showImg;
	public long createTime;
	public int infoState;
	public int isVote;
	public int voteId;
}
