/*
 * Covers chat against the AppTestCase fake server for a parent (13800000003) and a teacher
 * (13800000002). It walks through recent chats, contacts, a conversation with text, photo, camera
 * and voice messages, group sending and feedback to the operator. Each action is checked in the
 * screen's texts and in server tables, mainly talks, whose rows carry fromId, toId, msg, type (0
 * text, 1 picture, 2 voice as asserted), url and voiceTime. Pickers and the camera never run: the
 * test reads the intent the chat started for a result and answers it with receiveResult.
 */
package net.valtafen.yzmm.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.GetVoiceActivity;
import net.valtafen.yzmm.activity.listener.MoreActivity;
import net.valtafen.yzmm.activity.talking.MutilSelectActivity;
import net.valtafen.yzmm.activity.talking.MutilSenderActivity;
import net.valtafen.yzmm.activity.talking.TalkingContactsActivity;
import net.valtafen.yzmm.activity.talking.TalkingMsgListActivity;
import net.valtafen.yzmm.mutilimg.TestPicActivity;
import net.valtafen.yzmm.view.MyListView;

/** Chat: recent chats and contacts, a conversation with text, photo and voice, group sending, feedback. */
public class TalkTest extends AppTestCase {

	/** Parent: the teacher's unread messages in recent chats, her thread, an answer; contacts are a flat list. */
	@Test
	public void parentReadsAndAnswersTeacher() throws Exception {
		Activity contacts = chats("13800000003");
		List<String> t = texts(contacts);
		// The parent's recent chats show the teacher, her latest message as [图片] and the count 2.
		assertTrue(t.toString(), t.contains("刘老师") && t.contains("[图片]") && t.contains("2"));
		click(contacts.findViewById(R.id.buttonContacts));
		settle(1000);
		t = texts(contacts);
		// The parent's contacts form a flat list: the principal and her own teacher, but not 李老师.
		assertTrue(t.toString(), t.contains("陈园长") && t.contains("刘老师") && !t.contains("李老师"));
		click(contacts.findViewById(R.id.buttonLastContacts));
		settle(500);
		clickText(contacts.getWindow().getDecorView(), "刘老师");
		Activity chat = follow(contacts, 1500);
		assertTrue(chat instanceof TalkingMsgListActivity);
		assertTrue(texts(chat).contains("好的，我们会注意让他多喝水"));
		// Opening the thread marks the teacher's message, talks row 1, as read.
		assertEquals(true, server.table("talks").get(1).get("read"));
		// the teacher's head on her message opens her page
		View row = find(chat, "好的，我们会注意让他多喝水");
		// Climbs from the text view until its parent is the message list, so that row becomes the
		// whole list item that holds the sender's head image.
		while (!(row.getParent() instanceof MyListView)) {
			row = (View) row.getParent();
		}
		click(row.findViewById(R.id.imageOtherUser));
		// Tapping the head starts a page for userId 2, the teacher.
		assertEquals("2", shadowOf(chat).getNextStartedActivity().getStringExtra("userId"));
		((EditText) chat.findViewById(R.id.editTextMsg)).setText("谢谢刘老师");
		click(chat.findViewById(R.id.buttonSend));
		settle(1500);
		// The newest talks row must go from user 3 to user 2 with the typed text.
		JSONObject sent = last("talks");
		assertEquals("3", sent.get("fromId"));
		assertEquals("2", sent.get("toId"));
		assertEquals("谢谢刘老师", sent.get("msg"));
		assertTrue(texts(chat).contains("谢谢刘老师"));
		// A successful send empties the input.
		assertEquals("", ((EditText) chat.findViewById(R.id.editTextMsg)).getText().toString());
	}

