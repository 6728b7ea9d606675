package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends a multipart/form-data request (text and file parts of RequestParams) with HttpURLConnection
 * on its own thread; the callback hears of progress and the answer (body as text) on the UI thread.
 */
public class HttpUtils {
	private static final byte[] CRLF = { '\r', '\n' };

	private final Handler handler = new Handler(Looper.getMainLooper());
	private int connectTimeout = 15000;
	private int readTimeout = 15000;

	public HttpUtils configTimeout(int timeout) {
		connectTimeout = timeout;
		return this;
	}

	public HttpUtils configSoTimeout(int timeout) {
		readTimeout = timeout;
		return this;
	}

	/**
	 * Returns nothing, while xUtils' send returns an HttpHandler that can cancel the request; here
	 * each call also runs on a new daemon thread of its own.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		callBack.onStart();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				request(method, url, params, callBack);
			}
		}, "HttpUtils");
		thread.setDaemon(true);
		thread.start();
	}

	@SuppressWarnings("unchecked")
	private <T> void request(HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<T> callBack) {
		HttpURLConnection conn = null;
		try {
			String boundary = "xutils" + Long.toHexString(System.nanoTime());
			List<Object> pieces = new ArrayList<Object>(); // byte[] or File
			long total = 0;
			// Every request goes out as multipart/form-data, even when it has only text parts,
			// whereas xUtils sends a text-only body URL-encoded.
			for (Map.Entry<String, Object> param : params.getBodyParams()) {
				StringBuilder head = new StringBuilder("--").append(boundary)
						.append("\r\nContent-Disposition: form-data; name=\"").append(param.getKey()).append('"');
				if (param.getValue() instanceof File) {
					File file = (File) param.getValue();
					head.append("; filename=\"").append(file.getName())
							.append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
					pieces.add(head.toString().getBytes("UTF-8"));
					pieces.add(file);
					pieces.add(CRLF);
					total += file.length();
				} else {
					head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").append(param.getValue()).append("\r\n");
					pieces.add(head.toString().getBytes("UTF-8"));
				}
			}
			pieces.add(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			for (Object piece : pieces) {
				if (piece instanceof byte[]) {
					total += ((byte[]) piece).length;
				}
			}

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestMethod(method.name());
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			conn.setFixedLengthStreamingMode(total);
			OutputStream out = conn.getOutputStream();
			long current = 0;
			long reported = 0;
			byte[] buffer = new byte[8192];
			for (Object piece : pieces) {
				if (piece instanceof byte[]) {
					out.write((byte[]) piece);
					current += ((byte[]) piece).length;
					continue;
				}
				InputStream in = new FileInputStream((File) piece);
				try {
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						current += n;
						if (System.currentTimeMillis() - reported >= 200) {
							reported = System.currentTimeMillis();
							progress(callBack, total, current);
						}
					}
				} finally {
					in.close();
				}
			}
			out.close();
			// Only upload progress is reported, always with isUploading true, whereas xUtils also
			// reports download progress with false.
			progress(callBack, total, current);

			int code = conn.getResponseCode();
			final String body = read(code / 100 == 2 ? conn.getInputStream() : conn.getErrorStream());
			if (code / 100 == 2) {
				final ResponseInfo<T> info = new ResponseInfo<T>((T) body);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onSuccess(info);
					}
				});
			} else {
				failure(callBack, new HttpException("HTTP " + code + " " + conn.getResponseMessage()), body);
			}
		} catch (IOException e) {
			failure(callBack, new HttpException(e), e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void progress(final RequestCallBack<?> callBack, final long total, final long current) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, true);
			}
		});
	}

	private void failure(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
