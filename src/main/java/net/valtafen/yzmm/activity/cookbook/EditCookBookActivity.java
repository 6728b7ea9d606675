/*
 * Shows and edits one day's cookbook for the current school. onCreate takes the day from the
 * "date" extra or today and refreshes the list. CookbookRefreshListener answers refresh requests
 * with loadCookbook; onResponse passes the response to sendMessage, and dispatchMessage then
 * handles it. Tapping a meal opens AddActivity; a successful commit broadcast reloads the list and
 * offers another date or finishing. Package-private fields are shared with the helper listener
 * classes.
 */
package net.valtafen.yzmm.activity.cookbook;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.listener.AddActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryCookbookByDayReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryCookbookByDayResp;
import net.valtafen.yzmm.cookbook.CookbookAdapter;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.DateSelectDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.view.MyListView;

public class EditCookBookActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	/**
	 * Day key in yyyyMMdd form sent with queryCookbookByDay; onCreate and DatePickCallback keep it
	 * in step with selectedDate.
	 */
	String dateText;
	TextView dateView;
	MyListView cookbookList;
	Date selectedDate;
	private View dateSelectView;
	private CookbookAdapter cookbookAdapter;
	/**
	 * Created by the field initializer so it exists before onCreate registers it; it holds this
	 * activity, so onDestroy unregisters it.
	 */
	BroadcastReceiver commitReceiver=new CommitResultReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yzmm_activity_yz_edit_cookbook);
		
		selectedDate = (Date) getIntent().getSerializableExtra("date");
		if (selectedDate == null) {
			selectedDate = new Date();
		}
		// Set before the first refresh so loadCookbook queries the chosen day rather than today.
		dateText = DateUtils.formatDate(selectedDate, "yyyyMMdd");

		initViews();
		
		initListeners();
		cookbookList.refresh();
		
		registerReceiver(commitReceiver, new IntentFilter("net.valtafen.yzmm.SEND_SUCCESS_ACTION"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(commitReceiver);
		super.onDestroy();
	}

	final void loadCookbook() {
		QueryCookbookByDayReqData reqData = new QueryCookbookByDayReqData();
		reqData.setSchoolId(YzmmAppUtils.schoolId);
		// Falls back to today's key when no day is set.
		if (dateText == null)
			reqData.setDay(YzmmAppUtils.getTodayKey());
		else
			reqData.setDay(dateText);
		// dispatchMessage closes the overlay on success; on failure it shows the load-error view
		// instead.
		showLoading(null, null);
		BaseReq req = new BaseReq("queryCookbookByDay", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		hideWaiting();
		if ("queryCookbookByDay".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(idSlot32, resp);
			} else {
				sendMessage(idSlot30, resp);
			}
		}
		return false;
	}

	public void initViews() {
		dateView = (TextView) findViewById(R.id.textViewDate);
		dateView.setText(DateUtils.formatDate(selectedDate, "yyyy.MM.dd E"));

		dateSelectView = findViewById(R.id.viewSelectDate);

		cookbookList = (MyListView) findViewById(R.id.listViewCookbook);
		cookbookAdapter = new CookbookAdapter(this,true);

		cookbookList.setAdapter(cookbookAdapter);
		cookbookList.disableLoadMore();
	}

	public void initListeners() {
		bindBackButton();
		dateSelectView.setOnClickListener(this);

		cookbookList.setRefreshListener(new CookbookRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		if (dateSelectView == v) {
			showDatePicker();
		}
	}

	final void showDatePicker() {
		DateSelectDialog dateSelectDialog = new DateSelectDialog(
				EditCookBookActivity.this, new DatePickCallback(this));
		dateSelectDialog.show();
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		if (what == idSlot32) {
			// args[0] is the response onResponse passed under this id.
			QueryCookbookByDayResp resp = (QueryCookbookByDayResp) args[0];
			cookbookAdapter.setCookbook(resp);
			cookbookAdapter.notifyDataSetChanged();
			// The loading overlay is hidden and the refresh spinner stopped whether or not the
			// response carries a day.
			hideLoading();
			cookbookList.onRefreshComplete();
			
		} else if (what == idSlot30) {
			// The retry goes through ReloadClickListener, which calls cookbookList.refresh().
			showLoadError(null, new ReloadClickListener(this));
			cookbookList.onRefreshComplete();
		} else if (what == idSlot7) {
			finish();
		} else if (what == CookbookAdapter.MEAL_CLICK_CODE) {

			CookbookAdapter.Meal meal = (CookbookAdapter.Meal) args[0];

			// Passes the selected day as epoch milliseconds, plus the meal's type, images and
			// text, as extras for AddActivity.
			Intent intent = new Intent(this, AddActivity.class);
			intent.putExtra("type", "7");
			intent.putExtra("startDate", selectedDate.getTime());
			intent.putExtra("cookbookType", meal.getType());
			intent.putExtra("files", meal.getImages());
			intent.putExtra("msg", meal.getContent());
			startActivity(intent);

		}
		else if(what==idSlot51){
			// RESULT_OK is set before the dialog opens, so it stands whichever button the user
			// picks.
			setResult(RESULT_OK);
			
			// Choosing a date reopens the picker and stays on this screen; the other button
			// finishes the activity.
			new ConfirmDialog(this, "保存成功", dateView.getText() + "的食谱已经保存，是否编辑其他日期的食谱", "选择日期", new ShowDatePickerListener(this), "确定", new FinishClickListener(this)).show();
			
			
			
		}
	}

}
