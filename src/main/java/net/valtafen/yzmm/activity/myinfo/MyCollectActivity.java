/*
 * Shows the user's collected topics, specials and articles as three swipeable pages, each a tab
 * object holding its own list view, adapter and maxId cursor. onCreate sets the layout, inflater
 * and views, then initTabs builds the tabs, installs CollectPagerAdapter and refreshes the first
 * tab; each tab adds its View to pageViews while it is constructed. The special and article
 * listeners send requests whose callbacks post a result code with {tab, response, isFirst}, and
 * dispatchMessage routes these to the tab's handleResult. Item clicks open detail screens with
 * request codes, and a RESULT_DELETE result removes the item from the matching adapter.
 */
package net.valtafen.yzmm.activity.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.topic.TopicDetailActivity;
import net.valtafen.yzmm.adapter2.ArticleAdapter;
import net.valtafen.yzmm.adapter2.KnowledgeAdapter;
import net.valtafen.yzmm.adapter2.SpecialAdapter;
import net.valtafen.yzmm.adapter4.TopicListAdapter;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryMyCollectsArticleResp;
import net.valtafen.yzmm.bean.resp.QueryMyCollectsSpecialResp;
import net.valtafen.yzmm.bean.resp.QueryMyCollectsTopicResp;
import net.valtafen.yzmm.bean.vo.ArticleInfo;
import net.valtafen.yzmm.bean.vo.KnowledgeBean;
import net.valtafen.yzmm.bean.vo.SpecialInfo;
import net.valtafen.yzmm.bean.vo.TopicInfo;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.view.MyListView;
import net.valtafen.yzmm.view.TabHeaderTextView;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	/**
	 * Result codes for the tabs' list responses; each takes the next value of the inherited
	 * defaultValue counter, so the six codes here are distinct and consecutive in declaration
	 * order.
	 */
	public static final int SPECIAL_RESULT = defaultValue++;
	public static final int TOPIC_RESULT = defaultValue++;
	public static final int ARTICLE_RESULT = defaultValue++;
	
	/**
	 * Request codes passed when opening detail screens; onActivityResult matches on them to pick
	 * which tab's adapter to update.
	 */
	public static final int TOPIC_DETAIL_REQUEST = defaultValue++;
	public static final int SPECIAL_DETAIL_REQUEST = defaultValue++;
	public static final int ARTICLE_DETAIL_REQUEST = defaultValue++;

	private LayoutInflater inflater;

	/**
	 * Tabs in page order, so index i is page i of the ViewPager; PageChangeListener looks tabs up
	 * by page index.
	 */
	ArrayList<Tab> tabs = new ArrayList<Tab>();
	/**
	 * Keeps PageChangeListener from refreshing tabs before initTabs has finished.
	 */
	private boolean tabsLoaded = false;

	private TabHeaderTextView tabHeader;

	ViewPager viewPager;
	/**
	 * Filled by the tab constructors with one View per tab, in construction order;
	 * CollectPagerAdapter reads it by position.
	 */
	ArrayList<View> pageViews;
	private PagerAdapter pagerAdapter;

	private TopicTab topicTab;
	private SpecialTab specialTab;
	private ArticleTab articleTab;

	
	
	//初始化tab页标签
	private void setupTabs() {
		ArrayList<String> tabLabels = new ArrayList<String>();
		tabHeader.setTitles(tabLabels);
		// pageViews must exist before any tab is constructed, since each tab's initView appends
		// its View to it.
		this.pageViews = new ArrayList<View>();
		// Tabs and labels are added in the same order, keeping tab index, label index and page
		// index aligned.
		this.tabs.add(this.topicTab = new TopicTab());
		tabLabels.add("话题");
		this.tabs.add(this.specialTab = new SpecialTab());
		tabLabels.add("专题");
		this.tabs.add(this.articleTab = new ArticleTab());
		tabLabels.add("文章");
		
		// 创建视图页滑动器
		createPagerAdapter();
		this.viewPager.setAdapter(this.pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
		// Only the first page loads at once; the others load when first selected, through
		// PageChangeListener.
		if (tabs.size() > 0) {
			tabs.get(0).refresh();
		}

	}

	
	
	//创建视图页滑动器：滑动页面
	private void createPagerAdapter() {
		this.pagerAdapter=new CollectPagerAdapter(this);
	}

	@Override
	public boolean onResponse(BaseResp baseResp) {
		return false;
	}

	public void initTabs() {
		// tabsLoaded is set only after setupTabs, and the header's tab listener is attached last,
		// so header taps reach a fully built pager.
		setupTabs();
		this.tabsLoaded = true;
		tabHeader.setOnTabSelectedListener(new PagerTabSelectListener(this));
	}

	@Override
	public void dispatchMessage(int what, Object... obj) {
		// Tab result messages carry {tab, response, isFirst}, and the tab is cast to the type that
		// matches the code, so each payload must be posted under its own tab's code. The other
		// codes come from list adapters, with the clicked item in obj[0].
		if (what == ARTICLE_RESULT) {
			((ArticleTab) obj[0]).handleResult((BaseResp) obj[1], (Boolean) obj[2]);
		} else if (what == TOPIC_RESULT) {
			((TopicTab) obj[0]).handleResult((BaseResp) obj[1], (Boolean) obj[2]);
		} else if (what == SPECIAL_RESULT) {
			((SpecialTab) obj[0]).handleResult((BaseResp) obj[1], (Boolean) obj[2]);
		} else if(what == KnowledgeAdapter.ITEM_CLICK_ACTION){
			//点击一篇文章
			KnowledgeBean f = (KnowledgeBean)obj[0];
			openArticle(f.getArticleId());
		} else if(what == SpecialAdapter.ITEM_CLICK_ACTION){
			//专题点击事件
			SpecialInfo s = (SpecialInfo) obj[0];
			openSpecial(s.getSpecialId(), SPECIAL_DETAIL_REQUEST);
		} else if (what == TopicListAdapter.ACTION_TOPIC_CLICK) {
			//点击了一个话题
			TopicInfo topicInfo = (TopicInfo) obj[0];
			TopicDetailActivity.start(this, topicInfo.getTopicId(), TOPIC_DETAIL_REQUEST);
		} else if(what==SpecialAdapter.ITEM_CLICK_ACTION){
			//专题点击事件
			SpecialInfo specialInfo = (SpecialInfo) obj[0];
			openSpecial(specialInfo.getSpecialId(), SPECIAL_DETAIL_REQUEST);
		} else if(what==ArticleAdapter.ITEM_CLICK_ACTION){
			//文章点击卡片项代号
			ArticleInfo articleInfo = (ArticleInfo) obj[0];
			openArticle(articleInfo.getArticleId(), ARTICLE_DETAIL_REQUEST);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_DELETE is acted on. The deleted item's id is read from the "id" extra (0
		// when absent) and removed from the matching tab's adapter before the list redraws.
		if (requestCode == TOPIC_DETAIL_REQUEST) {
			if (resultCode == RESULT_DELETE) {
				long id = data.getLongExtra("id", 0l);
				topicTab.getAdapter().removeTopic(id);
				topicTab.getAdapter().notifyDataSetChanged();
			}
		} else if (requestCode == SPECIAL_DETAIL_REQUEST) {
			if (resultCode == RESULT_DELETE) {
				long id = data.getLongExtra("id", 0l);
				specialTab.getAdapter().removeSpecial(id);
				specialTab.getAdapter().notifyDataSetChanged();
			}
		} else if (requestCode == ARTICLE_DETAIL_REQUEST) {
			if (resultCode == RESULT_DELETE) {
				long id = data.getLongExtra("id", 0l);
				articleTab.getAdapter().removeArticle(id);
				articleTab.getAdapter().notifyDataSetChanged();
			}
		}
	}
	
	
	/**
	 * Topic page. Its list View joins pageViews on construction, and maxId holds the paging cursor
	 * from the last successful response.
	 */
	class TopicTab implements Tab {

		View view;
		MyListView listView;
		TopicListAdapter adapter;
		long maxId;
		//所属的Activity，供列表监听者使用
		final MyCollectActivity activity = MyCollectActivity.this;

		public TopicTab() {
			// Construction inflates the page at once, so the activity's inflater and pageViews
			// must already be set.
			initView();
		}

		@Override
		public int getCount() {
			// Reports 0 while no adapter exists, so PageChangeListener treats the tab as empty and
			// refreshes it.
			return adapter == null ? 0 : adapter.getCount();
		}

		@Override
		public void refresh() {
			listView.startRefresh();
		}

		public void initView() {
			// Inflated with a null parent because CollectPagerAdapter.instantiateItem adds it to
			// the pager container later.
			this.view = MyCollectActivity.this.inflater.inflate(R.layout.yzmm_item_k_list, null);
			MyCollectActivity.this.pageViews.add(this.view);
			this.listView =(MyListView) view.findViewById(R.id.listView);
			this.adapter = new TopicListAdapter(MyCollectActivity.this);
			this.listView.setAdapter(this.adapter);
			setListener();
		}

		public void handleResult(BaseResp resp,boolean first) {
			// A first-page result stops the refresh indicator and replaces the whole list, while a
			// later page stops load-more and appends. The indicator is stopped even on a failed
			// response, and the list and maxId then stay unchanged.
			if(first) {
				this.listView.stopRefresh();
				if(resp.isOk()) {
					QueryMyCollectsTopicResp listResp=(QueryMyCollectsTopicResp)resp;
					adapter.setTopics(listResp.getTopicList());
					adapter.notifyDataSetChanged();
					maxId=listResp.getMaxId();
				}
			} else {
				this.listView.stopLoadMore();
				if(resp.isOk()) {
					QueryMyCollectsTopicResp listResp=(QueryMyCollectsTopicResp)resp;
					// A null or empty later page leaves maxId as it is, so the next load-more
					// repeats the same cursor.
					if(listResp.getTopicList()!=null && listResp.getTopicList().size()>0) {
						adapter.getTopics().addAll(listResp.getTopicList());
						adapter.notifyDataSetChanged();
						maxId=listResp.getMaxId();
					}
				}
			}
		}

		public void setListener() {
			listView.setRefreshListener(new CollectListListener(this));
		}

		public TopicListAdapter getAdapter() {
			return adapter;
		}

	}
	
	/**
	 * Special page, built the same way as TopicTab but paged by SpecialListListener.
	 */
	class SpecialTab implements Tab {

		View view;
		MyListView listView;
		SpecialAdapter adapter;

		long maxId;
		//所属的Activity，供列表监听者使用
		final MyCollectActivity activity = MyCollectActivity.this;


		public SpecialTab() {
			initView();
		}

		@Override
		public int getCount() {
			return adapter == null ? 0 : adapter.getCount();
		}

		@Override
		public void refresh() {
			listView.startRefresh();
		}

		public void initView() {
			this.view = MyCollectActivity.this.inflater.inflate(R.layout.yzmm_item_k_list, null);
			MyCollectActivity.this.pageViews.add(this.view);
			this.listView =(MyListView) view.findViewById(R.id.listView);
			this.adapter = new SpecialAdapter(MyCollectActivity.this);
			this.listView.setAdapter(this.adapter);
			setListener();
		}

		public void handleResult(BaseResp resp,boolean first) {
			if(first) {
				this.listView.stopRefresh();
				if(resp.isOk()) {
					QueryMyCollectsSpecialResp listResp=(QueryMyCollectsSpecialResp)resp;
					adapter.setSpecials(listResp.getSpecialList());
					adapter.notifyDataSetChanged();
					maxId=listResp.getMaxId();
				}
			} else {
				this.listView.stopLoadMore();
				if(resp.isOk()) {
					QueryMyCollectsSpecialResp listResp=(QueryMyCollectsSpecialResp)resp;
					// Every successful later page is appended and its maxId stored, including an
					// empty page, whose maxId then becomes the new cursor.
					adapter.getSpecials().addAll(listResp.getSpecialList());
					adapter.notifyDataSetChanged();
					maxId=listResp.getMaxId();
				}
			}
		}

		public void setListener() {
			listView.setRefreshListener(new SpecialListListener(this));
		}

		public SpecialAdapter getAdapter() {
			return adapter;
		}

	}
	
	/**
	 * Article page, paged by ArticleListListener.
	 */
	class ArticleTab implements Tab {

		View view;
		MyListView listView;
		ArticleAdapter adapter;
		long maxId;
		//所属的Activity，供列表监听者使用
		final MyCollectActivity activity = MyCollectActivity.this;

		public ArticleTab() {
			initView();
		}

		@Override
		public int getCount() {
			return adapter == null ? 0 : adapter.getCount();
		}

		@Override
		public void refresh() {
			listView.startRefresh();
		}

		public void initView() {
			this.view = MyCollectActivity.this.inflater.inflate(R.layout.yzmm_item_k_list, null);
			MyCollectActivity.this.pageViews.add(this.view);
			this.listView =(MyListView) view.findViewById(R.id.listView);
			this.adapter = new ArticleAdapter(MyCollectActivity.this);
			this.listView.setAdapter(this.adapter);
			setListener();
		}

		public void handleResult(BaseResp resp,boolean refresh) {
			// refresh is true for results from ArticleFirstPageCallback and false for those from
			// ArticleNextPageCallback.
			if(refresh) {
				this.listView.stopRefresh();
				if(resp.isOk()) {
					QueryMyCollectsArticleResp listResp=(QueryMyCollectsArticleResp)resp;
					adapter.setArticleInfos(listResp.getArticleList());
					adapter.notifyDataSetChanged();
					maxId=listResp.getMaxId();
				}
			} else {
				this.listView.stopLoadMore();
				if(resp.isOk()) {
					QueryMyCollectsArticleResp listResp=(QueryMyCollectsArticleResp)resp;
					// As in TopicTab, a null or empty later page changes neither the list nor
					// maxId.
					if(listResp.getArticleList()!=null && listResp.getArticleList().size()>0) {
						adapter.getArticleInfos().addAll(listResp.getArticleList());
						adapter.notifyDataSetChanged();
						maxId=listResp.getMaxId();
					}
				}
			}
		}

		public void setListener() {
			listView.setRefreshListener(new ArticleListListener(this));
		}


		public ArticleAdapter getAdapter() {
			return adapter;
		}

	}

	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_collects);
		this.inflater=LayoutInflater.from(this);
		findViews();
		// initTabs builds the tabs using the inflater and views that were set up just above,
		// so these steps must stay in this order.
		loadData();
		initTabs();
	}

	public void findViews() {
		tabHeader = (TabHeaderTextView) findViewById(R.id.tabHeaderTextView);
		viewPager = (ViewPager) findViewById(R.id.tab_pager);
		// The page listener is attached before any tab exists; tabsLoaded keeps it from touching
		// tabs until initTabs sets it.
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	public void loadData() {
		// Only the back button is bound here.
		bindBackButton();
	}

	/**
	 * The contract PageChangeListener needs: an item count to decide whether a newly selected page
	 * is empty, and a way to start that page's refresh.
	 */
	interface Tab {

		int getCount();

		void refresh();

	}
	
	//视图页滚动的监听者
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Forwards scroll offsets so the header can follow the swipe.
			tabHeader.onPageScrolled(arg0, arg1, arg2);
		}

		@Override
		public void onPageSelected(int arg0) {
			tabHeader.setSelectedIndex(arg0);
			// A page loads on selection only while it is empty. Example: swiping to page 2
			// (articles) with no items calls refresh() on that tab, while swiping back to a filled
			// page 0 loads nothing.
			if (tabsLoaded && tabs.get(arg0).getCount() == 0) {
				tabs.get(arg0).refresh();
			}
		}

	}
	

	@Override
	public void onClick(View v) {
	}

}
