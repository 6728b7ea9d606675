package net.valtafen.yzmm.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.bean.vo.UserClassInfo;
import net.valtafen.yzmm.bean.vo.UserInfo;
import net.valtafen.yzmm.service.ImageSenderService;
import net.valtafen.yzmm.util.SavePrefs;
import net.valtafen.yzmm.util.YzmmAppUtils;
import stubserver.AppHost;

/**
 * Base of the school tests: logs in as the app does after login and selectUser, and finds views by
 * their text.
 */
public abstract class SchoolTestCase extends AppTestCase {
	private final Map<Activity, Intent> started = new HashMap<Activity, Intent>();

	/** Logs in with the seeded password and selects the account's user userId, as LoginResponseHandler does. */
	protected void login(String mobile, String userId) throws Exception {
		JSONObject req = new JSONObject();
		req.put("mobile", mobile);
		req.put("password", "e10adc3949ba59abbe56e057f20f883e");
		JSONObject login = call("login", req);
		YzmmAppUtils.cachedTicket = login.getString("sid");
		YzmmAppUtils.cachedNameB = login.getString("accId");
		YzmmAppUtils.cachedSession = userId;
		UserInfo user = JSON.parseObject(call("selectUser", new JSONObject()).toJSONString(), UserInfo.class);
		YzmmAppUtils.loginMode = "1";
		YzmmAppUtils.currentUser = user;
		UserClassInfo info = user.getUserClassInfo();
		if ("0".equals(user.getUserType())) {
			YzmmAppUtils.schoolId = user.getUserSchoolInfo().getUserChildInfoSchoolId();
			YzmmAppUtils.cachedDeviceToken = user.getUserSchoolInfo().getUserChildInfoSchoolName();
		} else {
			YzmmAppUtils.schoolId = info.getUserChildInfoSchoolId();
			YzmmAppUtils.cachedDeviceToken = info.getUserChildInfoSchoolName();
			YzmmAppUtils.cachedRole = info.getUserChildInfoClassId();
			YzmmAppUtils.cachedSchoolId = info.getUserChildInfoClassName();
		}
		if ("2".equals(user.getUserType())) {
			YzmmAppUtils.cachedSchoolName = info.getUserChildInfoId();
			YzmmAppUtils.cachedGardenId = info.getUserChildInfoName();
		}
		SavePrefs.saveGlobalData(RuntimeEnvironment.getApplication());
	}

	/** Opens the screen the parent started last (for a result). */
	protected Activity child(Activity parent) throws Exception {
		Intent i = shadowOf(parent).getNextStartedActivity();
		Activity a = AppHost.open(i);
		started.put(a, i);
		settle(1000);
		return a;
	}

	/** Hands the finished child's result to its parent. */
	protected void back(Activity parent, Activity child) throws Exception {
		shadowOf(parent).receiveResult(started.get(child), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		settle(1000);
	}

	/** Runs the upload service the screen started, as the system would. */
	protected void runService() throws Exception {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(ImageSenderService.class, i).create().startCommand(0, 1);
		settle(2000);
	}

	/** The last row of a server table. */
	protected JSONObject last(String table) {
		List<JSONObject> rows = server.table(table);
		return rows.get(rows.size() - 1);
	}

	/** One call to the stub server with the app's session. */
	protected JSONObject call(String key, JSONObject body) throws Exception {
		body.put("sid", YzmmAppUtils.cachedTicket);
		body.put("userId", YzmmAppUtils.cachedSession);
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/gardenapp/garden/" + key).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body.toJSONString().getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		JSONObject res = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
		in.close();
		assertEquals(key + ": " + res, "0000", res.getString("respCode"));
		return res;
	}

	/** Clicks the shown view with the text (in the dialog over the screen first): its nearest clickable view or list row. */
	protected void click(Activity screen, String text) throws Exception {
		View v = find(screen, text);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			View parent = (View) v.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int pos = list.getPositionForView(v);
				list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				settle(300);
				return;
			}
			v = parent;
		}
		v.performClick();
		settle(300);
	}

	/** The shown TextView with the text, in the dialog over the screen first. */
	protected View find(Activity screen, String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View v = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
		if (v == null) {
			v = find(screen.getWindow().getDecorView(), text);
		}
		if (v == null) {
			throw new AssertionError("no view shows " + text + " in " + texts(screen));
		}
		return v;
	}

	private View find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View v = find(group.getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

}
