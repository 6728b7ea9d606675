/*
 * Tests the splash screen and the request layer against the AppTestCase fake server. StartActivity
 * shows the version, checks for updates and then moves on to the guide. The versions set with
 * server.setLatestVersion decide between no dialog, an optional-update dialog and a forced one.
 * The last test calls RequestManager directly and shows three outcomes: a normal reply to the
 * listener, a logout broadcast instead of a reply for an unknown session, and a NetErr reply once
 * the server is stopped.
 */
package net.valtafen.yzmm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.StartActivity;
import net.valtafen.yzmm.activity.base.LeadActivity;
import net.valtafen.yzmm.activity.base.RegOrLoginActivity;
import net.valtafen.yzmm.bean.req.BaseReq;
import net.valtafen.yzmm.bean.req.BaseReqData;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.CheckUpdateResp;
import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.ResponseListener;
import net.valtafen.yzmm.util.YzmmAppUtils;

public class StartTest extends AppTestCase {

	@Test
	public void freshInstallShowsSplashThenGuideThenLogin() throws Exception {
		StartActivity start = open(StartActivity.class, null);
		// The splash shows the version name after "v ".
		assertEquals("v 4.1.0", ((TextView) start.findViewById(R.id.textViewVer)).getText().toString());
		// With no newer version, the splash goes on to the guide by itself within 4000 ms.
		Activity guide = follow(start, 4000);
		assertTrue(guide instanceof LeadActivity);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.tab_pager);
		// The enter button sits on the third page (index 2), so the pager is moved there before
		// the button is looked up among its children.
		pager.setCurrentItem(2);
		settle(100);
		pager.getChildAt(2).findViewById(R.id.buttonInter).performClick();
		assertTrue(follow(guide, 500) instanceof RegOrLoginActivity);
	}

	/** Skip tapped before the update check answers: the next screen starts once. */
	@Test
	public void skipBeforeTheUpdateCheckGoesOnOnce() throws Exception {
		StartActivity start = open(StartActivity.class, null);
		click(start.findViewById(R.id.buttonSkip));
		settle(1500);
		// After LeadActivity no further start is recorded, so the update answer that arrives later
		// does not start the next screen a second time.
		assertEquals(LeadActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void updateAnswersDecideTheDialog() throws Exception {
		// optional update: declining goes on to the guide
		server.setLatestVersion("4.2.0", "4.0.0");
		StartActivity start = open(StartActivity.class, null);
		settle(1500);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(start).contains("暂不更新"));
		// Declining with buttonCancel sends the splash on to the guide.
		dialog.findViewById(R.id.buttonCancel).performClick();
		assertTrue(follow(start, 4000) instanceof LeadActivity);
		// forced update: only update or quit
		server.setLatestVersion("5.0.0", "4.5.0");
		start = open(StartActivity.class, null);
		settle(1500);
		List<String> texts = texts(start);
		assertTrue(texts.contains("确认更新") && texts.contains("退出") && !texts.contains("暂不更新"));
	}

	@Test
	public void requestsReportNetErrAndSessionErrors() throws Exception {
		final List<BaseResp> replies = new ArrayList<BaseResp>();
		final List<String> logouts = new ArrayList<String>();
		Context app = RuntimeEnvironment.getApplication();
		// Collects the errMsg extra of every broadcast on the logout action.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				logouts.add(intent.getStringExtra("errMsg"));
			}
		}, new IntentFilter("net.valtafen.yzmm.ACTION_RECEIVE_LOGIN_OUT"));
		ResponseListener listener = new ResponseListener() {
			@Override
			public boolean onResponse(BaseResp response) {
				replies.add(response);
				return false;
			}
		};
		// The version name is set by hand, so checkUpdate runs for 4.1.0 and answers ok with
		// verType "0".
		YzmmAppUtils.appVersionName = "4.1.0";
		RequestManager.getInstance().sendRequest(app, new BaseReq("checkUpdate", new BaseReqData()), listener);
		settle(1000);
		assertTrue(replies.get(0).isOk());
		assertEquals("0", ((CheckUpdateResp) replies.get(0)).getVerType());
		// a session the server does not know: no reply, the logout broadcast instead
		YzmmAppUtils.sid = "gone";
		RequestManager.getInstance().sendRequest(app, new BaseReq("logout", new BaseReqData()), listener);
		settle(1000);
		// The list still holds one reply and there is one logout: the unknown session produced a
		// broadcast, not a reply.
		assertEquals(1, replies.size());
		assertEquals(1, logouts.size());
		// no server: NetErr
		server.stop();
		RequestManager.getInstance().sendRequest(app, new BaseReq("checkUpdate", new BaseReqData()), listener);
		settle(1000);
		// With the server stopped, the failure still reaches the listener, as the reply at index 1
		// with respCode NetErr.
		assertEquals("NetErr", replies.get(1).getRespCode());
	}
}
