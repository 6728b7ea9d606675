/*
 * Runs the app's main tab screen and the red "new" dots on its tabs. onCreate reads the launch
 * extras and builds the tabs; createTabIndicator saves each tab's dot view into a field as it
 * goes. It then registers notifyReceiver, routes the launch intent, checks for a newer app
 * version, sends the notification query, opens any stored start ad and may show the register
 * dialog. The static notifyResp is shared state: updateNotifyDots reads it, and the broadcast it
 * sends lets other screens read it too. onResume starts a daily auto sign-in unless this is a new
 * user's first login.
 */
package net.valtafen.yzmm.activity.listener;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.activity.childlife.ChildLifeHomePageMainActivity;
import net.valtafen.yzmm.activity.home.CircleActivity;
import net.valtafen.yzmm.activity.home.HomeActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.resp.QueryNotifyResp;
import net.valtafen.yzmm.bean.vo.AdvInfo;
import net.valtafen.yzmm.dialog.ConfirmDialog;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.VersionPrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class MainActivity extends TabActivity {

	// 提供给需要依赖MainActivity展现调整的对象,以获取最新状态
	public static QueryNotifyResp notifyResp;

	/**
	 * Time of the last back release that showed the exit toast. It starts at 0, so the first back
	 * press always shows the toast.
	 */
	private long lastBackPressTime;

	private boolean isPrefFlagSet;

	/**
	 * Taken from the "isNewUserLogin" extra in onCreate. When true, onResume skips auto sign-in
	 * and the register dialog is shown instead.
	 */
	private boolean isNewUserLogin = false;

	/**
	 * Dot views stay null until createTabIndicator builds their tab, and they stay null if that
	 * tab is never added. This is why every write goes through setViewVisibility.
	 */
	View homeNewDot;

	// 动态-new红点
	View dynamicNewDot;

	/**
	 * Set by both the "育儿" and the "成长" indicators. When the growth tab is added, it holds that
	 * tab's dot.
	 */
	private View circleNewDot;

	// 更多-new红点
	View moreNewDot;

	/**
	 * Registered in onCreate for seven custom actions and unregistered in onDestroy.
	 */
	BroadcastReceiver notifyReceiver = new MainReceiver(this);

	/**
	 * Sends the "queryNotify" request with empty data. NotifyQueryHandler handles the response.
	 */
	final void queryNotify() {
		BaseReq req = new BaseReq("queryNotify", new BaseReqData());
		RequestManager.getInstance().sendRequest(this, req,
				new NotifyQueryHandler(this));
	}

	/**
	 * Broadcasts the success action first, so listeners can read the static notifyResp. The
	 * dynamic dot shows only when newShareNum is above 0, and nothing changes while notifyResp is
	 * null.
	 */
	public void updateNotifyDots() {
		sendBroadcast(new Intent("net.valtafen.yzmm.ACTION_QUERY_NOTIFY_SUCCESS"));

		if (notifyResp != null) {
			if (notifyResp.getNewShareNum() > 0) {
				setViewVisibility(dynamicNewDot, View.VISIBLE);
			} else {
				setViewVisibility(dynamicNewDot, View.GONE);
			}

			if (notifyResp.getNewStoryNum() + notifyResp.getNewVideoNum()
					+ notifyResp.getNewArticleNum()
					+ notifyResp.getNewTopicNum() > 0) {
				setViewVisibility(circleNewDot, View.GONE);
			} else {
				setViewVisibility(circleNewDot, View.GONE);
			}

			if (notifyResp.getNewCreditNum() + notifyResp.getNewMessageNum() > 0 +
					+notifyResp.getNewVerNum()) {
				setViewVisibility(moreNewDot, View.GONE);
			} else {
				setViewVisibility(moreNewDot, View.GONE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isNewUserLogin) {
			checkAutoSignIn();
		}
	}

	/**
	 * Static helper for other contexts. Its action is in the filter registered in onCreate, so it
	 * reaches notifyReceiver while this activity lives.
	 */
	public static void sendNotifyChange(Context from) {
		from.sendBroadcast(new Intent(
				"net.valtafen.yzmm.ACTION_RECEIVE_NOTIFY_CHANGE"));
	}

	/**
	 * The activity is reused here rather than recreated, so the new intent must be routed by hand.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * A missing "type" extra reads as 0, which matches no branch. Tab indexes depend on initTabs:
	 * index 0 is the home tab only when internet access was allowed, and otherwise it is "育儿".
	 * Type 3 opens DynamicDetailActivity only when the id is not empty.
	 */
	public void handleIntent(Intent intent) {
		if (intent != null) {
			int type = intent.getIntExtra("type", 0);
			String id = intent.getStringExtra("id");
			if (type == 7) {
				getTabHost().setCurrentTab(0);
			} else if (type == 2) {
				getTabHost().setCurrentTab(1);
				setViewVisibility(dynamicNewDot, View.VISIBLE);
			} else if (type == 8) {// 新关注
				getTabHost().setCurrentTab(0);
				sendBroadcast(new Intent(
						"net.valtafen.yzmm.ACTION_RECEIVE_NEW_ATT"));
			} else if (type == 4) {
				getTabHost().setCurrentTab(0);
				sendBroadcast(new Intent(
						"net.valtafen.yzmm.ACTION_RECEIVE_NEW_HOME_CONTACT"));
			} else if (type == 3 && !StringUtils.isEmpty(id)) {
				Intent intent2 = new Intent(this,
						DynamicDetailActivity.class);
				intent2.putExtra("id", id);
				startActivity(intent2);
			}

		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is consumed on both down and up, but it acts only on release. For example,
		// a press at t=10000 shows the toast. A press at t=12000 (2000 ≤ 3000) then finishes the
		// activity and logs out. A press at t=14000 instead (4000 > 3000) would show the toast
		// again.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				long now = System.currentTimeMillis();
				if ((now - lastBackPressTime) > 3000) {
					Toast.makeText(this,
							"再按一次退出" + getResources().getString(R.string.app_name),
							Toast.LENGTH_SHORT).show();
					lastBackPressTime = now;
				} else {
					finish();
					BaseActivity.handleLogout(this, false, false, false, null);
				}
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Tabs are added in this order: home and dynamic (internet only), 育儿, 成长 (conditional), then
	 * 更多. That gives three to five tabs, each launched with REORDER_TO_FRONT.
	 */
	public void initTabs() {
		TabHost tabHost = getTabHost();

		if (YzmmAppUtils.canAccessInternet()) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			tabHost.addTab(tabHost.newTabSpec("首页")
					.setIndicator(createTabIndicator("首页")).setContent(intent));

			intent = new Intent(this, DynamicActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			tabHost.addTab(tabHost.newTabSpec("动态")
					.setIndicator(createTabIndicator("动态")).setContent(intent));
		}

		Intent intent = new Intent(this, CircleActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		tabHost.addTab(tabHost.newTabSpec("育儿")
				.setIndicator(createTabIndicator("育儿")).setContent(intent));

		// The growth tab is added when there is no current user, the user type is null, or the
		// type is "2".
		if(YzmmAppUtils.currentUser==null || YzmmAppUtils.currentUser.getUserType() == null ||"2".equals(YzmmAppUtils.currentUser.getUserType())){
			intent = new Intent(this, ChildLifeHomePageMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("childId", YzmmAppUtils.childId);
			tabHost.addTab(tabHost.newTabSpec("成长")
					.setIndicator(createTabIndicator("成长")).setContent(intent));
		}
		
		intent = new Intent(this, MoreActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		tabHost.addTab(tabHost.newTabSpec("更多")
				.setIndicator(createTabIndicator("更多")).setContent(intent));
		
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate and runs before super.onDestroy.
		unregisterReceiver(notifyReceiver);
		super.onDestroy();
	}

	public void maybeShowRegisterDialog() {
		if (isNewUserLogin) {
			showRegisterSuccessDialog();
		}
	}

	private void showRegisterSuccessDialog() {
		// The dialog's single button, "我知道了", is handled by EditAccountClickListener.
		ConfirmDialog d = new ConfirmDialog(this, "注册成功",
				"您可以马上体验专业的育儿平台。\n如果您的幼儿园老师使用了园长妈妈，老师会将您的账号添加到对应班级中。请耐心等待！",
				"我知道了", new EditAccountClickListener(this), null, null);

		d.show();
	}

	/**
	 * Signs in when more than 86,400,000 ms have passed since the saved success time, or when less
	 * time has passed but the day of month differs. For example, last at 23:00 and now 08:00 the
	 * next day is 9 h apart, the days differ, so it signs in. Two times on the same day skip it.
	 */
	public void checkAutoSignIn() {
		YzmmAppUtils.writeDebugLog("准备自动签到...");

		long lastSucceedTime = SavePrefs.loadTime(this);
		long now = System.currentTimeMillis();

		if ((now - lastSucceedTime) > 24 * 3600 * 1000) {
			YzmmAppUtils.writeDebugLog("距离上次签到超过24个小时，开始自动签到...");
			signIn();
		} else {
			// 检查是否是隔天的情况
			Calendar now_ = Calendar.getInstance();
			now_.setTimeInMillis(now);

			Calendar last_ = Calendar.getInstance();
			last_.setTimeInMillis(lastSucceedTime);

			if (now_.get(Calendar.DAY_OF_MONTH) != last_
					.get(Calendar.DAY_OF_MONTH)) {
				YzmmAppUtils
						.writeDebugLog("距离上次签到不超过24个小时，但是相邻的两天，开始自动签到...");
				signIn();
			} else {
				YzmmAppUtils.writeDebugLog("今天已经签到! 不重复签到");
			}
		}
	}

	/**
	 * Sends the "signIn" request with empty data. SignInResponseHandler handles the reply.
	 */
	public void signIn() {
		BaseReq req = new BaseReq("signIn", new BaseReqData());
		RequestManager.getInstance().sendRequest(this, req, new
				SignInResponseHandler(this));
	}

	/**
	 * Order matters here. The extra is read before anything uses it, and initTabs runs before the
	 * version check and queryNotify, because the dot fields only exist after their indicators are
	 * inflated.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.isNewUserLogin = getIntent().getBooleanExtra("isNewUserLogin",
				false);

		this.isPrefFlagSet = SavePrefs.loadGlobalData(this);

		setContentView(R.layout.yzmm_activity_main);

		initTabs();
		IntentFilter notifyFilter = new IntentFilter();
		notifyFilter.addAction("net.valtafen.yzmm.ACTION_RECEIVE_SHARE");
		notifyFilter.addAction("net.valtafen.yzmm.ACTION_CLEAR_SHARE");
		notifyFilter.addAction("net.valtafen.yzmm.ACTION_RECEIVE_NEWVER");
		notifyFilter.addAction("net.valtafen.yzmm.ACTION_RECEIVE_LOGIN_OUT");
		notifyFilter.addAction("net.valtafen.yzmm.ACTION_RECEIVE_GET_SCORE");
		notifyFilter.addAction("net.valtafen.yzmm.ACTION_RECEIVE_HOME_CHANGE");
		notifyFilter.addAction("net.valtafen.yzmm.ACTION_RECEIVE_NOTIFY_CHANGE");
		registerReceiver(notifyReceiver, notifyFilter);
		handleIntent(getIntent());
		// The "more" dot shows only when the stored new version name compares greater than the
		// installed version name.
		if (VersionPrefs.getNewVersionName(this) != null) {
			if (StringUtils.compareVersions(VersionPrefs.getNewVersionName(this),
					YzmmAppUtils.getAppVersionName(this)) > 0) {
				setViewVisibility(moreNewDot, View.VISIBLE);

			}
		}

		queryNotify();
		// 启动页广告
		final AdvInfo startAdv = SavePrefs.loadStartAdv(this);
		// The start ad is shown once, then cleared by saving null, so a later launch does not
		// reopen it.
		if (startAdv != null) {
			BaseActivity.openAdv(this, startAdv);
			SavePrefs.saveStartAdv(this, null);
		}

		maybeShowRegisterDialog();
	}

	/**
	 * Inflates one tab item, sets its label and picks the icon by exact label text. It saves that
	 * tab's dot view in the matching field and hides it. An unknown label gets no icon and no dot
	 * field.
	 */
	public View createTabIndicator(String label) {
		View view = LayoutInflater.from(this).inflate(R.layout.yzmm_tab_item,
				null);
		TextView title = (TextView) view.findViewById(R.id.tabItemText);
		title.setText(label);
		ImageView tabIcon = (ImageView) view.findViewById(R.id.tabItemIcon);
		if (label.equals("首页")) {
			tabIcon.setImageResource(R.drawable.yzmm_tab_icon_home);
			homeNewDot = view.findViewById(R.id.viewHasNew);
			setViewVisibility(homeNewDot, View.GONE);
			return view;
		} else if (label.equals("动态")) {
			tabIcon.setImageResource(R.drawable.yzmm_tab_icon_dt);
			dynamicNewDot = view.findViewById(R.id.viewHasNew);
			setViewVisibility(dynamicNewDot, View.GONE);

			return view;
		} else if (label.equals("育儿")) {
			tabIcon.setImageResource(R.drawable.yzmm_tab_icon_circle);
			circleNewDot = view.findViewById(R.id.viewHasNew);
			setViewVisibility(circleNewDot, View.GONE);

			return view;

		} else if (label.equals("成长")) {
			tabIcon.setImageResource(R.drawable.yzmm_tab_icon_growth);
			circleNewDot = view.findViewById(R.id.viewHasNew);
			setViewVisibility(circleNewDot, View.GONE);

			return view;
		} else if (label.equals("更多")) {
			tabIcon.setImageResource(R.drawable.yzmm_tab_icon_more);
			moreNewDot = view.findViewById(R.id.viewHasNew);
			setViewVisibility(moreNewDot, View.GONE);

		}

		return view;

	}

	public void setViewVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

}
