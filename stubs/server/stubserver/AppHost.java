package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import net.valtafen.yzmm.StartActivity;

/**
 * The start: hosts the app under Robolectric as a phone would. Starts the stub server on
 * 127.0.0.1, points the app at it (yzmm.server), launches StartActivity and opens each screen it
 * starts, then prints the screen showing with its visible texts and saves a screenshot
 * (target/start-screen.png; the splash in target/start-splash.png). Run: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		System.setProperty("yzmm.server", server.url());
		Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		print(screen);
		screenshot(screen, new File("target/start-splash.png"));
		screen = follow(screen, 8000);
		print(screen);
		File png = new File("target/start-screen.png");
		screenshot(screen, png);
		System.out.println("Screenshot: " + png.getAbsolutePath());
		server.stop();
	}

	private static void print(Activity screen) {
		System.out.println("Screen: " + screen.getClass().getName());
		for (String text : texts(screen)) {
			System.out.println("  " + text);
		}
	}

	/**
	 * Runs the UI thread and the app's background work, opening every screen that is started, until
	 * nothing new is started for quietMs. Returns the screen then showing.
	 */
	public static Activity follow(Activity screen, long quietMs) throws Exception {
		long last = System.currentTimeMillis();
		while (System.currentTimeMillis() - last < quietMs) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next == null) {
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			if (next != null && next.getComponent() != null) {
				screen = open(next);
				last = System.currentTimeMillis();
			} else {
				Thread.sleep(50);
			}
		}
		return screen;
	}

	/** Opens the screen an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent
				.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Visible texts of the screen and of a dialog showing over it. */
	public static List<String> texts(Activity screen) {
		List<String> texts = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), texts);
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	public static void screenshot(Activity screen, File png) throws Exception {
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
