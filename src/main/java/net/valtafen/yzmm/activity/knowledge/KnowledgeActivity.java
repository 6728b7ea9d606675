/*
 * Builds the knowledge section as a tab pager. onCreate requests the column list, and a successful
 * response creates one tab per column of type 1 (article list) or type 2 (special list), in column
 * order, each with its own list view, adapter and load listener. The tab constructors fill tabs
 * and tabViews together, so index i in both refers to the same tab; the pager adapter is created
 * afterwards. Tab list results return through dispatchMessage as ARTICLE_LIST_MSG or
 * SPECIAL_LIST_MSG, carrying the tab, the response and the refresh flag, and each tab updates
 * itself. A tab loads the first time it is shown empty, and a push intent can open a special or an
 * article.
 */
package net.valtafen.yzmm.activity.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.adapter2.KnowledgeAdapter;
import net.valtafen.yzmm.adapter2.SpecialAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryKnowledgeListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryKnowledgeClassResp;
import net.valtafen.yzmm.bean.resp.QueryKnowledgeListResp;
import net.valtafen.yzmm.bean.resp.QuerySpecialListResp;
import net.valtafen.yzmm.bean.vo.KnowledgeBean;
import net.valtafen.yzmm.bean.vo.KnowledgeClass;
import net.valtafen.yzmm.bean.vo.SpecialInfo;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.view.MyListView;
import net.valtafen.yzmm.view.TabHeaderTextView;

