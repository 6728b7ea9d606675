/*
 * The home screen for expecting mothers, showing an ad banner, the user's circles, a recommended
 * special and today's topic, new-post badges and a recommended topic list. onCreate first binds
 * views in bindViews, then wires listeners in setupListeners, then sends four requests. onResponse
 * turns the circle, page-info and topic replies into messages, the banner reply goes through
 * CircleAdInfoCallback, and dispatchMessage updates the UI from those messages. State shared
 * across these steps includes the ad list behind the looping pager, the circle list and the
 * expanded flag of the circle grid. Pull-to-refresh sends the same four requests again.
 */
package net.valtafen.yzmm.activity.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.baby.BabyPromptActivity;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.knowledge.KnowledgeActivity;
import net.valtafen.yzmm.activity.story.GuestStoryGroupListActivity;
import net.valtafen.yzmm.activity.topic.QuanListActivity;
import net.valtafen.yzmm.activity.topic.TopicDetailActivity;
import net.valtafen.yzmm.activity.topic.TopicListActivity;
import net.valtafen.yzmm.activity.listener.MainActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.QueryAdInfoReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.GetYuerPageInfoResp;
import net.valtafen.yzmm.bean.resp.QueryAdinfoResp;
import net.valtafen.yzmm.bean.resp.QueryMyQuanResp;
import net.valtafen.yzmm.bean.resp.QueryNotifyResp;
import net.valtafen.yzmm.bean.resp.QueryRecommendTopicListResp;
import net.valtafen.yzmm.bean.vo.AdvInfo;
import net.valtafen.yzmm.bean.vo.Quan;
import net.valtafen.yzmm.bean.vo.SpecialInfo;
import net.valtafen.yzmm.bean.vo.TopicInfo;
import net.valtafen.yzmm.bean.vo.TopicReply;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyViewPager;
import net.valtafen.yzmm.view.PointView;

/**
 * 孕妈妈首页
 * 
 */
public class CircleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,MyViewPager.OnAdPageListener {
	SwipeRefreshLayout swipeRefresh;
	ScrollView scrollView;
	BitmapUtils bitmapUtils;
	/**
	 * Set to true each time loadBannerList sends its request.
	 */
	boolean bannerRequested;

	/**
	 * 最新科学育儿
	 */
	private View scienceView;
	/**
	 * 最新故事
	 */
	private View storyView;
	/**
	 * 最新宝宝知识
	 */
	private View knowledgeView;
	/**
	 * 最新话题
	 */
	private View topicView;
	/**
	 * 今日话题
	 */
	private View todayTopicLayout;
	/**
	 * 宝宝提示
	 */
	private View babyPromptLayout;

	/**
	 * 全部圈子
	 */
	private View allQuanView;
	/**
	 * 我的圈子列表
	 */
	private LinearLayout myQuanLayout;
	/**
	 * 我的圈子列表的内部layout
	 */
	LinearLayout myQuanListLayout;
	/**
	 * 展开所有
	 */
	private ImageView openQuanIcon;
	/**
	 * 展开所有
	 */
	private TextView openQuanText;
	/**
	 * 展开所有点击view
	 */
	private View openQuanView;
	/**
	 * 今日话题图片
	 */
	private ImageView todayTopicImage;

	/**
	 * 推荐专辑
	 */
	private View recoSpecialLayout;

	/**
	 * 推荐专辑图片
	 */
	private ImageView recoSpecialImage;

	/**
	 * 新帖子
	 */
	private LinearLayout newArticalLayout;
	/**
	 * 更多帖子
	 */
	private View moreArticleView;
	/**
	 * 新帖子内容
	 */
	private LinearLayout newArticalContentLayout;

	/**
	 * 宝宝提示文本
	 */
	private TextView babyPromptText;
	/**
	 * 宝宝的名字
	 */
	private TextView babyNameText;

	/**
	 * 宝宝的孕天
	 */
	private TextView babyDaysText;

	/**
	 * 宝宝的月龄
	 */
	private TextView babyYearsText;

	private LayoutInflater layoutInflater;
	/**
	 * viewpager
	 */
	private MyViewPager viewPager;

	private PointView pointView;

