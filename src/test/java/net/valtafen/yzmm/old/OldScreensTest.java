/*
 * Drives screens that work without the fake server through Robolectric. Each test opens an
 * activity with an explicit intent, taps or types by visible text or view id, and then checks what
 * the screen leaves behind. That can be its visible texts, the result code and intent it returns,
 * a service start or stop recorded by the shadow application, the latest toast, or files added to
 * the emulated external storage. Within a test the steps must keep their order, because each check
 * reads the latest toast, result or recorded intent left by the step before it.
 */
package net.valtafen.yzmm.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import dorlarex.demo.OpenVideoDemo;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.listener.GetMessageActivity;
import net.valtafen.yzmm.activity.listener.HelpActivity;
import net.valtafen.yzmm.activity.takepic.TakePicActivity;
import net.valtafen.yzmm.activity.base.WxQrcodeActivity;
import net.valtafen.yzmm.activity.childlife.ChildLifeGroupActivity;
import net.valtafen.yzmm.activity.home.setting.PhoneContactActivity;
import net.valtafen.yzmm.activity.test.JustTestUi;
import net.valtafen.yzmm.activity.test.RecordVedioActivity;
import net.valtafen.yzmm.activity.test.TestFinalBitmapActivity;
import net.valtafen.yzmm.activity.test.TestList;
import net.valtafen.yzmm.activity.test.TestMain;
import net.valtafen.yzmm.service.ImageSenderService;

/**
 * Screens nothing starts that need no server: help, text input, the developer's test screens, the
 * camera and the IP-camera demo.
 */
public class OldScreensTest extends OldTestCase {

	@Test
	public void helpAnswersAndTextInput() throws Exception {
		// The help answer is found by its full question text, so any change to the help strings
		// breaks this tap; after the tap, the answer must be among the screen's visible texts.
		Activity help = open(HelpActivity.class, new Intent());
		click(help, "5.孩子转园了怎么办？");
		assertTrue(texts(help).contains("园方可拨打我们的400客服电话，由客服协助您解决，或者登录园长妈妈的官网将孩子的状态设置为失效"));

		Activity input = open(GetMessageActivity.class, new Intent());
		// Input made only of spaces counts as empty, so the result code stays 0, the value of
		// Activity.RESULT_CANCELED, instead of RESULT_OK.
		type(input, R.id.editTextMsg, "   ");
		click(input, "添加");
		assertEquals(0, shadowOf(input).getResultCode());
		// A second instance is opened so that the accepted case is checked on a screen with no
		// earlier result.
		input = open(GetMessageActivity.class, new Intent());
		type(input, R.id.editTextMsg, " 明天见 ");
		click(input, "添加");
		assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
		// The returned msg extra is trimmed: " 明天见 " comes back as "明天见".
		assertEquals("明天见", shadowOf(input).getResultIntent().getStringExtra("msg"));
	}

