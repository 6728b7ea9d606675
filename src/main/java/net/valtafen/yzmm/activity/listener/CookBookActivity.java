/*
 * Shows a school's cookbook one week at a time, with a row of day headers above a pager of seven
 * day pages. requestCookbook sends queryCookbook with the current weekOffset. The reply reaches
 * onResponse and is forwarded as idSlot32 or idSlot30, and dispatchMessage either lays out the
 * days and selects today or shows a load error. Swiping to a page, tapping a day header or the
 * first load selects that day and starts a refresh of its page, whose result comes back as
 * EVENT_ITEM_RESULT. The week buttons change weekOffset, recompute the seven dates and request
 * again, and a RESULT_OK from the edit screen also reloads.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.cookbook.EditCookBookActivity;
import net.valtafen.yzmm.cookbook.CookbookAdapter;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryCookbookData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryCookbookByDayResp;
import net.valtafen.yzmm.bean.resp.QueryCookbookResp;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;
import net.valtafen.yzmm.view.TabHeaderLineView;

/**
 * 健康食谱
 */
public class CookBookActivity extends BaseActivity implements View.OnClickListener,
        ResponseListener {

    /**
     * Both values come from the shared defaultValue counter, so they differ. REQUEST_EDIT is an
     * activity request code, and EVENT_ITEM_RESULT is a message id handled in dispatchMessage.
     */
    static final int REQUEST_EDIT = defaultValue++;
    public static final int EVENT_ITEM_RESULT = defaultValue++;

    /**
     * These three arrays each have seven slots, with index 0 being Monday, and are filled in
     * findViews.
     */
    private TextView[] weekTexts;
    private TextView[] dateTexts;
    private View addButton;
    private View[] dayLayouts;
    private View preWeekView, nextWeekView, thisWeekView;
    private TabHeaderLineView tabHeader;

    private ViewPager viewPager;

    /**
     * Holds the root views of the seven WeekPage objects, in the same order as weekPages.
     */
    ArrayList<View> pageViews;
    private ArrayList<WeekPage> weekPages;
    /**
     * The seven dates of the shown week, rebuilt by updateWeekDates; it is null until that method
     * first runs.
     */
    private Date[] dates;
    private LayoutInflater inflater;
    private int todayIndex;
    /**
     * Set by selectDay and passed to the edit screen as the "date" extra; it is null until a day
     * has been selected.
     */
    private Date selectedDate;
    /**
     * Counts weeks back from the current one: 1 is last week and -1 is next week. It is read by
     * updateWeekDates and sent with the request.
     */
    private int weekOffset = 0;

    /**
     * Registered in onCreate and unregistered in onDestroy; it listens for
     * "net.valtafen.yzmm.SEND_SUCCESS_ACTION".
     */
    BroadcastReceiver dateReceiver = new CookBookEditReceiver(this);
    /**
     * The number of days the cookbook covers, 5 until a reply sets it. It decides whether the
     * headers at index 5 and 6 are shown.
     */
    int dayNum = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzmm_activity_yz_cookbook);

        findViews();
        initListeners();

        // The request goes out before the dates are set up. Its reply is handled later in
        // dispatchMessage, which calls updateWeekDates again.
        requestCookbook();
        // When isUserTypeZero is false the add button is hidden, so the edit screen cannot be
        // opened from here.
        if (!isUserTypeZero()) {
            addButton.setVisibility(View.GONE);
        }
        // Sets each page's date key for the current week before the pager is first drawn.
        updateWeekDates(0);
        pagerAdapter.notifyDataSetChanged();
        registerReceiver(dateReceiver, new IntentFilter(
                "net.valtafen.yzmm.SEND_SUCCESS_ACTION"));
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registration in onCreate, since unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(dateReceiver);
        super.onDestroy();
    }

    final void requestCookbook() {
        QueryCookbookData reqData = new QueryCookbookData();
        reqData.setSchoolId(YzmmAppUtils.schoolId);
        // Sent as a string, for example "-1" for next week.
        reqData.setWeekOffset(weekOffset + "");
        BaseReq req = new BaseReq("queryCookbook", reqData);
        // The loading view is hidden in onResponse for any reply, and again on success in
        // dispatchMessage.
        showLoading(null, null);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            requestCookbook();
        }
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        hideWaiting();
        String key = resp.getKey();
        if ("queryCookbook".equals(key)) {
            if (resp.isOk()) {
                // The whole response is passed on, and dispatchMessage casts it to
                // QueryCookbookResp.
                sendMessage(idSlot32, resp);
            } else {
                sendMessage(idSlot30);
            }
        }
        return false;
    }

    public void findViews() {
        inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<View>();
        weekPages = new ArrayList<WeekPage>();
        // Seven pages are always built, one per weekday, even when the cookbook covers fewer days.
        for (int i = 0; i < 7; i++) {
            WeekPage weekPage = new WeekPage(null);
            weekPages.add(weekPage);
            pageViews.add(weekPage.rootView);
        }

        tabHeader = (TabHeaderLineView) findViewById(R.id.tabHeaderLineView);

        viewPager = (ViewPager) findViewById(R.id.tab_pager);
        addButton = findViewById(R.id.viewAdd);
        // pagerAdapter is a field initialized when the activity object is built, so it already
        // exists here even though it is declared further down.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setAdapter(pagerAdapter);

        preWeekView = findViewById(R.id.viewPreWeek);
        nextWeekView = findViewById(R.id.viewNextWeek);
        thisWeekView = findViewById(R.id.viewThisWeek);

        // Starts at seven tabs; showCookbook resets it to the reply's day count.
        tabHeader.setTabCount(7);
        weekTexts = new TextView[7];
        dateTexts = new TextView[7];
        dayLayouts = new View[7];

        weekTexts[0] = (TextView) findViewById(R.id.textViewWeekInfo0);
        weekTexts[1] = (TextView) findViewById(R.id.textViewWeekInfo1);
        weekTexts[2] = (TextView) findViewById(R.id.textViewWeekInfo2);
        weekTexts[3] = (TextView) findViewById(R.id.textViewWeekInfo3);
        weekTexts[4] = (TextView) findViewById(R.id.textViewWeekInfo4);
        weekTexts[5] = (TextView) findViewById(R.id.textViewWeekInfo5);
        weekTexts[6] = (TextView) findViewById(R.id.textViewWeekInfo6);

        dateTexts[0] = (TextView) findViewById(R.id.textViewDateInfo0);
        dateTexts[1] = (TextView) findViewById(R.id.textViewDateInfo1);
        dateTexts[2] = (TextView) findViewById(R.id.textViewDateInfo2);
        dateTexts[3] = (TextView) findViewById(R.id.textViewDateInfo3);
        dateTexts[4] = (TextView) findViewById(R.id.textViewDateInfo4);
        dateTexts[5] = (TextView) findViewById(R.id.textViewDateInfo5);
        dateTexts[6] = (TextView) findViewById(R.id.textViewDateInfo6);

        dayLayouts[0] = findViewById(R.id.layout0);
        dayLayouts[1] = findViewById(R.id.layout1);
        dayLayouts[2] = findViewById(R.id.layout2);
        dayLayouts[3] = findViewById(R.id.layout3);
        dayLayouts[4] = findViewById(R.id.layout4);
        dayLayouts[5] = findViewById(R.id.layout5);
        dayLayouts[6] = findViewById(R.id.layout6);

    }

    /**
     * weekBefore is the number of weeks to go back, and negative values move forward.
     */
    public void updateWeekDates(int weekBefore) {
        Calendar calendar = Calendar.getInstance();
        long nowTime = System.currentTimeMillis();
        calendar.setTime(new Date(nowTime));
        // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so (nowIndex + 5) % 7 is the number of
        // days since Monday.
        int nowIndex = calendar.get(Calendar.DAY_OF_WEEK);

        dates = new Date[7];
        for (int i = 0; i < 7; i++) {// 以周一为第0天，按周偏移计算每天的日期
            // Every weekBefore step moves back seven days. For example, on a Wednesday (nowIndex
            // 4) with weekBefore 0 and i 0, it subtracts 2 days, giving this Monday. On Sunday it
            // subtracts 6 days, giving the Monday before.
            long dateTime = nowTime - ((nowIndex + 5) % 7 + weekBefore * 7 - i) * 86400000L;
            // With weekBefore -1 on a Wednesday, i 0 gives 2 - 7 = -5, which is the Monday five
            // days ahead.
            calendar.setTime(new Date(dateTime));
            int month = calendar.get(Calendar.MONTH);
            int date = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar months are zero-based, so one is added; a header then reads, for example,
            // 3-7.
            dateTexts[i].setText((month + 1) + "-" + date);
            dates[i] = calendar.getTime();
            // setDateKey also clears that page's list, so every week change empties all pages
            // until they load again.
            weekPages.get(i).setDateKey(DateUtils.formatDate(dates[i], "yyyyMMdd"));
        }
    }

    public void initListeners() {
        bindBackButton();
        addButton.setOnClickListener(this);
        thisWeekView.setOnClickListener(this);
        nextWeekView.setOnClickListener(this);
        preWeekView.setOnClickListener(this);

        // Each header gets its own listener holding its index, so a tap selects the matching page.
        for (int i = 0; i < dayLayouts.length; i++) {
            this.dayLayouts[i].setOnClickListener(new DayClickListener(i));
        }
    }

    /**
     * Recolors every header, drawing the chosen one in the main blue, and records the matching
     * date for the add button.
     */
    public void selectDay(int selectIndex) {
        for (int i = 0; i < dayLayouts.length; i++) {
            if (selectIndex == i) {
                dateTexts[i].setTextColor(getResources().getColor(
                        R.color.yzmm_color_main_blue));
                weekTexts[i].setTextColor(getResources().getColor(
                        R.color.yzmm_color_main_blue));
            } else {
                dateTexts[i].setTextColor(-10066330);
                weekTexts[i].setTextColor(-10066330);
            }
        }
        // dates is null only before updateWeekDates has run, and selectedDate is then left
        // unchanged.
        if (dates != null) {
            selectedDate = dates[selectIndex];
        }
    }

    @Override
    public void onClick(View v) {
        if (addButton == v) {
            Intent editIntent = new Intent(this, EditCookBookActivity.class);
            editIntent.putExtra("date", selectedDate);
            startActivityForResult(editIntent, REQUEST_EDIT);
        } else if (nextWeekView == v) {
            // Next week is a smaller offset, because updateWeekDates treats positive values as
            // weeks back.
            weekOffset--;
            updateWeekDates(weekOffset);
            requestCookbook();
        } else if (thisWeekView == v) {
            weekOffset = 0;
            updateWeekDates(weekOffset);
            requestCookbook();
        } else if (preWeekView == v) {
            weekOffset++;
            updateWeekDates(weekOffset);
            requestCookbook();
        }
    }

    @Override
    public void dispatchMessage(int what, final Object... params) {
        if (what == idSlot32) {
            QueryCookbookResp cookbookResp = (QueryCookbookResp) params[0];
            showCookbook(cookbookResp);
            // Runs after showCookbook so that the dates and page keys match the week just loaded.
            updateWeekDates(weekOffset);
            hideLoading();
        } else if (what == idSlot30) {
            showLoadError(null, new CookBookSaveClickListener(this));
        } else if (what == EVENT_ITEM_RESULT) {
            // The params are, in order, the page, its response, and whether the load was a refresh
            // (true) or a load-more (false).
            WeekPage weekPage = (WeekPage) params[0];
            BaseResp resp = (BaseResp) params[1];
            boolean isGet = (Boolean) params[2];
            weekPage.onDayLoaded(resp, isGet);
        }
    }

    private void showCookbook(QueryCookbookResp resp) {

        // A null reply hides the pager but leaves the header row as it was.
        if (resp == null) {//没有菜谱
            viewPager.setVisibility(View.INVISIBLE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            dayNum = resp.getDayNum();
            tabHeader.setTabCount(resp.getDayNum());
            pagerAdapter.notifyDataSetChanged();
            // Index 5 and 6 are the last two days of the week. A dayNum of 6 shows only index 5, 7
            // or more shows both, and anything lower hides both.
            if (dayNum == 6) {
                dayLayouts[5].setVisibility(View.VISIBLE);
                dayLayouts[6].setVisibility(View.GONE);
            } else if (dayNum >= 7) {
                dayLayouts[5].setVisibility(View.VISIBLE);
                dayLayouts[6].setVisibility(View.VISIBLE);//显示周日
            } else {
                dayLayouts[5].setVisibility(View.GONE);
                dayLayouts[6].setVisibility(View.GONE);//隐藏星期日
            }
            // 今天对应的下标，周一为0
            todayIndex = (DateUtils.getDayOfWeek() + 7 - 2) % 7;
            // The formula shifts the day value down by two, so 2 maps to 0 and 1 maps to 6. An
            // index past the last covered day is clamped, so 6 becomes 4 when dayNum is 5.
            if (todayIndex >= dayNum) {
                todayIndex = dayNum - 1;
            }
            selectDay(todayIndex);
            // setCurrentItem fires onPageSelected only when the page changes, so selectDay and
            // refreshDay are also called directly to cover the case where today's page is already
            // current.
            viewPager.setCurrentItem(todayIndex);
            refreshDay(todayIndex);
        }
    }

    /**
     * Handles a tap on one day header. When the page changes, onPageSelected also runs and
     * refreshes that day.
     */
    class DayClickListener implements View.OnClickListener {

        int position;

        public DayClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(position);
            selectDay(position);
        }

    }

    /**
     * One pager page, with its own refreshable list and adapter for the day named by dateKey.
     */
    class WeekPage {
        final CookBookActivity activity = CookBookActivity.this;
        View rootView;
        MyListView listView;
        String dateKey;
        CookbookAdapter adapter;

        /**
         * dateKey is null at construction, and updateWeekDates sets the real key afterwards.
         */
        public WeekPage(String dateKey) {
            initPage(dateKey);
        }

        /**
         * Returns the page so calls can be chained. The old cookbook is dropped whenever the key
         * is set.
         */
        public WeekPage setDateKey(String dateKey) {
            this.dateKey = dateKey;
            adapter.setCookbook(null);
            adapter.notifyDataSetChanged();
            return this;
        }

        public void refresh() {
            listView.startRefresh();
        }

        public void initPage(String dateKey) {
            this.dateKey = dateKey;
            // Inflated without a parent, so the view is not attached to any layout here.
            rootView = inflater.inflate(R.layout.yzmm_item_k_list, null);
            listView = (MyListView) rootView.findViewById(R.id.listView);
            listView.initRefreshView();
            adapter = new CookbookAdapter(CookBookActivity.this, false);
            listView.setAdapter(adapter);
            bindRefresh();
        }

        /**
         * A failed refresh still ends the refresh indicator but keeps the old list. A load-more
         * only ends its indicator and never changes the data.
         */
        public void onDayLoaded(BaseResp resp, boolean isGet) {
            if (isGet) {
                listView.onRefreshComplete();
                if (resp.isOk()) {
                    QueryCookbookByDayResp cookbookResp = (QueryCookbookByDayResp) resp;
                    adapter.setCookbook(cookbookResp);
                    adapter.notifyDataSetChanged();
                }
            } else {
                listView.onLoadMoreComplete();
            }
        }

        public void bindRefresh() {
            listView.setOnRefreshListener(new CookBookRefreshListener(this));

        }
    }
    PagerAdapter pagerAdapter = new CookBookPagerAdapter(this);

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // 动态滑动菜谱指示
            tabHeader.onPageScrolled(arg0, arg1, arg2);
        }

        @Override
        public void onPageSelected(int arg0) {
            // Swiping to a day highlights its header and refreshes its list, the same steps
            // showCookbook takes for today.
            selectDay(arg0);
            refreshDay(arg0);
        }
    }

    public void refreshDay(int dayIndex) {
        // Returns early when called before findViews has built the pages, or with an index outside
        // 0 to 6, either of which would otherwise throw.
        if (weekPages == null || weekPages.size() == 0) {
            return;
        }
        if (dayIndex < 0 || dayIndex >= weekPages.size()) {
            return;
        }
        weekPages.get(dayIndex).refresh();
    }

}