	/**
	 * The ImageViews and their item views, one per banner page. The page count can exceed the
	 * number of ads; see createAdvViews.
	 */
	ArrayList<ImageView> advImageViews;
	ArrayList<View> advViews;
	/**
	 * viewpager广告信息
	 */
	private ArrayList<AdvInfo> advInfos;
	private PagerAdapter pagerAdapter;
	private LinearLayout viewPagerContainer;

	/**
	 * 新帖子的故事数量
	 */
	private TextView newStoryNumText;

	/**
	 * 新帖子的视频数量
	 */
	private TextView newVideoNumText;

	/**
	 * 新帖子的文章数量
	 */
	private TextView newArticleNumText;

	/**
	 * 新帖子的话题数量
	 */
	private TextView newTopicNumText;

	ArrayList<Quan> quans;
	ArrayList<QuanViewHolder> quanViews;
	ArrayList<TopicViewHolder> topicViews;

	/**
	 * Set by PageChangeListener on drag start and on idle. They are kept as fields so other
	 * members of this class can read them.
	 */
	boolean userDragging = false;
	boolean pageSettled = false;
	/**
	 * Set in onDestroy before the receiver is unregistered, so code still running afterwards can
	 * check it.
	 */
	boolean destroyed = false;

	/**
	 * Started on its own thread in onCreate, after the four requests have been sent.
	 */
	protected Runnable startupTask = new CircleRefreshTask(this);

	/**
	 * Whether the circle grid shows every row. showOperateDialog keeps this value across reloads,
	 * so a grid the user expanded stays expanded after a refresh.
	 */
	boolean quanExpanded = false;
	/**
	 * Each id takes the next value of the inherited counter, in declaration order, so all eight
	 * message ids and request codes differ from each other.
	 */
	private static final int msgPageInfoLoaded = defaultValue++;
	private static final int msgPageInfoFailed = defaultValue++;
	private static final int msgMyQuanLoaded = defaultValue++;
	private static final int msgMyQuanFailed = defaultValue++;
	private static final int msgRecommendTopicsLoaded = defaultValue++;
	private static final int msgRecommendTopicsFailed = defaultValue++;
	private static final int requestCodeNotifyChange = defaultValue++;
	private static final int requestCodeBabyPrompt = defaultValue++;
	BroadcastReceiver quanChangedReceiver = new QuanChangedReceiver(this);
	View.OnClickListener itemClickListener = new CircleItemClickListener(this);

	/*
	 * 加载广告信息
	 */
	private void loadBannerList() {
		// Only the school id is sent. The reply goes to CircleAdInfoCallback, not to onResponse.
		QueryAdInfoReqData reqDa = new QueryAdInfoReqData();
		reqDa.setSchoolId(YzmmAppUtils.schoolId);
		CircleAdInfoCallback listener = new CircleAdInfoCallback(this);// 显示广告页面
		BaseReq req = new BaseReq("getYuerBannerList",reqDa);
		RequestManager.getInstance().sendRequest(this,req, listener);
		this.bannerRequested = true;
	}

	/**
	 * The reply reaches onResponse under the key "queryMyQuan" and becomes msgMyQuanLoaded or
	 * msgMyQuanFailed.
	 */
	final void loadMyQuan() {
		BaseReq reqData = new BaseReq("queryMyQuan",
				new BaseReqData());
		RequestManager.getInstance().sendRequest(this, reqData,
				this);
	}

	/**
	 * 显示孕妈妈首页上，推荐专辑，今日话题信息
	 */
	final void loadPageInfo() {
		// The reply is handled by onResponse under "getYuerPageInfo". onCreate, onRefresh and a
		// RESULT_OK from the baby prompt screen all send it.
		BaseReq reqData = new BaseReq("getYuerPageInfo",
				new BaseReqData());
		RequestManager.getInstance().sendRequest(this, reqData,
				this);
	}

