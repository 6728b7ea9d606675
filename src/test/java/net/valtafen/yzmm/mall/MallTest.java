/*
 * Robolectric tests of the mall against the stub server. They cover guest browsing, paging, buying
 * with each pay mode, addresses, auctions with deposits and bids, orders, coin recharge and
 * membership. goods opens a detail screen directly by goods id. input types into the latest dialog
 * and confirms it. shows checks that a screen's gathered texts contain each part. The helpers
 * click, child, back, type, last and payByBank are inherited. Each test checks both what the
 * screens show and what the stub server's tables now hold.
 */
package net.valtafen.yzmm.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.LoginActivity;
import net.valtafen.yzmm.activity.mall.MallActivity;
import net.valtafen.yzmm.activity.mall.MyCoinActivity;
import net.valtafen.yzmm.activity.mall.MyMallActivity;
import net.valtafen.yzmm.activity.mall.OfferDetailActivity;
import net.valtafen.yzmm.bean.vo.ShopGoods;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** The mall: browsing, buying, auctions, orders, coins and VIP (stubserver.MallHandlers, stubs/data/mall.json). */
public class MallTest extends AppTestCase {

	/** The goods' detail screen, as the goods lists open it. */
	Activity goods(int id) throws Exception {
		// Only the id is set, as a list item would pass it; the detail screen loads the rest,
		// which settle waits for.
		ShopGoods g = new ShopGoods();
		g.setShopGoodsId("" + id);
		Activity a = open(OfferDetailActivity.class, new Intent().putExtra("EXTRA_MALL_SIMPLE_GOODS", g));
		settle(1000);
		return a;
	}

