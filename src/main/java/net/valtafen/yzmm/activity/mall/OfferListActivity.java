/*
 * Shows a paged list of shop goods for one mall module passed in through the intent, and picks one
 * of five list queries by the module id. Each request carries the current page number. onResponse
 * either replaces the goods list (when refreshing is set) or appends to it, advances pageNo and
 * posts a success message, and dispatchMessage then pushes the list into the adapter and ends the
 * list's refresh or load-more state. refreshing and pageNo are shared by the request side and the
 * response side, so every refresh sets pageNo to 1 and refreshing to true before calling
 * loadGoods. Module "23" also gets a header with a tip text and a link to the VIP page, and an OK
 * result from that page reloads the list.
 */
package net.valtafen.yzmm.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.mall.GoodsAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryAuctionGoodsListReqData;
import net.valtafen.yzmm.bean.req.QueryConvertGoodsListReqData;
import net.valtafen.yzmm.bean.req.QueryModuleGoodsListReqData;
import net.valtafen.yzmm.bean.req.QueryOneGoodsListReqData;
import net.valtafen.yzmm.bean.req.QueryPrizeGoodsListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryAuctionGoodsListResp;
import net.valtafen.yzmm.bean.resp.QueryConvertGoodsListResp;
import net.valtafen.yzmm.bean.resp.QueryModuleGoodsListResp;
import net.valtafen.yzmm.bean.resp.QueryOneGoodsListResp;
import net.valtafen.yzmm.bean.resp.QueryPrizeGoodsListResp;
import net.valtafen.yzmm.bean.vo.Module;
import net.valtafen.yzmm.bean.vo.ShopGoods;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.view.MyListView;

/**
 * 异业列表页面
 */
public class OfferListActivity extends BaseActivity {

	/**
	 * Read from the intent in initData; its id picks the query used by loadGoods and decides
	 * whether the VIP header is shown.
	 */
	private Module module; // 当前项目

	private TextView titleText;
	private MyListView listView;

	/**
	 * True while the next successful response should replace the list instead of appending to it;
	 * only a successful load clears it in dispatchMessage, so after a failed refresh it stays true
	 * and the next load still replaces the list.
	 */
	private boolean refreshing; // 是否刷新
	/**
	 * Page to request next; it starts at 1 and goes up once per successful response, so after page
	 * 1 has loaded it holds 2 for the next load-more.
	 */
	private int pageNo; // 页号
	/**
	 * Goods across all loaded pages; on refresh it becomes the response's own list object, and
	 * later pages are appended to that object.
	 */
	private List<ShopGoods> goods; // 商品列表
	private GoodsAdapter goodsAdapter;


