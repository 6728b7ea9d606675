/*
 * Gives each test a running StubServer and a logged-out app, plus helpers that drive screens under
 * Robolectric. The main looper does not run on its own, so the helpers advance it with settle,
 * which idles the looper and sleeps in turn so background request threads can answer and their
 * callbacks can run. Screens are opened with open or child, linked with next, follow, back and
 * returnResult, and found and tapped by their shown text. post, call, last and row read and change
 * the server directly. stopServer waits for the request pool to drain so no callback crosses into
 * the next test.
 */
package net.valtafen.yzmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.valtafen.yzmm.util.RequestManager;
import net.valtafen.yzmm.util.YzmmAppUtils;
import stubserver.AppHost;
import stubserver.StubServer;

/**
 * Base of the app's tests: a fresh stub server per test with the app pointed at it, a logged-out
 * app, and the host's way of running screens (follow what a screen starts, read its texts); finds
 * and taps views by their text, opens home modules, hands results back, calls and reads the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// The server starts first because its URL is known only once it is running.
		server = StubServer.start();
		System.setProperty("yzmm.server", server.url());
		// Clears any cached user so each test starts logged out, whatever the previous test did.
		YzmmAppUtils.clearUserCache(null);
		YzmmAppUtils.loginMode = "1";
	}

	@After
	public void stopServer() throws Exception {
		// lets the requests in flight answer on this test's UI thread, not on the next test's
		settle(300);
		server.stop();
		// Reads RequestManager's private executor field by reflection, so renaming that field
		// breaks every test's teardown.
		Field executor = RequestManager.class.getDeclaredField("executor");
		executor.setAccessible(true);
		ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(RequestManager.getInstance());
		// Waits up to 5 s for running requests to finish, settling so their callbacks run; the
		// final settle picks up callbacks posted by the last request.
		for (long end = System.currentTimeMillis() + 5000; requests.getActiveCount() > 0
				&& System.currentTimeMillis() < end;) {
			settle(50);
		}
		settle(50);
	}

	/** Opens a screen as the system would. */
	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Runs the screen until it is quiet for quietMs, following the screens it starts. */
	protected Activity follow(Activity screen, long quietMs) throws Exception {
		return AppHost.follow(screen, quietMs);
	}

	/** Runs the UI thread and the requests in flight for a while, without following screens. */
	protected void settle(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		// The loop runs at least once, so settle(0) still idles the looper twice; the 20 ms sleeps
		// let request threads make progress between idles.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		// A final idle runs work posted during the last sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected List<String> texts(Activity screen) {
		return AppHost.texts(screen);
	}

	/**
	 * Logs in through the app's login screen (RegOrLoginActivity, password 123456), picking the
	 * account's first role when it has several; returns the screen reached (MainActivity). The
	 * screens are named, not imported, so this base compiles while they are out of the build.
	 */
	@SuppressWarnings("unchecked")
	protected Activity loginAs(String mobile) throws Exception {
		Activity login = open((Class<Activity>) Class
				.forName("net.valtafen.yzmm.activity.base.RegOrLoginActivity"), null);
		((EditText) login.findViewById(R.id.editTextPhoneForLogin)).setText(mobile);
		((EditText) login.findViewById(R.id.editTextNewPasswrodForLogin)).setText("123456");
		login.findViewById(R.id.buttonLogin).performClick();
		// next waits up to 5 s for the login screen to start its next screen.
		Activity screen = next(login, 5000);
		if (screen.getClass().getSimpleName().equals("AccountSelcetActivity")) {
			((ViewGroup) screen.findViewById(R.id.layoutAccounts)).getChildAt(0).performClick();
			// Choosing a role finishes the account screen; up to 5 s is allowed before its result
			// is handed back to the login screen.
			for (long end = System.currentTimeMillis() + 5000; !screen.isFinishing()
					&& System.currentTimeMillis() < end;) {
				settle(50);
			}
			screen = returnResult(login, screen);
		}
		return screen;
	}

	/** Waits up to timeoutMs for the screen to start another, then follows on. */
	protected Activity next(Activity screen, long timeoutMs) throws Exception {
		// Peeking leaves the started intent queued so follow can pick it up.
		for (long end = System.currentTimeMillis() + timeoutMs; shadowOf(screen)
				.peekNextStartedActivity() == null && System.currentTimeMillis() < end;) {
			settle(50);
		}
		return follow(screen, 300);
	}

	/** Hands the result of a finished screen to the screen that started it for a result, then follows on. */
	protected Activity returnResult(Activity caller, Activity finished) throws Exception {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		return follow(caller, 300);
	}

	protected void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The shown TextView with the text in the dialogs showing over the screen (the latest first), else on the screen. */
	protected View find(Activity screen, String text) {
		View v = null;
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Searches from the most recently shown dialog down, skipping dialogs that were shown but
		// are no longer showing.
		for (int i = dialogs.size() - 1; i >= 0 && v == null; i--) {
			v = dialogs.get(i).isShowing() ? findIn(dialogs.get(i).getWindow().getDecorView(), text) : null;
		}
		if (v == null) {
			v = findIn(screen.getWindow().getDecorView(), text);
		}
		if (v == null) {
			// The failure lists the screen's texts so a wrong label is easy to spot.
			throw new AssertionError("no view shows " + text + " in " + texts(screen));
		}
		return v;
	}

	/** The shown TextView with the text under the view, or null. */
	protected View findIn(View view, String text) {
		// A hidden view hides its whole subtree, so the search stops there.
		if (!view.isShown()) {
			return null;
		}
		// The whole text must match exactly, and the first match in depth-first child order wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View v = findIn(group.getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Taps the shown view with the text (in a dialog over the screen first). */
	protected void click(Activity screen, String text) throws Exception {
		click(find(screen, text));
		// 400 ms gives a tap that opens a dialog or sends a request time to settle.
		settle(400);
	}

	/** Taps the view under root that shows the text. */
	protected void clickText(View root, String text) throws Exception {
		View v = findIn(root, text);
		assertTrue("no view shows " + text, v != null);
		click(v);
	}

	/**
	 * Taps the view as a finger does: a touch at its centre, given to its window, reaches the view on
	 * top there (a cover over the view takes it), then the UI thread runs the click. A view outside
	 * the window (scrolled off) is clicked: its nearest view that listens for clicks, a list row
	 * through its list, else its nearest clickable view.
	 */
	protected void click(View v) throws Exception {
		assertTrue("no view", v != null);
		assertTrue(v + " is not shown", v.isShown());
		View root = v.getRootView();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Centre of the view in window coordinates, the frame the root's touch dispatch uses.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		// A zero-size view, or one whose centre lies outside the root, cannot be hit by a touch,
		// so it falls through to calling click handlers directly.
		if (v.getWidth() > 0 && v.getHeight() > 0 && x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight()) {
			long t = SystemClock.uptimeMillis();
			// Sending DOWN and UP to the root lets normal hit-testing pick the receiver, so a view
			// covered by another one does not get the tap.
			root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
			// a list runs the click of its row once the row's pressed state is over
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 10));
			settle(100);
			return;
		}
		View clickable = null;
		// Climbs toward the root until it finds a view with a click listener, remembering the
		// first clickable view it passes as a fallback.
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			clickable = clickable == null && v.isClickable() ? v : clickable;
			View parent = (View) v.getParent();
			// A list row has no listener of its own, so the list's item click runs instead, with
			// the row's position and id.
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int pos = list.getPositionForView(v);
				list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				settle(100);
				return;
			}
			v = parent;
		}
		(v.hasOnClickListeners() || clickable == null ? v : clickable).performClick();
		settle(100);
	}

	/** Long-presses the nearest long-clickable view holding the text. */
	protected void longClickText(View root, String text) throws Exception {
		View v = findIn(root, text);
		assertTrue("no view shows " + text, v != null);
		// Climbs to the first long-clickable view; if there is none, the root gets the long press.
		while (!v.isLongClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performLongClick();
		settle(100);
	}

	/** Types the text into the input dialog showing and confirms it. */
	protected void input(String text) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.textViewMessage)).setText(text);
		dialog.findViewById(R.id.buttonOk).performClick();
		settle(1000);
	}

	/** Opens the screen the parent starts next (waits up to 5 s for it). */
	protected Activity child(Activity parent) throws Exception {
		// getNextStartedActivity removes the intent from the queue, so each started screen is
		// opened only once.
		Intent i = shadowOf(parent).getNextStartedActivity();
		for (long end = System.currentTimeMillis() + 5000; i == null && System.currentTimeMillis() < end;) {
			settle(50);
			i = shadowOf(parent).getNextStartedActivity();
		}
		if (i == null) {
			throw new AssertionError(parent.getClass().getSimpleName() + " started nothing: " + texts(parent));
		}
		Activity a = AppHost.open(i);
		settle(1000);
		return a;
	}

	/** Hands the finished screen's result back to the screen that started it, as the system does. */
	protected void back(Activity caller, Activity screen) throws Exception {
		// Fails if the screen never finished, because the system would deliver no result in that
		// case.
		assertTrue(screen + " still open", screen.isFinishing());
		shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
		settle(1000);
	}

	/** Logs in through the login screen and opens the home grid's module named so. */
	protected Activity module(String mobile, String name) throws Exception {
		loginAs(mobile);
		return module(name);
	}

	/** Opens the home grid (the main screen's first tab) and taps the module named so; returns the screen it opens. */
	@SuppressWarnings("unchecked")
	protected Activity module(String name) throws Exception {
		return module(open((Class<Activity>) Class.forName("net.valtafen.yzmm.activity.home.HomeActivity"), null),
				name);
	}

	/** Taps the module of the home grid once it shows and returns the screen it opens. */
	protected Activity module(Activity home, String name) throws Exception {
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
				&& !texts(home).contains(name);) {
			settle(100);
		}
		click(home, name);
		return child(home);
	}

	/** Runs the upload service (ImageSenderService) the screen started, as the system would. */
	@SuppressWarnings("unchecked")
	protected void runService() throws Exception {
		String name = "net.valtafen.yzmm.service.ImageSenderService";
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Skips started services that are not the upload service, taking each one off the queue.
		while (!name.equals(i.getComponent().getClassName())) {
			i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		// Runs create and one onStartCommand with flags 0 and start id 1, then allows 2 s for its
		// uploads to reach the server.
		Robolectric.buildService((Class<Service>) Class.forName(name), i).create().startCommand(0, 1);
		settle(2000);
	}

	/** A copy of a file of stubs/files among the phone's pictures (DCIM); its path. */
	protected String copyFile(String shipped, String name) throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dir.mkdirs();
		File f = new File(dir, name);
		// The source path is relative to the working directory of the test run; REPLACE_EXISTING
		// lets tests reuse a file name.
		java.nio.file.Files.copy(new File("stubs/files/" + shipped).toPath(), f.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		return f.getAbsolutePath();
	}

	/**
	 * Pays the order shown on OrderPayActivity by bank card: the bank page opens and the order waits (unpaid) until
	 * the channel's notice, which the test gives (markOrderPaid); asked again, the order screen confirms and returns.
	 */
	protected void payByBank(Activity pay) throws Exception {
		click(pay, "银行卡支付");
		click(pay, "确定");
		Activity web = child(pay);
		assertEquals(1, last("orders").getIntValue("payStatus"));
		web.finish();
		back(pay, web);
		assertTrue(server.markOrderPaid(last("orders").getString("id")));
		// Asking again makes the screen query the order, which is now paid, and its confirmation
		// sets RESULT_OK.
		click(pay, "重新查询");
		click(pay, "确认");
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
	}

	/** One call to the stub server with the app's session (sid and userId, unless the body has them). */
	protected JSONObject post(String key, JSONObject body) throws Exception {
		// Fields already in the body are kept, so a test can send a different session, or a null
		// one, by setting the key itself.
		if (!body.containsKey("sid")) {
			body.put("sid", YzmmAppUtils.sid);
		}
		if (!body.containsKey("userId")) {
			body.put("userId", YzmmAppUtils.userId);
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/gardenapp/garden/" + key).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body.toJSONString().getBytes("UTF-8"));
		out.close();
		// HttpURLConnection's getInputStream throws on an HTTP error status, so such a call fails
		// the test.
		InputStream in = c.getInputStream();
		JSONObject res = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
		in.close();
		return res;
	}

	/** One call to the stub server with the app's session, which must succeed. */
	protected JSONObject call(String key, JSONObject body) throws Exception {
		JSONObject res = post(key, body);
		// When respCode is not exactly "0000", the failure message carries the key and the whole
		// response.
		assertEquals(key + ": " + res, "0000", res.getString("respCode"));
		return res;
	}

	/** The last row of a table of the stub server. */
	protected JSONObject last(String table) {
		List<JSONObject> rows = server.table(table);
		// Throws on an empty table.
		return rows.get(rows.size() - 1);
	}

	/** The server's row of the table whose fields equal the values, or null. */
	protected JSONObject row(String table, Object... fieldValues) {
		for (JSONObject r : server.table(table)) {
			boolean ok = true;
			// Arguments are field, value pairs; a trailing odd value is ignored, and passing no
			// pairs matches the first row.
			for (int i = 0; i + 1 < fieldValues.length; i += 2) {
				// Both sides are compared as strings, so 1 matches "1" and null matches a missing
				// field.
				ok &= String.valueOf(fieldValues[i + 1]).equals(String.valueOf(r.get((String) fieldValues[i])));
			}
			// Returns the first matching row in table order.
			if (ok) {
				return r;
			}
		}
		return null;
	}

	/** A content provider of the phone that only answers queries (the phone book, the media store). */
	public abstract static class QueryProvider extends ContentProvider {
		/**
		 * Subclasses supply query; every write here does nothing and returns null or 0, and
		 * onCreate returns true so the provider counts as ready.
		 */
		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
