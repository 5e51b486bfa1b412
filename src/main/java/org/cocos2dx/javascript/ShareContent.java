/*
 * Holds a share payload's id, score, type and pkid; each setter returns this so calls can be
 * chained.
 */
package org.cocos2dx.javascript;

public class ShareContent {
	int id;
	long score;
	int type;
	long pkid;

	public ShareContent setId(int id) {
		this.id = id;
		return this;
	}

	public ShareContent setScore(long score) {
		this.score = score;
		return this;
	}

	public ShareContent setType(int type) {
		this.type = type;
		return this;
	}

	public ShareContent setPkId(long pkId) {
		pkid = pkId;
		return this;
	}
}