	@Test
	public void developerTestScreens() throws Exception {
		Activity menu = open(TestMain.class, new Intent());
		click(menu, "服务测试");
		// The service screen is driven on the activity the menu item just started, as child
		// returns it.
		Activity service = child(menu);
		click(service, "开始");
		// Robolectric records started services instead of running them, so the test reads the next
		// recorded start intent and checks its component and that its data extra is not empty.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ImageSenderService.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getStringExtra("data").length() > 0);
		click(service, "停止");
		// Stopping is recorded the same way, and the stop intent must name the same service class.
		assertEquals(ImageSenderService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

		click(menu, "录音测试");
		Activity record = child(menu);
		click(record, "开始录音");
		// The toast text is read right after the tap, before any later step can replace it.
		assertEquals("开始录音", ShadowToast.getTextOfLatestToast());
		click(record, "停止录音");
		click(record, "确定");
		assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
		// The recording screen hands back a fixed path, hello.mp3 under the external storage root,
		// in the url extra.
		assertEquals(Environment.getExternalStorageDirectory() + "/hello.mp3",
				shadowOf(record).getResultIntent().getStringExtra("url"));

		Activity list = open(TestList.class, new Intent());
		// The test list fills all 100 rows without any server data.
		assertEquals(100, ((ListView) list.findViewById(R.id.listView)).getCount());
	}

	@Test
	public void cameraTakesAPicture() throws Exception {
		File dir = Environment.getExternalStorageDirectory();
		// mkdirs makes sure the emulated storage root exists, so list() returns an array instead
		// of null.
		dir.mkdirs();
		// The file count before the tap is the baseline: taking a picture must add exactly one
		// file, so 3 files before means 4 after.
		int before = dir.list().length;
		Activity camera = open(TakePicActivity.class, new Intent());
		camera.findViewById(R.id.camera_video_begin_btn).performClick();
		// The count is read only after settle(300), so that work queued by the click has time to
		// run first.
		settle(300);
		assertEquals(before + 1, dir.list().length);
	}

	@Test
	public void videoRecorderStopsAndComesBack() throws Exception {
		// External storage is reported as mounted before the recorder opens, so the screen sees
		// writable storage from onCreate on.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Only the path of the target file is passed in the video extra; the test does not create
		// the file.
		Intent video = new Intent().putExtra("video", new File(Environment.getExternalStorageDirectory(), "v.mp4").getPath());
		RecordVedioActivity recorder = open(RecordVedioActivity.class, video);
		// Two taps on viewPro take the recorder into recording and back out of it.
		click(recorder.findViewById(R.id.viewPro));
		click(recorder.findViewById(R.id.viewPro));
		// back from the background, the preview's surface is made again after the camera was released
		SurfaceView surface = (SurfaceView) recorder.findViewById(R.id.main_sView);
		// The shadow's fake surface holder keeps the registered callbacks, so surfaceCreated and
		// then surfaceChanged at 640x480 are called by hand, in the order the system uses.
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(surface.getHolder());
			c.surfaceChanged(surface.getHolder(), 0, 640, 480);
		}
		click(recorder.findViewById(R.id.viewOk));
		// Confirming with viewOk must finish the recorder even after the surface was rebuilt.
		assertTrue(recorder.isFinishing());
	}

	@Test
	public void ipCameraDemoSavesTheFieldsAndOpensThePlayer() throws Exception {
		Activity demo = open(OpenVideoDemo.class, new Intent());
		// With all fields still empty, the first play attempt ends in the "Login fail." toast.
		click(demo, "播放");
		assertEquals("Login fail.", ShadowToast.getTextOfLatestToast());
		type(demo, R.id.id_edt_ip, "127.0.0.1");
		type(demo, R.id.id_edt_port, "8000");
		type(demo, R.id.id_edt_user, "admin");
		type(demo, R.id.id_edt_pass, "123456");
		type(demo, R.id.id_edt_sn, "SN0001");
		click(demo, "播放");
		Activity player = child(demo);
		assertTrue(texts(player).get(0).startsWith("admin@127.0.0.1:8000 SN SN0001"));
		// the next start shows the saved fields
		demo = open(OpenVideoDemo.class, new Intent());
		// A new instance shows all four checked values again, so the fields outlive the screen;
		// the password is not among the values checked.
		assertTrue(texts(demo).containsAll(java.util.Arrays.asList("127.0.0.1", "8000", "admin", "SN0001")));
	}

	@Test
	public void screensWithNothingToLoadStart() throws Exception {
		Intent video = new Intent().putExtra("video", new File(Environment.getExternalStorageDirectory(), "v.mp4").getPath());
		// The screens are held as raw classes, which is why each one needs the unchecked cast to
		// Class<Activity> before it is handed to open.
		Class<?>[] screens = { WxQrcodeActivity.class, ChildLifeGroupActivity.class, PhoneContactActivity.class,
				JustTestUi.class, TestFinalBitmapActivity.class, RecordVedioActivity.class };
		for (Class<?> c : screens) {
			@SuppressWarnings("unchecked")
			Activity a = open((Class<Activity>) c, c == RecordVedioActivity.class ? video : new Intent());
			// The simple class name is the failure message, so a failing screen is named. A screen
			// passes only if it is not finishing and shows at least one text.
			assertTrue(c.getSimpleName(), !a.isFinishing() && texts(a).size() > 0);
		}
	}
}
