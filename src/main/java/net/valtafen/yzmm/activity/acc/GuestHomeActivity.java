/*
 * Guest landing page with entry tiles and an advertising carousel. onCreate reads the
 * isNewUserLogin extra, sets up image loading and the views, sends "queryAdInfo" through
 * GuestHomeQueryCallback, and starts autoScrollTask on its own thread. It then opens the profile
 * editor for new users. The ad reply reaches dispatchMessage, which builds one pager view per ad
 * (two per ad when there are two or three ads) and attaches the adapter; msgAutoScroll advances
 * the pager one page. onResume re-reads the saved login state and closes this page after starting
 * MainActivity once the user is logged in and online.
 */
package net.valtafen.yzmm.activity.acc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.knowledge.KnowledgeActivity;
import net.valtafen.yzmm.activity.story.GuestStoryGroupListActivity;
import net.valtafen.yzmm.activity.listener.MainActivity;
import net.valtafen.yzmm.activity.listener.MoreActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryAdInfoReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryAdinfoResp;
import net.valtafen.yzmm.bean.vo.AdvInfo;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyViewPager;
import net.valtafen.yzmm.view.PointView;

/**
 * 游客首页
 */
public class GuestHomeActivity extends BaseActivity implements
		MyViewPager.OnAdPageListener {
	private View loginView;
	private View scienceView;
	private View infoView;
	private LinearLayout viewPagerContainer;
	private MyViewPager viewPager;
	private View knowledgeView;
	private View storyView;
	private LayoutInflater inflater;
	
	/**
	 * 广告页视图列表
	 */
	ArrayList<View> adViews;
	// 每个广告对应的图片视图
	ArrayList<ImageView> adImageViews;

	private PointView pointView;

	BitmapUtils bitmapUtils;
	private ArrayList<AdvInfo> adList;
	private PagerAdapter pagerAdapter;

	private boolean isNewUserLogin = false;

	/**
	 * Returns false and builds nothing for a null or empty ad list. Otherwise each view's image
	 * URL is kept as its tag instead of being loaded here. The dot indicator is sized to the real
	 * ad count.
	 */
	public boolean buildAdViews() {
		if (adList == null || adList.size() == 0) {
			return false;
		}
		this.adViews = new ArrayList<View>();
		int length = adList.size();
		// Two or three ads are doubled, so each ad appears twice. For example, two ads give four
		// views mapped to ads 0, 1, 0, 1 through i % size.
		if (length == 2 || length == 3) {
			length = length * 2;
		}

		adViews = new ArrayList<View>();

		adImageViews = new ArrayList<ImageView>();
		for (int i = 0; i < length; i++) {
			AdvInfo adv = this.adList.get(i % adList.size());
			View view = inflater.inflate(R.layout.yzmm_item_advinfo, null);
			adViews.add(view);
			
			ImageView imgView = (ImageView) view.findViewById(R.id.imageAdvInfo);
			imgView.setTag(adv.getAdPic());
			adImageViews.add(imgView);
		}
		pointView.setPageCount(adList.size());
		return true;
	}

	/**
	 * 创建适配器
	 */
	private void createPagerAdapter() {
		pagerAdapter = new GuestHomePagerAdapter(this);
	}

	// 页面滑动及销毁状态标志
	boolean userDragging = false;
	/**
	 * These flags are set by AdPageChangeListener and onDestroy; GuestHomePollRunnable receives
	 * this activity when it is built.
	 */
	boolean scrollSettled = false;
	boolean destroyed = false;

	protected Runnable autoScrollTask = new GuestHomePollRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.inflater = LayoutInflater.from(this);
		this.setContentView(R.layout.yzmm_activity_guest_home);

		isNewUserLogin = this.getIntent().getBooleanExtra("isNewUserLogin",
				false);

		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_default);

		this.initViews();
		this.updateLoginVisibility();
		this.setupClickListeners();
		this.loadAds();
		// The auto-scroll task runs on a separate thread for the life of the page.
		new Thread(autoScrollTask).start();
		this.openEditIfNewUser();
	}

	public void openEditIfNewUser() {
		if (isNewUserLogin) {
			startActivity(new Intent(GuestHomeActivity.this,
					EditAccUserinfoActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		this.destroyed = true;
		super.onDestroy();
	}

	/**
	 * 初始化视图
	 */
	public void initViews() {
		loginView = this.findViewById(R.id.viewLogin);
		scienceView = this.findViewById(R.id.viewScience);
		infoView = this.findViewById(R.id.viewInfo);

		viewPagerContainer = (LinearLayout) this.findViewById(R.id.layoutViewPager);
		View r = (View) this.findViewById(R.id.relativeLayoutViewPager);
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) r
				.getLayoutParams();
		// The carousel height follows the screen width at a ratio of 2.78; for example, a width of
		// 1080 gives 388 pixels after truncation.
		p.height = (int) (this.getScreenWidth() / 2.78);
		r.setLayoutParams(p);

		// The pager is created in code and added to the container. It reports taps through
		// onPageClick and page changes through AdPageChangeListener.
		viewPager = new MyViewPager(this);
		viewPagerContainer.addView(viewPager);

		knowledgeView = this.findViewById(R.id.viewKnowledge);
		storyView = this.findViewById(R.id.viewStory);

		viewPager.setOnPageChangeListener(new AdPageChangeListener());
		viewPager.setOnAdPageListener(GuestHomeActivity.this);

		pointView = (PointView) this.findViewById(R.id.pointView);
	}

	/**
	 * 设置监听器
	 */
	public void setupClickListeners() {
		this.bindClickListener(knowledgeView);
		this.bindClickListener(storyView);
		this.bindClickListener(infoView);
		this.bindClickListener(loginView);
		this.bindClickListener(scienceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Leaving for MainActivity finishes this page. Otherwise ads are requested again only
		// while adRequested is false and the adapter is missing or empty.
		if (checkLoginState()) {
			finish();
		} else if (!adRequested && (pagerAdapter == null || pagerAdapter.getCount() == 0)) {
			this.loadAds();
		}
	}

	/**
	 * 检查登录状态
	 * 
	 * @return
	 */
	private boolean checkLoginState() {
		// loginFlag and the saved state are compared. A logout just switches the views. A new
		// login starts MainActivity and returns true only when internet is reachable; offline, it
		// records the login and switches the views instead.
		boolean b = SavePrefs.loadGlobalData(this);
		if (this.loginFlag && !b) {
			this.loginFlag = b;
			this.updateLoginVisibility();
		} else if (!this.loginFlag && b) {
			if (YzmmAppUtils.canAccessInternet()) {
				this.startActivity(new Intent(this, MainActivity.class));
				return true;
			}
			this.loginFlag = b;
			this.updateLoginVisibility();
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 更新视图的显示状态
	 */
	public void updateLoginVisibility() {
		if (this.loginFlag == true) {
			this.loginView.setVisibility(View.GONE);
			this.infoView.setVisibility(View.VISIBLE);
		} else {
			this.loginView.setVisibility(View.VISIBLE);
			this.infoView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Ad replies go to GuestHomeQueryCallback, not to this listener, so this method handles
		// nothing.
		return false;
	}

	@Override
	public void dispatchMessage(int msgId, Object... data) {
		if (this.msgLoadSuccess == msgId) {
			// data[0] is expected to be the QueryAdinfoResp. The adapter is created and attached
			// only when buildAdViews found ads.
			this.adList = ((QueryAdinfoResp) data[0]).getAdList();
			if (this.buildAdViews()) {
				this.createPagerAdapter();
				this.viewPager.setAdapter(pagerAdapter);
			}
		} else if (msgId == this.msgAutoScroll) { // 切换到下一页
			// Auto-scroll moves to the next index with a smooth scroll, and only when more than
			// one page view exists.
			if (viewPager != null && adViews != null && adViews.size() > 1) {
				int index = viewPager.getCurrentItem() + 1;
				viewPager.setCurrentItem(index, true);
			}
		}
	}

	// 是否已发起广告请求
	boolean adRequested;

	/**
	 * 加载广告
	 */
	private void loadAds() {
		QueryAdInfoReqData query = new QueryAdInfoReqData();
		query.setSchoolId(YzmmAppUtils.schoolId);
		GuestHomeQueryCallback callback = new GuestHomeQueryCallback(this);
		BaseReq req = new BaseReq("queryAdInfo", query);
		RequestManager.getInstance().sendRequest(this, req, callback);
		// adRequested is set as soon as the request is sent, before any reply, which stops
		// onResume from sending it again.
		adRequested = true;
	}

	@Override
	public void onPageClick(int adPageIndex) {
		if (adList != null && adPageIndex >= 0 && adList.size() != 0) {
			// The page index is folded back onto the ad list; for example, with two ads doubled to
			// four pages, page 3 opens ad 1.
			AdvInfo adInfo = adList.get(adPageIndex % adList.size());
			// 打开广告
			this.openAdv(adInfo);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if (v == loginView) {
			this.startLoginForResult();
		} else if (v == infoView) {
			startActivity(new Intent(this, MoreActivity.class));
		} else if (v == scienceView) {
			Intent intent = new Intent(this, GuestStoryGroupListActivity.class);
			intent.putExtra("storyType", 1);
			startActivity(intent);
		} else if (v == knowledgeView) {
			startActivity(new Intent(this, KnowledgeActivity.class));
		} else if (v == storyView) {
			startActivity(new Intent(this, GuestStoryGroupListActivity.class));
		}

	}

	/**
	 * 广告页切换监听
	 */
	private class AdPageChangeListener implements
			android.support.v4.view.ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (adList != null && adList.size() != 0) {
				// The indicator shows the real ad position, which is the page index modulo the ad
				// count.
				pointView.setCurrentIndex(position % adList.size());
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Dragging and settling each set their flag to true; nothing here sets them back to
			// false.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				userDragging = true;
			} else if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollSettled = true;
			}
		}
	}
}
