/*
 * Builds the account and settings screen: a user header, activity counts, badges for new messages,
 * credit and versions, and rows for sign-in, cache clearing, update checks, logout and account
 * switching. Server calls go through RequestManager with this activity as the callback. onResponse
 * sorts each reply by its key and passes it on with sendMessage under one of the integer codes
 * below, and dispatchMessage then acts on that code. Login state and user data come from static
 * fields in YzmmAppUtils and from loginFlag, and badge counts come from MainActivity.notifyResp.
 * onCreate must find the views, bind the listeners and create bitmapUtils before it fills the
 * header, and the receiver registered there is released in onDestroy.
 */
package net.valtafen.yzmm.activity.listener;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.acc.EditAccUserinfoActivity;
import net.valtafen.yzmm.activity.base.AboutActivity;
import net.valtafen.yzmm.activity.base.AccountSelcetActivity;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.base.RegOrLoginActivity;
import net.valtafen.yzmm.activity.base.SetUserPwdActivity;
import net.valtafen.yzmm.activity.base.ShowImageActivity;
import net.valtafen.yzmm.activity.base.WebActivity;
import net.valtafen.yzmm.activity.home.NotifyMsgActivity;
import net.valtafen.yzmm.activity.myinfo.MyActsActivity;
import net.valtafen.yzmm.activity.myinfo.MyCollectActivity;
import net.valtafen.yzmm.activity.myinfo.MyTopicsActivity;
import net.valtafen.yzmm.activity.talking.TalkingMsgListActivity;
import net.valtafen.yzmm.activity.topic.UserTopicListActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.req.LoginReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.CheckUpdateResp;
import net.valtafen.yzmm.bean.resp.LoginResp;
import net.valtafen.yzmm.bean.resp.QueryNotifyResp;
import net.valtafen.yzmm.bean.resp.QueryUserinfoResp;
import net.valtafen.yzmm.util.YzmmAppUtils;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.VersionPrefs;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.dialog.SelectDialog;

public class MoreActivity extends BaseActivity implements OnRefreshListener {

	/**
	 * Each code takes the current defaultValue and then increments it, so the fields get distinct
	 * values in declaration order. The request codes draw from the same counter, so no message
	 * code equals a request code.
	 */
	public final static int checkUpdateCode = defaultValue++;// 检查更新消息
	private static final int msgSignInSuccess = defaultValue++;
	private static final int msgSignInFailed = defaultValue++;
	private static final int msgQueryUserinfoSuccess = defaultValue++;
	private static final int msgQueryUserinfoFailed = defaultValue++;
	private static final int msgLogoutSuccess = defaultValue++;
	private static final int msgShowAccountSelect = defaultValue++;
	private static final int loadingType = defaultValue++;
	private static final int requestCodeLogin = defaultValue++;
	private static final int requestCodeRefresh = defaultValue++;
	private static final int requestCodeEditUserinfo = defaultValue++;
	private static final int requestCodeSelectAccount = defaultValue++;

	/**
	 * Static, so it is shared by all instances of this activity; it still goes through the
	 * saved-state bundle under the key "cameraPath".
	 */
	private static String cameraPath;

	private View activitiesButton, myMsgsButton, signInButton,
			clearCacheButton, resetPasswordButton, collectButton,
			topicReplyButton, topicButton, creditButton, shareInfoButton, loginButton, newVerBadge;

	private TextView collectCountText, topicReplyCountText, topicCountText,
			creditText, shareCountText, newMessageCountText;

	private View helpButton, feedButton, updateButton, userInfoLayout,
			aboutButton, accountSelectButton;

	private TextView versionText;

	private View userInfoHeadLayout, userInfoButton, exitButton, newCreditBadge;

	private TextView nickNameText, userNameText, userTypeText, schoolNameText;

	private ImageView headImageView;

	private Uri photoUri;

	/**
	 * When a head-image change succeeds, dispatchMessage writes this name into the current user's
	 * head image.
	 */
	private String pendingFileName;

	private BitmapUtils bitmapUtils;

	/**
	 * Comes from the last successful user-info query. While it is empty, the credit row opens
	 * CreditListActivity instead of a web page.
	 */
	private String scoreUrl;