	/**
	 * Builds one inflated page per banner slot and returns false, leaving the adapter untouched,
	 * when there are no ads.
	 */
	public boolean createAdvViews() {

		if (advInfos == null || advInfos.size() == 0) {
			return false;
		}

		advViews = new ArrayList<View>();

		int count = advInfos.size();

		// Two or three ads are doubled, so the pager gets more pages than ads. With 3 ads there
		// are 6 pages showing ads 0,1,2,0,1,2. One ad stays at 1 page, and four or more map one to
		// one.
		if (count == 2 || count == 3) {
			count = count * 2;
		}
		advViews = new ArrayList<View>();
		advImageViews = new ArrayList<ImageView>();
		for (int i = 0; i < count; i++) {
			AdvInfo adv = advInfos.get(i % (advInfos.size()));
			View advView = layoutInflater.inflate(R.layout.yzmm_item_advinfo,
					null);
			advViews.add(advView);
			ImageView imageAdvInfo = (ImageView) advView
					.findViewById(R.id.imageAdvInfo);
			// Only the image URL is stored as the tag here. Nothing in this method loads the
			// image.
			imageAdvInfo.setTag(adv.getAdPic());
			advImageViews.add(imageAdvInfo);
		}

		// The dot indicator counts real ads, not pages. For the 3-ad case it shows 3 dots over 6
		// pages.
		pointView.setPageCount(advInfos.size());
		return true;
	}

	/**
	 * 创建广告页的adapter
	 */
	private void createBannerAdapter() {
		pagerAdapter = new CircleBannerAdapter(this);
	}

	@Override
	public void dispatchMessage(int password, Object... args) {
		// MSG_LOAD_OK carries the banner list. The adapter is rebuilt only when createAdvViews
		// found at least one ad.
		if (password == MSG_LOAD_OK) {
			QueryAdinfoResp quresp = (QueryAdinfoResp) args[0];
			advInfos = quresp.getAdList();
			if (createAdvViews()) {
				createBannerAdapter();
				viewPager.setAdapter(pagerAdapter);
			}
			// Nudges the scroll view by one pixel after new content is shown. The page-info branch
			// does the same.
			scrollView.scrollBy(0, 1);
		} else if (password == msgPageInfoLoaded) {
			GetYuerPageInfoResp resp = (GetYuerPageInfoResp) args[0];
			showPageInfo(resp);
			// Page info is the only reply that hides the loading overlay and stops the refresh
			// spinner, whether it succeeds or fails.
			hideLoading();
			swipeRefresh.setRefreshing(false);
			scrollView.scrollBy(0, 1);
		} else if (password == msgPageInfoFailed) {
			showLoadError(null,new CircleRefreshClickListener(this));
			swipeRefresh.setRefreshing(false);
		} else if (password == MSG_AUTO_SCROLL) {
			// Auto-scroll does nothing with no pager, no pages or a single page.
			if (this.viewPager == null || advViews == null || advViews.size() <= 1) {
				return;
			}

			// The position only ever increases. onPageSelected and onBannerSelected use a modulo
			// to map it back to an ad.
			int nextIndex = this.viewPager.getCurrentItem() + 1;
			this.viewPager.setCurrentItem(nextIndex,true);
		} else if (password == msgMyQuanLoaded) {
			QueryMyQuanResp resp = (QueryMyQuanResp) args[0];
			quans = resp.getQuanList();
			showOperateDialog(quans);
		} else if (password == msgMyQuanFailed) {
			// On failure the list is cleared, so the grid falls back to the "not joined" prompt.
			quans = null;
			showOperateDialog(null);
		} else if (password == msgRecommendTopicsLoaded) {
			showRecommendTopics(args[0]);
		} else if (password == msgRecommendTopicsFailed) {
		}
	}

