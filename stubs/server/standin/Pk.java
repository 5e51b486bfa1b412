// Part of the stand-ins for the maker's servers (see PkServer and GameApi): one PK, with one
// Challenge per player who takes it on. GameApi keeps every PK (the seeded ones and those the PK
// socket stand-in makes and settles) and its PK lists (getMyPk, getPkDetail, getFriendPk,
// getFinishPk) read them. Stakes are already off the players' gold while a PK runs.
package standin;

import java.util.ArrayList;
import java.util.List;

public class Pk {
    /** pkType: an open arena in the game's PK pool, a challenge to chosen friends, a fast PK of two waiting players. */
    public static final int UNIVERSAL = 0, FRIEND = 1, FAST = 2;
    /** state: CREATED until the sponsor's score is in; then the app's PkState ACCEPTABLE, PLAYING, FINISHED. */
    public static final int CREATED = 0, OPEN = 1, PLAYING = 2, FINISHED = 3;

    public final long id;
    public final int gameId;
    public final int type;
    /** Who sent it (for a fast PK: the player who waited first). */
    public final Account sponsor;
    /** Gold each side puts in per challenge; the pool of a challenge is twice this. */
    public final long stake;
    public final long createTime;
    /** When an open PK ends and the sponsor's remaining stake goes back (server seconds). */
    public final long endTime;
    /** The sponsor's score; -1 until it is in. */
    public long score = -1;
    public int state = CREATED;
    /** Challengers beaten by the sponsor, challengers who won, draws, friends who refused. */
    public int loseCount, winCount, drawCount, rejectCount;
    /** Gold the sponsor has won from this PK. */
    public long winGold;
    public final List<Challenge> challenges = new ArrayList<Challenge>();

    Pk(long id, int gameId, int type, Account sponsor, long stake, long createTime, long endTime) {
        this.id = id;
        this.gameId = gameId;
        this.type = type;
        this.sponsor = sponsor;
        this.stake = stake;
        this.createTime = createTime;
        this.endTime = endTime;
    }

    /** What the PK says to its challengers: the sponsor's motto, or a default. */
    static String declaration(Account who) {
        return who.sign == null || who.sign.isEmpty() ? "来挑战我吧！" : who.sign;
    }

    /** The challenge of player (the latest one), or null. */
    public Challenge challenge(Account player) {
        for (int k = challenges.size() - 1; k >= 0; k--) {
            if (challenges.get(k).player == player) {
                return challenges.get(k);
            }
        }
        return null;
    }

    /** One player's part in a PK (GameApi gives its state to the app as GetPkDetail.pkState). */
    public static class Challenge {
        public static final int INVITED = 0, ACCEPTED = 2, REFUSED = 3, DONE = 4;
        /** result, seen from this player: won, lost, draw (0 while open). */
        public static final int WON = 1, LOST = 2, DRAW = 3;

        public final long id;
        public final Account player;
        public final long createTime;
        public int state;
        /** The player's submitted score; -1 until it is in. */
        public long score = -1;
        public int result;
        /** When the play was accepted and by when its score must be in (server seconds). */
        public long acceptTime, deadline;
        public long finishTime;

        Challenge(long id, Account player, int state, long createTime) {
            this.id = id;
            this.player = player;
            this.state = state;
            this.createTime = createTime;
        }
    }
}
