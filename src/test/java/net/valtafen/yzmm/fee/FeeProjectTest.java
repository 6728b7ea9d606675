/*
 * Drives the principal's fee-project screens and checks both what they show and what the stub
 * server stores. Each test walks a chain of screens: it takes the screen a click starts with child
 * and returns with back, so every step depends on the click before it. Amounts are typed in yuan
 * and read back in fen, a hundred times larger. Statuses are compared as strings: -1 for a draft
 * project or bill, 0 once confirmed, 1 for a paid bill.
 */
package net.valtafen.yzmm.fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;

/** Fee projects (home module 16, principal): create with fee items, bill classes, follow and edit bills. */
public class FeeProjectTest extends AppTestCase {

	/** A new project: its fee item (yuan typed, fen stored), the children billed, then confirmed for the parents. */
	@Test
	public void principalCreatesBillsAndConfirmsAProject() throws Exception {
		Activity list = module("13800000001", "缴费项目");
		assertTrue(texts(list).containsAll(Arrays.asList("2025年秋季学期保教费", "兴趣班费用")));
		click(list, "添加");
		Activity add = child(list);
		click(add, "下一步");
		// 下一步 with no project name is refused by a toast, and nothing is stored.
		assertEquals("请填写项目名字", ShadowToast.getTextOfLatestToast());
		type(add, R.id.editTextProjectName, "2026年春季学期费用");
		click(add, "下一步");
		click(add, "马上添加");
		Activity input = child(add);
		type(input, R.id.editTextFeeItemName, "午餐费");
		type(input, R.id.editTextFeeItemAmount, "三百");
		click(input, "确定");
		// A non-numeric amount is refused and the input screen stays open, so the same field is
		// retyped.
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
		type(input, R.id.editTextFeeItemAmount, "300.5");
		click(input, "确定");
		back(add, input);
		assertTrue(texts(add).contains("300.5元"));

		click(add, "下一步");
		Activity records = child(add);
		JSONObject p = last("jfProjects");
		// 下一步 has stored the project, still a draft.
		assertEquals("-1", p.get("status"));
		// 300.5 yuan is kept as 30050 fen.
		assertEquals("30050", last("jfFeeItems").get("itemAmount"));
		// back on the created project, a fee item added then is stored by 下一步 too
		click(records, "返回");
		back(add, records);
		click(add, "添加");
		input = child(add);
		type(input, R.id.editTextFeeItemName, "被褥费");
		type(input, R.id.editTextFeeItemAmount, "100");
		click(input, "确定");
		back(add, input);
		click(add, "下一步");
		// 100 yuan goes in as 10000 fen, tied to the project already created rather than to a new
		// one.
		assertTrue(row("jfFeeItems", "projectId", p.get("id"), "itemName", "被褥费", "itemAmount", "10000") != null);
		records = child(add);
		click(records, "全部");
		click(records, "中一班");
		click(records, "全部");
		click(records, "确定");
		// The clicks leave two children of 小一班 and one of 中一班 selected, which the detail counts
		// below confirm, so there is one bill per child.
		assertEquals(3, bills(p).size());
		back(add, records);
		Activity detail = child(add);
		// Once the detail screen opens, the creation screen closes itself.
		assertTrue(add.isFinishing());
		assertTrue(texts(detail).containsAll(Arrays.asList("午餐费", "300.5元", "小一班", "2", "中一班", "1")));
		assertEquals("-1", bills(p).get(0).get("status"));
		click(detail, "确定");
		// p is the stub's stored row, so the confirmation shows in it without a reload.
		assertEquals("0", p.get("status"));
		for (JSONObject b : bills(p)) {
			assertEquals("0", b.get("status"));
		}
		assertFalse(texts(detail).contains("确定"));
	}