    /**
     * Set only from the generic module query on a refresh, and written into the header tip for
     * module "23" when not empty.
     */
    private String prompt;//充值提示
    private String vipFlag;
    private View headerView;
    private TextView gotoPayText;
    private TextView tipsText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_mall_offer_list);
		initViews();
		initListeners();
		initData();
	}

	public void initViews() {
		titleText = (TextView) findViewById(R.id.textViewTitle);

		listView = (MyListView) findViewById(R.id.offerListView);
		
	}

	public void initListeners() {
		bindBackButton();

		listView.setOnRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

				pageNo = 1; // 重置页号
				refreshing = true; // 设置刷新
				loadGoods(module); // 加载商品

			}

			@Override
			public void onLoadMore() {

				// Leaves pageNo and refreshing unchanged, so the page number already advanced by
				// the last successful response is the one requested.
				loadGoods(module);

			}
		});
	}


	protected void initData() {
		module = (Module) getIntent().getSerializableExtra(
				"EXTRA_MALL_MODULE_OBJ");

		// Without a module no query can be chosen, so the page shows a parameter error and closes.
		if (module == null) {
			sendNoticeMessage("参数错误");
			finish();
		} else {
			pageNo = 1; // 页号从1开始
			refreshing = true; // 设置刷新
			goods = new ArrayList<ShopGoods>();
			// The adapter starts on its own empty list; goods only reach it through setGoods after
			// a successful load.
			goodsAdapter = new GoodsAdapter(this, new ArrayList<ShopGoods>());
			listView.setAdapter(goodsAdapter);

            titleText.setText(module.getName());

			// loadGoods only sends the request; the list is filled later through onResponse and
			// dispatchMessage.
			loadGoods(module);


            // 模块23显示会员提示头部
            if ("23".equals(module.getId())) {
                // Inflated with a null parent and added as a list header only for module "23";
                // dispatchMessage writes the server prompt into tipsText for the same id.
                headerView = LayoutInflater.from(OfferListActivity.this).inflate(R.layout.yzmm_view_offerlist_viptips, null);
                tipsText = (TextView) headerView.findViewById(R.id.textViewTips);
                gotoPayText = (TextView) headerView.findViewById(R.id.textViewGotoPay);

                gotoPayText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(OfferListActivity.this,MyVipActivity.class);
                        // The same request code is checked in onActivityResult, where an OK result
                        // reloads from page 1.
                        startActivityForResult(i,MyVipActivity.vipRequestCode);

                    }
                });
                listView.addHeaderView(headerView);
            }
		}
	}

    /**
     * 加载商品
     *
     * @param module 模块
     */
    private void loadGoods(Module module) {

        // Ids "18" to "21" each have their own list query; any other id, for example "23", goes to
        // the generic module query, which also sends the id as the module type.
        if ("18".equals(module.getId())) {
            queryAuctionGoods();
        } else if ("19".equals(module.getId())) {
            queryConvertGoods();
        } else if ("20".equals(module.getId())) {
            queryPrizeGoods();
        } else if ("21".equals(module.getId())) {
            queryOneGoods();
        } else {
            // 其他模块使用通用接口
            queryModuleGoods(module);
        }

    }

    private void queryAuctionGoods() {

        QueryAuctionGoodsListReqData data = new QueryAuctionGoodsListReqData();
        // The page number is sent as a string, so pageNo 3 becomes "3".
        data.setPageNo("" + pageNo);
        BaseReq req = new BaseReq("queryAuctionGoodsList", data);

        // The result is matched in onResponse by the key given to BaseReq, here
        // "queryAuctionGoodsList".
        RequestManager.getInstance().sendRequest(this, req, this);

    }

    private void queryConvertGoods() {

        QueryConvertGoodsListReqData data = new QueryConvertGoodsListReqData();
        data.setPageNo("" + pageNo);
        BaseReq req = new BaseReq("queryConvertGoodsList", data);

        RequestManager.getInstance().sendRequest(this, req, this);

    }

    private void queryPrizeGoods() {

        QueryPrizeGoodsListReqData data = new QueryPrizeGoodsListReqData();
        data.setPageNo("" + pageNo);
        BaseReq req = new BaseReq("queryPrizeGoodsList", data);

        RequestManager.getInstance().sendRequest(this, req, this);

    }

    private void queryOneGoods() {
        QueryOneGoodsListReqData data = new QueryOneGoodsListReqData();
        data.setPageNo("" + pageNo);
        BaseReq req = new BaseReq("queryOneGoodsList", data);

        RequestManager.getInstance().sendRequest(this, req, this);

    }

    /**
     * 查询专区商品列表（通用接口）
     *
     * @param module
     */
    private void queryModuleGoods(Module module) {
        QueryModuleGoodsListReqData data = new QueryModuleGoodsListReqData();
        data.setPageNo(""+pageNo);
        // The module id doubles as the module type for the generic query.
        data.setModuleType(module.getId());
        BaseReq req = new BaseReq("queryModuleGoodsList", data);

        RequestManager.getInstance().sendRequest(this, req, this);
    }

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onResponse(BaseResp resp) {

        // Each branch handles the key of one request; the branches differ only in the response
        // type, and only the generic module branch also reads vipFlag and prompt.
        if ("queryAuctionGoodsList".equals(resp.getKey())) {

            if (resp.isOk()) {

                QueryAuctionGoodsListResp orderResp = (QueryAuctionGoodsListResp) resp;

                /**
                 * 1.刷新
                 * 2.加载更多
                 */
                if (refreshing) {
                    // 刷新
                    goods = orderResp.getShopGoodsList();
                } else {
                    // 加载更多
                    goods.addAll(orderResp.getShopGoodsList());
                }

                // pageNo advances only on success, so a failed load-more asks for the same page
                // again.
                ++pageNo;
                sendMessage(MSG_LOAD_SUCCESS);

            } else {
                sendMessage(MSG_LOAD_FAILED, resp);
            }
        } else if ("queryConvertGoodsList".equals(resp.getKey())) {
            if (resp.isOk()) {

                QueryConvertGoodsListResp orderResp = (QueryConvertGoodsListResp) resp;

                /**
                 * 1.刷新
                 * 2.加载更多
                 */
                if (refreshing) {
                    // 刷新
                    goods = orderResp.getShopGoodsList();
                } else {
                    // 加载更多
                    goods.addAll(orderResp.getShopGoodsList());
                }

                ++pageNo;
                sendMessage(MSG_LOAD_SUCCESS);

            } else {
                sendMessage(MSG_LOAD_FAILED, resp);
            }
        } else if ("queryPrizeGoodsList".equals(resp.getKey())) {
            if (resp.isOk()) {

                QueryPrizeGoodsListResp orderResp = (QueryPrizeGoodsListResp) resp;

                /**
                 * 1.刷新
                 * 2.加载更多
                 */
                if (refreshing) {
                    // 刷新
                    goods = orderResp.getShopGoodsList();
                } else {
                    // 加载更多
                    goods.addAll(orderResp.getShopGoodsList());
                }

                ++pageNo;
                sendMessage(MSG_LOAD_SUCCESS);

            } else {
                sendMessage(MSG_LOAD_FAILED, resp);
            }
        } else if ("queryOneGoodsList".equals(resp.getKey())) {
            if (resp.isOk()) {

                QueryOneGoodsListResp orderResp = (QueryOneGoodsListResp) resp;

                /**
                 * 1.刷新
                 * 2.加载更多
                 */
                if (refreshing) {
                    // 刷新
                    goods = orderResp.getShopGoodsList();
                } else {
                    // 加载更多
                    goods.addAll(orderResp.getShopGoodsList());
                }

                ++pageNo;
                sendMessage(MSG_LOAD_SUCCESS);

            } else {
                sendMessage(MSG_LOAD_FAILED, resp);
            }
        } else if ("queryModuleGoodsList".equals(resp.getKey())) {
            if (resp.isOk()) {
                QueryModuleGoodsListResp orderResp = (QueryModuleGoodsListResp) resp;

                /**
                 * 1.刷新
                 * 2.加载更多
                 */
                if (refreshing) {
                    // 刷新
                    goods = orderResp.getShopGoodsList();
                    // These are taken from the refreshed first page only; appended pages leave
                    // them unchanged.
                    vipFlag = orderResp.getVipFlag();
                    prompt = orderResp.getPrompt();
                } else {
                    // 加载更多
                    goods.addAll(orderResp.getShopGoodsList());
                }


                ++pageNo;
                sendMessage(MSG_LOAD_SUCCESS);

            } else {
                sendMessage(MSG_LOAD_FAILED, resp);
            }
        }

		return false;
	}

	@Override
	public void dispatchMessage(int what, final Object... args) {
		if (what == MSG_LOAD_SUCCESS) {

			// The flag decides which list state to end, and is cleared only after the refreshed
			// list has been handed to the adapter.
			if (refreshing) {
				// 执行刷新
				listView.finishRefresh();
				goodsAdapter.setGoods(goods);
				goodsAdapter.notifyDataSetChanged();
				refreshing = false;
                // The prompt reaches the header only on a refresh for module "23"; an empty prompt
                // leaves the previous tip text in place.
                if("23".equals(module.getId())&&!StringUtils.isEmpty(prompt)){

                    tipsText.setText(prompt);
                }

            } else {
				// 加载更多
				listView.finishLoadMore();
				goodsAdapter.setGoods(goods);
				goodsAdapter.notifyDataSetChanged();
			}

		} else if (what == MSG_LOAD_FAILED) {
			// 加载出错，结束加载状态
			if (refreshing) {
				// On failure the list keeps its current contents and refreshing is not cleared.
				listView.finishRefresh();
			} else {
				listView.finishLoadMore();
			}
		}


	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coming back from the VIP page with OK reloads from page 1 as a refresh, so both the
        // goods and the module prompt are replaced.
        if(requestCode == MyVipActivity.vipRequestCode&&resultCode==RESULT_OK){
            //刷新整个界面
            pageNo =1;
            refreshing = true;
            loadGoods(module);
        }
    }
}
