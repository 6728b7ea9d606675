/*
 * Pairs a method key with a typed body. The encoding is fixed to UTF-8 and logging is on, since
 * neither field has a setter.
 */
package net.valtafen.yzmm.bean.req;

/**
 * One request: the key is the server method (the URL tail), reqData the JSON body.
 */
public class BaseReq<T> {
	private String key;
	private T reqData;
	private String encoding = "UTF-8";
	private boolean log = true;

	public BaseReq(String key, T reqData) {
		this.key = key;
		this.reqData = reqData;
	}

	public String getKey() {
		return key;
	}

	public T getReqData() {
		return reqData;
	}

	public String getEncoding() {
		return encoding;
	}

	public boolean isLog() {
		return log;
	}
}
