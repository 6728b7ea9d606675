/*
 * Exercises the More tab and the screens it opens: profile editing, the message list, the
 * teacher's own lists, credits, the update download, the about screen and another user's profile.
 * Each test logs in as a fixture account and clicks through with the AppTestCase helpers. It waits
 * with settle, then checks both the visible texts and the stub server's tables. Screens started by
 * a click are picked up with follow or child, so each click must come before the lookup that reads
 * its screen.
 */
package net.valtafen.yzmm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.acc.AccUserinfoActivity;
import net.valtafen.yzmm.activity.listener.DynamicActivity;
import net.valtafen.yzmm.activity.listener.MoreActivity;
import net.valtafen.yzmm.activity.update.ApkFileStore;
import net.valtafen.yzmm.activity.update.DownLoadAppUpdateService;
import net.valtafen.yzmm.mutilimg.TestPicActivity;
import net.valtafen.yzmm.util.ServerModelPrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** The More tab: profile, message centre, credits, update, about, another user's profile. */
public class MoreTest extends AppTestCase {

	@Test
	public void teacherEditsTheProfile() throws Exception {
		loginAs("13800000002");
		MoreActivity more = open(MoreActivity.class, null);
		settle(1000);
		assertTrue(texts(more).contains("刘老师"));
		more.findViewById(R.id.layoutUserInfo).performClick();
		Activity edit = follow(more, 1500);
		EditText nick = (EditText) edit.findViewById(R.id.edittextNickname);
		EditText name = (EditText) edit.findViewById(R.id.edittextUsername);
		assertEquals("刘老师", nick.getText().toString());

		// a new head image: picked, uploaded, then changeHeadImg
		edit.findViewById(R.id.viewChangeHeadImg).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivity();
		File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
		Files.copy(new File("stubs/files/head-teacher.png").toPath(), img.toPath());
		TestPicActivity.getSelectedPaths().add(img.getPath());
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, null);
		// The head image is uploaded in the background, so the loop polls every 100 ms, at most 30
		// times, until the user row's headImg points at an uploaded file.
		for (int i = 0; i < 30 && !String.valueOf(server.table("users").get(1).get("headImg")).contains("/files/u"); i++) {
			settle(100);
		}
		// The stored path is the uploaded name with a 100x100 thumbnail suffix, so it ends in
		// .jpg_100x100!.jpg.
		assertTrue(String.valueOf(server.table("users").get(1).get("headImg")).matches(".*/files/u\\d+-.*\\.jpg_100x100!\\.jpg"));

		// a harmless mistake: the name left empty is refused before sending
		name.setText(" ");
		edit.findViewById(R.id.viewSave).performClick();
		settle(100);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		// the server refuses a mobile of another account
		name.setText("刘丽");
		nick.setText("小刘老师");
		((EditText) edit.findViewById(R.id.edittextMobile)).setText("13800000003");
		edit.findViewById(R.id.viewSave).performClick();
		settle(1000);
		assertEquals("该手机号已被使用", ShadowToast.getTextOfLatestToast());
		// The refused save leaves the edit screen open, so the form can still be corrected.
		assertFalse(edit.isFinishing());

