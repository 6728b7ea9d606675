/*
 * Shows the order confirmation screen for one mall purchase and submits it. initData reads a goods
 * detail and a buy-now response from the intent, fills the picture, title, count, address, postage
 * and payment options, and preselects the first payment. Payment clicks, address picks and VIP
 * purchases update the shared state (selectedPayment, address, postage, buyNowResp) and the
 * "remaining amount" line. Submitting validates that state and sends a confirmNewOrder request.
 * onResponse turns server replies into events for dispatchMessage, which sends an unpaid order to
 * the pay screen; a successful payment then opens the order detail and closes this screen.
 */
package net.valtafen.yzmm.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.mall.PayOptionHolder;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.pay.base.OrderPayActivity;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.ConfirmNewOrderReqData;
import net.valtafen.yzmm.bean.req.QueryShopGoodsPostageReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.BuyNowResp;
import net.valtafen.yzmm.bean.resp.ConfirmNewOrderResp;
import net.valtafen.yzmm.bean.resp.QueryShopGoodsPostageResp;
import net.valtafen.yzmm.bean.vo.ShopGoodsDetailVo;
import net.valtafen.yzmm.bean.vo.ShopGoodsPaymentVo;
import net.valtafen.yzmm.bean.vo.UserAddressVo;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.Constants;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;

public class OfferSubmitActivity extends BaseActivity {

	/** 提交订单界面跳转code */
	public static final int offerSubmitRequestCode = BaseActivity.defaultValue++;
	/**
	 * Each event id takes the next value of the same counter as offerSubmitRequestCode, so the
	 * four ids differ from each other and dispatchMessage can tell them apart.
	 */
	private static final int EVENT_CONFIRM_ORDER_OK = defaultValue++;
	private static final int EVENT_CONFIRM_ORDER_FAIL = defaultValue++;
	private static final int EVENT_QUERY_POSTAGE_OK = defaultValue++;
	private static final int EVENT_QUERY_POSTAGE_FAIL = defaultValue++;

	private ImageView offerPicView;
	private TextView offerNameView;
	private TextView countView;
	private RelativeLayout addressLayout;
	private TextView editAddressView;
	private TextView addressDescView;
	private TextView coinAmountView;
	private RelativeLayout postFeeLayout;
	private TextView postFeeView;
	private View postFeeDivider;
	private LinearLayout payMethodLayout;// 支付方式容器
	private TextView lessAmountView;
	private Button submitButton;

	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;// 位图加载工具
	private ConfirmNewOrderResp confirmResp;// 提交订单
	private ShopGoodsDetailVo goodsDetail;
	private BuyNowResp buyNowResp;
	private List<ShopGoodsPaymentVo> paymentList;
	private UserAddressVo address;
	private ShopGoodsPaymentVo selectedPayment;
	/**
	 * Starts as the postage in the buy-now response and is replaced by each successful postage
	 * query; it may be empty or non-numeric, so every reader checks it first.
	 */
	private String postage;
	/**
	 * Read only in checkAndSubmit: while it is false and an address is required, submitting first
	 * shows the address confirmation dialog.
	 */
	private boolean addressConfirmed;// 已确认地址

