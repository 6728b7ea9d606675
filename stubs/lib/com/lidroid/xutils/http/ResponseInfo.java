package com.lidroid.xutils.http;

/**
 * The answer of a successful request: its body.
 */
public class ResponseInfo<T> {
	/**
	 * Body only; xUtils adds status and headers.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