	/** Types into the input dialog showing and confirms. */
	void input(Activity screen, String text) throws Exception {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage)).setText(text);
		// The dialog's editable field uses the id textViewMessage; 确定 then submits what was typed.
		click(screen, "确定");
	}

	/** Asserts the screen (and the dialog over it) shows each text, as part of a view's text. */
	void shows(Activity screen, String... parts) {
		// The texts list is flattened into one bracketed, comma-separated string, so a part may
		// span several views, as in "20, 10妈币". Non-breaking spaces become plain spaces so that
		// text laid out with them still matches.
		String all = texts(screen).toString().replace('\u00a0', ' ');
		for (String p : parts) {
			assertTrue(p + " not in " + all, all.contains(p));
		}
	}

	@Test
	public void guestBrowsesTheMall() throws Exception {
		// No login: the mall is browsed as a guest.
		Activity mall = open(MallActivity.class, null);
		settle(1500);
		shows(mall, "积分竞拍", "会员专区", "购物指南", "精选好物");
		ListView home = (ListView) mall.findViewById(R.id.offerListView);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < home.getAdapter().getCount(); i++) {
			Object item = home.getAdapter().getItem(i);
			// Only ShopGoods items count; the list's header and footers are other objects.
			if (item instanceof ShopGoods) {
				titles.add(((ShopGoods) item).getShopGoodsTitle());
			}
		}
		assertEquals(Arrays.asList("亲子乐园门票", "会员专享保温杯", "儿童绘本套装"), titles);
		// a tap on the banner opens its page and is counted as a click of the mall banner
		View pager = ((ViewGroup) mall.findViewById(R.id.layoutViewPager)).getChildAt(0);
		// Down and up at the same point, 10 ms apart, read as a tap on the current banner.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
		settle(500);
		assertEquals(server.url() + "/files/notice.html", shadowOf(mall).getNextStartedActivity().getStringExtra("url"));
		// The newest advChecks row must carry the type, position id and ad id that the app sends
		// for this banner click.
		JSONObject check = server.table("advChecks").get(server.table("advChecks").size() - 1);
		assertEquals(Arrays.asList("2", "6", "601"), Arrays.asList(check.getString("type"), check.getString("posId"), check.getString("adId")));

		click(mall, "特惠专区");
		Activity list = child(mall);
		shows(list, "亲子乐园门票", "30元", "儿童绘本套装", "99元");
		// The special-offer list leaves out the members-only goods.
		assertFalse(texts(list).contains("会员专享保温杯"));
		click(list, "儿童绘本套装");
		Activity detail = child(list);
		shows(detail, "儿童绘本套装", "99", "50", "会员价79元");
		click(detail, "商品属性");
		// The attribute picker is a popup whose content is a ListView. Its first row is the first
		// attribute, and the row's second value view is that attribute's second value.
		ViewGroup attr = (ViewGroup) ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView()).getChildAt(0);
		assertEquals("版本", ((TextView) attr.findViewById(R.id.textViewName)).getText().toString());
		ViewGroup values = (ViewGroup) attr.findViewById(R.id.layoutValues);
		assertEquals("精装", ((TextView) values.getChildAt(1)).getText().toString());
		// a guest who buys is sent to log in first
		click(detail, "立即购买");
		// A guest's purchase starts the login screen instead of an order.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// so is one who opens My Mall; logged in, the mall opens it
		click(mall, "我的商城");
		Activity login = child(mall);
		// The login screen was opened from the mall; logging in there and going back returns to
		// the mall with a session.
		type(login, R.id.editTextMobileNum, "13800000003");
		type(login, R.id.editTextChkCode, "123456");
		login.findViewById(R.id.buttonLogin).performClick();
		settle(1500);
		back(mall, login);
		click(mall, "我的商城");
		// Logged in, My Mall opens directly.
		assertEquals(MyMallActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guestPullsTheNextPageAtTheEndOfTheList() throws Exception {
		// 25 copies of the first goods row with fresh ids, added to the seeded goods, make the 28
		// counted below, more than one page of 20.
		for (int i = 0; i < 25; i++) {
			JSONObject g = (JSONObject) server.table("shopGoods").get(0).clone();
			g.put("id", 9000 + i);
			server.table("shopGoods").add(g);
		}
		Activity mall = open(MallActivity.class, null);
		settle(1500);
		ListView list = (ListView) mall.findViewById(R.id.offerListView);
		// Scrolling to the last row puts the footer on screen before the pull.
		list.setSelection(list.getAdapter().getCount() - 1);
		settle(300);
		// a finger pulls up past the footer at the end of the first page (20 goods), the next page follows
		long t = SystemClock.uptimeMillis();
		// The finger starts 20 px above the list's bottom, moves up 300 px in 15 steps of 20 px,
		// then lifts.
		int y = list.getHeight() - 20;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int d = 20; d <= 300; d += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, 50, y - d, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 50, y - 300, 0));
		settle(1500);
		assertEquals(1 + 28 + 2, list.getAdapter().getCount()); // the header, all 28 goods, the two footers
	}

	@Test
	public void parentBuysNowAndTheOrderStaysUnpaid() throws Exception {
		loginAs("13800000003");
		Activity detail = goods(1);
		click(detail, "立即购买");
		// Six exceeds this goods' limit of five per purchase, so a toast refuses it and no order
		// screen opens.
		input(detail, "6");
		assertEquals("当前商品每次最多可购买5份，请重新输入", ShadowToast.getTextOfLatestToast());
		click(detail, "立即购买");
		input(detail, "2");
		Activity submit = child(detail);
		// Two books at 99 plus 8元 postage make the cash total of 206.0.
		shows(submit, "数量:2", "广东省广州市天河区体育西路1号\n王女士  13800000003", "8元", "现金支付", "会员价支付",
				"100积分+现金", "206.0元");
		// the members' pay mode is refused to a non-member
		click(submit, "会员价支付");
		shows(submit, "该支付方式为会员专享支付方式，您还不是会员或者会员已到期。是否购买会员？");
		click(submit, "我再想想");
		click(submit, "提交订单");
		assertEquals("该支付方式为会员专享支付方式，您还不是会员或者会员已到期。", ShadowToast.getTextOfLatestToast());
		click(submit, "100积分+现金");
		// In credits-plus-cash mode the two items use 200 credits and take 20元 off, so 206.0
		// becomes 186.0.
		shows(submit, "186.0元");
		click(submit, "提交订单");
		click(submit, "确认地址");
		Activity pay = child(submit);
		shows(pay, "儿童绘本套装", "186");
		JSONObject order = last("orders");
		// The order stores money in fen, so 186元 is 18600, as StringUtils.parseAmount would
		// produce.
		assertEquals(Arrays.asList("goods", "18600", "200", "0", "体育西路1号"), Arrays.asList(order.getString("orderType"),
				order.getString("payAmount"), order.getString("credit"), order.getString("payStatus"), order.getString("address")));
		// The first shopGoods row's stock drops by the two ordered.
		assertEquals("48", server.table("shopGoods").get(0).getString("productNum"));
		// the pay stand-in answers unpaid
		click(pay, "确定");
		settle(1500);
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		// Any payStatus below 2 counts as not paid.
		assertTrue(last("orders").getIntValue("payStatus") < 2);
	}

	@Test
	public void parentAddsAnAddressWhileOrderingAndManagesThem() throws Exception {
		loginAs("13800000003");
		Activity detail = goods(1);
		click(detail, "立即购买");
		input(detail, "1");
		Activity submit = child(detail);
		click(submit, "选择地址");
		Activity addresses = child(submit);
		click(addresses, "添加");
		Activity edit = child(addresses);
		type(edit, R.id.editTextLinkMan, "张三");
		// A seven-digit mobile fails the check before the area is asked for.
		type(edit, R.id.editTextMobile, "1380000");
		type(edit, R.id.editTextAddress, "人民路8号");
		click(edit, "保存");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.editTextMobile, "13900000001");
		click(edit, "保存");
		assertEquals("请选择省市区域", ShadowToast.getTextOfLatestToast());
		click(edit, "请选择地址");
		Activity area = child(edit);
		shows(area, "北京市", "广东省", "新疆维吾尔自治区");
		// Province, city and zone are chosen in turn.
		click(area, "新疆维吾尔自治区");
		click(area, "乌鲁木齐市");
		click(area, "天山区");
		back(edit, area);
		click(edit, "保存");
		back(addresses, edit);
		click(addresses, "新疆维吾尔自治区乌鲁木齐市天山区人民路8号");
		back(submit, addresses);
		// the postage follows the address: 8元 and 15元 more to Xinjiang
		shows(submit, "新疆维吾尔自治区乌鲁木齐市天山区人民路8号\n张三  13900000001", "23元", "122.0元");
		// The new address is the second row. Each area id extends the one above it, and the
		// address is not the default.
		JSONObject added = server.table("addresses").get(1);
		assertEquals(Arrays.asList("65", "6501", "650102", "0"), Arrays.asList(added.getString("provinceId"),
				added.getString("cityId"), added.getString("zoneId"), added.getString("isDefault")));

		// managing them from My Mall: a municipality ends at the city, the default moves, a removed default passes on
		Activity my = open(MyMallActivity.class, null);
		click(my, "收货地址");
		addresses = child(my);
		click(addresses, "添加");
		edit = child(addresses);
		click(edit, "请选择地址");
		area = child(edit);
		// For a municipality the city is the last level: choosing 北京市 twice closes the picker
		// without a zone.
		click(area, "北京市");
		click(area, "北京市");
		assertTrue(area.isFinishing());
		back(edit, area);
		shows(edit, "北京市北京市");
		type(edit, R.id.editTextLinkMan, "李四");
		type(edit, R.id.editTextMobile, "13900000002");
		type(edit, R.id.editTextAddress, "长安街1号");
		click(edit, "保存");
		back(addresses, edit);
		ListView list = (ListView) addresses.findViewById(R.id.listViewAddress);
		// Marking the new Beijing row as default takes the flag from the first address.
		list.getChildAt(2).findViewById(R.id.textViewDefault).performClick();
		settle(1000);
		assertEquals("1", server.table("addresses").get(2).getString("isDefault"));
		assertEquals("0", server.table("addresses").get(0).getString("isDefault"));
		// the default comes first: removing it makes the first of the others the default
		list.getChildAt(0).findViewById(R.id.textViewDelete).performClick();
		click(addresses, "删除");
		List<JSONObject> left = server.table("addresses");
		// The remaining rows keep their table order, and the first of them becomes the default.
		assertEquals(Arrays.asList("王女士", "张三"), Arrays.asList(left.get(0).getString("contacts"), left.get(1).getString("contacts")));
		assertEquals("1", left.get(0).getString("isDefault"));
		shows(addresses, "默认地址");
	}

	@Test
	public void parentPaysTheDepositAndBids() throws Exception {
		loginAs("13800000003");
		Activity detail = goods(4);
		// Goods 4 is an auction: lowest bid 160, entry at 10元 plus 100 credits, one bidder so far.
		shows(detail, "160", "10元+100积分起", "参与竞拍人数：1人", "竞拍规则");
		// The bid button works only after the rules are agreed.
		click(detail, "同意竞拍规则");
		click(detail, "我要出价");
		shows(detail, "请出价(最低160)");
		input(detail, "150");
		// 150 is under the 160 minimum and is refused with a toast.
		assertEquals("出价需高于最低价", ShadowToast.getTextOfLatestToast());
		// no deposit paid yet: the bid waits for the deposit order
		click(detail, "我要出价");
		input(detail, "200");
		shows(detail, "您需要支付底价10元获得竞拍资格");
		click(detail, "确定");
		Activity pay = child(detail);
		JSONObject deposit = last("orders");
		assertEquals(Arrays.asList("auction", "1000", "0"), Arrays.asList(deposit.getString("orderType"),
				deposit.getString("payAmount"), deposit.getString("payStatus")));
		// Still only the two seeded bids: the 200 bid waits until the deposit is paid.
		assertEquals(2, server.table("auctionBids").size());
		// Once the deposit is paid, the held bid is sent and ranked.
		payByBank(pay);
		back(detail, pay);
		shows(detail, "出价成功，当前排名第1名");
		JSONObject bid = server.table("auctionBids").get(2);
		// The bid row stores the offered amount in its credit field.
		assertEquals(Arrays.asList("4", "3", "200"), Arrays.asList(bid.getString("shopGoodsId"), bid.getString("userId"), bid.getString("credit")));
		click(detail, "查看排行榜");
		Activity rank = child(detail);
		// The ranking's full text, in order: the header, my row, then each rank by amount.
		shows(rank, "我的排名", "[返回, 出价记录, 排序:, 倒序, 小明妈妈, 200积分, 我的排名, 第, 1, 名, 1, 小明妈妈, 200积分, 2, 李老师, 150积分]");
		click(rank, "倒序");
		// Reversed order lists 李老师 before me.
		shows(rank, "顺序, 小明妈妈, 200积分, 我的排名, 第, 1, 名, 2, 李老师, 150积分, 1, 小明妈妈");
	}

	@Test
	public void aBidBelowAPriceThatMovedIsAskedAgain() throws Exception {
		loginAs("13800000003");
		// the deposit paid earlier
		JSONObject deposit = new JSONObject();
		deposit.put("id", 100);
		deposit.put("userId", 3);
		deposit.put("orderType", "auction");
		deposit.put("shopGoodsId", 4);
		deposit.put("payStatus", 2);
		server.table("orders").add(deposit);
		Activity detail = goods(4);
		click(detail, "同意竞拍规则");
		// meanwhile someone else bids 300
		server.table("auctionBids").get(0).put("credit", 300);
		click(detail, "我要出价");
		input(detail, "200");
		settle(1000);
		// "8315": the detail is read again and the bid asked again at the new lowest price
		shows(detail, "请出价(最低310)");
		// The refused 200 bid added no row.
		assertEquals(2, server.table("auctionBids").size());
		input(detail, "310");
		shows(detail, "出价成功，当前排名第1名");
		assertEquals("310", server.table("auctionBids").get(2).getString("credit"));
	}

	@Test
	public void parentSeesTheOrdersAndGivesAWonAuctionItsAddress() throws Exception {
		loginAs("13800000003");
		Activity detail = goods(6);
		// Goods 6 is exchanged for credits alone, so the order is created already paid and still
		// needs an address.
		click(detail, "立即兑换");
		shows(detail, "兑换成功，请补充收货地址");
		JSONObject convert = last("orders");
		assertEquals(Arrays.asList("convert", "50", "2", "-1"), Arrays.asList(convert.getString("orderType"),
				convert.getString("credit"), convert.getString("payStatus"), convert.getString("shippingStatus")));
		click(detail, "确定");
		// 确定 opens the detail of the order just created.
		assertEquals(convert.getString("id"), shadowOf(detail).getNextStartedActivity().getStringExtra("EXTRA_MALL_ORDERDETAIL_ORDERID"));

		// the auction that ended with this parent on top became an order too
		Activity my = open(MyMallActivity.class, null);
		click(my, "我的订单");
		Activity orders = child(my);
		// The seeded auction win is listed among the orders with the 竞拍成功 prefix.
		shows(orders, "卡通贴纸, 0元, 已支付", "竞拍成功：智能故事机, 0元, 已支付");
		click(orders, "竞拍成功：智能故事机");
		Activity order = child(orders);
		shows(order, "竞拍成交", "消耗积分:80分", "请填写收货地址", "该笔订单需要填写地址，请尽快填写");
		click(order, "马上填写");
		Activity addresses = child(order);
		click(addresses, "广东省广州市天河区体育西路1号");
		back(order, addresses);
		click(order, "确认");
		assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
		shows(order, "广东省广州市天河区体育西路1号\n王女士  13800000003");
		assertFalse(texts(order).contains("补充收货地址"));
		// The won order is the first orders row. Choosing the address set its addressId and
		// changed its shippingStatus.
		JSONObject won = server.table("orders").get(0);
		assertEquals(Arrays.asList("auctionWin", "0", "1"), Arrays.asList(won.getString("orderType"),
				won.getString("shippingStatus"), won.getString("addressId")));
	}

	@Test
	public void parentRechargesCoins() throws Exception {
		loginAs("13800000003");
		Activity my = open(MyMallActivity.class, null);
		click(my, "我的蚂币");
		Activity coins = child(my);
		// A balance of 20 and two plans: 10 coins for 10元 and 50 coins for 50元.
		shows(coins, "20, 10妈币, 10元, 50妈币, 50元");
		click(coins, "立即充值");
		// Recharging with no plan chosen is refused with a toast.
		assertEquals("请选择充值方案!", ShadowToast.getTextOfLatestToast());
		click(coins, "50妈币");
		click(coins, "立即充值");
		Activity pay = child(coins);
		shows(pay, "妈币充值：50妈币", "50");
		// unpaid, the coins stay as they were
		Activity again = open(MyCoinActivity.class, null);
		settle(1000);
		shows(again, "[返回, 我的蚂币, 20,");
		payByBank(pay);
		back(coins, pay);
		click(coins, "充值成功");
		click(coins, "确定");
		assertTrue(coins.isFinishing());
		again = open(MyCoinActivity.class, null);
		settle(1000);
		// After payment the balance is 20 + 50 = 70.
		shows(again, "[返回, 我的蚂币, 70,");
	}

	@Test
	public void membersOnlyGoodsWaitForAPaidMembership() throws Exception {
		loginAs("13800000003");
		Activity detail = goods(2);
		click(detail, "会员专享");
		// Tapping the members-only label asks a non-member whether to buy a membership.
		shows(detail, "该商品为会员专享商品，您还不是会员或者会员已到期。是否购买会员?");
		click(detail, "立即购买");
		Activity vip = child(detail);
		shows(vip, "会员1个月", "15元", "开通会员即可购买会员专享商品");
		click(vip, "会员1个月");
		click(vip, "立即购买");
		Activity pay = child(vip);
		shows(pay, "购买会员1个月", "15");
		// an unpaid membership gives nothing
		shows(goods(2), "会员专享价49元, 商品描述, 316不锈钢儿童保温杯, 会员专享]");
		payByBank(pay);
		back(vip, pay);
		click(vip, "确定");
		// A paid membership sets the static vipFlag to "1".
		assertEquals("1", YzmmAppUtils.vipFlag);
		back(detail, vip);
		click(detail, "立即购买");
		Activity submit = child(detail);
		click(submit, "提交订单");
		click(submit, "确认地址");
		shows(child(submit), "会员专享保温杯", "49");
		// The second orders row is the membership, and the newest row is the goods order bought at
		// the members' price.
		assertEquals(Arrays.asList("vip", "goods"), Arrays.asList(server.table("orders").get(1).getString("orderType"),
				last("orders").getString("orderType")));
	}
}