	/** Teacher: contacts grouped with a "园长及老师" group; one recent chat deleted, then the whole list. */
	@Test
	public void teacherContactsAndRecentList() throws Exception {
		Activity contacts = chats("13800000002");
		List<String> t = texts(contacts);
		assertTrue(t.toString(), t.contains("陈园长") && t.contains("王小明妈妈"));
		click(contacts.findViewById(R.id.buttonContacts));
		settle(1000);
		t = texts(contacts);
		// The teacher's contacts are grouped, and each group shows its member count in brackets.
		assertTrue(t.toString(), t.contains("园长及老师 (2)") && t.contains("小一班 (2)"));
		// Only the grouped contacts view offers the group-send entry, and here it is visible.
		assertEquals(View.VISIBLE, contacts.findViewById(R.id.viewMutilSend).getVisibility());
		click(contacts.findViewById(R.id.buttonLastContacts));
		settle(500);
		// A long press on a recent chat opens a dialog; deleting that one chat hides it and stores
		// one talkHidden row.
		longClickText(contacts.getWindow().getDecorView(), "陈园长");
		settle(300);
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除消息");
		settle(1500);
		assertFalse(texts(contacts).contains("陈园长"));
		assertEquals(1, server.table("talkHidden").size());
		longClickText(contacts.getWindow().getDecorView(), "王小明妈妈");
		settle(300);
		// 清空消息列表 removes every entry, leaving the empty-list notice.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空消息列表");
		settle(1500);
		assertTrue(texts(contacts).toString().contains("您暂时还没有消息"));
		// the notice leaves the title bar's tabs to tap
		click(contacts, "通讯录");
		assertTrue(texts(contacts).toString(), texts(contacts).contains("园长及老师 (2)"));
		click(contacts, "最近联系人");
		// a new message brings its sender back
		JSONObject msg = JSON.parseObject("{\"fromId\": \"1\", \"toId\": \"2\", \"msg\": \"下午有家长会\", \"type\": 0}");
		// A message from user 1 to the teacher is added with id 99 and the current time in
		// milliseconds.
		server.table("talks").add(msg.fluentPut("id", 99).fluentPut("time", System.currentTimeMillis()));
		((MyListView) contacts.findViewById(R.id.listViewLastContactList)).startRefresh();
		settle(1500);
		t = texts(contacts);
		// After the refresh only the new message's sender comes back; the cleared chat with 王小明妈妈
		// stays hidden.
		assertTrue(t.toString(), t.contains("陈园长") && t.contains("下午有家长会") && !t.contains("王小明妈妈"));
	}

	/** A picked photo and a recorded voice clip are uploaded and sent as messages of type 1 and 2. */
	@Test
	public void photoAndVoice() throws Exception {
		Activity contacts = chats("13800000002");
		clickText(contacts.getWindow().getDecorView(), "王小明妈妈");
		Activity chat = next(contacts, 3000);
		settle(1000);
		// buttonInsert shows the insert panel, which holds the picture, camera and voice buttons
		// used below.
		click(chat.findViewById(R.id.buttonInsert));
		assertEquals(View.VISIBLE, chat.findViewById(R.id.layoutInsert).getVisibility());
		click(chat.findViewById(R.id.buttonInsertPic));
		// Robolectric records startActivityForResult, so the picker's intent is read back here and
		// answered with receiveResult instead of being run.
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(TestPicActivity.class.getName(), pick.getComponent().getClassName());
		// The picked file goes into TestPicActivity's static selection before the result arrives,
		// and the chat empties that list after sending, as checked below.
		TestPicActivity.getSelectedPaths().add(copyFile("child.png", "pick.png"));
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, null);
		settle(3000);
		JSONObject photo = last("talks");
		assertEquals(1, photo.getIntValue("type"));
		// The photo is uploaded first, so the message url points into the server's /files/, and
		// the files row is owned by user 2, the sender.
		assertTrue(photo.getString("url"), photo.getString("url").startsWith(server.url() + "/files/"));
		assertEquals("2", last("files").get("ownerid"));
		assertEquals(0, TestPicActivity.getSelectedPaths().size());

		// the camera writes its picture where the screen asked
		click(chat.findViewById(R.id.buttonInsert));
		click(chat.findViewById(R.id.buttonUseCamera));
		Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
		// The camera intent carries EXTRA_OUTPUT; the test writes the picture to that path itself,
		// folders included, before reporting RESULT_OK.
		File shot = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shot.getParentFile().mkdirs();
		java.nio.file.Files.copy(new File("stubs/files/child.png").toPath(), shot.toPath());
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
		settle(3000);
		assertEquals(1, last("talks").getIntValue("type"));
		// The camera picture goes out as another type 1 message with a higher id than the picked
		// photo.
		assertTrue(last("talks").getLongValue("id") > photo.getLongValue("id"));

