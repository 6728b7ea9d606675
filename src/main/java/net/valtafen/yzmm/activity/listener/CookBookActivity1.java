/*
 * Shows a school's cookbook one week at a time, with a seven-cell date header above a ViewPager of
 * day pages that each list one day's meals. loadCookbook sends a queryCookbook request for
 * weekOffset. A successful reply commits that offset to confirmedWeekOffset and reaches
 * dispatchMessage, which binds the day pages, shows header cells six and seven according to the
 * returned day count, recomputes the header dates and reselects the current page. Pager swipes and
 * header clicks both go through selectDay, which keeps the highlight and selectedDate in step. The
 * add button opens the editor for selectedDate, and a successful edit triggers a reload.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;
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
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryCookbookData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryCookbookResp;
import net.valtafen.yzmm.view.TabHeaderLineView;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class CookBookActivity1 extends BaseActivity implements View.OnClickListener, ResponseListener {

  /**
   * Request code for the editor opened by the add button; onActivityResult reloads only for this
   * code together with RESULT_OK.
   */
  static final int REQUEST_EDIT = defaultValue++;

  /**
   * Created in the constructor so it already exists when findViews attaches it to the pager.
   */
  PagerAdapter pagerAdapter;

  private TabHeaderLineView tabHeaderLine;

  private ViewPager tabPager;

  private View addButton;

  private View preWeekButton;

  private View nextWeekButton;

  private View thisWeekButton;

  private LayoutInflater inflater;

  /**
   * Header cells indexed 0 to 6, the same index used by dates, dayLayouts and the pager pages.
   */
  private TextView[] weekInfoViews;

  private TextView[] dateInfoViews;

  private View[] dayLayouts;

  /**
   * Offset of the week last loaded successfully; the previous and next buttons step from this
   * value, so a failed request does not move the baseline.
   */
  private int confirmedWeekOffset = 0;

  /**
   * Offset sent by the next request; positive values are earlier weeks, because showWeekDates
   * subtracts weekOffset * 7 days from today.
   */
  private int weekOffset = 0;

  /**
   * Seven inflated day pages, each tagged with its DayViewHolder.
   */
  ArrayList<View> dayViews;

  /**
   * Day count from the last reply; starts at 5 to match the initial tab count set in findViews.
   */
  int dayNum = 5;

  /**
   * Header dates, where index 0 is the Monday of the displayed week.
   */
  private Date[] dates;

  /**
   * Date passed to the editor; updated by selectDay.
   */
  private Date selectedDate;

  private int todayIndex;

  /**
   * Cleared by the first successful load, so today is auto-selected only once.
   */
  private boolean firstLoad = true;

  public CookBookActivity1() {
    pagerAdapter = new CookBook1PagerAdapter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.yzmm_activity_yz_cookbook);
    // Views must be found before listeners are bound and before loadCookbook, whose reply updates
    // them.
    findViews();
    bindListeners();
    loadCookbook();

    // The add button stays visible only when isUserTypeZero returns true.
    if (!this.isUserTypeZero()) {
      addButton.setVisibility(View.GONE);
    }

    // Fills dates for the current week at once, so selectDay has a date to pick before any reply
    // arrives.
    showWeekDates(0);
  }

  final void loadCookbook() {
    QueryCookbookData qcd = new QueryCookbookData();
    qcd.setSchoolId(YzmmAppUtils.schoolId);
    qcd.setWeekOffset(weekOffset + "");
    BaseReq queryCookbookReq = new BaseReq("queryCookbook", qcd);
    // The loading indicator stays up until dispatchMessage handles a successful reply.
    this.showLoading(null, null);
    RequestManager.getInstance().sendRequest(this, queryCookbookReq, this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
      loadCookbook();
    }
  }

  @Override
  public boolean onResponse(BaseResp resp) {
    this.hideWaiting();
    if ("queryCookbook".equals(resp.getKey())) {
      if (resp.isOk()) {
        // The requested offset is committed only on success, so the header dates follow the week
        // actually loaded.
        confirmedWeekOffset = weekOffset;
        // The response goes to dispatchMessage under idSlot32; a failure is sent as idSlot30 with
        // no payload.
        sendMessage(idSlot32, resp);
      } else {
        sendMessage(idSlot30);
      }
    }
    return false;
  }

  /**
   * A null item leaves the page as it was. An empty item shows only the no-data view. Otherwise
   * each meal section is shown only when its text is non-empty, so a day with only lunch shows the
   * lunch section alone.
   */
  public void bindDayItem(View dayView, QueryCookbookResp.CookBookItem item) {
    if (item != null) {
      DayViewHolder holder = (DayViewHolder) dayView.getTag();
      if (item.isEmpty()) {
        holder.noDataView.setVisibility(View.VISIBLE);
        holder.breakfastLayout.setVisibility(View.GONE);
        holder.morningSnacksLayout.setVisibility(View.GONE);
        holder.lunchLayout.setVisibility(View.GONE);
        holder.afternoonSnacksLayout.setVisibility(View.GONE);
        holder.dinnerLayout.setVisibility(View.GONE);
        holder.eveningSnacksLayout.setVisibility(View.GONE);
      } else {
        holder.noDataView.setVisibility(View.GONE);
        if (StringUtils.isEmpty(item.getBreakfast())) {
          holder.breakfastLayout.setVisibility(View.GONE);
        } else {
          holder.breakfastLayout.setVisibility(View.VISIBLE);
          holder.breakfastText.setText(item.getBreakfast());
        }
        if (StringUtils.isEmpty(item.getMorningSnacks())) {
          holder.morningSnacksLayout.setVisibility(View.GONE);
        } else {
          holder.morningSnacksLayout.setVisibility(View.VISIBLE);
          holder.morningSnacksText.setText(item.getMorningSnacks());
        }
        if (StringUtils.isEmpty(item.getLunch())) {
          holder.lunchLayout.setVisibility(View.GONE);
        } else {
          holder.lunchLayout.setVisibility(View.VISIBLE);
          holder.lunchText.setText(item.getLunch());
        }
        if (StringUtils.isEmpty(item.getAfternoonSnacks())) {
          holder.afternoonSnacksLayout.setVisibility(View.GONE);
        } else {
          holder.afternoonSnacksLayout.setVisibility(View.VISIBLE);
          holder.afternoonSnacksText.setText(item.getAfternoonSnacks());
        }
        if (StringUtils.isEmpty(item.getDinner())) {
          holder.dinnerLayout.setVisibility(View.GONE);
        } else {
          holder.dinnerLayout.setVisibility(View.VISIBLE);
          holder.dinnerText.setText(item.getDinner());
        }
        if (StringUtils.isEmpty(item.getEveningSnacks())) {
          holder.eveningSnacksLayout.setVisibility(View.GONE);
        } else {
          holder.eveningSnacksLayout.setVisibility(View.VISIBLE);
          holder.eveningSnacksText.setText(item.getEveningSnacks());
        }
      }
    }
  }

  public void findViews() {
    inflater = LayoutInflater.from(this);
    dayViews = new ArrayList<View>();
    // Always seven pages, even when the reply reports fewer days.
    for (int i = 0; i < 7; i++) {
      View weekItemView = inflater.inflate(R.layout.yzmm_item_cookbook, null);
      dayViews.add(weekItemView);
      DayViewHolder holder = new DayViewHolder();
      holder.breakfastText = (TextView) weekItemView.findViewById(R.id.textViewItem1);
      holder.morningSnacksText = (TextView) weekItemView.findViewById(R.id.textViewItem2);
      holder.lunchText = (TextView) weekItemView.findViewById(R.id.textViewItem3);
      holder.afternoonSnacksText = (TextView) weekItemView.findViewById(R.id.textViewItem4);
      holder.dinnerText = (TextView) weekItemView.findViewById(R.id.textViewItem5);
      holder.eveningSnacksText = (TextView) weekItemView.findViewById(R.id.textViewItem6);
      holder.remarkText = (TextView) weekItemView.findViewById(R.id.textViewItem7);

      holder.breakfastLayout = weekItemView.findViewById(R.id.viewBreakfast);
      holder.morningSnacksLayout = weekItemView.findViewById(R.id.viewMorningSnacks);
      holder.lunchLayout = weekItemView.findViewById(R.id.viewLunch);
      holder.afternoonSnacksLayout = weekItemView.findViewById(R.id.viewAfternoonSnacks);
      holder.dinnerLayout = weekItemView.findViewById(R.id.viewDinner);
      holder.eveningSnacksLayout = weekItemView.findViewById(R.id.viewEveningSnacks);
      holder.noDataView = weekItemView.findViewById(R.id.viewNoData);

      // bindDayItem reads the holder back from this tag.
      weekItemView.setTag(holder);
    }

    tabHeaderLine = (TabHeaderLineView) this.findViewById(R.id.tabHeaderLineView);
    tabPager = (ViewPager) this.findViewById(R.id.tab_pager);
    addButton = this.findViewById(R.id.viewAdd);
    // 变化时监听器
    tabPager.setOnPageChangeListener(new PageChangeListener());
    tabPager.setAdapter(pagerAdapter);

    preWeekButton = this.findViewById(R.id.viewPreWeek);
    nextWeekButton = this.findViewById(R.id.viewNextWeek);
    thisWeekButton = this.findViewById(R.id.viewThisWeek);

    // Starts at 5 to agree with the default dayNum; showCookbook replaces it with the reply's day
    // count.
    tabHeaderLine.setTabCount(5);

    weekInfoViews = new TextView[7];
    dateInfoViews = new TextView[7];
    dayLayouts = new View[7];

    weekInfoViews[0] = (TextView) findViewById(R.id.textViewWeekInfo0);
    weekInfoViews[1] = (TextView) findViewById(R.id.textViewWeekInfo1);
    weekInfoViews[2] = (TextView) findViewById(R.id.textViewWeekInfo2);
    weekInfoViews[3] = (TextView) findViewById(R.id.textViewWeekInfo3);
    weekInfoViews[4] = (TextView) findViewById(R.id.textViewWeekInfo4);
    weekInfoViews[5] = (TextView) findViewById(R.id.textViewWeekInfo5);
    weekInfoViews[6] = (TextView) findViewById(R.id.textViewWeekInfo6);

    dateInfoViews[0] = (TextView) findViewById(R.id.textViewDateInfo0);
    dateInfoViews[1] = (TextView) findViewById(R.id.textViewDateInfo1);
    dateInfoViews[2] = (TextView) findViewById(R.id.textViewDateInfo2);
    dateInfoViews[3] = (TextView) findViewById(R.id.textViewDateInfo3);
    dateInfoViews[4] = (TextView) findViewById(R.id.textViewDateInfo4);
    dateInfoViews[5] = (TextView) findViewById(R.id.textViewDateInfo5);
    dateInfoViews[6] = (TextView) findViewById(R.id.textViewDateInfo6);

    dayLayouts[0] = findViewById(R.id.layout0);
    dayLayouts[1] = findViewById(R.id.layout1);
    dayLayouts[2] = findViewById(R.id.layout2);
    dayLayouts[3] = findViewById(R.id.layout3);
    dayLayouts[4] = findViewById(R.id.layout4);
    dayLayouts[5] = findViewById(R.id.layout5);
    dayLayouts[6] = findViewById(R.id.layout6);
  }

  public void showWeekDates(int weekOffset) {
    Calendar cal = Calendar.getInstance();
    long now = System.currentTimeMillis();
    cal.setTime(new Date(now));
    // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (day + 5) % 7 is the number of days
    // since Monday.
    int day = cal.get(Calendar.DAY_OF_WEEK);

    dates = new Date[7];
    for (int i = 0; i < 7; i++) {
      // Days to subtract from now. On a Wednesday (day 4) with weekOffset 0: i = 0 gives 2 days
      // back, which is Monday, and i = 6 gives -4, which is the coming Sunday. Each unit of
      // weekOffset moves all seven dates back one week.
      long offset = (((day + 5) % 7 + weekOffset * 7 - i) * (24 * 3600 * 1000L));
      cal.setTime(new Date(now - offset));
      // Calendar.MONTH is zero-based, hence +1; the text reads month-day, for example 3-15.
      dateInfoViews[i].setText((cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE));

      // 保存一份日期
      dates[i] = cal.getTime();
    }
  }

  public void bindListeners() {
    this.bindBackButton();
    addButton.setOnClickListener(this);
    thisWeekButton.setOnClickListener(this);
    nextWeekButton.setOnClickListener(this);
    preWeekButton.setOnClickListener(this);
    for (int i = 0; i < dayLayouts.length; i++) {
      // Each header cell carries its own index, so a click selects the matching page.
      dayLayouts[i].setOnClickListener(new DayClickListener(i));

    }
  }

  public void selectDay(int index) {
    for (int i = 0; i < dayLayouts.length; i++) {
      if (index == i) {
        // The chosen cell is shown in the main blue, and all others are reset to grey.
        dateInfoViews[i].setTextColor(getResources().getColor(R.color.yzmm_color_main_blue));
        weekInfoViews[i].setTextColor(getResources().getColor(R.color.yzmm_color_main_blue));
      } else {
        dateInfoViews[i].setTextColor(0xff666666);
        weekInfoViews[i].setTextColor(0xff666666);
      }
    }
    // dates is null until showWeekDates first runs; index must be below 7.
    if (dates != null) {
      selectedDate = dates[index];
    }
  }

  @Override
  public void onClick(View v) {
    if (addButton == v) {
      Intent intent = new Intent(this, EditCookBookActivity.class);
      intent.putExtra("date", selectedDate);
      this.startActivityForResult(intent, REQUEST_EDIT);

    } else if (nextWeekButton == v) {
      // Next week subtracts one from the loaded offset, because smaller offsets are later weeks.
      this.weekOffset = this.confirmedWeekOffset - 1;
      loadCookbook();
    } else if (thisWeekButton == v) {
      // This week always resets to offset 0, whatever week is loaded.
      this.weekOffset = 0;
      loadCookbook();
    } else if (preWeekButton == v) {
      this.weekOffset = this.confirmedWeekOffset + 1;
      loadCookbook();
    }
  }

  @Override
  public void dispatchMessage(int id, Object... param) {
    if (id == idSlot32) {
      QueryCookbookResp resp = (QueryCookbookResp) param[0];
      // Order matters here: the week dates must be rebuilt for the loaded offset before selectDay,
      // otherwise selectedDate would keep a date from the previously shown week.
      showCookbook(resp);
      showWeekDates(this.confirmedWeekOffset);
      selectDay(tabPager.getCurrentItem());
      this.hideLoading();
    } else if (id == idSlot30) {
      // The retry listener lets the user repeat a failed load.
      showLoadError(null, new CookBook1SaveClickListener(this));
    }
  }

  private void showCookbook(QueryCookbookResp cookbookResp) {
    // A null reply hides the pager but keeps its space in the layout.
    if (cookbookResp == null) {

      tabPager.setVisibility(View.INVISIBLE);
    } else {
      tabPager.setVisibility(View.VISIBLE);

      this.dayNum = cookbookResp.getDayNum();
      tabHeaderLine.setTabCount(cookbookResp.getDayNum());
      // Called after dayNum is updated, so the adapter sees the new day count.
      pagerAdapter.notifyDataSetChanged();

      // All seven pages are bound even when dayNum is lower; pages beyond dayNum keep whatever was
      // bound before.
      this.bindDayItem(dayViews.get(0), cookbookResp.getDay1());
      this.bindDayItem(dayViews.get(1), cookbookResp.getDay2());
      this.bindDayItem(dayViews.get(2), cookbookResp.getDay3());
      this.bindDayItem(dayViews.get(3), cookbookResp.getDay4());
      this.bindDayItem(dayViews.get(4), cookbookResp.getDay5());
      this.bindDayItem(dayViews.get(5), cookbookResp.getDay6());
      this.bindDayItem(dayViews.get(6), cookbookResp.getDay7());

      // Header cells 0 to 4 are always shown. A dayNum of 6 adds cell 5, a dayNum of 7 or more
      // adds cells 5 and 6, and anything lower hides both.
      if (dayNum == 6) {
        dayLayouts[5].setVisibility(View.VISIBLE);
        dayLayouts[6].setVisibility(View.GONE);
      } else if (dayNum >= 7) {
        dayLayouts[5].setVisibility(View.VISIBLE);
        dayLayouts[6].setVisibility(View.VISIBLE);
      } else {
        dayLayouts[5].setVisibility(View.GONE);
        dayLayouts[6].setVisibility(View.GONE);
      }

      // 第一次进入时，自动选中今天
      if (firstLoad) {
        firstLoad = false;
        // Maps the reported day of week to a header index, so 2 gives 0 and 1 gives (1 + 5) % 7 =
        // 6.
        todayIndex = (DateUtils.getDayOfWeek() + 7 - 2) % 7;
        // Clamps to the last shown day, so with dayNum 5 an index of 6 becomes 4.
        if (todayIndex >= dayNum) {
          todayIndex = dayNum - 1;
        }
        tabPager.setCurrentItem(todayIndex);
        selectDay(todayIndex);
      }
    }
  }

  /**
   * 页卡变化状态监听器
   */
  private class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float rate, int offset) {
      // Scroll progress moves the header's indicator line together with the page.
      tabHeaderLine.onPageScrolled(position, rate, offset);
    }

    @Override
    public void onPageSelected(int position) {
      // Keeps the header highlight and selectedDate in step with swipes.
      selectDay(position);
    }
  }

  class DayClickListener implements View.OnClickListener {

    public DayClickListener(int dayIndex) {
      this.dayIndex = dayIndex;
    }

    int dayIndex;

    @Override
    public void onClick(View v) {
      // Moves the pager and updates the highlight in the same step.
      tabPager.setCurrentItem(dayIndex);

      selectDay(dayIndex);

    }

  }

  /**
   * Caches the views of one day page so rebinding avoids repeated findViewById lookups.
   */
  class DayViewHolder {
    public TextView breakfastText;

    public TextView morningSnacksText;

    public TextView lunchText;

    public TextView afternoonSnacksText;

    public TextView dinnerText;

    public TextView eveningSnacksText;

    public TextView remarkText;

    public View breakfastLayout;

    public View morningSnacksLayout;

    public View lunchLayout;

    public View afternoonSnacksLayout;

    public View dinnerLayout;

    public View eveningSnacksLayout;

    public View noDataView;
  }

}