	/**
	 * Keeps the drag and idle flags and the dot indicator in step with the pager.
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				userDragging = true;
			} else if (state == ViewPager.SCROLL_STATE_IDLE) {
				pageSettled = true;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			if (advInfos == null || advInfos.size() == 0) {
				return;
			}
			// Maps a pager position to an ad index. For example, with 3 ads position 7 gives dot
			// 1.
			int index = pos % advInfos.size();
			pointView.setCurrentIndex(index);
		}
	}

	@Override
	public void onBannerSelected(int pos) {
		// Rejects negative positions and an empty list before the modulo lookup, which would
		// otherwise divide by zero or index out of range.
		if(advInfos == null|| pos<0 ||advInfos.size()==0) {
			return;
		}
		AdvInfo advinfo  = advInfos.get(pos%advInfos.size());
		openAdv(advinfo);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because createAdvViews and the list builders inflate with it.
		layoutInflater = LayoutInflater.from(this);
		setContentView(R.layout.yzmm_activity_circle);
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		// bindViews must run before setupListeners, since setupListeners attaches listeners to the
		// fields bindViews fills.
		bindViews();
		setupListeners();
		this.loadBannerList();
		this.loadPageInfo();
		this.loadMyQuan();
		this.loadRecommendTopics();
		(new Thread(this.startupTask)).start();
		showLoading("", null);
		IntentFilter filter = new IntentFilter();
		filter.addAction("net.valtafen.yzmm.ACTION_QUAN_CHANGED");
		// This registration is paired with the unregister in onDestroy.
		registerReceiver(quanChangedReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		this.destroyed = true;
		this.unregisterReceiver(quanChangedReceiver);
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		// The clicked view is matched by identity against the bound fields. Targets started with
		// requestCodeNotifyChange make onActivityResult broadcast a notify change when they
		// return.
		if (v == scienceView) {
			Intent intent = new Intent(this, GuestStoryGroupListActivity.class);
			// The science entry opens the same list as stories but with storyType 1. The story
			// entry sends no type.
			intent.putExtra("storyType", 1);
			startActivityForResult(intent, requestCodeNotifyChange);
		} else if (v == storyView) {
			Intent intent = new Intent(this, GuestStoryGroupListActivity.class);
			startActivityForResult(intent, requestCodeNotifyChange);
		} else if (v == moreArticleView) {
			startActivityForResult(new Intent(this,KnowledgeActivity.class),
					requestCodeNotifyChange);
		} else if (v == knowledgeView) {
			Intent intent = new Intent(this, KnowledgeActivity.class);
			startActivityForResult(intent, requestCodeNotifyChange);
		} else if (v == topicView) {
			startActivityForResult(
					new Intent(this, TopicListActivity.class), requestCodeNotifyChange);
		}else if (v == recoSpecialLayout) {
			// The tag is set by showPageInfo, so a click before page info has loaded does nothing.
			Object tag = recoSpecialLayout.getTag();
			if (tag != null) {
				SpecialInfo specialInfo = (SpecialInfo) tag;
				openSpecial(specialInfo.getSpecialId());
			}
		} else if (v == todayTopicLayout) {
			Object tag = todayTopicLayout.getTag();
			if (tag != null) {
				TopicInfo topicInfo = (TopicInfo) tag;
				long id = topicInfo.getTopicId();
				startActivity(new Intent(this, TopicDetailActivity.class)
						.putExtra("id", id));
			}
		} else if (v == babyPromptLayout) {
			Intent intent = new Intent(this, BabyPromptActivity.class);
			startActivityForResult(intent, requestCodeBabyPrompt);
		} else if (v == allQuanView) {
			// 全部圈子
			Intent intent = new Intent(this, QuanListActivity.class);
			startActivity(intent);
		} else if (v == openQuanView) {
			toggleQuanList();
		}
	}
	/**
	 * A negative bottom padding equal to computeQuanListHeight pulls up everything past the first
	 * two rows. This has no animation, unlike toggleQuanList.
	 */
	public void collapseQuanList() {
		quanExpanded = false;
		myQuanListLayout.setPadding(0, 0, 0, -computeQuanListHeight());
		openQuanIcon.setImageResource(R.drawable.yzmm_icon_open_quan);
		openQuanText.setText("展开全部");
	}

	public void toggleQuanList() {
		// A height of 0 means four circles or fewer, which fit in two rows, so there is nothing to
		// toggle.
		int height = computeQuanListHeight();
		if (height == 0) return;

		// The flag is flipped before the animation is created and started.
		quanExpanded = !quanExpanded;
		animateQuanList();
		if (quanExpanded) {

			openQuanIcon
					.setImageResource(R.drawable.yzmm_icon_open_quan_closed);
			openQuanText.setText("收起全部");
		} else {
			openQuanIcon.setImageResource(R.drawable.yzmm_icon_open_quan);
			openQuanText.setText("展开全部");
		}
	}
	/**
	 * 动画展开或收起全部圈子
	 */
	public void animateQuanList() {
		Animation animation = new CircleBottomAnimation(this);
		animation.setDuration(500);
		myQuanListLayout.startAnimation(animation);
	}

	/**
	 * 动画展开或收起全部圈子高度
	 */
	public int computeQuanListHeight() {
		int height = 0;
		if (quans != null && quans.size() > 4) {
			// 此圈子页面的一行两item的高度
			int rowHeight = StringUtils.dip2px(
					this, 44);
			// 计算出除去第整数行外，一列显示的圈子个数，加上一为第整数行一列的那个圈子个数 ，乘以2每行显示2列，
			// 再乘以单行的高度，得出剩下的高度
			int rowNum = (quans.size() - 3) / 2;
			height = rowNum * rowHeight;
		}
		return height;
	}

