/*
 * Tests account flows against the test server that AppTestCase exposes as `server`. Each test
 * opens a screen, clicks views, types into fields and waits with settle, then checks the screen
 * reached, the latest toast, the static state in YzmmAppUtils and rows in the server tables
 * "accounts", "sessions" and "credits". loginAs picks a seeded account by mobile number, and
 * 13800000004 holds two users, so only it reaches the role picker. The tests share no state except
 * through the server and the app's statics.
 */
package net.valtafen.yzmm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.view.ViewGroup;

import java.util.List;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.AccountSelcetActivity;
import net.valtafen.yzmm.activity.base.LoginActivity;
import net.valtafen.yzmm.activity.base.RegOrLoginActivity;
import net.valtafen.yzmm.activity.base.SetUserPwdActivity;
import net.valtafen.yzmm.activity.listener.MainActivity;
import net.valtafen.yzmm.activity.listener.MoreActivity;
import net.valtafen.yzmm.util.ByteDigest;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** Visitor, change password, switch role, log out, forced logout, daily sign-in. */
public class AccountTest extends AppTestCase {

	/** A visitor gets the main screen without the school tabs 首页 and 动态. */
	@Test
	public void visitorEntersWithoutSchoolTabs() throws Exception {
		// The visitor entry is a view on the combined register/login screen; the main screen is
		// whatever activity that click starts.
		RegOrLoginActivity login = open(RegOrLoginActivity.class, null);
		login.findViewById(R.id.viewVisitor).performClick();
		Activity main = follow(login, 300);
		assertTrue(main instanceof MainActivity);
		// Robolectric's TabActivity keeps the tabs in its own TabHost
		ShadowTabHost tabs = shadowOf(((TabActivity) main).getTabHost());
		// Tabs are looked up by tag, and a null spec means the tab was never added, so the two
		// nulls below are what set visitor mode apart.
		assertNotNull(tabs.getSpecByTag("育儿"));
		assertNotNull(tabs.getSpecByTag("成长"));
		assertNotNull(tabs.getSpecByTag("更多"));
		assertNull(tabs.getSpecByTag("首页"));
		assertNull(tabs.getSpecByTag("动态"));
	}

	/** More > 修改密码: a wrong old password is refused by the server, then the new one is stored. */
	@Test
	public void changePassword() throws Exception {
		loginAs("13800000002");
		MoreActivity more = open(MoreActivity.class, null);
		more.findViewById(R.id.viewResetPassword).performClick();
		Activity set = follow(more, 300);
		assertTrue(set instanceof SetUserPwdActivity);
		// The first try uses an old password the server refuses. Both new-password fields stay
		// filled, so the second try at the next steps only changes the old one.
		type(set, R.id.editTextOldPasswrod, "111111");
		type(set, R.id.editTextNewPasswrod, "222222");
		type(set, R.id.editTextNewPasswrod1, "222222");
		set.findViewById(R.id.buttonOk).performClick();
		// The server's answer comes back after the click, so the toast is only read after
		// settling.
		settle(1500);
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		type(set, R.id.editTextOldPasswrod, "123456");
		set.findViewById(R.id.buttonOk).performClick();
		settle(1500);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// isFinishing shows the screen closed itself after a successful change.
		assertTrue(set.isFinishing());
		// The server keeps a digest, not the text, so the expected value is ByteDigest over the
		// same bytes; row 1 of "accounts" is the account logged in above.
		assertEquals(ByteDigest.digest("222222".getBytes()), server.table("accounts").get(1).get("password"));
	}

