/*
 * Shows a user's step statistics: today's count, weekly and monthly averages and the daily record,
 * each drawn as a bar, plus a line chart of daily counts. On creation it finds the views, styles
 * the chart, sets the period to week ("1") and sends both a "countWalkNum" and a "getWalkdayList"
 * request. Responses come back through onResponse, which routes them by key into dispatchMessage.
 * dispatchMessage then fills the text and bars or rebuilds the chart. The period button switches
 * queryType between week and month and asks only for the chart list again; the summary figures
 * stay as they were.
 */
package net.valtafen.yzmm.activity.map;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.util.ArrayList;
import java.util.List;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.CountWalkNumReqData;
import net.valtafen.yzmm.bean.req.GetWalkdayListReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.CountWalkNumResp;
import net.valtafen.yzmm.bean.resp.GetWalkdayListResp;
import net.valtafen.yzmm.bean.vo.Walkday;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;

public class StepCountActivity extends BaseActivity{
	/**
	 * Each id takes the current value of BaseActivity's shared counter and then advances it, so
	 * these two never equal each other or other ids drawn from that counter.
	 */
	private static final int MSG_COUNT_WALK_NUM_SUCCESS = defaultValue++;
	private static final int MSG_WALKDAY_LIST_SUCCESS = defaultValue++;

	/**
	 * 今日步数
	 */
	private TextView todayCountText;

	/**
	 * 近七天平均值文字
	 */
	private TextView weekArgText;
	
	/**
	 * 近一月平均值文字
	 */
	private TextView monthArgText;
	
	/**
	 * 历史最高步数
	 */
	private TextView dayHighText;
	
	/**
	 * 步数背景
	 */
	private View stepBackgroundView;

	/**
	 * 近七天平均值图形
	 */
	private View weekAvgView;
	
	/**
	 * 近一月平均值图形
	 */
	private View monthAvgView;
	
	/**
	 * 历史最高步数图形
	 */
	private View dayHighView;
	
	/**
	 * 数据展示切换按钮
	 */
	private ImageButton queryTypeButton;
	
	/**
	 * 步数文字
	 */
	private TextView stepsCountText;
	
	/**
	 * 步数走势图
	 */
	private LineChart stepChart;
	
