/*
 * Exercises the parent's smart-watch screens against the test server's tables, with the child's
 * ring bound before each test. parentWithRing runs before every test, so each test starts logged
 * in with one ring row in devices. show() opens a screen with the intent given, or a plain one,
 * and waits before the asserts. Some tests read the app's own parsed answers through call() to
 * build the extras a screen expects. They then assert on toasts, screen texts, map markers, chart
 * points and stored rows. tapMap reaches the click listener that the stub map only stores, since
 * that map never calls it.
 */
package net.valtafen.yzmm.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.github.mikephil.charting.charts.LineChart;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.map.ElectronicFenceEditActivity;
import net.valtafen.yzmm.activity.map.ElectronicFenceListActivity;
import net.valtafen.yzmm.activity.map.HistroyLocationActivity;
import net.valtafen.yzmm.activity.map.ModeSetupActivity;
import net.valtafen.yzmm.activity.map.ParentNumSetupActivity;
import net.valtafen.yzmm.activity.map.StepCountActivity;
import net.valtafen.yzmm.activity.map.WatchFeeActivity;
import net.valtafen.yzmm.activity.map.WatchMoreActivity;
import net.valtafen.yzmm.activity.pay.base.OrderPayActivity;
import net.valtafen.yzmm.adapter.date.DayAdapter;
import net.valtafen.yzmm.bean.resp.QueryWatchResp;

/** A parent's smart watch (the child's ring 860001): service and fee, fences, track, mode, family numbers, steps. */
public class WatchTest extends WatchTestCase {

	@Before
	public void parentWithRing() throws Exception {
		loginAs("13800000003");
		// watchKeysNeedTheChildsRing removes this row again to see the unbound case.
		bindRing();
	}

