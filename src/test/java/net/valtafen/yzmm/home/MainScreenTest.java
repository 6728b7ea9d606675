/*
 * Drives MainActivity through the AppTestCase helpers, then checks what the stub server's tables
 * and the tab host show. Tab labels and new-item dots are read off each TabSpec's indicator view
 * by tabs, dot and indicator, because that view holds both the label text and the viewHasNew
 * marker. The tests cover which tabs each login gets, the unread dot and the broadcast that clears
 * it, the once-a-day sign-in credit, push-style intents given to handleIntent, and the double back
 * press.
 */
package net.valtafen.yzmm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.listener.DynamicDetailActivity;
import net.valtafen.yzmm.activity.listener.MainActivity;

/** The main screen: tabs by role, the dots from queryNotify and broadcasts, sign-in credits, back twice to leave. */
public class MainScreenTest extends AppTestCase {

	@Test
	public void tabsFollowTheRoleAndInternetAccess() throws Exception {
		// With nobody logged in, only the three tabs without 首页 and 动态 appear.
		assertEquals(Arrays.asList("育儿", "成长", "更多"), tabs(open(MainActivity.class, null)));

		loginAs("13800000003");
		assertEquals(Arrays.asList("首页", "动态", "育儿", "成长", "更多"), tabs(open(MainActivity.class, null)));

		// Setting internetFlag to "1" on the first child and logging in again takes the parent
		// back to the three guest tabs.
		server.table("children").get(0).put("internetFlag", "1");
		loginAs("13800000003");
		assertEquals(Arrays.asList("育儿", "成长", "更多"), tabs(open(MainActivity.class, null)));
	}

	@Test
	public void teacherSeesUnreadSharesAndTheSignInCredit() throws Exception {
		loginAs("13800000002");
		MainActivity main = open(MainActivity.class, null);
		settle(1500);
		// A teacher gets 首页 and 动态 but no 成长 tab.
		assertEquals(Arrays.asList("首页", "动态", "育儿", "更多"), tabs(main));
		// a parent's share in the class is unread
		assertEquals(View.VISIBLE, dot(main, "动态").getVisibility());
		// The sign-in credit shows as a toast, and the newest credits row belongs to account 2.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("积分+"));
		assertEquals("2", String.valueOf(server.table("credits").get(server.table("credits").size() - 1).get("accId")));

		// The clear-share broadcast hides the 动态 dot after a short wait.
		main.sendBroadcast(new Intent("net.valtafen.yzmm.ACTION_CLEAR_SHARE"));
		settle(200);
		assertEquals(View.GONE, dot(main, "动态").getVisibility());
	}

	@Test
	public void pushIntentsSwitchTabsOrOpenTheShareAndSignInIsDaily() throws Exception {
		loginAs("13800000002");
		// A type of 3 with an id opens that share's detail at once and passes the id on.
		MainActivity main = open(MainActivity.class, new Intent().putExtra("type", 3).putExtra("id", "2"));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("id"));
		// Without an id, type 3 starts nothing; type 2 selects 动态 and type 7 selects 首页.
		main.handleIntent(new Intent().putExtra("type", 3));
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		main.handleIntent(new Intent().putExtra("type", 2));
		assertEquals("动态", main.getTabHost().getCurrentTabTag());
		main.handleIntent(new Intent().putExtra("type", 7));
		assertEquals("首页", main.getTabHost().getCurrentTabTag());

		settle(1500);
		open(MainActivity.class, null);
		settle(1500);
		// Opening the main screen a second time must not add another sign-in, so exactly one
		// credits row is expected for account 2.
		int signIns = 0;
		for (com.alibaba.fastjson.JSONObject c : server.table("credits")) {
			signIns += "2".equals(String.valueOf(c.get("accId"))) ? 1 : 0;
		}
		assertEquals(1, signIns);
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		MainActivity main = open(MainActivity.class, null);
		// The first back press only shows a warning and keeps the activity; the second one
		// finishes it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出幼儿园", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	/** The tabs' labels (Robolectric keeps a TabActivity's tabs as specs, not on screen). */
	static List<String> tabs(MainActivity main) {
		List<String> labels = new ArrayList<String>();
		// tabSpecs is a private field of ShadowTabHost, so it is read by reflection; the label
		// list is compared position by position.
		List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf(main.getTabHost()), "tabSpecs");
		for (TabHost.TabSpec spec : specs) {
			// Each label is the tabItemText view inside the spec's indicator.
			labels.add(((TextView) indicator(spec).findViewById(R.id.tabItemText)).getText().toString());
		}
		return labels;
	}

	/**
	 * Tabs are looked up by tag, and the tests pass the tab's label as the tag; the dot is the
	 * viewHasNew view in that tab's indicator.
	 */
	static View dot(MainActivity main, String tab) {
		return indicator(shadowOf(main.getTabHost()).getSpecByTag(tab)).findViewById(R.id.viewHasNew);
	}

	static View indicator(TabHost.TabSpec spec) {
		// The indicator is reached through the spec's shadow, which returns the view given to
		// setIndicator.
		return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
	}
}
