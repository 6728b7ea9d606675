package net.valtafen.yzmm.watch;

import android.app.Activity;
import android.content.Intent;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.activity.map.*;
import net.valtafen.yzmm.activity.video.*;
import net.valtafen.yzmm.activity.video.y.*;
import net.valtafen.yzmm.bean.resp.QueryWatchResp;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ExploreTest extends WatchTestCase {
	Activity show(Class c, Intent i) throws Exception {
		if (i == null) i = new Intent(RuntimeEnvironment.getApplication(), c);
		Activity a = open(c, i);
		settle(1500);
		System.out.println("== " + c.getSimpleName() + " " + texts(a) + " toast=" + ShadowToast.getTextOfLatestToast());
		return a;
	}

	@Test
	public void watch() throws Exception {
		System.setProperty("stubserver.log", "true");
		loginAs("13800000003");
		bindRing();
		JSONObject b = new JSONObject();
		b.put("sid", YzmmAppUtils.cachedTicket);
		b.put("userId", YzmmAppUtils.cachedSession);
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/gardenapp/garden/queryWatch").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(b.toJSONString().getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		QueryWatchResp w = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"), QueryWatchResp.class);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WatchMoreActivity.class);
		i.putExtra(WatchMoreActivity.EXTRA_WATCH_INFO, w);
		show(WatchMoreActivity.class, i);
		show(WatchFeeActivity.class, null);
		show(ElectronicFenceListActivity.class, null);
		show(ElectronicFenceEditActivity.class, null);
		show(HistroyLocationActivity.class, null);
		show(ModeSetupActivity.class, null);
		show(ParentNumSetupActivity.class, null);
		show(StepCountActivity.class, null);
		Intent v = new Intent(RuntimeEnvironment.getApplication(), ClassVideoListActivity.class);
		v.putExtra("INTENT_VIDEO_USER_TYPE", "VIDEO_USER_TYPE_PARENT");
		show(ClassVideoListActivity.class, v);
	}

	@Test
	public void video() throws Exception {
		System.setProperty("stubserver.log", "true");
		loginAs("13800000001");
		Intent v = new Intent(RuntimeEnvironment.getApplication(), ClassVideoListActivity.class);
		v.putExtra("INTENT_VIDEO_USER_TYPE", "VIDEO_USER_TYPE_SCHOOLMASTER");
		show(ClassVideoListActivity.class, v);
		show(VideoParentStsListActivity.class, null);
	}
}