public class KnowledgeActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private LayoutInflater inflater;
    private ArrayList<KnowledgeClass> columns;
    private ArrayList<Tab> tabs;
    ViewPager pager;
    private TabHeaderTextView tabHeader;
    ArrayList<View> tabViews;

    private PagerAdapter pagerAdapter;
    /**
     * Tab to select once the columns load, taken from the "index" extra; it defaults to 0.
     */
    private int initialIndex;

    /**
     * The flags reuse an instance already on top of the task, in which case the intent arrives in
     * onNewIntent instead of onCreate.
     */
    public static Intent createPushIntent(Context context, int pushType, long id) {
        Intent intent = new Intent(context, KnowledgeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("isFromPush", true);
        intent.putExtra("pushType", pushType);
        intent.putExtra("id", id);
        return intent;
    }

    // 推送内容处理
    private boolean fromPush = false;// 是否来自推送内容
    private int pushType = 0;// 推送类型
    private boolean tabsReady = false;// 知识栏目准备完毕后,切换页面时加载

    // 根据推送类型打开专题或文章
    public void openPushTarget() {
        // Reads the current intent each time, so it serves both onCreate and onNewIntent. Push
        // types other than 9 and 1, and non-push intents, open nothing, and a missing id is passed
        // on as 0.
        fromPush = getIntent().getBooleanExtra("isFromPush", false);
        if (fromPush) {
            pushType = getIntent().getIntExtra("pushType", 0);
            if (pushType == 9) {// 专题页面
                this.openSpecial(getIntent().getLongExtra("id", 0));
            } else if (pushType == 1) {// 文章页面
                this.openArticle(getIntent().getLongExtra("id", 0));
            }
        }
    }

    // 界面已在最上面时，推送的意图送到这里
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // openPushTarget reads getIntent, so the new intent must replace the stored one first.
        setIntent(intent);
        openPushTarget();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_yz_k_main);
        inflater = LayoutInflater.from(this);
        bindViews();
        initBaseViews();
        // Only stored here; it is applied after the column response arrives.
        initialIndex = getIntent().getIntExtra("index", 0);
        queryKnowledgeClass();
        openPushTarget();
    }

    /**
     * 初始化view控件
     */
    public void bindViews() {
        tabHeader = (TabHeaderTextView) findViewById(R.id.tabHeaderTextView);
        pager = (ViewPager) findViewById(R.id.tab_pager);
        pager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * 初始化点击监听事件
     */
    public void initBaseViews() {
        bindBackButton();
    }

    private void setupTabs() {
        // No columns means no tabs, no pager adapter and no initial refresh.
        if (columns == null || columns.size() == 0) {
            return;
        }
        // The header receives the title list before it is filled; titles are then added in the
        // same order as the tabs.
        ArrayList<String> texts = new ArrayList<String>();
        tabHeader.setTitles(texts);
        // Must exist before the tab constructors run, since each one adds its page view here.
        tabViews = new ArrayList<View>();
        tabs = new ArrayList<Tab>();

        // Columns of any other type are skipped, so tab indices can differ from column indices.
        // Example: column types [1, 3, 2] give two tabs, an article tab at 0 and a special tab at
        // 1.
        for (int i = 0; i < columns.size(); i++) {
            KnowledgeClass column = columns.get(i);
            if (column.getColumnType() == 1) {
                tabs.add(new ArticleTab(column));
                texts.add(column.getColumnName());
            } else if (column.getColumnType() == 2) {
                tabs.add(new SpecialTab(column));
                texts.add(column.getColumnName());
            }
        }

        createAdapter();
        pager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        // Only the first tab loads right away; the others load when they are selected.
        if (tabs.size() > 0) {
            tabs.get(0).refresh();
        }
    }

    private void createAdapter() {
        pagerAdapter = new KnowledgePagerAdapter(this);
    }

    public void queryKnowledgeClass() {
        // The loading view stays until the column response is handled.
        showLoading(null, null);
        QueryKnowledgeListReqData data = new QueryKnowledgeListReqData();
        BaseReq req = new BaseReq("queryKnowledgeClass", data);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        if ("queryKnowledgeClass".equals(resp.getKey())) {
            if (resp.isOk()) {
                sendMessage(QUERY_SUCCESS_MSG, resp);
            } else {
                sendMessage(QUERY_ERROR_MSG, resp);
            }
        }
        return false;
    }

    /**
     * Message codes come from the shared defaultValue counter, so they cannot collide with other
     * codes taken from the same counter.
     */
    public static final int ARTICLE_LIST_MSG = defaultValue++;
    public static final int SPECIAL_LIST_MSG = defaultValue++;


    @Override
    public void dispatchMessage(int msgCode, Object... params) {
        if (msgCode == QUERY_ERROR_MSG) {// 错误加载
            showLoadError(null, new KnowledgeRefreshClickListener(this));
        } else if (msgCode == QUERY_SUCCESS_MSG) {
            QueryKnowledgeClassResp resp = (QueryKnowledgeClassResp) params[0];
            // An empty or missing column list leaves no tabs to show.
            if (resp.getColumnList() == null || resp.getColumnList().size() == 0) {
                hideLoading();
                return;
            }
            columns = resp.getColumnList();
            setupTabs();
            // Set only after setupTabs, so page-selection callbacks that arrive before the tabs
            // exist are ignored. Selecting a non-zero initialIndex next triggers onPageSelected,
            // which loads that tab if it is empty; at index 0 the first tab was already refreshed
            // in setupTabs.
            tabsReady = true;
            tabHeader.setOnTabSelectedListener(new KnowledgeTabSelectListener(this));
            tabHeader.setSelectedIndex(initialIndex);
            pager.setCurrentItem(initialIndex);
            hideLoading();
        } else if (msgCode == ARTICLE_LIST_MSG) {
            // The params are the tab that made the request, the response and the refresh flag; the
            // tab applies the result to its own list.
            ArticleTab tab = (ArticleTab) params[0];
            BaseResp resp = (BaseResp) params[1];
            boolean refresh = (Boolean) params[2];
            tab.handleResponse(resp, refresh);
        } else if (msgCode == SPECIAL_LIST_MSG) {
            SpecialTab tab = (SpecialTab) params[0];
            BaseResp resp = (BaseResp) params[1];
            boolean refresh = (Boolean) params[2];
            tab.handleResponse(resp, refresh);
        } else if (msgCode == KnowledgeAdapter.ITEM_CLICK_ACTION) {
            KnowledgeBean info = (KnowledgeBean) params[0];
            this.openArticle(info.getArticleId());
        } else if (msgCode == SpecialAdapter.ITEM_CLICK_ACTION) {
            SpecialInfo info = (SpecialInfo) params[0];
            this.openSpecial(info.getSpecialId());
        }
    }

    @Override
    public void onClick(View v) {

    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Forwards scroll progress so the header indicator follows the swipe.
            tabHeader.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            tabHeader.setSelectedIndex(position);
            if (!tabsReady) {
                return;
            }
            // Loads a tab only while it holds no items, so returning to a tab that has data leaves
            // it as is. The tabsReady guard above keeps this from running before tabs exists.
            if (tabs.get(position).getItemCount() == 0) {
                tabs.get(position).refresh();
            }
        }
    }

    /**
     * Common view of both tab kinds for the page listener: refresh starts a pull-to-refresh load,
     * and getItemCount reports the adapter size.
     */
    interface Tab {
        void refresh();

        int getItemCount();
    }

    class SpecialTab implements Tab {
        KnowledgeActivity activity = KnowledgeActivity.this;
        KnowledgeClass column;
        View itemView;
        MyListView listView;
        SpecialAdapter adapter;
        /**
         * Pages loaded so far: a successful refresh resets it to 1 and each non-empty load-more
         * raises it. Example: a refresh gives 1, two non-empty pages give 3, and an empty page
         * leaves it at 3.
         */
        int pageIndex;

        public SpecialTab(KnowledgeClass column) {
            bindColumn(column);
        }

        public int getItemCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        public void refresh() {
            listView.beginRefresh();
        }

        /**
         * Each tab inflates its own list layout and appends the page to tabViews, so tab order and
         * page order match.
         */
        public void bindColumn(KnowledgeClass column) {
            this.column = column;
            itemView = inflater.inflate(R.layout.yzmm_item_k_list, null);
            tabViews.add(itemView);

            listView = (MyListView) itemView.findViewById(R.id.listView);
            adapter = new SpecialAdapter(KnowledgeActivity.this);
            listView.setAdapter(adapter);

            setListeners();
        }

        /**
         * Ends the refresh or load-more state whether or not the request succeeded; a failure
         * keeps the current items. A refresh replaces the specials, and a load-more appends to the
         * adapter's existing list, ignoring empty or missing pages.
         */
        public void handleResponse(BaseResp resp, boolean refresh) {
            if (refresh) {
                listView.onRefreshComplete();
                if (resp.isOk()) {
                    QuerySpecialListResp resp2 = (QuerySpecialListResp) resp;
                    adapter.setSpecials(resp2.getSpecialList());
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                }
            } else {
                listView.onLoadMoreComplete();
                if (resp.isOk()) {
                    QuerySpecialListResp resp2 = (QuerySpecialListResp) resp;
                    if (resp2.getSpecialList() != null && resp2.getSpecialList().size() > 0) {
                        adapter.getSpecials().addAll(resp2.getSpecialList());
                        adapter.notifyDataSetChanged();
                        pageIndex += 1;
                    }
                }
            }
        }

        public void setListeners() {
            listView.setRefreshListener(new SpecialListLoadListener(this));
        }

    }

    /**
     * Same structure as SpecialTab, holding knowledge articles in a KnowledgeAdapter;
     * dispatchMessage routes ARTICLE_LIST_MSG results to it.
     */
    class ArticleTab implements Tab {
        KnowledgeActivity activity = KnowledgeActivity.this;
        KnowledgeClass column;
        View itemView;
        MyListView listView;
        KnowledgeAdapter adapter;
        /**
         * Follows the same paging rule as SpecialTab.pageIndex.
         */
        int pageIndex;

        public ArticleTab(KnowledgeClass column) {
            bindColumn(column);
        }

        public int getItemCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        public void refresh() {
            listView.beginRefresh();
        }

        public void bindColumn(KnowledgeClass column) {
            this.column = column;
            itemView = inflater.inflate(R.layout.yzmm_item_k_list, null);
            tabViews.add(itemView);

            listView = (MyListView) itemView.findViewById(R.id.listView);
            adapter = new KnowledgeAdapter(KnowledgeActivity.this);
            listView.setAdapter(adapter);
            setListeners();
        }

        /**
         * On failure only the busy state ends. A refresh replaces the knowledge list, and a
         * load-more appends a non-empty page and advances pageIndex.
         */
        public void handleResponse(BaseResp resp, boolean refresh) {
            if (refresh) {
                listView.onRefreshComplete();
                if (resp.isOk()) {
                    QueryKnowledgeListResp resp2 = (QueryKnowledgeListResp) resp;
                    adapter.setKnowledgeBeans(resp2.getKnowledgeList());
                    adapter.notifyDataSetChanged();
                    pageIndex = 1;
                }
            } else {
                listView.onLoadMoreComplete();
                if (resp.isOk()) {
                    QueryKnowledgeListResp resp2 = (QueryKnowledgeListResp) resp;
                    if (resp2.getKnowledgeList() != null && resp2.getKnowledgeList().size() > 0) {
                        adapter.getKnowledgeBeans().addAll(resp2.getKnowledgeList());
                        adapter.notifyDataSetChanged();
                        pageIndex += 1;
                    }
                }
            }
        }

        public void setListeners() {
            listView.setRefreshListener(new ArticleListLoadListener(this));
        }
    }

}
