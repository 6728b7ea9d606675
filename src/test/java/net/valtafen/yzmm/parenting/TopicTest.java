/*
 * Tests circle topics against the AppTestCase fake server on a screen 1200dp tall. A topic with a
 * vote is written in AddActivity and sent, replies and reply comments are posted, and votes and
 * likes are cast. Each step is checked as rows in the topics, voteOptions, topicVotes,
 * topicReplies, replyComments and replyAgrees tables and in the screen's texts. Rows from
 * AddActivity are read only after runService, and the screen that opened AddActivity then shows
 * the new content without being reopened. Guests who submit a vote are sent to LoginActivity.
 */
package net.valtafen.yzmm.parenting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.LoginActivity;
import net.valtafen.yzmm.activity.listener.AddActivity;
import net.valtafen.yzmm.activity.topic.QuanDetailActivity;
import net.valtafen.yzmm.activity.topic.TopicDetailActivity;
import net.valtafen.yzmm.activity.topic.TopicReplyAgreeListActivity;
import net.valtafen.yzmm.activity.topic.TopicReplyDetailActivity;

/** Circles' topics (on a tall screen, so the reply header leaves room for the comments): start one with a vote, vote, reply, comment on a reply and like it. */
@Config(qualifiers = "h1200dp")
public class TopicTest extends AppTestCase {