	/**
	 * 显示我的圈子列表
	 * 
	 * @param quans 圈子列表
	 */
	public void showOperateDialog(final List<Quan> quans) {
		// The old children are removed first so that repeated loads do not stack rows.
		myQuanLayout.setVisibility(View.VISIBLE);
		myQuanListLayout.removeAllViews();
		// An empty or failed list shows a tappable prompt instead of the grid. The early return
		// leaves the expand control's visibility as it was.
		if (quans == null || quans.size() == 0) {// 没有加入任何圈子
			TextView noJoinQuanPromptText = new TextView(this);
			noJoinQuanPromptText.setTextColor(Color.parseColor("#999999"));
			noJoinQuanPromptText.setGravity(Gravity.CENTER);
			noJoinQuanPromptText.setText("您还没有加入圈子，马上去逛逛>");
			noJoinQuanPromptText.setTextSize(10);
			myQuanListLayout.addView(noJoinQuanPromptText,
					new LinearLayout.LayoutParams(-1, StringUtils
							.dip2px(this, 44)));
			// 点击查看更多
			noJoinQuanPromptText.setOnClickListener(new CircleQuanListClickListener(this));
			return;
		}

		this.quanViews = new ArrayList<QuanViewHolder>();
		int index = 0;
		LinearLayout itemLayout = null;
		while (index < quans.size()) {

			// Each even index starts a new horizontal row, so circles pair up: [0|1], [2|3] and so
			// on.
			if (index % 2 == 0) {
				itemLayout = new LinearLayout(this);
				itemLayout.setOrientation(LinearLayout.HORIZONTAL);
				myQuanListLayout.addView(itemLayout);
			}
			View view = layoutInflater.inflate(R.layout.yzmm_item_quan_circle,
					null);

			LinearLayout.LayoutParams qlp = new LinearLayout.LayoutParams(
					0, LayoutParams.WRAP_CONTENT);
			qlp.weight = 1;
			// Each row is fixed at 44dp. computeQuanListHeight relies on the same height.
			qlp.height = StringUtils.dip2px(this,
					44);
			itemLayout.addView(view, qlp);
			QuanViewHolder quanViewHolder = bindQuanView(view, quans.get(index));
			quanViews.add(quanViewHolder);

			// A 0.5dp divider follows only the left item of each pair.
			if (index % 2 == 0) {
				// 添加分隔线
				View separateLine = new View(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						StringUtils.dip2px(this, 0.5f),
						LayoutParams.MATCH_PARENT);
				separateLine.setBackgroundColor(Color.parseColor("#ededed"));
				itemLayout.addView(separateLine, params);
			}

			index++;
		}
		// An odd count gets an invisible filler in the last row so that the last circle keeps half
		// the width. For 5 circles the last row is [4|empty]. The filler's null holder is not
		// added to quanViews.
		if (index % 2 != 0) {
			LinearLayout.LayoutParams qlp = new LinearLayout.LayoutParams(
					0, LayoutParams.WRAP_CONTENT);
			qlp.weight = 1;
			qlp.height = StringUtils.dip2px(this,
					44);
			View empty = layoutInflater.inflate(R.layout.yzmm_item_quan_circle,
					null);
			bindQuanView(empty, null);
			itemLayout.addView(empty, qlp);
		}

		if (computeQuanListHeight() == 0) {
			openQuanView.setVisibility(View.GONE);
		} else {
			openQuanView.setVisibility(View.VISIBLE);
		}
		if (quanExpanded == false) {
			this.collapseQuanList();
		}
	}

	/**
	 * A null circle only hides the title and icon and returns null. A real circle is stored as the
	 * view's tag for CircleQuanClickListener.
	 */
	private QuanViewHolder bindQuanView(View view, final Quan quan) {
		QuanViewHolder holder = new QuanViewHolder();
		holder.titleView = (TextView) view.findViewById(net.valtafen.yzmm.R.id.textViewTitle);
		holder.iconView = (ImageView) view.findViewById(net.valtafen.yzmm.R.id.imageViewIcon);
		if (quan == null) {
			holder.titleView.setVisibility(View.INVISIBLE);
			holder.iconView.setVisibility(View.INVISIBLE);
			holder = null;
		} else {
			holder.titleView.setText(quan.getQuanName());
			bitmapUtils.display(holder.iconView, quan.getIconUrl());
			view.setTag(quan);
			view.setOnClickListener(new CircleQuanClickListener(this));
		}
		return holder;
	}

