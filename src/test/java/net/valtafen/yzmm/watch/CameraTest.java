/*
 * Drives the class cloud-video screens under Robolectric as a parent and as a principal, checking
 * them against the test server's tables. Each test logs in and opens the camera list through
 * cameras() with a user-type extra. It then follows the screens the list starts and asserts on
 * toasts, screen texts and the rows the server stored. Some tests change a table before the list
 * opens, so the list reads the changed state. tapCamera and setTime are the shared gestures: a
 * grid item click, and a time dialog confirmed with its positive button.
 */
package net.valtafen.yzmm.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.ksyun.player.demo.activity.SurfaceActivity;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.pay.base.OrderPayActivity;
import net.valtafen.yzmm.activity.video.ClassVideoListActivity;
import net.valtafen.yzmm.activity.video.DemoYSTVideoActivity;
import net.valtafen.yzmm.activity.video.VideoPlayActivity;
import net.valtafen.yzmm.activity.video.p.VideoPayActivity;
import net.valtafen.yzmm.activity.video.y.VideoParentStsListActivity;
import net.valtafen.yzmm.activity.video.y.VideoPlayTimeActivity;
import net.valtafen.yzmm.bean.vo.CameraInfo;

/** Class cloud video: the cameras, a parent's subscription, playing, the principal's statistics and viewing times. */
public class CameraTest extends WatchTestCase {

