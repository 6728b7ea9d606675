package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK: the link to the WeChat app (no WeChat here).
 */
public interface IWXAPI {
	/**
	 * The SDK's IWXAPI has more, such as isWXAppInstalled.
	 */
	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	/** Hands the answer WeChat started the callback screen with to the handler; false when there is none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
