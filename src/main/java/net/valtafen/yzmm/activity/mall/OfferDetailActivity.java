/*
 * Shows one shop item, looked up by the id passed in the intent, and runs the action its button
 * offers. The action depends on the module id and the server's button status: an auction bid (with
 * an optional reserve payment first), a points exchange, a prize draw, or a buy-now with a
 * quantity. initData reads the id, starts the banner auto-scroll thread and calls
 * queryGoodsDetail. onResponse stores the reply fields and posts a message code, and
 * dispatchMessage renders the page through showGoodsDetail or moves the flow on. Fields shared
 * across these steps are goodsDetail, buttonStatus, orderId, the firstLoad and refetchAfterOffer
 * flags, and auctionCredit, which keeps a bid across the payment round trip. Two worker loops tick
 * the banner every 5 seconds and the auction countdown every second, and both stop once onDestroy
 * sets destroyed.
 */
package net.valtafen.yzmm.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.activity.pay.base.OrderPayActivity;
import net.valtafen.yzmm.adapter.mall.GoodsAttrAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BuyNowReqData;
import net.valtafen.yzmm.bean.req.ConvertNowReqData;
import net.valtafen.yzmm.bean.req.CreateAuctionAmountOrderReqData;
import net.valtafen.yzmm.bean.req.OfferAuctionCreditReqData;
import net.valtafen.yzmm.bean.req.PrizeNowReqData;
import net.valtafen.yzmm.bean.req.QueryIsPaidAuctionAmountReqData;
import net.valtafen.yzmm.bean.req.QueryShopGoodsDetailReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.BuyNowResp;
import net.valtafen.yzmm.bean.resp.ConvertNowResp;
import net.valtafen.yzmm.bean.resp.CreateAuctionAmountOrderResp;
import net.valtafen.yzmm.bean.resp.MessageResp;
import net.valtafen.yzmm.bean.resp.PrizeNowResp;
import net.valtafen.yzmm.bean.resp.QueryIsPaidAuctionAmountResp;
import net.valtafen.yzmm.bean.resp.QueryShopGoodsDetailResp;
import net.valtafen.yzmm.bean.vo.GoodsAttr;
import net.valtafen.yzmm.bean.vo.GoodsAttrValue;
import net.valtafen.yzmm.bean.vo.ShopGoods;
import net.valtafen.yzmm.bean.vo.ShopGoodsDetailVo;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.Constants;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.dialog.AttrPopupWindow;
import net.valtafen.yzmm.dialog.InputDialog;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.view.MyViewPager;
import net.valtafen.yzmm.view.PointView;

/**
 * Title: OfferDetailActivity
 * </p>
 * <p/>
 * Description: 商品详情
 * </p>
 */