	/**
	 * 将推荐的新帖子展示在UI上，没有帖子时隐藏新帖子部分
	 * 
	 * @param object
	 *            新帖子接口响应
	 */
	public void showRecommendTopics(Object object) {
		QueryRecommendTopicListResp response = (QueryRecommendTopicListResp) object;
		// 没有帖子，则隐藏新帖子部分
		if (response == null || response.getTopicList() == null || response.getTopicList().size() <= 0) {
			newArticalLayout.setVisibility(View.GONE);
		} else {// 有帖子，则显示列表
			newArticalLayout.setVisibility(View.VISIBLE);
			showTopicList(response.getTopicList());
		}

	}

	/*
	 * 显示推荐的专辑信息以及今日话题信息
	 * 
	 * @param resp
	 */
	public void showPageInfo(GetYuerPageInfoResp resp) {
		// Only the first element of each list is shown. It is also stored as the tag that onClick
		// reads.
		if (resp == null) {
			return;
		}

		if (resp.getRecoSpecial() != null && resp.getRecoSpecial().size() > 0) {
			recoSpecialLayout.setVisibility(View.VISIBLE);
			recoSpecialLayout.setTag(resp.getRecoSpecial().get(0));
			// These two layouts get their click listener here, not in setupListeners.
			this.bindClickListener(this.recoSpecialLayout);
			this.bitmapUtils.display(recoSpecialImage, ((SpecialInfo) resp
					.getRecoSpecial().get(0)).getSmallFaceUrl());
		} else {
			recoSpecialLayout.setVisibility(View.GONE);
		}
		if (resp.getTodayTopic() != null && resp.getTodayTopic().size() > 0) {
			todayTopicLayout.setVisibility(View.VISIBLE);
			todayTopicLayout.setTag(resp.getTodayTopic().get(0));
			this.bindClickListener(todayTopicLayout);
			this.bitmapUtils.display(todayTopicImage, ((TopicInfo) resp
					.getTodayTopic().get(0)).getTopicSmallUrl());
		} else {
			todayTopicLayout.setVisibility(View.GONE);
		} 
	}


	/**
	 * Holds one topic row's views and its topic. setTopic refreshes the row immediately.
	 */
	class TopicViewHolder {
		View itemView;
		TextView titleView;
		ImageView imageView;
		TextView timeView;

		TopicInfo topic;

		public void setTopic(TopicInfo topic) {
			this.topic = topic;
			refreshView();
		}

		void refreshView() {
			if (topic != null) {
				titleView.setText(topic.getTopicName());
				// timeView is given the circle name, not a time.
				timeView.setText(topic.getQuanName());
				// When the head image URL is empty, no load is made and the ImageView keeps
				// whatever it showed before.
				if (!StringUtils.isEmpty(
						topic.getHeadImg())) {
					bitmapUtils.display(imageView, topic.getHeadImg());
				}
			}
		}
	}

