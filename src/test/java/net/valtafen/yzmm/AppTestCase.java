package net.valtafen.yzmm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.valtafen.yzmm.util.YzmmAppUtils;
import stubserver.AppHost;
import stubserver.StubServer;

/**
 * Base of the app's tests: a fresh stub server per test with the app pointed at it, a logged-out
 * app, and the host's way of running screens (follow what a screen starts, read its texts).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		System.setProperty("yzmm.server", server.url());
		YzmmAppUtils.clearUserCache(null);
		YzmmAppUtils.loginMode = "1";
	}

	@After
	public void stopServer() {
		server.stop();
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
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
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
		Activity screen = next(login, 5000);
		if (screen.getClass().getSimpleName().equals("AccountSelcetActivity")) {
			((ViewGroup) screen.findViewById(R.id.layoutAccounts)).getChildAt(0).performClick();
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
}