public class OfferDetailActivity extends BaseActivity {
    /**
     * One inflated page per banner slot. For two or three pictures this holds twice as many
     * entries as there are pictures; see setupPagerImages.
     */
    private ArrayList<View> pageViews;
    /**
     * Kept index-aligned with pageViews, so entry i is the image inside page i, and its tag holds
     * the URL to load.
     */
    private ArrayList<ImageView> pageImages;
    private LinearLayout pagerContainer;
    /**
     * Built in code and added to pagerContainer rather than taken from the layout.
     */
    private MyViewPager pager;
    private BitmapUtils bitmapUtils;
    private PagerAdapter pagerAdapter;
    // 是否 自动滑动 暂停
    private boolean autoScrollPaused = false;
    // 是否 空闲可以自动滑动
    private boolean scrollIdle = false;
    // 是否 销毁视图
    private boolean destroyed;
    // 重新获取详情后是否弹出出价框
    private boolean refetchAfterOffer;
    /**
     * Auto-scroll loop. After a drag sets autoScrollPaused, the next 5-second tick only clears the
     * pause if scrollIdle is set, then skips. Only the tick after that scrolls. Example: drag at
     * 0s, release at 1s (idle sets scrollIdle), tick at 5s clears the pause, tick at 10s advances.
     */
    protected Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            while (!destroyed) {
                try {
                    // An interrupt is swallowed; the loop ends only through the destroyed flag.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                }
                // Checked again after sleeping so a scroll message is not posted once onDestroy
                // has run during the 5-second wait.
                if (destroyed)
                    break;
                if (autoScrollPaused) {
                    if (scrollIdle)
                        autoScrollPaused = false;
                    continue;
                }
                // Handled in dispatchMessage, which moves the pager forward one page when there is
                // more than one.
                sendMessage(Constants.MSG_AUTO_SCROLL);
            }
        }
    };
    private PointView pointView;
    private LayoutInflater inflater;
    private SwipeRefreshLayout swipeRefresh;
    private TextView offerNameText;
    private TextView currentAmtLabel, currentAmtText, scoreLabel;
    private TextView marketAmtText;
    private TextView countLabel, countText;
    private RelativeLayout lowestLayout;
    private TextView lowestAmtLabel, lowestAmtText;
    private LinearLayout vipAmtLayout;
    private TextView vipAmtText;
    private RelativeLayout countdownLayout;
    private TextView lessTimeText;
    /**
     * Counts remainingMillis down by 1000 per second until it reaches zero or less, or the screen
     * is destroyed, posting msgCountdownTick each time. Example: 2500 ms left gives ticks with
     * 1500, 500 and then -500, after which the loop exits.
     */
    protected Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            while (remainingMillis > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                if (destroyed)
                    break;
                // The count is kept locally and not re-read from the clock; showGoodsDetail resets
                // it from the end time on each detail load, and the running loop picks up the new
                // value because it reads the field.
                remainingMillis -= 1000;
                sendMessage(msgCountdownTick);
            }
        }
    };
    private RelativeLayout descTitleLayout;
    private TextView descLabel;
    private TextView descText;
    private RelativeLayout attrsEntryLayout;
    private RelativeLayout attrsContainer;
    private View attrsDivider;
    /**
     * Created anew on each tap of the attribute row, using whatever attrAdapter the latest
     * showGoodsDetail built.
     */
    private AttrPopupWindow attrPopup;
    /**
     * Rebuilt in showGoodsDetail only when the detail carries a non-empty attribute list.
     */
    private GoodsAttrAdapter attrAdapter;
    private RelativeLayout scoreLayout;
    private RelativeLayout scoreTitleLayout;
    private TextView competesListText;
    private TextView scoreText;
    private Button submitButton;
    private ImageView vipImage;
    /**
     * Comes from the intent extra; only its shopGoodsId is read here.
     */
    private ShopGoods shopGoods;
    /**
     * Replaced by every successful queryShopGoodsDetail reply; onSubmit and the dialogs read it
     * later.
     */
    private ShopGoodsDetailVo goodsDetail;
    /**
     * Server status codes used in onSubmit and showGoodsDetail: "1" act, "2" members only, "3"
     * already ordered, "6" address needed.
     */
    private String buttonStatus;
    private String buttonText;
    /**
     * Passed to OfferOrderDetailActivity when the user must fill in an address.
     */
    private String orderId;
    /**
     * While true, the next detail reply goes to MSG_QUERY_SUCCESS ahead of the refetchAfterOffer
     * path.
     */
    private boolean firstLoad;
    /**
     * Bid entered in showOfferInput, held so it can be sent after the reserve-paid check or after
     * payment returns.
     */
    private String auctionCredit;
    private long remainingMillis;
    /**
     * Kept so a later detail load reuses a still-running countdown instead of starting a second
     * one.
     */
    private Thread countdownThread;
    /**
     * Quantity sent with buyNow, as the string typed or derived in onSubmit; starts at "1".
     */
    private String goodsNum;
    private String productId;

    /**
     * Each code takes the next value of the inherited counter, so codes differ from one another
     * and from those taken earlier; the values depend on the order of these static initialisers.
     */
    private static final int msgLoginRequired = BaseActivity.defaultValue++;

    private static final int msgCountdownTick = BaseActivity.defaultValue++;
    /**
     * Same inherited counter as above, referenced without the class prefix.
     */
    private static final int MSG_REOFFER = defaultValue++;
    private static final int MSG_AUCTION_PAID = defaultValue++;
    private static final int MSG_AUCTION_UNPAID = defaultValue++;
    private static final int MSG_CREATE_ORDER_SUCCESS = defaultValue++;
    private static final int MSG_OFFER_SUCCESS = defaultValue++;
    private static final int MSG_BUY_NOW_SUCCESS = defaultValue++;
    private static final int MSG_BUY_NOW_FAILED = defaultValue++;
    private static final int MSG_PRIZE_SUCCESS = defaultValue++;
    private static final int MSG_PRIZE_FAILED = defaultValue++;
    private static final int MSG_CONVERT_SUCCESS = defaultValue++;
    private static final int MSG_CONVERT_FAILED = defaultValue++;

    private List<String> goodsPicUrls;

    /**
     * Wraps only the id in a ShopGoods, because initData needs nothing else to query.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start the screen.
     */
    public static void startWithGoods(Context context, String shopGoodsId) {
        Intent intent = new Intent(context, OfferDetailActivity.class);

        ShopGoods shopGoods = new ShopGoods();
        shopGoods.setShopGoodsId(shopGoodsId);
        intent.putExtra("EXTRA_MALL_SIMPLE_GOODS", shopGoods);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * initViews must run before bindListeners, which attaches listeners to the found views.
     * initData goes last because its query reply renders into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_mall_offer_detail);

        initViews();
        // 绑定监听
        bindListeners();

        initData();
    }

    public void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContent);
        swipeRefresh.setColorSchemeColors(this.getResources().getColor(R.color.yzmm_color_main_blue));

        pagerContainer = (LinearLayout) findViewById(R.id.layoutViewPager);
        // The cast assumes the container's parent is a RelativeLayout; the height is set from the
        // screen width so the banner keeps its ratio.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pagerContainer.getLayoutParams();
        layoutParams.height = getBannerHeight();
        pagerContainer.setLayoutParams(layoutParams);
        pager = new MyViewPager(this);
        pagerContainer.addView(pager);

        pointView = (PointView) findViewById(R.id.pointView);

        offerNameText = (TextView) findViewById(R.id.textViewOfferName);

        // 当前价
        currentAmtLabel = (TextView) findViewById(R.id.textViewCurrentAmtStr);
        currentAmtText = (TextView) findViewById(R.id.textViewAmt);
        // 积分
        scoreLabel = (TextView) findViewById(R.id.textViewScoreStr);
        // 市场价
        marketAmtText = (TextView) findViewById(R.id.textViewMarketAmt);
        // setFlags replaces every paint flag, so anti-aliasing is put back in the same mask next
        // to strike-through.
        marketAmtText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        marketAmtText.getPaint().setAntiAlias(true);

        countLabel = (TextView) findViewById(R.id.textViewCountStr);
        countText = (TextView) findViewById(R.id.textViewCount);
        // 底价
        lowestLayout = (RelativeLayout) findViewById(R.id.relativeLayoutLowest);
        lowestAmtLabel = (TextView) findViewById(R.id.textViewLowestAmtStr);
        lowestAmtText = (TextView) findViewById(R.id.textViewLowestAmt);

        vipAmtLayout = (LinearLayout) findViewById(R.id.linearLayoutVipAmt);
        vipAmtText = (TextView) findViewById(R.id.textViewVipAmt);

        countdownLayout = (RelativeLayout) findViewById(R.id.relativeLayoutTime);
        lessTimeText = (TextView) findViewById(R.id.textViewLesstime);

        descTitleLayout = (RelativeLayout) findViewById(R.id.relativeLayoutOfferDescTitle);
        descLabel = (TextView) findViewById(R.id.textViewDescStr);
        descText = (TextView) findViewById(R.id.textViewOfferDesc);

        attrsEntryLayout = (RelativeLayout) findViewById(R.id.relativeLayoutOfferAttrsLeb);
        attrsContainer = (RelativeLayout) findViewById(R.id.relativeLayoutOfferAttrs);
        attrsDivider = findViewById(R.id.viewOfferAttrs);

        scoreLayout = (RelativeLayout) findViewById(R.id.relativeLayoutOfferScore);
        scoreTitleLayout = (RelativeLayout) findViewById(R.id.relativeLayoutOfferScoreTitle);
        competesListText = (TextView) findViewById(R.id.textViewCompentesList);
        scoreText = (TextView) findViewById(R.id.textViewOfferScore);

        submitButton = (Button) findViewById(R.id.buttonSubmit);

        vipImage = (ImageView) findViewById(R.id.imageViewVipPic);

    }

    public void bindListeners() {
        bindBackButton();
        // 拖动轮播图时禁用下拉刷新
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        swipeRefresh.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        swipeRefresh.setEnabled(false);
                        break;
                }
                return false;
            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Guard against a modulo by zero before any pictures are loaded.
                if (goodsPicUrls == null || goodsPicUrls.size() == 0)
                    return;
                // Pager positions are unbounded, so they are reduced to a picture index. With two
                // pictures doubled to four pages, position 5 gives 5 % 2 = 1, the second dot.
                pointView.setCurrentIndex(position % goodsPicUrls.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging pauses the auto-scroll loop; reaching idle sets the flag the loop needs
                // before it resumes.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // 开始拖
                        autoScrollPaused = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        scrollIdle = true;
                        break;
                }
            }
        });

        // 刷新
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Neither flag is set on a pull-refresh, so the reply takes the MSG_QUERY_SUCCESS
                // path and re-renders.
                queryGoodsDetail();
            }
        });

        // 点击商品规格/参数
        attrsEntryLayout.setOnClickListener(this);
        competesListText.setOnClickListener(this);

        submitButton.setOnClickListener(this);
    }

    protected void initData() {
        inflater = LayoutInflater.from(this);

        shopGoods = (ShopGoods) getIntent().getSerializableExtra("EXTRA_MALL_SIMPLE_GOODS");
        // Without the extra there is no id to query, so the screen closes at once.
        if (shopGoods == null) {
            sendNoticeMessage("参数错误,未能获取商品基础信息");
            finish();
            return;
        }

        // Banner images are loaded and cached through this instance in the pager adapter.
        bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);

        goodsNum = "1";
        productId = null;

        buttonText = null;
        buttonStatus = null;

        destroyed = false;
        // The auto-scroll thread lives until onDestroy, whatever the query result.
        new Thread(refreshRunnable).start();

        showLoading("玩命加载中", null);
        // Marks the first reply so it is shown through MSG_QUERY_SUCCESS; a stale
        // refetchAfterOffer flag is cleared too.
        firstLoad = true;
        refetchAfterOffer = false;

        queryGoodsDetail();
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            onSubmit();
        } else if (v == attrsEntryLayout) {
            // The popup is anchored to the bottom centre of the root layout.
            attrPopup = new AttrPopupWindow(this, attrAdapter);
            attrPopup.showAtLocation((View) findViewById(R.id.layoutMain), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (v == competesListText) {
            openCompetesList();
        }
    }

    /**
     * 提交
     */
    private void onSubmit() {
        // A user who is not logged in is sent to login. Its result in onActivityResult reloads the
        // detail with firstLoad set.
        if (!loginFlag) {
            sendMessage(msgLoginRequired);
            return;
        }
        // Branches on the server button status; status "3" has nothing to do, and the VIP dialog's
        // result reloads the detail in onActivityResult.
        if ("2".equals(buttonStatus)) {
            // 会员专享
            new ConfirmDialog(this, "提示", "该商品为会员专享商品，您还不是会员或者会员已到期。是否购买会员?", "立即购买",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OfferDetailActivity.this, MyVipActivity.class);
                            startActivityForResult(intent, MyVipActivity.vipRequestCode);
                        }
                    }, "稍后看看", null).show();
        } else if ("3".equals(buttonStatus)) {
            // 已下单

        } else if ("6".equals(buttonStatus)) {
            // 填写地址
            openOrderDetail();
        } else if ("1".equals(buttonStatus)) {
            // 出价
            if ("18".equals(goodsDetail.getModuleId())) {
                // Module 18 is the auction; the bid dialog checks the bid against the current
                // credit.
                showOfferInput();
            } else if ("19".equals(goodsDetail.getModuleId())) {
                // Module 19 exchanges points straight away, with no dialog; the reply comes back
                // under the convertNow key.
                sendTextMessage("正在兑换", msgShowProgress);
                requestConvert();
            } else if ("20".equals(goodsDetail.getModuleId())) {
                // Module 20 draws a prize straight away; the reply comes back under prizeNow.
                sendTextMessage("正在抽奖", msgShowProgress);
                requestPrize();
            } else {
                // 输入数量
                int min, max;
                // Missing or non-numeric limits fall back to 1 and 99999. Example: min "2", max
                // empty gives a range of 2 to 99999.
                if (!StringUtils.isEmpty(goodsDetail.getMinBuyNum()) && StringUtils.isNumber(goodsDetail.getMinBuyNum())) {
                    min = Integer.valueOf(goodsDetail.getMinBuyNum());
                } else {
                    min = 1;
                }
                if (!StringUtils.isEmpty(goodsDetail.getMaxBuyNum()) && StringUtils.isNumber(goodsDetail.getMaxBuyNum())) {
                    max = Integer.valueOf(goodsDetail.getMaxBuyNum());
                } else {
                    max = 99999;
                }
                // Equal limits leave one legal quantity, so no dialog is shown. Example: min = max
                // = 3 sends goodsNum "3" at once.
                if (max != min) {
                    final int maxLimit = max;
                    final int minLimit = min;
                    // The field is pre-filled with the minimum, or "1" when there is none.
                    final InputDialog inputDialog = new InputDialog(this, "请输入商品数量", (!StringUtils.isEmpty(goodsDetail.getMinBuyNum()) && StringUtils.isNumber(goodsDetail.getMinBuyNum())) ? goodsDetail.getMinBuyNum() : "1", new InputDialog.InputListener() {
                        @Override
                        public void onInput(String input) {
                            // goodsNum is stored before the range check, so an out-of-range entry
                            // stays in the field but buyNow is not sent. Example: max 5, input 7
                            // shows the 5-item notice.
                            if (StringUtils.isNumber(input)) {
                                goodsNum = input;
                                int inputNum = Integer.valueOf(goodsNum);
                                if (inputNum > maxLimit) {
                                    sendNoticeMessage("当前商品每次最多可购买" + maxLimit + "份，请重新输入");
                                } else if (inputNum < minLimit) {
                                    sendNoticeMessage("当前商品每次最少需购买" + minLimit + "份，请重新输入");
                                } else {
                                    sendTextMessage("玩命加载中", msgShowProgress);
                                    requestBuyNow();
                                }
                            } else {
                                sendNoticeMessage("请输入数字");
                            }

                        }
                    }, true);
                    inputDialog.show();
                } else {
                    sendTextMessage("玩命加载中", msgShowProgress);
                    goodsNum = max + "";
                    requestBuyNow();
                }
            }
        }
    }

    /**
     * The detail screen is closed after the order detail opens, so back does not return here.
     */
    private void openOrderDetail() {
        Intent intent = new Intent(this, OfferOrderDetailActivity.class);
        intent.putExtra("EXTRA_MALL_ORDERDETAIL_ORDERID", orderId);
        startActivity(intent);
        finish();
    }

    /**
     * Every request is sent with a string key, and onResponse picks its branch by the same key on
     * the reply.
     */
    private void requestConvert() {
        ConvertNowReqData reqData = new ConvertNowReqData();
        reqData.setShopGoodsId(shopGoods.getShopGoodsId());

        BaseReq req = new BaseReq("convertNow", reqData);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    private void requestPrize() {
        PrizeNowReqData reqData = new PrizeNowReqData();
        reqData.setShopGoodsId(shopGoods.getShopGoodsId());

        BaseReq req = new BaseReq("prizeNow", reqData);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    /**
     * The goods id here comes from the loaded detail, not the intent extra; the quantity is
     * whatever onSubmit put in goodsNum.
     */
    private void requestBuyNow() {
        BuyNowReqData reqData = new BuyNowReqData();
        reqData.setShopGoodsId(goodsDetail.getShopGoodsId());
        reqData.setGoodsNum(goodsNum);
        reqData.setProductId(productId);

        BaseReq req = new BaseReq("buyNow", reqData);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    private void openCompetesList() {
        Intent intent = new Intent(this, CompetesListActivity.class);
        intent.putExtra("EXTRA_COMPETES_SHOPGOODSID", shopGoods.getShopGoodsId());
        startActivity(intent);
    }

    /**
     * Called for the first load, pull-refresh, after VIP purchase, after login, and after a bid
     * rejected with code 8315. firstLoad and refetchAfterOffer decide which message the reply
     * becomes.
     */
    private void queryGoodsDetail() {
        QueryShopGoodsDetailReqData reqData = new QueryShopGoodsDetailReqData();
        reqData.setShopGoodsId(shopGoods.getShopGoodsId());

        BaseReq req = new BaseReq("queryShopGoodsDetail", reqData);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    /**
     * Its reply decides whether the bid is sent directly or the reserve price must be paid first.
     */
    private void queryAuctionPaid() {
        QueryIsPaidAuctionAmountReqData reqData = new QueryIsPaidAuctionAmountReqData();
        reqData.setShopGoodsId(shopGoods.getShopGoodsId());

        BaseReq req = new BaseReq("queryIsPaidAuctionAmount", reqData);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    /**
     * Sorts each reply by key. Apart from the detail query, each branch hides the waiting dialog
     * and turns the result into a message code for dispatchMessage. Returning false is the same
     * for every key.
     */
    @Override
    public boolean onResponse(BaseResp resp) {
        if ("queryShopGoodsDetail".equals(resp.getKey())) {// 获取详情
            if (resp.isOk()) {
                QueryShopGoodsDetailResp realResp = (QueryShopGoodsDetailResp) resp;
                goodsDetail = realResp.getShopGoods();
                buttonStatus = realResp.getButtonStatus();
                buttonText = realResp.getButtonText();
                orderId = realResp.getOrderId();
                // firstLoad is tested first, so after login a pending refetchAfterOffer stays set
                // until a later reply.
                if (firstLoad) {
                    firstLoad = false;
                    sendMessage(MSG_QUERY_SUCCESS, realResp);
                } else if (refetchAfterOffer) {
                    refetchAfterOffer = false;
                    sendMessage(MSG_REOFFER, resp);
                } else {
                    sendMessage(MSG_QUERY_SUCCESS, realResp);
                }
            } else {
                sendMessage(MSG_QUERY_FAILED, resp);
            }
        } else if ("queryIsPaidAuctionAmount".equals(resp.getKey())) {// 是否已支付底价
            hideWaiting();
            if (resp.isOk()) {
                QueryIsPaidAuctionAmountResp realResp = (QueryIsPaidAuctionAmountResp) resp;
                // Only "1" counts as paid; any other value, including null, leads to the payment
                // prompt.
                if ("1".equals(realResp.getIsPaid())) {
                    // 已支付
                    sendMessage(MSG_AUCTION_PAID);
                } else {
                    // 未支付
                    sendMessage(MSG_AUCTION_UNPAID);
                }
            } else {
                sendMessage(MSG_REQUEST_FAILED, resp);
            }
        } else if ("createAuctionAmountOrder".equals(resp.getKey())) {// 下单
            hideWaiting();
            if (resp.isOk()) {
                sendMessage(MSG_CREATE_ORDER_SUCCESS, resp);
            } else {
                sendMessage(MSG_REQUEST_FAILED, resp);
            }
        } else if ("offerAuctionCredit".equals(resp.getKey())) {// 出价
            hideWaiting();
            if (resp.isOk()) {
                sendMessage(MSG_OFFER_SUCCESS, resp);
            } else {
                // Code 8315 reloads the detail with refetchAfterOffer set, so the reply opens the
                // re-bid dialog (MSG_REOFFER) instead of re-rendering. Other failures show the
                // server message.
                if ("8315".equals(resp.getRespCode())) {
                    refetchAfterOffer = true;
                    queryGoodsDetail();
                } else {
                    sendMessage(MSG_REQUEST_FAILED, resp);
                }
            }
        } else if ("buyNow".equals(resp.getKey())) {// 立即购买
            hideWaiting();
            if (resp.isOk()) {
                sendMessage(MSG_BUY_NOW_SUCCESS, resp);
            } else {
                sendMessage(MSG_BUY_NOW_FAILED, resp);
            }
        } else if ("prizeNow".equals(resp.getKey())) {// 立即抽奖
            // The calling thread is held 3 seconds before the draw result hides the progress
            // dialog and is shown.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            hideWaiting();
            if (resp.isOk()) {
                sendMessage(MSG_PRIZE_SUCCESS, resp);
            } else {
                sendMessage(MSG_PRIZE_FAILED, resp);
            }
        } else if ("convertNow".equals(resp.getKey())) {// 积分兑换
            hideWaiting();
            if (resp.isOk()) {
                sendMessage(MSG_CONVERT_SUCCESS, resp);
            } else {
                sendMessage(MSG_CONVERT_FAILED, resp);
            }
        }
        return false;
    }

    @Override
    public void dispatchMessage(int what, Object... objects) {
        // Success renders the page; failure to load closes the screen, because nothing can be
        // shown without a detail.
        if (what == MSG_QUERY_SUCCESS) {
            hideLoading();

            showGoodsDetail();
        } else if (what == msgLoginRequired) {
            startLoginForResult();
        } else if (what == MSG_QUERY_FAILED) {
            sendNoticeMessage("参数错误,未能获取商品信息");
            hideLoading();
            finish();
        } else if (what == Constants.MSG_AUTO_SCROLL) {
            // Only scrolls with two or more pages; the next index grows without wrapping because
            // the adapter reports Integer.MAX_VALUE pages.
            if (pager != null && pageViews != null && pageViews.size() > 1) {
                int nextItem = pager.getCurrentItem() + 1;
                pager.setCurrentItem(nextItem, true);
            }
        } else if (what == MSG_AUCTION_PAID) {
            // 已支付底价
            requestAuctionCredit(auctionCredit);
        } else if (what == MSG_AUCTION_UNPAID) {
            // 未支付底价，弹窗提示
            String price = "1";
            // The shown reserve price falls back to "1" when the detail or its auction info is
            // missing.
            if (goodsDetail != null && goodsDetail.getAuctionInfo() != null) {
                price = StringUtils.formatAmount(goodsDetail.getAuctionInfo().getCurrentPrice());
            }
            // Confirming starts the payment chain: createAuctionAmountOrder, then
            // MSG_CREATE_ORDER_SUCCESS opens payment with REQUEST_CODE_PAY, and RESULT_OK in
            // onActivityResult finally sends the saved bid.
            new ConfirmDialog(this, "提示", "您需要支付底价" + price + "元获得竞拍资格。如未竞拍成功，支付的金额将不予退还 ；参与竞拍的积分将全部退还。",
                    "取消", null, "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestCreateAuctionOrder();
                        }
                    }).show();

        } else if (what == MSG_REQUEST_FAILED) {
            // Shared by several request kinds; objects[0] must be the failed BaseResp.
            sendNoticeMessage(((BaseResp) objects[0]).getRespMsg());
        } else if (what == MSG_CREATE_ORDER_SUCCESS) {
            CreateAuctionAmountOrderResp createResp = (CreateAuctionAmountOrderResp) objects[0];

            // The result comes back to onActivityResult under REQUEST_CODE_PAY.
            OrderPayActivity.start2(this, createResp.getOrderId(), Constants.REQUEST_CODE_PAY);
        } else if (what == MSG_OFFER_SUCCESS) {
            final MessageResp messageResp = ((MessageResp) objects[0]);
            // After a successful bid the user can open the ranking list or close this screen.
            new ConfirmDialog(this, "提示", messageResp.getRespMsg(), "查看排行榜", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCompetesList();
                }
            }, "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
        } else if (what == msgCountdownTick) {
            // The value may be slightly below zero on the last tick; see countdownRunnable.
            String timeStr = DateUtils.formatCountdown(remainingMillis);
            lessTimeText.setText(timeStr);
        } else if (what == MSG_BUY_NOW_SUCCESS) {
            BuyNowResp resp = (BuyNowResp) objects[0];

            // The loaded detail and the buy-now reply go to the submit screen; RESULT_OK from it
            // closes this screen.
            Intent intent = new Intent(this, OfferSubmitActivity.class);
            intent.putExtra("EXTRA_MALL_GOODS_DETAIL", goodsDetail);
            intent.putExtra("EXTRA_MALL_BUYNOW_RESP", resp);
            startActivityForResult(intent, OfferSubmitActivity.offerSubmitRequestCode);
        } else if (what == MSG_BUY_NOW_FAILED) {
            BaseResp resp = (BaseResp) objects[0];
            new ConfirmDialog(this, "提示", resp.getRespMsg(), "确定", null, null, null).show();
        } else if (what == MSG_PRIZE_SUCCESS) {
            final PrizeNowResp resp = (PrizeNowResp) objects[0];
            // The dialog's button opens the order the draw created, using the order id from the
            // reply.
            new ConfirmDialog(this, "提示", resp.getRespMsg(), "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OfferDetailActivity.this, OfferOrderDetailActivity.class);
                    intent.putExtra("EXTRA_MALL_ORDERDETAIL_ORDERID", resp.getOrderId());
                    startActivity(intent);
                }
            }, null, null).show();
        } else if (what == MSG_PRIZE_FAILED) {
            BaseResp resp = (BaseResp) objects[0];
            new ConfirmDialog(this, "提示", resp.getRespMsg(), "确定", null, null, null).show();
        } else if (what == MSG_CONVERT_SUCCESS) {
            final ConvertNowResp resp = (ConvertNowResp) objects[0];
            new ConfirmDialog(this, "提示", resp.getRespMsg(), "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OfferDetailActivity.this, OfferOrderDetailActivity.class);
                    intent.putExtra("EXTRA_MALL_ORDERDETAIL_ORDERID", resp.getOrderId());
                    startActivity(intent);
                }
            }, null, null).show();
        } else if (what == MSG_CONVERT_FAILED) {
            BaseResp resp = (BaseResp) objects[0];
            new ConfirmDialog(this, "提示", resp.getRespMsg(), "确定", null, null, null).show();
        } else if (what == MSG_REOFFER) {
            // Re-bid dialog after code 8315. An outside tap cannot dismiss it, and the cancel
            // button only closes it after a second confirmation that warns the bid right will be
            // lost.
            final InputDialog inputDialog = new InputDialog(this,
                    "请出价(最低" + (goodsDetail.getAuctionInfo() == null ? "100" : goodsDetail.getAuctionInfo().getCurrentCredit()) + ")",
                    "", new InputDialog.InputListener() {
                @Override
                public void onInput(String input) {
                    if (StringUtils.isEmpty(input) || !StringUtils.isNumber(input)) {
                        sendNoticeMessage("请输入数字");
                    } else {
                        // A bid equal to the current credit passes. Example: current 500, input
                        // 500 is sent, 499 is refused.
                        int min = Integer.valueOf(goodsDetail.getAuctionInfo().getCurrentCredit());
                        if (Integer.valueOf(input) >= min) {
                            requestAuctionCredit(input);
                        } else {
                            sendNoticeMessage("出价需高于最低价");
                        }
                    }
                }
            }, true);
            inputDialog.setCanceledOnTouchOutside(false);
            inputDialog.setCancelButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ConfirmDialog(OfferDetailActivity.this, "温馨提示", "您已经获得竞拍资格，还需重新出价，如果取消则您将失去竞拍资格", "取消出价", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inputDialog.dismiss();
                        }
                    }, "继续出价", null).show();
                }
            });
            inputDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code resumes a different flow started from this screen; other result codes
        // leave the state as it is.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE_PAY) {
            // 支付成功后回调
            if (resultCode == RESULT_OK) {
                // Sends the bid held in auctionCredit since showOfferInput, now that the reserve
                // is paid.
                requestAuctionCredit(auctionCredit);
            }
        } else if (requestCode == OfferSubmitActivity.offerSubmitRequestCode) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == MyVipActivity.vipRequestCode) {
            if (resultCode == RESULT_OK) {
                queryGoodsDetail();
            }
        } else if (REQUEST_LOGIN == requestCode) {// 登录返回
            if (resultCode == RESULT_OK) {
                // The login state is re-read, and firstLoad is set so the reload re-renders
                // through MSG_QUERY_SUCCESS.
                loginFlag = SavePrefs.loadGlobalData(this);
                firstLoad = true;
                queryGoodsDetail();
            }
        }
    }

    /**
     * Bidding dialog for auctions. A bid at or above the current credit is saved in auctionCredit.
     * If needBuyAuction is "0", the reserve-paid check runs first; otherwise the bid goes out at
     * once.
     */
    private void showOfferInput() {
        InputDialog inputDialog = new InputDialog(this, "请出价(最低" + goodsDetail.getAuctionInfo().getCurrentCredit() + ")", "", new InputDialog.InputListener() {
            @Override
            public void onInput(String input) {
                if (StringUtils.isEmpty(input) || !StringUtils.isNumber(input)) {
                    sendNoticeMessage("请输入数字");
                } else {
                    int min = Integer.valueOf(goodsDetail.getAuctionInfo().getCurrentCredit());
                    if (Integer.valueOf(input) >= min) {
                        auctionCredit = input;
                        if ("0".equals(goodsDetail.getAuctionInfo().getNeedBuyAuction())) {
                            // 需要购买底价
                            sendTextMessage("玩命加载中", msgShowProgress);
                            queryAuctionPaid();
                        } else {
                            requestAuctionCredit(input);
                        }
                    } else {
                        sendNoticeMessage("出价需高于最低价");
                    }
                }
            }
        }, true);
        inputDialog.show();
    }

    /**
     * Used for direct bids, for bids after the reserve check or payment, and for re-bids; the
     * reply comes back under offerAuctionCredit.
     */
    private void requestAuctionCredit(String input) {
        OfferAuctionCreditReqData reqData = new OfferAuctionCreditReqData();
        reqData.setShopGoodsId(shopGoods.getShopGoodsId());
        reqData.setCredit(input);

        BaseReq req = new BaseReq("offerAuctionCredit", reqData);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    private void requestCreateAuctionOrder() {
        CreateAuctionAmountOrderReqData reqData = new CreateAuctionAmountOrderReqData();
        reqData.setShopGoodsId(shopGoods.getShopGoodsId());

        BaseReq req = new BaseReq("createAuctionAmountOrder", reqData);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    /**
     * Renders a freshly loaded detail. It is called for every successful query, so each view's
     * visibility and text is set again to match the current reply.
     */
    private void showGoodsDetail() {
        hideLoading();
        swipeRefresh.setRefreshing(false);

        goodsPicUrls = goodsDetail.getGoodsPicList();
        if (goodsPicUrls != null && goodsPicUrls.size() > 0) {
            pagerContainer.setVisibility(View.VISIBLE);
            // The adapter is replaced only when pages were built, which restarts the pager from
            // position 0.
            if (setupPagerImages()) {
                pagerAdapter = createPagerAdapter();
                pager.setAdapter(pagerAdapter);
            }
        } else {
            pagerContainer.setVisibility(View.GONE);
        }

        offerNameText.setText(goodsDetail.getShopGoodsTitle());
        countText.setText(goodsDetail.getProductNum());
        descText.setText(goodsDetail.getGoodsDetail());
        submitButton.setText(buttonText);

        // Status "3" blocks the button and "6" prompts for an address. The auction branch below
        // can change clickability again based on the remaining time.
        if ("3".equals(buttonStatus)) {
            // 已下单
            submitButton.setClickable(false);
        } else if ("6".equals(buttonStatus)) {
            // 填写地址,弹窗提示
            showAddressDialog();
        } else {
            submitButton.setClickable(true);
        }

        // Module 18 auction shows reserve, current credit, bid stats and countdown; 19 and 20 show
        // a points price; 22, 23 and the rest show a money price.
        if ("18".equals(goodsDetail.getModuleId())) {
            // 拍卖
            lowestLayout.setVisibility(View.VISIBLE);
            lowestAmtLabel.setText("底\t\t价:");
            lowestAmtText.setText(goodsDetail.getAuctionInfo().getAuctionRemark());

            currentAmtLabel.setText("当前价:");
            currentAmtText.setText(goodsDetail.getAuctionInfo().getCurrentCredit());
            scoreLabel.setText("积分");
            marketAmtText.setVisibility(View.GONE);

            // 剩余时间
            if (goodsDetail.getAuctionInfo() != null) {
                scoreLayout.setVisibility(View.VISIBLE);

                String endTime = "";
                try {
                    // The end time is parsed as epoch milliseconds; a formatting ParseException
                    // leaves the end-time text empty.
                    Long endTimeMils = Long.valueOf(goodsDetail.getAuctionInfo().getAuctionEndTime());
                    endTime = DateUtils.formatDate(endTimeMils, "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                scoreText.setText("参与竞拍次数：" + goodsDetail.getAuctionInfo().getAuctionNum()
                        + "次\n参与竞拍人数：" + goodsDetail.getAuctionInfo().getAuctionPersonNum() + "人\n"
                        + "竞拍结束时间：" + endTime);

                // Recomputed from the clock on each load. The countdown runs and the button stays
                // active only while time remains and isAuction is "1"; otherwise the auction is
                // marked ended.
                remainingMillis = remainingTime(Long.valueOf(goodsDetail.getAuctionInfo().getAuctionEndTime()));
                if (remainingMillis > 0 && "1".equals(goodsDetail.getAuctionInfo().getIsAuction())) {
                    // A running countdown thread is reused; it reads the field just updated.
                    if (countdownThread == null || !countdownThread.isAlive()) {
                        countdownThread = new Thread(countdownRunnable);
                        countdownThread.start();
                    }
                    countdownLayout.setVisibility(View.VISIBLE);
                    submitButton.setClickable(true);
                } else {
                    countdownLayout.setVisibility(View.GONE);
                    lessTimeText.setText("已结束");
                    submitButton.setClickable(false);
                }
            } else {
                scoreLayout.setVisibility(View.GONE);
            }

            // The rules appear on each auction load until agreed. Agreeing stores "1" in
            // preferences, and refusing closes the screen.
            if (!"1".equals(SavePrefs.getAuctionRuleAgreed(this))) {
                // 弹窗提示竞拍规则
                new ConfirmDialog(this, "竞拍规则",
                        "1. 用户出价参与竞拍，出价必须高于当前最低出价。底价中的人民币部分，只需要支付一次，后续可以持续添加积分来提高竞拍名次。\n\n" +
                                "2. 竞拍结束，按照出价多，先出价的方式来确定获奖名单。\n\n" +
                                "3. 竞拍结束，中奖用户扣除出价的积分，获得奖品。\n\n" +
                                "4. 未中奖的用户，退换参与竞拍的积分。参与竞拍的底价中的人民币部分将不予退还。",
                        "同意竞拍规则", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SavePrefs.setAuctionRuleAgreed(OfferDetailActivity.this, "1");
                    }
                }, "不同意竞拍规则", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
            }
        } else if ("20".equals(goodsDetail.getModuleId())) {
            // 抽奖
            lowestLayout.setVisibility(View.GONE);

            currentAmtLabel.setText("当前价:");
            currentAmtText.setText(goodsDetail.getCredit());
            scoreLabel.setText("积分");
            currentAmtText.setTextColor(getResources().getColor(R.color.mall_offer_list_scoretextcolor));
            scoreLabel.setTextColor(getResources().getColor(R.color.mall_offer_list_scoretextcolor));
            marketAmtText.setVisibility(View.GONE);

            countdownLayout.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.GONE);
        } else if ("19".equals(goodsDetail.getModuleId())) {
            // 兑换
            lowestLayout.setVisibility(View.GONE);

            currentAmtLabel.setText("当前价:");
            currentAmtText.setText(goodsDetail.getCredit());
            scoreLabel.setText("积分");
            currentAmtText.setTextColor(getResources().getColor(R.color.mall_offer_list_scoretextcolor));
            scoreLabel.setTextColor(getResources().getColor(R.color.mall_offer_list_scoretextcolor));
            marketAmtText.setVisibility(View.GONE);

            countdownLayout.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.GONE);
        } else if ("22".equals(goodsDetail.getModuleId()) || "23".equals(goodsDetail.getModuleId())) {
            lowestLayout.setVisibility(View.GONE);

            currentAmtLabel.setText("当前价:");
            currentAmtText.setText(StringUtils.formatAmount(goodsDetail.getShopAmount()));
            scoreLabel.setText("元");
            currentAmtText.setTextColor(getResources().getColor(R.color.mall_offer_list_amounttextcolor));
            scoreLabel.setTextColor(getResources().getColor(R.color.mall_offer_list_amounttextcolor));
            marketAmtText.setVisibility(View.GONE);
            // The market price text is filled even though its view is hidden just above.
            marketAmtText.setText(StringUtils.formatAmount(goodsDetail.getMarketAmount()) + "元");

            countdownLayout.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.GONE);
        } else {
            lowestLayout.setVisibility(View.GONE);

            currentAmtLabel.setText("当前价:");
            currentAmtText.setText(StringUtils.formatAmount(goodsDetail.getShopAmount()));
            scoreLabel.setText("元");
            currentAmtText.setTextColor(getResources().getColor(R.color.mall_offer_list_amounttextcolor));
            scoreLabel.setTextColor(getResources().getColor(R.color.mall_offer_list_amounttextcolor));
            marketAmtText.setVisibility(View.GONE);
            marketAmtText.setText(StringUtils.formatAmount(goodsDetail.getMarketAmount()) + "元");

            countdownLayout.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.GONE);
        }


        // Non-VIP goods hide the badge and the VIP price row; the remark check below then sets the
        // row's visibility again either way.
        if ("1".equals(goodsDetail.getIsVipFlag())) {
            vipImage.setVisibility(View.VISIBLE);
        } else {
            vipAmtText.setVisibility(View.GONE);
            vipImage.setVisibility(View.GONE);
            vipAmtLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(goodsDetail.getVipRemark())) {
            vipAmtText.setVisibility(View.VISIBLE);
            vipAmtText.setText(goodsDetail.getVipRemark());
            vipAmtLayout.setVisibility(View.VISIBLE);
        } else {
            vipAmtText.setVisibility(View.GONE);
            vipAmtLayout.setVisibility(View.GONE);
        }

        // 商品详情
        if (!StringUtils.isEmpty(goodsDetail.getGoodsUrl())) {
            descLabel.setVisibility(View.VISIBLE);
            descTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.startWithTitle(OfferDetailActivity.this, goodsDetail.getShopGoodsTitle(), goodsDetail.getGoodsUrl());
                }
            });
        } else {
            descLabel.setVisibility(View.INVISIBLE);
            descTitleLayout.setOnClickListener(null);
        }

        // 规格
        List<GoodsAttr> attrs = goodsDetail.getGoodsAttrList();
        if (attrs != null && attrs.size() > 0) {
            attrsContainer.setVisibility(View.VISIBLE);
            attrsDivider.setVisibility(View.VISIBLE);
            ArrayList<HashMap<String, Object>> itemBeanList = new ArrayList<HashMap<String, Object>>();
            for (int i = 0, size = attrs.size(); i < size; i++) {
                GoodsAttr attr = attrs.get(i);

                String lable = attr.getAttrName();
                ArrayList<String> type = new ArrayList<String>();
                // An attribute with a null or empty value list still gets an entry, with an empty
                // list.
                if (attr.getAttrValueList() != null && attr.getAttrValueList().size() > 0) {
                    for (int j = 0; j < attr.getAttrValueList().size(); j++) {
                        type.add(((GoodsAttrValue) attr.getAttrValueList().get(j)).getGoodsAttrValue());
                    }
                }
                HashMap<String, Object> itemBean = new HashMap<String, Object>();
                itemBean.put("type", lable);
                itemBean.put("lable", type);

                itemBeanList.add(itemBean);
            }

            attrAdapter = new GoodsAttrAdapter(null, this, itemBeanList);
        } else {
            attrsContainer.setVisibility(View.GONE);
            attrsDivider.setVisibility(View.GONE);
        }

    }

    /**
     * Status "6" means the auction was won; the dialog's button goes to the order detail to add an
     * address.
     */
    private void showAddressDialog() {
        // 弹窗提示填写地址
        new ConfirmDialog(OfferDetailActivity.this, "温馨提示", "恭喜你竞拍成功，请补充奖品的邮寄地址", "补充地址", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderDetail();
            }
        }, null, null).show();
    }

    /**
     * Negative once the end time has passed, which showGoodsDetail treats as ended.
     */
    private long remainingTime(long endTime) {
        return endTime - System.currentTimeMillis();
    }

    /** 轮播图高度，与商城首页的banner同比例 */
    private int getBannerHeight() {
        // Example: a 1080-pixel-wide screen gives 1080 / 2.78 = 388.49, cast down to 388 pixels.
        return (int) (getScreenWidth() / 2.78);
    }

    /**
     * Builds one page per slot and stores each URL in its image tag. With two or three pictures
     * the pages are doubled, cycling the URLs by i % count. Example: three pictures give six pages
     * using URLs 0, 1, 2, 0, 1, 2. A view can sit in only one parent, so looping over few distinct
     * views would otherwise need the same page twice among those kept alive.
     */
    private boolean setupPagerImages() {
        if (goodsPicUrls == null || goodsPicUrls.size() == 0)
            return false;
        int size = goodsPicUrls.size();
        // 两三张图时翻倍，保证循环滑动有足够的页面
        if (size == 2 || size == 3) {
            size *= 2;
        }
        pageViews = new ArrayList<View>();
        pageImages = new ArrayList<ImageView>();
        for (int i = 0; i < size; i++) {
            String url = goodsPicUrls.get(i % goodsPicUrls.size());
            View view = inflater.inflate(R.layout.yzmm_item_advinfo, null);
            pageViews.add(view);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageAdvInfo);

            imageView.setTag(url);
            pageImages.add(imageView);
        }
        // The dots count real pictures, not the doubled pages.
        pointView.setPageCount(goodsPicUrls.size());
        return true;
    }

    private PagerAdapter createPagerAdapter() {
        return new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                // Zero or one page reports its real size, so a single picture does not scroll. Two
                // or more report Integer.MAX_VALUE so swiping seems endless.
                return pageViews == null ? 0 : (pageViews.size() == 0 || pageViews.size() == 1 ? pageViews.size() : Integer.MAX_VALUE);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object image) {
                // Maps the unbounded pager position back to a stored page, as instantiateItem
                // does.
                position = position % pageViews.size();
                container.removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                position = position % pageViews.size();

                View view = pageViews.get(position);
                ImageView img = pageImages.get(position);

                // Loads the image from its tagged URL each time the page is attached.
                bitmapUtils.display(img, (String) img.getTag());

                // A view that still has a parent cannot be added to another, so any old parent is
                // emptied before the page is added.
                ViewGroup oldView = (ViewGroup) view.getParent();
                if (oldView != null)
                    oldView.removeAllViews();
                container.addView(view);
                return view;
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Set before the superclass call; both worker loops see it within one sleep interval and
        // exit.
        destroyed = true;
        super.onDestroy();
    }
}
