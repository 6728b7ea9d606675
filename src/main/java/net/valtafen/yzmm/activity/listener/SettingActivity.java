/*
 * Shows the school's settings and lets the user edit them. The settings are who may see parent
 * posts and replies, the cookbook day range and the home-contact interval, and the screen also
 * opens password reset, study targets and cache clearing. Settings are queried with "querySetting"
 * only when isUserTypeZero holds; otherwise the school section is hidden. The query result is kept
 * in settingResp, which showSettings renders and saveSettings sends back with "updateSetting".
 * Each select dialog's listener receives this activity. A failed update queries the settings
 * again, so the screen returns to the server's values.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.SetUserPwdActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QuerySettingData;
import net.valtafen.yzmm.bean.req.UpdateSettingData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QuerySettingResp;
import net.valtafen.yzmm.dialog.SelectDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class SettingActivity extends BaseActivity {
	private View replyScopeView;
	private View dtScopeView;
	private View resetPasswordView;
	private View clearCacheView;
	private View homeContactScopeView;
	private View cookbookScopeView;
	private TextView replyScopeText;
	private TextView shareMsgRangeText;
	private TextView homeContactScopeText;
	private TextView cookbookScopeText;
	private View studyTargetView;
	private BitmapUtils bitmapUtils;
	/**
	 * Draws its value from the inherited counter, like the codes in the base class.
	 */
	private static final int MSG_UPDATE_OK = defaultValue++;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_setting);
		initViews();
		bindListeners();
		// With the section hidden, loadSettings is never called. settingResp then stays null and
		// saveSettings sends nothing.
		if (!isUserTypeZero()) {
			this.findViewById(R.id.viewSchoolSetting).setVisibility(View.GONE);
		} else {
			loadSettings();
		}
		this.bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
	}

	/**
	 * Null until the first successful query. Both showSettings and saveSettings read it, and every
	 * successful query replaces it.
	 */
	QuerySettingResp settingResp;

	@Override
	public boolean onResponse(BaseResp response) {
		if ("querySetting".equals(response.getKey())) {
			if (response.isOk()) {
				// The query result is posted so that settingResp and the views are changed in
				// dispatchMessage.
				sendMessage(MSG_REQUEST_OK, response);
			} else {
				sendMessage(MSG_REQUEST_FAILED, response);
			}
		} else if ("updateSetting".equals(response.getKey())) {
			// hideWaiting closes the wait dialog opened in saveSettings before the outcome is
			// reported.
			hideWaiting();
			// On success the response is posted, but dispatchMessage ignores it and redraws from
			// the settingResp already held.
			if (response.isOk()) {
				sendMessage(MSG_UPDATE_OK, response);
			} else {
				sendNoticeMessage(response.getRespMsg());
				// The re-query reaches MSG_REQUEST_OK, which replaces settingResp and so drops the
				// locally changed values.
				QuerySettingData reqData = new QuerySettingData();
				reqData.setSchoolId(YzmmAppUtils.schoolId);
				RequestManager.getInstance().sendRequest(this, new BaseReq("querySetting", reqData), this);
			}
		}
		return false;
	}

	public void initViews() {
		this.replyScopeText = (TextView) findViewById(R.id.textViewReplyScope);
		shareMsgRangeText = (TextView) this.findViewById(R.id.textViewShareMsgRange);
		this.dtScopeView = findViewById(R.id.viewSetDtScope);
		this.replyScopeView = findViewById(R.id.viewSetReplyScope);
		this.studyTargetView = this.findViewById(R.id.viewSetStudyTarget);

		this.clearCacheView = findViewById(R.id.viewClearCache);
		this.resetPasswordView = findViewById(R.id.viewResetPassword);
		homeContactScopeView = this.findViewById(R.id.viewHomeContactScope);
		homeContactScopeText = (TextView) this.findViewById(R.id.textViewHomeContactScope);
		cookbookScopeView = this.findViewById(R.id.viewCookbookScope);
		cookbookScopeText = (TextView) this.findViewById(R.id.textViewCookbookScope);
	}

	public void bindListeners() {
		bindBackButton();
		this.replyScopeView.setOnClickListener(this);
		this.studyTargetView.setOnClickListener(this);
		this.resetPasswordView.setOnClickListener(this);
		this.clearCacheView.setOnClickListener(this);
		this.dtScopeView.setOnClickListener(this);
		homeContactScopeView.setOnClickListener(this);
		cookbookScopeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == this.homeContactScopeView) {
			// The options are in the same order as the texts showSettings shows for intervals 0 to
			// 3.
			String[] options = new String[] { "每天", "每周", "每两周", "每月" };
			new SelectDialog(this, "家园联系册周期", options, new SettingHomeContactListener(this)).show();

		} else if (v == this.cookbookScopeView) {
			// The options are in the same order as the texts showSettings shows for 5, 6 and 7
			// days.
			String[] options = new String[] { "周一至周五", "周一至周六", "周一至周日" };
			new SelectDialog(this, "营养食谱时间段", options, new SettingCookBookDayListener(this))
					.show();

		} else if (v == this.clearCacheView) {
			// The notice is shown first, because the cleaning runs on a separate thread and this
			// method returns at once.
			sendNoticeMessage("正在清理...");
			clearCache();
		} else if (v == this.resetPasswordView) {
			startActivity(new Intent(this, SetUserPwdActivity.class));
		} else if (v == this.studyTargetView) {
			startActivity(new Intent(this, ClassesSelectForStudyActivity.class));

		} else if (v == this.dtScopeView) {
			// The options are in the same order as the texts for ranges 0 and 1. The reply-scope
			// dialog below uses the same list.
			String[] options = new String[] { "仅园长和老师可见", "全班可见" };
			new SelectDialog(this, "家长动态可见范围", options, new SettingShareRangeListener(this))
					.show();

		} else if (v == this.replyScopeView) {
			String[] options = new String[] { "仅园长和老师可见", "全班可见" };
			new SelectDialog(this, "家长评论可见范围", options, new SettingShareReplyListener(this))
					.show();

		}
	}

	private void showSettings() {
		// Null means the settings were never loaded. Only the share-range text is hidden, and the
		// other texts keep their layout state.
		if (this.settingResp == null) {
			this.shareMsgRangeText.setVisibility(View.GONE);
		} else {
			this.shareMsgRangeText.setVisibility(View.VISIBLE);
			// A value outside the known cases shows empty text. For example, a cookbook day count
			// of 4 matches no branch and leaves its text blank.
			if (this.settingResp.getShareMsgRange() == 0) {
				this.shareMsgRangeText.setText("仅园长和老师可见");
			} else if (this.settingResp.getShareMsgRange() == 1) {
				this.shareMsgRangeText.setText("全班可见");
			} else {
				this.shareMsgRangeText.setText("");
			}
			this.replyScopeText.setVisibility(View.VISIBLE);
			if (this.settingResp.getShareReplyFlag() == 0) {
				this.replyScopeText.setText("仅园长和老师可见");
			} else if (this.settingResp.getShareReplyFlag() == 1) {
				this.replyScopeText.setText("全班可见");
			} else {
				this.replyScopeText.setText("");
			}
			this.cookbookScopeText.setVisibility(View.VISIBLE);
			if (settingResp.getCookBookDayNum() == 5) {
				this.cookbookScopeText.setText("周一至周五");
			} else if (settingResp.getCookBookDayNum() == 6) {
				this.cookbookScopeText.setText("周一至周六");
			} else if (settingResp.getCookBookDayNum() == 7) {
				this.cookbookScopeText.setText("周一至周日");
			} else {
				this.cookbookScopeText.setText("");
			}
			this.homeContactScopeText.setVisibility(View.VISIBLE);
			if (settingResp.getHomeContactTimeInterval() == 0) {
				this.homeContactScopeText.setText("每天");
			} else if (settingResp.getHomeContactTimeInterval() == 1) {
				this.homeContactScopeText.setText("每周");
			} else if (settingResp.getHomeContactTimeInterval() == 2) {
				this.homeContactScopeText.setText("每两周");
			} else if (settingResp.getHomeContactTimeInterval() == 3) {
				this.homeContactScopeText.setText("每月");
			} else {
				this.homeContactScopeText.setText("");
			}
		}
	}

	final void loadSettings() {
		showLoading("查询设置信息...", null);
		QuerySettingData reqData = new QuerySettingData();
		reqData.setSchoolId(YzmmAppUtils.schoolId);
		BaseReq req = new BaseReq("querySetting", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	final void saveSettings() {
		// Does nothing until the settings have been loaded. Every field is copied from
		// settingResp, including the approve flag and teacher share range that this screen does
		// not show, so a value changed there goes out with all the unchanged ones.
		if (this.settingResp != null) {
			this.sendTextMessage(null, WAIT_DIALOG);
			UpdateSettingData reqData = new UpdateSettingData();
			reqData.setSchoolId(YzmmAppUtils.schoolId);
			reqData.setShareReplyFlag(this.settingResp.getShareReplyFlag());
			reqData.setShareApproveFlag(this.settingResp.getShareApproveFlag());
			reqData.setShareMsgRange(this.settingResp.getShareMsgRange());
			reqData.setTeacherShareRange(this.settingResp.getTeacherShareRange());
			reqData.setCookBookDayNum(settingResp.getCookBookDayNum());
			reqData.setHomeContactTimeInterval(settingResp.getHomeContactTimeInterval());
			BaseReq req = new BaseReq("updateSetting", reqData);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	@Override
	public void dispatchMessage(int what, Object... arg) {
		if (what == MSG_REQUEST_OK) {
			// Replaces the held settings before they are drawn.
			settingResp = (QuerySettingResp) arg[0];
			this.showSettings();
			this.hideLoading();
		} else if (what == MSG_REQUEST_FAILED) {
			showLoadError("加载设置信息失败，点击重试", new SettingClickListener(this));
		} else if (what == MSG_UPDATE_OK) {
			this.showSettings();
		}
	}

	/**
	 * While true, further taps on clear-cache start no new task.
	 */
	boolean cleaning = false;

	private void clearCache() {
		if (cleaning == false) {
			cleaning = true;
			SettingSyncTask task = new SettingSyncTask(this);
			new Thread(task).start();
		}
	}
}