		click(chat.findViewById(R.id.buttonInsert));
		click(chat.findViewById(R.id.buttonAddVoice));
		Intent record = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(GetVoiceActivity.class.getName(), record.getComponent().getClassName());
		// The voice result passes the file path as url and the length in seconds as time.
		Intent voice = new Intent().putExtra("url", copyFile("child.png", "voice.amr")).putExtra("time", 75);
		shadowOf(chat).receiveResult(record, Activity.RESULT_OK, voice);
		settle(3000);
		JSONObject clip = last("talks");
		assertEquals(2, clip.getIntValue("type"));
		assertEquals(75, clip.getIntValue("voiceTime"));
		assertTrue(clip.getString("url").endsWith("voice.amr"));
		// 75 seconds is shown as 1′ 15″: 75 / 60 gives 1 minute and 75 % 60 gives 15 seconds.
		assertTrue(texts(chat).toString(), texts(chat).contains("1′ 15″"));
	}

	/** Teacher selects a class's parents and sends them one message; a single pick is refused. */
	@Test
	public void teacherSendsToMany() throws Exception {
		Activity contacts = chats("13800000002");
		click(contacts.findViewById(R.id.buttonContacts));
		settle(1000);
		click(contacts.findViewById(R.id.viewMutilSend));
		Activity select = follow(contacts, 1500);
		assertTrue(select instanceof MutilSelectActivity);
		clickText(select.getWindow().getDecorView(), "小一班 (2)");
		settle(300);
		clickText(select.getWindow().getDecorView(), "王小明妈妈");
		click(select.findViewById(R.id.viewNext));
		settle(300);
		// After tapping the class group and then 王小明妈妈, fewer than two users are picked, so the
		// next step is refused with a toast.
		assertEquals("请选择至少2个用户群发", ShadowToast.getTextOfLatestToast());
		clickText(select.getWindow().getDecorView(), "李朵朵爸爸");
		click(select.findViewById(R.id.viewNext));
		Activity sender = follow(select, 1000);
		assertTrue(sender instanceof MutilSenderActivity);
		// With 李朵朵爸爸 added the pick is accepted, and the sender screen counts 共2人.
		assertTrue(texts(sender).contains("共2人"));
		int before = server.table("talks").size();
		((EditText) sender.findViewById(R.id.editTextMsg)).setText("明天穿园服");
		click(sender.findViewById(R.id.buttonSend));
		settle(1500);
		List<JSONObject> talks = server.table("talks");
		// One talks row is written per recipient, in the order user 3 then user 5, and the second
		// carries the typed text.
		assertEquals(before + 2, talks.size());
		assertEquals("3", talks.get(before).get("toId"));
		assertEquals("5", talks.get(before + 1).get("toId"));
		assertEquals("明天穿园服", talks.get(before + 1).get("msg"));
		assertTrue(sender.isFinishing());
	}

	/** Feedback (contact "-1", as More opens it): no voice, the text is stored for the operator. */
	@Test
	public void feedbackToOperator() throws Exception {
		loginAs("13800000003");
		Activity more = open(MoreActivity.class, null);
		settle(1000);
		click(more.findViewById(R.id.viewFeed));
		Activity chat = next(more, 3000);
		settle(1000);
		assertTrue(chat instanceof TalkingMsgListActivity);
		// viewFeed opens a chat with contact -1 titled 用户反馈, which has no voice button.
		assertTrue(texts(chat).contains("用户反馈"));
		assertEquals(View.GONE, chat.findViewById(R.id.buttonAddVoice).getVisibility());
		((EditText) chat.findViewById(R.id.editTextMsg)).setText("希望增加作业提醒");
		click(chat.findViewById(R.id.buttonSend));
		settle(1500);
		JSONObject sent = last("talks");
		// Feedback is stored as an ordinary talks row with toId -1.
		assertEquals("-1", sent.get("toId"));
		assertEquals("希望增加作业提醒", sent.get("msg"));
	}

	/** Rules: blank text is not sent, no chat with oneself, only one's own messages are deleted, older pages load. */
	@Test
	public void conversationRules() throws Exception {
		Activity contacts = chats("13800000003");
		// The talk count is taken first, so the blank send is proven to store nothing.
		int before = server.table("talks").size();
		clickText(contacts.getWindow().getDecorView(), "刘老师");
		Activity chat = next(contacts, 3000);
		settle(1000);
		((EditText) chat.findViewById(R.id.editTextMsg)).setText("   ");
		click(chat.findViewById(R.id.buttonSend));
		settle(500);
		// Text of spaces only counts as empty: a toast appears and no row is added.
		assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.table("talks").size());

		// finishing in onCreate, the system goes no further than create
		TalkingMsgListActivity self = Robolectric.buildActivity(TalkingMsgListActivity.class, chatWith("3", "我"))
				.create().get();
		settle(300);
		// Contact 3 is the logged-in parent, so the screen refuses a chat with itself and
		// finishes.
		assertEquals("不能给自己发送消息", ShadowToast.getTextOfLatestToast());
		assertTrue(self.isFinishing());

		// the teacher's message offers only copying; the parent's own is deleted after confirming
		longClickText(chat.getWindow().getDecorView(), "好的，我们会注意让他多喝水");
		settle(300);
		// For the other side's message the dialog has no 删除消息; it is dismissed before the next
		// long press.
		assertFalse(texts(chat).contains("删除消息"));
		ShadowDialog.getLatestDialog().dismiss();
		longClickText(chat.getWindow().getDecorView(), "刘老师好，小明今天有点咳嗽，麻烦多留意");
		settle(300);
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除消息");
		settle(300);
		// Deleting asks once more, and 确认 removes talks row 1, the parent's own message.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
		settle(1500);
		assertNull(row("talks", "id", 1));
		assertFalse(texts(chat).contains("刘老师好，小明今天有点咳嗽，麻烦多留意"));
		JSONObject del = new JSONObject();
		del.put("talkId", "2");
		// The server applies the same rule: deleting talk 2, the teacher's message, through post
		// is answered with 只能删除自己发送的消息.
		assertEquals("只能删除自己发送的消息", post("deleteTalkMessage", del).getString("respMsg"));

		// 25 more messages: the first page holds 20, pulling down loads the older ones
		for (int i = 0; i < 25; i++) {
			JSONObject m = new JSONObject();
			m.put("toId", "2");
			m.put("msg", "消息" + i);
			// Each post stores a message from the logged-in parent to the teacher.
			post("sendTalkMsg", m);
		}
		Activity paged = open(TalkingMsgListActivity.class, chatWith("2", "刘老师"));
		settle(1000);
		// The first page shows 20 messages.
		assertEquals(20, messageCount(paged));
		((MyListView) paged.findViewById(R.id.listViewMsgList)).startRefresh();
		settle(1000);
		// Pulling down loads the rest, for 27 in all: the 25 new messages plus 2 older ones in
		// this thread.
		assertEquals(27, messageCount(paged));
	}

	// ---- helpers

	/** The messages a chat screen holds. */
	private int messageCount(Activity chat) {
		android.widget.ListView list = (android.widget.ListView) chat.findViewById(R.id.listViewMsgList);
		// The adapter's count includes header and footer views, so both are subtracted; for
		// example, 22 items with one header and one footer give 20 messages.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private Intent chatWith(String contactId, String name) {
		// Builds the extras a chat screen opens with: the contact's id, the name shown and an
		// empty head image.
		return new Intent().putExtra("contactId", contactId).putExtra("otherUserName", name)
				.putExtra("otherUserHeadImg", "");
	}

	/** Logs in and opens chat from the home grid (module 聊天): the recent chats. */
	private Activity chats(String mobile) throws Exception {
		Activity chats = module(mobile, "聊天");
		assertTrue(chats instanceof TalkingContactsActivity);
		// The instanceof check fails at once if the grid opened some other screen; the settle then
		// lets the recent chats load.
		settle(1500);
		return chats;
	}
}
