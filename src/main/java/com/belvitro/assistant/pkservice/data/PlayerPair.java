package com.belvitro.assistant.pkservice.data;

/**
 * Immutable pair of user ids with a state, where equality depends on both order and state.
 */
public final class PlayerPair {
	private final int userAId, userBId;
	private final int state;

	public PlayerPair(int userAId, int userBId, int state) {
		this.userAId = userAId;
		this.userBId = userBId;
		this.state = state;
	}

	public int getUserAId() {
		return this.userAId;
	}
	
	public int getUserBId(){
		return this.userBId;
	}
	
	public int getState(){
		return this.state;
	}

	@Override
	public String toString() {
		return "The two players are: " + userAId + " ;" + userBId + " ;state = " + state;
	}

	@Override
	public int hashCode() {
		int result = 17;
		// Uses the id sum, ignoring order and state, so any two pairs that are equal also get the
		// same hash.
		result += (userAId + userBId) * 37;
		return result;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (null != o && o instanceof PlayerPair) {
			PlayerPair tmpPair = (PlayerPair) o;
			// In the same order the states must be equal. When the ids are swapped, the two states
			// must sum to 0 or 3, for example (7,9,1) equals (9,7,2).
			if ((tmpPair.userAId == userAId && tmpPair.userBId == userBId && tmpPair.state == state)
					|| (tmpPair.userAId == userBId && tmpPair.userBId == userAId 
							&& (tmpPair.state + state == 0 || tmpPair.state + state == 3))) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}
}
