/*
 * Walks the home-school contact book through its roles against the AppTestCase fake server. A
 * teacher adds a term, rates and remarks a child and publishes, the principal browses by class,
 * and a parent reads and replies. As the assertions trace it, a contactDetails row has status 0
 * while left alone, 1 once saved, 2 once published and 3 once the parent replied. details stays
 * the server's own list, so later reads see the server's changes. touch sends a single down event
 * to a star, which is how a rating is set here.
 */
package net.valtafen.yzmm.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.jylxc.ContactTermListActivity;
import net.valtafen.yzmm.activity.parent.ContactDetailActivity;

/** Home-school contact book (home module 0): staff open terms, write remarks with stars and publish; parents reply. */
public class ContactBookTest extends AppTestCase {

	/** A teacher opens a new term, writes a child's remark with stars and publishes it to the parents. */
	@Test
	public void teacherWritesAndPublishesContactBook() throws Exception {
		// Logs in as the teacher and opens 家园联系册 from the home grid, which lands on the term list.
		Activity terms = module("13800000002", "家园联系册");
		click(terms, "添加联系册");
		Activity add = child(terms);
		click(add, "确定");
		// Going back from the add screen leaves the term list showing the new term 2.
		back(terms, add);
		// Two terms and four detail rows: the seeded term's two rows plus two for the new term,
		// one for each child in the class.
		assertEquals(2, server.table("contactTerms").size());
		List<JSONObject> details = server.table("contactDetails");
		assertEquals(4, details.size());
		assertTrue(texts(terms).contains("2"));

		click(terms, "2");
		Activity list = child(terms);
		assertTrue(texts(list).toString(), texts(list).contains("王小明") && texts(list).contains("未编辑"));
		click(list, "编辑");
		// In edit mode, the child is picked and 确定编辑 opens that row's detail screen.
		click(list, "王小明");
		click(list, "确定编辑");
		Activity detail = child(list);
		LinearLayout ratings = (LinearLayout) detail.findViewById(R.id.linearLayoutRatings);
		// One rating row is shown for each of the six study targets.
		assertEquals(6, ratings.getChildCount());
		// A down event on star4 of the first row gives that target 4 stars.
		touch(ratings.getChildAt(0).findViewById(R.id.star4));
		((EditText) detail.findViewById(R.id.editTextRemark)).setText("会自己整理书包了");
		click(detail, "保存");
		settle(500);
		// Index 2 is the first row of the new term, the one just edited.
		JSONObject d = details.get(2);
		assertEquals("1", d.get("status"));
		assertEquals("会自己整理书包了", d.get("remark"));
		// studyTarget is stored as target|stars pairs joined by commas: target 1 got 4 stars and
		// the other five stay at 0.
		assertEquals("1|4,2|0,3|0,4|0,5|0,6|0", d.get("studyTarget"));
		back(list, detail);
		assertTrue(texts(list).contains("已保存"));

		click(list, "发布");
		// 全选 picks every row, but only the saved row is published: d moves to 2 while the
		// untouched row at index 3 stays at 0.
		click(list, "全选");
		click(list, "确定提交");
		click(list, "确定");
		settle(500);
		assertEquals("2", d.get("status"));
		assertEquals("0", details.get(3).get("status"));
		assertTrue(texts(list).contains("已发布"));
	}

	/** The principal sees the contact books per class and opens a class's terms. */
	@Test
	public void principalOpensClassContactBook() throws Exception {
		Activity classes = module("13800000001", "家园联系册");
		assertTrue(texts(classes).toString(), texts(classes).contains("小一班") && texts(classes).contains("1期"));
		click(classes, "小一班");
		Activity terms = follow(classes, 1500);
		assertTrue(terms instanceof ContactTermListActivity);
		click(terms, "1");
		Activity list = child(terms);
		assertTrue(texts(list).toString(), texts(list).contains("李朵朵"));
	}

	/** A parent reads the published remark of her child and replies once. */
	@Test
	public void parentReadsAndReplies() throws Exception {
		Activity terms = module("13800000003", "家园联系册");
		// The parent's list shows the seeded published remark, which still has no feedback.
		assertTrue(texts(terms).toString(), texts(terms).contains("本周能自己穿衣服了，很棒") && texts(terms).contains("未反馈"));
		click(terms, "本周能自己穿衣服了，很棒");
		Activity detail = child(terms);
		assertTrue(texts(detail).contains("与刘老师沟通"));
		assertTrue(texts(detail).contains("自我服务"));
		// Saving an empty reply is refused with a toast.
		click(detail, "保存");
		assertEquals("反馈不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.editTextFeedBack)).setText("谢谢老师");
		click(detail, "保存");
		settle(500);
		JSONObject d = server.table("contactDetails").get(0);
		// A stored reply sets status 3, and the detail screen closes on success.
		assertEquals("3", d.get("status"));
		assertEquals("谢谢老师", d.get("feedback"));
		assertTrue(detail.isFinishing());
		back(terms, detail);
		assertTrue(texts(terms).contains("已反馈"));
		// a term without study targets still shows the remark and the reply
		detail = open(ContactDetailActivity.class, new Intent().putExtra("info",
				JSON.parseObject(d.toJSONString()).fluentPut("studyTarget", "").toJSONString()));
		// A copy of the row with an empty studyTarget is passed as the info extra's JSON, and the
		// screen must still fill in the remark and the reply.
		assertEquals("本周能自己穿衣服了，很棒", ((EditText) detail.findViewById(R.id.editTextRemark)).getText().toString());
		assertEquals("谢谢老师", ((EditText) detail.findViewById(R.id.editTextFeedBack)).getText().toString());
	}

	/** Rules of the staff side: a remark is needed, only saved rows are published, published ones are locked; a term is deleted. */
	@Test
	public void contactBookRules() throws Exception {
		loginAs("13800000002");
		// Term 1 is opened straight from ContactTermListActivity after login.
		Activity terms = open(ContactTermListActivity.class, new Intent());
		settle(1000);
		click(terms, "1");
		Activity list = child(terms);
		click(list, "发布");
		// With no saved row, 发布 only shows 暂无可发布数据.
		assertEquals("暂无可发布数据", ShadowToast.getTextOfLatestToast());
		click(list, "李朵朵");
		Activity detail = child(list);
		click(detail, "保存");
		// 李朵朵's row has no remark yet, so saving it is refused.
		assertEquals("评语不能为空", ShadowToast.getTextOfLatestToast());
		detail.finish();
		click(list, "王小明");
		Activity published = child(list);
		// 王小明's row is already published: the save button is hidden and the remark field is
		// disabled.
		assertEquals(View.INVISIBLE, published.findViewById(R.id.buttonSave).getVisibility());
		assertTrue(!published.findViewById(R.id.editTextRemark).isEnabled());
		published.finish();

		click(list, "删除");
		click(list, "确定");
		settle(500);
		assertTrue(list.isFinishing());
		// Deleting the term removes it together with all its detail rows, and the list screen
		// closes.
		assertTrue(server.table("contactTerms").isEmpty() && server.table("contactDetails").isEmpty());
		back(terms, list);
		assertTrue(!texts(terms).contains("1"));
	}

	/**
	 * Only ACTION_DOWN is sent, at (1,1) in the star's own coordinates, and the rating checks show
	 * that the down alone sets the stars. The event is recycled after dispatch, and the short
	 * settle lets the change take effect.
	 */
	private void touch(View star) throws Exception {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
		star.dispatchTouchEvent(down);
		down.recycle();
		settle(100);
	}
}
