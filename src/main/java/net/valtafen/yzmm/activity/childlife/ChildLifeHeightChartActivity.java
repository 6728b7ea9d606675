/*
 * Shows one child's heights for a month as a line chart, along with the latest height and how it
 * compares with the average height the server returns. loadHeights sends queryChildHeight, and
 * onResponse turns each reply into a handler message for dispatchMessage. dispatchMessage stores
 * the reply in heightData, draws the chart and fills the texts. Adding a height opens
 * ChildLifeHeightInputActivity for a result and reloads when it succeeds. Deleting confirms first,
 * sends deleteHeight for selectedItem, then clears the selection and reloads.
 */
package net.valtafen.yzmm.activity.childlife;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.widget.chart.HeightMarkerView;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.DeleteHeightReqData;
import net.valtafen.yzmm.bean.req.QueryChildHeightReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryChildHeightResp;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.MonthSelectDialog;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ChildLifeHeightChartActivity extends BaseActivity {

    private TextView heightText, rateText, rateDescText;
    TextView selectedHeightText, selectedDayText;
    private LineChart chart;
    private View addView, selectMonthView, deleteView;
    private String childId;
    private float childHeight;
    /**
     * Record the delete button acts on. When it is null, a delete click picks the first record of
     * heightData, and a successful delete sets it back to null.
     */
    QueryChildHeightResp.Item selectedItem;
    /**
     * Last successful query reply. The delete button does nothing while this is null or has no
     * records.
     */
    QueryChildHeightResp heightData;
    /**
     * Each constant takes the current defaultValue and then advances it, so the request code and
     * the three message ids here all differ.
     */
    private static final int ChildLifeHeightInputPage = defaultValue++;
    private static final int MessageQueryChildHeightOK = defaultValue++;
    private static final int MessageQueryChildHeightNo = defaultValue++;
    private static final int MessageDeleteChildHeightOK = defaultValue++;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yzmm_activity_childlife_height_chart);

        childId = this.getIntent().getStringExtra("childId");
        // A missing extra gives 0.0. The value is shown only until the query reply replaces it.
        childHeight = this.getIntent().getFloatExtra("childHeight", 0.0f);
        // Without a childId extra, the app-wide child id is queried instead.
        if (childId == null) {
            childId = YzmmAppUtils.childId;
        }

        initViews();
        initListeners();
        // Shown as a float, for example "0.0", whereas the reply path later shows an int.
        heightText.setText(childHeight + "");
        clearChart();
        // The same null-date query runs again after a height is added or deleted.
        loadHeights(null);
        // The day label starts at today and is replaced by the first record's day once records
        // load.
        selectedDayText.setText(DateUtils.formatDate(new Date(), "MM/dd"));

    }

    public void initViews() {

        deleteView = findViewById(R.id.viewDelete);
        selectMonthView = findViewById(R.id.viewSelectMonth);
        heightText = (TextView) findViewById(R.id.textViewHeight);
        rateText = (TextView) findViewById(R.id.textViewRate);
        rateDescText = (TextView) findViewById(R.id.textViewRateDesc);
        selectedHeightText = (TextView) findViewById(R.id.textViewSelectedHeight);
        selectedDayText = (TextView) findViewById(R.id.textViewSelectedDay);
        addView = findViewById(R.id.viewAdd);
        chart = (LineChart) findViewById(R.id.chart1);

        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);

        // All three axes and the legend are disabled, so only the line, circles and fill are
        // drawn. The viewport keeps 5dp at the left and right and nothing at the top or bottom.
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);

        chart.setViewPortOffsets(StringUtils.dpToPx(this, 5f), 0, StringUtils.dpToPx(this, 5f), 0);
        chart.setDescription("");    // Hide the description
        chart.setNoDataTextDescription("暂无身高数据");
        // Zoom, double-tap zoom and highlighting are all turned off. Point selection is still
        // reported to HeightChartSelectListener.
        chart.setScaleEnabled(false);
        chart.setHighlightEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        HeightMarkerView mv = new HeightMarkerView(this, R.layout.yzmm_item_chart_select_point);
        // set the marker to the chart
        chart.setMarkerView(mv);

        chart.setOnChartValueSelectedListener(new HeightChartSelectListener(this));
        chart.getLegend().setEnabled(false);


    }

    public void initListeners() {
        bindBackButton();
        deleteView.setOnClickListener(this);
        addView.setOnClickListener(this);
        selectMonthView.setOnClickListener(this);
    }

    /**
     * Uses ChildLifeHeightInputPage as the request code so onActivityResult can tell this result
     * apart and reload.
     */
    final void openInput() {
        startActivityForResult(new Intent(this, ChildLifeHeightInputActivity.class)
                .putExtra("childId", childId), ChildLifeHeightInputPage);
    }


    @Override
    public void onClick(View v) {
        if (v == addView) {
            openInput();
        } else if (v == selectMonthView) {
            new MonthSelectDialog(this, new HeightChartDateListener(this)).show();
        } else if (v == deleteView) {
            // With no loaded records there is nothing to delete, so the click is ignored.
            if (heightData == null
                    || heightData.getHeightList() == null
                    || heightData.getHeightList().size() == 0) return;
            // If no point was picked, the first record in the list is the one offered for
            // deletion.
            if (selectedItem == null) {
                selectedItem = heightData.getHeightList().get(0);
            }

            // The dialog shows the record's time as yyyy-MM-dd hh:mm (hh is the 12-hour clock) and
            // its height in cm. The confirm button goes to HeightChartRefreshClickListener and the
            // cancel button to HeightChartNoOpClickListener.
            new ConfirmDialog(this, "删除身高",
                    "确认删除选中的身高数据?\n时间: "
                            + DateUtils.formatDate(new Date(selectedItem.getCreateTime()), "yyyy-MM-dd hh:mm")
                            + "\n身高: " + selectedItem.getHeight() + "cm",
                    "删除",
                    new HeightChartRefreshClickListener(this),
                    "取消",
                    new HeightChartNoOpClickListener(this)
                    ).show();
        }
    }

    /**
     * Sends deleteHeight with the id of selectedItem, so selectedItem must be set before this is
     * called. The reply comes back to onResponse because this activity is passed as the listener.
     */
    public void deleteHeight() {
        DeleteHeightReqData reqData = new DeleteHeightReqData();
        reqData.setHeightId(selectedItem.getHeightId());
        BaseReq req = new BaseReq("deleteHeight", reqData);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    /**
     * Shows loading, asks DateUtils.getMonthRange for the start and end days for date, and
     * requests this child's heights in that range. The reply arrives in onResponse under the key
     * queryChildHeight.
     */
    public void loadHeights(Date date) {
        showLoading(null, null);
        QueryChildHeightReqData reqData = new QueryChildHeightReqData();
        String days[] = DateUtils.getMonthRange(date);
        reqData.setStartDay(days[0]);
        reqData.setEndDay(days[1]);
        reqData.setChildId(childId);
        BaseReq req = new BaseReq("queryChildHeight", reqData);
        RequestManager.getInstance().sendRequest(this, req, this);
    }

    /**
     * 每天先取一条,不足30条时再补入其余记录,最多30条
     */
    private void showChart(QueryChildHeightResp queryChildHeightResp) {
        // An empty or null reply leaves the current chart unchanged.
        if (queryChildHeightResp == null
                || queryChildHeightResp.getHeightList() == null
                || queryChildHeightResp.getHeightList().size() <= 0) return;
        // First pass: in list order, keep the first record seen for each yyyyMMdd day and insert
        // it at the front of lastList. Example: A (day 2, 10:00), B (day 2, 08:00), C (day 1,
        // 09:00) gives [C, A], because B is skipped as a second day-2 record.
        ArrayList<Entry> yVals1 = new ArrayList<>();
        HashMap<String, QueryChildHeightResp.Item> map = new HashMap<>();
        ArrayList<QueryChildHeightResp.Item> lastList = new ArrayList<>();
        // Starts above any real height so the first kept record sets it. Only first-pass records
        // affect it.
        int minH = 10000;
        for (int i = 0; i < queryChildHeightResp.getHeightList().size(); i++) {
            QueryChildHeightResp.Item item = queryChildHeightResp.getHeightList().get(i);
            String day = DateUtils.formatDate(new Date(item.getCreateTime()), "yyyyMMdd");
            if (!map.containsKey(day)) {
                map.put(day, item);
                lastList.add(0, item);
                if (item.getHeight() < minH) {
                    minH = item.getHeight();
                }
            } else {
                continue;
            }
            // Stops once 30 days have been kept.
            if (lastList.size() == 30) break;
        }
        // Second pass, when fewer than 30 are kept: each record is inserted before the first kept
        // record that has a later time. A record is skipped if a kept record with the same time is
        // met first, and a record later than every kept one is not inserted. Continuing the
        // example, A and C match themselves and B goes before A, giving [C, B, A].
        if (lastList.size() < 30) {
            for (int i = 0; i < queryChildHeightResp.getHeightList().size(); i++) {
                if (lastList.size() == 30) break;
                QueryChildHeightResp.Item item = queryChildHeightResp.getHeightList().get(i);
                for (int j = 0; j < lastList.size(); j++) {
                    QueryChildHeightResp.Item item0 = lastList.get(j);
                    if (item0.getCreateTime() == item.getCreateTime()) break;
                    if (item.getCreateTime() < item0.getCreateTime()) {
                        lastList.add(j, item);
                        break;
                    }
                }
            }
        }
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < lastList.size(); i++) {
            // The y value is the height minus minH / 2 (integer division), x is the position, and
            // the record itself is attached as entry data. For example, heights 80 and 82 give
            // minH 80 and y values 40 and 42.
            yVals1.add(new Entry(lastList.get(i).getHeight() - minH / 2, i, lastList.get(i)));
            // X labels are just the positions "0", "1" and so on, since the x axis is hidden.
            xVals.add(i + "");
        }

        // Colored line and circles with no value labels, over a fill in the main blue at alpha 20.
        LineDataSet set1 = new LineDataSet(yVals1, "DataSet 1");
        set1.setColor(Color.rgb(0, 193, 154));
        set1.setCircleColor(Color.rgb(0, 193, 154));
        set1.setLineWidth(2f);
        set1.setCircleSize(2f);
        set1.setDrawValues(false);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setFillAlpha(20);
        set1.setFillColor(getResources().getColor(R.color.yzmm_color_main_blue));
        set1.setDrawFilled(true);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        LineData data = new LineData(xVals, dataSets);
        chart.setData(data);
        chart.invalidate();
        // Animates the points upward over 1000 ms each time new data is set.
        chart.animateY(1000);
    }

    public void clearChart() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the input page reloads this month's data. It also sets RESULT_OK
        // on this screen, so its own caller learns that a height changed.
        if (ChildLifeHeightInputPage == requestCode) {
            if (resultCode == RESULT_OK) {
                loadHeights(null);
                this.setResult(RESULT_OK);
            }
        }
    }

    @Override
    public boolean onResponse(BaseResp resp) {
        // Replies are routed by request key into handler messages. A failed delete only shows the
        // server's message and keeps the current data.
        if ("queryChildHeight".equals(resp.getKey())) {
            if (resp.isOk()) {
                this.sendMessage(MessageQueryChildHeightOK, resp);
            } else {
                this.sendMessage(MessageQueryChildHeightNo, resp);
            }
        } else if ("deleteHeight".equals(resp.getKey())) {
            if (resp.isOk()) {
                this.sendMessage(MessageDeleteChildHeightOK, resp);
            } else {
                this.sendNoticeMessage(resp.getRespMsg());
            }
        }
        return false;
    }

    @Override
    public void dispatchMessage(int idSlot, Object... args) {
        if (idSlot == MessageDeleteChildHeightOK) {
            // Clears the selection so the next delete click defaults to the first record again,
            // then reloads.
            selectedItem = null;
            loadHeights(null);
        } else if (idSlot == MessageQueryChildHeightOK) {
            // args[0] is the reply that onResponse passed to sendMessage.
            heightData = (QueryChildHeightResp) args[0];
            showChart(heightData);
            if (heightData.getHeightList() != null && heightData.getHeightList().size() > 0) {
                // The latest height is taken from the first record in the list, or 0 when the list
                // is empty.
                childHeight = heightData.getHeightList().get(0).getHeight();
            } else {
                childHeight = 0.0f;
            }
            // Shown without decimals, so 82.7 would display as 82.
            heightText.setText(((int) childHeight) + "");
            // The difference from the average decides which text is shown. Its absolute value
            // times 100 is passed with the average times 100 to StringUtils.formatPercent. For
            // example, a height of 85 against an average of 80 gives 500 and 8000.0.
            float rate = childHeight - heightData.getAverageHeight();
            // Exact float equality, so only an identical height counts as level with the average.
            if (rate == 0.0f) {
                rateDescText.setText("身高与同年龄段孩子持平");
                rateText.setText("");
            } else {
                if (rate > 0.0f) {
                    rateDescText.setText("身高比同年龄段孩子高");
                } else {
                    rateDescText.setText("身高低于同年龄段孩子");
                }
                rate = Math.abs(rate);
                long ours = (long) (rate * 100);
                rateText.setText(StringUtils.formatPercent(ours, heightData.getAverageHeight() * 100));
            }
            // With records, the chart is shown and the selected labels are set to the first
            // record. With none, the chart is hidden and a dialog offers to add a height through
            // HeightChartReloadClickListener, with no listener on cancel.
            if (heightData.getHeightList() != null && heightData.getHeightList().size() > 0) {
                clearChart();
                chart.setVisibility(View.VISIBLE);
                selectedHeightText.setText(heightData.getHeightList().get(0).getHeight() + "");
                selectedDayText.setText(
                        DateUtils.formatDate(new Date(heightData.getHeightList().get(0).getCreateTime()), "MM/dd")
                );
            } else {
                chart.setVisibility(View.INVISIBLE);
                new ConfirmDialog(
                        this,
                        "暂无数据",
                        "您暂未录入宝宝身高数据,去添加一条吧",
                        "去添加",
                        new HeightChartReloadClickListener(this),
                        "取消",
                        null
                ).show();
            }
            // Runs on both the records and the empty path; the failure path below shows an error
            // view instead.
            hideLoading();
        } else if (idSlot == MessageQueryChildHeightNo) {
            // A failed query shows the load-error view, whose click listener is
            // HeightChartDateClickListener.
            showLoadError(null, new HeightChartDateClickListener(this));
        }
    }


}
