/*
 * Shows one child's weight history as a line chart, with the latest weight and how it compares
 * with the age-group average, and lets the user add or delete entries. Queries and deletes go
 * through RequestManager with this activity as the callback. onResponse turns each reply into a
 * message by its key, and dispatchMessage does the view work, so a successful query stores
 * weightResp, draws the chart and updates the texts. Adding goes through
 * ChildLifeWeightInputActivity, whose RESULT_OK triggers a reload. A successful delete clears
 * selectedItem and reloads.
 */
package net.valtafen.yzmm.activity.childlife;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.widget.chart.HeightMarkerView;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.DeleteWeightReqData;
import net.valtafen.yzmm.bean.req.QueryChildWeightReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryChildWeightResp;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.MonthSelectDialog;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class ChildLifeWeightChartActivity extends BaseActivity {

	/**
	 * Entry that the delete dialog and deleteWeight act on; while it is null, onClick picks the
	 * first list item, and it is reset to null after a successful delete.
	 */
	QueryChildWeightResp.Item selectedItem;

	private TextView rateText;

	private String childId;

	TextView selectedWeightText;

	/**
	 * Weight shown in weightText: first the value passed in by the caller, then the first item of
	 * each query result, or 0 when that result is empty.
	 */
	private float weight;

	private View addButton;

	private View monthButton;

	private TextView rateDescText;

	private TextView weightText;

	/**
	 * Latest successful query result; it is null until the first query succeeds, and delete clicks
	 * are ignored while it is null or has no items.
	 */
	QueryChildWeightResp weightResp;

	TextView selectedDayText;

	private View deleteButton;

	private LineChart chart;

	/**
	 * Request code for the input screen; each constant here takes the next value of the inherited
	 * counter defaultValue.
	 */
	private static final int REQUEST_INPUT_WEIGHT = defaultValue++;

	private static final int MSG_WEIGHT_DELETED = defaultValue++;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yzmm_activity_childlife_weight_chart);

		// The caller may pass childId and childWeight; a missing childId falls back to
		// YzmmAppUtils.childId and a missing weight to 0.
		childId = getIntent().getStringExtra("childId");

		weight = getIntent().getFloatExtra("childWeight", 0);

		if (childId == null) {
			childId = YzmmAppUtils.childId;
		}
		initViews();
		bindListeners();

		// Shows the caller's weight at once; the query result handled in dispatchMessage
		// overwrites it.
		weightText.setText(weight + "");
		updateSummary();

		// With null, the choice of month range is left to DateUtils.getMonthRange.
		loadWeights(null);

		// The selected-day label starts at today until a non-empty query sets it to the first
		// item's day.
		selectedDayText
				.setText(DateUtils.formatDate(new Date(), "MM/dd"));
	}

	public void initViews() {
		deleteButton = findViewById(R.id.viewDelete);
		monthButton = findViewById(R.id.viewSelectMonth);

		weightText = (TextView) findViewById(R.id.textViewWeight);
		rateText = (TextView) findViewById(R.id.textViewRate);
		rateDescText = (TextView) findViewById(R.id.textViewRateDesc);
		selectedWeightText = (TextView) findViewById(R.id.textViewSelectedWeight);
		selectedDayText = (TextView) findViewById(R.id.textViewSelectedDay);
		addButton = findViewById(R.id.viewAdd);

		chart = (LineChart) findViewById(R.id.chart1);
		chart.setDrawGridBackground(false);
		chart.setDrawBorders(false);
		chart.getAxisLeft().setEnabled(false);
		chart.getAxisRight().setEnabled(false);
		chart.getXAxis().setEnabled(false);
		// With the axes, grid, borders and zoom all off, only the line is drawn, and the viewport
		// keeps just 5 dp of padding on the left and right.
		chart.setViewPortOffsets(StringUtils.dpToPx(this, 5.0f), 0.0f, StringUtils.dpToPx(this, 5.0f),
				0.0f);
		chart.setDescription("");
		chart.setNoDataTextDescription("暂无体重数据");

		chart.setScaleEnabled(false);
		chart.setHighlightEnabled(false);
		chart.setDoubleTapToZoomEnabled(false);
		HeightMarkerView mv = new HeightMarkerView(this,
				R.layout.yzmm_item_chart_select_point);
		chart.setMarkerView(mv);
		chart.setOnChartValueSelectedListener(new WeightChartSelectListener(
				this));

		// 隐藏legend
		Legend legend = chart.getLegend();
		legend.setEnabled(false);

	}

	public void bindListeners() {
		bindBackButton();

		deleteButton.setOnClickListener(this);

		addButton.setOnClickListener(this);

		monthButton.setOnClickListener(this);
	}

	final void openInput() {
		Intent i = new Intent(this, ChildLifeWeightInputActivity.class);
		i.putExtra("childId", childId);
		startActivityForResult(i, REQUEST_INPUT_WEIGHT);
	}

	@Override
	public void onClick(View v) {
		if (v == addButton) {
			openInput();
		} else if (v == monthButton) {
			new MonthSelectDialog(this, new WeightChartDateListener(this))
					.show();
		} else if (v == deleteButton) {
			// There is nothing to delete without a loaded, non-empty list.
			if (weightResp == null || weightResp.getWeightList() == null
					|| weightResp.getWeightList().size() == 0) {
				return;
			}

			// With no point chosen, the first item is used, which is the same one whose weight and
			// day are shown after a query.
			if (selectedItem == null) {
				selectedItem = weightResp.getWeightList().get(0);
			}

			// Confirm goes to WeightChartRefreshClickListener and cancel to CancelClickListener;
			// the message shows the target's time and its weight in kg.
			new ConfirmDialog(this, "删除体重", "确认删除选中的体重数据?\n时间: "
					+ DateUtils.formatDate(new Date(selectedItem.getCreateTime()),
							"yyyy-MM-dd hh:mm") + "\n体重: "
					+ selectedItem.getWeight() + "kg", "删除",
					new WeightChartRefreshClickListener(this), "取消",
					new CancelClickListener(this)).show();
		}
	}

	/**
	 * 发送删除请求
	 */
	public void deleteWeight() {
		// Needs selectedItem to be set, which onClick ensures before the dialog opens; the reply
		// returns to onResponse under the key deleteWeight.
		DeleteWeightReqData data = new DeleteWeightReqData();
		data.setWeightId(selectedItem.getWeightId());
		BaseReq req = new BaseReq("deleteWeight", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	public void updateSummary() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the input screen reloads; RESULT_OK is then set on this
		// activity as well, for its own caller.
		if (REQUEST_INPUT_WEIGHT == requestCode) {
			if (resultCode == Activity.RESULT_OK) {
				loadWeights(null);
				setResult(Activity.RESULT_OK);
			}
		}
	}

	/**
	 * 重新请求历史数据
	 */
	public void loadWeights(Date date) {
		showLoading(null, null);
		QueryChildWeightReqData data = new QueryChildWeightReqData();
		// range holds the start day and end day returned by DateUtils, which are sent as the query
		// bounds.
		String range[] = DateUtils.getMonthRange(date);
		data.setStartDay(range[0]);
		data.setEndDay(range[1]);
		data.setChildId(childId);
		BaseReq req = new BaseReq("queryChildWeight", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Replies become messages so that view changes happen in dispatchMessage; a failed delete
		// only shows the server's message.
		if ("queryChildWeight".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(MSG_QUERY_SUCCESS, resp);
			} else {
				sendMessage(MSG_QUERY_FAILED, resp);
			}
		} else if ("deleteWeight".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(MSG_WEIGHT_DELETED, resp);
			} else {
				sendNoticeMessage(resp.getRespMsg());
			}
		}

		return false;
	}

	@Override
	public void dispatchMessage(int action, Object... params) {
		if (MSG_WEIGHT_DELETED == action) {
			// Forgets the deleted item so a later delete cannot target it, then reloads to redraw
			// the chart.
			selectedItem = null;
			loadWeights(null);
		} else if (MSG_QUERY_SUCCESS == action) {
			// Kept for the delete action, which picks its items from this list.
			weightResp = (QueryChildWeightResp) params[0];

			showChart(weightResp);

			if (weightResp.getWeightList() != null
					&& weightResp.getWeightList().size() > 0) {
				weight = weightResp.getWeightList().get(0).getWeight();
			} else {
				weight = 0;
			}

			weightText.setText(weight + "");

			// rate is the signed gap to the average; for example, a weight of 12.5 against an
			// average of 10 gives 2.5 and the heavier text.
			float rate = weight - weightResp.getAverageWeight();
			if (rate == 0) {
				rateDescText.setText("体重与同年龄段孩子持平");
				rateText.setText("");
			} else {
				if (rate > 0) {
					rateDescText.setText("体重比同年龄段孩子重");
				} else {
					rateDescText.setText("体重比同年龄段孩子轻");
				}

				rate = Math.abs(rate);
				// Both the gap and the average are scaled by 100 and truncated before formatting,
				// so 2.5 and 10 become 250 and 1000.
				rateText.setText(StringUtils.formatRatio((long) (rate * 100),
						(long) (weightResp.getAverageWeight() * 100)));
			}

			// 设置当前选中体重值为最新一条体重数据
			if (weightResp.getWeightList() != null && weightResp.getWeightList().size() > 0) {
				updateSummary();
				// With data, the chart is shown and the selected labels reset to the first item.
				chart.setVisibility(View.VISIBLE);

				selectedWeightText.setText(weightResp.getWeightList().get(0).getWeight() + "");
				selectedDayText.setText(DateUtils.formatDate(new Date(weightResp.getWeightList().get(0).getCreateTime()), "MM/dd"));
			} else {

				// 当没数据的时候，chart不显示
				chart.setVisibility(View.INVISIBLE);

				// An empty result hides the chart and offers to open the input screen through
				// OpenInputClickListener.
				new ConfirmDialog(this, "暂无数据", "您暂未录入宝宝体重数据,去添加一条吧", "去添加",
						new OpenInputClickListener(this), "取消", null).show();
			}

			hideLoading();
		} else if (MSG_QUERY_FAILED == action) {
			// A failed query shows the error view, where ReloadClickListener repeats the query
			// with a null date.
			showLoadError(null, new ReloadClickListener(this));
		}
	}

	/**
	 * 画体重折线图
	 */
	private void showChart(QueryChildWeightResp result) {
		// For a missing or empty list, nothing is drawn and the chart keeps its previous data.
		if (result == null || result.getWeightList() == null
				|| result.getWeightList().size() <= 0) {
			return;
		}

		// Keys are yyyyMMdd day strings, so only the first item seen for each calendar day enters
		// filterReuslt.
		HashMap<String, QueryChildWeightResp.Item> childWeightItemHashMap = new HashMap<String, QueryChildWeightResp.Item>();
		List<QueryChildWeightResp.Item> filterReuslt = new ArrayList<QueryChildWeightResp.Item>();

		// 最小体重值
		int min = 10000;

		// 每天只保留一条，最多取30条
		for (int i = 0; i < result.getWeightList().size(); i++) {
			QueryChildWeightResp.Item bean = result.getWeightList().get(i);
			// First pass: keeps one item per day and prepends it, which reverses the order; items
			// for days 3, 3, 2, 1 give [day 1, day 2, first day 3]. It stops once 30 items are
			// collected.
			String currentDateStr = DateUtils.formatDate(new Date(
					bean.getCreateTime()), "yyyyMMdd");
			// 检查当日列表是否存在
			if (childWeightItemHashMap.containsKey(currentDateStr)) {
				continue;
			} else {
				childWeightItemHashMap.put(currentDateStr, bean);
				// 去掉当天多的，倒序存储
				filterReuslt.add(0, bean);

				// min becomes the integer part of the lowest weight kept in this pass; any weight
				// below the starting 10000 replaces it.
				if (bean.getWeight() < min) {
					min = (int) bean.getWeight();
				}

				if (filterReuslt.size() == 30) {
					break;
				}
			}
		}

		// 未满30条，循环再填充
		if (filterReuslt.size() < 30) {
			// Second pass, run only when fewer than 30 items were kept: it tops the list up to 30
			// with items the first pass skipped, such as further entries on the same day.
			for (int i = 0; i < result.getWeightList().size(); i++) {
				if (filterReuslt.size() == 30) {
					break;
				}
				QueryChildWeightResp.Item queryChildWeightBean = result
						.getWeightList().get(i);
				for (int j = 0; j < filterReuslt.size(); j++) {
					QueryChildWeightResp.Item filterResultBean = filterReuslt
							.get(j);
					// An item with the same createTime is already present, so it is not added
					// again.
					if (filterResultBean.getCreateTime() == queryChildWeightBean
							.getCreateTime()) {
						// 存在了
						break;
					}

					// Inserts the item before the first entry with a later createTime, so entries
					// at 10 and 30 plus an item at 20 give 10, 20, 30; an item later than every
					// entry reaches the end of the loop without being added.
					if (queryChildWeightBean.getCreateTime() < filterResultBean
							.getCreateTime()) {
						filterReuslt.add(j, queryChildWeightBean);
						break;
					}
				}
			}
		}

		ArrayList<Entry> entries = new ArrayList<Entry>();// y轴的数据
		ArrayList<String> xAxis = new ArrayList<String>();
		for (int i = 0; i < filterReuslt.size(); i++) {
			// Each plotted y is the weight minus min/2 using integer division, so a min of 11
			// subtracts 5 and 11.4 plots as 6.4; the item rides along as entry data, and the x
			// labels are plain indexes.
			QueryChildWeightResp.Item queryChildWeightBean = filterReuslt.get(i);
			// 处理y轴的数据
			entries.add(new Entry((queryChildWeightBean.getWeight() - min/2), i, queryChildWeightBean));
			xAxis.add(i + "");
		}

		// Green line with no value labels or circle holes, filled lightly with the main blue
		// colour.
		LineDataSet dataset = new LineDataSet(entries, "DataSet 1");
		dataset.setColor(Color.rgb(0, 193, 154));
        dataset.setCircleColor(Color.rgb(0, 193, 154));
        dataset.setLineWidth(2f);
        dataset.setCircleSize(2f);
        dataset.setDrawValues(false);
        dataset.setDrawCircleHole(false);
        dataset.setValueTextSize(9f);

        dataset.setFillAlpha(20);
        dataset.setFillColor(getResources().getColor(R.color.yzmm_color_main_blue));
        dataset.setDrawFilled(true);

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(dataset); // add the datasets

		LineData data = new LineData(xAxis, dataSets);
		chart.setData(data);

		// Redraws with the new data, then animates the y values in over one second.
		chart.invalidate();

		// 数字动态变化
		chart.animateY(1000);
	}
}
