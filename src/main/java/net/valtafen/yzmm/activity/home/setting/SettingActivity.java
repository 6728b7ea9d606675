/*
 * Shows and edits school-wide settings held in one QuerySettingResp, settingData. loadSetting
 * fetches it with a querySetting request; onResponse turns each reply into an idSlot message, and
 * dispatchMessage stores the data and renders it through refreshViews. Rows open SelectDialogs or
 * other screens, the dialog listeners receive this activity, and saveSetting sends the current
 * settingData back as updateSetting. A failed save reloads the server's values. Only users for
 * whom isUserTypeZero holds see the school section and trigger the load.
 */
package net.valtafen.yzmm.activity.home.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.listener.ClassesSelectForStudyActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QuerySettingData;
import net.valtafen.yzmm.bean.req.UpdateSettingData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QuerySettingResp;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.YzmmAppUtils;

/***
 * 校端设置
 * */
public class SettingActivity extends BaseActivity {

	private TextView replyRangeText, shareMsgText, teacherShareMsgText,
			homeContactText, cookbookText;

	private View teacherManagerRow, // 老师管理
			classSortRow, // 班级排序
			teacherRangeRow, // 老师分享动态范围
			parentRangeRow, // 家长分享动态范围
			replyRangeRow, // 评论范围
			studyTargetRow, // 提供学习对象范围
			homeContactRow, // 家园联系
			cookbookRow; // 膳食时间端
	QuerySettingResp settingData;

	static int[] modeValues = new int[] { 2, 1 };

	/**
	 * The loading overlay is cleared by hideLoading once the data arrives, or replaced by
	 * showLoadError with a retry action when the query fails.
	 */
	final void loadSetting() {
		showLoading("查询设置信息...", null);
		QuerySettingData request = new QuerySettingData();
		request.setSchoolId(YzmmAppUtils.schoolId);
		BaseReq baseRequest = new BaseReq("querySetting", request);
		RequestManager.getInstance().sendRequest(this, baseRequest, this);
	}

	final void saveSetting() {
		// Does nothing until a query has succeeded, because there is no settingData to send yet.
		if (settingData != null) {
			this.sendTextMessage(null, idSlot7);
			// Every editable field is copied from settingData, so a change to one option resends
			// all six values.
			UpdateSettingData setting = new UpdateSettingData();
			setting.setSchoolId(YzmmAppUtils.schoolId);
			setting.setTeacherShareRange(settingData.getTeacherShareRange());
			setting.setShareReplyFlag(settingData.getShareReplyFlag());
			setting.setShareApproveFlag(settingData.getShareApproveFlag());
			setting.setShareMsgRange(settingData.getShareMsgRange());
			setting.setCookBookDayNum(settingData.getCookBookDayNum());
			setting.setHomeContactTimeInterval(settingData
					.getHomeContactTimeInterval());
			BaseReq baseRequest = new BaseReq("updateSetting", setting);
			RequestManager.getInstance().sendRequest(this, baseRequest, this);
		}

	}

	private void refreshViews() {
		if (settingData != null) {
			shareMsgText.setText(settingData.getParentRangeDesc() );
			teacherShareMsgText.setText(settingData.getTeacherRangeDesc());
			replyRangeText.setVisibility(View.VISIBLE);
			// Flags 1 and 2 each get their own label; 0 and any other value clear the text.
			if (settingData.getShareReplyFlag() == 0) {
				replyRangeText.setText("");
			} else if (settingData.getShareReplyFlag() == 1) {
				replyRangeText.setText("全班可见");
			} else if (settingData.getShareReplyFlag() == 2) {
				replyRangeText.setText("仅园长和老师可见");
			} else {
				replyRangeText.setText("");
			}
			 cookbookText.setVisibility(View.VISIBLE);
				// Only 5, 6 and 7 days have labels; any other day count, for example 4, clears the
				// text.
				if(settingData.getCookBookDayNum()==5){
					cookbookText.setText("周一至周五");
				}else if(settingData.getCookBookDayNum()==6){
					cookbookText.setText("周一至周六");
				}else if(settingData.getCookBookDayNum()==7){
					cookbookText.setText("周一至周日");
				}else{
					cookbookText.setText("");
				}
				homeContactText.setVisibility(View.VISIBLE);
				if(settingData.getHomeContactTimeInterval()==0){//0表示每天
					homeContactText.setText("每天");
				}else if(settingData.getHomeContactTimeInterval()==1){//1表示每周
					homeContactText.setText("每周");
				}else if(settingData.getHomeContactTimeInterval()==2){//2表示每两周
					homeContactText.setText("每两周");
				}else if(settingData.getHomeContactTimeInterval()==3){//3表示每月
					homeContactText.setText("每月");
				}else{
					homeContactText.setText("");
				}
		}
	}

	@Override
	public void dispatchMessage(int message, Object... params) {
		if (message == idSlot32) {// 获取设置信息
			settingData = (QuerySettingResp) params[0];
			refreshViews();
			hideLoading();
		} else if (message == idSlot30) {// 获取设置信息失败
			this.showLoadError("加载设置信息失败，点击重试", new SettingClickListener(this));
		} else if (message == idSlot51) {// 保存设置信息
			// The reply body is not read; the screen re-renders from the local settingData.
			this.refreshViews();
		}
	}

