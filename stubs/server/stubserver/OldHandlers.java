package stubserver;

import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: keys of older screens.
 */
public class OldHandlers {

	public static void register(Map<String, Handler> map) {
	}
}
