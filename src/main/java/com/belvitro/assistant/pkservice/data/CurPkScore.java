/*
 * Mutable holder for the current PK count, highest score and a type, starting at 0, 0 and 1.
 */
package com.belvitro.assistant.pkservice.data;

/**
 * 当前对战信息
 */
public class CurPkScore{
	//当前对战，分数
	private int nCurPkCount = 0;		//对战次数
	private long nMaxScore = 0;		//最高分数
	
	/**
	 * Starts at 1 until setType changes it.
	 */
	private int type=1;

	public int getnCurPkCount() {
		return nCurPkCount;
	}

	public void setnCurPkCount(int nCurPkCount) {
		this.nCurPkCount = nCurPkCount;
	}

	public long getnMaxScore() {
		return nMaxScore;
	}

	public void setnMaxScore(long nMaxScore) {
		this.nMaxScore = nMaxScore;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
