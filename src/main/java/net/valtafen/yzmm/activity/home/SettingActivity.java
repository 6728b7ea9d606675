/*
 * Shows a school's settings screen, fetches the settings from the server and sends back edited
 * copies. onCreate finds the views and binds their clicks, and only a user passing
 * isUserTypeZero() triggers loadSettings. Server replies reach onResponse, which routes them as
 * message codes to dispatchMessage; that method stores the reply in settingResp and redraws the
 * labels. Clicking a row opens a ListDialog whose listener receives the choice, and saveSettings
 * sends the whole current settingResp as an updateSetting request.
 */
package net.valtafen.yzmm.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.SetUserPwdActivity;
import net.valtafen.yzmm.activity.listener.ClassesSelectForStudyActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.QuerySettingData;
import net.valtafen.yzmm.bean.req.UpdateSettingData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.QuerySettingResp;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.dialog.ListDialog;

/**
 * Screen for school settings; the school-wide part is only loaded when isUserTypeZero() is true,
 * otherwise that section is hidden.
 */
public class SettingActivity extends BaseActivity {
	/**
	 * Three consecutive values taken from the shared defaultValue counter, used as message codes
	 * for query success, query failure and update success.
	 */
	private static final int E = defaultValue++, C = defaultValue++, P = defaultValue++;
	// 评论可见范围选项下标对应的 shareReplyFlag 值
	static int[] replyFlagValues = { 2, 1 };
	private TextView replyScopeText, shareMsgRangeText, cookbookScopeText,
			homeContactScopeText;
	private View dynamicScopeView, replyScopeView, homeContactScopeView,
			studyTargetView, resetPasswordView, cookbookScopeView,
			clearCacheView;

	/**
	 * Stays null until a querySetting succeeds; while null, saveSettings sends nothing and
	 * refreshViews hides the range label.
	 */
	QuerySettingResp settingResp;
	private BitmapUtils bitmapUtils;

