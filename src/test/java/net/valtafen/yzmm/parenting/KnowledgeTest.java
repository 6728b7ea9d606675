/*
 * Drives the knowledge screens against the fake server held by AppTestCase. A logged-in user goes
 * from the home circle to an article or a special, and each like, send or delete is checked both
 * on screen and as rows in the server's collects and articleReplies tables. As the assertions
 * show, collect rows are keyed by accId, collectType and objectId, with type 2 for an article and
 * 1 for a special. The guest run checks that these actions start LoginActivity and add nothing.
 * count tallies exact matches among a screen's texts.
 */
package net.valtafen.yzmm.parenting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.LoginActivity;
import net.valtafen.yzmm.activity.home.CircleActivity;
import net.valtafen.yzmm.activity.knowledge.ArticleDetailActivity;
import net.valtafen.yzmm.activity.knowledge.ArticleReplyActivity;
import net.valtafen.yzmm.activity.knowledge.KnowledgeActivity;
import net.valtafen.yzmm.activity.knowledge.SpecialDetailActivity;

/** Knowledge articles and specials: read, comment and delete the comment, collect and uncollect. */
public class KnowledgeTest extends AppTestCase {

	@Test
	public void readCollectAndCommentAnArticle() throws Exception {
		// After this login, the account's rows carry accId 3 in every check below.
		loginAs("13800000003");
		CircleActivity home = open(CircleActivity.class, null);
		settle(1000);
		click(home, "宝宝知识");
		Activity knowledge = follow(home, 1500);
		click(knowledge, "幼儿春季饮食指南");
		Activity article = follow(knowledge, 1500);
		assertTrue(article instanceof ArticleDetailActivity);
		// The seeded article already has one reply before anything is sent.
		assertEquals("1", ((android.widget.TextView) article.findViewById(R.id.textViewReplyCount)).getText().toString());

		// 赞 toggles the collect: the first tap adds the row for article 1 and the second tap
		// removes it.
		click(article, "赞");
		settle(500);
		assertNotNull(row("collects", "accId", 3, "collectType", 2, "objectId", 1));
		click(article, "赞");
		settle(500);
		assertNull(row("collects", "accId", 3, "collectType", 2, "objectId", 1));

		click(article, "回复");
		ArticleReplyActivity replies = (ArticleReplyActivity) follow(article, 1500);
		assertTrue(texts(replies).contains("很实用，转给家长们"));
		((EditText) replies.findViewById(R.id.editTextMsg)).setText("收藏了，谢谢分享");
		click(replies, "发送");
		settle(1500);
		// The new comment must be stored under accId 3 and shown in the list at once.
		assertNotNull(row("articleReplies", "accId", 3, "replyMsg", "收藏了，谢谢分享"));
		assertTrue(texts(replies).contains("收藏了，谢谢分享"));
		// only the own comment has a delete button
		assertEquals(1, count(texts(replies), "删除"));
		click(replies, "删除");
		settle(1500);
		// No row of accId 3 may remain, since that comment was the account's only reply.
		assertNull(row("articleReplies", "accId", 3));
		assertTrue(!texts(replies).contains("收藏了，谢谢分享"));
		// a reply to another's comment, then a plain comment again
		click(replies, "很实用，转给家长们");
		click(replies, "确定");
		((EditText) replies.findViewById(R.id.editTextMsg)).setText("同意");
		click(replies, "发送");
		settle(1500);
		assertNotNull(row("articleReplies", "replyMsg", "同意", "replyType", 2));
		((EditText) replies.findViewById(R.id.editTextMsg)).setText("再补充一点");
		click(replies, "发送");
		settle(1500);
		assertNotNull(row("articleReplies", "replyMsg", "再补充一点", "replyType", 1));
	}

	/** A push tapped while the knowledge screen is on top opens its article from that screen. */
	@Test
	public void pushOpensTheArticleOnTheOpenScreen() throws Exception {
		// setup runs the activity through create, start and resume, so the push intent reaches a
		// live screen through newIntent.
		ActivityController<KnowledgeActivity> knowledge = Robolectric.buildActivity(KnowledgeActivity.class).setup();
		settle(1000);
		// The last argument of createPushIntent, 1L, must come back as the id extra of the started
		// article intent.
		knowledge.newIntent(KnowledgeActivity.createPushIntent(knowledge.get(), 1, 1L));
		Intent article = shadowOf(knowledge.get()).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(1L, article.getLongExtra("id", 0));
	}

	@Test
	public void guestMustLogInToCollectOrComment() throws Exception {
		// With no login, article 1 opens as a guest.
		ArticleDetailActivity article = open(ArticleDetailActivity.class, new Intent().putExtra("id", 1L));
		settle(1500);
		click(article, "赞");
		assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
		click(article, "回复");
		ArticleReplyActivity replies = (ArticleReplyActivity) follow(article, 1500);
		// The reply count is taken before the guest's send, so the equality check below proves
		// that nothing was stored.
		int before = server.table("articleReplies").size();
		// a guest's send goes to login, nothing is stored
		click(replies, "发送");
		assertEquals(LoginActivity.class.getName(), shadowOf(replies).getNextStartedActivity().getComponent().getClassName());
		assertEquals(before, server.table("articleReplies").size());
	}

	@Test
	public void specialCollectAndItsArticles() throws Exception {
		loginAs("13800000003");
		CircleActivity home = open(CircleActivity.class, null);
		settle(1000);
		click(home, "推荐专辑");
		Activity special = follow(home, 1500);
		assertTrue(special instanceof SpecialDetailActivity);
		assertTrue(texts(special).contains("宝宝饮食专题"));
		click(special, "赞");
		settle(500);
		// For a special, the collect row has collectType 1 and objectId 1, the special's id.
		assertNotNull(row("collects", "accId", 3, "collectType", 1, "objectId", 1));
		click(special, "幼儿春季饮食指南");
		assertTrue(follow(special, 1000) instanceof ArticleDetailActivity);
	}

	/**
	 * Counts matches by String.equals, so the text must match exactly; an empty list gives 0. Used
	 * to prove that only one delete button is shown.
	 */
	static int count(java.util.List<String> texts, String text) {
		int n = 0;
		for (String t : texts) {
			n += t.equals(text) ? 1 : 0;
		}
		return n;
	}
}
