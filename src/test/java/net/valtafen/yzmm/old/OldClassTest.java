/*
 * Checks ClassActivity and the screens reached from it through OldTestCase. It covers the 直通园长
 * new-flag and thread for a parent, the principal's answer from the grouped list, a child's life
 * posts with replies and deletion, and posting a share from AddDynamicActivity. Messages and posts
 * are checked as rows of the stub server's straights, childLifeReplies, lifeTraces and shares
 * tables.
 */
package net.valtafen.yzmm.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.listener.ChildLifeActivity;
import net.valtafen.yzmm.activity.listener.ClassActivity;
import net.valtafen.yzmm.activity.listener.StraightGroupActivity;
import net.valtafen.yzmm.activity.yz.AddDynamicActivity;
import net.valtafen.yzmm.service.ImageSenderService;

/**
 * The older class tab (ClassActivity), which nothing in the app starts any more: its new-flags,
 * 直通园长 (parents' direct messages to the principal) and the child-life list of a child.
 */
public class OldClassTest extends OldTestCase {

	@Test
	public void parentWritesToThePrincipal() throws Exception {
		loginAs("13800000003");
		Activity tab = open(ClassActivity.class, new Intent());
		settle(1500);
		// the principal's answer is new for the parent
		assertEquals(View.VISIBLE, tab.findViewById(R.id.viewZtyzNewFlag).getVisibility());
		click(tab, "直通园长");
		Activity list = child(tab);
		assertTrue(texts(list).contains("您好，已经和班上老师沟通，会多留意小明午睡的情况。"));
		// Opening the thread marks the principal's answer, row 1 of straights, as read.
		assertTrue(server.table("straights").get(1).getBooleanValue("read"));

		click(list, "添加");
		Activity send = child(list);
		// An empty message is refused with a toast and the send screen stays open.
		click(send, "发送");
		assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
		type(send, R.id.editTextMsg, "谢谢园长");
		click(send, "发送");
		assertTrue(send.isFinishing());
		back(list, send);
		assertTrue(texts(list).contains("谢谢园长"));
		JSONObject s = last("straights");
		// A parent's own message has both parentId and userId set to 3.
		assertEquals("3", s.getString("parentId"));
		assertEquals("3", s.getString("userId"));
	}

	@Test
	public void principalAnswersAParent() throws Exception {
		loginAs("13800000001");
		Activity groups = open(StraightGroupActivity.class, new Intent());
		settle(1500);
		assertTrue(texts(groups).contains("王小明妈妈"));
		click(groups, "王小明妈妈");
		Activity list = child(groups);
		assertTrue(texts(list).contains("园长您好，小明最近午睡总是睡不着，想请老师多关注一下。"));
		click(list, "添加");
		Activity send = child(list);
		type(send, R.id.editTextMsg, "好的，明天请到园里来聊聊");
		click(send, "发送");
		JSONObject s = last("straights");
		// The thread stays the parent's (parentId 3), while userId 1 records the principal as the
		// writer.
		assertEquals("3", s.getString("parentId"));
		assertEquals("1", s.getString("userId"));
	}

	@Test
	@Config(qualifiers = "h1200dp")
	public void parentRepliesToAndDeletesAChildLifePost() throws Exception {
		loginAs("13800000003");
		Intent i = new Intent().putExtra("child", "{\"childId\":\"1\",\"childName\":\"王小明\"}");
		Activity life = open(ChildLifeActivity.class, i);
		settle(1500);
		assertTrue(texts(life).contains("今天在幼儿园画了一幅画"));
		click(life, "今天在幼儿园画了一幅画");
		Activity detail = child(life);
		assertTrue(texts(detail).contains("画得真好！"));
		// Clicking a reply and confirming makes the next message an answer to that comment, with
		// commentId "1".
		click(detail, "画得真好！");
		click(detail, "确定");
		type(detail, R.id.editTextMsg, "谢谢园长");
		click(detail, "发送");
		settle(1000);
		assertEquals("1", last("childLifeReplies").get("commentId"));
		// the next reply is to the post again
		type(detail, R.id.editTextMsg, "谢谢老师");
		click(detail, "发送");
		settle(1000);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(detail).contains("谢谢老师"));
		assertEquals("谢谢老师", last("childLifeReplies").get("replyContent"));
		// After one reply the target goes back to the post itself, shown by replyType "1".
		assertEquals("1", last("childLifeReplies").get("replyType"));

		// Deleting the post removes exactly one lifeTraces row, closes the detail and drops the
		// post from the list.
		int traces = server.table("lifeTraces").size();
		click(detail, "删除");
		click(detail, "确定");
		assertTrue(detail.isFinishing());
		assertEquals(traces - 1, server.table("lifeTraces").size());
		back(life, detail);
		assertFalse(texts(life).contains("今天在幼儿园画了一幅画"));
	}

	@Test
	public void teacherPostsAShareFromTheOlderForm() throws Exception {
		loginAs("13800000002");
		Activity add = open(AddDynamicActivity.class, new Intent().putExtra("type", "0"));
		click(add, "发送");
		// An empty text is refused before anything is sent.
		assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.editTextMessage, "今天的户外活动很开心");
		click(add, "发送");
		// Sending starts ImageSenderService, which the test builds and runs itself; the share is
		// stored with the teacher's class, 1.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(ImageSenderService.class, i).create().startCommand(0, 1);
		settle(2000);
		JSONObject share = last("shares");
		assertEquals("今天的户外活动很开心", share.get("message"));
		assertEquals("1", share.getString("classId"));
		assertTrue(add.isFinishing());
	}

	@Test
	public void principalPostsAShareToAClass() throws Exception {
		loginAs("13800000001");
		Activity add = open(AddDynamicActivity.class, new Intent().putExtra("type", "0"));
		// The principal's target starts as 全园; choosing 中一班 stores classId 2 on the share.
		click(add, "全园");
		Activity select = child(add);
		click(select, "中一班");
		back(add, select);
		type(add, R.id.editTextMessage, "中一班明天去春游");
		click(add, "发送");
		runService();
		assertEquals("2", last("shares").getString("classId"));
	}
}
