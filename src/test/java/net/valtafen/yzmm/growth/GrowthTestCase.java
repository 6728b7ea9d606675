package net.valtafen.yzmm.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.activity.childlife.ChildLifeHomePageMainActivity;
import net.valtafen.yzmm.activity.home.HomeActivity;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** Base of the growth tests: the 成长 tab, results handed back, views found by their text, calls with the app's session. */
public abstract class GrowthTestCase extends AppTestCase {

	/** The 成长 tab as MainActivity opens it, with the logged-in parent's child (none: add one first). */
	protected Activity openHome() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ChildLifeHomePageMainActivity.class);
		i.putExtra("childId", YzmmAppUtils.cachedSchoolName);
		Activity home = open(ChildLifeHomePageMainActivity.class, i);
		settle(1000);
		return home;
	}

	/** Taps the module of the home grid (the main screen's first tab) and returns the screen it opens. */
	protected Activity module(String name) throws Exception {
		Activity home = open(HomeActivity.class, null);
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
				&& !texts(home).contains(name);) {
			settle(100);
		}
		find(home, name).performClick();
		Activity screen = next(home, 3000);
		settle(1000);
		return screen;
	}

	/** Hands the finished screen's result back to the screen that started it, as the system does. */
	protected void back(Activity caller, Activity screen) throws Exception {
		assertTrue(screen + " still open", screen.isFinishing());
		returnResult(caller, screen);
		settle(1000);
	}

	/** One call to the stub server with the app's session, which must succeed. */
	protected JSONObject call(String key, JSONObject body) throws Exception {
		JSONObject res = post(key, body);
		assertEquals(key + ": " + res, "0000", res.getString("respCode"));
		return res;
	}

	/** The reply's code and message to one call with the app's session. */
	protected String fail(String key, Object... fieldValues) throws Exception {
		JSONObject body = new JSONObject();
		for (int i = 0; i + 1 < fieldValues.length; i += 2) {
			body.put((String) fieldValues[i], fieldValues[i + 1]);
		}
		JSONObject res = post(key, body);
		return res.getString("respCode") + " " + res.getString("respMsg");
	}

	protected JSONObject post(String key, JSONObject body) throws Exception {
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
		return res;
	}

	/** Clicks the shown view with the text (in the dialog over the screen first), or its clickable parent. */
	protected void click(Activity screen, String text) throws Exception {
		find(screen, text).performClick();
		settle(300);
	}

	/** Types the text into the input dialog showing and confirms it. */
	protected void input(String text) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((android.widget.EditText) dialog.findViewById(net.valtafen.yzmm.R.id.textViewMessage)).setText(text);
		dialog.findViewById(net.valtafen.yzmm.R.id.buttonOk).performClick();
		settle(1000);
	}

	/** Confirms the dialog showing (its OK button). */
	protected void confirm() throws Exception {
		ShadowDialog.getLatestDialog().findViewById(net.valtafen.yzmm.R.id.buttonOk).performClick();
		settle(1000);
	}

	/** The last row of a table of the stub server. */
	protected JSONObject last(String table) {
		return server.table(table).get(server.table(table).size() - 1);
	}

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
			View v = view;
			while (!v.isClickable() && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
			return v.isClickable() ? v : view;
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
