/*
 * Shows the home screen for one child: when an id arrives in the intent, it requests the child
 * summary, life traces and banner list; without one it shows only a prompt to add a child. Results
 * come back through onResponse, which hides the waiting indicator and forwards each outcome as a
 * message code to dispatchMessage, where the views are filled in. The banner pager is fed from
 * adInfos through adViews and adImages, with pointView tracking the real ad count, and a ticker
 * thread is started in initData. Child screens are opened for a result, and onActivityResult
 * reloads the parts they may have changed.
 */
package net.valtafen.yzmm.activity.childlife;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.baby.AddBabyActivity;
import net.valtafen.yzmm.activity.baby.BabyDetailActivity;
import net.valtafen.yzmm.activity.baby.BabyPromptActivity;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.listener.AddActivity;
import net.valtafen.yzmm.activity.listener.MainActivity;
import net.valtafen.yzmm.adapter.ShareAdapter;
import net.valtafen.yzmm.childlife.LifeTraceItemHolder;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.ChildLifeHomeReqData;
import net.valtafen.yzmm.bean.req.DeleteLifeTraceReqData;
import net.valtafen.yzmm.bean.req.QueryLifeTraceReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.ChildLifeHomeResp;
import net.valtafen.yzmm.bean.resp.GetLifeBannerListResp;
import net.valtafen.yzmm.bean.resp.QueryLifeTraceResp;
import net.valtafen.yzmm.bean.vo.AdvInfo;
import net.valtafen.yzmm.bean.vo.LifeTrace;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.CircularImage;
import net.valtafen.yzmm.view.MyViewPager;
import net.valtafen.yzmm.view.PointView;

public class ChildLifeHomePageMainActivity extends BaseActivity implements OnRefreshListener, OnClickListener, ResponseListener {

	private TextView			titleText, ageText, heightText, weightText;
	private CircularImage		headImage;
	private TextView			helpText, growthCountText, tipsBigText;
	private MyViewPager			bannerPager;
	private LayoutInflater		inflater;
	private LinearLayout		bannerContainer, albumLayout, addIconLayout, growthContent, addChildLayout, growthCountLayout;
	/**
	 * buildAdViews rebuilds adViews and adImages together, so index i in both refers to the same
	 * inflated banner item. adInfos holds the unrepeated server list.
	 */
	ArrayList<ImageView>		adImages;
	ArrayList<View>				adViews;
	List<AdvInfo>				adInfos;
	SwipeRefreshLayout			swipeRefresh;
	private PointView			pointView;
	private ScrollView			scrollView;
	private BitmapUtils			defaultBitmapUtils;
	private Button				addChildButton;
	private TextView			tipsText;
	BitmapUtils					headBitmapUtils;
	private View				helpBackground;
	private String				childId;
	/**
	 * Last trace list received. updateVoiceState edits its entries in place and redraws from it.
	 */
	private List<LifeTrace>		traces;
	/**
	 * Set by PageChangeListener and never reset in this class. Like destroyed, it is
	 * package-visible.
	 */
	boolean						scrolledByUser				= false;
	boolean						pageSettled					= false;
	boolean						destroyed					= false;

