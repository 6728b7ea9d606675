/*
 * Shows the details of one order whose id comes from the intent, and lets the user add a shipping
 * address while the order still needs one. initData sends a getOrderDetail request; onResponse
 * turns each result into a message, and dispatchMessage binds the detail, shows an error, or
 * reloads the detail after a successful editOrder submission. The order's shipping status decides
 * the layout: "-1" shows an address prompt and an edit link, "-2" hides the address and shipping
 * sections, and any other value shows the saved address and shipping details. Two flags steer the
 * address flow: fixAddress opens the address picker after a load, and showAddressPrompt lets the
 * reminder dialog appear at most once.
 */
package net.valtafen.yzmm.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.text.ParseException;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.EditOrderReqData;
import net.valtafen.yzmm.bean.req.GetOrderDetailReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.GetOrderDetailResp;
import net.valtafen.yzmm.bean.vo.OrderInfoVo;
import net.valtafen.yzmm.bean.vo.UserAddressVo;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;

/**
 * 异业消费券详情信息
 */
public class OfferOrderDetailActivity extends BaseActivity {

	/**
	 * 请求码
	 */
	public final static int requestCode = defaultValue++;
	/**
	 * Message id for a failed editOrder response, taken from the same defaultValue counter as
	 * requestCode, so the two get different values.
	 */
	private static final int MSG_SUBMIT_FAILED = defaultValue++;

    /**
     * Required; a missing or empty id closes the page. It is reused for the reload and for the
     * editOrder request.
     */
    private String orderId; // 订单号

    /**
     * When true, the address picker opens after each successful detail load. It is set back to
     * false once an address is submitted successfully.
     */
    private boolean fixAddress; //修改地址
    /**
     * Set true in initData and cleared by bindOrderDetail for every shipping status, so the
     * reminder dialog can only appear on the first bound detail.
     */
    private boolean showAddressPrompt;//显示提示

	/*
	 * 控件
	 */
	private TextView orderIdText;
    private ImageView offerPicView;

    private LinearLayout offerNameLayout; // 名字布局
    private TextView offerNameText; // 名字
    private TextView countText; // 商品数量

    private RelativeLayout addressLayout; // 地址布局
    private TextView editAddressText;// 修改地址
    private TextView addressDescText; // 地址描述

    private TextView orderStatusText;//消费券状态
    private TextView orderTypeText;//消费券类型
    private TextView payTypeText; // 支付方式
    private RelativeLayout offerAllAmtLayout;
    private TextView offerAllAmtText; // 消费券金额
    private RelativeLayout scoreAmtLayout;
    private TextView scoreAmtText; // 积分金额
    private RelativeLayout coinPayLayout;
    private TextView coinPayText; // 妈币支付
    private RelativeLayout realPayLayout;
    private RelativeLayout postFeeLayout;
    private TextView postFeeText; // 邮费
    private TextView orderTimeText; // 下单时间

	/**
	 * Dividers around the address section, shown or hidden together with it.
	 */
	private View topDivider; // 上下间隔
	private View middleDivider;
    /**
     * Dividers around the shipping section, toggled together with shippingLayout.
     */
    private View shippingView1;
    private View shippingView2;
	private RelativeLayout shippingLayout;//物流布局
    private TextView shippingUrlText; // 物流URL查看
    private TextView shippingSupplierText; // 快递公司
	private TextView shippingSnText; // 快递单号