	@Test
	public void startATopicWithAVote() throws Exception {
		loginAs("13800000003");
		// Circle 1 is chosen through the quanId extra.
		QuanDetailActivity quan = open(QuanDetailActivity.class, new Intent().putExtra("quanId", 1L));
		settle(1000);
		click(quan, "发帖");
		AddActivity add = (AddActivity) follow(quan, 1000);
		((EditText) add.findViewById(R.id.editTextTopicTitle)).setText("孩子几点睡觉合适");
		((EditText) add.findViewById(R.id.editTextMessage)).setText("大家家里几点睡？");
		// The vote flag reveals the vote title and the item rows; the first two item rows are
		// filled below, so the layout must offer at least two.
		add.findViewById(R.id.viewInsertVoteFlag).performClick();
		((EditText) add.findViewById(R.id.editTextVoteTitle)).setText("晚上几点睡觉");
		ViewGroup items = (ViewGroup) add.findViewById(R.id.layoutVoteItems);
		((EditText) items.getChildAt(0).findViewById(R.id.editTextVoteItem)).setText("八点");
		((EditText) items.getChildAt(1).findViewById(R.id.editTextVoteItem)).setText("九点");
		add.findViewById(R.id.buttonAdd).performClick();
		// The rows are read only after runService, so the send must be complete by then.
		runService();
		JSONObject topic = row("topics", "topicName", "孩子几点睡觉合适");
		// A topic that carries a vote has isVote 1, and each option becomes a voteOptions row tied
		// to the topic's generated id.
		assertEquals(1, topic.getIntValue("isVote"));
		assertEquals("晚上几点睡觉", topic.getString("voteTitle"));
		assertNotNull(row("voteOptions", "topicId", topic.get("id"), "optionName", "九点"));
		assertTrue(add.isFinishing());
		// the circle page heard the send result and shows the new topic
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(quan).contains("孩子几点睡觉合适"));
	}

	@Test
	public void voteOnceAndGuestsMustLogIn() throws Exception {
		// Topic 2 carries the vote; as a guest, choosing an option and submitting starts
		// LoginActivity.
		TopicDetailActivity guest = open(TopicDetailActivity.class, new Intent().putExtra("id", 2L));
		settle(1500);
		click(guest, "博物馆");
		click(guest, "提交投票");
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		loginAs("13800000003");
		TopicDetailActivity topic = open(TopicDetailActivity.class, new Intent().putExtra("id", 2L));
		settle(1500);
		click(topic, "提交投票");
		// Submitting with nothing chosen only shows a toast.
		assertEquals("请选择投票项", ShadowToast.getTextOfLatestToast());
		// one option only (duplicateVote 1): choosing another unchecks the first
		click(topic, "公园");
		click(topic, "博物馆");
		click(topic, "提交投票");
		settle(1000);
		// Option 2 (博物馆) is stored for account 3 and option 1 (公园) is not, so only the last choice
		// is sent.
		assertNotNull(row("topicVotes", "topicId", 2, "accId", 3, "optionId", 2));
		assertNull(row("topicVotes", "topicId", 2, "accId", 3, "optionId", 1));
		assertTrue(texts(topic).contains("已投票"));
		// After the vote, the commit button is disabled and option 2's optionNum is 1.
		assertFalse(topic.findViewById(R.id.buttonCommit).isEnabled());
		assertEquals(1, row("voteOptions", "id", 2).getIntValue("optionNum"));
	}

	@Test
	public void replyCommentAndLike() throws Exception {
		loginAs("13800000003");
		TopicDetailActivity topic = open(TopicDetailActivity.class, new Intent().putExtra("id", 1L));
		settle(1500);
		click(topic, "回帖");
		// 回帖 opens the same AddActivity, this time used without a title or a vote.
		AddActivity add = (AddActivity) follow(topic, 1000);
		((EditText) add.findViewById(R.id.editTextMessage)).setText("我家也挑食");
		add.findViewById(R.id.buttonAdd).performClick();
		runService();
		assertNotNull(row("topicReplies", "topicId", 1, "accId", 3, "replyContent", "我家也挑食"));
		// the topic heard the send result and reloaded its replies
		assertTrue(texts(topic).contains("我家也挑食"));

		// A comment by account 2 is put straight into the table, so the screen has someone else's
		// comment to reply to; commType 1 matches the plain comments checked below.
		server.table("replyComments").add(JSONObject.parseObject("{id:9,replyId:1,accId:2,commType:1,commentContent:'周末试试',createTime:1}"));
		TopicReplyDetailActivity detail = open(TopicReplyDetailActivity.class, new Intent().putExtra("id", 1L));
		settle(1500);
		((EditText) detail.findViewById(R.id.editTextMsg)).setText("谢谢，试过了很管用");
		click(detail, "发送");
		settle(1500);
		assertNotNull(row("replyComments", "replyId", 1, "accId", 3, "commentContent", "谢谢，试过了很管用"));
		assertTrue(texts(detail).contains("谢谢，试过了很管用"));
		click(detail, "赞");
		settle(1000);
		assertNotNull(row("replyAgrees", "replyId", 1, "accId", 3));
		// The screen must show 2 once account 3's like is stored.
		assertTrue(texts(detail).contains("2"));
		// the own comments have a delete button; the newest is listed first
		click(detail, "删除");
		settle(1000);
		assertNull(row("replyComments", "commentContent", "谢谢，试过了很管用"));
		assertFalse(texts(detail).contains("谢谢，试过了很管用"));
		// Only the tapped comment is removed; 这个办法好，试试看 stays visible.
		assertTrue(texts(detail).contains("这个办法好，试试看"));
		// a reply to another's comment, then a plain comment again
		click(detail, "周末试试");
		click(detail, "确定");
		((EditText) detail.findViewById(R.id.editTextMsg)).setText("同意");
		click(detail, "发送");
		settle(1500);
		// A reply to another user's comment is stored with commType 2, and the plain comment after
		// it with commType 1.
		assertNotNull(row("replyComments", "commentContent", "同意", "commType", 2));
		((EditText) detail.findViewById(R.id.editTextMsg)).setText("再补充一点");
		click(detail, "发送");
		settle(1500);
		assertNotNull(row("replyComments", "commentContent", "再补充一点", "commType", 1));

		// The agree list opens from layoutAgreeList and must name a user who liked the reply.
		detail.findViewById(R.id.layoutAgreeList).performClick();
		Activity agrees = follow(detail, 1500);
		assertTrue(agrees instanceof TopicReplyAgreeListActivity);
		assertTrue(texts(agrees).contains("小明妈妈"));
	}
}