	/**
	 * More > 账户选择 on a two-role account, after 修改密码: silent re-login with the new password, the
	 * picker, the main screen as the parent.
	 */
	@Test
	public void switchRoleFromMore() throws Exception {
		loginAs("13800000004");
		// Before the switch the session runs as the teacher user, type "1".
		assertEquals("1", YzmmAppUtils.currentUser.getUserType());
		MoreActivity more = open(MoreActivity.class, null);
		// The password is changed first, so choosing a role afterwards must log in again with the
		// stored new password "222222"; with a stale password the picker would not appear.
		more.findViewById(R.id.viewResetPassword).performClick();
		Activity set = follow(more, 300);
		type(set, R.id.editTextOldPasswrod, "123456");
		type(set, R.id.editTextNewPasswrod, "222222");
		type(set, R.id.editTextNewPasswrod1, "222222");
		set.findViewById(R.id.buttonOk).performClick();
		settle(1500);
		assertTrue(set.isFinishing());
		more.findViewById(R.id.viewAccountSelect).performClick();
		// next is given 5000 here because the picker only opens after the server round trip.
		Activity picker = next(more, 5000);
		assertTrue(picker instanceof AccountSelcetActivity);
		((ViewGroup) picker.findViewById(R.id.layoutAccounts)).getChildAt(1).performClick();
		settle(1500);
		// The picker's result goes back to More, which then opens the main screen that
		// returnResult hands back.
		assertTrue(returnResult(more, picker) instanceof MainActivity);
		assertEquals("李朵朵爸爸", YzmmAppUtils.currentUser.getUserName());
		// The switch's session is read at index 1 of "sessions" and must belong to user 5, the
		// parent.
		assertEquals("5", server.table("sessions").get(1).getString("userId"));
	}

	/**
	 * More > 退出 ends the session; a session the server dropped sends the app back to the login,
	 * which shows the server's message and logs in again.
	 */
	@Test
	public void logoutAndForcedLogout() throws Exception {
		loginAs("13800000003");
		MoreActivity more = open(MoreActivity.class, null);
		more.findViewById(R.id.viewExit).performClick();
		// 退出 asks for confirmation in a dialog, and its OK button confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
		Activity login = next(more, 5000);
		assertTrue(login instanceof LoginActivity);
		// Logging out removes the session on the server and the saved global data, so
		// loadGlobalData returns false.
		assertTrue(server.table("sessions").isEmpty());
		assertFalse(SavePrefs.loadGlobalData(login));

		// The second part logs in again and then empties "sessions" on the server, so the app's
		// sid no longer matches any session.
		Activity main = loginAs("13800000003");
		server.table("sessions").clear();
		// sendNotifyChange makes the main screen act on its dropped session, and the expected
		// outcome is a jump to the login screen.
		MainActivity.sendNotifyChange(main);
		login = next(main, 5000);
		assertTrue(login instanceof LoginActivity);
		assertTrue(texts(login).contains("登录已失效，请重新登录"));
		// The client clears its sid as well, so nothing keeps using the dead session.
		assertEquals(null, YzmmAppUtils.sid);
		// The dialog holding the server's message is dismissed before typing.
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
		type(login, R.id.editTextMobileNum, "13800000003");
		type(login, R.id.editTextChkCode, "123456");
		login.findViewById(R.id.buttonLogin).performClick();
		assertTrue(next(login, 5000) instanceof MainActivity);
		// Exactly one session exists afterwards, which shows the forced logout left none behind.
		assertEquals(1, server.table("sessions").size());
	}

	/** The main screen signs in once a day for credits; a second sign-in from More is "1607". */
	@Test
	public void dailySignIn() throws Exception {
		Activity main = loginAs("13800000001");
		// Sign-in runs on its own once the main screen is up; settling lets its request finish.
		settle(1000);
		assertTrue(ShadowToast.showedToast("签到成功，积分+5"));
		List<JSONObject> credits = server.table("credits");
		// count is taken after the automatic sign-in, so the last row is the one it added and the
		// More attempt can be checked not to add another.
		int count = credits.size();
		assertEquals("每日签到", credits.get(count - 1).get("sourceName"));
		// accId "1" ties the credit to the account of 13800000001.
		assertEquals("1", credits.get(count - 1).getString("accId"));
		// A positive saved time shows the app recorded the sign-in locally.
		assertTrue(SavePrefs.loadTime(main) > 0);
		MoreActivity more = open(MoreActivity.class, null);
		more.findViewById(R.id.buttonSignIn).performClick();
		settle(1500);
		assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
		// The refused second sign-in leaves the table size at count.
		assertEquals(count, server.table("credits").size());
	}
}