	private Activity show(Class<? extends Activity> cls, Intent intent) throws Exception {
		// A null intent means a plain intent for the class, with no extras.
		Activity screen = open(cls, intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), cls));
		settle(1000);
		return screen;
	}

	@Test
	public void parentChangesTheRingAndRenewsTheService() throws Exception {
		QueryWatchResp watch = (QueryWatchResp) call("queryWatch");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchMoreActivity.class);
		intent.putExtra(WatchMoreActivity.EXTRA_WATCH_INFO, watch);
		Activity more = show(WatchMoreActivity.class, intent);
		SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar expire = Calendar.getInstance();
		// expireTime is epoch milliseconds as a string; the screen must show that day as
		// yyyy年MM月dd日.
		expire.setTimeInMillis(Long.parseLong(watch.getExpireTime()));
		assertTrue(texts(more).toString(), texts(more).contains(day.format(expire.getTime())));

		click(more, "修改");
		input("860009");
		// 860009 is not a known ring, so the server refuses it and the number stays.
		assertEquals("智能手环号码不存在", ShadowToast.getTextOfLatestToast());
		click(more, "修改");
		input("860002");
		assertTrue(texts(more).contains("860002"));
		// The accepted number is written into the last devices row, the one bindRing added.
		assertEquals("860002", last("devices").get("deviceNo"));

		click(more, "缴费");
		Activity fee = child(more);
		assertTrue(fee instanceof WatchFeeActivity);
		click(fee, "付款");
		assertEquals("请选择缴费项", ShadowToast.getTextOfLatestToast());
		click(fee, "包年");
		click(fee, "付款");
		Activity pay = child(fee);
		assertTrue(pay instanceof OrderPayActivity);
		assertEquals("智能手环服务-包年", last("orders").get("orderName"));
		// 10000 is 100元 in hundredths of a yuan for the yearly plan.
		assertEquals(10000, last("orders").getIntValue("payAmount"));
		payByBank(pay);
		back(fee, pay);
		back(more, fee);
		// After payment the screen shows the old expiry moved on by exactly one year.
		expire.add(Calendar.YEAR, 1);
		assertTrue(texts(more).toString(), texts(more).contains(day.format(expire.getTime())));
	}

	@Test
	public void parentAddsEditsAndDeletesFences() throws Exception {
		Activity list = show(ElectronicFenceListActivity.class, null);
		assertTrue(texts(list).contains("幼儿园"));
		click(list, "添加围栏");
		Activity edit = child(list);
		click(edit, "提交");
		find(edit, "请输入围栏名称并选择围栏中心");
		// The dialog is dismissed so that the following map tap and text reach the edit screen.
		ShadowDialog.getLatestDialog().dismiss();
		tapMap(edit, 39.91, 116.40);
		((android.widget.EditText) edit.findViewById(R.id.editTextFancyName)).setText("外婆家");
		click(edit, "提交");
		back(list, edit);
		assertEquals("外婆家", last("electronicFences").get("electronicFenceName"));
		// No radius was entered, so "200" is the radius stored for a new fence.
		assertEquals("200", last("electronicFences").get("radius"));
		assertTrue(texts(list).contains("外婆家"));

		click(list, "外婆家");
		edit = child(list);
		assertTrue(edit instanceof ElectronicFenceEditActivity);
		click(edit, "进出区域都报警");
		click(edit, "出区域报警，进区域不报警");
		click(edit, "提交");
		back(list, edit);
		// The stored flag for "出区域报警，进区域不报警" is "2", and the list then shows that label.
		assertEquals("2", last("electronicFences").get("electronicOpenFlag"));
		assertTrue(texts(list).contains("出区域报警，进区域不报警"));

		click(list, "外婆家");
		edit = child(list);
		edit.findViewById(R.id.imageViewTrashIcon).performClick();
		click(edit, "删除");
		back(list, edit);
		// After 外婆家 is deleted, only the seeded 幼儿园 fence is left.
		assertEquals(1, server.table("electronicFences").size());
		assertTrue(!texts(list).contains("外婆家"));

		// the fence is gone on the server meanwhile: deleting it fails and the screen stays
		click(list, "幼儿园");
		edit = child(list);
		// The table is cleared after the edit screen has loaded the fence, so the screen still
		// holds a fence the server no longer has.
		server.table("electronicFences").clear();
		edit.findViewById(R.id.imageViewTrashIcon).performClick();
		click(edit, "删除");
		settle(1000);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("操作失败,围栏不存在["));
		// The failed delete shows its error and leaves the edit screen open instead of finishing
		// it.
		assertTrue(!edit.isFinishing());
	}

	@Test
	public void parentSeesTheTrackOfAChosenDay() throws Exception {
		Activity history = show(HistroyLocationActivity.class, null);
		AMap map = ((MapView) history.findViewById(R.id.map)).getMap();
		// Today's seeded track puts 2 markers on the map, and yesterday's puts 3.
		assertEquals(2, map.getMapScreenMarkers().size());
		click(history, "选择日期");
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.gridView);
		// On the first of a month yesterday belongs to the previous month, which the dialog shows
		// only after buttonPreMonth.
		if (yesterday.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
			dialog.findViewById(R.id.buttonPreMonth).performClick();
		}
		List<Date> days = ((DayAdapter) grid.getAdapter()).getDays();
		SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd");
		for (int i = 0; i < days.size(); i++) {
			// Comparing yyyyMMdd strings ignores the time of day inside each Date; every matching
			// day is clicked, with a null view and id 0.
			if (ymd.format(days.get(i)).equals(ymd.format(yesterday.getTime()))) {
				grid.performItemClick(null, i, 0);
			}
		}
		settle(1000);
		assertEquals(3, map.getMapScreenMarkers().size());
	}

	@Test
	public void parentSetsTheModeAndTheFamilyNumbers() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModeSetupActivity.class);
		// The screen gets the current mode from the parsed queryWatch answer.
		intent.putExtra("EXTRA_WATCH_STATE", ((QueryWatchResp) call("queryWatch")).getWatchMode());
		Activity mode = show(ModeSetupActivity.class, intent);
		click(mode, "低电模式");
		click(mode, "提交");
		assertEquals("模式设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", server.table("watches").get(0).get("watchMode"));
		// 低电模式 is stored as watchMode "1", and the screen finishes after a successful save.
		assertTrue(mode.isFinishing());

		Activity numbers = show(ParentNumSetupActivity.class, null);
		click(numbers, "修改");
		input("139-0000");
		// "139-0000" is refused by the server with code 1000, and the number is not changed.
		assertEquals("修改亲情号码失败,号码格式不正确[1000]", ShadowToast.getTextOfLatestToast());
		click(numbers, "修改");
		input("13900000000");
		assertEquals("成功修改亲情号码", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(numbers).contains("13900000000"));
		// The number edited is stored as dadPhone on the first watches row.
		assertEquals("13900000000", server.table("watches").get(0).get("dadPhone"));
	}

	@Test
	public void parentSeesTheStepsOfTheWeekAndTheMonth() throws Exception {
		Activity steps = show(StepCountActivity.class, null);
		// seeded: today 3200; the week 3200+8600+7400+9100+6500 over 7 days; the best day 12000
		assertTrue(texts(steps).toString(), texts(steps).containsAll(java.util.Arrays.asList("3200步", "4971", "12000")));
		LineChart chart = (LineChart) steps.findViewById(R.id.chartStepCount);
		assertEquals(7, chart.getData().getXVals().size());
		steps.findViewById(R.id.buttonQueryType).performClick();
		settle(1000);
		// buttonQueryType switches the chart from 7 weekly points to 30 monthly points.
		assertEquals(30, chart.getData().getXVals().size());
	}

	@Test
	public void watchKeysNeedTheChildsRing() throws Exception {
		// Removing the ring row unbinds the child, so the steps query fails with code 0030 and the
		// screen stays open.
		server.table("devices").remove(last("devices"));
		Activity steps = show(StepCountActivity.class, null);
		assertEquals("查询失败:您的孩子还没有绑定智能手环[0030]", ShadowToast.getTextOfLatestToast());
		assertTrue(!steps.isFinishing());
	}

	/** A tap on the map (the stand-in draws nothing, so the tap is handed to the screen's listener). */
	private void tapMap(Activity screen, double lat, double lon) throws Exception {
		AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
		// Reads the stub AMap's private listener field. It throws NoSuchFieldException if that
		// field is renamed, and get gives null if the screen set no listener.
		Field f = AMap.class.getDeclaredField("mapClickListener");
		f.setAccessible(true);
		((AMap.OnMapClickListener) f.get(map)).onMapClick(new LatLng(lat, lon));
	}
}
