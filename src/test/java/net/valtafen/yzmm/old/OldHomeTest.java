/*
 * Drives the older parent home, guest home, cookbook entry and settings screens against the test
 * server, logging in as different fixture accounts before each part. Each check follows the same
 * order: open a screen, settle so its background loads land, then read its visible strings or
 * views and the server rows it wrote. A screen is closed with destroy before the same screen is
 * opened again, so its threads stop first.
 */
package net.valtafen.yzmm.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.acc.GuestHomeActivity;
import net.valtafen.yzmm.activity.base.LoginActivity;
import net.valtafen.yzmm.activity.listener.AddCookBookActivity;
import net.valtafen.yzmm.activity.listener.CookBookActivity;
import net.valtafen.yzmm.activity.listener.CookBookActivity1;
import net.valtafen.yzmm.activity.listener.HomeActivity;
import net.valtafen.yzmm.activity.listener.SettingActivity;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * The older home screens (the module list before the grid, the guest home) and the older cookbook
 * entry and settings screens, which nothing in the app starts any more.
 */
public class OldHomeTest extends OldTestCase {

	@Test
	public void parentHomeListsTheModulesWithTheirNews() throws Exception {
		loginAs("13800000003");
		Activity home = open(HomeActivity.class, new Intent());
		settle(1500);
		assertTrue(texts(home).containsAll(java.util.Arrays.asList("家园联系册", "亲子作业", "营养食谱", "宝宝在哪儿")));
		// the class's homework is new for the parent, today's cookbook is not entered
		View homework = (View) find(home, "亲子作业").getParent();
		assertEquals(View.VISIBLE, homework.findViewById(R.id.viewIsNew).getVisibility());
		View cookbook = (View) find(home, "营养食谱").getParent();
		assertEquals(View.GONE, cookbook.findViewById(R.id.viewIsNew).getVisibility());
		click(home, "营养食谱");
		// A click only records the start request in the shadow, so getNextStartedActivity tells
		// which screen the cookbook module leads to.
		assertEquals(CookBookActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		destroy(home);
		// a school without the modules that carry news: the saved list opens without them
		server.table("homeModules").get(2).put("homeModule", "5|10");
		// The screen is opened and closed once, without waiting, before the open that is checked.
		// The checked open therefore starts after an earlier start has already run against the
		// changed table.
		destroy(open(HomeActivity.class, new Intent()));
		home = open(HomeActivity.class, new Intent());
		settle(1500);
		assertTrue(texts(home).containsAll(java.util.Arrays.asList("校园风采", "上级通知")));
		destroy(home);
	}

	@Test
	public void guestHomeShowsTheAdsAndOffersLogin() throws Exception {
		// The ad row is added before the guest home opens. The pager must then show exactly one
		// page, so this row is the only ad the screen shows.
		JSONObject ad = new JSONObject();
		ad.put("id", 901);
		ad.put("position", 5);
		ad.put("status", "1");
		ad.put("schoolId", "");
		ad.put("adTitle", "欢迎体验");
		ad.put("adPic", server.url() + "/files/banner1.png");
		server.table("ads").add(ad);
		Activity guest = open(GuestHomeActivity.class, new Intent());
		settle(1500);
		// The pager is the first child of the layoutViewPager container rather than a view found
		// by its own id, so it must sit at index 0.
		ViewPager pager = (ViewPager) ((ViewGroup) guest.findViewById(R.id.layoutViewPager)).getChildAt(0);
		assertEquals(1, pager.getAdapter().getCount());
		click(guest, "登录");
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
		destroy(guest);
	}

	@Test
	public void principalEntersTheDaysMealsAndChangesSettings() throws Exception {
		loginAs("13800000001");
		Activity add = open(AddCookBookActivity.class, new Intent());
		settle(1000);
		type(add, R.id.edittext1, "牛奶、面包");
		type(add, R.id.edittext3, "米饭、红烧鱼");
		// The first 确定 saves and shows 保存成功. The second 确定 answers that message and finishes the
		// screen.
		click(add, "确定");
		assertTrue(texts(add).contains("保存成功"));
		click(add, "确定");
		assertTrue(add.isFinishing());
		JSONObject day = last("cookbooks");
		// The stored day is compared with YzmmAppUtils.getTodayKey() rather than a fixed string,
		// so the check holds on any run date.
		assertEquals(YzmmAppUtils.getTodayKey(), day.getString("day"));
		assertEquals("牛奶、面包", day.get("breakfast"));
		Activity week = open(CookBookActivity1.class, new Intent());
		settle(1000);
		// the week's view shows Monday to Friday
		int weekday = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK);
		// The expected value follows the real weekday. Monday to Friday must show today's
		// breakfast, and a Saturday or Sunday run expects contains to be false.
		assertEquals(weekday >= java.util.Calendar.MONDAY && weekday <= java.util.Calendar.FRIDAY,
				texts(week).contains("牛奶、面包"));

		Activity settings = open(SettingActivity.class, new Intent());
		settle(1000);
		assertTrue(texts(settings).containsAll(java.util.Arrays.asList("全班可见", "每周", "周一至周五")));
		click(settings, "营养食谱时间段");
		click(settings, "周一至周六");
		settle(500);
		// Picking 周一至周六 writes 6 into cookBookDayNum of the first settings row, and the label
		// shown switches to the new choice.
		assertEquals(6, server.table("settings").get(0).getIntValue("cookBookDayNum"));
		assertTrue(texts(settings).contains("周一至周六"));
		// the school's settings are the principal's: a teacher sees only the own entries
		loginAs("13800000002");
		settings = open(SettingActivity.class, new Intent());
		settle(500);
		// For the teacher the school block is GONE, but the personal entries such as 清除缓存 remain.
		assertEquals(View.GONE, settings.findViewById(R.id.viewSchoolSetting).getVisibility());
		assertTrue(texts(settings).contains("清除缓存"));
		click(settings, "清除缓存");
		assertEquals("正在清理...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void olderSettingsScreenStoresTheReplyScopeAsItsFlag() throws Exception {
		loginAs("13800000001");
		Activity settings = open(net.valtafen.yzmm.activity.home.SettingActivity.class, new Intent());
		settle(1000);
		click(settings, "家长评论可见范围");
		// the first choice, staff only, is flag 2 on this screen
		click(settings, "仅园长和老师可见");
		settle(500);
		// The staff-only choice is stored as shareReplyFlag 2, and textViewReplyScope echoes the
		// label picked.
		assertEquals(2, server.table("settings").get(0).getIntValue("shareReplyFlag"));
		assertEquals("仅园长和老师可见", ((android.widget.TextView) settings.findViewById(R.id.textViewReplyScope)).getText().toString());
	}
}
