/*
 * Checks the parenting home for a parent and a guest, and joining or leaving a circle from its
 * list and its own page. Membership is checked in the quanMembers table, and the home is expected
 * to reload its circles on a broadcast without being reopened.
 */
package net.valtafen.yzmm.parenting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.home.CircleActivity;
import net.valtafen.yzmm.activity.topic.QuanDetailActivity;
import net.valtafen.yzmm.activity.topic.QuanListActivity;

/** 育儿 home: today's topic, recommended special, my circles; joining a circle refreshes it. */
public class ParentingHomeTest extends AppTestCase {

	@Test
	public void parentSeesHomeAndJoinedCircleShowsUp() throws Exception {
		loginAs("13800000003");
		CircleActivity home = open(CircleActivity.class, null);
		settle(1500);
		assertTrue(texts(home).containsAll(java.util.Arrays.asList("今日话题", "推荐专辑", "3-4岁宝宝", "宝宝挑食怎么办")));
		assertTrue(texts(home).contains("周末带娃去哪儿"));

		click(home, "全部圈子");
		QuanListActivity list = (QuanListActivity) follow(home, 1500);
		// The 兴趣 tab lists circle 3 as its first row.
		click(list, "兴趣");
		ListView quans = (ListView) list.findViewById(R.id.listView);
		// getChildAt(0) is the first laid-out row, so the list must have been laid out before the
		// button is pressed.
		quans.getChildAt(0).findViewById(R.id.buttonEnterOrExit).performClick();
		settle(1500);
		assertNotNull(row("quanMembers", "quanId", 3, "accId", 3));
		// The same row's button now reads 退出, which shows the list refreshed its state after
		// joining.
		assertEquals("退出", ((android.widget.Button) quans.getChildAt(0).findViewById(R.id.buttonEnterOrExit)).getText().toString());
		// the home heard ACTION_QUAN_CHANGED and reloaded my circles
		assertTrue(texts(home).contains("亲子阅读"));
	}

	@Test
	public void guestSeesNoCirclesAndMustLogInToJoin() throws Exception {
		CircleActivity home = open(CircleActivity.class, null);
		settle(1500);
		assertTrue(texts(home).contains("您还没有加入圈子，马上去逛逛>"));
		click(home, "您还没有加入圈子，马上去逛逛>");
		Activity list = follow(home, 1500);
		((ListView) list.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.buttonEnterOrExit).performClick();
		settle(1500);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// The fixture's one membership row is still the only one, so the guest's tap stored
		// nothing.
		assertEquals(1, server.table("quanMembers").size());
	}

	@Test
	public void leavingACircleFromItsPage() throws Exception {
		loginAs("13800000003");
		QuanDetailActivity detail = open(QuanDetailActivity.class,
				new android.content.Intent().putExtra("quanId", 1L));
		settle(1500);
		assertTrue(texts(detail).contains("周末带娃去哪儿"));
		click(detail, "退出");
		settle(1000);
		assertEquals("退出圈子成功", ShadowToast.getTextOfLatestToast());
		assertNull(row("quanMembers", "quanId", 1, "accId", 3));
		// After leaving, the button reads 加入 again and the member row for circle 1 and account 3
		// is gone.
		assertTrue(texts(detail).contains("加入"));
	}
}
