/*
 * Stand-in for the WeChat SDK's BaseResp (old com.tencent.mm.sdk package): the answer WeChat gives
 * to a request. errCode 0 means done; the stand-in only ever answers ERR_USER_CANCEL.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	/** The request was not carried out: the user did not pay. */
	public static final int ERR_USER_CANCEL = -2;

	public int errCode;

	public BaseResp(int errCode) {
		this.errCode = errCode;
	}
}