	SwipeRefreshLayout refreshLayout;

	/**
	 * Keys must match those written in onSaveInstanceState. It is called only from onCreate, and
	 * only when a bundle exists.
	 */
	private void restoreState(Bundle savedInstanceState) {
		cameraPath = savedInstanceState.getString("cameraPath");
		photoUri = savedInstanceState.getParcelable("uri");
		pendingFileName = savedInstanceState.getString("fileName");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("cameraPath", cameraPath);
		outState.putParcelable("uri", photoUri);
		outState.putString("fileName", pendingFileName);
	}

	/**
	 * Guest mode always shows the account head image. Otherwise the user's head image is shown
	 * when a user exists and the image is non-empty, and the default drawable is shown in every
	 * other case. bitmapUtils must already exist, because both display paths go through it.
	 */
	public void showHeadImage() {
		if (YzmmAppUtils.isGuestMode()) {
			bitmapUtils.display(headImageView, YzmmAppUtils.accHeadImg);
		} else {
			if (YzmmAppUtils.currentUser != null && (!StringUtils.isEmpty(YzmmAppUtils.currentUser.getHeadImg())))
				bitmapUtils.display(headImageView, YzmmAppUtils.currentUser.getHeadImg());
			else
				headImageView
						.setImageResource(R.drawable.yzmm_login_icon_default_user);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_yz_more);
		initViews();
		bindListeners();

		// bitmapUtils is created before updateLoginState, because updateLoginState ends in
		// showHeadImage, which displays through it.
		bitmapUtils = new BitmapUtils(this, YzmmAppUtils.imageCacheDir);
		bitmapUtils
				.configDefaultLoadingImage(R.drawable.yzmm_login_icon_default_user);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.yzmm_login_icon_default_user);

		// Restored before updateLoginState, so the header is drawn with the saved values already
		// in place.
		if (savedInstanceState != null)
			restoreState(savedInstanceState);

		updateLoginState();

		// 已记录的新版本高于当前版本时显示提示
		if (VersionPrefs.getNewVersionName(this) != null
				&& StringUtils.compareVersion(VersionPrefs.getNewVersionName(this), YzmmAppUtils.getAppVersionName(this)) > 0) {
			newVerBadge.setVisibility(View.VISIBLE);
		}
		// User counts are fetched only for a logged-in user. Logged-out screens keep whatever the
		// layout shows.
		if (loginFlag)
			queryUserInfo();