	/**
	 * 当前查询类型（1：周；2：月）
	 */
	private String queryType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_map_step_count);
		
		// The order matters: initChart reads stepChart and queryTypeButton, and it starts the
		// requests, so initViews must run before it.
		initViews();
		initListeners();
		initChart();
	}
	
	public void initViews() {
		todayCountText = (TextView)findViewById(R.id.textViewTodayCount);
		weekArgText = (TextView)findViewById(R.id.textViewWeekArg);
		monthArgText = (TextView)findViewById(R.id.textViewMonthArg);
		dayHighText = (TextView)findViewById(R.id.textViewDayHigh);
		stepBackgroundView = findViewById(R.id.viewStepBackground);
		weekAvgView = findViewById(R.id.viewWeekAvgStepCount);
		monthAvgView = findViewById(R.id.viewMonthAvgCount);
		dayHighView = findViewById(R.id.viewDayHight);
		queryTypeButton = (ImageButton)findViewById(R.id.buttonQueryType);
		stepsCountText = (TextView)findViewById(R.id.textViewStepsCount);
		stepChart = (LineChart)findViewById(R.id.chartStepCount);
	}
	
	public void initListeners() {
		bindBackButton();
		// Clicks are handled by this activity's own onClick, which reacts only to this button.
		queryTypeButton.setOnClickListener(this);
	}

	
	private void initChart(){
		stepChart.setDrawGridBackground(false);
		stepChart.setDrawBorders(false);
		
		//图表左侧的y轴
		stepChart.getAxisLeft().setEnabled(false);
		
		//图表右侧的y轴
		stepChart.getAxisRight().setEnabled(false);
		
		//x轴定义
		XAxis xAxis = stepChart.getXAxis();
		xAxis.setEnabled(true);
		stepChart.getXAxis().setDrawAxisLine(true);
		stepChart.getXAxis().setDrawGridLines(false);
		stepChart.getXAxis().setDrawLabels(true);
		stepChart.getXAxis().setTextColor(Color.rgb(0, 193, 154));
		stepChart.getXAxis().setTextSize(12);
		// A skip of 0 draws a label for every day, so up to 30 day labels share the bottom edge in
		// month mode.
		stepChart.getXAxis().setLabelsToSkip(0);
		stepChart.getXAxis().setAvoidFirstLastClipping(true);
		stepChart.getXAxis().setSpaceBetweenLabels(0);
		stepChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
			
		// Leaves 5dp on the left and right and no margin at the top or bottom, so the line and its
		// fill run almost edge to edge.
		stepChart.setViewPortOffsets(StringUtils.dip2px(this, 5f), 0, StringUtils.dip2px(this, 5f), 0);
		stepChart.setDescription("");
		stepChart.setNoDataTextDescription("暂无步数数据");
		stepChart.setScaleEnabled(false);
		stepChart.setHighlightEnabled(false);
		stepChart.setDoubleTapToZoomEnabled(false);
		
		net.valtafen.yzmm.activity.widget.chart.HeightMarkerView chartMarkerView = new net.valtafen.yzmm.activity.widget.chart.HeightMarkerView(StepCountActivity.this, R.layout.yzmm_item_chart_select_point);
		stepChart.setMarkerView(chartMarkerView); 
        
        stepChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex,
					Highlight h) {
				YzmmAppUtils.writeDebugLog(e + "\n" + dataSetIndex + "\n" + h);
				// The cast holds because showWalkdayChart attaches the matching Walkday to every
				// Entry as its data object.
				Walkday walkDay = (Walkday)e.getData();
				stepsCountText.setText(walkDay.getWalkNum() + "步");
			}
			@Override
			public void onNothingSelected() {
				
			}
		});
        
		stepChart.getLegend().setEnabled(false);
		
		//初始化为查询最近7天的步数走势图
		queryType = "1";
		// The starting state has to match the icon: "1" pairs with the week image, the same
		// pairing onClick uses.
		queryTypeButton.setImageDrawable(getResources().getDrawable(R.drawable.yzmm_checkbox_steptype_week));
		
		//查询相关数据
		requestCountWalkNum();
		requestWalkdayList();
	}
	
	
	@Override
	public void onClick(View view) {
		if (view == queryTypeButton){
			// Flips between "1" (week) and "2" (month) and reloads the chart for the new period;
			// any other queryType value leaves both unchanged.
			if ("1".equals(queryType) == true){
				queryType = "2";
				queryTypeButton.setImageDrawable(getResources().getDrawable(R.drawable.yzmm_checkbox_steptype_month));
				requestWalkdayList();
				
			}else if ("2".equals(queryType) == true){
				queryType = "1";
				queryTypeButton.setImageDrawable(getResources().getDrawable(R.drawable.yzmm_checkbox_steptype_week));
				requestWalkdayList();
				
			}
		}
	}
	
	/**
	 * 请求：查询当日步数、历史步数均值等
	 */
	private void requestCountWalkNum(){
		CountWalkNumReqData reqData = new CountWalkNumReqData();
		BaseReq baseReq = new BaseReq("countWalkNum", reqData);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}
	
	/**
	 * 请求：查询步数走势图参数列表
	 */
	private void requestWalkdayList(){
		GetWalkdayListReqData reqData = new GetWalkdayListReqData();
		// The server uses queryType to choose the range of days in the returned list.
		reqData.setQueryType(queryType);
		BaseReq baseReq = new BaseReq("getWalkdayList", reqData);
		RequestManager.getInstance().sendRequest(this, baseReq, this);
	}
	
	@Override
	public boolean onResponse(BaseResp baseResp) {
		// Responses are told apart by the key given in the BaseReq; UI work is handed to
		// dispatchMessage through sendMessage rather than done in this callback.
		if ("countWalkNum".equals(baseResp.getKey()) == true){
			if (baseResp.isOk()){
				CountWalkNumResp resp = (CountWalkNumResp)baseResp;
				sendMessage(MSG_COUNT_WALK_NUM_SUCCESS, new Object[]{resp});
			}else{
				sendMessage(MSG_REQUEST_FAILED, new Object[]{baseResp});
			}
			
		}else if ("getWalkdayList".equals(baseResp.getKey()) == true){
			if (baseResp.isOk()){
				GetWalkdayListResp resp = (GetWalkdayListResp)baseResp;
				sendMessage(MSG_WALKDAY_LIST_SUCCESS, new Object[]{resp});
			}else{
				sendMessage(MSG_REQUEST_FAILED, new Object[]{baseResp});
			}
			
		}
		return false;
	}
	
	@Override
	public void dispatchMessage(int whichRequest, Object... object) {
		// Runs the UI updates that onResponse queued through sendMessage; object[0] is the
		// response that was passed along.
		if (whichRequest == MSG_COUNT_WALK_NUM_SUCCESS){
			//查询当日步数、历史步数均值等成功
			CountWalkNumResp resp = (CountWalkNumResp) object[0];
			showCountWalkNum(resp);
			
		}else if (whichRequest == MSG_WALKDAY_LIST_SUCCESS){
			//查询步数走势图参数列表
			GetWalkdayListResp resp = (GetWalkdayListResp) object[0];
			showWalkdayChart(resp);
			
		}else if (whichRequest == MSG_REQUEST_FAILED){
			//失败
			BaseResp resp = (BaseResp) object[0];
			// Both request kinds share this path, so the notice shows the server's message and
			// code without naming which query failed.
			sendNoticeMessage("查询失败:" + resp.getRespMsg() + "[" + resp.getRespCode() + "]");
		}
		
	}
	
	
	/**
	 * 展示：查询当日步数、历史步数均值等
	 * @param resp
	 */
	private void showCountWalkNum(CountWalkNumResp resp){
		
		//赋值文字
		todayCountText.setText(resp.getTodayNum() + "步");
		// The averages and maximum are shown as returned and then parsed with Double.valueOf
		// below, so each must be a numeric string.
		weekArgText.setText(resp.getWeekAvgNum());
		monthArgText.setText(resp.getMonthAvgNum());
		dayHighText.setText(resp.getDayMaxNum());
		
		//赋值图形
		int stepBackForeHeight = stepBackgroundView.getLayoutParams().height;
		ViewGroup.LayoutParams layoutParamsWeek = weekAvgView.getLayoutParams();
		// Bar height is average / record × 0.9 × background height; e.g. average 6000, record
		// 12000 and background 300px give 0.5 × 0.9 × 300 = 135px.
		layoutParamsWeek.height = (int) ((Double.valueOf(resp.getWeekAvgNum()) / Double.valueOf(resp.getDayMaxNum()) * 0.9) * stepBackForeHeight);
		weekAvgView.setLayoutParams(layoutParamsWeek);
		ViewGroup.LayoutParams layoutParamsMonth = monthAvgView.getLayoutParams();
		layoutParamsMonth.height = (int) ((Double.valueOf(resp.getMonthAvgNum()) / Double.valueOf(resp.getDayMaxNum()) * 0.9) * stepBackForeHeight);
		monthAvgView.setLayoutParams(layoutParamsMonth);
		ViewGroup.LayoutParams layoutParamsDay = dayHighView.getLayoutParams();
		// The record divided by itself is 1, so this bar is always 0.9 of the background and the
		// other two are measured against it.
		layoutParamsDay.height = (int) ((Double.valueOf(resp.getDayMaxNum()) / Double.valueOf(resp.getDayMaxNum()) * 0.9) * stepBackForeHeight);
		dayHighView.setLayoutParams(layoutParamsDay);
	}
	
	
	/**
	 * 展示：查询步数走势图参数列表
	 * @param resp
	 */
	private void showWalkdayChart(GetWalkdayListResp resp){
		// With no data the chart keeps whatever it last showed, or its no-data text.
		if (resp==null || resp.getWalkDayList()==null || resp.getWalkDayList().size()==0){
			return;
		}
		
		ArrayList<Entry> xVals = new ArrayList<Entry>();
		ArrayList<String> yVals = new ArrayList<String>();
		
		
		//最多展示30天，同时取最小步数（初始上限20000）
		Integer maxNum = 20000;
		List<Walkday> walkDayList = new ArrayList<Walkday>();
		// Walks from the end and inserts at the front, so the list keeps the server's order but
		// holds only the last 30 entries.
		for (int i=resp.getWalkDayList().size()-1; i>=0; i--){
			Walkday walkDay = (Walkday) resp.getWalkDayList().get(i);
			Integer num = Integer.valueOf(walkDay.getWalkNum());
			walkDayList.add(0,walkDay);
			if (num < maxNum){
				maxNum = num;
			}
			
			if (walkDayList.size()==30){
				break;
			}
		}
		
		Integer allValue = maxNum;
		
		//将数据赋值到list中，纵坐标下移最小步数的一半
		for (int i=0; i<walkDayList.size(); i++){
			// Each point is lowered by half the smallest count, using integer division; e.g.
			// counts 8000, 5000 and 12000 give a minimum of 5000 and plotted values 5500, 2500 and
			// 9500. The Walkday goes along as data for the selection listener.
			xVals.add(new Entry(Integer.valueOf(walkDayList.get(i).getWalkNum()) - (allValue / 2), i, walkDayList.get(i)));
			// Despite the name, yVals holds the x-axis labels: one day string per point, at the
			// same index as its Entry.
			yVals.add(walkDayList.get(i).getDay());
		}

		//所有折线集合
		LineDataSet lineDataSet = new LineDataSet(xVals, "DataSet 1");
		lineDataSet.setColor(0xff00c19a);
		lineDataSet.setCircleColor(0xff00c19a);
		lineDataSet.setLineWidth(2f);
		lineDataSet.setCircleSize(2f);
		lineDataSet.setDrawValues(false);
		lineDataSet.setDrawCircleHole(false);
		lineDataSet.setValueTextSize(9f);
		lineDataSet.setFillAlpha(20);//透明度
		lineDataSet.setFillColor(getResources().getColor(R.color.yzmm_color_main_blue));//填充色
		lineDataSet.setDrawFilled(true);

		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
		lineDataSets.add(lineDataSet); // add the datasets

		LineData data = new LineData(yVals, lineDataSets);

		stepChart.setData(data);
		stepChart.invalidate();
		// Animates the values up from the axis over 1000 ms after the new data is set.
		stepChart.animateY(1000);
	}

	
}
