package com.belvitro.assistant.pkservice.data;

/**
 * Immutable pair of chair numbers with a state.
 */
public final class ChairPair {
	private final int userAChair, userBChair;
	private final int state;

	public ChairPair(int userAChair, int userBChair, int state) {
		this.userAChair = userAChair;
		this.userBChair = userBChair;
		this.state = state;
	}

	public int getUserAChair() {
		return this.userAChair;
	}

	public int getUserBChair() {
		return this.userBChair;
	}

	public int getState() {
		return this.state;
	}

	@Override
	public String toString() {
		return "The two players are: " + userAChair + " ;" + userBChair
				+ " ;state = " + state;
	}

	@Override
	public int hashCode() {
		int result = 17;
		// A sum ignores order, so swapped pairs hash the same: (3,5) and (5,3) both give 17 + 8 *
		// 37 = 313.
		result += (userAChair + userBChair) * 37;
		return result;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (null != o && o instanceof ChairPair) {
			ChairPair tmpPair = (ChairPair) o;
			// The chairs match in either order, and state is not compared, so pairs that differ
			// only in state are equal.
			if ((tmpPair.userAChair == userAChair && tmpPair.userBChair == userBChair)
					|| (tmpPair.userAChair == userBChair && tmpPair.userBChair == userAChair)) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}
}
