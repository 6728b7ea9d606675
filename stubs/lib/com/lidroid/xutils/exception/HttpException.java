package com.lidroid.xutils.exception;

/**
 * A request of HttpUtils failed (no connection, or an HTTP error status).
 */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps no exception code, unlike xUtils.
	 */
	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
