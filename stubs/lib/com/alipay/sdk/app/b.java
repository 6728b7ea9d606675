package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's pay task: no payment service here; every order comes back unpaid
 * (user cancelled). Only a test may set another answer.
 */
public class b {
	public static final String UNPAID = "resultStatus={6001};memo={};result={}";

	/** What a() answers; tests only. */
	public static String answer = UNPAID;

	public b(Activity activity) {
	}

	/** Pays the order: answers the result string "resultStatus={..};memo={..};result={..}". */
	public String a(String orderInfo, boolean showLoading) {
		// Ignores both arguments, where the real pay task submits the order to Alipay.
		return answer;
	}
}