	/**
	 * The reply returns asynchronously through onResponse because this activity is passed as the
	 * callback; the loading view is cleared in dispatchMessage on success.
	 */
	final void loadSettings() {
		showLoading("查询设置信息...", null);
		QuerySettingData data = new QuerySettingData();
		data.setSchoolId(YzmmAppUtils.schoolId);
		BaseReq req = new BaseReq("querySetting", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * All five fields are copied, not just the one that changed, so the request carries the full
	 * settings snapshot; the wait dialog is closed in onResponse.
	 */
	final void saveSettings() {
		if (settingResp != null) {
			sendTextMessage(null, WAIT_DIALOG);
			UpdateSettingData data = new UpdateSettingData();
			data.setSchoolId(YzmmAppUtils.schoolId);
			data.setShareReplyFlag(settingResp.getShareReplyFlag());
			data.setShareApproveFlag(settingResp.getShareApproveFlag());
			data.setShareMsgRange(settingResp.getShareMsgRange());
			data.setCookBookDayNum(settingResp.getCookBookDayNum());
			data.setHomeContactTimeInterval(settingResp
					.getHomeContactTimeInterval());
			BaseReq req = new BaseReq("updateSetting", data);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	/**
	 * Turns numeric codes into labels; any code outside the listed ones gives an empty label
	 * rather than an error. When settingResp is null, only the range label is hidden and the other
	 * labels are left as they were.
	 */
	private void refreshViews() {
		if (settingResp == null) {
			shareMsgRangeText.setVisibility(View.GONE);
		} else {
			shareMsgRangeText.setVisibility(View.VISIBLE);
			// Codes 0 and 1 follow the order of the options in the dynamic-scope dialog.
			if (settingResp.getShareMsgRange() == 0) {
				shareMsgRangeText.setText("仅园长和老师可见");
			} else if (settingResp.getShareMsgRange() == 1) {
				shareMsgRangeText.setText("全班可见");
			} else {
				shareMsgRangeText.setText("");
			}

			replyScopeText.setVisibility(View.VISIBLE);
			// Flag 0 shows an empty label, the same as an unknown flag.
			if (settingResp.getShareReplyFlag() == 0) {
				replyScopeText.setText("");
			} else if (settingResp.getShareReplyFlag() == 1) {
				replyScopeText.setText("全班可见");
			} else if (settingResp.getShareReplyFlag() == 2) {
				replyScopeText.setText("仅园长和老师可见");
			} else {
				replyScopeText.setText("");
			}

			// 营养食谱周期
			cookbookScopeText.setVisibility(View.VISIBLE);
			// The value is a count of days starting from Monday, so 6 means Monday to Saturday.
			if (settingResp.getCookBookDayNum() == 5) {
				cookbookScopeText.setText("周一至周五");
			} else if (settingResp.getCookBookDayNum() == 6) {
				cookbookScopeText.setText("周一至周六");
			} else if (settingResp.getCookBookDayNum() == 7) {
				cookbookScopeText.setText("周一至周日");
			} else {
				cookbookScopeText.setText("");
			}

			homeContactScopeText.setVisibility(View.VISIBLE);
			// Codes 0 to 3 follow the order of the options in the home-contact dialog: daily,
			// weekly, every two weeks, monthly.
			if (settingResp.getHomeContactTimeInterval() == 0) {
				homeContactScopeText.setText("每天");
			} else if (settingResp.getHomeContactTimeInterval() == 1) {
				homeContactScopeText.setText("每周");
			} else if (settingResp.getHomeContactTimeInterval() == 2) {
				homeContactScopeText.setText("每两周");
			} else if (settingResp.getHomeContactTimeInterval() == 3) {
				homeContactScopeText.setText("每月");
			} else {
				homeContactScopeText.setText("");
			}
		}
	}

	@Override
	public void dispatchMessage(int what, Object... args) {
		// The response arrives as args[0] from sendMessage, so the cast relies on the query reply
		// actually being a QuerySettingResp.
		if (what == E) {
			settingResp = (QuerySettingResp) args[0];
			refreshViews();
			hideLoading();
		} else if (what == C) {
			showLoadError("加载设置信息失败，点击重试", new RetryListener(this));
		} else if (what == P) {
			// The update reply itself is not read; the labels are redrawn from the settingResp
			// that was already changed locally.
			refreshViews();
		}
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// Replies are told apart by the request key given to BaseReq, so these strings must match
		// loadSettings and saveSettings.
		if ("querySetting".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(E, resp);
			} else {
				sendMessage(C, resp);
			}
		} else if ("updateSetting".equals(resp.getKey())) {
			hideWaiting();
			if (resp.isOk()) {
				sendMessage(P, resp);
			} else {
				// A failed update reloads the settings, so the unsaved choice is not kept.
				sendNoticeMessage(resp.getRespMsg());
				// This repeats the loadSettings request without showing the loading view, so the
				// screen is redrawn once the fresh values arrive.
				QuerySettingData data = new QuerySettingData();
				data.setSchoolId(YzmmAppUtils.schoolId);
				RequestManager.getInstance().sendRequest(this, new BaseReq("querySetting", data), this);
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_school_setting);
		// findViews must run before addAction, which calls setOnClickListener on the fields that
		// findViews fills.
		findViews();
		addAction();
		// When this is false, no query is sent and settingResp stays null.
		if (!isUserTypeZero()) {
			findViewById(R.id.viewSchoolSetting).setVisibility(View.GONE);
		} else {
			loadSettings();
		}
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
	}

	@Override
	public void onClick(View v) {
		// Clicked views are matched by identity against the fields set in findViews.
		if (v == homeContactScopeView) {
			String[] homeContactScopeStrings = new String[] { "每天", "每周", "每两周",
					"每月" };
			new ListDialog(this, "家园联系册周期", homeContactScopeStrings,
					new HomeContactScopeListener(this)).show();
		} else if (v == cookbookScopeView) {
			String[] cookbookScopeStrings = new String[] { "周一至周五", "周一至周六",
					"周一至周日" };
			new ListDialog(this, "营养食谱时间段", cookbookScopeStrings,
					new CookbookScopeListener(this)).show();
		} else if (v == clearCacheView) {
			// The notice appears first, and the clearing then runs on a background thread.
			sendNoticeMessage("正在清理...");
			clearCache();
		} else if (v == studyTargetView) {
			Intent intent = new Intent(this, ClassesSelectForStudyActivity.class);
			startActivity(intent);
		} else if (v == resetPasswordView) {
			Intent intent = new Intent(this, SetUserPwdActivity.class);
			startActivity(intent);
		} else if (v == dynamicScopeView) {
			String[] shareMsgScopeStrings = new String[] { "仅园长和老师可见",
					"全班可见" };
			new ListDialog(this, "家长动态可见范围", shareMsgScopeStrings,
					new DynamicScopeListener(this)).show();
		} else if (v == replyScopeView) {
			String[] replyScopeStrings = new String[] { "仅园长和老师可见", "全班可见" };
			new ListDialog(this, "家长评论可见范围", replyScopeStrings,
					new ReplyScopeListener(this)).show();
		}
	}

	/**
	 * While this is true, more taps start no new clearing thread.
	 */
	boolean cleaning = false;

	private void clearCache() {
		if (!cleaning) {
			cleaning = true;
			ClearCacheTask clearTask = new ClearCacheTask(this);
			new Thread(clearTask).start();
		}
	}

	/**
	 * Every row uses this activity as its listener, so all clicks go through onClick.
	 */
	public void addAction() {
		bindBackButton();
		replyScopeView.setOnClickListener(this);
		studyTargetView.setOnClickListener(this);
		resetPasswordView.setOnClickListener(this);
		clearCacheView.setOnClickListener(this);
		dynamicScopeView.setOnClickListener(this);
		homeContactScopeView.setOnClickListener(this);
		cookbookScopeView.setOnClickListener(this);
	}

	public void findViews() {
		replyScopeText = (TextView) findViewById(R.id.textViewReplyScope);
		shareMsgRangeText = (TextView) findViewById(R.id.textViewShareMsgRange);
		dynamicScopeView = findViewById(R.id.viewSetDtScope);
		replyScopeView = findViewById(R.id.viewSetReplyScope);
		studyTargetView = findViewById(R.id.viewSetStudyTarget);
		clearCacheView = findViewById(R.id.viewClearCache);
		resetPasswordView = findViewById(R.id.viewResetPassword);
		homeContactScopeView = findViewById(R.id.viewHomeContactScope);
		homeContactScopeText = (TextView) findViewById(R.id.textViewHomeContactScope);
		cookbookScopeView = findViewById(R.id.viewCookbookScope);
		cookbookScopeText = (TextView) findViewById(R.id.textViewCookbookScope);
	}

}
