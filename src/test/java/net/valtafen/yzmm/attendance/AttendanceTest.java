/*
 * Tests attendance from both the screens and the server. Most tests log in through home, which
 * returns the home grid once its modules show, open a module by its label, and move between
 * screens by finding list rows by text with row. Data is seeded or read straight from the server
 * tables "attendance", "cardRecords", "children", "homework" and "smsInvites". present and today
 * share the TODAY key, so seeded and submitted records are found the same way, and records counts
 * today's swipes. attendanceRulesOnTheServer skips the screens and posts requests through call,
 * which logs in first and stamps sid and userId into the body.
 */
package net.valtafen.yzmm.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.analysis.AttChildActivity;
import net.valtafen.yzmm.activity.analysis.AttClassActivity;
import net.valtafen.yzmm.activity.analysis.AttSchoolActivity;
import net.valtafen.yzmm.activity.analysis.AttSchoolByDayActivity;
import net.valtafen.yzmm.activity.analysis.QueryCardRecordActivity;
import net.valtafen.yzmm.activity.analysis.UseInfoActivity;
import net.valtafen.yzmm.activity.card.BluetoothSwipCardActivity;
import net.valtafen.yzmm.activity.card.SwipCardActivity;
import net.valtafen.yzmm.activity.count.CountSchoolAttendanceActivity;
import net.valtafen.yzmm.activity.count.CountSchoolHomeworkActivity;
import net.valtafen.yzmm.activity.count.SchoolchildLifeActivity;
import net.valtafen.yzmm.activity.home.HomeActivity;
import net.valtafen.yzmm.activity.listener.HealthActivity;
import net.valtafen.yzmm.activity.listener.MainActivity;
import net.valtafen.yzmm.activity.listener.SelectChildListActivity;
import net.valtafen.yzmm.activity.parent.ChildHealthActivity;
import net.valtafen.yzmm.adapter.date.MonthAdapter;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * Attendance: the teacher takes the day's attendance, the principal's overview, the parent's
 * attendance and card records, the analysis with the SMS invite, school statistics and the card
 * terminal.
 */
public class AttendanceTest extends AppTestCase {
	/**
	 * Formatted once when the class loads, as eight digits yyyyMMdd in the default time zone; it
	 * is the "day" value present writes and today looks up.
	 */
	static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

	@Test
	public void teacherTakesTheDaysAttendance() throws Exception {
		// 13800000002 is a class teacher, so "出勤健康" opens the class's HealthActivity.
		HealthActivity health = (HealthActivity) module(home("13800000002"), "出勤健康");
		ListView list = (ListView) health.findViewById(R.id.listViewHealth);
		assertTrue(texts(health).containsAll(Arrays.asList("王小明", "李朵朵")));

		// The header's viewKQ marks every child present, and a row's viewKQ then toggles only that
		// child.
		health.findViewById(R.id.viewKQ).performClick(); // all present
		row(list, "李朵朵").findViewById(R.id.viewKQ).performClick(); // present -> absent
		row(list, "王小明").findViewById(R.id.viewAMC).performClick(); // morning check good
		health.findViewById(R.id.buttonAdd).performClick();
		settle(1500);

		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// Child 1 (王小明) is saved present ("2") with morning check "1", and child 2 (李朵朵) absent
		// ("1").
		assertEquals("2", today("1").getString("isAttendance"));
		assertEquals("1", today("1").getString("morningCheck"));
		assertEquals("1", today("2").getString("isAttendance"));
	}

	@Test
	public void principalSeesTheSchoolAndOpensAClass() throws Exception {
		// Three children seeded, two present and one absent: the overview should show 3 in all, 2
		// present, 67 percent (2 of 3), 小一班 1/2 and 中一班 1/1.
		present("1", "2");
		present("2", "1");
		present("3", "2");
		Activity count = module(home("13800000001"), "出勤健康");
		assertTrue(count instanceof CountSchoolAttendanceActivity);
		List<String> t = texts(count);
		// Passing all texts as the message shows the whole screen when the check fails.
		assertTrue(t.toString(), t.containsAll(Arrays.asList("3", "2", "67", "小一班", "1/2", "中一班", "1/1")));

		click(row((ListView) count.findViewById(R.id.listView), "小一班"));
		Activity health = follow(count, 1000);
		assertTrue(health instanceof HealthActivity);
		assertTrue(texts(health).containsAll(Arrays.asList("王小明", "李朵朵")));
		// Opening a class row also stores that class as YzmmAppUtils.classId.
		assertEquals("1", YzmmAppUtils.classId);
	}

