package com.alipay.sdk.pay.demo;

/**
 * Stand-in for the Alipay demo's pay result: splits "resultStatus={..};memo={..};result={..}".
 */
public class d {
	private final String resultStatus;
	private final String result;

	public d(String raw) {
		resultStatus = value(raw, "resultStatus");
		result = value(raw, "result");
	}

	/** resultStatus ("9000" paid, "8000" being confirmed). */
	public String a() {
		return resultStatus;
	}

	public String b() {
		return result;
	}

	private static String value(String raw, String key) {
		if (raw == null) {
			return null;
		}
		int start = raw.indexOf(key + "={");
		if (start < 0) {
			return null;
		}
		start += key.length() + 2;
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf('}');
		}
		return end >= start ? raw.substring(start, end) : null;
	}
}
