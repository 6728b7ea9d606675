package net.valtafen.yzmm.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.maps.MapView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.map.BabyLocationActivity;
import net.valtafen.yzmm.activity.map.BindRingActivity;

/** A parent locates the child by its smart ring, binding one first. */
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
		assertEquals("智能手环号码不能为空", ShadowToast.getTextOfLatestToast());
		EditText number = (EditText) bind.findViewById(R.id.edittextRingNum);
		number.setText("123456");
		click(bind, "确定");
		settle(1000);
		assertEquals("智能手环号码不存在", ShadowToast.getTextOfLatestToast());
		number.setText("860001");
		click(bind, "确定");
		settle(1000);
		back(map, bind);
		assertEquals("3", last("devices").get("deviceType"));
		assertEquals(1, ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
	}
}
