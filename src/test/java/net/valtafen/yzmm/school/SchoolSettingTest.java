/*
 * Exercises the principal's settings screens against the test server's settings, classes, users,
 * accounts and studyTargets tables. The tests add and rename classes through a dialog and add,
 * import and delete teachers. They also reorder classes and choose study targets, each time
 * checking the stored rows and the refreshed screen. PhoneBook stands in for the system contacts
 * provider, so that the contact-import step gets a known name and two phone numbers.
 */
package net.valtafen.yzmm.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.home.setting.ClassEditActivity;
import net.valtafen.yzmm.activity.home.setting.ClassesSortActivity;

import net.valtafen.yzmm.bean.vo.ClassBean;

/** School settings (home module 14): the principal's settings, classes and teachers, study targets. */
public class SchoolSettingTest extends AppTestCase {

	/**
	 * Changing the cookbook span from 周一至周五 to 周一至周日 stores cookBookDayNum 7 and shows the new
	 * label.
	 */
	@Test
	public void principalChangesCookbookDays() throws Exception {
		Activity screen = module("13800000001", "设置");
		assertTrue(texts(screen).toString(), texts(screen).contains("周一至周五"));
		click(screen, "营养食谱时间段");
		click(screen, "周一至周日");
		settle(1000);
		assertEquals(7, server.table("settings").get(0).getIntValue("cookBookDayNum"));
		assertTrue(texts(screen).contains("周一至周日"));
	}

	/** The principal adds a class and a teacher to it, and renames the class. */
	@Test
	public void principalManagesClassesAndTeachers() throws Exception {
		Activity setting = module("13800000001", "设置");
		click(setting, "班级和老师管理");
		Activity manager = child(setting);
		assertTrue(texts(manager).toString(), texts(manager).contains("陈园长"));
		click(manager, "添加班级");
		// The add-class dialog's input is the view with id textViewMessage, read from the newest
		// dialog.
		EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage);
		name.setText("大一班");
		click(manager, "确定");
		// Two confirmations are needed, 确定 and then 确认, before the class is stored.
		click(manager, "确认");
		settle(1000);
		assertEquals("大一班", last("classes").get("className"));
		assertTrue(texts(manager).toString(), texts(manager).contains("大一班"));

		click(manager, "大一班");
		Activity edit = child(manager);
		click(edit, "添加老师");
		Activity teacher = child(edit);
		assertTrue(texts(teacher).contains("添加老师") && texts(teacher).contains("大一班"));
		((EditText) teacher.findViewById(R.id.edittextUsername)).setText("王老师");
		((EditText) teacher.findViewById(R.id.edittextMobile)).setText("1390000");
		click(teacher, "保存");
		// Seven digits are refused; the mobile must have 11 digits.
		assertEquals("请输入正确的11位手机号码", ShadowToast.getTextOfLatestToast());
		// Registers PhoneBook under the contacts authority, so the screen's queries after the pick
		// reach it.
		Robolectric.buildContentProvider(PhoneBook.class).create("com.android.contacts");
		click(teacher, "导入通讯录");
		Intent pick = shadowOf(teacher).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(teacher).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		settle(300);
		// Of the two numbers PhoneBook returns, the field ends up with the second, with its dash
		// and space removed.
		assertEquals("13900000001", ((EditText) teacher.findViewById(R.id.edittextMobile)).getText().toString());
		click(teacher, "女");
		click(teacher, "保存");
		settle(500);
		JSONObject u = last("users");
		assertEquals("王老师", u.get("userName"));
		assertEquals("1", u.get("userType"));
		// The new teacher gets userType "1" and classId 3, the class added above, and choosing 女
		// stores sex 0.
		assertEquals(3L, u.getLongValue("classId"));
		assertEquals(0, u.getIntValue("sex"));
		assertEquals("13900000001", last("accounts").get("mobile"));
		back(edit, teacher);
		assertTrue(texts(edit).toString(), texts(edit).contains("王老师"));