	/*---------------------------------- Main ----------------------------------*/

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.yzmm_activity_mall_offer_submit);
		// Order matters: views must be looked up before initListeners and initData touch them.
		initViews();
		initListeners();
		initData();
	}

	/** 初始化控件 */
	public void initViews() {
		offerPicView = (ImageView) this.findViewById(R.id.imageViewOfferPic);
		offerNameView = (TextView) this.findViewById(R.id.textViewOfferName);
		countView = (TextView) this.findViewById(R.id.textViewCount);
		addressLayout = (RelativeLayout) this
				.findViewById(R.id.relativeLayoutAddress);
		editAddressView = (TextView) this
				.findViewById(R.id.textViewEditAddress);
		addressDescView = (TextView) this
				.findViewById(R.id.textViewAddressDesc);
		coinAmountView = (TextView) this.findViewById(R.id.textViewCoinAmount);
		postFeeLayout = (RelativeLayout) this
				.findViewById(R.id.relativeLayoutPostFee);
		postFeeView = (TextView) this.findViewById(R.id.textViewPostFee);
		postFeeDivider = (View) this.findViewById(R.id.viewPostFeeBelow);
		payMethodLayout = (LinearLayout) this
				.findViewById(R.id.linearLayoutPayMethod);
		lessAmountView = (TextView) this.findViewById(R.id.textViewLessAmount);
		submitButton = (Button) this.findViewById(R.id.buttonSubmit);
	}

	/** 初始化监听器 */
	public void initListeners() {
		bindBackButton();
		editAddressView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/** 初始化数据 */
	private void initData() {
		inflater = LayoutInflater.from(this);
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_default);

		goodsDetail = (ShopGoodsDetailVo) this.getIntent()
				.getSerializableExtra("EXTRA_MALL_GOODS_DETAIL");
		buyNowResp = (BuyNowResp) this.getIntent().getSerializableExtra(
				"EXTRA_MALL_BUYNOW_RESP");
		// Clears the selection state; buildPayOptions below may set selectedPayment again.
		address = null;
		selectedPayment = null;
		confirmResp = null;
		addressConfirmed = false;

		// Both intent extras are required; without either one the screen shows an error and
		// closes.
		if (goodsDetail != null && buyNowResp != null) {
			// paymentVos
			paymentList = buyNowResp.getPaymentList();
			if (paymentList != null && paymentList.size() > 0) {
				// buildPayOptions selects the first option, so selectedPayment is non-null after
				// this only when the list is not empty.
				buildPayOptions();
			}
			// address
			if (buyNowResp.getMyAddress() != null) {
				address = buyNowResp.getMyAddress();
				// Formats the address as province, city, zone (left out when null) and street,
				// then a newline, then contact and mobile separated by two spaces;
				// onActivityResult uses the same layout.
				addressDescView.setText(address.getProvince()
						+ address.getCity()
						+ (address.getZone() == null ? "" : address.getZone())
						+ address.getAddress() + "\n" + address.getContacts()
						+ "  " + address.getMobile());
			}
			// others
			String picUrl = StringUtils.isEmpty(buyNowResp.getGoodsSmallPic()) ? (goodsDetail
					.getGoodsPicList() == null || goodsDetail.getGoodsPicList()
					.size() == 0) ? null : goodsDetail.getGoodsPicList()
					.get(0) : buyNowResp.getGoodsSmallPic();
			// picUrl prefers the response's small picture, falls back to the first goods picture,
			// and is null when both are missing.
			bitmapUtils.display(offerPicView, picUrl);
			offerNameView.setText(buyNowResp.getShopGoodsTitle());
			countView.setText("数量:" + buyNowResp.getGoodsNum());
			// address
			if ("1".equals(buyNowResp.getNeedAddress())) {
				addressLayout.setVisibility(View.VISIBLE);
			} else {
				addressLayout.setVisibility(View.GONE);
			}
			// post fee
			this.postage = buyNowResp.getPostage();
			// The fee row is hidden for empty, non-numeric or exactly "0" postage; for example,
			// "12.5" is shown as formatAmount("12.5") followed by 元.
			if (StringUtils.isEmpty(this.postage)
					|| !StringUtils.isNumber(this.postage)
					|| "0".equals(this.postage)) {
				postFeeLayout.setVisibility(View.GONE);
				postFeeDivider.setVisibility(View.GONE);
			} else {
				postFeeLayout.setVisibility(View.VISIBLE);
				postFeeDivider.setVisibility(View.VISIBLE);
				postFeeView.setText(StringUtils.formatAmount(postage) + "元");
			}
			// fix remain amount
			if (selectedPayment != null) {
				refreshRemainAmount(selectedPayment.getPayAmount(),
						this.postage);
			} else {
				lessAmountView.setText(Html
						.fromHtml("还需支付&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#ff3a3a'>--元</font>"));
			}
		} else {
			sendNoticeMessage("参数错误");
			this.finish();
		}
	}

	/** 重建支付方式 */
	private void rebuildPayOptions() {
		// Redraws every option from its current check flag without changing which one is selected;
		// onPaymentSelected calls it after updating the flags.
		payMethodLayout.removeAllViews();
		View view = null;
		ShopGoodsPaymentVo paymentVo = null;
		for (int i = 0, size = paymentList.size(); i < size; i++) {
			paymentVo = paymentList.get(i);
			view = inflater.inflate(R.layout.yzmm_item_mall_paymentoption, null);
			// createPayOptionItem already sets this same holder as the tag; onPaymentSelected
			// reads it back.
			view.setTag(createPayOptionItem(view, paymentVo, i));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onPaymentSelected(v);
				}
			});
			payMethodLayout.addView(view);
		}
	}

	/** 创建支付方式视图(默认选中第一个) */
	private void buildPayOptions() {
		payMethodLayout.removeAllViews();
		View view = null;
		ShopGoodsPaymentVo paymentVo = null;
		for (int i = 0, size = paymentList.size(); i < size; i++) {
			paymentVo = paymentList.get(i);
			// Only the first option's flag is set here; the other options keep whatever check flag
			// they arrived with.
			if (i == 0) {
				selectedPayment = paymentVo;
				selectedPayment.setCheckFlag(true);
			}
			view = inflater.inflate(R.layout.yzmm_item_mall_paymentoption, null);
			view.setTag(createPayOptionItem(view, paymentVo, i));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onPaymentSelected(v);
				}
			});
			payMethodLayout.addView(view);
		}
	}

	/** 支付选择 */
	private void onPaymentSelected(View v) {
		PayOptionHolder tag = (PayOptionHolder) v.getTag();
		// selectedPayment is replaced before the VIP check, so on the dialog branch it already
		// points at the VIP-only option; checkAndSubmit repeats the VIP check before any request
		// is sent.
		selectedPayment = tag.getPayment();
		if ("1".equals(selectedPayment.getIsVipFlag())
				&& !"1".equals(buyNowResp.getVipFlag())) {
			ConfirmDialog dg = new ConfirmDialog(this, "温馨提示",
					"该支付方式为会员专享支付方式，您还不是会员或者会员已到期。是否购买会员？",
					"立即购买", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(OfferSubmitActivity.this,
									MyVipActivity.class);
							// onActivityResult handles this request code and, on RESULT_OK, marks
							// the user as VIP locally.
							OfferSubmitActivity.this.startActivityForResult(
									intent, MyVipActivity.vipRequestCode);
						}
					}, "我再想想", null);
			dg.show();
		} else {
			// All flags are cleared first so that exactly one option is shown as checked after the
			// rebuild.
			for (ShopGoodsPaymentVo vo : paymentList) {
				vo.setCheckFlag(false);
			}
			selectedPayment.setCheckFlag(true);
			this.rebuildPayOptions();
			this.refreshRemainAmount(selectedPayment.getPayAmount(), postage);
		}
	}

	/** 刷新剩余金额 */
	private void refreshRemainAmount(String payAmount, String postage) {
		// The total is the pay amount clamped at zero plus the postage when it is numeric; for
		// example, payAmount "20" with postage "8" gives 28.0. Double.valueOf throws if
		// formatAmount returns text that is not a number.
		double payAmountD = Double.valueOf(StringUtils.formatAmount(payAmount));
		if (payAmountD < 0)
			payAmountD = 0;
		if (!StringUtils.isEmpty(postage) && StringUtils.isNumber(postage)) {
			payAmountD += Double.valueOf(StringUtils.formatAmount(postage));
		}
		// The double is concatenated as is, so 28 is shown as "28.0元".
		lessAmountView.setText(Html
				.fromHtml("还需支付&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#ff3a3a'>"
						+ payAmountD + "元</font>"));
	}

	/** 创建一条支付方式视图 */
	private PayOptionHolder createPayOptionItem(View itemView,
			ShopGoodsPaymentVo paymentVo, int i) {
		// Connects the item's check button, VIP tag, name and content views to a holder for this
		// payment, stores it as the view's tag, and lets refreshView draw it.
		PayOptionHolder holder = new PayOptionHolder(paymentVo, this);
		holder.setCheckButton((Button) itemView.findViewById(R.id.buttonCheckFlag));
		holder.setVipTagView((ImageView) itemView.findViewById(R.id.imageViewVipTags));
		holder.setNameView((TextView) itemView.findViewById(R.id.textViewPaymentName));
		holder.setContentLayout(itemView.findViewById(R.id.viewContent));
		itemView.setTag(holder);
		holder.refreshView();
		return holder;
	}

	/*---------------------------------- View.OnClickListener ----------------------------------*/

	@Override
	public void onClick(View v) {
		// Clicks are told apart by view identity; any other view passed here is ignored.
		if (v == editAddressView) {// 编辑地址
			Intent intent = new Intent(this, MyAddressActivity.class);
			intent.putExtra("EXTRA_CHOOSEADDRESS_FLAG", true);
			this.startActivityForResult(intent, MyAddressActivity.REQUEST_ADDRESS);
		} else if (v == submitButton) {// 提交
			checkAndSubmit();
		}
	}

	/** 校验并提交订单 */
	private void checkAndSubmit() {
		// The checks run in this order: address, payment id, VIP eligibility, address
		// confirmation. The first one that fails shows its message and stops the submit.
		if (address == null && "1".equals(buyNowResp.getNeedAddress())) {// 校验地址
			sendNoticeMessage("请选择地址!");
		} else if (selectedPayment == null
				|| StringUtils.isEmpty(selectedPayment.getShopGoodsPaymentId())) {// 校验支付
			sendNoticeMessage("请选择付款方式");
		} else if ("1".equals(selectedPayment.getIsVipFlag())
				&& !"1".equals(buyNowResp.getVipFlag())) {
			sendNoticeMessage("该支付方式为会员专享支付方式，您还不是会员或者会员已到期。");
		} else if ("1".equals(buyNowResp.getNeedAddress()) && !addressConfirmed) {
			// Only the confirm button sends the order; the "修改地址" button has no listener, and
			// addressConfirmed is not changed here.
			ConfirmDialog dg = new ConfirmDialog(this, "温馨提示",
					"收货地址一经确认，不可修改，请确认地址准确无误", "确认地址", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							confirmOrder();
						}
					}, "修改地址", null);
			dg.show();
		} else {
			confirmOrder();
		}
	}

	/** 提交订单 */
	private void confirmOrder() {
		ConfirmNewOrderReqData data = new ConfirmNewOrderReqData();
		// The address id is sent only when the goods need an address, and it is null if none has
		// been chosen.
		if ("1".equals(buyNowResp.getNeedAddress())) {
			data.setAddressId(address == null ? null : address.getAddressId());
		}
		data.setGoodsNum(buyNowResp.getGoodsNum());
		data.setProductId(buyNowResp.getProductId());
		data.setShopGoodsId(buyNowResp.getShopGoodsId());
		data.setShopGoodsPaymentId(selectedPayment.getShopGoodsPaymentId());
		// The key "confirmNewOrder" is what onResponse matches, and this activity is passed as the
		// response listener.
		BaseReq req = new BaseReq("confirmNewOrder", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/** 查询运费 */
	private void queryPostage(String shopGoodsId, String provinceId,
			String cityId, String zoneId, String goodsNum) {
		QueryShopGoodsPostageReqData data = new QueryShopGoodsPostageReqData();
		data.setShopGoodsId(shopGoodsId);
		data.setProvinceId(provinceId);
		data.setCityId(cityId);
		data.setZoneId(zoneId);
		data.setGoodsNum(goodsNum);
		// A successful reply stores the new postage in onResponse, and refreshPostFee then shows
		// it.
		BaseReq req = new BaseReq("queryShopGoodsPostage", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp baseResp) {
		// Replies are routed by request key; keys this screen did not send fall through untouched.
		if ("confirmNewOrder".equals(baseResp.getKey())) {
			if (baseResp.isOk()) {
				sendMessage(EVENT_CONFIRM_ORDER_OK, baseResp);
			} else {
				sendMessage(EVENT_CONFIRM_ORDER_FAIL, baseResp);
			}
		} else if ("queryShopGoodsPostage".equals(baseResp.getKey())) {
			if (baseResp.isOk()) {
				QueryShopGoodsPostageResp resp = (QueryShopGoodsPostageResp) baseResp;
				// postage is stored before the event is posted so that refreshPostFee reads the
				// new value.
				this.postage = resp.getPostage();
				sendMessage(EVENT_QUERY_POSTAGE_OK, baseResp);
			} else {
				sendMessage(EVENT_QUERY_POSTAGE_FAIL, baseResp);
			}
		}
		// Returns false for every reply, whatever its key or outcome.
		return false;
	}

	@Override
	public void dispatchMessage(int taskEventID, Object... paramVarArgs) {
		if (taskEventID == EVENT_CONFIRM_ORDER_OK) {
			confirmResp = (ConfirmNewOrderResp) paramVarArgs[0];
			// Status "0" goes to payment with the new order id; any other status is treated as
			// already paid and closes the screen with RESULT_OK.
			if ("0".equals(confirmResp.getOrderPaystatus())) {
				payOrder(confirmResp.getOrderId());
			} else {// 已支付
				sendNoticeMessage("已支付成功");
				this.setResult(RESULT_OK);
				this.finish();
			}
		} else if (taskEventID == EVENT_CONFIRM_ORDER_FAIL) {
			BaseResp baseResp = (BaseResp) paramVarArgs[0];
			// Shows the server's failure message in a single-button dialog.
			ConfirmDialog dg = new ConfirmDialog(this, "提示",
					baseResp.getRespMsg(), "确定", null, null, null);
			dg.show();
		} else if (taskEventID == EVENT_QUERY_POSTAGE_OK) {
			this.refreshPostFee();
		} else if (taskEventID == EVENT_QUERY_POSTAGE_FAIL) {
			BaseResp baseResp = (BaseResp) paramVarArgs[0];
			sendNoticeMessage(baseResp.getRespMsg());
		}
	}

	/** 刷新邮费 */
	private void refreshPostFee() {
		// Empty postage leaves the fee row as it was. Non-numeric postage shows "0元", and
		// refreshRemainAmount also leaves it out of the total.
		if (!StringUtils.isEmpty(this.postage)) {
			postFeeLayout.setVisibility(View.VISIBLE);
			postFeeDivider.setVisibility(View.VISIBLE);
			if (StringUtils.isNumber(this.postage)) {
				postFeeView.setText(StringUtils.formatAmount(this.postage) + "元");
			} else {
				postFeeView.setText("0元");
			}
			if (selectedPayment != null) {
				this.refreshRemainAmount(selectedPayment.getPayAmount(), postage);
			}
		}
	}

	/** 支付订单 */
	private void payOrder(String orderId) {
		// The payment result comes back to onActivityResult under REQUEST_ORDER_PAY.
		OrderPayActivity.start2(this, orderId, Constants.REQUEST_ORDER_PAY);
	}

	/*---------------------------------- Activity ----------------------------------*/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (MyAddressActivity.REQUEST_ADDRESS == requestCode) {
			if (resultCode == RESULT_OK) {
				// Reached only on RESULT_OK, so the returned intent is expected to carry the
				// chosen address.
				address = (UserAddressVo) data
						.getSerializableExtra("EXTRA_CHOOSEADDRESS_RETOBJ");
				addressDescView.setText(address.getProvince()
						+ address.getCity()
						+ (address.getZone() == null ? "" : address.getZone())
						+ address.getAddress() + "\n" + address.getContacts()
						+ "  " + address.getMobile());
				// Every new address triggers a postage query, using the goods detail's shop goods
				// id and the buy-now response's quantity.
				queryPostage(goodsDetail.getShopGoodsId(),
						address.getProvinceId(), address.getCityId(),
						address.getZoneId(), buyNowResp.getGoodsNum());
			}
		} else if (requestCode == Constants.REQUEST_ORDER_PAY) {
			if (resultCode == RESULT_OK) {
				// openOrderDetail needs the confirmResp stored when the order was confirmed; the
				// screen then closes with RESULT_OK.
				this.openOrderDetail();
				this.setResult(RESULT_OK);
				this.finish();
			}
		} else if (requestCode == MyVipActivity.vipRequestCode) {
			if (resultCode == RESULT_OK) {
				// Only the local flag changes, so the user has to tap the VIP payment option again
				// to select it.
				buyNowResp.setVipFlag("1");
			}
		}
		// super is called for every request code, handled here or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 打开订单详情界面 */
	private void openOrderDetail() {
		// Does nothing if no order has been confirmed on this screen.
		if (confirmResp != null) {
			Intent intent = new Intent(this, OfferOrderDetailActivity.class);
			intent.putExtra("EXTRA_MALL_ORDERDETAIL_ORDERID",
					confirmResp.getOrderId());
			this.startActivity(intent);
		}
	}
}
