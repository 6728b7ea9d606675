package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the kindergarten app's backend, for tests and the start: keys of mall, VIP, coins, auctions (unpaid unless a test marks it paid).
 * Tables (stubs/data/mall.json, amounts in fen): "shopBanners", "shopConf", "shopModules" (id = module id: 18 auction,
 * 19 exchange, 20 lottery, 21 one-yuan, other ids through queryModuleGoodsList, 23 the VIP zone), "shopGoods" (moduleId,
 * home, isVipFlag members only, isReal needs an address, productNum stock, postage + the province's extraPostage,
 * payments per piece, attrs; auctions: deposit, startCredit, bidStep, auctionEndTime; lotteries: credit, winEvery),
 * "auctionBids" (shopGoodsId, userId, credit, times, time), "prizeDraws", "mallAccounts" (userId, coins,
 * vipExpireTime), "addresses" (userId, ...), "areas" (parentId "0" = provinces), "rechargeOptions", "vipOptions",
 * "advChecks" (banner shows and clicks). Points are the account's credits (HomeHandlers.score) less the bids of running
 * auctions; spending adds a credits row. Orders go into FeeHandlers' "orders" (paid through its queryOrderInfo /
 * payOrder / queryOrderStatus; only StubServer.markOrderPaid pays): paid "recharge" orders add their coins, paid "vip"
 * orders make a member, a paid "auction" order is the deposit. An ended auction gives its top bidder an "auctionWin"
 * order when next read.
 */
public class MallHandlers {
	static final String AUCTION = "18", CONVERT = "19", PRIZE = "20", ONE = "21", VIP_ZONE = "23";
	static final long DAY = 24L * 3600 * 1000;