	/**
	 * The topic must not be null, because its account id is read here. The avatar gets a separate
	 * click binding keyed by that id.
	 */
	public TopicViewHolder bindTopicView(View view, TopicInfo topic) {
		TopicViewHolder holder = new TopicViewHolder();
		holder.itemView = view;
		holder.titleView = (TextView) view
				.findViewById(net.valtafen.yzmm.R.id.textViewTitle);
		holder.imageView = (ImageView) view.findViewById(net.valtafen.yzmm.R.id.imageView);
		holder.timeView = (TextView) view.findViewById(net.valtafen.yzmm.R.id.textViewCreateTime);
		holder.setTopic(topic);
		holder.itemView.setOnClickListener(new CircleTopicClickListener(this, topic));
		bindClick(holder.imageView, topic.getAccId() + "", null);
		view.setTag(holder);
		return holder;
	}
	class TopicReplyHolder {
		TopicReply reply;
		TopicInfo topicInfo;
	}
	class QuanViewHolder {
		private TextView titleView;
		private ImageView iconView;
	}
	/**
	 * 显示帖子列表
	 * 
	 * @param topics
	 */
	public void showTopicList(ArrayList<TopicInfo> topics) {
		// The list is rebuilt from scratch. The caller has already checked that topics is not null
		// or empty.
		newArticalContentLayout.removeAllViews();
		topicViews = new ArrayList<TopicViewHolder>();
		for (final TopicInfo topic : topics) {
			View view = layoutInflater.inflate(
					net.valtafen.yzmm.R.layout.yzmm_item_circle_topic,
					null);
			TopicViewHolder holder = this.bindTopicView(view,topic);
			view.setTag(holder);
			topicViews.add(holder);
			newArticalContentLayout.addView(view);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		 // Refreshes the badges each time the screen returns to the front, from the counts
		 // MainActivity holds.
		 updateNotificationBadges();
	}


	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Any screen opened with requestCodeNotifyChange triggers a notify-change broadcast when
		// it returns.
		if(arg0 == requestCodeNotifyChange) {
			MainActivity.sendNotifyChange(this);
		}
		if (arg0 == requestCodeBabyPrompt) {
			// Page info is reloaded only when the baby prompt screen reports RESULT_OK.
			if (arg1 == RESULT_OK) {
				loadPageInfo();
			}

		}
	}