		click(edit, "修改班级名称");
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage)).setText("大二班");
		click(edit, "确定");
		click(edit, "确认");
		settle(500);
		assertEquals("大二班", last("classes").get("className"));
		assertTrue(texts(edit).contains("大二班"));
	}

	/** The principal opens a teacher of a class and deletes her. */
	@Test
	public void principalDeletesTeacher() throws Exception {
		loginAs("13800000001");
		// The edit screen takes a ClassBean extra, built here from JSON for class 1.
		Intent intent = new Intent().putExtra("class", JSONObject.parseObject("{\"classId\":\"1\",\"className\":\"小一班\"}", ClassBean.class));
		Activity edit = open(ClassEditActivity.class, intent);
		settle(1000);
		click(edit, "刘老师");
		Activity teacher = child(edit);
		assertTrue(texts(teacher).contains("编辑老师"));
		assertEquals("13800000002", ((EditText) teacher.findViewById(R.id.edittextMobile)).getText().toString());
		click(teacher, "删除");
		// The first tap asks and the second, in the dialog, confirms.
		click(teacher, "删除");
		settle(500);
		for (JSONObject u : server.table("users")) {
			// No user row with id 2 remains.
			assertTrue(u.getIntValue("id") != 2);
		}
		back(edit, teacher);
		assertTrue(!texts(edit).contains("刘老师"));
	}

	/** The principal moves a class down and saves the order. */
	@Test
	public void principalSortsClasses() throws Exception {
		loginAs("13800000001");
		Activity sort = open(ClassesSortActivity.class, new Intent());
		settle(1000);
		ListView list = (ListView) sort.findViewById(R.id.listViewClasses);
		// Moving the first class down swaps the sort values: the old first row stores 2, the
		// second stores 1, and 中一班 is shown first.
		list.getChildAt(0).findViewById(R.id.buttonDown).performClick();
		click(sort, "保存排序");
		settle(500);
		List<JSONObject> classes = server.table("classes");
		assertEquals(2, classes.get(0).getIntValue("sort"));
		assertEquals(1, classes.get(1).getIntValue("sort"));
		assertEquals("中一班", ((TextView) list.getChildAt(0).findViewById(R.id.textViewInfo)).getText().toString());
	}

	/** Study targets of a class: at least five stay chosen; a chosen one is saved. */
	@Test
	public void principalSetsStudyTargets() throws Exception {
		Activity setting = module("13800000001", "设置");
		click(setting, "学习目标");
		Activity classes = child(setting);
		click(classes, "中一班");
		Activity targets = child(classes);
		ListView list = (ListView) targets.findViewById(R.id.listView);
		// The fourth target starts unchecked, shown by its unchecked icon resource.
		assertEquals(R.drawable.yzmm_icon_check_no, shadowOf(list.getChildAt(3).findViewById(R.id.viewIsCheck).getBackground()).getCreatedFromResId());
		click(targets, "礼貌礼仪");
		click(targets, "自我服务");
		// The second untick would leave fewer than five targets chosen, so it is refused with a
		// toast.
		assertEquals("学习目标不能少5个", ShadowToast.getTextOfLatestToast());
		click(targets, "人际交往");
		click(targets, "确定");
		settle(500);
		// Row 1 of studyTargets belongs to the class opened here; its value lists the chosen
		// target ids, comma-joined.
		assertEquals("1,4,5,6,9,14", server.table("studyTargets").get(1).get("studyTarget"));
		assertTrue(targets.isFinishing());
	}

	/** The phone book: contact 7 with an invalid and a valid number. */
	public static class PhoneBook extends QueryProvider {
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (uri.getPath().startsWith("/contacts")) {
				MatrixCursor c = new MatrixCursor(new String[] { PhoneLookup.DISPLAY_NAME, ContactsContract.Contacts._ID });
				c.addRow(new Object[] { "王老师", "7" });
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { Phone.NUMBER });
			c.addRow(new Object[] { "010-8888" });
			c.addRow(new Object[] { "139-0000 0001" });
			return c;
		}
	}
}