	public static void register(Map<String, Handler> map) {
		// ---- browsing (guests too)

		// QueryShopBannerResp: banners, modules and the prompt of the mall home
		map.put("queryShopBanner", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> banners = new ArrayList<JSONObject>();
				for (JSONObject b : r.store.table("shopBanners")) {
					JSONObject o = Store.pick(b, "adId", "adTitle", "adPic", "adUrl");
					o.put("adType", 1);
					o.put("status", "1");
					banners.add(o);
				}
				out.put("bannerList", banners);
				List<JSONObject> modules = new ArrayList<JSONObject>();
				for (JSONObject m : r.store.table("shopModules")) {
					JSONObject o = Store.pick(m, "name", "type", "iconUrl", "url");
					o.put("id", Store.text(m.get("id")));
					modules.add(o);
				}
				out.put("moduleList", modules);
				out.put("shopHomePrompt", conf(r.store).get("shopHomePrompt"));
			}
		});
		// SaveAdvsCheckStatusReqData: a banner shown (type 1) or clicked (2)
		map.put("saveAdvsCheckStatus", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				String type = r.need("type");
				if (!"1".equals(type) && !"2".equals(type)) {
					throw r.fail("参数错误: type");
				}
				JSONObject row = new JSONObject(true);
				row.put("type", type);
				row.put("posId", r.str("posId"));
				row.put("adPlatType", r.str("adPlatType"));
				row.put("adId", r.need("adId"));
				JSONObject me = me(r);
				row.put("userId", me == null ? null : me.get("id"));
				row.put("time", System.currentTimeMillis());
				r.store.add("advChecks", row);
			}
		});
		// QueryShopHomeGoodsListResp.shopGoodsList: the goods on the mall home, by pageNo
		map.put("queryShopHomeGoodsList", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				out.put("shopGoodsList", goodsPage(r, "home", "1", out));
			}
		});
		// the goods of the modules with their own key
		putModuleList(map, "queryAuctionGoodsList", AUCTION);
		putModuleList(map, "queryConvertGoodsList", CONVERT);
		putModuleList(map, "queryPrizeGoodsList", PRIZE);
		putModuleList(map, "queryOneGoodsList", ONE);
		// QueryModuleGoodsListResp: the goods of module moduleType; the VIP zone tells the caller's membership
		map.put("queryModuleGoodsList", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				String module = r.need("moduleType");
				out.put("shopGoodsList", goodsPage(r, "moduleId", module, out));
				JSONObject me = me(r);
				long until = me == null ? 0 : vipUntil(r.store, me);
				out.put("vipFlag", until > System.currentTimeMillis() ? "1" : "0");
				if (VIP_ZONE.equals(module)) {
					out.put("prompt", until > System.currentTimeMillis() ? conf(r.store).get("vipMemberPrompt")
							+ date(until) : conf(r.store).get("vipPrompt"));
				}
			}
		});
		// QueryShopGoodsDetailResp: the goods with what its button does for the caller
		map.put("queryShopGoodsDetail", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				settleAuctions(r.store);
				JSONObject g = goods(r);
				JSONObject me = me(r);
				out.put("shopGoods", detail(r.store, g, me));
				String module = g.getString("moduleId");
				long now = System.currentTimeMillis();
				String status = "1", text;
				if (AUCTION.equals(module)) {
					text = "我要出价";
					if (g.getLongValue("auctionEndTime") <= now) {
						JSONObject won = me == null ? null : r.store.find("orders", "orderType", "auctionWin",
								"shopGoodsId", g.get("id"), "userId", me.get("id"));
						if (won != null && "-1".equals(won.getString("shippingStatus"))) {
							status = "6";
							text = "填写地址";
							out.put("orderId", Store.text(won.get("id")));
						} else {
							status = "3";
							text = "竞拍已结束";
						}
					}
				} else if (g.getIntValue("productNum") <= 0) {
					status = "3";
					text = CONVERT.equals(module) || PRIZE.equals(module) ? "已兑完" : "已售罄";
				} else {
					text = CONVERT.equals(module) ? "立即兑换" : PRIZE.equals(module) ? "立即抽奖" : "立即购买";
				}
				if ("1".equals(status) && "1".equals(g.getString("isVipFlag")) && me != null
						&& vipUntil(r.store, me) <= now) {
					status = "2";
					text = "会员专享";
				}
				out.put("buttonStatus", status);
				out.put("buttonText", text);
			}
		});
		// QueryAuctionRankResp: the bids, most credit (then earliest) first, orderType "1" the other way; myAuctionRank the caller's
		map.put("queryAuctionRank", new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				JSONObject g = goods(r);
				JSONObject me = me(r);
				List<JSONObject> bids = bids(r.store, g);
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (int i = 0; i < bids.size(); i++) {
					JSONObject b = bids.get(i);
					JSONObject u = r.store.get("users", b.get("userId"));
					JSONObject acc = r.store.get("accounts", u.get("accId"));
					JSONObject o = new JSONObject(true);
					o.put("rankNo", String.valueOf(i + 1));
					o.put("loginInfoId", Store.text(acc.get("id")));
					o.put("nickName", acc.get("nickName"));
					String mobile = acc.getString("mobile");
					o.put("mobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
					o.put("headImg", u.get("headImg"));
					o.put("credit", Store.text(b.get("credit")));
					list.add(o);
					if (me != null && Store.text(me.get("id")).equals(Store.text(b.get("userId")))) {
						out.put("myAuctionRank", o);
					}
				}
				if ("1".equals(r.str("orderType"))) {
					Collections.reverse(list);
				}
				out.put("auctionRankList", list);
			}
		});

		// ---- buying

		// BuyNowResp: what the submit screen shows for goodsNum pieces (payments, address, postage)
		map.put("buyNow", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				JSONObject g = goods(r);
				long num = checkBuy(r, g, me);
				JSONObject addr = null;
				for (JSONObject a : r.store.list("addresses", "userId", me.get("id"))) {
					addr = addr == null || "1".equals(a.getString("isDefault")) ? a : addr;
				}
				List<JSONObject> payments = new ArrayList<JSONObject>();
				for (JSONObject p : payments(g)) {
					JSONObject o = Store.pick(p, "shopGoodsPaymentId", "paymentPrompt", "isVipFlag");
					o.put("payAmount", String.valueOf(p.getLongValue("payAmount") * num));
					o.put("credit", String.valueOf(p.getLongValue("credit") * num));
					payments.add(o);
				}
				out.put("paymentList", payments);
				out.put("myAddress", addr == null ? null : address(addr));
				out.put("needAddress", "1".equals(g.getString("isReal")) ? "1" : "0");
				out.put("postage", String.valueOf(postage(r.store, g, addr == null ? null : addr.get("provinceId"))));
				out.put("balance", String.valueOf(coins(r.store, me)));
				out.put("vipFlag", vipUntil(r.store, me) > System.currentTimeMillis() ? "1" : "0");
				out.put("goodsNum", String.valueOf(num));
				out.put("productId", r.body.getString("productId"));
				out.put("shopGoodsId", Store.text(g.get("id")));
				out.put("shopGoodsTitle", g.get("shopGoodsTitle"));
				out.put("goodsSmallPic", g.get("goodsPic"));
			}
		});
		// QueryShopGoodsPostageResp.postage: the goods' postage to the province
		map.put("queryShopGoodsPostage", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject g = goods(r);
				String province = r.str("provinceId");
				if (province.length() > 0 && r.store.find("areas", "id", province, "parentId", "0") == null) {
					throw r.fail("地区不存在");
				}
				out.put("postage", String.valueOf(postage(r.store, g, province.length() == 0 ? null : province)));
			}
		});
		// ConfirmNewOrderResp: the order (unpaid while money is due; paid at once when points cover it)
		map.put("confirmNewOrder", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				JSONObject g = goods(r);
				long num = checkBuy(r, g, me);
				JSONObject pay = null;
				for (JSONObject p : payments(g)) {
					pay = Store.text(p.get("shopGoodsPaymentId")).equals(r.str("shopGoodsPaymentId")) ? p : pay;
				}
				if (pay == null) {
					throw r.fail("请选择付款方式");
				}
				if ("1".equals(pay.getString("isVipFlag")) && vipUntil(r.store, me) <= System.currentTimeMillis()) {
					throw r.fail("该支付方式为会员专享支付方式，您还不是会员或者会员已到期。");
				}
				JSONObject addr = null;
				boolean real = "1".equals(g.getString("isReal"));
				if (real) {
					addr = r.store.find("addresses", "id", r.str("addressId"), "userId", me.get("id"));
					if (addr == null) {
						throw r.fail("请选择地址!");
					}
				}
				long credit = pay.getLongValue("credit") * num;
				if (points(r.store, me) < credit) {
					throw r.fail("积分不足");
				}
				long postage = postage(r.store, g, addr == null ? null : addr.get("provinceId"));
				long amount = pay.getLongValue("payAmount") * num + postage;
				JSONObject o = order(r.store, me, "goods", g.getString("shopGoodsTitle"), amount);
				o.put("shopGoodsId", g.get("id"));
				o.put("goodsNum", num);
				o.put("productId", r.str("productId"));
				o.put("shopGoodsPaymentId", pay.get("shopGoodsPaymentId"));
				o.put("orderAmount", g.getLongValue("shopAmount") * num + postage);
				o.put("postage", postage);
				o.put("credit", credit);
				o.put("creditAmount", credit > 0 ? (g.getLongValue("shopAmount") - pay.getLongValue("payAmount")) * num : 0);
				o.put("shippingStatus", real ? "0" : "-2");
				if (addr != null) {
					putAddress(o, addr);
				}
				if (amount == 0) {
					o.put("payStatus", 2);
				}
				if (credit > 0) {
					spendPoints(r.store, me, credit, "商城购物");
				}
				g.put("productNum", g.getIntValue("productNum") - num);
				out.put("orderId", Store.text(o.get("id")));
				out.put("orderPaystatus", Store.text(o.get("payStatus")));
			}
		});
		// ConvertNowResp.orderId: goods for points
		map.put("convertNow", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				JSONObject g = goods(r, CONVERT);
				if (g.getIntValue("productNum") <= 0) {
					throw r.fail("已兑完");
				}
				long credit = g.getLongValue("credit");
				if (points(r.store, me) < credit) {
					throw r.fail("积分不足");
				}
				spendPoints(r.store, me, credit, "积分兑换");
				JSONObject o = won(r.store, me, g, "convert", credit);
				out.put("orderId", Store.text(o.get("id")));
				out.put("respMsg", "兑换成功" + ("-1".equals(o.getString("shippingStatus")) ? "，请补充收货地址" : ""));
			}
		});
		// PrizeNowResp.orderId: a draw for points; every winEvery-th draw of the goods wins, else an error answer
		map.put("prizeNow", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				JSONObject g = goods(r, PRIZE);
				if (g.getIntValue("productNum") <= 0) {
					throw r.fail("奖品已抽完");
				}
				long credit = g.getLongValue("credit");
				if (points(r.store, me) < credit) {
					throw r.fail("积分不足");
				}
				spendPoints(r.store, me, credit, "积分抽奖");
				JSONObject draw = new JSONObject(true);
				draw.put("shopGoodsId", g.get("id"));
				draw.put("userId", me.get("id"));
				draw.put("time", System.currentTimeMillis());
				r.store.add("prizeDraws", draw);
				int n = r.store.list("prizeDraws", "shopGoodsId", g.get("id")).size();
				if (n % Math.max(1, g.getIntValue("winEvery")) != 0) {
					throw r.fail("很遗憾，没有中奖，再试一次吧");
				}
				JSONObject o = won(r.store, me, g, "prize", credit);
				out.put("orderId", Store.text(o.get("id")));
				out.put("respMsg", "恭喜您中奖了！" + ("-1".equals(o.getString("shippingStatus")) ? "请补充收货地址" : ""));
			}
		});

		// ---- auctions

		// QueryIsPaidAuctionAmountResp.isPaid: "1" when the caller's deposit order of the auction is paid
		map.put("queryIsPaidAuctionAmount", new Handler() {
			public void handle(Req r, JSONObject out) {
				out.put("isPaid", depositPaid(r.store, r.user(), goods(r, AUCTION)) ? "1" : "0");
			}
		});
		// CreateAuctionAmountOrderResp.orderId: the deposit order (the open one if there is one)
		map.put("createAuctionAmountOrder", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				JSONObject g = goods(r, AUCTION);
				if (g.getLongValue("auctionEndTime") <= System.currentTimeMillis()) {
					throw r.fail("竞拍已结束");
				}
				if (depositPaid(r.store, me, g)) {
					throw r.fail("您已支付底价");
				}
				JSONObject o = r.store.find("orders", "orderType", "auction", "shopGoodsId", g.get("id"), "userId", me.get("id"));
				if (o == null) {
					o = order(r.store, me, "auction", "竞拍底价：" + g.getString("shopGoodsTitle"), g.getLongValue("deposit"));
					o.put("shopGoodsId", g.get("id"));
					o.put("goodsNum", 1);
					o.put("orderAmount", g.getLongValue("deposit"));
				}
				out.put("orderId", Store.text(o.get("id")));
			}
		});
		// MessageResp: a bid of credit points; "8315" when it is below the current price (someone bid since it was read)
		map.put("offerAuctionCredit", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				JSONObject g = goods(r, AUCTION);
				if (g.getLongValue("auctionEndTime") <= System.currentTimeMillis()) {
					throw r.fail("竞拍已结束");
				}
				if (g.getLongValue("deposit") > 0 && !depositPaid(r.store, me, g)) {
					throw r.fail("请先支付底价获得竞拍资格");
				}
				long credit = r.num("credit", 0);
				if (credit <= 0) {
					throw r.fail("请输入出价");
				}
				long min = currentCredit(r.store, g);
				if (credit < min) {
					throw new Req.Fail("8315", "当前最低出价已变为" + min + "积分，请重新出价");
				}
				JSONObject bid = r.store.find("auctionBids", "shopGoodsId", g.get("id"), "userId", me.get("id"));
				long mine = bid == null ? 0 : bid.getLongValue("credit");
				if (points(r.store, me) + mine < credit) {
					throw r.fail("积分不足");
				}
				if (bid == null) {
					bid = new JSONObject(true);
					bid.put("shopGoodsId", g.get("id"));
					bid.put("userId", me.get("id"));
					r.store.add("auctionBids", bid);
				}
				bid.put("credit", credit);
				bid.put("times", bid.getIntValue("times") + 1);
				bid.put("time", System.currentTimeMillis());
				out.put("respMsg", "出价成功，当前排名第" + (bids(r.store, g).indexOf(bid) + 1) + "名");
			}
		});

		// ---- orders

		// QueryMyOrderListResp.orderList: the caller's mall orders, newest first, by pageNo
		map.put("queryMyOrderList", new Handler() {
			public void handle(Req r, JSONObject out) {
				settleAuctions(r.store);
				final JSONObject me = r.user();
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject o : r.store.page(r.store.list("orders", new Store.Filter() {
					public boolean accept(JSONObject o) {
						return o.get("orderType") != null && Store.text(o.get("userId")).equals(Store.text(me.get("id")));
					}
				}), r, out)) {
					JSONObject s = Store.pick(o, "orderName", "createTime");
					s.put("orderId", Store.text(o.get("id")));
					s.put("goodsSmallPic", goodsPic(r.store, o));
					s.put("orderAmount", Store.text(o.get("orderAmount")));
					s.put("payStatusName", payStatusName(o));
					list.add(s);
				}
				out.put("orderList", list);
			}
		});
		// GetOrderDetailResp.orderInfo: one of the caller's mall orders
		map.put("getOrderDetail", new Handler() {
			public void handle(Req r, JSONObject out) {
				settleAuctions(r.store);
				JSONObject o = myOrder(r);
				JSONObject i = Store.pick(o, "orderName", "createTime", "shippingStatus", "shippingName", "shippingSn", "shippingUrl");
				i.put("orderSn", "M" + Store.text(o.get("id")));
				i.put("orderTypeName", TYPE_NAMES.get(o.getString("orderType")));
				i.put("payStatusName", payStatusName(o));
				i.put("goodsNum", Store.text(o.get("goodsNum")));
				i.put("goodsSmallPic", goodsPic(r.store, o));
				i.put("orderAmount", Store.text(o.get("orderAmount")));
				i.put("moneyPaid", Store.text(o.get("payAmount")));
				i.put("postage", Store.text(o.get("postage")));
				i.put("credit", Store.text(o.get("credit")));
				i.put("creditAmount", Store.text(o.get("creditAmount")));
				i.put("balance", "0");
				if (o.get("addressId") != null) {
					i.put("address", o.getString("province") + o.getString("city") + Store.text(o.get("zone")) + o.getString("address"));
					i.put("contacts", o.get("contacts"));
					i.put("mobile", o.get("mobile"));
				}
				out.put("orderInfo", i);
			}
		});
		// EditOrderReqData: the address of an order that lacks one (once)
		map.put("editOrder", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject o = myOrder(r);
				if (!"-1".equals(o.getString("shippingStatus"))) {
					throw r.fail("该订单的收货地址已确认，不能修改");
				}
				JSONObject addr = r.store.find("addresses", "id", r.need("addressId"), "userId", o.get("userId"));
				if (addr == null) {
					throw r.fail("收货地址不存在");
				}
				putAddress(o, addr);
				o.put("shippingStatus", "0");
			}
		});

		// ---- addresses

		// QueryAddressListResp.addressList: the caller's addresses
		map.put("queryAddressList", new Handler() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject a : r.store.list("addresses", "userId", r.user().get("id"))) {
					list.add(address(a));
				}
				out.put("addressList", list);
			}
		});
		// AddUserAddressReqData.userAddress: a new address; the first one is the default
		map.put("addUserAddress", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				List<JSONObject> mine = r.store.list("addresses", "userId", me.get("id"));
				if (mine.size() >= 10) {
					throw r.fail("最多保存10个收货地址");
				}
				JSONObject a = new JSONObject(true);
				a.put("userId", me.get("id"));
				fillAddress(r, a, mine.isEmpty());
				r.store.add("addresses", a);
			}
		});
		// UpdateUserAddressReqData.userAddress: changes one of the caller's addresses (isDefault "1" makes it the default)
		map.put("updateUserAddress", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject in = r.body.getJSONObject("userAddress");
				JSONObject a = in == null ? null : r.store.find("addresses", "id", Store.text(in.get("addressId")),
						"userId", r.user().get("id"));
				if (a == null) {
					throw r.fail("收货地址不存在");
				}
				fillAddress(r, a, "1".equals(a.getString("isDefault")));
			}
		});
		// DeleteUserAddressReqData.addrId: removes one; the next one becomes the default
		map.put("deleteUserAddress", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject me = r.user();
				JSONObject a = r.store.find("addresses", "id", r.need("addrId"), "userId", me.get("id"));
				if (a == null) {
					throw r.fail("收货地址不存在");
				}
				r.store.delete("addresses", a.get("id"));
				List<JSONObject> rest = r.store.list("addresses", "userId", me.get("id"));
				if ("1".equals(a.getString("isDefault")) && !rest.isEmpty()) {
					rest.get(0).put("isDefault", "1");
				}
			}
		});
		// QueryProvinceCityListResp.areaList: the areas under areaParentId ("0" = provinces)
		map.put("queryProvinceCityList", new Handler() {
			public void handle(Req r, JSONObject out) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject a : r.store.list("areas", "parentId", r.str("areaParentId"))) {
					JSONObject o = Store.pick(a, "areaName", "municipality");
					o.put("areaId", Store.text(a.get("id")));
					list.add(o);
				}
				out.put("areaList", list);
			}
		});

		// ---- coins and VIP

		// QueryMyBalanceResp: the caller's coins and the recharge options
		map.put("queryMyBalance", new Handler() {
			public void handle(Req r, JSONObject out) {
				out.put("balance", String.valueOf(coins(r.store, r.user())));
				out.put("rechargeOptionList", options(r.store, "rechargeOptions"));
			}
		});
		// BalanceRechargeReqResp.orderId: an order for the option's coins
		map.put("balanceRechargeReq", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject opt = option(r, "rechargeOptions");
				JSONObject o = order(r.store, r.user(), "recharge", "妈币充值：" + opt.getString("optionName"), opt.getLongValue("amount"));
				o.put("orderAmount", opt.getLongValue("amount"));
				o.put("coins", opt.getLongValue("coins"));
				out.put("orderId", Store.text(o.get("id")));
			}
		});
		// QueryMyVIPInfoResp: the caller's membership and the VIP options
		map.put("queryMyVIPInfo", new Handler() {
			public void handle(Req r, JSONObject out) {
				long until = vipUntil(r.store, r.user());
				boolean vip = until > System.currentTimeMillis();
				out.put("vipFlag", vip ? "1" : "0");
				out.put("expireDate", vip ? date(until) : "");
				out.put("promptText", vip ? conf(r.store).get("vipMemberPrompt") + date(until) : conf(r.store).get("vipPrompt"));
				out.put("vipOptionList", options(r.store, "vipOptions"));
			}
		});
		// BuyVipResp.orderId: an order for the option's months of membership
		map.put("buyVip", new Handler() {
			public void handle(Req r, JSONObject out) {
				JSONObject opt = option(r, "vipOptions");
				JSONObject o = order(r.store, r.user(), "vip", "购买" + opt.getString("optionName"), opt.getLongValue("amount"));
				o.put("orderAmount", opt.getLongValue("amount"));
				o.put("months", opt.getIntValue("months"));
				out.put("orderId", Store.text(o.get("id")));
			}
		});
	}

	static final Map<String, String> TYPE_NAMES = new java.util.HashMap<String, String>();
	static {
		TYPE_NAMES.put("goods", "商品订单");
		TYPE_NAMES.put("convert", "积分兑换");
		TYPE_NAMES.put("prize", "积分抽奖");
		TYPE_NAMES.put("auction", "竞拍底价");
		TYPE_NAMES.put("auctionWin", "竞拍成交");
		TYPE_NAMES.put("recharge", "妈币充值");
		TYPE_NAMES.put("vip", "会员购买");
	}

	// ---- helpers

	static void putModuleList(Map<String, Handler> map, String key, final String module) {
		map.put(key, new Handler.Open() {
			public void handle(Req r, JSONObject out) {
				out.put("shopGoodsList", goodsPage(r, "moduleId", module, out));
			}
		});
	}

	/** The caller's user; null for a guest (or a login without a chosen user). */
	static JSONObject me(Req r) {
		if (r.session == null) {
			return null;
		}
		try {
			return r.user();
		} catch (Req.Fail f) {
			return null;
		}
	}

	static JSONObject conf(Store store) {
		return store.table("shopConf").get(0);
	}

	static String date(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/** The goods shopGoodsId (of the module when given). */
	static JSONObject goods(Req r, String... module) {
		JSONObject g = r.store.get("shopGoods", r.need("shopGoodsId"));
		if (g == null || module.length > 0 && !module[0].equals(g.getString("moduleId"))) {
			throw r.fail("商品不存在");
		}
		return g;
	}

	/** vo.ShopGoods rows of the goods whose field has the value, by pageNo. */
	static List<JSONObject> goodsPage(Req r, String field, String value, JSONObject out) {
		settleAuctions(r.store);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject g : r.store.page(r.store.list("shopGoods", field, value), r, out)) {
			list.add(shopGoods(r.store, g));
		}
		return list;
	}

	static JSONObject shopGoods(Store store, JSONObject g) {
		JSONObject o = Store.pick(g, "shopGoodsTitle", "goodsPic", "moduleId", "marketAmount", "shopAmount", "isVipFlag");
		o.put("shopGoodsId", Store.text(g.get("id")));
		JSONObject m = store.get("shopModules", g.get("moduleId"));
		o.put("moduleName", m == null ? null : m.get("name"));
		boolean auction = AUCTION.equals(g.getString("moduleId"));
		o.put("credit", auction ? String.valueOf(currentCredit(store, g)) : g.getString("credit"));
		boolean open = auction ? g.getLongValue("auctionEndTime") > System.currentTimeMillis() : g.getIntValue("productNum") > 0;
		o.put("shopStatus", open ? "1" : "0");
		o.put("shopStatusCn", auction ? open ? "竞拍中" : "已结束" : open ? "热卖中" : "已售罄");
		return o;
	}

	/** vo.ShopGoodsDetailVo, with the auction's state as the caller sees it. */
	static JSONObject detail(Store store, JSONObject g, JSONObject me) {
		JSONObject o = shopGoods(store, g);
		o.putAll(Store.pick(g, "goodsPicList", "goodsDetail", "goodsUrl", "isReal", "vipRemark", "minBuyNum", "maxBuyNum"));
		o.put("productNum", g.getString("productNum"));
		o.put("goodsAttrList", g.get("attrs"));
		if (AUCTION.equals(g.getString("moduleId"))) {
			List<JSONObject> bids = bids(store, g);
			int times = 0;
			for (JSONObject b : bids) {
				times += Math.max(1, b.getIntValue("times"));
			}
			JSONObject a = new JSONObject(true);
			a.put("auctionEndTime", g.getString("auctionEndTime"));
			a.put("auctionNum", String.valueOf(times));
			a.put("auctionPersonNum", String.valueOf(bids.size()));
			a.put("currentPrice", g.getString("deposit"));
			a.put("currentCredit", String.valueOf(currentCredit(store, g)));
			a.put("auctionRemark", g.get("auctionRemark"));
			a.put("isAuction", g.getLongValue("auctionEndTime") > System.currentTimeMillis() ? "1" : "0");
			a.put("needBuyAuction", g.getLongValue("deposit") > 0 && (me == null || !depositPaid(store, me, g)) ? "0" : "1");
			o.put("auctionInfo", a);
		}
		return o;
	}

	static List<JSONObject> payments(JSONObject g) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray a = g.getJSONArray("payments");
		for (int i = 0; a != null && i < a.size(); i++) {
			list.add(a.getJSONObject(i));
		}
		return list;
	}

	/** The checks of buying goodsNum pieces of g; answers the number. */
	static long checkBuy(Req r, JSONObject g, JSONObject me) {
		String module = g.getString("moduleId");
		if (AUCTION.equals(module) || CONVERT.equals(module) || PRIZE.equals(module)) {
			throw r.fail("该商品不能直接购买");
		}
		if ("1".equals(g.getString("isVipFlag")) && vipUntil(r.store, me) <= System.currentTimeMillis()) {
			throw r.fail("该商品为会员专享商品，您还不是会员或者会员已到期");
		}
		long num = r.num("goodsNum", 0);
		long min = Math.max(1, g.getLongValue("minBuyNum")), max = g.getLongValue("maxBuyNum");
		if (num < min || max > 0 && num > max) {
			throw r.fail("每次可购买" + min + (max > min ? "-" + max : "") + "份");
		}
		if (num > g.getLongValue("productNum")) {
			throw r.fail("库存不足");
		}
		return num;
	}

	/** The goods' postage (fen) with the province's extra; 0 for goods that ship free. */
	static long postage(Store store, JSONObject g, Object provinceId) {
		long p = g.getLongValue("postage");
		JSONObject province = provinceId == null ? null : store.get("areas", provinceId);
		return p == 0 ? 0 : p + (province == null ? 0 : province.getLongValue("extraPostage"));
	}

	/** A new unpaid mall order of the caller. */
	static JSONObject order(Store store, JSONObject me, String type, String name, long amount) {
		JSONObject o = new JSONObject(true);
		o.put("userId", me.get("id"));
		o.put("orderType", type);
		o.put("orderName", name);
		o.put("payAmount", amount);
		o.put("payStatus", 0);
		o.put("shippingStatus", "-2");
		o.put("createTime", System.currentTimeMillis());
		return store.add("orders", o);
	}

	/** A paid-by-points order of one piece of g (exchange, lottery, auction); it needs an address when the goods are real. */
	static JSONObject won(Store store, JSONObject me, JSONObject g, String type, long credit) {
		JSONObject o = order(store, me, type, g.getString("shopGoodsTitle"), 0);
		o.put("shopGoodsId", g.get("id"));
		o.put("goodsNum", 1);
		o.put("credit", credit);
		o.put("orderAmount", 0);
		o.put("payStatus", 2);
		o.put("shippingStatus", "1".equals(g.getString("isReal")) ? "-1" : "-2");
		g.put("productNum", g.getIntValue("productNum") - 1);
		return o;
	}

	static JSONObject myOrder(Req r) {
		JSONObject o = r.store.get("orders", r.need("orderId"));
		if (o == null || o.get("orderType") == null || !Store.text(o.get("userId")).equals(Store.text(r.user().get("id")))) {
			throw r.fail("订单不存在");
		}
		return o;
	}

	static String payStatusName(JSONObject o) {
		int s = o.getIntValue("payStatus");
		return s == 2 ? "已支付" : s == 1 ? "支付中" : "待支付";
	}

	static Object goodsPic(Store store, JSONObject o) {
		JSONObject g = store.get("shopGoods", o.get("shopGoodsId"));
		return g == null ? null : g.get("goodsPic");
	}

	/** vo.UserAddressVo of a row. */
	static JSONObject address(JSONObject a) {
		JSONObject o = Store.pick(a, "contacts", "mobile", "provinceId", "province", "cityId", "city", "zoneId", "zone", "address");
		o.put("addressId", Store.text(a.get("id")));
		o.put("isDefault", "1".equals(a.getString("isDefault")) ? "1" : "0");
		return o;
	}

	/** The address as sent to the order (a copy: later edits of the address do not change it). */
	static void putAddress(JSONObject o, JSONObject a) {
		o.putAll(Store.pick(a, "contacts", "mobile", "province", "city", "zone", "address"));
		o.put("addressId", a.get("id"));
	}

	/** Checks userAddress and puts it into the row; the area names are the server's. */
	static void fillAddress(Req r, JSONObject row, boolean isDefault) {
		JSONObject in = r.body.getJSONObject("userAddress");
		if (in == null) {
			throw r.fail("参数错误: userAddress");
		}
		String contacts = Store.text(in.get("contacts")).trim(), mobile = Store.text(in.get("mobile")).trim();
		String address = Store.text(in.get("address")).trim();
		if (contacts.length() == 0 || address.length() == 0) {
			throw r.fail("请填写联系人和详细地址");
		}
		if (!mobile.matches("1\\d{10}")) {
			throw r.fail("请输入正确的手机号码");
		}
		JSONObject province = r.store.find("areas", "id", Store.text(in.get("provinceId")), "parentId", "0");
		JSONObject city = province == null ? null : r.store.find("areas", "id", Store.text(in.get("cityId")), "parentId", province.get("id"));
		if (city == null) {
			throw r.fail("请选择省市区域");
		}
		JSONObject zone = r.store.find("areas", "id", Store.text(in.get("zoneId")), "parentId", city.get("id"));
		if (zone == null && !"1".equals(province.getString("municipality"))) {
			throw r.fail("请选择区县");
		}
		row.put("contacts", contacts);
		row.put("mobile", mobile);
		row.put("provinceId", Store.text(province.get("id")));
		row.put("province", province.get("areaName"));
		row.put("cityId", Store.text(city.get("id")));
		row.put("city", city.get("areaName"));
		row.put("zoneId", zone == null ? null : Store.text(zone.get("id")));
		row.put("zone", zone == null ? null : zone.get("areaName"));
		row.put("address", address);
		if (isDefault || "1".equals(Store.text(in.get("isDefault")))) {
			for (JSONObject a : r.store.list("addresses", "userId", row.get("userId"))) {
				a.put("isDefault", "0");
			}
			row.put("isDefault", "1");
		} else {
			row.put("isDefault", "0");
		}
	}

	static List<JSONObject> options(Store store, String table) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject opt : store.table(table)) {
			JSONObject o = Store.pick(opt, "optionName", "amount");
			o.put("optionId", Store.text(opt.get("id")));
			list.add(o);
		}
		return list;
	}

	static JSONObject option(Req r, String table) {
		JSONObject opt = r.store.get(table, r.str("optionId"));
		if (opt == null) {
			throw r.fail("请选择充值方案!");
		}
		return opt;
	}

	static JSONObject mallAccount(Store store, JSONObject me) {
		JSONObject a = store.find("mallAccounts", "userId", me.get("id"));
		return a == null ? new JSONObject() : a;
	}

	/** Coins: the account's plus those of the paid recharge orders. */
	static long coins(Store store, JSONObject me) {
		long n = mallAccount(store, me).getLongValue("coins");
		for (JSONObject o : store.list("orders", "userId", me.get("id"), "orderType", "recharge", "payStatus", 2)) {
			n += o.getLongValue("coins");
		}
		return n;
	}

	/** End of the membership: the stored one, extended by each paid VIP order from its date. */
	static long vipUntil(Store store, JSONObject me) {
		long until = mallAccount(store, me).getLongValue("vipExpireTime");
		for (JSONObject o : store.list("orders", "userId", me.get("id"), "orderType", "vip", "payStatus", 2)) {
			until = Math.max(until, o.getLongValue("createTime")) + o.getIntValue("months") * 30 * DAY;
		}
		return until;
	}

	/** Points the caller may spend: the account's credits less its bids in running auctions. */
	static long points(Store store, JSONObject me) {
		long n = HomeHandlers.score(store, me.get("accId"), false);
		for (JSONObject b : store.table("auctionBids")) {
			JSONObject u = store.get("users", b.get("userId"));
			JSONObject g = store.get("shopGoods", b.get("shopGoodsId"));
			if (u != null && Store.text(u.get("accId")).equals(Store.text(me.get("accId")))
					&& g.getLongValue("auctionEndTime") > System.currentTimeMillis()) {
				n -= b.getLongValue("credit");
			}
		}
		return n;
	}

	static void spendPoints(Store store, JSONObject me, long n, String source) {
		JSONObject c = new JSONObject(true);
		c.put("accId", me.get("accId"));
		c.put("sourceName", source);
		c.put("creditSingle", String.valueOf(n));
		c.put("isAdd", 0);
		c.put("createTime", System.currentTimeMillis());
		c.put("date", date(System.currentTimeMillis()));
		c.put("seen", true);
		store.add("credits", c);
	}

	static boolean depositPaid(Store store, JSONObject me, JSONObject g) {
		return store.find("orders", "orderType", "auction", "shopGoodsId", g.get("id"), "userId", me.get("id"), "payStatus", 2) != null;
	}

	/** The auction's bids, most credit first, then the earliest. */
	static List<JSONObject> bids(Store store, JSONObject g) {
		List<JSONObject> bids = store.list("auctionBids", "shopGoodsId", g.get("id"));
		Collections.sort(bids, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = Long.compare(b.getLongValue("credit"), a.getLongValue("credit"));
				return c != 0 ? c : Long.compare(a.getLongValue("time"), b.getLongValue("time"));
			}
		});
		return bids;
	}

	/** The lowest bid taken now: the start, or the top bid plus the step. */
	static long currentCredit(Store store, JSONObject g) {
		List<JSONObject> bids = bids(store, g);
		long start = g.getLongValue("startCredit");
		return bids.isEmpty() ? start : Math.max(start, bids.get(0).getLongValue("credit") + g.getLongValue("bidStep"));
	}

	/** Each ended auction once: the top bidder pays the bid in points and gets an order for the goods. */
	static void settleAuctions(Store store) {
		for (JSONObject g : store.list("shopGoods", "moduleId", AUCTION)) {
			if (g.getLongValue("auctionEndTime") <= System.currentTimeMillis() && !g.getBooleanValue("settled")) {
				g.put("settled", true);
				List<JSONObject> bids = bids(store, g);
				if (!bids.isEmpty()) {
					JSONObject me = store.get("users", bids.get(0).get("userId"));
					long credit = bids.get(0).getLongValue("credit");
					spendPoints(store, me, credit, "竞拍成交");
					JSONObject o = won(store, me, g, "auctionWin", credit);
					o.put("orderName", "竞拍成功：" + g.getString("shopGoodsTitle"));
				}
			}
		}
	}
}