	/**
	 * Address chosen in the picker; set only when the user confirms the dialog in
	 * onActivityResult, and read by submitAddress.
	 */
	private UserAddressVo address; // 收货地址
    private BitmapUtils imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_mall_offer_order_detail);
		initViews();
		initListeners();
		initData();
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
        orderIdText = (TextView) findViewById(R.id.textViewOrderId); // 订单号
        offerPicView = (ImageView) findViewById(R.id.imageViewOfferPic);
        offerNameLayout = (LinearLayout) findViewById(R.id.linearLayoutOfferName); // 消费券名称布局
        offerNameText = (TextView) findViewById(R.id.textViewOfferName);
        countText = (TextView) findViewById(R.id.textViewCount);

        addressLayout = (RelativeLayout) findViewById(R.id.relativeLayoutAddress);
        editAddressText = (TextView) findViewById(R.id.textViewEditAddress);
        addressDescText = (TextView) findViewById(R.id.textViewAddressDesc);
		orderStatusText = (TextView) findViewById(R.id.textViewOrderStats);//状态
		orderTypeText = (TextView) findViewById(R.id.textViewOrderType); // 类型
		payTypeText = (TextView) findViewById(R.id.textViewPayType);
        offerAllAmtLayout = (RelativeLayout) findViewById(R.id.relativeLayoutOfferAllAmt);
        offerAllAmtText = (TextView) findViewById(R.id.textViewOfferAllAmt);
        scoreAmtLayout = (RelativeLayout) findViewById(R.id.relativeLayoutScoreAmt);
        scoreAmtText = (TextView) findViewById(R.id.textViewScoreAmt);
        coinPayLayout = (RelativeLayout) findViewById(R.id.relativeLayoutCoinPay);
        coinPayText = (TextView) findViewById(R.id.textViewCoinPay);
        postFeeLayout = (RelativeLayout) findViewById(R.id.relativeLayoutPostFee);
        postFeeText = (TextView) findViewById(R.id.textViewPostFee);
        realPayLayout = (RelativeLayout) findViewById(R.id.relativeLayoutRealPay);
        orderTimeText = (TextView) findViewById(R.id.textViewOrderTime); //下单时间

		topDivider = findViewById(R.id.view1); // 上面
        middleDivider = findViewById(R.id.view2);

		shippingView1 = findViewById(R.id.viewShipping1);
		shippingView2 = findViewById(R.id.viewShipping2);
        shippingLayout = (RelativeLayout) findViewById(R.id.relativeLayoutShipping); // 物流
        shippingUrlText = (TextView) findViewById(R.id.textViewShippingUrl); // 物流URL
        shippingSupplierText = (TextView) findViewById(R.id.textViewShippingSupplier); // 公司名称
		shippingSnText = (TextView) findViewById(R.id.textViewShippingSn); // 物流单号

	}

	/**
	 * 初始化监听器
	 */
	public void initListeners() {
		bindBackButton();
		// Only the edit link is routed through onClick; the tracking link and the dialog buttons
		// get their own listeners.
		editAddressText.setOnClickListener(this);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// The goods thumbnail shows the default image while it loads and when loading fails.
		imageLoader = new BitmapUtils(this,YzmmAppUtils.imageCacheDir);

		imageLoader.configDefaultLoadingImage(R.drawable.yzmm_default);
		imageLoader.configDefaultLoadFailedImage(R.drawable.yzmm_default);

        // 消费券订单ID
        orderId = getIntent().getStringExtra(
                "EXTRA_MALL_ORDERDETAIL_ORDERID");

        // Defaults to false when the extra is absent.
        fixAddress = getIntent().getBooleanExtra("EXTRA_MALL_ORDERDETAIL_FIXADDRESS", false);

        // A missing or empty id both close the page after a notice, without requesting details.
        if (orderId == null || "".equals(orderId)) {
            sendNoticeMessage("未获取到订单号");
            finish();
        } else {
            // dispatchMessage hides the loading indicator on either load outcome.
            showLoading("玩命加载中...", null);
            requestOrderDetail(orderId);
        }

        showAddressPrompt = true;
	}

    /**
     * 请求普通商品订单详情
     */
    private void requestOrderDetail(String orderId) {

        GetOrderDetailReqData data = new GetOrderDetailReqData();
        data.setOrderId(orderId);//订单ID

        BaseReq req = new BaseReq("getOrderDetail", data);

        // The response comes back to onResponse under the key "getOrderDetail".
        RequestManager.getInstance().sendRequest(this, req, this);
    }


	/*-----------------------------业务操作-------------------------------*/


	@Override
	public void onClick(View v) {
		if (v == editAddressText) {
			// 修改地址
            openAddressPicker();
		}

	}

    /**
     * 开启地址选择器
     */
    private void openAddressPicker() {
        Intent i = new Intent(OfferOrderDetailActivity.this, MyAddressActivity.class);
        // Asks the address page to return a chosen address, which comes back to onActivityResult
        // with REQUEST_ADDRESS.
        i.putExtra("EXTRA_CHOOSEADDRESS_FLAG", true);
        startActivityForResult(i, MyAddressActivity.REQUEST_ADDRESS);
    }

    /*--------------------------------回调函数-------------------------------------*/
	/**
	 * 回调函数
	 */
	@Override
	public boolean onResponse(BaseResp resp) {

        // Only two keys are handled; each result is forwarded with the response as the message
        // argument.
        if ("getOrderDetail".equals(resp.getKey())) { // 获取订单详情

            if (resp.isOk()) {
				sendMessage(MSG_LOAD_SUCCESS, resp);
			} else {
				sendMessage(MSG_LOAD_FAILED, resp);
			}

        } else if ("editOrder".equals(resp.getKey())) { // 修改订单
			if (resp.isOk()) {
				sendMessage(MSG_SUBMIT_SUCCESS, resp);
			} else {
				sendMessage(MSG_SUBMIT_FAILED, resp);
			}
		}

		return false;
	}

	/**
	 * 消息处理
	 */
	@Override
	public void dispatchMessage(int what, final Object... args) {
        if (what == MSG_LOAD_SUCCESS) { // 执行查询

			hideLoading();

			// args[0] is the response that onResponse passed along, cast to the detail type.
			bindOrderDetail((GetOrderDetailResp) args[0]);

            // This does not run on the reload that follows a successful address submit, because
            // fixAddress is cleared there.
            if (fixAddress) {
                openAddressPicker();
            }

        } else if (what == MSG_LOAD_FAILED) {
            // 执行查询失败
            hideLoading();
            sendNoticeMessage(((BaseResp) args[0]).getRespMsg());

        } else if (what == MSG_SUBMIT_SUCCESS) { // 提交地址

            sendNoticeMessage("修改地址成功");
            // Reloads the detail so the address and shipping sections are bound again from the
            // server's current data.
            fixAddress = false;
            requestOrderDetail(orderId);

        } else if (what == MSG_SUBMIT_FAILED) {
			BaseResp baseResp = (BaseResp) args[0];
            // A failed submission shows the server message in a dialog whose single button has no
            // listener, so the page stays as it was.
            ConfirmDialog dialog = new ConfirmDialog(OfferOrderDetailActivity.this, "提示", baseResp.getRespMsg(), "确定", null, null, null);
            dialog.show();
		}

		return;
	}

	/**
	 * 设置商品详情
	 * 
	 * @param orderDetailResp 响应
	 */
	private void bindOrderDetail(GetOrderDetailResp orderDetailResp) {
		// A missing response or missing order info leaves every view as it was.
		if (orderDetailResp == null || orderDetailResp.getOrderInfo() == null) {
			return;
		}

        final OrderInfoVo orderInfo = orderDetailResp.getOrderInfo();

        orderIdText.setText("订单号:"+orderInfo.getOrderSn());

        offerNameText.setText(orderInfo.getOrderName()); // 异业消费券
        countText.setText("数量:"+orderInfo.getGoodsNum()); // 商品数量
        orderStatusText.setText(orderInfo.getPayStatusName());

        orderTypeText.setText(orderInfo.getOrderTypeName());

        // Kept when DateUtils reports a ParseException; the creation time is read as a long
        // through Long.valueOf.
        String createTime = "未知时间";
        try {
            createTime = DateUtils.formatDate(Long.valueOf(orderInfo.getCreateTime()), "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }

		orderTimeText.setText(createTime); //下单时间

        offerAllAmtText.setText(StringUtils.formatAmount(orderInfo.getOrderAmount()) + "元");

        // The check compares strings, so only an empty value or exactly "0" hides the row; "0.00"
        // would still show it.
        String balance = orderInfo.getBalance();
        if (StringUtils.isEmpty(balance)||"0".equals(balance)) {
            coinPayLayout.setVisibility(View.GONE);
        } else {
            coinPayLayout.setVisibility(View.VISIBLE);
            coinPayText.setText("支付妈贝:" + balance + "个");
        }

        String credit = orderInfo.getCredit();
        if (StringUtils.isEmpty(credit)||"0".equals(credit)) {
            scoreAmtLayout.setVisibility(View.GONE);
        } else {
            scoreAmtLayout.setVisibility(View.VISIBLE);
            scoreAmtText.setText("消耗积分:" + credit + "分，抵扣:"
                    + StringUtils.formatAmount(orderInfo.getCreditAmount()) + "元 ");
        }

        String postage = orderInfo.getPostage();
        // Postage must also pass StringUtils.isNumeric before it is formatted: "12" shows as a
        // formatted amount in yuan, while "abc" hides the row.
        if (StringUtils.isEmpty(postage)||!StringUtils.isNumeric(postage)||"0".equals(postage)) {
            postFeeLayout.setVisibility(View.GONE);
        } else {
            postFeeLayout.setVisibility(View.VISIBLE);
            postFeeText.setText(StringUtils.formatAmount(postage) + "元");
        }

        imageLoader.display(offerPicView, orderInfo.getGoodsSmallPic());

		// payTypeText receives the amount actually paid, formatted like the other amounts.
		payTypeText.setText(StringUtils.formatAmount(orderInfo.getMoneyPaid()) + "元"); // 支付金额

        /**
         * 需要填地址
         * <p/>
         * -1 未选择收货地址时
         * -2 不需要邮寄地址时
         * 其他 选择地址后
         */
        if ("-1".equals(orderInfo.getShippingStatus())) {
            topDivider.setVisibility(View.VISIBLE);
            middleDivider.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.VISIBLE);
            addressDescText.setText("请填写收货地址");
            editAddressText.setClickable(true);
            editAddressText.setText("补充收货地址");

            // The reminder offers to open the picker now; choosing later closes it and leaves the
            // edit link available.
            if (showAddressPrompt) {
                showAddressPrompt = false;
                new ConfirmDialog(this, "温馨提示", "该笔订单需要填写地址，请尽快填写", "马上填写", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAddressPicker();
                    }
                }, "稍后填写", null).show();
            }

            shippingView1.setVisibility(View.GONE);
            shippingView2.setVisibility(View.GONE);
            shippingLayout.setVisibility(View.GONE);

        } else if ("-2".equals(orderInfo.getShippingStatus())) {
            // Statuses other than "-1" clear the prompt flag, so a later reload cannot show the
            // reminder.
            showAddressPrompt = false;

            topDivider.setVisibility(View.GONE);
            middleDivider.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
            shippingView1.setVisibility(View.GONE);
            shippingView2.setVisibility(View.GONE);
            shippingLayout.setVisibility(View.GONE);
        } else {
            showAddressPrompt = false;


            topDivider.setVisibility(View.VISIBLE);
            middleDivider.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.VISIBLE);
            addressDescText.setText(orderInfo.getAddress() + "\n" + orderInfo.getContacts() + "  " + orderInfo.getMobile());
            // Once an address is on the order it cannot be edited from this page, which matches
            // the warning shown before submitting.
            editAddressText.setVisibility(View.GONE);
            editAddressText.setClickable(false);

            shippingView1.setVisibility(View.VISIBLE);
            shippingView2.setVisibility(View.VISIBLE);
            shippingLayout.setVisibility(View.VISIBLE);
            shippingSupplierText.setText(orderInfo.getShippingName());
            shippingSnText.setText(orderInfo.getShippingSn());

            // The tracking link is shown only when a URL is present, and opens that URL in a web
            // page titled for shipping details.
            if (StringUtils.isEmpty(orderInfo.getShippingUrl())) {
                shippingUrlText.setVisibility(View.GONE);
            } else {
                shippingUrlText.setVisibility(View.VISIBLE);

				shippingUrlText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WebActivity.startWithTitle(
								OfferOrderDetailActivity.this,
								"物流详情",
								orderInfo.getShippingUrl());
					}
				});
            }

        }

    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {

        // Only an OK result from the address picker is handled; the chosen address is read and
        // submitted only after the user confirms, because the dialog warns it cannot be changed
        // afterwards.
        if (MyAddressActivity.REQUEST_ADDRESS == requestCode && resultCode == RESULT_OK) {
			new ConfirmDialog(OfferOrderDetailActivity.this, "温馨提示", "地址选择后不可修改，请确认地址", "确认", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    address = (UserAddressVo) data.getSerializableExtra("EXTRA_CHOOSEADDRESS_RETOBJ");
                    submitAddress();
				}
            }, "取消", null).show();
		}

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交地址
     */
    private void submitAddress() {

        EditOrderReqData data = new EditOrderReqData();
        // address is the one stored by the confirm handler just before this call; the request
        // links that address id to the current order.
        data.setAddressId(address.getAddressId());
        data.setOrderId(orderId);

        BaseReq req = new BaseReq("editOrder", data);

        // The result arrives in onResponse under "editOrder" and becomes a submit success or
        // failure message.
        RequestManager.getInstance().sendRequest(this, req, this);
    }

}
