/*
 * Lets the user pick a send type, "0", "1" or "3", and for type "3" a start and end date, then
 * returns the choice to the caller. typeValue comes from the "t" extra and defaults to "0".
 * showType switches the check image, the rows and the title to match it. OK returns "type" with
 * RESULT_OK, and for type "3" it also returns "startDate" and "endDate" as epoch milliseconds. The
 * date rows open DateSelectDialog with listeners that receive this activity and can set the
 * package-visible date fields.
 */
package net.valtafen.yzmm.activity.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.dialog.DateSelectDialog;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class TypeSelecetActivity extends BaseActivity implements View.OnClickListener,
		ResponseListener {
	private View okButton;
	private View bjfxView;
	private View zytzView;
	private View qzzyView;
	private View timeView;
	private View startTimeView;
	private View endTimeView;
	private View bjfxImage;
	private View zytzImage;
	private View qzzyImage;
	private TextView startTimeText;
	private TextView endTimeText;
	Date startDate;
	Date endDate;

	/**
	 * Fills only dates that are still null, so a date already picked is kept, then writes both
	 * dates to the texts. The end default is 7 × 86,400,000 ms later.
	 */
	final void updateDateTexts() {
		if (startDate == null) {
			startDate = new Date();
		}
		if (endDate == null) {
			// one week from now
			endDate = new Date(System.currentTimeMillis() + 604800000L);
		}

		startTimeText.setText(YzmmAppUtils.formatDateWithWeekday(startDate));
		endTimeText.setText(YzmmAppUtils.formatDateWithWeekday(endDate));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_type_select);
		// getStringExtra returns null when the extra is missing, and this assignment would
		// overwrite the field's "0" with that null, so the check below restores "0".
		this.typeValue = getIntent().getStringExtra("t");
		if (this.typeValue == null) {
			typeValue = "0";
		}
		initViews();
		bindListeners();
		showType();

	}

	private String typeValue = "0";

	public void showType() {
		// A type other than "0", "1" or "3", such as "2", changes no views and leaves the title as
		// it was.
		if ("0".equals(this.typeValue)) {
			timeView.setVisibility(View.GONE);
			bjfxImage.setVisibility(View.VISIBLE);
			zytzImage.setVisibility(View.GONE);
			qzzyImage.setVisibility(View.GONE);
			// Hiding the QZZY row means type "3" cannot be picked from the "0" or "1" screens.
			hideExtraViews();
			setTitleText("发送班级分享");
		} else if ("1".equals(this.typeValue)) {
			timeView.setVisibility(View.GONE);
			bjfxImage.setVisibility(View.GONE);
			zytzImage.setVisibility(View.VISIBLE);
			qzzyImage.setVisibility(View.GONE);
			hideExtraViews();
			setTitleText("发送重要通知");
		} else if ("3".equals(this.typeValue)) {
			timeView.setVisibility(View.VISIBLE);
			bjfxImage.setVisibility(View.GONE);
			zytzImage.setVisibility(View.GONE);
			qzzyImage.setVisibility(View.VISIBLE);
			updateDateTexts();
			setTitleText("发送亲子作业");
			// The other two type rows are hidden as well, so once type "3" is shown the user
			// cannot switch back to "0" or "1".
			bjfxView.setVisibility(View.GONE);
			this.findViewById(R.id.viewBJFXLine).setVisibility(View.GONE);
			zytzView.setVisibility(View.GONE);
			this.findViewById(R.id.viewNotifyLine).setVisibility(View.GONE);
		}

	}

	public void initViews() {
		this.okButton = findViewById(R.id.buttonOk);
		this.bjfxView = findViewById(R.id.viewBJFX);
		this.zytzView = findViewById(R.id.viewZYTZ);
		this.qzzyView = findViewById(R.id.viewQZZY);
		this.timeView = findViewById(R.id.viewTime);
		startTimeView = findViewById(R.id.viewStartTime);
		endTimeView = findViewById(R.id.viewEndTime);
		startTimeText = (TextView) findViewById(R.id.textViewStartTime);
		endTimeText = (TextView) findViewById(R.id.textViewEndTime);

		bjfxImage = findViewById(R.id.imageBJFX);
		zytzImage = findViewById(R.id.imageZYTZ);
		qzzyImage = findViewById(R.id.imageQZZY);

	}

	public void hideExtraViews() {
		this.timeView.setVisibility(View.GONE);
		this.qzzyView.setVisibility(View.GONE);
		this.findViewById(R.id.viewQZZYLine).setVisibility(View.GONE);
	}

	@Override
	public boolean onResponse(BaseResp response) {
		// The wait dialog is closed before the result is posted or shown.
		if ("addCookbook".equals(response.getKey())) {
			hideWaiting();
			if (response.isOk()) {
				sendMessage(MSG_REQUEST_OK, response);
			} else {
				sendNoticeMessage(response.getRespMsg());
			}
		}
		return false;
	}

	public void bindListeners() {
		bindBackButton();
		okButton.setOnClickListener(this);
		this.bjfxView.setOnClickListener(this);
		this.qzzyView.setOnClickListener(this);
		this.zytzView.setOnClickListener(this);
		this.startTimeView.setOnClickListener(this);
		this.endTimeView.setOnClickListener(this);
	}

	@Override
	public void dispatchMessage(int what, Object... arg) {
	}

	@Override
	public void onClick(View v) {
		if (v == this.okButton) {
			// Dates are checked only for type "3". The start must be strictly earlier than the
			// end, so equal times are rejected.
			if ("3".equals(this.typeValue)) {
				if (startDate == null) {
					this.sendNoticeMessage("请选择开始日期");
					return;
				}
				if (endDate == null) {
					this.sendNoticeMessage("请选择结束日期");
					return;
				}
				if (startDate.getTime() >= endDate.getTime()) {
					this.sendNoticeMessage("开始日期不能小于结束日期");
					return;
				}
			}
			Intent data = new Intent();
			data.putExtra("type", this.typeValue);
			if ("3".equals(this.typeValue)) {
				// Dates go out as long millisecond values.
				data.putExtra("startDate", this.startDate.getTime());
				data.putExtra("endDate", this.endDate.getTime());
			}
			setResult(Activity.RESULT_OK, data);
			finish();
		}

		else if (v == bjfxView) {
			this.typeValue = "0";
			showType();

		} else if (v == this.zytzView) {
			this.typeValue = "1";
			showType();

		} else if (v == this.qzzyView) {
			this.typeValue = "3";
			showType();

		} else if (v == startTimeView) {
			DateSelectDialog dialog = new DateSelectDialog(this, new TypeSelectStartDateListener(
					this));

			dialog.show();
		} else if (v == this.endTimeView) {
			DateSelectDialog dialog = new DateSelectDialog(this, new TypeSelectEndDateListener(
					this));
			dialog.show();
		}
	}

}