	@Override
	public boolean onResponse(BaseResp response) {
		if ("querySetting".equals(response.getKey())) {
			if (response.isOk()) {// 获取设置信息
				this.sendMessage(idSlot32, response);
			} else {
				this.sendMessage(idSlot30, response);
			}
		} else if ("updateSetting".equals(response.getKey())) {
			this.hideWaiting();
			if (response.isOk()) {
				this.sendMessage(idSlot51, response);
			} else {
				// After a failed save the settings are queried again without a loading overlay.
				// That reply goes through the querySetting branch and replaces settingData, so the
				// screen falls back to the server's values.
				this.sendNoticeMessage(response.getRespMsg());
				QuerySettingData request = new QuerySettingData();
				request.setSchoolId(YzmmAppUtils.schoolId);
				RequestManager.getInstance().sendRequest(this,
						new BaseReq("querySetting", request), this);
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_school_setting);
		initViews();
		bindListeners();
		// For other user types the school section is hidden and nothing is loaded, so settingData
		// stays null and the two range rows open no dialog.
		if (!isUserTypeZero()) {
			findViewById(R.id.viewSchoolSetting).setVisibility(View.GONE);
		} else {
			loadSetting();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == homeContactRow) {// 家园联系间隔时间
			// Options are in the same order as the interval codes 0 to 3 that refreshViews labels.
			String[] cookbookType = { "每天", "每周", "每两周", "每月" };
			SelectDialog dialog = new SelectDialog(this, "家园联系册周期",
					cookbookType, new ContactIntervalSelectListener(this));
			dialog.show();
		} else if (v == cookbookRow) {// 营养食谱时间段
			// Options follow the 5, 6 and 7 day counts that refreshViews labels, in that order.
			String[] cookbookType = { "周一至周五", "周一至周六", "周一至周日" };
			SelectDialog dialog = new SelectDialog(this, "营养食谱时间段",
					cookbookType, new CookBookDaysSelectListener(this));
			dialog.show();
		} else if (v == teacherManagerRow) {
			Intent intent = new Intent(this, ClassManagerActivity.class);
			startActivity(intent);
		} else if (v == classSortRow) {
			startActivity(new Intent(this, ClassesSortActivity.class));
		} else if (v == studyTargetRow) {
			Intent intent = new Intent(this, ClassesSelectForStudyActivity.class);
			startActivity(intent);
		} else if (v == parentRangeRow) {
			if (settingData != null) {
				// Range choices come from the loaded settings; a null or empty array opens no
				// dialog.
				String[] dtScopesDescs = settingData.getParentRangeDescArray();
				if (dtScopesDescs != null && dtScopesDescs.length > 0) {
					SelectDialog dialog = new SelectDialog(this, "家长动态默认可见范围",
							dtScopesDescs, new ShareMsgRangeSelectListener(this));
					dialog.show();
				}
			}
		} else if (v == teacherRangeRow) {
			if (settingData != null) {
				String[] dtScopesDescs = settingData.getTeacherRangeDescArray();
				if (dtScopesDescs != null && dtScopesDescs.length > 0) {
					SelectDialog dialog = new SelectDialog(this, "老师动态默认可见范围",
							dtScopesDescs, new TeacherShareRangeSelectListener(this));
					dialog.show();
				}
			}
		} else if (v == replyRangeRow) {
			// The first option is the label refreshViews shows for flag 2, and the second the one
			// it shows for flag 1.
			String[] replyRanges = new String[] { "仅园长和老师可见", "全班可见" };
			SelectDialog dialog = new SelectDialog(this, "家长评论可见范围", replyRanges,
					new ShareReplyFlagSelectListener(this));
			dialog.show();
		}
	}

	/**
	 * Needs initViews to have run first, since every row field is set there.
	 */
	public void bindListeners() {
		this.bindBackButton();
		cookbookRow.setOnClickListener(this);
		teacherManagerRow.setOnClickListener(this);
		replyRangeRow.setOnClickListener(this);
		studyTargetRow.setOnClickListener(this);
		parentRangeRow.setOnClickListener(this);
		teacherRangeRow.setOnClickListener(this);
		homeContactRow.setOnClickListener(this);
		classSortRow.setOnClickListener(this);
	}

	public void initViews() {
		replyRangeText = (TextView) findViewById(R.id.textViewReplyScope);
		shareMsgText = (TextView) findViewById(R.id.textViewShareMsgRange);
		teacherManagerRow = findViewById(R.id.viewTeacherManager);
		classSortRow = findViewById(R.id.viewClassSort);
		teacherRangeRow = findViewById(R.id.viewSetTeacherDtScope);
		teacherShareMsgText = (TextView) findViewById(R.id.textViewTeacherShareMsgRange);
		parentRangeRow = findViewById(R.id.viewSetDtScope);
		replyRangeRow = findViewById(R.id.viewSetReplyScope);
		studyTargetRow = findViewById(R.id.viewSetStudyTarget);
		homeContactRow = findViewById(R.id.viewHomeContactScope);
		homeContactText = (TextView) findViewById(R.id.textViewHomeContactScope);
		cookbookRow = findViewById(R.id.viewCookbookScope);
		cookbookText = (TextView) findViewById(R.id.textViewCookbookScope);
	}

}
