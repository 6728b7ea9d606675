/*
 * Covers the parent's growth home screen. The header shows the child's measures and the timeline
 * shows its records. Deleting a timeline entry from the list screen also removes the height it
 * carried. A parent with no child must add one first; the new child is linked to the logged-in
 * user.
 */
package net.valtafen.yzmm.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.baby.AddBabyActivity;
import net.valtafen.yzmm.activity.childlife.LifeTraceListActivity;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** 成长 tab of a parent: the child's header and timeline; a parent without child adds one first. */
public class GrowthHomeTest extends GrowthTestCase {

	@Test
	public void parentSeesChildAndTimelineAndDeletesARecord() throws Exception {
		loginAs("13800000003");
		Activity home = openHome();
		// These texts come from the seeded child: its name, height, weight, count and the three
		// newest timeline entries.
		List<String> texts = texts(home);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("王小明", "106", "17.2", "3",
				"宝宝长到106cm了", "今天在幼儿园画了一幅画", "第一次自己穿鞋")));
		home.findViewById(R.id.viewGrowthCount).performClick();
		Activity list = follow(home, 1500);
		assertTrue(list.toString(), list instanceof LifeTraceListActivity);
		// Deletion is offered only through a long press on the entry's text, followed by a confirm
		// button.
		longClickText(list.getWindow().getDecorView(), "宝宝长到106cm了");
		settle(300);
		click(list, "确定删除");
		settle(1000);
		assertFalse(texts(list).contains("宝宝长到106cm了"));
		// the height of that record goes with it
		assertEquals(2, server.table("lifeTraces").size());
		assertEquals(2, server.table("childHeights").size());
	}

	@Test
	public void parentWithoutChildAddsOne() throws Exception {
		loginAs("13800000009");
		Activity home = openHome();
		click(home, "添加宝宝");
		Activity add = follow(home, 500);
		assertTrue(add instanceof AddBabyActivity);
		click(add, "提交");
		// Submitting with an empty name stops on the client with a toast.
		assertEquals("宝宝姓名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.editTextBabyName)).setText("小红");
		click(add, "女");
		click(add, "提交");
		settle(1000);
		// The home screen must refresh on return, showing the new child and the empty-timeline
		// text.
		back(home, add);
		assertTrue(texts(home).toString(), texts(home).containsAll(java.util.Arrays.asList("小红", "还没有成长记录")));
		JSONObject child = server.table("children").get(server.table("children").size() - 1);
		assertEquals("小红", child.get("childName"));
		// Choosing the second sex button stores 2.
		assertEquals(2, child.get("sex"));
		JSONObject user = server.table("users").get(server.table("users").size() - 1);
		assertEquals(child.get("id"), user.get("childId"));
		// The last user row is the logged-in parent, and the app keeps its id as a string, hence
		// toString.
		assertEquals(user.get("id").toString(), YzmmAppUtils.userId);
	}
}