	/** A class's bills, then one child's: items billed, a benefit too large refused, then a benefit and the status stored. */
	@Test
	public void principalFollowsRecordsAndEditsOne() throws Exception {
		Activity list = module("13800000001", "缴费项目");
		click(list, "2025年秋季学期保教费");
		Activity detail = child(list);
		assertTrue(texts(detail).containsAll(Arrays.asList("保教费", "1200元", "校车费", "300元")));
		assertFalse(texts(detail).contains("确定"));
		click(detail, "中一班");
		Activity cls = child(detail);
		// A child's row shows name, total and status as three consecutive texts.
		assertEquals(Arrays.asList("张乐乐", "1900元", "待缴费"), texts(cls).subList(texts(cls).indexOf("张乐乐"), texts(cls).indexOf("张乐乐") + 3));
		click(cls, "张乐乐");
		Activity bill = child(cls);
		assertTrue(texts(bill).containsAll(Arrays.asList("50元", "1900元", "二孩优惠")));
		click(bill, "校车费");
		// Clicking an item takes it off the bill: 1900 less the 300 of 校车费 leaves 1600.
		assertTrue(texts(bill).contains("1600元"));

		// A 2000-yuan benefit is more than the 1600 now due, so it is refused.
		benefit(bill, "2000");
		click(bill, "确定");
		settle(500);
		assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
		JSONObject rec = server.table("jfRecords").get(2);
		// The stored bill keeps its old 50-yuan benefit, 5000 fen.
		assertEquals("5000", rec.get("benefitAmount"));

		benefit(bill, "100");
		click(bill, "支付状态");
		click(bill, "已缴费");
		click(bill, "确定");
		settle(500);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The accepted 100 yuan is stored as 10000 fen, with the benefit name as remark, status 1
		// and the removed item in offItems.
		assertEquals("10000", rec.get("benefitAmount"));
		assertEquals("早鸟优惠", rec.get("remark"));
		assertEquals("1", rec.get("status"));
		assertEquals(Arrays.asList("3"), rec.getJSONArray("offItems"));
	}

	/** A project with a paid bill cannot be deleted nor the paid child taken out; a draft can be deleted. */
	@Test
	public void paidBillsKeepTheirProject() throws Exception {
		Activity list = module("13800000001", "缴费项目");
		click(list, "2025年秋季学期保教费");
		Activity detail = child(list);
		click(detail, "删除");
		// The second 删除 answers the prompt the first one raises.
		click(detail, "删除");
		settle(500);
		assertTrue(texts(detail).contains("已有家长缴费，不能删除该项目"));
		click(detail, "确认");
		click(detail, "编辑记录");
		Activity records = child(detail);
		click(records, "全部");
		click(records, "确定");
		settle(500);
		assertEquals("李朵朵已缴费，不能移除", ShadowToast.getTextOfLatestToast());
		// The removal is refused as a whole, so all four bills remain.
		assertEquals(4, server.table("jfRecords").size());

		click(list, "兴趣班费用");
		Activity draft = child(list);
		assertTrue(texts(draft).contains("800元"));
		click(draft, "删除");
		click(draft, "删除");
		settle(500);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(draft.isFinishing());
		assertNull(row("jfProjects", "id", 2));
		// Deleting the draft also removed its one bill.
		assertEquals(3, server.table("jfRecords").size());
	}

	/** Sets the bill's benefit through the input screen (name 早鸟优惠, amount in yuan). */
	private void benefit(Activity bill, String yuan) throws Exception {
		click(bill, "添加优惠");
		Activity input = child(bill);
		type(input, R.id.editTextFeeItemName, "早鸟优惠");
		type(input, R.id.editTextFeeItemAmount, yuan);
		click(input, "确定");
		back(bill, input);
	}

	private List<JSONObject> bills(JSONObject project) {
		List<JSONObject> l = new java.util.ArrayList<JSONObject>();
		for (JSONObject b : server.table("jfRecords")) {
			// equals compares the ids as they are stored, so they match only when they have the
			// same type as well as the same value.
			if (project.get("id").equals(b.get("projectId"))) {
				l.add(b);
			}
		}
		return l;
	}
}
