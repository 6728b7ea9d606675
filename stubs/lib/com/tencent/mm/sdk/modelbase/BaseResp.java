package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK: WeChat's answer to a request (no WeChat here).
 */
public abstract class BaseResp {
	public interface ErrCode {
		/**
		 * Only this code; the SDK also names ERR_OK (0) and others.
		 */
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;

	public abstract int getType();
}
