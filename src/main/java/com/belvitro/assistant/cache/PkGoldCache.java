/*
 * Eagerly created singleton that keeps PK gold, win count and two flags in volatile fields, so
 * values written by the request callback are visible to other threads. loadPkGolds posts a
 * request; on a response whose success is non-zero it stores the win count and PK gold, copies
 * gold, gift voucher and PK gift onto the current user, saves the user and broadcasts a reload.
 * The gold-cache and guide flags are set and cleared only by callers.
 */
package com.belvitro.assistant.cache;

import com.belvitro.assistant.model.GetShowPkGold;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostshowPkGold;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.UserInfoReceiver;

public class PkGoldCache {

	private static PkGoldCache instance = new PkGoldCache();

	private PkGoldCache() {
	}

	public static PkGoldCache getInstance() {
		return instance;
	}

	private volatile int pkGold;

	private volatile int winCount;

	public void loadPkGolds() {
		PostshowPkGold pspg = new PostshowPkGold();
		pspg.PostData(new GetShowPkGold(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String erro) {
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase Protocol) {
				GetShowPkGold spg = (GetShowPkGold) Protocol;
				// A success of 0 leaves the cache and the user unchanged.
				if (spg.success != 0) {
					winCount = spg.data.winCount;
					pkGold = spg.data.pkGold;
					((MyUserInfo) MyUserInfo._currentUser).gold = spg.gold;
					MyUserInfo._currentUser.giftVoucher = spg.giftVoucher;
					MyUserInfo._currentUser.pkGift = spg.pkGift;
					MyUserInfo._currentUser.SaveToPerference();
					UserInfoReceiver.sendReload();
					LogUtil.error(
							"Local_cache",
							"LocalUserInfoCache---------- loadPkGolds & sendBroadCast. pkGolds:"
									+ pkGold);
				}
			}
		});
	}

	private volatile boolean goldCacheValid;

	/**
	 * loadPkGolds never touches this flag; callers mark it valid and invalid themselves.
	 */
	public void invalidateGoldCache() {
		goldCacheValid = false;
	}

	public boolean isGoldCacheValid() {
		return goldCacheValid;
	}

	public void markGoldCacheValid() {
		goldCacheValid = true;
	}

	public void resetWinCount() {
		this.winCount = 0;
	}

	public int getWinCount() {
		return winCount;
	}

	public int getPkGold() {
		return pkGold;
	}

	public void resetPkGold() {
		this.pkGold = 0;
	}
	
	private volatile boolean guideInterrupted;
	
	public void setGuideInterrupted() {
		guideInterrupted = true;
	}
	
	public boolean isGuideInterrupted() {
		// Logs every read of the flag.
		LogUtil.debug("Guide", "getGuideInterrupted: " + guideInterrupted);
		return guideInterrupted;
	}
	
	public void clearGuideInterrupted() {
		guideInterrupted = false;
	}
}