	@Test
	public void parentSeesAttendanceAndCardRecords() throws Exception {
		present("1", "2");
		Activity healthScreen = module(home("13800000003"), "出勤健康");
		assertTrue(healthScreen instanceof ChildHealthActivity);
		// The expected date text uses the app's own formatter on TODAY, so both sides format it
		// the same way.
		assertTrue(texts(healthScreen).contains(YzmmAppUtils.formatMonthDayWeekday(TODAY)));

		healthScreen.findViewById(R.id.viewEdit).performClick();
		// viewEdit opens a dialog, and its option is clicked by text inside the dialog's window.
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看刷卡记录");
		Activity records = follow(healthScreen, 1000);
		assertTrue(records instanceof QueryCardRecordActivity);
		List<String> t = texts(records);
		assertTrue(t.toString(), t.contains("王小明刷卡记录") && t.contains("入园") && t.contains("离园"));
	}

	@Test
	public void analysisByDaySchoolClassChildAndInvite() throws Exception {
		present("1", "2");
		present("2", "1");
		Activity analysis = module(home("13800000001"), "统计分析");
		analysis.findViewById(R.id.viewAttendance).performClick();
		Activity day = follow(analysis, 1000);
		assertTrue(day instanceof AttSchoolByDayActivity);
		// One child present out of three gives "总计3人" and 33 percent.
		assertTrue(texts(day).toString(), texts(day).containsAll(Arrays.asList("总计3人", "33%")));

		analysis.findViewById(R.id.viewAttendanceMonth).performClick();
		Activity school = follow(analysis, 1000);
		assertTrue(school instanceof AttSchoolActivity);
		assertTrue(texts(school).contains(new SimpleDateFormat("yyyy年MM月").format(new Date()) + "出勤"));
		click(row((ListView) school.findViewById(R.id.listView), "小一班"));
		Activity cls = follow(school, 1000);
		assertTrue(cls instanceof AttClassActivity);
		assertTrue(texts(cls).contains("总计2人"));
		// last month's record shows on the child's screen once that month is picked on the class
		Calendar earlier = Calendar.getInstance();
		earlier.add(Calendar.MONTH, -1);
		// The 10th of the previous month exists in every month; Calendar.add rolls January back to
		// December of the year before.
		String lastMonthDay = new SimpleDateFormat("yyyyMM").format(earlier.getTime()) + "10";
		present("1", "2");
		// present writes a record dated today, and its day is then moved to last month, keeping
		// the child and class.
		last("attendance").put("day", lastMonthDay);
		click(cls, "选择日期");
		// The month entry is clicked by the text MonthAdapter.monthFormat gives, the format the
		// picker itself shows.
		click(cls, MonthAdapter.monthFormat.format(earlier.getTime()));
		click(row((ListView) cls.findViewById(R.id.listView), "王小明"));
		Activity child = follow(cls, 1000);
		assertTrue(child instanceof AttChildActivity);
		assertTrue(texts(child).contains("王小明"));
		assertTrue(texts(child).toString(), texts(child).contains(YzmmAppUtils.formatMonthDayWeekday(lastMonthDay)));

		// parents of a class who never used the app get an SMS invite, once a day
		analysis.findViewById(R.id.viewUseInfo).performClick();
		Activity use = pickClass(analysis, "小一班");
		assertTrue(use instanceof UseInfoActivity);
		List<String> t = texts(use);
		// The order of indexes checks that 李朵朵爸爸 is listed under the never-used heading and 王小明妈妈
		// under the recently-used one.
		assertTrue(t.toString(), t.indexOf("未使用过用户") < t.indexOf("李朵朵爸爸")
				&& t.indexOf("李朵朵爸爸") < t.indexOf("最近使用过用户")
				&& t.indexOf("最近使用过用户") < t.indexOf("王小明妈妈"));
		View invite = row(use.findViewById(R.id.listView), "李朵朵爸爸").findViewById(R.id.viewNotify);
		invite.performClick();
		settle(1000);
		assertEquals("提醒已发送", ShadowToast.getTextOfLatestToast());
		// The invite is recorded for 13800000004, the account of 李朵朵爸爸.
		assertEquals("13800000004", server.table("smsInvites").get(0).getString("mobile"));
		invite.performClick();
		settle(1000);
		// A second invite on the same day is refused.
		assertEquals("今天已经提醒过了", ShadowToast.getTextOfLatestToast());

		// a child's card records, chosen through the class's children
		analysis.findViewById(R.id.viewQueryCardRecord).performClick();
		Activity children = pickClass(analysis, "小一班");
		assertTrue(children instanceof SelectChildListActivity);
		// The add button is hidden when the children list is opened for choosing a child.
		assertEquals(View.GONE, children.findViewById(R.id.viewAdd).getVisibility());
		click(row((ListView) children.findViewById(R.id.listViewChildren), "王小明"));
		Activity records = follow(children, 1000);
		assertTrue(records instanceof QueryCardRecordActivity);
		assertTrue(texts(records).contains("入园"));
	}

