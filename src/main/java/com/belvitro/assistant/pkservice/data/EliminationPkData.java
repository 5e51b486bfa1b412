package com.belvitro.assistant.pkservice.data;

/**
 * One elimination round's result as the result popup shows it: both scores, the opponent, the
 * round number and the round's state (1 and 2 pick the popup's style).
 */
public class EliminationPkData {
	private long myScore;
	private long playerScore;
	private String playerName;
	private String playerHeadUrl;
	private int state;
	private int round;

	public long getMyScore() {
		return myScore;
	}

	public void setMyScore(long myScore) {
		this.myScore = myScore;
	}

	public long getPlayerScore() {
		return playerScore;
	}

	public void setPlayerScore(long playerScore) {
		this.playerScore = playerScore;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getPlayerHeadUrl() {
		return playerHeadUrl;
	}

	public void setPlayerHeadUrl(String playerHeadUrl) {
		this.playerHeadUrl = playerHeadUrl;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getRound() {
		return round;
	}

	public void setRound(int round) {
		this.round = round;
	}
}
