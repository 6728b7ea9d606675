/*
 * Walks the old fee screens as the principal and as a parent, driving clicks, typed amounts and
 * the custom date dialog. It then checks the payRecords and payNotifies tables the test server
 * holds. A screen started by a click is reached with child, and resume brings an earlier screen
 * back so it reloads. Amounts are typed in yuan but stored in hundredths, so 1300 is kept as
 * 130000 and 800.5 as 80050.
 */
package net.valtafen.yzmm.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.pay.entry.PayPendingActivity;
import net.valtafen.yzmm.activity.pay.parent.ParentPayInfoActivity;
import net.valtafen.yzmm.activity.pay.y.AddPayNotifyInfoActivity;
import net.valtafen.yzmm.activity.pay.y.PayActivity;

/**
 * The old school-fee flow (家缴), which nothing in the app starts any more: the school records and
 * confirms payments and asks parents to pay; a parent pays a notice online.
 */
public class OldPayTest extends OldTestCase {

	/** Next month's day 28 in the date dialog showing (always after today). */
	private void pickNextMonth28() throws Exception {
		// Reads ShadowDialog.getLatestDialog, so it must run while the date dialog is the newest
		// dialog shown.
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonNextMonth).performClick();
		pickDay("28");
	}

	@Test
	public void schoolRecordsAPaymentForAChild() throws Exception {
		loginAs("13800000001");
		Activity home = open(PayActivity.class, new Intent());
		settle(1500);
		// The summary splits a sum across views, so the integer part "1200." and the decimals "00"
		// are checked as separate strings.
		assertTrue(texts(home).containsAll(java.util.Arrays.asList("1200.", "00", "1", "1笔", "小一班", "中一班")));
		click(home, "小一班");
		Activity list = child(home);
		click(list, "王小明");
		Activity childHome = child(list);
		// Overdue days are whole days since a fixed millisecond instant. Integer division drops
		// the partial day, and the value is computed at run time so the expected text matches the
		// day the test runs.
		long overdue = (System.currentTimeMillis() - 1759284000000L) / (24L * 3600 * 1000);
		assertTrue(texts(childHome).containsAll(java.util.Arrays.asList("1200元", "2025-10-01", overdue + "天")));

		click(childHome, "添加缴费记录");
		Activity add = child(childHome);
		click(add, "确定");
		// Confirming with nothing entered stops at the first missing field, the payment time, and
		// shows its toast.
		assertEquals("请选择缴费时间", ShadowToast.getTextOfLatestToast());
		click(add, "选择缴费时间");
		// Day 01 is a small day, so pickDay takes its first match, which is the current month's
		// 1st and not a spill-over cell.
		pickDay("01");
		click(add, "选择到期时间");
		pickNextMonth28();
		click(add, "选择缴费项目");
		click(add, "微信");
		type(add, R.id.editTextPayAmount, "1300");
		type(add, R.id.editTextPayUserName, "小明妈妈");
		type(add, R.id.editTextPayUserMobile, "13800000003");
		click(add, "确定");
		assertTrue(add.isFinishing());
		JSONObject rec = last("payRecords");
		// The typed 1300 is stored as 130000, one hundred times the typed value. Choosing 微信 is
		// stored as payCnl 3.
		assertEquals(130000L, rec.getLongValue("payAmount"));
		assertEquals(3, rec.getIntValue("payCnl"));
		assertEquals("1", rec.get("payStatus"));

		// Resuming the child's screen makes it load again, so the new payment and 0 overdue days
		// show without reopening it.
		resume(childHome);
		assertTrue(texts(childHome).containsAll(java.util.Arrays.asList("1300元", "0天", "2500元")));
		click(childHome, "缴费记录");
		Activity records = child(childHome);
		// The record list shows the raw stored amount 130000 next to the channel names.
		assertTrue(texts(records).containsAll(java.util.Arrays.asList("微信", "130000", "现金")));

		// a notice to pay, for the other child (the amount is typed in yuan)
		Intent i = new Intent().putExtra("childId", "2").putExtra("childName", "李朵朵").putExtra("className", "小一班");
		Activity notice = open(AddPayNotifyInfoActivity.class, i);
		click(notice, "确定");
		// An empty amount is refused with a toast, and the screen stays open.
		assertEquals("请输入正确的缴费金额", ShadowToast.getTextOfLatestToast());
		assertFalse(notice.isFinishing());
		type(notice, R.id.editTextPayAmount, "800.5");
		click(notice, "选择到期时间");
		pickNextMonth28();
		click(notice, "确定");
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(notice.isFinishing());
		JSONObject n = last("payNotifies");
		assertEquals("2", n.getString("childId"));
		// 800.5 becomes 80050, so the half yuan is kept exactly in the stored integer.
		assertEquals(80050L, n.getLongValue("payAmount"));
	}

	@Test
	public void schoolConfirmsAPaymentOnlyWithAnExpiry() throws Exception {
		loginAs("13800000001");
		Activity pending = open(PayPendingActivity.class, new Intent());
		settle(1500);
		click(pending, "王小明");
		Activity detail = child(pending);
		// The pending payment shows 未设置 as its expiry, and 确定 is blocked with an inline message
		// until 设置 picks a date.
		assertTrue(texts(detail).containsAll(java.util.Arrays.asList("1200.5元", "未设置", "支付宝", "十月保教费")));
		click(detail, "确定");
		assertTrue(texts(detail).contains("请先设置择本次缴费的有效时间"));
		click(detail, "设置");
		pickNextMonth28();
		click(detail, "确定");
		settle(1000);
		// get(1) is the second payment record. rec is read again after the later date pick, so
		// that check expects this row object itself to change.
		JSONObject rec = server.table("payRecords").get(1);
		assertEquals("1", rec.get("payStatus"));
		assertTrue(rec.getLongValue("payExpTime") > System.currentTimeMillis());
		// the confirmed payment's expiry is moved with the date picked
		click(detail, "设置到期时间");
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonNextMonth).performClick();
		pickDay("15");
		settle(1000);
		// %td formats the stored millis as a two-digit day of month in the default zone, e.g. the
		// 15th gives "15".
		assertEquals("15", String.format("%td", rec.getLongValue("payExpTime")));
		resume(pending);
		// After it is confirmed and the list reloads, the payment is no longer among the pending
		// entries.
		assertTrue(!texts(pending).contains("王小明"));
	}

	@Test
	public void parentPaysANoticeOnline() throws Exception {
		loginAs("13800000003");
		Activity home = open(net.valtafen.yzmm.activity.pay.parent.PayActivity.class, new Intent());
		settle(1500);
		assertTrue(texts(home).containsAll(java.util.Arrays.asList("2400.", "50", "2", "1个")));
		// The pending block is clicked by its id, viewPending, rather than by a text.
		home.findViewById(R.id.viewPending).performClick();
		Activity list = child(home);
		click(list, "陈园长");
		Activity detail = child(list);
		assertTrue(texts(detail).containsAll(java.util.Arrays.asList("1200元", "请缴纳十一月保教费", "2025-12-01")));
		click(detail, "确定");
		Activity pay = child(detail);
		assertTrue(pay instanceof ParentPayInfoActivity);
		assertTrue(texts(pay).containsAll(java.util.Arrays.asList("支付宝", "王小明妈妈", "13800000003")));

		click(pay, "确定");
		assertEquals("请输入正确的缴费金额", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.editTextPayAmount, "1200");
		click(pay, "选择缴费项目");
		click(pay, "银行卡支付");
		click(pay, "确定");
		click(pay, "确认支付");
		Activity bank = child(pay);
		JSONObject rec = last("payRecords");
		// Tapping 确认支付 opens the bank screen, and the record already exists with payStatus 2
		// before the bank flow ends.
		assertEquals("2", rec.get("payStatus"));
		bank.finish();
		back(pay, bank);
		// Returning from the bank screen while the order is still unpaid leaves the result open,
		// shown as the background-confirming message.
		assertTrue(texts(pay).contains("支付结果正在后台确认中，请稍后..."));

		// markOrderPaid marks the order paid on the server. Then 重新查询 asks again, which sets the
		// record's payStatus to 0 and the notice's notifyStatus to 1.
		server.markOrderPaid(rec.getString("orderId"));
		click(pay, "重新查询");
		assertTrue(texts(pay).contains("您已成功缴费1200元"));
		assertEquals("0", rec.get("payStatus"));
		assertEquals("1", server.table("payNotifies").get(0).get("notifyStatus"));
	}
}