		((EditText) edit.findViewById(R.id.edittextMobile)).setText("13800000002");
		edit.findViewById(R.id.viewSave).performClick();
		settle(1000);
		assertTrue(edit.isFinishing());
		assertEquals("刘丽", server.table("users").get(1).get("userName"));
		assertEquals("小刘老师", server.table("accounts").get(1).get("nickName"));
		assertEquals("小刘老师", YzmmAppUtils.accNickName);
	}

	@Test
	public void teacherAnswersAMessageThenClearsThem() throws Exception {
		loginAs("13800000002");
		MoreActivity more = open(MoreActivity.class, null);
		more.findViewById(R.id.viewMyMsgs).performClick();
		Activity msgs = follow(more, 1500);
		assertTrue(texts(msgs).contains("风车真好看！"));
		ListView list = (ListView) msgs.findViewById(R.id.listViewReply);
		// getChildAt skips the list's header views, so this clicks the first message row, which
		// opens an input dialog for a reply.
		list.getChildAt(list.getHeaderViewsCount()).performClick();
		settle(200);
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.textViewMessage)).setText("谢谢");
		input.findViewById(R.id.buttonOk).performClick();
		settle(1000);
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		// The reply is the second shareReplies row, marked as a reply to a comment (replyType 2)
		// with commentId 1.
		JSONObject reply = server.table("shareReplies").get(1);
		assertEquals("谢谢", reply.get("replyContent"));
		assertEquals("2", reply.get("replyType"));
		assertEquals(1L, ((Number) reply.get("commentId")).longValue());

		// Clearing is checked twice: on the open screen, and on a fresh instance that loads the
		// list again.
		msgs.findViewById(R.id.buttonClean).performClick();
		settle(1000);
		assertFalse(texts(msgs).contains("风车真好看！"));
		msgs = open(msgs.getClass(), null);
		settle(1000);
		assertFalse(texts(msgs).contains("风车真好看！"));
	}

	@Test
	public void teachersOwnListsShowTheirRecords() throws Exception {
		// A collects row for account 2 gives 我的收藏 an item to show; the other lists use the fixture
		// data.
		JSONObject collect = new JSONObject();
		collect.put("accId", 2);
		collect.put("collectType", 0);
		collect.put("objectId", 2);
		server.table("collects").add(collect);
		loginAs("13800000002");
		MoreActivity more = open(MoreActivity.class, null);
		String[][] lists = { { "viewShareInfo", "小一班今天的手工课，孩子们做了漂亮的风车" },
				{ "viewTopicReply", "可以把青菜切碎包进饺子里" }, { "viewCollect", "周末带娃去哪儿" },
				{ "viewActivtys", "亲子阅读月" } };
		Activity page = null;
		for (String[] l : lists) {
			// Each entry pairs a view id name, resolved with getIdentifier, with a text its list
			// must show; page ends on the last one, 个人活动.
			more.findViewById(more.getResources().getIdentifier(l[0], "id", more.getPackageName())).performClick();
			page = follow(more, 1500);
			assertTrue(l[0] + " " + texts(page), texts(page).toString().contains(l[1]));
		}
		// 个人活动 shows the activity's days
		assertTrue(texts(page).toString(), texts(page).contains("2026年12月01日-2026年12月31日"));
		// 我的分享: 赞 likes the share
		more.findViewById(R.id.viewShareInfo).performClick();
		page = follow(more, 1500);
		// Liking from 我的分享 adds a shareAgrees row for share 2 by user 2.
		click(page, "赞");
		settle(1000);
		assertTrue(row("shareAgrees", "shareId", 2, "userId", 2) != null);
	}

	@Test
	public void parentSeesTheCreditsAndTheirBadgeClears() throws Exception {
		loginAs("13800000003");
		settle(1000);
		MoreActivity more = open(MoreActivity.class, null);
		settle(1000);
		// The expected total is the sum of creditSingle over account 3's credits rows, including
		// any sign-in credit written since login.
		long score = 0;
		for (JSONObject c : server.table("credits")) {
			score += "3".equals(String.valueOf(c.get("accId"))) ? c.getLongValue("creditSingle") : 0;
		}
		assertEquals(String.valueOf(score), ((TextView) more.findViewById(R.id.textViewCredit)).getText().toString());
		View badge = more.findViewById(R.id.textViewNewCreditNum);
		assertEquals(View.VISIBLE, badge.getVisibility());
		more.findViewById(R.id.viewCredit).performClick();
		// peek, unlike getNextStartedActivity, leaves the intent queued; the same intent is handed
		// back below as the result of the finished list.
		Intent list = shadowOf(more).peekNextStartedActivity();
		Activity credits = follow(more, 1500);
		assertTrue(texts(credits).containsAll(java.util.Arrays.asList("完善资料", "分享动态", "每日签到")));
		// back on More: MainActivity asks queryNotify again, the badge follows
		shadowOf(more).receiveResult(list, Activity.RESULT_OK, null);
		settle(3000);
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void updateDownloadsTheServersPackage() throws Exception {
		// The server offers 4.2.0, newer than the v4.1.0 the about screen shows, so the update
		// check offers 确认更新.
		server.setLatestVersion("4.2.0", "4.0.0");
		// External storage is marked as mounted before the download is requested.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MoreActivity more = open(MoreActivity.class, null);
		more.findViewById(R.id.viewUpdate).performClick();
		settle(1000);
		assertTrue(texts(more).contains("确认更新"));
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认更新");
		// Confirming starts DownLoadAppUpdateService. Robolectric only records started services,
		// so the test builds and runs it with the recorded intent.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownLoadAppUpdateService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(DownLoadAppUpdateService.class, service).create().startCommand(0, 1);
		settle(1500);
		byte[] apk = Files.readAllBytes(new File("stubs/files/yzmm.apk").toPath());
		// The saved file must match the served package byte for byte.
		assertTrue(java.util.Arrays.equals(apk, Files.readAllBytes(ApkFileStore.apkFile.toPath())));
	}

	@Test
	public void aboutStoresTheServerChoiceAndLogsOut() throws Exception {
		loginAs("13800000002");
		MoreActivity more = open(MoreActivity.class, null);
		more.findViewById(R.id.viewAbout).performClick();
		Activity about = follow(more, 500);
		assertTrue(texts(about).contains("v4.1.0"));
		// A long press on the logo offers the server choice; picking 测试服务器 stores model 0, logs
		// the user out and closes the screen.
		about.findViewById(R.id.imageViewLogo).performLongClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "测试服务器");
		assertEquals(0, ServerModelPrefs.getServerModel(about));
		assertTrue(about.isFinishing());
		assertEquals(null, YzmmAppUtils.currentUser);
	}

	@Test
	public void anotherUsersProfile() throws Exception {
		loginAs("13800000002");
		Intent intent = new Intent().putExtra("userId", "3");
		AccUserinfoActivity page = open(AccUserinfoActivity.class, intent);
		settle(1000);
		assertTrue(texts(page).containsAll(java.util.Arrays.asList("王小明妈妈", "昵称:小明妈妈", "家长", "女")));

		// An unknown id, 99, shows 该用户不存在 instead of a profile.
		page = open(AccUserinfoActivity.class, new Intent().putExtra("userId", "99"));
		settle(1000);
		assertTrue(texts(page).contains("该用户不存在"));

		// from the feed: the name on a share of 李朵朵爸爸 (user 5 of account 4) opens his profile, its 分享 his shares
		JSONObject share = new JSONObject();
		// The new share copies share row 3 and changes only id, author, text and time, so it keeps
		// the same class and fields.
		share.putAll(server.table("shares").get(3));
		share.put("id", 5);
		share.put("userId", 5);
		share.put("message", "朵朵学会了折纸");
		share.put("postTime", 1733070000000L);
		server.table("shares").add(share);
		DynamicActivity feed = open(DynamicActivity.class, null);
		settle(1500);
		click(feed, "李朵朵爸爸");
		page = (AccUserinfoActivity) child(feed);
		assertTrue(texts(page).toString(), texts(page).contains("李朵朵爸爸"));
		click(page, "分享");
		// The shares list must show only user 5's share and not the class share from the fixtures.
		Activity shares = child(page);
		assertTrue(texts(shares).toString(), texts(shares).contains("朵朵学会了折纸")
				&& !texts(shares).contains("小一班今天的手工课，孩子们做了漂亮的风车。"));
	}
}
