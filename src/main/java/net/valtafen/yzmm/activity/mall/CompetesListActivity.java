/*
 * Shows the auction ranking for one shop goods item, with a list header showing the current user's
 * own rank, and lets the user flip the sort order or pull to refresh. The goods id comes from the
 * starting intent. loadRank sends it together with the current order type. Every reply passes from
 * onResponse to dispatchMessage, which fills in the header again and sets a new RankListAdapter.
 * The order toggle in onClick and the swipe gesture both just call loadRank again.
 */
package net.valtafen.yzmm.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.mall.RankListAdapter;
import net.valtafen.yzmm.activity.acc.AccUserinfoActivity;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryAuctionRankReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryAuctionRankResp;
import net.valtafen.yzmm.bean.vo.AuctionRankVo;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.view.CircularImage;

public class CompetesListActivity extends BaseActivity {

	private ListView listView;
	private View headerView;
	private LinearLayout headLayout;
	private CircularImage headImage;
	private TextView userNameText;
	private TextView amountText;
	private TextView rankText;
	private TextView myRankStrText;
	private TextView diText;
	private TextView mingText;
	private TextView noRankText;
	private View orderView;
	private TextView orderTypeText;
	private LinearLayout myRankContent;
    private SwipeRefreshLayout swipeRefresh;

//	内部变量:
	private String orderType;
	private String shopGoodsId;
	private List<AuctionRankVo> rankList;
	private AuctionRankVo myRank;
	private RankListAdapter rankAdapter;
	/**
	 * Loads avatars into headImage, showing the default user icon while loading and on failure.
	 */
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_mall_rank);
		initViews();
	    initListeners();
	    initData();
	}

	public void initViews() {
		orderView = findViewById(R.id.viewPro);
		orderTypeText = (TextView) findViewById(R.id.textViewOrderType);
		listView = (ListView) findViewById(R.id.listViewRank);

		// Inflated once with no parent and reused on every refresh; dispatchMessage removes it and
		// adds it back each time.
		headerView = LayoutInflater.from(this).inflate(R.layout.yzmm_head_mall_competes, null);
		headLayout = (LinearLayout) headerView.findViewById(R.id.linearLayoutHead);
		userNameText = (TextView) headerView.findViewById(R.id.textViewUserName);
		amountText = (TextView) headerView.findViewById(R.id.textViewAmount);
		rankText = (TextView) headerView.findViewById(R.id.textViewRank);
		headImage = (CircularImage) headerView.findViewById(R.id.imageViewHeadImg);
		myRankStrText = (TextView) headerView.findViewById(R.id.textViewMyRankStr);
		diText = (TextView) headerView.findViewById(R.id.textViewDi);
		mingText = (TextView) headerView.findViewById(R.id.textViewMing);
		noRankText = (TextView) headerView.findViewById(R.id.textViewNoRank);
		myRankContent = (LinearLayout) headerView.findViewById(R.id.linearLayoutMyRankContent);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Colours the pull-to-refresh spinner with the app's main blue resource.
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.yzmm_color_main_blue));
	}

	public void initListeners() {
		bindBackButton();
		orderView.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRank();
            }
        });
	}

	private void initData() {
		Intent intent = getIntent();
		// Read once here and sent unchanged with every rank query.
		shopGoodsId = intent.getStringExtra("EXTRA_COMPETES_SHOPGOODSID");
		orderType = "0";
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
        bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
        // A pool of one thread loads the images one at a time.
        bitmapUtils.configThreadPoolSize(1);

        loadRank();
	}

	private void loadRank() {
		QueryAuctionRankReqData data = new QueryAuctionRankReqData();
		data.setShopGoodsId(shopGoodsId);
		data.setOrderType(orderType);

		BaseReq req = new BaseReq("queryAuctionRank", data);
	    RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public void onClick(View v) {
		if (v == orderView) {
			// 在倒序("0")与顺序("1")之间切换
			if ("0".equals(orderType)) {
				orderType = "1";
				orderTypeText.setText("顺序");
			}else {
				orderType = "0";
				orderTypeText.setText("倒序");
			}

			// The label changes at once, before the reordered list arrives.
			loadRank();
		}
	}

	@Override
	public boolean onResponse(BaseResp data) {
		// Other keys are ignored; matching replies become ACTION_QUERY_OK or ACTION_QUERY_FAIL
		// messages.
		if("queryAuctionRank".equals(data.getKey())) {
			if (data.isOk())
				sendMessage(ACTION_QUERY_OK, data);
			else
				sendMessage(ACTION_QUERY_FAIL, data);
		}
		return false;
	}

	@Override
	public void dispatchMessage(int action, Object... params) {
		if (action == ACTION_QUERY_OK) {
			// ListView header changes are made with no adapter attached: older Android versions
			// reject addHeaderView after setAdapter. Removing the header first also keeps repeated
			// refreshes from stacking copies of it.
			listView.setAdapter(null);
			listView.removeHeaderView(headerView);
			QueryAuctionRankResp respData = (QueryAuctionRankResp) params[0];
			rankList = respData.getAuctionRankList();
			myRank = respData.getMyAuctionRank();
			// A non-null myRank means the user is ranked, so the credit and rank rows are shown
			// and the "no rank" text is hidden.
			if (myRank != null) {
				amountText.setVisibility(View.VISIBLE);
				diText.setVisibility(View.VISIBLE);
				rankText.setVisibility(View.VISIBLE);
				mingText.setVisibility(View.VISIBLE);
				noRankText.setVisibility(View.GONE);

				userNameText.setText(myRank.getNickName());
				// For example, a credit of 120 is shown as "120积分".
				amountText.setText(myRank.getCredit() + "积分");
				rankText.setText(myRank.getRankNo());
				bitmapUtils.display(headImage, myRank.getHeadImg());
				// The listener reads the myRank field when tapped, so it uses the latest reply
				// rather than the one that set it.
				headImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AccUserinfoActivity.start(CompetesListActivity.this, myRank.getLoginInfoId(), null);
					}
				});
			}else {
				amountText.setVisibility(View.GONE);
				diText.setVisibility(View.GONE);
				rankText.setVisibility(View.GONE);
				mingText.setVisibility(View.GONE);
				noRankText.setVisibility(View.VISIBLE);

				if (YzmmAppUtils.currentUser != null) {
					userNameText.setText(YzmmAppUtils.currentUser.getUserName());
					bitmapUtils.display(headImage, YzmmAppUtils.currentUser.getHeadImg());
				}else {
					userNameText.setText("请登录");
				}
			}
			
			listView.addHeaderView(headerView);

			// A new adapter is built from each reply's list rather than updating the old one.
			rankAdapter = new RankListAdapter(this, rankList);
			listView.setAdapter(rankAdapter);

            // Stopped on both success and failure so the spinner never stays on after a reply.
            swipeRefresh.setRefreshing(false);
		}
		else if (action == ACTION_QUERY_FAIL) {
            BaseResp data = (BaseResp) params[0];
            sendNoticeMessage(data.getRespMsg());
            swipeRefresh.setRefreshing(false);
		}
	}

}