	@Test
	public void schoolStatisticsOfHomeworkAndChildLife() throws Exception {
		Activity home = home("13800000001");
		Activity homework = module(home, "亲子作业");
		assertTrue(homework instanceof CountSchoolHomeworkActivity);
		int works = server.table("homework").size();
		// The statistics must show the number of rows in "homework".
		assertTrue(texts(homework).toString(), texts(homework).contains(String.valueOf(works)));

		Activity life = module(home, "成长档案");
		assertTrue(life instanceof SchoolchildLifeActivity);
		// "3" is the school's child count across 小一班 and 中一班.
		assertTrue(texts(life).containsAll(Arrays.asList("3", "小一班", "中一班")));
		click(row((ListView) life.findViewById(R.id.listView), "中一班"));
		Activity children = follow(life, 1000);
		assertTrue(children instanceof SelectChildListActivity);
		assertTrue(texts(children).toString().contains("张乐乐"));
	}

	@Test
	public void cardTerminalSyncsAndRecordsEntryAndExit() throws Exception {
		Activity swipe = module(home("13800000001"), "刷卡入园");
		assertTrue(swipe instanceof SwipCardActivity);
		settle(1500);
		// The terminal screen syncs as it opens and reports "同步成功".
		assertEquals("同步成功", ShadowToast.getTextOfLatestToast());

		// Card 0001000001 belongs to 王小明 (child 1); a swipe records one card row and marks him
		// present for today.
		swipeCard(swipe, "0001000001");
		assertTrue(texts(swipe).containsAll(Arrays.asList("王小明", "小一班")));
		assertEquals(1, records("childId", "1"));
		assertEquals("2", today("1").getString("isAttendance"));
		// The attendance row the swipe creates carries attendType 1.
		assertEquals(1, today("1").getIntValue("attendType"));
		swipeCard(swipe, "0001000001"); // again within 10 s: not recorded
		assertEquals(1, records("childId", "1"));

		// a staff card is looked up on the server
		swipeCard(swipe, "0002000002");
		assertTrue(texts(swipe).contains("刘老师"));
		// The staff swipe is recorded under userId "2" rather than a child.
		assertEquals(1, records("userId", "2"));

		// a mistyped number is refused, an unknown card clears the display
		swipeCard(swipe, "12ab");
		assertEquals("卡号异常", ShadowToast.getTextOfLatestToast());
		swipeCard(swipe, "0009999999");
		assertTrue(!texts(swipe).contains("刘老师"));
		// "cardRecords" holds 8 rows before this test, and only two swipes added rows: the first
		// child swipe and the staff card. The repeat, the bad number and the unknown card add
		// none.
		assertEquals(2, server.table("cardRecords").size() - 8);
	}