	/**
	 * Each defaultValue++ reads and then bumps the inherited counter during class initialization.
	 * These codes therefore get consecutive distinct values in declaration order, and reordering
	 * the lines renumbers them.
	 */
	private static final int	REQUEST_CODE_MAIN_NOTIFY	= defaultValue++;
	private static final int	REQUEST_CODE_BABY_CREATE	= defaultValue++;
	private static final int	REQUEST_CODE_ARCHIVE		= defaultValue++;
	private static final int	REQUEST_CODE_PUBLISH		= defaultValue++;
	private static final int	REQUEST_CODE_HEIGHT			= defaultValue++;
	private static final int	REQUEST_CODE_WEIGHT			= defaultValue++;
	private static final int	REQUEST_CODE_REFRESH		= defaultValue++;
	/**
	 * Borrowed from ChildLifeMainActivity so that a close result from the chart or refresh screens
	 * is recognised here and passed on to this screen's own caller.
	 */
	static final int			RESULT_CODE_FINISH			= ChildLifeMainActivity.resultClose;
	private static final int	WHAT_CHILD_LIFE_HOME		= defaultValue++;
	private static final int	WHAT_LIFE_BANNER_LIST		= defaultValue++;
	private static final int	WHAT_QUERY_LIFE_TRACE		= defaultValue++;
	private static final int	WHAT_QUERY_FAILED			= defaultValue++;
	static final int			WHAT_HOME_BANNER_PLAY		= defaultValue++;
	private static final int	WHAT_START_VOICE_MEDIA		= defaultValue++;
	private static final int	WHAT_STOP_MEDIA				= defaultValue++;
	private static final int	WHAT_STOP_VOICE_MEDIA		= defaultValue++;
	private static final int	WHAT_REFRESH				= defaultValue++;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_child_life_main);
		// May be null or empty; initData branches on that.
		childId = getIntent().getStringExtra("childId");
		findViews();
		bindListeners();
		// findViews must run first, because bindListeners and initData use the views it looks up.
		initData();
	}

	/**
	 * A field initializer runs when the activity object is constructed, before onCreate, so
	 * initData starts its thread with a non-null runnable.
	 */
	protected Runnable	bannerTicker			= new HomePagePollingRunnable(this);

	public void loadLifeTraces(String childId) {
		QueryLifeTraceReqData req = new QueryLifeTraceReqData();
		// A missing child id is sent as "0" rather than null or empty; loadChildHome does the
		// same.
		req.setChildId(childId == null || "".equals(childId) ? "0" : childId);
		req.setMaxId(-1L);
		BaseReq baseReq = new BaseReq("queryLifeTrace", req);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}

	/**
	 * On success, onResponse reloads the whole trace list for the current child instead of
	 * removing the row locally.
	 */
	void deleteTrace(String id) {
		DeleteLifeTraceReqData req = new DeleteLifeTraceReqData();
		req.setTraceId(id);
		BaseReq baseReq = new BaseReq("deleteLifeTrace", req);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}

	private void loadChildHome(String childId) {
		ChildLifeHomeReqData data = new ChildLifeHomeReqData();
		data.setChildId(childId == null || "".equals(childId) ? "0" : childId);
		BaseReq baseReq = new BaseReq("childLifeHome", data);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}

	/**
	 * The banner list does not depend on the child, so an empty request body is sent.
	 */
	private void loadBanners() {
		BaseReq baseReq = new BaseReq("getLifeBannerList", new BaseReqData());
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}

	public void findViews() {
		albumLayout = (LinearLayout) findViewById(R.id.viewAlbum);
		addIconLayout = (LinearLayout) findViewById(R.id.viewAddIcon);
		addChildButton = (Button) findViewById(R.id.buttonGotoAddChild);
		growthCountLayout = (LinearLayout) findViewById(R.id.viewGrowthCount);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.yzmm_color_main_blue));
		addChildLayout = (LinearLayout) findViewById(R.id.viewAddChild);
		scrollView = (ScrollView) findViewById(R.id.scrollViewMain);
		titleText = (TextView) findViewById(R.id.title_bar_text);
		ageText = (TextView) findViewById(R.id.textViewChildAge);
		heightText = (TextView) findViewById(R.id.textViewHeight);
		weightText = (TextView) findViewById(R.id.textViewWeight);
		headImage = (CircularImage) findViewById(R.id.imageViewHeadImg);
		helpText = (TextView) findViewById(R.id.textViewHelp);
		growthCountText = (TextView) findViewById(R.id.textViewGrowthCount);
		growthContent = (LinearLayout) findViewById(R.id.layoutGrowthContent);
		tipsText = (TextView) findViewById(R.id.textViewTips);
		tipsBigText = (TextView) findViewById(R.id.textViewTipsBig);
		helpBackground = findViewById(R.id.viewChildLifeHelpBg);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helpBackground.getLayoutParams();
		// Scales a 90-unit height from a 1080-wide reference: a 720-pixel-wide screen gives 720 *
		// 90 / 1080 = 60 pixels. Multiplying before dividing keeps integer precision.
		layoutParams.height = StringUtils.getScreenWidth(this) * 90 / 1080;
		helpBackground.setLayoutParams(layoutParams);

		bannerContainer = (LinearLayout) findViewById(R.id.layoutViewPager);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
		// Keeps the banner at a fixed width-to-height ratio: a 1080-pixel-wide screen gives 1080 /
		// 3.88 = 278.35, truncated to 278.
		params.height = (int) (getScreenWidth() / 3.88);
		bannerContainer.setLayoutParams(params);
		// The pager is created in code and added to the resized container rather than taken from
		// the layout.
		bannerPager = new MyViewPager(this);
		bannerContainer.addView(bannerPager);
		pointView = (PointView) findViewById(R.id.pointView);
	}

	public void bindListeners() {
		bindBackButton();
		albumLayout.setOnClickListener(this);
		addIconLayout.setOnClickListener(this);
		addChildButton.setOnClickListener(this);
		growthCountLayout.setOnClickListener(this);
		headImage.setOnClickListener(this);
		swipeRefresh.setOnRefreshListener(this);
		heightText.setOnClickListener(this);
		weightText.setOnClickListener(this);
		helpText.setOnClickListener(this);

		// Page changes update the dot indicator and the scroll flags. The ad-page and touch
		// listeners both receive this activity.
		bannerPager.setOnPageChangeListener(new PageChangeListener());
		bannerPager.setOnAdPageListener(new BannerPageChangeListener(this));
		bannerPager.setOnTouchListener(new BannerTouchListener(this));
	}

	protected void initData() {
		inflater = LayoutInflater.from(this);
		// Every section starts hidden, and only the ones for the current state are shown.
		// onActivityResult repeats the same sequence after a child is created.
		swipeRefresh.setVisibility(View.GONE);
		albumLayout.setVisibility(View.GONE);
		addIconLayout.setVisibility(View.GONE);
		addChildLayout.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);
		if (childId == null || "".equals(childId)) {
			// 提醒创建宝宝
			addChildLayout.setVisibility(View.VISIBLE);
		} else {
			// 加载数据
			albumLayout.setVisibility(View.VISIBLE);
			addIconLayout.setVisibility(View.VISIBLE);
			swipeRefresh.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.VISIBLE);
			loadChildHome(childId);
			loadLifeTraces(childId);
			// The three requests are sent together and answered independently in onResponse; their
			// arrival order is not fixed.
			loadBanners();
		}
		// Both image loaders share the cache directory but use different placeholders: a generic
		// image for content and the default user icon for head images. Each uses a single loading
		// thread.
		defaultBitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		defaultBitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_default);
		defaultBitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_default);
		defaultBitmapUtils.configThreadPoolSize(1);

		headBitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		headBitmapUtils.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		headBitmapUtils.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);
		headBitmapUtils.configThreadPoolSize(1);
		// Started here even when there is no child.
		new Thread(this.bannerTicker).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Checked on its own, not as part of the else-if chain below.
		if (requestCode == REQUEST_CODE_MAIN_NOTIFY) {
			MainActivity.sendNotifyChange(this);
		}
		if (requestCode == REQUEST_CODE_BABY_CREATE) {
			// 创建宝宝
			if (resultCode == RESULT_OK) {
				// Reads the new id from the result. The visibility and loading steps repeat
				// initData's branch, but the image loaders and the ticker thread are not
				// recreated.
				childId = data.getStringExtra("childId");
				swipeRefresh.setVisibility(View.GONE);
				albumLayout.setVisibility(View.GONE);
				addIconLayout.setVisibility(View.GONE);
				addChildLayout.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				if (childId == null || "".equals(childId)) {
					// 提醒创建宝宝
					addChildLayout.setVisibility(View.VISIBLE);
				} else {
					// 加载数据
					albumLayout.setVisibility(View.VISIBLE);
					addIconLayout.setVisibility(View.VISIBLE);
					swipeRefresh.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.VISIBLE);
					loadChildHome(childId);
					loadLifeTraces(childId);
					loadBanners();
				}
			}
		} else if (requestCode == REQUEST_CODE_ARCHIVE || requestCode == REQUEST_CODE_PUBLISH) {
			// The album, trace list, publish and prompt screens come back here. On success both
			// the summary and the traces are reloaded, while the banners are left as they are.
			if (resultCode == RESULT_OK) {
				loadChildHome(childId);
				loadLifeTraces(childId);
			}
		} else if (requestCode == REQUEST_CODE_HEIGHT || requestCode == REQUEST_CODE_WEIGHT || requestCode == REQUEST_CODE_REFRESH) {
			// Height, weight and refresh screens may change the summary, so only it is reloaded.
			if (resultCode == RESULT_OK) {
				loadChildHome(childId);
			} else if (resultCode == RESULT_CODE_FINISH) {
				// Propagates the close code to this activity's caller before finishing.
				this.setResult(RESULT_CODE_FINISH);
				finish();
			}
		}
	}

	@Override
	public boolean onResponse(BaseResp response) {
		// Routing is by the request's key string, which must match the one given to BaseReq. A
		// response with an unknown key is ignored and leaves the waiting indicator alone.
		if ("childLifeHome".equals(response.getKey())) {
			hideWaiting();
			if (response.isOk()) {
				ChildLifeHomeResp resp = (ChildLifeHomeResp) response;
				// The response is handed over as a message rather than applied here; the views are
				// updated in dispatchMessage.
				sendMessage(WHAT_CHILD_LIFE_HOME, resp);
			} else {
				sendMessage(WHAT_QUERY_FAILED);
			}
		} else if ("getLifeBannerList".equals(response.getKey())) {
			hideWaiting();
			if (response.isOk()) {
				GetLifeBannerListResp resp = (GetLifeBannerListResp) response;
				sendMessage(WHAT_LIFE_BANNER_LIST, resp);
			} else {
				sendMessage(WHAT_QUERY_FAILED);
			}
		} else if ("queryLifeTrace".equals(response.getKey())) {
			hideWaiting();
			if (response.isOk()) {
				QueryLifeTraceResp resp = (QueryLifeTraceResp) response;
				sendMessage(WHAT_QUERY_LIFE_TRACE, resp);
			} else {
				sendMessage(WHAT_QUERY_FAILED);
			}
		} else if ("deleteLifeTrace".equals(response.getKey())) {
			hideWaiting();
			if (response.isOk()) {
				// A successful delete has no payload to show, so the list is fetched again.
				loadLifeTraces(childId);
			} else {
				sendMessage(WHAT_QUERY_FAILED);
			}
		}
		// Returns false for every key.
		return false;
	}

	@Override
	public void dispatchMessage(int what, Object... values) {
		if (WHAT_CHILD_LIFE_HOME == what) {
			// Whichever of the three responses arrives first stops the pull-to-refresh spinner.
			swipeRefresh.setRefreshing(false);
			ChildLifeHomeResp resp = (ChildLifeHomeResp) values[0];
			showChildInfo(resp);
		} else if (WHAT_LIFE_BANNER_LIST == what) {
			swipeRefresh.setRefreshing(false);
			GetLifeBannerListResp resp = (GetLifeBannerListResp) values[0];
			showBanners(resp);
		} else if (WHAT_HOME_BANNER_PLAY == what) {
			// 轮播
			if (bannerPager != null && adViews != null && adViews.size() > 1) {
				int position = bannerPager.getCurrentItem();
				bannerPager.setCurrentItem(position + 1, true);
			}
		} else if (WHAT_QUERY_LIFE_TRACE == what) {
			swipeRefresh.setRefreshing(false);
			QueryLifeTraceResp resp = (QueryLifeTraceResp) values[0];
			if (resp != null) {
				// The list is kept so that later voice state changes can redraw it without another
				// request.
				traces = resp.getTraceList();
				showOperateDialog(resp.getTraceList());
			}
		} else if (WHAT_QUERY_FAILED == what) {
			swipeRefresh.setRefreshing(false);
			sendNoticeMessage("数据查询失败");
		} else if (WHAT_START_VOICE_MEDIA == what) {
			// Start marks matching traces with state 1; both stop codes mark them with 2.
			String voiceUrl = (String) values[0];
			updateVoiceState(voiceUrl, 1);
		} else if (WHAT_STOP_MEDIA == what) {
			String voiceUrl = (String) values[0];
			updateVoiceState(voiceUrl, 2);
		} else if (WHAT_STOP_VOICE_MEDIA == what) {
			String voiceUrl = (String) values[0];
			updateVoiceState(voiceUrl, 2);
		} else if (ShareAdapter.ACTION_SHARE_RANGE_EDIT == what) {
			// 播放语音
			LifeTrace trace = (LifeTrace) values[0];
			String voiceUrl = trace.getVoiceUrl();
			playAudio(voiceUrl);
		} else if (ShareAdapter.ACTION_VIDEO_CLICK == what) {
			// 播放视频
			LifeTrace trace = (LifeTrace) values[0];
			String videoUrl = trace.getVideoUrl();
			playVideo(videoUrl);
		} else if (WHAT_REFRESH == what) {
			loadLifeTraces(childId);
		}
	}

	/**
	 * Every trace whose voice URL equals the given one is updated, so duplicates change together,
	 * and then the whole list is rebuilt. Nothing happens if either traces or the URL is null.
	 */
	public void updateVoiceState(String voiceUrl, int state) {
		if (traces != null && voiceUrl != null) {
			for (LifeTrace trace : traces) {
				if (voiceUrl.equals(trace.getVoiceUrl())) {
					trace.setVoiceState(state);
				}
			}
			showOperateDialog(traces);
		}
	}

	private PagerAdapter	bannerAdapter;

	private void showBanners(GetLifeBannerListResp resp) {
		// A missing or empty list hides the banner container and leaves the previous pager adapter
		// in place.
		this.adInfos = resp.getAdList();
		if (adInfos == null || adInfos.size() == 0) {
			bannerContainer.setVisibility(View.GONE);
			return;
		}
		// A fresh adapter is built for every non-empty response, so the pager starts over on the
		// new views.
		boolean need = buildAdViews();
		if (need) {
			createBannerAdapter();
			bannerPager.setAdapter(bannerAdapter);
		}
		scrollView.scrollBy(0, 1);
	}

	private boolean buildAdViews() {
		if (adInfos == null || adInfos.size() == 0) {
			return false;
		} else {
			adViews = new ArrayList<View>();
			int size = adInfos.size();
			// Two or three ads are doubled to four or six pages, so each ad appears twice. A
			// single ad, or four or more, keep their count.
			if (size==2||size==3) {
				size =size*2;
			}
			adViews = new ArrayList<View>();
			adImages = new ArrayList<ImageView>();
			for (int i = 0; i < size; i++) {

				// Views wrap around the real list: with three ads, views 0 to 5 use ads 0, 1, 2,
				// 0, 1, 2.
				AdvInfo advInfo = adInfos.get(i % adInfos.size());
				View v = inflater.inflate(R.layout.yzmm_item_advinfo, null);
				adViews.add(v);
				ImageView advImageView = (ImageView) v.findViewById(R.id.imageAdvInfo);
				// The picture URL is stored as the ImageView tag; this method loads no image
				// itself.
				advImageView.setTag(advInfo.getAdPic());
				adImages.add(advImageView);
			}
			// The indicator counts real ads rather than the doubled views; onPageSelected maps
			// positions back with a modulo.
			pointView.setPageCount(adInfos.size());
			return true;
		}
	}

	private void createBannerAdapter() {
		bannerAdapter = new BannerPagerAdapter(this);
	}

	private void showChildInfo(ChildLifeHomeResp resp) {
		if (resp != null) {
			titleText.setText(resp.getChildName());
			// The age text is the year count plus 岁, followed by the day count and 天 unless the
			// day count is exactly "0".
			ageText.setText(resp.getAge() + "岁" + ("0".equals(resp.getDayNum()) ? "" : resp.getDayNum() + "天"));
			String heightString = resp.getHeight();
			if (heightString != null && !"".equals(heightString)) {
				// Drops the last three characters of the height string and, below, the last
				// character of the weight string. Each string must be at least that long or
				// substring throws; null or empty values leave the old text.
				heightText.setText(heightString.substring(0, heightString.length() - 3));
			}
			String weightString = resp.getWeight();
			if (weightString != null && !"".equals(weightString)) {
				weightText.setText(weightString.substring(0, weightString.length() - 1));
			}
			String promptText = resp.getPromptText();
			// A blank prompt hides the help text. A non-blank one only sets the text and does not
			// change its visibility.
			if (promptText == null || "".equals(promptText.trim())) {
				helpText.setVisibility(View.GONE);
			} else {
				helpText.setText(resp.getPromptText());
			}
			growthCountText.setText(resp.getLifeRecordNum());
			// Without a head image URL the default user drawable is shown; otherwise the thumbnail
			// URL is loaded with the head-image loader.
			if (StringUtils.isEmpty(resp.getHeadImg())) {
				headImage.setImageResource(R.drawable.yzmm_login_icon_default_user);
			} else {
				headBitmapUtils.display(headImage, YzmmAppUtils.toThumbnailUrl(resp.getHeadImg()));
			}
		}
	}

	private class PageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			// These are ViewPager scroll states: 1 is dragging and 0 is idle. Both flags are only
			// ever set to true in this class.
			if (state == 1) {
				scrolledByUser = true;
			} else if (state == 0) {
				pageSettled = true;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (adInfos == null || adInfos.size() == 0) {
				return;
			}
			// Maps a pager position onto a real ad: with two ads shown as four pages, position 3
			// lights dot 3 % 2 = 1.
			pointView.setCurrentIndex(position % adInfos.size());
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields wired in bindListeners.
		if (v == addChildButton) {
			// 创建宝宝
			startActivityForResult(new Intent(this, AddBabyActivity.class), REQUEST_CODE_BABY_CREATE);
		} else if (v == albumLayout) {
			Intent intent = new Intent(this, ChildLifeMainActivity.class);
			intent.putExtra("childId", childId);
			// The album, trace list and prompt screens all share REQUEST_CODE_ARCHIVE, so any of
			// them returning RESULT_OK reloads the summary and the traces.
			startActivityForResult(intent, REQUEST_CODE_ARCHIVE);
		} else if (v == addIconLayout) {
			Intent intent = new Intent(ChildLifeHomePageMainActivity.this, AddActivity.class);
			intent.putExtra("childId", childId);
			intent.putExtra("type", "2");
			startActivityForResult(intent, REQUEST_CODE_PUBLISH);
		} else if (v == growthCountLayout) {
			Intent intent = new Intent(this, LifeTraceListActivity.class);
			intent.putExtra("childId", childId);
			startActivityForResult(intent, REQUEST_CODE_ARCHIVE);
		} else if (v == headImage) {
			openBabyDetail();
		} else if (v == heightText) {
			Intent intent = new Intent(this, ChildLifeHeightChartActivity.class);
			intent.putExtra("childId", childId);
			// Passes the currently displayed, already trimmed height; the weight branch does the
			// same.
			intent.putExtra("childHeight", heightText.getText());
			startActivityForResult(intent, REQUEST_CODE_HEIGHT);
		} else if (v == weightText) {
			Intent intent = new Intent(this, ChildLifeWeightChartActivity.class);
			intent.putExtra("childId", childId);
			intent.putExtra("childWeight", weightText.getText());
			startActivityForResult(intent, REQUEST_CODE_WEIGHT);
		} else if (v == helpText) {
			Intent intent = new Intent(this, BabyPromptActivity.class);
			startActivityForResult(intent, REQUEST_CODE_ARCHIVE);
		}
	}

	@Override
	public void onRefresh() {
		// With no child nothing is requested; initData and onActivityResult keep the swipe layout
		// hidden in that state.
		if (childId == null || "".equals(childId)) {
		} else {
			loadChildHome(childId);
			loadLifeTraces(childId);
			loadBanners();
		}
	}

	/**
	 * Despite its name, this rebuilds the inline trace list: all rows are removed and one row is
	 * inflated per trace, in list order. A null or empty list hides the list and shows both tip
	 * texts instead.
	 */
	private void showOperateDialog(List<LifeTrace> traces) {
		if (traces != null && traces.size() > 0) {
			tipsText.setVisibility(View.GONE);
			tipsBigText.setVisibility(View.GONE);
			growthContent.setVisibility(View.VISIBLE);
			growthContent.removeAllViews();
			for (int i = 0; i < traces.size(); i++) {
				LifeTrace trace = traces.get(i);
				View view = inflater.inflate(R.layout.yzmm_item_childlife_by_time, null);
				view.setTag(createTraceHolder(view, trace, i));
				// All rows share one long-click listener.
				view.setOnLongClickListener(traceLongClickListener);
				growthContent.addView(view);
			}
		} else {
			growthContent.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			tipsBigText.setVisibility(View.VISIBLE);
		}
	}

	private LifeTraceItemHolder createTraceHolder(View view, LifeTrace trace, int position) {
		// Gathers the row's subviews into a holder tied to the trace and this activity, then binds
		// it with the row position and both image loaders.
		LifeTraceItemHolder holder = new LifeTraceItemHolder(trace, this);
		holder.setTopIcon(view.findViewById(R.id.viewTimeTopIcon));
		holder.setBottomIcon(view.findViewById(R.id.viewTimeBottomIcon));
		holder.setIconView(view.findViewById(R.id.viewTimeIcon));
		holder.setHeadImage((CircularImage) view.findViewById(R.id.imageViewHeadImg));
		holder.setDayView((TextView) view.findViewById(R.id.textViewDay));
		holder.setMonthView((TextView) view.findViewById(R.id.textViewMonth));
		holder.setUserNameView((TextView) view.findViewById(R.id.textViewUserName));
		holder.setPostTimeView((TextView) view.findViewById(R.id.textViewPostTime));
		holder.setTagView((TextView) view.findViewById(R.id.textViewTag));
		holder.setTagIconView((ImageView) view.findViewById(R.id.imageViewTagIcon));
		holder.setMessageView((TextView) view.findViewById(R.id.textViewMessage));
		holder.setImageLayout((LinearLayout) view.findViewById(R.id.layoutImage));
		// The row's tag is set here and set again by the caller to the same holder.
		view.setTag(holder);
		holder.bind(position, headBitmapUtils, defaultBitmapUtils);
		return holder;
	}

	/**
	 * Initialized when the activity is constructed, so it exists before any row is built.
	 */
	private OnLongClickListener	traceLongClickListener	= new TraceLongClickListener(this);

	private void openBabyDetail() {
		Intent intent = new Intent(this, BabyDetailActivity.class);
		// The detail screen gets the current child id.
		intent.putExtra("childId", childId);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// This class only writes the flag, and it is set before the base teardown. Nothing in this
		// method stops the ticker thread started in initData.
		destroyed = true;
		super.onDestroy();
	}

}