		// Both broadcasts are handled by notifyReceiver. The pair registered here is unregistered
		// in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("net.valtafen.yzmm.ACTION_RECEIVE_GET_SCORE");
		filter.addAction("net.valtafen.yzmm.ACTION_QUERY_NOTIFY_SUCCESS");
		registerReceiver(notifyReceiver, filter);
	}

	/**
	 * A null notifyResp hides all three badges. The message count is capped for display: 150 new
	 * messages shows "99", and 7 shows "7". onResume calls this after onCreate, so its newVerBadge
	 * setting overrides the stored-version check made in onCreate.
	 */
	public void refreshBadges() {
		QueryNotifyResp resp = MainActivity.notifyResp;
		if (resp != null && resp.getNewCreditNum() > 0) {
			newCreditBadge.setVisibility(View.VISIBLE);
		} else {
			newCreditBadge.setVisibility(View.GONE);
		}

		if (resp != null && resp.getNewMessageNum() > 0) {
			int count = resp.getNewMessageNum() > 99 ? 99 : resp.getNewMessageNum();
			newMessageCountText.setText(count + "");
			newMessageCountText.setVisibility(View.VISIBLE);
		} else {
			newMessageCountText.setVisibility(View.GONE);
		}

		if (resp != null && resp.getNewVerNum() > 0) {
			newVerBadge.setVisibility(View.VISIBLE);
		} else {
			newVerBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * If the saved mobile or password is empty, the code opens account selection when a cached
	 * user list exists; with no list, it can only tell the user to log out and log in again. With
	 * credentials present, it logs in again. A successful "login" reply stores the sid and user
	 * list and then opens account selection as well.
	 */
	public void reLogin() {
		if (StringUtils.isEmpty(YzmmAppUtils.loginUserName) || StringUtils.isEmpty(YzmmAppUtils.loginPassword)) {
			if (YzmmAppUtils.userList != null && YzmmAppUtils.userList.size() > 0) {
				sendMessage(msgShowAccountSelect);
			} else {
				new ConfirmDialog(this, "提示", "请退出登录后，重新输入信息，并选择账户登录",
						"确定", null, null, null).show();
			}
		} else {
			sendTextMessage("请稍后", loadingType);
			LoginReqData loginReqData = new LoginReqData();
			loginReqData.setMobile(YzmmAppUtils.loginUserName);
			loginReqData.setPassword(YzmmAppUtils.loginPassword);
			BaseReq baseReq = new BaseReq("login", loginReqData);
			RequestManager.getInstance().sendRequest(this, baseReq, this);
		}
	}

	/**
	 * Only the confirm button gets a listener; the cancel button passes null.
	 */
	public void showLogoutDialog() {
		new ConfirmDialog(this, "退出", "确认退出该账户？", "确定退出",
				new MoreClickListener(this), "暂不退出", null).show();
	}

	/**
	 * A successful reply reaches showUpdateDialog through checkUpdateCode. A failed reply shows
	 * the server message.
	 */
	public void checkUpdate() {
		BaseReqData data = new BaseReqData();
		BaseReq req = new BaseReq("checkUpdate", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * A successful reply arrives as msgLogoutSuccess, and dispatchMessage then hands over to
	 * handleLogout.
	 */
	public void logout() {
		sendNoticeMessage("正在退出");
		BaseReqData data = new BaseReqData();
		BaseReq req = new BaseReq("logout", data);
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * Shared by both clear methods. While it is true, a tap on either one only shows the notice
	 * and starts no second thread.
	 */
	boolean isClearing = false;

	final void clearImageCache() {
		sendNoticeMessage("正在清除...");

		// The notice is sent before the check, so a tap during a running clear still shows it.
		if (!isClearing) {
			isClearing = true;
			MoreCleanupTask task = new MoreCleanupTask(this);
			new Thread(task).start();
		}
	}

	private void showClearCacheDialog() {
		new SelectDialog(this, "清除缓存", new String[] { "清除图片缓存", "清除我的视频" },
				new MoreOptionListener(this)).show();
	}

	final void clearVideoCache() {
		sendNoticeMessage("正在清除...");

		if (!isClearing) {
			isClearing = true;
			// Starts MoreRefreshTask on its own thread, under the same guard as the image clear.
			MoreRefreshTask task = new MoreRefreshTask(this);
			new Thread(task).start();
		}
	}

	/**
	 * Created when the field is initialized, so it already exists when onCreate registers it.
	 */
	BroadcastReceiver notifyReceiver = new MoreReceiver(this);
	@Override
	protected void onResume() {
		super.onResume();
		// Badges are redrawn from MainActivity.notifyResp each time the screen comes back to the
		// foreground.
		refreshBadges();
	}

	@Override
	public void onClick(View v) {
		// Each branch compares the clicked view by identity. Rows opened with requestCodeRefresh
		// make onActivityResult ask MainActivity to refresh notifications when they return.
		if (v == loginButton) {
			// 用户登录
			Intent intent = new Intent(this, RegOrLoginActivity.class);
			startActivityForResult(intent, requestCodeLogin);
		} else if (v == signInButton) {
			signIn();
		} else if (v == clearCacheButton) {
			showClearCacheDialog();
		} else if (v == resetPasswordButton) {
			// 重置密码
			Intent intent = new Intent(this, SetUserPwdActivity.class);
			startActivity(intent);
		} else if (collectButton == v) {
			// 我的收藏
			Intent intent = new Intent(this, MyCollectActivity.class);
			startActivity(intent);
		} else if (creditButton == v) {
			// 我的积分
			if (StringUtils.isEmpty(scoreUrl)) {
				Intent intent = new Intent(this, CreditListActivity.class);
				startActivityForResult(intent, requestCodeRefresh);
			} else {
				WebActivity.startForResult(this, scoreUrl, requestCodeRefresh);
			}
		} else if (topicReplyButton == v) {
			// 我的话题
			Intent intent = new Intent(this, MyTopicsActivity.class);
			startActivity(intent);
		} else if (topicButton == v) {
			// 我发的话题
			Intent intent = new Intent(this, UserTopicListActivity.class);
			startActivity(intent);
		} else if (shareInfoButton == v) {
			// 我的分享
			Intent intent = new Intent(this, net.valtafen.yzmm.activity.myinfo.DynamicActivity.class);
			startActivity(intent);
		} else

		if (v == userInfoLayout) {
			// Guest and regular users edit different screens, but both return under
			// requestCodeEditUserinfo, so a RESULT_OK redraws the header.
			if (YzmmAppUtils.isGuestMode()) {
				Intent intent = new Intent(this, EditAccUserinfoActivity.class);
				startActivityForResult(intent, requestCodeEditUserinfo);
			} else {
				// 修改个人信息
				Intent intent = new Intent(this, EditUserinfoActivity.class);
				startActivityForResult(intent, requestCodeEditUserinfo);
			}

		} else if (v == exitButton) {
			// 确认退出
			showLogoutDialog();
		} else if (v == helpButton) {
			// 帮助
			String url = "https://m.kinder.example/wap/notify/help.xhtml?userId=" + Uri.encode(YzmmAppUtils.userId) + "&accId=" + YzmmAppUtils.accId;
			WebActivity.startWithTitle(this, "帮助", url);
		} else if (v == feedButton) {
			// 用户反馈
			TalkingMsgListActivity.start(this, "-1", "用户反馈", ""); // 用户反馈
		} else if (v == updateButton) {
			// 检查更新
			checkUpdate();
		} else if (v == accountSelectButton) {
			// 用户类型选择
			reLogin();
		} else if (v == activitiesButton) {
			// 个人活动
			Intent intent = new Intent(this, MyActsActivity.class);
			startActivity(intent);
		} else if (v == myMsgsButton) {
			// 消息中心
			Intent intent = new Intent(this, NotifyMsgActivity.class);
			startActivityForResult(intent, requestCodeRefresh);
		} else if (v == userInfoButton) {
			// The image path has its suffix stripped before viewing. A null result opens no
			// viewer.
			String url;
			if (YzmmAppUtils.isGuestMode()) {
				url = YzmmAppUtils.stripImageSuffix(YzmmAppUtils.accHeadImg);
			} else {
				url = YzmmAppUtils.stripImageSuffix(YzmmAppUtils.currentUser.getHeadImg());
			}
			if (url != null)
				ShowImageActivity.startSingle(this, url);
		} else if (v == aboutButton) {
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, as the counterpart of the registration in onCreate.
		unregisterReceiver(notifyReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		// The waiting indicator is hidden first, whatever the key or result.
		hideWaiting();

		if ("signIn".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(msgSignInSuccess, new Object[] { resp });
				// A positive single-credit value suppresses the plain success notice here. The
				// success message is sent in both cases and triggers a new user-info query.
				if (resp.getSingleCredit() <= 0)
					sendNoticeMessage("签到成功");
			} else {
				sendMessage(msgSignInFailed, new Object[] { resp });
				sendNoticeMessage(resp.getRespMsg());
			}
		} else if ("queryUserInfo".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(msgQueryUserinfoSuccess, new Object[] { resp });
			} else {
				sendMessage(msgQueryUserinfoFailed, new Object[] { resp });
			}
		} else if ("checkUpdate".equals(resp.getKey())) {
			if (resp.isOk()) {
				YzmmAppUtils.writeDebugLog(resp);
				sendMessage(checkUpdateCode, new Object[] { resp });
			} else
				sendNoticeMessage(resp.getRespMsg());
		} else if ("changeHeadImg".equals(resp.getKey())) {
			if (resp.isOk()) {
				sendMessage(msgChangeHeadImgSuccess, new Object[] { resp });
			} else {
				sendNoticeMessage("更新头像失败");
			}
		} else if ("login".equals(resp.getKey())) {
			if (resp.isOk()) {
				// The sid and user list are stored globally and saved to preferences before
				// account selection opens, so the selection screen can read them.
				LoginResp loginResp = (LoginResp) resp;
				YzmmAppUtils.sid = loginResp.getSid();
				YzmmAppUtils.userList = loginResp.getUserList();
				SavePrefs.saveGlobalData(this);
				SavePrefs.saveGlobalData(this);
				sendMessage(msgShowAccountSelect);

			} else {
				sendNoticeMessage(resp.getRespMsg());
			}

		} else if ("logout".equals(resp.getKey())) {
			hideWaiting();
			if (resp.isOk()) {
				sendMessage(msgLogoutSuccess);
			} else {
				sendNoticeMessage(resp.getRespMsg());
			}
		}

		// Always false, for every key.
		return false;
	}

	/**
	 * verType "0" only shows the up-to-date notice. Any other value records the version name,
	 * broadcasts that a new version exists and shows the badge. "1" builds a dialog with the
	 * description and MoreUpdateClickListener, "2" builds one without the description and with
	 * MoreUpdateConfirmListener, and any other value shows no dialog, although the recording and
	 * badge still happen.
	 */
	public void showUpdateDialog(CheckUpdateResp respData) {
		// is new
		if ("0".equals(respData.getVerType())) {
			sendNoticeMessage(getString(R.string.yzmm_ver_is_new));
		} else {
			VersionPrefs.setNewVersionName(this, respData.getVerName());
			sendBroadcast(new Intent("net.valtafen.yzmm.ACTION_RECEIVE_NEWVER"));
			newVerBadge.setVisibility(View.VISIBLE);

			String msg = "新版本:" + respData.getVerName() + "\n";
			ConfirmDialog dialog = null;
			if ("1".equals(respData.getVerType())) {
				dialog = new ConfirmDialog(this, "更新提示", msg
						+ respData.getVerDesc(), "确认更新",
						new MoreUpdateClickListener(this, respData), "暂不更新",
						null);
			} else if ("2".equals(respData.getVerType())) {
				dialog = new ConfirmDialog(this, "更新提示", msg, "确认更新",
						new MoreUpdateConfirmListener(this, respData), "暂不更新",
						null);
			}

			if (dialog != null) {
				// Touching outside the dialog does not dismiss it, so the user must pick one of
				// its two buttons.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}

		}
	}

	/**
	 * Each number is turned into decimal text by concatenating it with an empty string.
	 */
	public void showUserInfo(QueryUserinfoResp respData) {

		collectCountText.setText(respData.getMyCollects() + "");
		topicReplyCountText.setText(respData.getMyTopics() + "");
		topicCountText.setText(respData.getMySendTopics() + "");
		creditText.setText(respData.getScore() + "");
		shareCountText.setText(respData.getMyShares() + "");

	}

	/**
	 * Receives the codes sent from onResponse and reLogin. args[0] is the response object wherever
	 * one was passed.
	 */
	@Override
	public void dispatchMessage(int i, final Object... args) {

		if (i == msgSignInSuccess) {
			// The counts and credit are queried again so that the new credit appears.
			queryUserInfo();
		} else if (i == msgSignInFailed) {

		} else if (i == msgQueryUserinfoFailed) {
			// The refresh spinner is stopped on both success and failure, so a swipe refresh
			// always ends when the reply arrives.
			refreshLayout.setRefreshing(false);
		} else if (i == msgQueryUserinfoSuccess) {
			QueryUserinfoResp respData = (QueryUserinfoResp) args[0];
			showUserInfo(respData);
			refreshLayout.setRefreshing(false);
			// Stored after the counts are drawn; a later credit tap decides between the web page
			// and the native list from this value.
			scoreUrl = respData.getScoreUrl();
		} else if (i == msgChangeHeadImgSuccess) {
			// The new name is persisted before the header redraws it, so the change survives a
			// restart.
			YzmmAppUtils.currentUser.setHeadImg(pendingFileName);
			SavePrefs.saveGlobalData(this);
			showHeadImage();
		} else if (i == checkUpdateCode) {
			CheckUpdateResp respData = (CheckUpdateResp) args[0];
			showUpdateDialog(respData);
		} else if (i == msgLogoutSuccess) {
			handleLogout(this, true, true, false, null);
		} else if (msgShowAccountSelect == i) {
			Intent intent = new Intent(this, AccountSelcetActivity.class);
			startActivityForResult(intent, requestCodeSelectAccount);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs on any resultCode: MainActivity is asked for a notification refresh, and
		// MoreLoadTask runs 2000 ms later.
		if (requestCode == requestCodeRefresh) {
			MainActivity.sendNotifyChange(this);
			handler.postDelayed(new MoreLoadTask(this), 2000);
		}else if (requestCode == requestCodeSelectAccount) {
			// A confirmed account switch drops the local database and restarts from MainActivity.
			// A DbException is only printed, so the restart still happens.
			if (resultCode == RESULT_OK){
				DbUtils db = DbUtils.create(this);
		        try {
					db.dropDb();
				} catch (DbException e) {
					e.printStackTrace();
				}
		        Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
		        finish();
			}
			// Returns so that the RESULT_OK check below never sees this request code.
			return;
		}

		// A cancelled or failed edit leaves the header as it is.
		if (resultCode != RESULT_OK) {
			return;
		}

		if (requestCode == requestCodeEditUserinfo) {
			updateLoginState();
		}
	}

	/**
	 * Must run after initViews, since every field used here is assigned there. onClick compares
	 * the clicked view against each of these views.
	 */
	public void bindListeners() {
		userInfoLayout.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		feedButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		userInfoButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		accountSelectButton.setOnClickListener(this);
		activitiesButton.setOnClickListener(this);
		myMsgsButton.setOnClickListener(this);
		bindClickListener(clearCacheButton);
		bindClickListener(resetPasswordButton);
		bindClickListener(collectButton);
		bindClickListener(topicReplyButton);
		bindClickListener(topicButton);
		bindClickListener(creditButton);
		bindClickListener(shareInfoButton);
		bindClickListener(signInButton);
		bindClickListener(loginButton);

		// A swipe gesture calls onRefresh.
		refreshLayout.setOnRefreshListener(this);
	}

	public void initViews() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		// The spinner draws in the app's main blue.
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.yzmm_color_main_blue));

		activitiesButton = findViewById(R.id.viewActivtys);
		myMsgsButton = findViewById(R.id.viewMyMsgs);
		signInButton = findViewById(R.id.buttonSignIn);
		collectCountText = (TextView) findViewById(R.id.textViewCollect);
		topicReplyCountText = (TextView) findViewById(R.id.textViewTopicReply);
		topicCountText = (TextView) findViewById(R.id.textViewTopic);
		creditText = (TextView) findViewById(R.id.textViewCredit);
		shareCountText = (TextView) findViewById(R.id.textViewShareInfo);
		clearCacheButton = findViewById(R.id.viewClearCache);
		resetPasswordButton = findViewById(R.id.viewResetPassword);
		collectButton = findViewById(R.id.viewCollect);
		topicReplyButton = findViewById(R.id.viewTopicReply);
		topicButton = findViewById(R.id.viewTopic);
		creditButton = findViewById(R.id.viewCredit);
		shareInfoButton = findViewById(R.id.viewShareInfo);
		newVerBadge = findViewById(R.id.textViewNewVerNum);
		headImageView = (ImageView) findViewById(R.id.imageViewHeadImg);
		userInfoHeadLayout = findViewById(R.id.viewUserInfoHead);
		loginButton = findViewById(R.id.viewLogin);
		userInfoButton = findViewById(R.id.viewUserInfo);
		userNameText = (TextView) findViewById(R.id.textViewUserName);
		nickNameText = (TextView) findViewById(R.id.textViewNickName);
		userTypeText = (TextView) findViewById(R.id.textViewUserType);
		schoolNameText = (TextView) findViewById(R.id.textViewSchoolName);
		versionText = (TextView) findViewById(R.id.textViewVer);
		versionText = (TextView) findViewById(R.id.textViewVer);
		newMessageCountText = (TextView) findViewById(R.id.textViewNewMessageNum);
		newCreditBadge = findViewById(R.id.textViewNewCreditNum);
		// Shows the installed version name with a "v" prefix, for example "v2.3".
		versionText.setText("v" + YzmmAppUtils.getAppVersionName(this));
		exitButton = findViewById(R.id.viewExit);
		userInfoLayout = findViewById(R.id.layoutUserInfo);
		helpButton = findViewById(R.id.viewHelp);
		feedButton = findViewById(R.id.viewFeed);
		updateButton = findViewById(R.id.viewUpdate);
		aboutButton = findViewById(R.id.viewAbout);
		accountSelectButton = findViewById(R.id.viewAccountSelect);
		
		// Single-user mode hides the account-switch row and its divider, since there is no other
		// account to pick.
		if(YzmmAppUtils.isSingleUser){
			accountSelectButton.setVisibility(View.GONE);
			findViewById(R.id.line_viewAccountSelect).setVisibility(View.GONE);
		}
	}

	/**
	 * The reply comes back under the key "signIn".
	 */
	public void signIn() {
		BaseReq req = new BaseReq("signIn", new BaseReqData());
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	/**
	 * Sets the header to the logged-out or logged-in look from loginFlag, then fills the name,
	 * nickname, school, role and image from YzmmAppUtils.
	 */
	private void updateLoginState() {
		if (!loginFlag) {

			userInfoHeadLayout.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);

			exitButton.setVisibility(View.GONE);
			resetPasswordButton.setVisibility(View.GONE);
			// The dividers next to the hidden rows go too, so no stray separators are left behind.
			hideView(R.id.line_resetPass);
			hideView(R.id.line_clearCache);

		} else {
			userInfoHeadLayout.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.GONE);
			exitButton.setVisibility(View.VISIBLE);
			resetPasswordButton.setVisibility(View.VISIBLE);
		}

		if (YzmmAppUtils.currentUser != null) {
			String userName = YzmmAppUtils.currentUser.getUserName();
			userNameText.setVisibility(View.VISIBLE);
			userNameText.setText(userName);
		} else {
			userNameText.setVisibility(View.GONE);
		}

		nickNameText.setText("昵称:" + YzmmAppUtils.accNickName);
		String school = YzmmAppUtils.getUserSchoolDescription();
		// An empty school description hides the row instead of showing blank text.
		if (!StringUtils.isEmpty(school)) {
			schoolNameText.setText(school);
		} else {
			schoolNameText.setVisibility(View.GONE);
		}
		if (YzmmAppUtils.currentUser != null) {
			YzmmAppUtils.setRoleLabel(userTypeText, YzmmAppUtils.currentUser.getUserType());
		}
		// The share row is hidden in guest mode or when internet access is not allowed.
		if (YzmmAppUtils.isGuestMode() || !YzmmAppUtils.canAccessInternet()) {
			hideView(R.id.viewLineViewShareInfo);
			shareInfoButton.setVisibility(View.GONE);
		}
		// Runs last, so the image uses the same login state as the rest of the header.
		showHeadImage();
	}

	/**
	 * The id must exist in the current layout, since findViewById returns null otherwise.
	 */
	private void hideView(int id) {
		findViewById(id).setVisibility(View.GONE);
	}

	/**
	 * Called from onCreate, after a sign-in succeeds, and on refresh. Its reply fills the counts
	 * and scoreUrl and stops the spinner.
	 */
	final void queryUserInfo() {
		BaseReq req = new BaseReq("queryUserInfo", new BaseReqData());
		RequestManager.getInstance().sendRequest(this, req, this);
	}

	@Override
	public void onRefresh() {
		// A logged-out user sends no query, so the spinner is stopped here because no reply would
		// stop it later.
		if (loginFlag) {
			queryUserInfo();
		} else {
			refreshLayout.setRefreshing(false);
		}
		MainActivity.sendNotifyChange(this);
		// In both cases MainActivity is asked to refresh notifications, and MoreReloadTask runs
		// 2000 ms later.
		handler.postDelayed(new MoreReloadTask(this), 2000);
	}

}