	@Test
	public void bluetoothTerminalRecordsTheExitAfterTheEntry() throws Exception {
		home("13800000001");
		BluetoothSwipCardActivity swipe = open(BluetoothSwipCardActivity.class, null);
		settle(1500);
		assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
		// Seeds an entry swipe for child 2 an hour earlier (3600000 ms), with entranceFlag 1, so
		// the next swipe of that card counts as the exit.
		JSONObject entry = new JSONObject();
		entry.put("childId", 2);
		entry.put("cardNo", "0001000002");
		entry.put("cardTime", System.currentTimeMillis() - 3600000);
		entry.put("entranceFlag", 1);
		server.table("cardRecords").add(entry);
		swipeCard(swipe, "0001000002");
		assertTrue(texts(swipe).contains("李朵朵"));
		JSONObject last = server.table("cardRecords").get(server.table("cardRecords").size() - 1);
		// The new row is the exit, flag 0.
		assertEquals(0, last.getIntValue("entranceFlag"));
		// The exit creates no attendance row for today.
		assertEquals(null, today("2"));
	}

	@Test
	public void attendanceRulesOnTheServer() throws Exception {
		// A one-child attendance list for class 1 and today; the steps below change one field at a
		// time to hit each refusal.
		JSONObject baby = new JSONObject();
		baby.put("childId", "1");
		baby.put("isAttendance", "2");
		JSONObject req = new JSONObject();
		req.put("schoolId", "1");
		req.put("classId", "1");
		req.put("day", TODAY);
		req.put("attendanceList", new JSONArray(Arrays.<Object>asList(baby)));

		// the other class's teacher, a parent and a future day are refused; an empty list too
		assertEquals("只有本班老师可以考勤", call("13800000004", "submitAttendance", req).getString("respMsg"));
		assertEquals("只有本班老师可以考勤", call("13800000003", "submitAttendance", req).getString("respMsg"));
		// A far-future day is refused even for the class's own teacher.
		req.put("day", "29991231");
		assertEquals("不能提交以后日期的考勤", call("13800000002", "submitAttendance", req).getString("respMsg"));
		req.put("day", TODAY);
		// Child 3 is in 中一班, not in class 1, so the list no longer fits the class.
		baby.put("childId", "3");
		assertEquals("考勤数据有误", call("13800000002", "submitAttendance", req).getString("respMsg"));
		req.put("attendanceList", new JSONArray());
		// An empty list is refused with its own message.
		assertEquals("没有可提交的考勤", call("13800000002", "submitAttendance", req).getString("respMsg"));

		// a card entry cannot be undone by the teacher: the child stays present
		JSONObject swipe = new JSONObject();
		swipe.put("cardNo", "0001000001");
		swipe.put("cardTime", System.currentTimeMillis());
		// "0000" is the success respCode, here for a terminal swipe posted on the principal's
		// account.
		assertEquals("0000", call("13800000001", "ytjEntranceAndExit", swipe).getString("respCode"));
		baby.put("childId", "1");
		baby.put("isAttendance", "1");
		req.put("attendanceList", new JSONArray(Arrays.<Object>asList(baby)));
		assertEquals("0000", call("13800000002", "submitAttendance", req).getString("respCode"));
		// The teacher's "1" was accepted, yet the child stays present.
		assertEquals("2", today("1").getString("isAttendance"));

		// a parent sees only the own child
		JSONObject q = new JSONObject();
		q.put("childId", "2");
		assertEquals("无权查看该幼儿", call("13800000003", "queryCardRecord", q).getString("respMsg"));
		q.put("childId", "1");
		// Child 1 now has 9 card records, counting the swipe posted at the start of this test.
		assertEquals(9, call("13800000003", "queryCardRecord", q).getJSONArray("cardRecordList").size());
	}

	// ---- helpers

