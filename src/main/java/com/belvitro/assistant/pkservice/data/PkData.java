/*
 * Immutable snapshot of one PK round: play counts, scores, bet amounts, the names and head urls of
 * both sides, and whether the round was sent. It is built only through the nested Builder. The
 * Builder takes the two counts and both of the user's own scores in its constructor, and every
 * other field starts at a default that chained setters can replace before build.
 */
package com.belvitro.assistant.pkservice.data;

import com.belvitro.assistant.model.MyUserInfo;

public class PkData {
	private int playCount;
	private int maxPlayCount;
	private int gameType;
	private long myscore;
	private long myhighestScore;
	private long playerscore;
	private int betNumber1;
	private int betNumber2;
	private int betNumber3;
	private int maxBetNumber;
	private String myName;
	private String myHeadUrl;
	private String playerName;
	private String playerHeadUrl;
	private boolean isSendPk;

	public int getPlayCount() {
		return playCount;
	}

	public int getMaxPlayCount() {
		return maxPlayCount;
	}

	public int getGameType() {
		return gameType;
	}

	public long getMyscore() {
		return myscore;
	}

	public long getMyhighestScore() {
		return myhighestScore;
	}

	public long getPlayerscore() {
		return playerscore;
	}

	public int getBetNumber1() {
		return betNumber1;
	}

	public int getBetNumber2() {
		return betNumber2;
	}

	public int getBetNumber3() {
		return betNumber3;
	}

	public int getMaxBetNumber() {
		return maxBetNumber;
	}

	public String getMyName() {
		return myName;
	}

	public String getMyHeadUrl() {
		return myHeadUrl;
	}

	public String getPlayerName() {
		return playerName;
	}

	public String getPlayerHeadUrl() {
		return playerHeadUrl;
	}

	public boolean isSendPk() {
		return isSendPk;
	}

	/**
	 * Private, so the Builder is the only way to create a PkData. Each field is copied here, so
	 * changing the builder after build does not alter this instance.
	 */
	private PkData(Builder builder) {
		playCount = builder.playCount;
		maxPlayCount = builder.maxPlayCount;
		gameType = builder.gameType;
		myscore = builder.myscore;
		myhighestScore = builder.myhighestScore;
		playerscore = builder.playerscore;
		betNumber1 = builder.betNumber1;
		betNumber2 = builder.betNumber2;
		betNumber3 = builder.betNumber3;
		maxBetNumber = builder.maxBetNumber;
		myName = builder.myName;
		myHeadUrl = builder.myHeadUrl;
		playerName = builder.playerName;
		playerHeadUrl = builder.playerHeadUrl;
		isSendPk = builder.isSendPk;
	}

	public static class Builder {
		int playCount = 0;
		int maxPlayCount = 0;
		/**
		 * Defaults to 3000 unless setGameType changes it.
		 */
		int gameType = 3000;
		long myscore = 0L;
		long myhighestScore = 0L;
		long playerscore = 0L;
		/**
		 * Bet amounts default to 100, 200 and 300, and maxBetNumber defaults to 100. For example,
		 * new Builder(1, 3, 500L, 800L).build() keeps those bets and sets playCount 1,
		 * maxPlayCount 3, myscore 500 and myhighestScore 800.
		 */
		int betNumber1 = 100;
		int betNumber2 = 200;
		int betNumber3 = 300;
		int maxBetNumber = 100;
		/**
		 * Read from the current user when the builder is created, so MyUserInfo._currentUser and
		 * its data must be non-null by then.
		 */
		String myName = MyUserInfo._currentUser.data.nickname;
		String myHeadUrl = MyUserInfo._currentUser.data.icon;
		String playerName = "";
		String playerHeadUrl = "";
		/**
		 * True by default; the sendPk method, not a setter, changes it.
		 */
		boolean isSendPk = true;

		public Builder(int playCount, int maxPlayCount, long myscore,
				long myhighestScore) {
			this.playCount = playCount;
			this.maxPlayCount = maxPlayCount;
			this.myscore = myscore;
			this.myhighestScore = myhighestScore;
		}

		public Builder setMaxBetNumber(int maxBetNumber) {
			this.maxBetNumber = maxBetNumber;
			return this;
		}

		public Builder setGameType(int gameType) {
			this.gameType = gameType;
			return this;
		}

		public Builder setPlayerScore(long playerScore) {
			this.playerscore = playerScore;
			return this;
		}

		public Builder setBetNumber1(int betNumber) {
			this.betNumber1 = betNumber;
			return this;
		}

		public Builder setBetNumber2(int betNumber) {
			this.betNumber2 = betNumber;
			return this;
		}

		public Builder setBetNumber3(int betNumber) {
			this.betNumber3 = betNumber;
			return this;
		}

		public Builder setMyName(String name) {
			this.myName = name;
			return this;
		}

		public Builder setMyHeadUrl(String url) {
			this.myHeadUrl = url;
			return this;
		}

		public Builder setPlayerName(String name) {
			this.playerName = name;
			return this;
		}

		public Builder setPlayerHeadUrl(String url) {
			this.playerHeadUrl = url;
			return this;
		}

		public Builder sendPk(boolean isSendPk) {
			this.isSendPk = isSendPk;
			return this;
		}

		public PkData build() {
			return new PkData(this);
		}
	}

}
