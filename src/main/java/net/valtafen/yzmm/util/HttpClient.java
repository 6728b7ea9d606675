/*
 * Sends one HTTP request per call with 15-second connect and read timeouts and returns the reply
 * body decoded with the given charset. A non-200 status or any exception is logged and yields
 * null, and a connection, once opened, is disconnected in every case.
 */
package net.valtafen.yzmm.util;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 接口请求：以JSON提交并返回应答正文；网络异常或应答不是200时返回null
 */
public class HttpClient {
	private static final int TIMEOUT = 15000;

	Context context;

	public HttpClient(Context context) {
		this.context = context;
	}

	public String post(String body, String url, String encoding, boolean log) {
		// Turns a null body into "", so post always sends a POST, even an empty one.
		return request(body == null ? "" : body, url, encoding, log);
	}

	/**
	 * body为null时GET，否则POST
	 */
	public String request(String body, String url, String encoding, boolean log) {
		// A null encoding means UTF-8, which is then used both to encode the body and to decode
		// the reply.
		if (encoding == null) {
			encoding = "UTF-8";
		}
		HttpURLConnection conn = null;
		try {
			if (log) {
				YzmmAppUtils.logNetwork("请求:" + url + "\n" + body);
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn instanceof HttpsURLConnection) {
				((HttpsURLConnection) conn).setHostnameVerifier(new TrustAllHostnameVerifier(this));
			}
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(false);
			// With a null body no method is set, so the request stays a GET and nothing is
			// written.
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes(encoding));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				YzmmAppUtils.logNetwork("应答码:" + conn.getResponseCode() + " " + url);
				return null;
			}
			InputStream in = conn.getInputStream();
			String reply = new String(StringUtils.readStream(in), encoding);
			if (log) {
				YzmmAppUtils.logNetwork("应答:" + reply);
			}
			return reply;
		} catch (Exception e) {
			YzmmAppUtils.logNetwork("网络异常:" + url + " " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
