/*
 * Lets a user view and edit a school's six-meal cookbook for one day and save it to the server.
 * onCreate picks the day, findViews and setupViews wire the screen, and queryCookbook asks the
 * server for that day's entries. Every server reply arrives in onResponse, which only turns it
 * into an idSlot message. dispatchMessage then does the screen work: it fills the six fields from
 * a query reply or shows the saved dialog after addCookbook succeeds. The day field, a yyyyMMdd
 * string, keys both requests.
 */
package net.valtafen.yzmm.activity.listener;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.AddCookBookData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QueryCookbookByDayReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QueryCookbookByDayResp;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.DateSelectDialog;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class AddCookBookActivity extends BaseActivity implements
		OnClickListener, ResponseListener {

	private Button okButton;
	private EditText breakfastEdit, morningSnacksEdit, lunchEdit,
			afternoonSnacksEdit, dinnerEdit, eveningSnacksEdit;
	String day;
	private Date date;
	TextView dateText;
	private View selectDateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yzmm_activity_yz_add_cookbook);

		// A missing date extra falls back to the current moment, so the screen always has a day to
		// show and query.
		date = (Date) getIntent().getSerializableExtra("date");
		if(date == null){
			date = new Date();
		}
		// date must be set before findViews, which prints it, and day before queryCookbook, which
		// sends it; day holds eight digits, year then month then day.
		day = DateUtils.formatDate(date, "yyyyMMdd");

		findViews();

		setupViews();
		// 获取指定日期的食谱
		queryCookbook();

	}

	/**
	 * 获取指定日期的食谱
	 */
	final void queryCookbook() {
		QueryCookbookByDayReqData data = new QueryCookbookByDayReqData();
		data.setSchoolId(YzmmAppUtils.schoolId);
		// A null day falls back to today's key from YzmmAppUtils, so the request always names a
		// day.
		if (day == null) {
			data.setDay(YzmmAppUtils.getTodayKey());
		} else {
			data.setDay(day);
		}
		showLoading(null, null);
		BaseReq req = new BaseReq("queryCookbookByDay", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	private void addCookbook() {
		AddCookBookData data = new AddCookBookData();
		data.setSchoolId(YzmmAppUtils.schoolId);
		if (day == null) {
			data.setDay(YzmmAppUtils.getTodayKey());
		} else {
			data.setDay(day);
		}
		// Each meal field is sent trimmed; nutrition is always sent empty because this screen has
		// no field for it.
		data.setBreakfast(getTrimmedText(breakfastEdit));
		data.setMorningSnacks(getTrimmedText(morningSnacksEdit));
		data.setLunch(getTrimmedText(lunchEdit));
		data.setAfternoonSnacks(getTrimmedText(afternoonSnacksEdit));
		data.setDinner(getTrimmedText(dinnerEdit));
		data.setEveningSnacks(getTrimmedText(eveningSnacksEdit));
		data.setNutrition("");

		sendTextMessage("", idSlot7);
		BaseReq req = new BaseReq("addCookbook", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Replies are only routed here, and the matching branch of dispatchMessage does the view
		// work; replies with any other key are ignored.
		hideWaiting();
		if ("addCookbook".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(idSlot51, resp);
			} else {
				// A failed save shows the server's message and keeps the inputs as typed.
				sendNoticeMessage(resp.getRespMsg());
			}
		} else if ("queryCookbookByDay".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(idSlot32, resp);
			} else {
				// A failed query posts idSlot30, which only hides the loading view and leaves the
				// fields as they were.
				sendMessage(idSlot30, resp);
			}
		}
		return false;
	}

	public void findViews() {
		dateText = (TextView) findViewById(R.id.textViewDate);
		// Needs date already set, so onCreate must call this after reading the intent extra; the
		// label shows year, month and day joined by dots, then the weekday name.
		dateText.setText(DateUtils.formatDate(date, "yyyy.MM.dd E"));
		selectDateView = findViewById(R.id.viewSelectDate);
		breakfastEdit = (EditText) findViewById(R.id.edittext1);
		morningSnacksEdit = (EditText) findViewById(R.id.edittext2);
		lunchEdit = (EditText) findViewById(R.id.edittext3);
		afternoonSnacksEdit = (EditText) findViewById(R.id.edittext4);
		dinnerEdit = (EditText) findViewById(R.id.edittext5);
		eveningSnacksEdit = (EditText) findViewById(R.id.edittext6);
		okButton = (Button) findViewById(R.id.buttonOk);
	}

	/**
	 * Blanks all six meal fields through setEditText.
	 */
	public void clearInputs() {
		setEditText(breakfastEdit, "");
		setEditText(morningSnacksEdit, "");
		setEditText(lunchEdit, "");
		setEditText(afternoonSnacksEdit, "");
		setEditText(dinnerEdit, "");
		setEditText(eveningSnacksEdit, "");
	}

	public void setupViews() {
		bindBackButton();

		okButton.setOnClickListener(this);
		selectDateView.setOnClickListener(this);
	}

	@Override
	public void onClick(View button) {
		// Views are matched by identity against the fields stored in findViews.
		if (button == okButton) {
			addCookbook();
		} else if (selectDateView == button) {
			showDatePicker();
		}
	}

	final void showDatePicker() {
		new DateSelectDialog(this, new AddCookBookDateListener(this)).show();
	}

	@Override
	public void dispatchMessage(int what, Object... param) {
		if (what == idSlot32) {
			QueryCookbookByDayResp resp = (QueryCookbookByDayResp) param[0];
			// A reply with no day record only hides the loading view, so the fields keep whatever
			// they already hold.
			if (resp.getDay() == null) {
				hideLoading();
			} else {

				setEditText(breakfastEdit, resp.getDay().getBreakfast());
				setEditText(morningSnacksEdit, resp.getDay().getMorningSnacks());
				setEditText(lunchEdit, resp.getDay().getLunch());
				setEditText(afternoonSnacksEdit, resp.getDay()
						.getAfternoonSnacks());
				setEditText(dinnerEdit, resp.getDay().getDinner());
				setEditText(eveningSnacksEdit, resp.getDay().getEveningSnacks());

				hideLoading();
			}
		} else if (what == idSlot30) {
			hideLoading();
		} else if (what == idSlot7) {
			finish();
		} else if (what == idSlot51) {
			// RESULT_OK tells the launching screen that a cookbook was saved; the dialog then
			// names the shown date and wires its two buttons to the save and close listener
			// classes.
			setResult(RESULT_OK);
			new ConfirmDialog(this, "保存成功", dateText.getText()
					+ "的食谱已经保存，是否编辑其他日期的食谱", "选择日期",
					new AddCookBookSaveClickListener(this), "确定",
					new AddCookBookCloseClickListener(this)).show();
		}
	}
}