	/**
	 * 获取热门话题列表
	 */
	public void loadRecommendTopics() {

		BaseReq reqData = new BaseReq("queryRecommendTopicList",
				new BaseReqData());
		RequestManager.getInstance().sendRequest(this, reqData,
				this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// These keys match the names given to BaseReq in the load methods. Each reply becomes a
		// success or failure message for dispatchMessage.
		if (resp.getKey().equals("queryMyQuan")) {
			if (resp.isOk()) {
				sendMessage(msgMyQuanLoaded, resp);
			} else {
				sendMessage(msgMyQuanFailed);
			}
		} else if (resp.getKey().equals(
				"getYuerPageInfo")) {
			if (resp.isOk()) {
				GetYuerPageInfoResp qresp = (GetYuerPageInfoResp) resp;
				sendMessage(msgPageInfoLoaded, qresp);
			} else {
				sendMessage(msgPageInfoFailed);
			}
		}  else if (resp.getKey().equals("queryRecommendTopicList")) {
			if (resp.isOk()) {
				sendMessage(msgRecommendTopicsLoaded, resp);
			} else {
				sendMessage(msgRecommendTopicsFailed);
			}
		}
		return false;
	}
	public void updateNotificationBadges() {
		// A null notify reply hides all four badges. INVISIBLE keeps their layout space.
		QueryNotifyResp notifyResp = MainActivity.notifyResp;
		if (notifyResp != null && notifyResp.getNewStoryNum() > 0) {
			newStoryNumText.setVisibility(View.VISIBLE);
		} else {
			newStoryNumText.setVisibility(View.INVISIBLE);
		}

		if (notifyResp != null && notifyResp.getNewVideoNum() > 0) {
			newVideoNumText.setVisibility(View.VISIBLE);

		} else {
			newVideoNumText.setVisibility(View.INVISIBLE);
		}

		if (notifyResp != null && notifyResp.getNewArticleNum() > 0) {
			newArticleNumText.setVisibility(View.VISIBLE);

		} else {
			newArticleNumText.setVisibility(View.INVISIBLE);
		}
		if (notifyResp != null && notifyResp.getNewTopicNum() > 0) {
			newTopicNumText.setVisibility(View.VISIBLE);

		} else {
			newTopicNumText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		// Sends the same four requests as onCreate, but does not restart startupTask or show the
		// loading overlay. The spinner is stopped by the page-info handlers.
		this.loadBannerList();
		loadPageInfo();
		this.loadMyQuan();
		loadRecommendTopics();
		MainActivity.sendNotifyChange(this);
	}

	public void setupListeners() {
		this.bindBackButton();
		this.bindClickListener(openQuanView);
		this.bindClickListener(allQuanView);
		this.bindClickListener(moreArticleView);
		this.bindClickListener(scienceView);
		this.bindClickListener(storyView);
		this.bindClickListener(knowledgeView);
		this.bindClickListener(topicView);
		this.bindClickListener(babyPromptLayout);
		swipeRefresh.setOnRefreshListener(this);
		// The touch listener goes on the pager created in bindViews.
		this.viewPager.setOnTouchListener(new CircleTouchListener(this));
	}

	public void bindViews() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setColorSchemeColors(this.getResources().getColor(R.color.yzmm_color_main_blue));
		viewPagerContainer = (LinearLayout) findViewById(net.valtafen.yzmm.R.id.layoutViewPager);
		// 设置viewPagerLayout的高度占屏幕宽度的0.36
		RelativeLayout.LayoutParams viewPagerLayoutParams = (RelativeLayout.LayoutParams) viewPagerContainer
				.getLayoutParams();
		// The banner height is the screen width divided by 2.78, about 0.36 of the width. A
		// 1080px-wide screen gives 388px.
		viewPagerLayoutParams.height = (int) (this.getScreenWidth() / 2.78);
		viewPagerContainer.setLayoutParams(viewPagerLayoutParams);

		// The pager is created in code and added to the container, not taken from the layout.
		viewPager = new MyViewPager(this);
		viewPagerContainer.addView(viewPager);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnAdPageListener(this);

		pointView = (PointView) findViewById(net.valtafen.yzmm.R.id.pointView);

		scienceView = findViewById(R.id.viewScience);
		storyView = findViewById(R.id.viewStory);

		knowledgeView = findViewById(R.id.viewKnowledge);
		topicView = findViewById(R.id.viewTopic);
		moreArticleView = findViewById(R.id.viewMoreArticle);
		// The "more" entry starts hidden, and nothing shown here makes it visible again.
		moreArticleView.setVisibility(View.GONE);
		newArticalContentLayout = (LinearLayout) findViewById(R.id.layoutNewArticalContent);
		newArticalLayout = (LinearLayout) findViewById(R.id.layoutNewArtical);
		todayTopicLayout = (View) findViewById(R.id.layoutTodayTopic);
		babyPromptLayout = (View) findViewById(R.id.layoutBabyPrompt);
		todayTopicImage = (ImageView) findViewById(R.id.imageViewTodayTopic);

		recoSpecialLayout = findViewById(R.id.layoutRecoSpecial);
		recoSpecialImage = (ImageView) findViewById(R.id.imageViewRecoSpecial);

		 // 设置图片的高度占屏幕宽度的0.25
		 LinearLayout.LayoutParams specialImageParams = (LinearLayout.LayoutParams) recoSpecialImage
		 .getLayoutParams();
		 double recoFactor = 0.25;
		 // For a 1080px-wide screen this is 270px. The same factor sizes the today-topic image
		 // below.
		 specialImageParams.height = (int) (StringUtils
		 .getScreenWidth(this) * recoFactor);
		 recoSpecialImage.setLayoutParams(specialImageParams);
		 
		 // 设置图片的高度占屏幕宽度的0.25
		 LinearLayout.LayoutParams topicImageParams = (LinearLayout.LayoutParams)
		 todayTopicImage.getLayoutParams();
		 topicImageParams.height = (int) (StringUtils
		 .getScreenWidth(this) * recoFactor);
		 todayTopicImage.setLayoutParams(topicImageParams);
		 

		newStoryNumText = (TextView) findViewById(R.id.textViewNewStoryNum);
		newVideoNumText = (TextView) findViewById(R.id.textViewNewVideoNum);
		newArticleNumText = (TextView) findViewById(R.id.textViewNewArticleNum);
		newTopicNumText = (TextView) findViewById(R.id.textViewNewTopicNum);

		babyPromptText = (TextView) findViewById(R.id.textViewBabyPrompt);
		babyNameText = (TextView) findViewById(R.id.textViewTextBabyName);
		babyDaysText = (TextView) findViewById(R.id.textViewTextDays);
		babyYearsText = (TextView) findViewById(R.id.textViewTextYears);

		// 全部圈子
		allQuanView = findViewById(R.id.viewAllQuan);
		// 可展开列表的grid
		myQuanListLayout = (LinearLayout) findViewById(R.id.layoutMyQuanList);
		// 我的圈子layout
		myQuanLayout = (LinearLayout) findViewById(R.id.layoutMyQuan);
		// 展开所有点击view
		openQuanView = findViewById(R.id.viewOpenQuanView);
		// 操作展开icon
		openQuanIcon = (ImageView) findViewById(R.id.imageViewOpenQuan);
		// 操作展开text
		openQuanText = (TextView) findViewById(R.id.textViewOpenQuan);
	}
}