	/** The camera list as ClassVideoListActivity.start2 opens it for the user type. */
	private Activity cameras(String userType) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassVideoListActivity.class);
		// The tests pass either VIDEO_USER_TYPE_PARENT or VIDEO_USER_TYPE_SCHOOLMASTER. The
		// principal's list shows 中一班教室, while the parent's list shows only 小一班教室.
		intent.putExtra("INTENT_VIDEO_USER_TYPE", userType);
		Activity list = open(ClassVideoListActivity.class, intent);
		// Callers read texts(list) straight after this returns, so the wait comes before the
		// return.
		settle(1500);
		return list;
	}

	private void tapCamera(Activity list, int position) throws Exception {
		GridView grid = (GridView) list.findViewById(R.id.gridViewContent);
		// Clicks the grid child at the position and passes the position as the id too; position 0
		// is the first camera row on the server.
		grid.performItemClick(grid.getChildAt(position), position, position);
		settle(1500);
	}

	@Test
	public void parentBuysTheServiceThenSeesTheCameras() throws Exception {
		loginAs("13800000003");
		// With no subscription rows the parent starts without the service, so the list offers
		// 马上开通.
		server.table("cameraSubscriptions").clear();
		Activity list = cameras("VIDEO_USER_TYPE_PARENT");
		click(list, "马上开通");
		Activity buy = child(list);
		assertTrue(buy instanceof VideoPayActivity);
		assertTrue(texts(buy).containsAll(java.util.Arrays.asList("开通云视频后可以随时观看宝宝在园的实时视频", "一个月", "15元", "60元")));
		click(buy, "确认购买");
		// Confirming before any plan is chosen only toasts; no order is made.
		assertEquals("请选择充值方案!", ShadowToast.getTextOfLatestToast());
		click(buy, "一学期");
		click(buy, "确认购买");
		Activity pay = child(buy);
		assertTrue(pay instanceof OrderPayActivity);
		// 6000 matches the 60元 price shown for a semester, so payAmount counts hundredths of a
		// yuan.
		assertEquals(6000, last("orders").getIntValue("payAmount"));
		payByBank(pay);
		back(buy, pay);
		click(buy, "确定");
		back(list, buy);
		// After payment the server's queryCameraList answer flags the parent as open ("1"), and
		// the list shows only the child's class camera.
		assertEquals("1", ((net.valtafen.yzmm.bean.resp.QueryCameraListResp) call("queryCameraList")).getUserOpenFlag());
		assertTrue(texts(list).contains("小一班教室"));
		assertTrue(!texts(list).contains("中一班教室"));
	}

	@Test
	public void parentWatchesTheClassCameras() throws Exception {
		loginAs("13800000003");
		Activity list = cameras("VIDEO_USER_TYPE_PARENT");
		// The fourth text on the list is the expiry notice; the assert message prints every text
		// if it fails.
		assertTrue(texts(list).toString(), texts(list).get(3).startsWith("您的云视频将于"));
		// a new camera: the stream's address from the camera platform (this server)
		tapCamera(list, 0);
		// SurfaceActivity is read from the started intent rather than through child().
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(SurfaceActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(server.url() + "/live/1001_1_0.flv", started.getStringExtra("path"));
		// an older camera: the device SDK's player, which shows no video where the camera library is missing
		tapCamera(list, 1);
		Activity play = child(list);
		assertTrue(play instanceof VideoPlayActivity);
		assertEquals(View.VISIBLE, play.findViewById(R.id.textViewNoVideo).getVisibility());
		assertEquals(View.GONE, play.findViewById(R.id.viewOperate).getVisibility());
	}

	@Test
	public void principalSeesTheParentsAndSetsTheViewingTimes() throws Exception {
		loginAs("13800000001");
		Activity list = cameras("VIDEO_USER_TYPE_SCHOOLMASTER");
		assertTrue(texts(list).contains("中一班教室"));
		click(list, "菜单");
		click(list, "缴费管理");
		Activity parents = child(list);
		assertTrue(parents instanceof VideoParentStsListActivity);
		assertTrue(texts(parents).toString(), texts(parents).containsAll(java.util.Arrays.asList("王小明妈妈(王小明)", "李朵朵爸爸(李朵朵)", "未开通")));

		// Position 1 opens VideoPlayActivity, whose 设置 menu leads to the viewing-time screen.
		tapCamera(list, 1);
		Activity play = child(list);
		click(play, "设置");
		click(play, "设置播放时间");
		Activity times = child(play);
		assertTrue(times instanceof VideoPlayTimeActivity);
		setTime(times, R.id.textViewBeginTime, 18, 0);
		setTime(times, R.id.textViewEndTime, 8, 0);
		click(times, "保存");
		// 18:00 to 08:00 is refused because the begin time must come before the end time; the end
		// time stays 08:00 for the next try.
		assertEquals("设置失败:开始时间必须早于结束时间", ShadowToast.getTextOfLatestToast());
		setTime(times, R.id.textViewBeginTime, 7, 30);
		click(times, "保存");
		assertEquals("更新设备开放时间成功", ShadowToast.getTextOfLatestToast());
		// Row 1 is the camera tapped at position 1, now stored with 07:30:00 to 08:00:00.
		JSONObject camera = server.table("cameras").get(1);
		assertEquals("07:30:00-08:00:00", camera.get("startShowTime") + "-" + camera.get("endShowTime"));
	}

	@Test
	public void schoolWithoutTheServiceAppliesOnceAndClosedCamerasDoNotPlay() throws Exception {
		loginAs("13800000001");
		// An end time of 00:00:00 leaves the current time outside camera 0's window, so the tap
		// only toasts and starts nothing.
		server.table("cameras").get(0).put("endShowTime", "00:00:00");
		Activity list = cameras("VIDEO_USER_TYPE_SCHOOLMASTER");
		tapCamera(list, 0);
		assertEquals("该摄像头当前不在开放时间内，请在开放时间内观看", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(list).getNextStartedActivity());

		// With no school rows the principal's list shows 贵园还没有开通云视频 instead of cameras.
		server.table("cameraSchools").clear();
		list = cameras("VIDEO_USER_TYPE_SCHOOLMASTER");
		assertTrue(texts(list).contains("贵园还没有开通云视频"));
		click(list, "申请开通");
		assertTrue(find(list, "申请已提交，客服将尽快与您联系") != null);
		click(list, "申请开通");
		// The second application is refused, and the table still holds exactly one application.
		assertEquals("申请开通失败:已提交过申请，请耐心等待", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.table("cameraApplies").size());
	}

	@Test
	public void demoPlayerRunsWithoutTheCameraLibrary() throws Exception {
		CameraInfo camera = new CameraInfo();
		camera.setDeviceId("1002-1");
		camera.setDeviceIP("127.0.0.1");
		camera.setDevicePort("8000");
		ArrayList<String> times = new ArrayList<String>();
		times.add("all");
		// The single valid time "all" is given so the demo player gets as far as playing, which
		// ends in the error_video_fail toast.
		camera.setValidtimes(times);
		List<CameraInfo> cameras = new ArrayList<CameraInfo>();
		cameras.add(camera);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemoYSTVideoActivity.class);
		// The cast is needed because putExtra takes a Serializable, not a List; the ArrayList
		// behind it is serializable.
		intent.putExtra("cameraList", (java.io.Serializable) cameras);
		open(DemoYSTVideoActivity.class, intent);
		settle(1000);
		assertEquals("error_video_fail", ShadowToast.getTextOfLatestToast());
	}

	/** Picks the time in the screen's time dialog. */
	private void setTime(Activity screen, int viewId, int hour, int minute) throws Exception {
		screen.findViewById(viewId).performClick();
		// The click must open a TimePickerDialog, or this cast fails.
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		// The positive button sets the chosen time on the screen; updateTime alone only moves the
		// picker.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(300);
	}
}
