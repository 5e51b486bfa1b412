/*
 * Throttles anti-cheating score reports to the PK client, tagging each report with the pk id from
 * setPkid; reset zeroes the counter and the id before the next match.
 */
package com.belvitro.assistant.pkservice;

import com.belvitro.assistant.util.LogUtil;

public class AntiCheatingHelper {
	private PkClient client;

	private int count;

	private long pkid;

	public AntiCheatingHelper(PkClient client) {
		this.client = client;
	}

	/**
	 * 负分总是发送；否则第一次发，之后每隔5次发.
	 * 
	 * @param currentScore
	 */
	public void sendScore(long currentScore) {
		// Negative scores are sent on every call and do not advance the counter.
		if (currentScore < 0) {
			client.sendAntiCheating(pkid, currentScore);
			LogUtil.debug("AnticheatingHelper", "count: " + count + " ;currentScore: " + currentScore);
		} else {
			count++;
			if (count == 1) {
				client.sendAntiCheating(pkid, currentScore);
				LogUtil.debug("AnticheatingHelper", "count: " + count + " ;currentScore: " + currentScore);
			}
			// Sends again at count 5, 10, 15 and so on; since 1 is never a multiple of 5, one call
			// sends at most once.
			if (count % 5 == 0) {
				client.sendAntiCheating(pkid, currentScore);
				LogUtil.debug("AnticheatingHelper", "count: " + count + " ;currentScore: " + currentScore);
			}
		}

	}

	public void reset() {
		count = 0;
		pkid = 0;
	}

	public void setPkid(long pkid) {
		this.pkid = pkid;
	}
}
