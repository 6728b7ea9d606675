/*
 * Shows the mall home screen: a header holding a looping banner pager, a prompt line and a grid of
 * modules, above a paged goods list with pull-to-refresh and load-more. Requests go out through
 * RequestManager with this activity as callback. onResponse turns each reply into a message id,
 * and dispatchMessage applies it to the views. A background thread posts an auto-scroll message
 * every five seconds until onDestroy sets destroyed. pageNo and refreshing are shared by the
 * refresh, load-more and reply paths: a refresh resets pageNo to 1 and replaces the list, while
 * load-more appends to it.
 */
package net.valtafen.yzmm.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.adapter.mall.GoodsAdapter;
import net.valtafen.yzmm.adapter.mall.ModuleAdapter;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryShopBannerReqData;
import net.valtafen.yzmm.bean.req.QueryShopHomeGoodsListReqData;
import net.valtafen.yzmm.bean.req.SaveAdvsCheckStatusReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryShopBannerResp;
import net.valtafen.yzmm.bean.resp.QueryShopHomeGoodsListResp;
import net.valtafen.yzmm.bean.vo.AdvInfo;
import net.valtafen.yzmm.bean.vo.Module;
import net.valtafen.yzmm.util.Constants;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.view.LoadMoreListView;
import net.valtafen.yzmm.view.MyViewPager;
import net.valtafen.yzmm.view.PointView;

/**
 * <p>
 * 类描述：商城首页
 * </p>
 */
public class MallActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		SwipeRefreshLayout.OnRefreshListener, MyViewPager.OnBannerClickListener {

