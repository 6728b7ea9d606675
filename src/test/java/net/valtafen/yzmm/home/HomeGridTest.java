/*
 * Robolectric tests of the home screen against the stub server that AppTestCase holds. Each test
 * logs in by mobile number and opens HomeActivity. It lets pending work run with settle, then
 * checks the module grid, badges, banner and the intents the screen starts. moduleCell finds a
 * grid cell by its exact title, next takes the next started intent and fails when there is none,
 * and tap sends a down-up pair to a view. Server tables are read to derive expected values, such
 * as tokens and unread counts, and edited to change what the app receives.
 */
package net.valtafen.yzmm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.baby.BabyDetailActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.activity.home.HomeActivity;
import net.valtafen.yzmm.activity.listener.ClassesSelectActivity;
import net.valtafen.yzmm.activity.pay.parent.ParentPayItemListActivity;
import net.valtafen.yzmm.activity.talking.TalkingContactsActivity;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** The home grid: modules and badges, banner ads, the principal's class chooser, module and web page clicks. */
public class HomeGridTest extends AppTestCase {

	@Test
	public void principalOpensModulesWebPagesAndAds() throws Exception {
		// This account is the principal, whose grid includes 缴费项目.
		loginAs("13800000001");
		HomeActivity home = open(HomeActivity.class, null);
		settle(1500);
		assertTrue(texts(home).containsAll(java.util.Arrays.asList("阳光幼儿园", "家园联系册", "设置", "缴费项目", "园所公告")));
		// 家长缴费 is a parent-only module, so the principal's grid must not show it.
		assertTrue(!texts(home).contains("家长缴费"));

		moduleCell(home, "聊天").performClick();
		assertEquals(TalkingContactsActivity.class.getName(), next(home).getComponent().getClassName());

		// a web page module: WebActivity asks a wapToken and sends it with the page
		moduleCell(home, "园所公告").performClick();
		Intent web = next(home);
		assertEquals(server.url() + "/files/notice.html", web.getStringExtra("url"));
		WebActivity page = open(WebActivity.class, web);
		settle(2500);
		String token = null;
		// Scans every wapTokens row and keeps the token of the last one with accId 1; that is the
		// value the page's header must carry.
		for (JSONObject t : server.table("wapTokens")) {
			token = "1".equals(String.valueOf(t.get("accId"))) ? t.getString("token") : token;
		}
		assertNotNull(token);
		WebView view = (WebView) page.findViewById(R.id.webView);
		assertEquals(server.url() + "/files/notice.html", shadowOf(view).getLastLoadedUrl());
		// The token travels as an extra HTTP header on the load, not inside the URL.
		assertEquals(token, shadowOf(view).getLastAdditionalHttpHeaders().get("wapToken"));
		// the page's script reaches the app through yzmmObject; a page of another site does not
		WebActivity.YZMMObject bridge = (WebActivity.YZMMObject) shadowOf(view).getJavascriptInterface("yzmmObject");
		shadowOf(view).performSuccessfulPageLoadClientCallbacks();
		// While another site's page is loaded, closeBrowser leaves the activity running; once the
		// app's own page is back, the same call finishes it.
		view.loadUrl("http://other.example/page.html");
		settle(100);
		bridge.closeBrowser();
		settle(100);
		assertTrue(!page.isFinishing());
		view.loadUrl(server.url() + "/files/notice.html");
		settle(100);
		bridge.closeBrowser();
		settle(100);
		assertTrue(page.isFinishing());
		// a link to another site's /gardenwap/ page opens without the wapToken
		WebActivity other = open(WebActivity.class, new Intent().putExtra("url", "http://other.example/gardenwap/a.html"));
		settle(1000);
		view = (WebView) other.findViewById(R.id.webView);
		assertEquals("http://other.example/gardenwap/a.html", shadowOf(view).getLastLoadedUrl());
		// Null, not an empty map: no extra headers were passed at all, which matches needsWapToken
		// returning false for /gardenwap/ on a foreign host.
		assertNull(shadowOf(view).getLastAdditionalHttpHeaders());

		// the banner: two ads; one without a page opens nothing, the other opens its page
		ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.layoutViewPager)).getChildAt(0);
		banner.setCurrentItem(0);
		tap(banner);
		// The first ad has no page, so nothing is started.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
		banner.setCurrentItem(1);
		tap(banner);
		assertEquals("亲子阅读月", next(home).getStringExtra("title"));
	}

	static void tap(View v) {
		// Both events share one down time and point (5,5), 50 ms apart, so the pager sees a short
		// tap, not a swipe.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void principalChoosesTheClass() throws Exception {
		loginAs("13800000001");
		HomeActivity home = open(HomeActivity.class, null);
		TextView chooser = (TextView) home.findViewById(R.id.viewLogin);
		// Before any choice the chooser shows its placeholder label.
		assertEquals("选择班级", chooser.getText().toString());
		chooser.performClick();
		Intent pick = next(home);
		ClassesSelectActivity classes = open(ClassesSelectActivity.class, pick);
		settle(1000);
		ListView list = (ListView) classes.findViewById(R.id.listViewClasses);
		// The stub server gives two classes; the second, at index 1, is picked.
		assertEquals(2, list.getAdapter().getCount());
		list.getAdapter().getView(1, null, list).performClick();
		settle(200);
		assertTrue(classes.isFinishing());
		// Robolectric does not deliver activity results by itself, so the chooser's result code
		// and intent are handed to the home screen for the pick intent.
		shadowOf(home).receiveResult(pick, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
		assertEquals("中一班", chooser.getText().toString());
		// The choice is also stored in the static YzmmAppUtils.classId.
		assertEquals("2", YzmmAppUtils.classId);
	}

	@Test
	public void badgesComeFromTheServerAndClearOnOpening() throws Exception {
		// An unread talk addressed to id 2 is added before login, so the grid's first load counts
		// it.
		JSONObject talk = new JSONObject();
		talk.put("fromId", "3");
		talk.put("toId", "2");
		talk.put("msg", "老师好");
		talk.put("read", false);
		server.table("talks").add(talk);
		// This account must be id 2, the talk's receiver, for the badge to include it.
		loginAs("13800000002");
		HomeActivity home = open(HomeActivity.class, null);
		settle(1500);
		TextView badge = (TextView) moduleCell(home, "聊天").findViewById(R.id.textViewNewMsg);
		assertEquals(View.VISIBLE, badge.getVisibility());
		int unread = 0;
		// The expected count comes from the table, so unread talks to 2 that were seeded earlier
		// are counted along with the added one.
		for (JSONObject t : server.table("talks")) {
			unread += "2".equals(t.getString("toId")) && !t.getBooleanValue("read") ? 1 : 0;
		}
		assertEquals(String.valueOf(unread), badge.getText().toString());
		assertEquals(View.GONE, moduleCell(home, "家园联系册").findViewById(R.id.textViewNewMsg).getVisibility());
		moduleCell(home, "聊天").performClick();
		// Opening the module hides the badge at once, without another server round trip.
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void parentOnlyModulesOpenForParentsOnly() throws Exception {
		loginAs("13800000003");
		HomeActivity home = open(HomeActivity.class, null);
		settle(1500);
		moduleCell(home, "宝宝信息").performClick();
		Intent baby = next(home);
		assertEquals(BabyDetailActivity.class.getName(), baby.getComponent().getClassName());
		// The logged-in parent's child id is passed to the detail screen.
		assertEquals("1", baby.getStringExtra("childId"));
		moduleCell(home, "家长缴费").performClick();
		assertEquals(ParentPayItemListActivity.class.getName(), next(home).getComponent().getClassName());

		// the server gives a teacher the parent modules: the client opens nothing for them
		server.table("homeModules").get(1).put("homeModule", "9|8|15|16");
		loginAs("13800000002");
		home = open(HomeActivity.class, null);
		settle(1500);
		// Each click must start nothing: the client refuses parent-only modules to a non-parent
		// even when the server lists them.
		for (String name : new String[] { "宝宝信息", "宝贝位置", "家长缴费", "缴费项目" }) {
			moduleCell(home, name).performClick();
			assertEquals(null, shadowOf(home).getNextStartedActivity());
		}
	}

	@Test
	public void withoutServerTheLastGridIsShownElseARetry() throws Exception {
		loginAs("13800000002");
		// The first opening, with the server up, leaves a saved grid behind.
		open(HomeActivity.class, null);
		settle(1500);
		// With the server stopped, the next opening falls back to that saved grid.
		server.stop();
		HomeActivity home = open(HomeActivity.class, null);
		settle(1500);
		assertTrue(texts(home).contains("聊天"));

		// Clearing the saved global data leaves nothing to fall back on, so the retry text
		// appears.
		net.valtafen.yzmm.util.SavePrefs.clearGlobalData(home);
		home = open(HomeActivity.class, null);
		settle(1500);
		assertTrue(texts(home).contains("加载失败，点击重试"));
	}

	/** The grid cell of the module named so. */
	static View moduleCell(Activity home, String name) {
		// The grid is a column of rows holding cells. A cell matches only when its textViewTitle
		// equals name exactly; with no match the test fails, naming the module.
		ViewGroup grid = (ViewGroup) home.findViewById(R.id.linearBottom);
		for (int r = 0; r < grid.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) grid.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				TextView title = (TextView) row.getChildAt(c).findViewById(R.id.textViewTitle);
				if (title != null && name.equals(title.getText().toString())) {
					return row.getChildAt(c);
				}
			}
		}
		throw new AssertionError("no module " + name);
	}

	static Intent next(Activity screen) {
		// getNextStartedActivity also removes the intent it returns, so each call of next sees the
		// following one.
		Intent i = shadowOf(screen).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}
}
