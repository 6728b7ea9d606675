/*
 * Splash screen that shows a server-supplied ad, checks for an update and then routes to the
 * guide, main or registration/login screen. onCreate requests the ad list, and that response
 * always triggers the update check; both results are posted with sendMessage and handled in
 * dispatchMessage. enterNextScreen is where the splash leaves: unless the ad was skipped, it waits
 * out the rest of adDuration on a SplashDelayTask thread, then picks the next activity and
 * finishes. The dialog listener classes and the ad callback call back into this activity's
 * package-visible fields and methods.
 */
package net.valtafen.yzmm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.LeadActivity;
import net.valtafen.yzmm.activity.base.LoginActivity;
import net.valtafen.yzmm.activity.base.RegOrLoginActivity;
import net.valtafen.yzmm.activity.listener.MainActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.UploadPushIdData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.CheckUpdateResp;
import net.valtafen.yzmm.bean.resp.GetScreenListResp;
import net.valtafen.yzmm.bean.vo.AdvInfo;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.util.AppInitializer;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.VersionPrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class StartActivity extends BaseActivity {

	private BitmapUtils bitmapUtils;

	private TextView versionText; // 版本号

	public void requestScreenList() {
		BaseReqData reqData = new BaseReqData();
		BaseReq req = new BaseReq("getScreenList", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		if ("getScreenList".equals(resp.getKey())) {
			if (resp.isOk()) {
				// startTime is set only on success; after a failure it stays 0, so in
				// enterNextScreen the elapsed time far exceeds adDuration and no wait happens.
				startTime = System.currentTimeMillis(); // 记下请求成功的时间
				sendMessage(REQUEST_SUCCESS, resp);
			} else {
				sendMessage(REQUEST_FAILED);
			}
			// The update check is chained here whatever the ad result, so the two requests run in
			// order.
			requestCheckUpdate();
		} else if ("checkUpdate".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(REQUEST_CHECK_UPDATE, resp);
			} else {
				// A failed update check counts as a skip and goes straight to enterNextScreen.
				sendMessage(REQUEST_SKIP);
			}
		}
		return false;
	}

	public void requestCheckUpdate() {
		BaseReqData reqData = new BaseReqData();
		BaseReq req = new BaseReq("checkUpdate", reqData);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	public void uploadPushId() {
		String jpushRegId = JPushInterface.getRegistrationID(this);
		if (!StringUtils.isEmpty(jpushRegId)) {
			UploadPushIdData reqData = new UploadPushIdData();
			reqData.setPushId(jpushRegId);
			BaseReq req = new BaseReq("uploadPushId", reqData);
			RequestManager.getInstance().sendRequest(this, req, this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yzmm_activity_start);
		// An invalid version code ends the activity before any library or view is set up.
		if (!YzmmAppUtils.isVersionCodeValid(this)) {
			sendNoticeMessage("版本号设置异常，请重新设置后运行");
			finish();
		} else {
			bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
			AppInitializer.init(this);
			// 初始化推送
			JPushInterface.setDebugMode(YzmmAppUtils.debugLogEnabled);
			JPushInterface.init(this);
			// 初始化友盟
			MobclickAgent.setDebugMode(YzmmAppUtils.debugLogEnabled);
			MobclickAgent.openActivityDurationTrack(false); // 禁止MobclickAgent收集页面信息
			MobclickAgent.updateOnlineConfig(this);
			// 只有摘要与此值相同的设备关闭日志
			String androidIdMD5 = StringUtils.getAndroidIdMd5(this);
			if (!"97667d06c9f2790bac4af35b46c43456".equals(androidIdMD5)) {
				YzmmAppUtils.debugLogEnabled = true;
			} else {
				YzmmAppUtils.debugLogEnabled = false;
			}
			initViews();
			bindClickListeners();
			requestScreenList(); // 请求广告接口
			uploadPushId(); // 上传推送ID
		}
	}

	public void sendQueryMsgIfOldVersion(String oldVersion,
			String currentVersion) {
		// 旧版本不高于3.0.0时清除queryMsg
		int laterVersion = StringUtils.compareVersion(oldVersion, "3.0.0");
		if (laterVersion <= 0) {
			SavePrefs.clearResp(this, "queryMsg");
		}
	}

	/**
	 * Reached from REQUEST_SKIP, a "0" update type, the skip button or ad click and both
	 * optional-update buttons, so it may run more than once.
	 */
	public void enterNextScreen() {
		// 已跳转后到达的更新检查结果不再跳转
		if (isFinishing()) {
			return;
		}
		// E.g. startTime 10,000 and now 11,500 give 1,500 < 5,000: a thread sleeps 3,500 ms, posts
		// REQUEST_SKIP and this method runs again past the wait.
		long tmpTime = System.currentTimeMillis() - startTime;
		if (tmpTime < adDuration && !skipped) { // 开一条线程等待广告时间结束
			new Thread(new SplashDelayTask(this, tmpTime)).start();
		} else {
			String oldVersion = VersionPrefs.getVersionName(this);
			String currentVersion = YzmmAppUtils.getAppVersionName(this);
			sendQueryMsgIfOldVersion(oldVersion, currentVersion);
			boolean isNewVersion = StringUtils.compareVersion(oldVersion, "4.0.0") < 0;
			if (isNewVersion) { // 旧版本低于4.0.0时显示引导页
				Intent intent = new Intent(this, LeadActivity.class);
				startActivity(intent);
			} else {
				// Logged-in users and those LoginActivity lets enter unregistered go to
				// MainActivity; everyone else goes to registration or login.
				if (loginFlag) {
					startActivity(new Intent(this, MainActivity.class));
				} else if (LoginActivity
						.isNoRegisterEnter((Context) StartActivity.this)) {
					startActivity(new Intent(this, MainActivity.class));
				} else {
					startActivity(new Intent(this, RegOrLoginActivity.class));
				}
			}
			// The current version is saved after routing, so the next launch compares against it
			// and skips the guide.
			VersionPrefs.setVersionName(this, currentVersion);
			finish();
		}
	}

	/**
	 * Only the first ad is used, and its length replaces adDuration; a null or empty list keeps
	 * the 5000 ms default and shows no ad.
	 */
	public void handleScreenList(Object data) {
		GetScreenListResp getScreenListResp = (GetScreenListResp) data;
		if (getScreenListResp.getAdList() != null
				&& getScreenListResp.getAdList().size() != 0) {
			advInfo = getScreenListResp.getAdList().get(0);
			adDuration = advInfo.getLengthTime();
			bitmapUtils.display(adImage, advInfo.getAdPic(),
					new AdvImageLoadCallback(this));
		}
	}

	@Override
	public void dispatchMessage(int what, Object... objArgs) {
		if (what == REQUEST_SUCCESS) {
			Object data = objArgs[0];
			handleScreenList(data);
		} else if (what == REQUEST_SKIP) {
			enterNextScreen();
		} else if (what == REQUEST_CHECK_UPDATE) {
			CheckUpdateResp checkUpdateResp = (CheckUpdateResp) objArgs[0];
			if ("0".equals(checkUpdateResp.getVerType())) {
				enterNextScreen();
			} else {
				// The new version name is stored and broadcast before any dialog is shown.
				VersionPrefs.setNewVersionName(this,
						checkUpdateResp.getVerName());
				sendBroadcast(new Intent(
						"net.valtafen.yzmm.ACTION_RECEIVE_NEWVER")); // 通知自己的广播
				String desc = "新版本:" + checkUpdateResp.getVerName() + "\n";
				if ("1".equals(checkUpdateResp.getVerType())) {
					ConfirmDialog dialog = new ConfirmDialog(this, "更新提示",
							desc + checkUpdateResp.getVerDesc(), "确认更新",
							new UpdateOpenUrlListener(this, checkUpdateResp),
							"暂不更新", new UpdateSkipListener(this));
					// Touching outside does not dismiss, so the choice comes from the dialog's
					// buttons.
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				} else if ("2".equals(checkUpdateResp.getVerType())) {
					// The forced dialog shows only the version line, without the description.
					ConfirmDialog dialog = new ConfirmDialog(this, "更新提示",
							desc, "确认更新",
							new ForcedUpdateConfirmListener(this,
									checkUpdateResp), "退出",
							new ForcedUpdateExitListener(this));
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == this.skipButton) {
			skipped = true; // 标志 已跳转,在splashDelay里只判断标志。
			enterNextScreen();
		} else if (v == this.adImage) {
			// The clicked ad's info is saved before leaving the splash.
			SavePrefs.saveStartAdv(this, advInfo);
			skipped = true; // 标志 已跳转,splashDelay里只判断标志。
			enterNextScreen();
		}
	}

	/**
	 * Must run after initViews, since the view fields are null until then.
	 */
	public void bindClickListeners() {
		this.skipButton.setOnClickListener(this);
		this.adImage.setOnClickListener(this);
	}

	public void initViews() {
		this.adImage = (ImageView) findViewById(R.id.imageViewAdv);
		this.versionText = (TextView) findViewById(R.id.textViewVer);
		this.skipButton = (Button) findViewById(R.id.buttonSkip);
		this.versionText.setText("v " + YzmmAppUtils.getAppVersionName(this));
		View progresssBar = findViewById(R.id.progressBarLoading);
		// Spins the loading view about its own center, one turn per 1000 ms, linearly and without
		// end.
		RotateAnimation mAnim = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mAnim.setDuration(1000);
		mAnim.setFillAfter(true);
		mAnim.setInterpolator(new LinearInterpolator());
		mAnim.setRepeatCount(Animation.INFINITE);
		progresssBar.startAnimation(mAnim);
	}

	ImageView adImage; // 广告图片
	Button skipButton; // 跳过按钮
	/**
	 * Each defaultValue++ takes the next id from the shared counter, so these two ids differ.
	 */
	private static final int REQUEST_CHECK_UPDATE = defaultValue++;
	public static final int REQUEST_SKIP = defaultValue++;

	private long startTime = 0;
	/**
	 * Milliseconds; also read by SplashDelayTask on its own thread.
	 */
	long adDuration = 5000; // 广告默认5秒钟
	boolean skipped = false; // 广告是否已被跳过 默认是false
	private AdvInfo advInfo;
}
