/*
 * Gives the watch and camera tests two helpers. bindRing adds the devices row that links child 1
 * to ring 860001. call posts the key with an empty JSON body and hands the answer, as a string, to
 * the app's ResponseParser with the same key.
 */
package net.valtafen.yzmm.watch;

import com.alibaba.fastjson.JSONObject;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.bean.parse.ResponseParser;
import net.valtafen.yzmm.bean.resp.BaseResp;

/** Base of the watch and camera tests: the child's ring, the server's answers read by the app's parser. */
public abstract class WatchTestCase extends AppTestCase {

	/** The parent's child (王小明) wears ring 860001, as BindRingActivity binds it. */
	protected void bindRing() {
		JSONObject d = new JSONObject();
		d.put("id", 90);
		d.put("childId", 1);
		d.put("deviceNo", "860001");
		d.put("deviceType", "3");
		server.table("devices").add(d);
	}

	/** The answer to one call with the app's session, read by the app's parser. */
	protected BaseResp call(String key) throws Exception {
		return ResponseParser.parser(key, post(key, new JSONObject()).toJSONString());
	}
}
