/*
 * Covers locating a child on the map through a smart ring. With no ring bound, the map screen
 * offers binding, and the bind screen refuses an empty or unknown number. After a valid ring is
 * bound, the map shows one marker at the ring's stored position. When the stub server's ring row
 * moves, a freshly opened map shows the new position.
 */
package net.valtafen.yzmm.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.map.BabyLocationActivity;
import net.valtafen.yzmm.activity.map.BindRingActivity;

/** A parent locates the child by its smart ring, binding one first; the map follows the ring. */
public class LocateChildTest extends GrowthTestCase {

	@Test
	public void parentBindsARingThenSeesTheChildOnTheMap() throws Exception {
		loginAs("13800000003");
		Activity map = module("宝贝位置");
		assertTrue(map instanceof BabyLocationActivity);
		assertTrue(texts(map).toString(), texts(map).contains("检测到您的孩子还没有绑定智能手环，是否去绑定？"));
		click(map, "去绑定");
		Activity bind = follow(map, 500);
		assertTrue(bind instanceof BindRingActivity);
		click(bind, "确定");
		// An empty number is refused by the client before any request.
		assertEquals("智能手环号码不能为空", ShadowToast.getTextOfLatestToast());
		EditText number = (EditText) bind.findViewById(R.id.edittextRingNum);
		number.setText("123456");
		click(bind, "确定");
		settle(1000);
		// A number with no matching ring row is refused by the server, which is why this check
		// waits for settle.
		assertEquals("智能手环号码不存在", ShadowToast.getTextOfLatestToast());
		number.setText("860001");
		click(bind, "确定");
		settle(1000);
		back(map, bind);
		// Binding stores the ring as a device of type "3".
		assertEquals("3", last("devices").get("deviceType"));
		assertEquals(1, ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
		assertMarkerAt(map, 39.908722, 116.397496);
		// the ring moves: the map shows its new place
		JSONObject ring = row("ringDevices", "deviceNo", "860001");
		ring.put("latitude", "31.230416");
		ring.put("longitude", "121.473701");
		// The ring row is edited in place, so a newly opened map module is enough to show the
		// moved marker.
		assertMarkerAt(module("宝贝位置"), 31.230416, 121.473701);
	}

	private void assertMarkerAt(Activity map, double latitude, double longitude) {
		// Only the first marker is read; the earlier size check makes it the only one.
		LatLng at = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0).getPosition();
		// A tolerance of 1e-6 degrees absorbs float conversion of the stored coordinate strings.
		assertEquals(latitude, at.latitude, 1e-6);
		assertEquals(longitude, at.longitude, 1e-6);
	}
}
