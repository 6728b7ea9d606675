package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: the handler of one key.
 * It reads the request from r and puts the key's fields into out (respCode/respMsg are set
 * around it); for an error answer it throws r.fail(...).
 */
public abstract class Handler {

	public abstract void handle(Req r, JSONObject out) throws Exception;

	/** Keys a guest may send (no sid needed, an unknown sid is ignored). */
	public boolean open() {
		return false;
	}

	/** Base of the open keys (splash, update check, login, SMS code...). */
	public abstract static class Open extends Handler {
		@Override
		public boolean open() {
			return true;
		}
	}
}
