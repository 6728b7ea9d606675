/*
 * Covers homework for both sides against the test server's homework and homeworkFeedbacks tables.
 * Staff add homework through a type picker and then a form, and delete it from its detail. Parents
 * read it with the class's feedback, send their own, and tap media blocks. Recorder, camera and
 * video player are replaced by faked activity results or checked only through the intent they
 * start. Several tests share the seeded homework whose text is LEAF.
 */
package net.valtafen.yzmm.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.alibaba.fastjson.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.listener.HomeWokingActivity;
import net.valtafen.yzmm.activity.listener.TypeSelecetActivity;
import net.valtafen.yzmm.util.YzmmAppUtils;

/** Homework (home module 2): staff post and delete, parents read and send feedback. */
public class HomeworkTest extends AppTestCase {
	/**
	 * Text of the seeded homework with id 1, which carries the seeded feedback; delete, read and
	 * feedback tests find it by this text.
	 */
	static final String LEAF = "和孩子一起观察一片树叶，画下它的样子";

	/** A teacher posts homework for this week with a voice clip; it is stored for her class and listed. */
	@Test
	public void teacherPostsHomeworkWithDatesAndVoice() throws Exception {
		Activity list = module("13800000002", "亲子作业");
		assertTrue(texts(list).toString(), texts(list).contains("回家给爸爸妈妈讲一个小故事"));
		click(list, "添加");
		Activity type = child(list);
		assertTrue(texts(type).contains("发送亲子作业"));
		// The type picker is confirmed without changing its dates, so the form gets the default
		// range asserted below.
		click(type, "确定");
		back(list, type);
		Activity add = child(list);
		((EditText) add.findViewById(R.id.editTextMessage)).setText("和爸爸妈妈一起种一颗豆子");
		add.findViewById(R.id.buttonAddVoice).performClick();
		Intent record = shadowOf(add).getNextStartedActivity();
		File clip = new File(YzmmAppUtils.imageCacheDir, "clip.amr");
		clip.getParentFile().mkdirs();
		// The recorder is faked: these bytes become the clip file, and the result hands back its
		// path and a length of 3.
		Files.write(clip.toPath(), new byte[] { 35, 33, 65, 77, 82, 10 });
		shadowOf(add).receiveResult(record, Activity.RESULT_OK,
				new Intent().putExtra("url", clip.getPath()).putExtra("time", 3));
		add.findViewById(R.id.buttonAdd).performClick();
		runService();
		JSONObject h = last("homework");
		assertEquals("和爸爸妈妈一起种一颗豆子", h.get("message"));
		assertEquals("1", h.get("classId"));
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		assertEquals(day.format(new Date()), h.getString("startTime"));
		// Default range worked out: start is today and end is today plus 7 × 86400000 ms, so seven
		// days later, both as yyyyMMdd.
		assertEquals(day.format(new Date(System.currentTimeMillis() + 7 * 86400000L)), h.get("endTime"));
		assertEquals("3", h.get("voiceTime"));
		// The stored voiceUrl points at the server's files, so the clip was uploaded before the
		// homework row was written.
		assertTrue(h.getString("voiceUrl").startsWith(server.url() + "/files/"));
		settle(1000);
		assertTrue(texts(list).contains("和爸爸妈妈一起种一颗豆子"));
	}

	/** With no homework yet the list says so over its rows, and 添加 in the title bar still opens the form. */
	@Test
	public void teacherAddsFirstHomework() throws Exception {
		loginAs("13800000002");
		// Emptying the table before the module opens makes the list show its no-data text.
		server.table("homework").clear();
		Activity list = module("亲子作业");
		assertTrue(texts(list).toString(), texts(list).contains("暂无亲子作业数据"));
		click(list, "添加");
		assertTrue(texts(child(list)).contains("发送亲子作业"));
	}

	/** A teacher deletes a homework from its detail; the list drops it. */
	@Test
	public void staffDeletesHomework() throws Exception {
		loginAs("13800000002");
		Activity list = open(HomeWokingActivity.class, new Intent());
		settle(1500);
		click(list, LEAF);
		Activity detail = child(list);
		// Staff get no feedback entry on the detail.
		assertEquals(View.GONE, detail.findViewById(R.id.viewFeed).getVisibility());
		click(detail, "删除");
		click(detail, "确定");
		settle(1000);
		assertTrue(detail.isFinishing());
		assertEquals(2, server.table("homework").size());
		// Deleting homework 1 also removed its feedback rows, leaving two homework rows and no
		// feedback.
		assertTrue(server.table("homeworkFeedbacks").isEmpty());
		back(list, detail);
		assertFalse(texts(list).contains(LEAF));
	}

	/** A parent reads the homework with the class's feedback and sends hers. */
	@Test
	public void parentReadsHomeworkAndSendsFeedback() throws Exception {
		Activity list = module("13800000003", "亲子作业");
		assertEquals(View.GONE, list.findViewById(R.id.buttonAdd).getVisibility());
		click(list, LEAF);
		Activity detail = child(list);
		assertTrue(texts(detail).toString(), texts(detail).contains("朵朵画了一片银杏叶"));
		// Parents see no delete entry.
		assertEquals(View.GONE, detail.findViewById(R.id.viewDelete).getVisibility());
		click(detail, "意见反馈");
		Activity add = child(detail);
		((EditText) add.findViewById(R.id.editTextMessage)).setText("小明画了枫叶");
		add.findViewById(R.id.buttonAdd).performClick();
		runService();
		JSONObject f = last("homeworkFeedbacks");
		assertEquals("1", f.get("homeworkId"));
		// The feedback is tied to homework 1 and to user 3, the parent logged in here.
		assertEquals("3", f.get("userId"));
		assertEquals("小明画了枫叶", f.get("feedback"));
		settle(1000);
		assertTrue(texts(detail).contains("小明画了枫叶"));
	}

	/** A parent taps the video of a homework and the phone's video player opens it; its voice block opens no player. */
	@Test
	public void parentTapsHomeworkVideoAndVoice() throws Exception {
		// Every row gets both a video and a voice clip, so the first row shown has both blocks to
		// tap.
		for (JSONObject h : server.table("homework")) {
			h.put("videoUrl", server.url() + "/files/leaf.mp4");
			h.put("videoImg", server.url() + "/files/homework1.png");
			h.put("voiceUrl", server.url() + "/files/story1.wav");
			h.put("voiceTime", "3");
		}
		Activity list = module("13800000003", "亲子作业");
		click(list.findViewById(R.id.layoutVideo));
		Intent play = shadowOf(list).getNextStartedActivity();
		assertTrue(texts(list).toString(), play != null);
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(server.url() + "/files/leaf.mp4", play.getDataString());
		assertEquals("video/*", play.getType());
		click(list.findViewById(R.id.layoutVoice));
		// A tap on the voice block starts no activity.
		assertEquals(null, shadowOf(list).getNextStartedActivity());
	}

	/** The homework type needs an end after its start. */
	@Test
	public void homeworkDatesMustBeInOrder() throws Exception {
		loginAs("13800000002");
		Activity type = open(TypeSelecetActivity.class, new Intent().putExtra("t", "3"));
		click(type, "开始时间");
		click(type, "下月");
		// Worked case: the 28th of next month is always later than today plus seven days, which
		// reaches at most the 7th of next month, so the start falls after the default end and
		// confirm is refused.
		click(type, "28");
		click(type, "确定");
		assertEquals("开始日期不能小于结束日期", ShadowToast.getTextOfLatestToast());
		assertFalse(type.isFinishing());
	}
}