	/** Logs in and returns the home grid (the main screen's first tab), its modules loaded. */
	Activity home(String mobile) throws Exception {
		// loginAs must land on the main screen before the home grid is opened on its own.
		assertTrue(loginAs(mobile) instanceof MainActivity);
		Activity home = open(HomeActivity.class, null);
		// Polls in steps of 100 until the "出勤健康" label appears or 5000 ms pass on the wall clock.
		// It returns even on timeout, so a missing grid shows up later when a module is looked up.
		for (long end = System.currentTimeMillis() + 5000; findIn(home.getWindow().getDecorView(), "出勤健康") == null
				&& System.currentTimeMillis() < end;) {
			settle(100);
		}
		return home;
	}

	/** Picks the class in the class chooser the screen opened and returns what the screen opens then. */
	Activity pickClass(Activity screen, String className) throws Exception {
		// The screen's click must have opened the class chooser, which follow waits for.
		Activity chooser = follow(screen, 1000);
		click(row((ListView) chooser.findViewById(R.id.listViewClasses), className));
		settle(300);
		// The chooser's result goes back to the screen, which opens the next activity; the later
		// settle lets it load its data.
		Activity next = returnResult(screen, chooser);
		settle(1000);
		return next;
	}

	void swipeCard(Activity swipe, String cardNo) throws Exception {
		EditText input = (EditText) swipe.findViewById(R.id.edittextCardNo);
		input.setText(cardNo);
		// Sends IME_ACTION_DONE as the keyboard's done key would, since the screen acts on the
		// editor action rather than on text changes.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		settle(1000);
	}

	/** The row of the list (or expandable list) showing the text. */
	View row(View list, String text) throws Exception {
		// Settles first so the adapter has laid out its rows. Only rows that exist as child views
		// are searched, so a row scrolled out of a ListView is not found.
		settle(200);
		ViewGroup g = (ViewGroup) list;
		for (int i = 0; i < g.getChildCount(); i++) {
			if (findIn(g.getChildAt(i), text) != null) {
				return g.getChildAt(i);
			}
		}
		// The failure lists every text of the activity holding the list.
		throw new AssertionError("no row " + text + " in " + texts((Activity) list.getContext()));
	}

	/** Marks the child present ("2") or absent ("1") today on the server. */
	void present(String childId, String isAttendance) {
		// classId is copied from the child's "children" row, so the record counts for that child's
		// class.
		JSONObject child = row("children", "id", childId);
		JSONObject a = new JSONObject();
		// Ids grow with the table size and rows are only added, so each call gets a new id; with 5
		// rows the next is 1005.
		a.put("id", 1000 + server.table("attendance").size());
		a.put("schoolId", 1);
		a.put("classId", child.get("classId"));
		a.put("childId", childId);
		a.put("day", TODAY);
		a.put("isAttendance", isAttendance);
		a.put("morningCheck", "0");
		a.put("afternoonCheck", "0");
		server.table("attendance").add(a);
	}

	JSONObject today(String childId) {
		// Returns null when the child has no record for today, as the exit check relies on.
		return row("attendance", "childId", childId, "day", TODAY);
	}

	/** Today's card records of the holder. */
	int records(String field, String id) {
		int n = 0;
		for (JSONObject r : server.table("cardRecords")) {
			// cardTime is in milliseconds and is formatted in the default zone, so it is compared
			// with TODAY the same way TODAY was made.
			if (id.equals(r.getString(field)) && TODAY.equals(new SimpleDateFormat("yyyyMMdd").format(new Date(r.getLongValue("cardTime"))))) {
				n++;
			}
		}
		return n;
	}

	/** Sends a key to the server as the account's first user. */
	JSONObject call(String mobile, String key, JSONObject body) throws Exception {
		JSONObject login = new JSONObject();
		login.put("mobile", mobile);
		// The password field is sent as this fixed value, as is, for every account.
		login.put("password", "e14fcd72fc01736928c70c08a0328de5");
		JSONObject resp = post("login", login);
		body.put("sid", resp.getString("sid"));
		// The first entry of userList is the user the request acts as; for 13800000004 that is the
		// teacher.
		body.put("userId", resp.getJSONArray("userList").getJSONObject(0).getString("userId"));
		return post(key, body);
	}
}
