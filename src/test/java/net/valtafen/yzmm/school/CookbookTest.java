/*
 * Checks the weekly cookbook against the test server's cookbooks table, for a parent who only
 * reads and for the principal who edits. The parent test seeds a whole week of lunch-only rows and
 * checks that the edit controls and empty meals stay hidden. The edit test goes from the week
 * screen to the day editor and then the meal form, attaches a camera photo, and submits through
 * runService. It then checks the stored row and both screens that show it.
 */
package net.valtafen.yzmm.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;

/** Weekly cookbook (home module 4): everyone views the week, the principal edits a meal with a photo. */
public class CookbookTest extends AppTestCase {

	/** A parent sees this week's meals; only the principal may edit. */
	@Test
	public void parentViewsTheWeek() throws Exception {
		Calendar c = Calendar.getInstance();
		// With Monday as the first day, setting DAY_OF_WEEK to Monday lands on this week's Monday;
		// the loop then makes rows with ids 10 to 16 for Monday through Sunday.
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
			JSONObject row = new JSONObject();
			row.put("id", 10 + i);
			row.put("schoolId", "1");
			row.put("day", new SimpleDateFormat("yyyyMMdd").format(c.getTime()));
			row.put("lunch", "番茄鸡蛋面");
			server.table("cookbooks").add(row);
		}
		Activity week = module("13800000003", "每周食谱");
		assertEquals(View.GONE, week.findViewById(R.id.viewAdd).getVisibility());
		assertEquals(View.GONE, week.findViewById(R.id.layout5).getVisibility());
		assertTrue(texts(week).toString(), texts(week).contains("番茄鸡蛋面") && texts(week).contains("午餐"));
		// The seeded rows carry only lunch, so a meal without text is not labelled at all.
		assertTrue(!texts(week).contains("早餐"));
	}

	/** The principal edits the lunch of the selected day with a photo; it is stored and shown. */
	@Test
	public void principalEditsMealWithPhoto() throws Exception {
		Activity week = module("13800000001", "每周食谱");
		click(week, "编辑食谱");
		Activity edit = child(week);
		assertTrue(texts(edit).toString(), texts(edit).contains("编辑早餐") && texts(edit).contains("编辑午点"));
		click(edit, "编辑午餐");
		Activity add = child(edit);
		((EditText) add.findViewById(R.id.editTextMessage)).setText("米饭、红烧鱼");
		// The camera never runs. The test reads the EXTRA_OUTPUT uri the screen asked for and
		// writes a stub image at that path. It then returns RESULT_OK with no data, so the screen
		// must read the picture from its own uri.
		add.findViewById(R.id.buttonUseCamera).performClick();
		Intent camera = shadowOf(add).getNextStartedActivity();
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		Files.copy(new File("stubs/files/meal1.png").toPath(), photo.toPath());
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
		settle(1000);
		add.findViewById(R.id.buttonAdd).performClick();
		runService();
		JSONObject row = last("cookbooks");
		assertEquals("1", row.getString("schoolId"));
		assertEquals("米饭、红烧鱼", row.get("lunch"));
		// The photo is stored as one entry of lcImgList, next to the lunch text.
		assertEquals(1, row.getJSONArray("lcImgList").size());
		assertTrue(texts(edit).toString(), texts(edit).contains("米饭、红烧鱼"));
		click(edit, "确定");
		back(week, edit);
		assertTrue(texts(week).toString(), texts(week).contains("米饭、红烧鱼"));
	}
}
