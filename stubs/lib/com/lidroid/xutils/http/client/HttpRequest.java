package com.lidroid.xutils.http.client;

/**
 * Holds the request methods HttpUtils.send takes.
 */
public class HttpRequest {
	public enum HttpMethod {
		/**
		 * Only POST; xUtils also lists GET, PUT and DELETE.
		 */
		POST
	}
}