	/**
	 * Each id takes the next value of the defaultValue counter, so these five differ from one
	 * another and from other ids drawn from the same counter.
	 */
	private static final int REQUEST_LOGIN = defaultValue++;
	private static final int MSG_QUERY_SHOP_BANNER_SUCCESS = defaultValue++;
	private static final int MSG_QUERY_SHOP_BANNER_FAIL = defaultValue++;
	private static final int MSG_QUERY_SHOP_HOME_GOODS_SUCCESS = defaultValue++;
	private static final int MSG_QUERY_SHOP_HOME_GOODS_FAIL = defaultValue++;
	private LinearLayout bannerContainer;
	private SwipeRefreshLayout refreshLayout;
	private View proView;
	private LoadMoreListView listView;
	private View headerView;
	private GoodsAdapter goodsAdapter;
	private ModuleAdapter moduleAdapter;
	private TextView promptView;
	private GridView moduleGrid;
	private List<Module> modules;
	private BitmapUtils bitmapUtils;
	/**
	 * Next goods page to request. It is set to 1 on refresh and advanced by one only when a reply
	 * brings a non-empty page, so an empty page leaves it where it was and the next load-more asks
	 * for the same page again.
	 */
	private int pageNo;
	/**
	 * True while a page-1 request is pending, so its reply replaces the goods list instead of
	 * appending to it.
	 */
	private boolean refreshing;
	/**
	 * Read by the auto-scroll thread as its stop condition.
	 */
	private boolean destroyed;
	/**
	 * Banner show reports are sent only while this is true, so banners changing in the background
	 * are not counted.
	 */
	private boolean resumed;
	private LayoutInflater inflater;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_mall);
		initViews();
		initListeners();
		initData();
	}

	public void initViews() {
		proView = findViewById(R.id.viewPro);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.yzmm_color_main_blue));
		listView = (LoadMoreListView) findViewById(R.id.offerListView);
		headerView = LayoutInflater.from(this).inflate(R.layout.yzmm_view_mall_head, null);
		bannerContainer = (LinearLayout) headerView.findViewById(R.id.layoutViewPager);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
		// Banner height follows screen width at a ratio of 2.78; for example, a width of 1080
		// gives (int)(1080 / 2.78) = 388.
		lp.height = (int) (getScreenWidth() / 2.78);
		bannerContainer.setLayoutParams(lp);
		bannerPager = new MyViewPager(this);
		bannerPager.setOnPageChangeListener(this);
		bannerPager.setOnItemClickListner(this);
		bannerContainer.addView(bannerPager);
		pointIndicator = (PointView) headerView.findViewById(R.id.pointView);
		moduleGrid = (GridView) headerView.findViewById(R.id.gridViewModule);
		promptView = (TextView) headerView.findViewById(R.id.textViewMallOfferListTitle);
		// The header is added before setAdapter, because older platform versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(headerView);
		goodsAdapter = new GoodsAdapter(this, new ArrayList<>());
		com.nhaarman.listviewanimations.a.a.a animAdapter = new com.nhaarman.listviewanimations.a.a.a(goodsAdapter);
		animAdapter.a(listView);
		listView.setAdapter(animAdapter);
		titleView = (TextView) findViewById(R.id.textViewTitle);
	}

	public void initListeners() {
		bindBackButton();
		proView.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		// Pull-to-refresh is disabled while a finger moves on the banner, so horizontal swipes are
		// not taken as refresh pulls, and it is re-enabled on lift or cancel. Returning false lets
		// the pager still handle every event.
		bannerPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				switch (e.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					refreshLayout.setEnabled(true);
					break;
				case MotionEvent.ACTION_MOVE:
					refreshLayout.setEnabled(false);
					break;
				}
				return false;
			}
		});
		listView.setOnRefreshListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// With pageNo at 0 there is no page to ask for, so the load-more state is simply
				// closed.
				if (pageNo == 0) {
					listView.onLoadMoreComplete();
				} else {
					requestGoodsList("" + pageNo);
				}
			}
		});
		moduleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
				if (modules != null && modules.size() > 0) {
					// The grid adapter is built from this same list, so a grid position indexes
					// modules directly.
					onModuleClick(modules.get(position));
				}
			}
		});
	}

	protected void initData() {
		inflater = LayoutInflater.from(this);
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		destroyed = false;
		// The scroll thread starts before any banner exists; its messages do nothing until more
		// than one banner view is built.
		new Thread(autoScrollTask).start();
		// The loading dialog is hidden only by the banner reply, whether it succeeds or fails.
		showLoading("精彩即将呈现", null);
		requestBanners();
		pageNo = 1;
		// Marks the first goods page as a replace, not an append.
		refreshing = true;
		requestGoodsList("" + pageNo);
	}

	/**
	 * 获取商城banner、提示语和功能模块
	 */
	private void requestBanners() {
		QueryShopBannerReqData reqDataObj = new QueryShopBannerReqData();
		BaseReq baseReq = new BaseReq("queryShopBanner", reqDataObj);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}

	/**
	 * 获取首页商品列表
	 * 
	 * @param pageNo
	 */
	private void requestGoodsList(String pageNo) {
		QueryShopHomeGoodsListReqData reqDataObj = new QueryShopHomeGoodsListReqData();
		reqDataObj.setPageNo(pageNo);
		BaseReq baseReq = new BaseReq("queryShopHomeGoodsList",
				reqDataObj);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}

	@Override
	public void onClick(View v) {
		if (v == proView) {
			// When logged out, the user must log in first; a successful login comes back through
			// onActivityResult.
			if (!loginFlag) {
				startLoginForResult(REQUEST_LOGIN);
			} else {
				openMyMall();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (BaseActivity.REQUEST_LOGIN == requestCode) {
			if (resultCode == RESULT_OK) {
				// After a successful login, the login flag is reloaded and a full refresh is
				// repeated, so the banners and goods reflect the logged-in state.
				loginFlag = SavePrefs.loadGlobalData(this);
				requestBanners();
				pageNo = 1;
				refreshing = true;
				requestGoodsList("" + pageNo);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onBannerClick(int position) {
		if (this.banners != null && position >= 0 && banners.size() != 0) {
			// Pager positions run past the banner count, so they wrap by modulo; for example, with
			// 3 banners (6 views), position 7 maps to banner 7 % 3 = 1.
			onAdvClick(banners.get(position % banners.size()), SaveAdvsCheckStatusReqData.ADVS_CHECK_POS_MALLBANNER);
		}
	}

	@Override
	public void onRefresh() {
		requestBanners();
		pageNo = 1;
		refreshing = true;
		requestGoodsList("" + pageNo);
	}

	// -----------------------------------------banner-----------------------------------

	private List<AdvInfo> banners;
	private ArrayList<View> bannerViews;
	private ArrayList<ImageView> bannerImages;
	private MyViewPager bannerPager;
	private PagerAdapter bannerAdapter;
	private PointView pointIndicator;
	private boolean dragging = false;
	private boolean idle = false;
	/**
	 * Posts MSG_BANNER_AUTO_SCROLL every 5 seconds. After the user starts a drag, ticks are
	 * skipped until the pager has reported idle, then dragging is cleared so the following tick
	 * scrolls again. Interrupts are swallowed, and the loop ends only when destroyed is true.
	 */
	protected Runnable autoScrollTask = new Runnable() {

		@Override
		public void run() {
			while (!destroyed) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
				}
				// Rechecked after the sleep so that no scroll message is posted once the activity
				// was destroyed during the wait.
				if (destroyed) {
					break;
				}
				if (dragging) {
					if (idle) {
						dragging = false;
					}
				} else {
					sendMessage(Constants.MSG_BANNER_AUTO_SCROLL);
				}
			}
		}
	};

	@Override
	public void onPageScrollStateChanged(int state) {
		// Only the DRAGGING and IDLE states are tracked; SETTLING is ignored.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			dragging = true;
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			idle = true;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (this.banners != null && banners.size() != 0) {
			pointIndicator.setCurrentIndex(position % banners.size());
			AdvInfo info = banners.get(position % banners.size());
			// showedFlag lives on the AdvInfo object, so each banner is reported as shown at most
			// once per banner list received.
			if (resumed && info != null && !info.isShowedFlag()) {
				reportAdvCheck(SaveAdvsCheckStatusReqData.ADVS_CHECK_TYPE_SHOW,
						SaveAdvsCheckStatusReqData.ADVS_CHECK_POS_MALLBANNER,
						SaveAdvsCheckStatusReqData.ADVS_CHECK_PLAT_YZMM, "" + info.getAdId());
				info.setShowedFlag(true);
			}
		}
	}

	/**
	 * Sends a show or click report for one ad. Its reply matches neither key in onResponse, so
	 * nothing is done with it here.
	 */
	private void reportAdvCheck(String type, String posId, String adPlatType, String adId) {
		SaveAdvsCheckStatusReqData data = new SaveAdvsCheckStatusReqData();
		data.setType(type);
		data.setPosId(posId);
		data.setAdPlatType(adPlatType);
		data.setAdId(adId);
		BaseReq req = new BaseReq("saveAdvsCheckStatus", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/** 点击广告：上报点击后打开 */
	private void onAdvClick(AdvInfo info, String posId) {
		// The click is reported before the ad is opened.
		reportAdvCheck(SaveAdvsCheckStatusReqData.ADVS_CHECK_TYPE_CLICK, posId,
				SaveAdvsCheckStatusReqData.ADVS_CHECK_PLAT_YZMM, "" + info.getAdId());
		openAdv(info);
	}

	// -------------------------------------network-disp-----------------------------------

	@Override
	public boolean onResponse(BaseResp resp) {
		// Passes the whole response object along as the message argument; the return value is
		// false in every case.
		if ("queryShopBanner".equals(resp.getKey())) {
			if (resp.isOk()) {
				QueryShopBannerResp delegate = (QueryShopBannerResp) resp;
				sendMessage(MSG_QUERY_SHOP_BANNER_SUCCESS, delegate);
			} else {
				sendMessage(MSG_QUERY_SHOP_BANNER_FAIL, resp);
			}
		} else if ("queryShopHomeGoodsList".equals(resp.getKey())) {
			if (resp.isOk()) {
				QueryShopHomeGoodsListResp delegate = (QueryShopHomeGoodsListResp) resp;
				sendMessage(MSG_QUERY_SHOP_HOME_GOODS_SUCCESS, delegate);
			} else {
				sendMessage(MSG_QUERY_SHOP_HOME_GOODS_FAIL, resp);
			}
		}
		return false;
	}

	@Override
	public void dispatchMessage(int msg, Object... args) {
		if (msg == MSG_QUERY_SHOP_BANNER_SUCCESS) {
			hideLoading();
			// The pull-to-refresh spinner is stopped by the banner reply as well as by the goods
			// reply.
			refreshLayout.setRefreshing(false);
			QueryShopBannerResp delegate = (QueryShopBannerResp) args[0];
			if (delegate != null && delegate.getBannerList() != null) {
				banners = delegate.getBannerList();
				// The adapter is replaced only when views were rebuilt, that is, when the list is
				// non-empty; an empty list keeps the previous pager views.
				if (setupBannerViews()) {
					bannerAdapter = createBannerAdapter();
					bannerPager.setAdapter(bannerAdapter);
				}
				// The first page is shown without a page-selected event, so its show report is
				// sent here instead of in onPageSelected.
				if (banners != null && banners.size() > 0) {
					AdvInfo info = banners.get(0);
					if (resumed && info != null && !info.isShowedFlag()) {
						reportAdvCheck(SaveAdvsCheckStatusReqData.ADVS_CHECK_TYPE_SHOW,
								SaveAdvsCheckStatusReqData.ADVS_CHECK_POS_MALLBANNER,
								SaveAdvsCheckStatusReqData.ADVS_CHECK_PLAT_YZMM, "" + info.getAdId());
						info.setShowedFlag(true);
					}
				}
			}
			promptView.setText(delegate.getShopHomePrompt());
			if (delegate != null && delegate.getModuleList() != null) {
				modules = delegate.getModuleList();
				// Columns are the smaller of the module count and 4; for example, 3 modules give 3
				// columns and 9 give 4.
				if (modules.size() < 4) {
					moduleGrid.setNumColumns((int) modules.size());
				} else {
					moduleGrid.setNumColumns(4);
				}
				moduleAdapter = new ModuleAdapter(this, modules);
				moduleGrid.setAdapter(moduleAdapter);
				// The grid sits inside the list header, so its height is set from its content
				// instead of letting it scroll on its own.
				setGridHeight(moduleGrid);
				moduleAdapter.notifyDataSetChanged();
			}
		} else if (msg == MSG_QUERY_SHOP_BANNER_FAIL) {
			hideLoading();
		} else if (msg == MSG_QUERY_SHOP_HOME_GOODS_SUCCESS) {// 取得商品列表成功
			QueryShopHomeGoodsListResp delegate = (QueryShopHomeGoodsListResp) args[0];
			if (delegate != null) {
				// A refresh reply replaces the items; any other reply appends them and closes the
				// load-more state. For example, after a refresh pageNo goes from 1 to 2, so the
				// next load-more requests "2".
				if (refreshing) {
					refreshLayout.setRefreshing(false);
					refreshing = false;
					if (delegate.getShopGoodsList() != null && delegate.getShopGoodsList().size() > 0) {
						pageNo++;
						goodsAdapter.setData(delegate.getShopGoodsList());
						goodsAdapter.notifyDataSetChanged();
					}
				} else {
					if (delegate.getShopGoodsList() != null && delegate.getShopGoodsList().size() > 0) {
						pageNo++;
						goodsAdapter.getData().addAll(delegate.getShopGoodsList());
						goodsAdapter.notifyDataSetChanged();
					}
					listView.onLoadMoreComplete();
				}
			}
		} else if (msg == MSG_QUERY_SHOP_HOME_GOODS_FAIL) {
			// 失败
			listView.onLoadMoreComplete();
			// A failed refresh still stops the spinner and clears refreshing, so a later reply is
			// treated as an append.
			if (refreshing) {
				refreshLayout.setRefreshing(false);
				refreshing = false;
			}
		} else if (msg == Constants.MSG_BANNER_AUTO_SCROLL) {
			// Needs at least two views; with one banner the count is 1, so the pager does not
			// loop.
			if (bannerPager != null && bannerViews != null && bannerViews.size() > 1) {
				int nextIndex = bannerPager.getCurrentItem() + 1;
				bannerPager.setCurrentItem(nextIndex, true);
			}
		}
	}

	private void openMyMall() {
		Intent intent = new Intent(this, MyMallActivity.class);
		startActivity(intent);
	}

	/**
	 * 动态计算GridView的高度
	 * 
	 * @param gridView
	 */
	private void setGridHeight(GridView gridView) {
		// 获取GridView的adapter
		ListAdapter listAdapter = gridView.getAdapter();
		// Returns without change if the grid has no adapter yet.
		if (listAdapter == null) {
			return;
		}
		// 每4个item一行，加上行间距
		int totalHeight = ((listAdapter.getCount() / 4) * StringUtils.dipToPx(this, 10.0F));
		// 累加每一行的高度
		for (int i = 0; i < listAdapter.getCount(); i += 4) {
			// 测量每行第一个item的高度
			View listItem = listAdapter.getView(i, null, gridView);
			// Measures the first item of each row of four with unspecified size specs, which gives
			// its natural height. The total adds one 10dp gap per full row of four; for example, 6
			// modules give 1 gap plus the heights of items 0 and 4.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// 获取gridview的layout参数
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		// 设置margin
		ViewGroup.MarginLayoutParams marParams = (ViewGroup.MarginLayoutParams) params;
		// These margins are in pixels, not dp.
		marParams.setMargins(10, 45, 10, 45);//前面是左，上，右，后面是底
		gridView.setLayoutParams(params);
	}


	/**
	 * 功能的分类被点击了
	 * 
	 * @param module
	 */
	private void onModuleClick(Module module) {
		if (module != null) {
			// A function module opens the offer list with the module as an extra, and a URL module
			// opens a web page titled with its name; any other module does nothing.
			if (module.isFunction()) {
				Intent intent = new Intent(this, OfferListActivity.class);
				intent.putExtra("EXTRA_MALL_MODULE_OBJ", module);
				startActivity(intent);
			} else if (module.isUrl()) {
				WebActivity.startWithTitle(this, module.getName(), module.getUrl());
			}
		}
	}

	/**
	 * Builds one page view per banner, storing each image URL as a tag for loading in
	 * instantiateItem. Two or three banners are doubled (A B becomes A B A B), because the pager
	 * reuses views by position modulo the view count and one view cannot be in two pages at once.
	 * The indicator still uses the real banner count. Returns false for a null or empty list.
	 */
	private boolean setupBannerViews() {
		boolean result = false;
		if (banners != null && banners.size() != 0) {
			int count = banners.size();
			if (count == 2 || count == 3) {
				count = count * 2;
			}
			bannerViews = new ArrayList<>();
			bannerImages = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				AdvInfo item = banners.get(i % banners.size());
				View view = inflater.inflate(R.layout.yzmm_item_advinfo, null);
				view.setTag(item);
				bannerViews.add(view);
				ImageView img = (ImageView) view.findViewById(R.id.imageAdvInfo);
				img.setTag(item.getAdPic());
				bannerImages.add(img);
			}
			pointIndicator.setPageCount(banners.size());
			result = true;
		}
		return result;
	}

	private PagerAdapter createBannerAdapter() {
		PagerAdapter adapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				// Zero or one view gives the real count, so there is no looping. More views give
				// Integer.MAX_VALUE, so the pager can keep moving forward.
				if (bannerViews == null) {
					return 0;
				} else if (bannerViews.size() == 0 || bannerViews.size() == 1) {
					return bannerViews.size();
				} else {
					return Integer.MAX_VALUE;
				}
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Uses the same modulo mapping as instantiateItem, so the matching view is
				// removed.
				position = position % bannerViews.size();
				container.removeView(bannerViews.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				position = position % bannerViews.size();
				View v = bannerViews.get(position);
				ImageView imageView = bannerImages.get(position);
				// The image is loaded again from its tagged URL each time a page is created.
				bitmapUtils.display(imageView, (String) imageView.getTag());
				ViewGroup parent = (ViewGroup) v.getParent();
				// addView fails on a view that already has a parent, so the old parent is emptied
				// first.
				if (parent != null) {
					parent.removeAllViews();
				}
				container.addView(v);
				return v;
			}
		};
		return adapter;
	}

	@Override
	protected void onDestroy() {
		// Set before super so the scroll thread stops at its next wake.
		destroyed = true;
		super.onDestroy();
	}
}
