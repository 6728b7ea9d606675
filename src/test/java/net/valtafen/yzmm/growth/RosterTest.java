/*
 * Covers staff screens for a class roster and a child's archives. The principal adds a child to a
 * class and lands on its detail screen. Deleting the child from a detail screen opened from the
 * list refreshes that list. A teacher opens a child's archive, is offered only the school album,
 * and posts a record through the background service.
 */
package net.valtafen.yzmm.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.baby.AddBabyInfoActivity;
import net.valtafen.yzmm.activity.baby.BabyDetailActivity;
import net.valtafen.yzmm.activity.childlife.ChildLifeMainActivity;
import net.valtafen.yzmm.activity.count.ContactsActivity;
import net.valtafen.yzmm.activity.listener.AddActivity;
import net.valtafen.yzmm.activity.listener.SelectChildListActivity;

/** Staff: the class roster with the children's details, and a class's growth archives. */
public class RosterTest extends GrowthTestCase {

	@Test
	public void principalOpensRosterAddsAndDeletesAChild() throws Exception {
		loginAs("13800000001");
		Activity roster = module("通讯录");
		assertTrue(roster instanceof ContactsActivity);
		// The roster shows each class with its count of children.
		assertTrue(texts(roster).toString(), texts(roster).containsAll(Arrays.asList("3", "2", "小一班", "中一班")));
		click(roster, "小一班");
		Activity children = follow(roster, 1500);
		assertTrue(children instanceof SelectChildListActivity);
		click(children, "添加");
		Activity add = follow(children, 500);
		assertTrue(add instanceof AddBabyInfoActivity);
		// The add screen is already set to the class it was opened from.
		assertTrue(texts(add).contains("小一班"));
		((EditText) add.findViewById(R.id.edittextUsername)).setText("张小花");
		click(add, "女");
		click(add, "保存");
		settle(1000);
		JSONObject child = last("children");
		assertEquals("张小花", child.get("childName"));
		// The new child goes to class 1, the one chosen in the roster.
		assertEquals(1, child.get("classId"));
		// Saving opens the new child's detail screen from the add screen.
		Activity detail = follow(add, 1500);
		assertTrue(detail instanceof BabyDetailActivity);
		assertTrue(texts(detail).contains("张小花"));
		// The list is checked after returning from the add screen, which shows it reloads.
		back(children, add);
		assertTrue(texts(children).contains("张小花"));
		// the detail opened from the list: deleting the child refreshes the list
		click(children, "张小花");
		detail = follow(children, 1500);
		click(detail, "删除宝宝");
		confirm();
		back(children, detail);
		// The stored row object is gone from the table, so the delete reached the server.
		assertFalse(server.table("children").contains(child));
		assertFalse(texts(children).contains("张小花"));
	}

	@Test
	public void teacherPostsToAChildsSchoolAlbum() throws Exception {
		loginAs("13800000002");
		Activity children = module("成长档案");
		assertTrue(children instanceof SelectChildListActivity);
		click(children, "王小明");
		Activity archive = follow(children, 1500);
		assertTrue(archive instanceof ChildLifeMainActivity);
		click(archive, "添加");
		// A teacher's add menu leaves out the parents' album choice.
		assertFalse(texts(archive).contains("档案相册"));
		click(archive, "成长档案");
		Activity add = follow(archive, 500);
		assertTrue(add instanceof AddActivity);
		((EditText) add.findViewById(R.id.editTextMessage)).setText("在幼儿园学会了折纸");
		add.findViewById(R.id.buttonAdd).performClick();
		settle(300);
		// The record is only sent once the service runs.
		runService();
		assertEquals("在幼儿园学会了折纸", last("lifeRecords").get("message"));
		// The teacher's record goes to album 2, the school album.
		assertEquals(2, last("lifeRecords").get("lifeGroupId"));
		// The timeline entry is credited to the teacher's user id, not the child's parent.
		assertEquals("2", last("lifeTraces").get("userId"));
	}
}
