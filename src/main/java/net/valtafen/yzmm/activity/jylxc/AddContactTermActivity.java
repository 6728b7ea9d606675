/*
 * Lets the user pick a start date and an end date, which default to the current week, and sends
 * them with the school and class ids as an "addContactTerm" request. onCreate binds the views,
 * attaches the click handlers and fills in the default dates. Tapping either date row opens a date
 * dialog, and the OK button runs submit. A response with the matching key posts idSlot51, and
 * dispatchMessage answers it by setting RESULT_OK and finishing.
 */
package net.valtafen.yzmm.activity.jylxc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.req.AddContactTermData;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.dialog.DateSelectDialog;
import net.valtafen.yzmm.util.DateUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class AddContactTermActivity extends BaseActivity {

	private View startTimeView, endTimeView;
	TextView startTimeText, endTimeText;
	private View okButton;
	Date startDate, endDate;

	// 切换 startTime / endTime
	boolean pickingStart = true;

	/**
	 * A new dialog is built on every tap, so none of its state carries over between picks.
	 */
	private void showDatePicker() {

		DateSelectDialog dialog = new DateSelectDialog(this, new AddTermDateListener(this));
		dialog.show();

	}

	/**
	 * dates[0] becomes the start and dates[1] the end. Both the Date fields and their formatted
	 * labels are set together, so submit sees the same values the user sees.
	 */
	public void selectCurrentWeek() {
		Date[] dates = DateUtils.getCurrentWeekDates();
		startDate = dates[0];
		startTimeText.setText(YzmmAppUtils.formatDateWithWeekday(startDate));
		endDate = dates[1];
		endTimeText.setText(YzmmAppUtils.formatDateWithWeekday(endDate));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_contact_term_add);
		// bindViews must run first, because setListeners and selectCurrentWeek use the view fields
		// it assigns.
		bindViews();
		setListeners();
		selectCurrentWeek();
	}

	public void bindViews() {

		okButton = findViewById(R.id.buttonOk);
		startTimeView = findViewById(R.id.viewStartTime);
		endTimeView = findViewById(R.id.viewEndTime);
		startTimeText = (TextView) findViewById(R.id.textViewStartTime);
		endTimeText = (TextView) findViewById(R.id.textViewEndTime);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == idSlot64) {

		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// The waiting indicator is hidden for every response, but only the "addContactTerm" key
		// moves on to close the screen.
		hideWaiting();
		if ("addContactTerm".equals(resp.getKey())) {
			sendMessage(idSlot51);
		}
		return false;

	}

	public void setListeners() {
		bindBackButton();
		okButton.setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
	}

	@Override
	public void dispatchMessage(int idSlot, Object... params) {

		if (idSlot == idSlot51) {

			setResult(RESULT_OK);
			finish();
		}
	}

	public void submit() {
		// Both dates must be set, and the start may not come after the end. Equal instants pass,
		// so a one-day term is accepted.
		if (startDate == null || endDate == null) {
			sendNoticeMessage("\u8bf7\u9009\u62e9\u6b63\u786e\u7684\u8d77\u59cb\u65f6\u95f4");
		} else if (startDate.getTime() > endDate.getTime()) {
			sendNoticeMessage("\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e\u7ed3\u675f\u65f6\u95f4");

		} else {
			sendTextMessage(null, idSlot7);
			AddContactTermData reqData = new AddContactTermData();
			reqData.setSchoolId(YzmmAppUtils.schoolId);
			reqData.setClassId(YzmmAppUtils.classId);
			// Only yyyyMMdd is sent, so the time of day held in each Date is dropped.
			reqData.setStartTime(DateUtils.formatDate(startDate, "yyyyMMdd"));
			reqData.setEndTime(DateUtils.formatDate(endDate, "yyyyMMdd"));

			BaseReq req = new BaseReq("addContactTerm", reqData);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	@Override
	public void onClick(View arg0) {

		if (arg0 == okButton) {

			submit();

		} else if (arg0 == startTimeView) {
			// The flag is set before the dialog opens: true for the start row and false for the
			// end row.
			pickingStart = true;
			showDatePicker();
		} else if (arg0 == endTimeView) {
			pickingStart = false;
			showDatePicker();
		}
	}
}
