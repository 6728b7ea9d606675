package stubserver;

import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: keys of mall, VIP, coins, auctions (unpaid unless a test marks it paid).
 */
public class MallHandlers {

	public static void register(Map<String, Handler> map) {
	}
}
