package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the WeChat SDK: the command types of requests and answers (no WeChat here).
 */
public final class ConstantsAPI {
	public static final int COMMAND_PAY_BY_WX = 5;

	private ConstantsAPI() {
	}
}
