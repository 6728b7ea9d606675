/*
 * Walks a parent through the child's bills and the order screen's three pay modes against the stub
 * server. None of the modes pays: Alipay and WeChat answer unpaid, and the bank page takes no
 * money. The bill shows paid only after the order is marked paid on the server and the screen
 * queries again, so every status it shows is what its query returned.
 */
package net.valtafen.yzmm.fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.wxapi.WXPayEntryActivity;

/** Parent fees (home module 15): the child's bills, paying one through the order screen. */
public class ParentPayTest extends AppTestCase {

	/**
	 * The bill's order is paid by none of the pay modes (Alipay and WeChat answer unpaid, the bank page takes no
	 * money) and the screen shows the status it queries; once the order is marked paid the bill shows paid.
	 */
	@Test
	public void parentPaysABillThroughTheOrderScreen() throws Exception {
		Activity list = module("13800000003", "家长缴费");
		click(list, "2025年秋季学期保教费");
		Activity detail = child(list);
		assertTrue(texts(detail).containsAll(Arrays.asList("1650元", "待缴费", "保教费", "1200元", "伙食费", "450元")));
		assertFalse(texts(detail).contains("校车费"));
		click(detail, "缴费");
		Activity pay = child(detail);
		assertTrue(texts(pay).containsAll(Arrays.asList("2025年秋季学期保教费-王小明", "1650", "支付宝", "微信支付", "银行卡支付")));

		click(pay, "确定");
		settle(500);
		// The default mode answers unpaid, but the order is created anyway and stored with
		// payStatus 1.
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.table("orders").get(0).getIntValue("payStatus"));

		// WeChat answers through its callback screen, which tells the order screen to query the status
		click(pay, "微信支付");
		click(pay, "确定");
		Activity wx = child(pay);
		assertEquals(WXPayEntryActivity.class, wx.getClass());
		// The WeChat callback screen closes at once. Resuming the pay screen by hand runs the
		// status query that the screen makes when it is shown again.
		assertTrue(wx.isFinishing());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(pay);
		settle(1000);
		assertTrue(texts(pay).contains("支付结果正在后台确认中！"));
		click(pay, "稍后查询");
		assertTrue(pay.isFinishing());

		// again, by bank card: the bank's page of the stub server
		click(detail, "缴费");
		pay = child(detail);
		// Paying again reuses the single order instead of creating another.
		assertEquals(1, server.table("orders").size());
		click(pay, "银行卡支付");
		click(pay, "确定");
		Activity web = child(pay);
		// The bank page's address ends in the order id, 1.
		String url = server.url() + "/bankpay/1";
		assertEquals(url, ((WebActivity) web).getIntent().getStringExtra("url"));
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		InputStream in = new URL(url).openStream();
		// The bank page shows the amount with two decimals.
		assertTrue(new String(in.readAllBytes(), "UTF-8").contains("1650.00元"));
		in.close();
		web.finish();
		// The pay screen shows the pending message only after the web screen has finished.
		back(pay, web);
		assertTrue(texts(pay).contains("支付结果正在后台确认中！"));

		// Only after order 1 is marked paid can the repeated query succeed.
		assertTrue(server.markOrderPaid("1"));
		click(pay, "重新查询");
		settle(500);
		assertTrue(texts(pay).contains("支付成功！"));
		click(pay, "确认");
		back(detail, pay);
		assertEquals("缴费成功", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(detail).contains("已缴费"));
		// texts holds whole strings, so 已缴费 does not count as 缴费; this checks that the pay button
		// itself is gone.
		assertFalse(texts(detail).contains("缴费"));
		assertEquals("1", server.table("jfRecords").get(0).get("status"));
	}

	/** A bill of a project still in draft shows 待确认 and cannot be paid. */
	@Test
	public void aBillToConfirmCannotBePaid() throws Exception {
		Activity list = module("13800000003", "家长缴费");
		assertTrue(texts(list).containsAll(Arrays.asList("800元", "兴趣班费用", "待确认", "1650元")));
		click(list, "兴趣班费用");
		Activity detail = child(list);
		assertTrue(texts(detail).containsAll(Arrays.asList("兴趣班费用", "待确认", "美术班")));
		// Matching is exact here too: a bill that still awaits confirmation has no 缴费 button.
		assertFalse(texts(detail).contains("缴费"));
	}
}
