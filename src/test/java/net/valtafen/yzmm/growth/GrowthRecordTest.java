/*
 * Covers a parent posting growth records and managing albums. A post made from the home add icon
 * goes through a background service, which the test runs by hand, and lands in the default album.
 * Albums can be added, renamed, emptied and deleted; the changes are checked against the stub
 * server's lifeGroups and lifeRecords tables.
 */
package net.valtafen.yzmm.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.childlife.ChildLifeMainActivity;
import net.valtafen.yzmm.activity.childlife.ChildLifePicsActivity;
import net.valtafen.yzmm.activity.listener.AddActivity;

/** A parent posts growth records and keeps the child's albums. */
public class GrowthRecordTest extends GrowthTestCase {

	@Test
	public void parentPostsARecordToTheDefaultAlbum() throws Exception {
		loginAs("13800000003");
		Activity home = openHome();
		home.findViewById(R.id.viewAddIcon).performClick();
		Activity add = follow(home, 1000);
		assertTrue(add instanceof AddActivity);
		assertTrue(texts(add).contains("成长点滴"));
		((EditText) add.findViewById(R.id.editTextMessage)).setText("学会了骑自行车");
		add.findViewById(R.id.buttonAdd).performClick();
		settle(300);
		// The record is only sent when the service is run; before this call the lifeRecords table
		// is unchanged.
		runService();
		JSONObject record = last("lifeRecords");
		assertEquals("学会了骑自行车", record.get("message"));
		// A text-only post has type 0; the field name is spelled as the server stores it.
		assertEquals(0, record.get("mesageType"));
		// With no album chosen, the record goes to album 1, the default one.
		assertEquals(1, record.get("lifeGroupId"));
		back(home, add);
		assertTrue(texts(home).contains("学会了骑自行车"));
	}

	@Test
	public void parentManagesAlbums() throws Exception {
		loginAs("13800000003");
		Activity home = openHome();
		home.findViewById(R.id.viewAlbum).performClick();
		Activity albums = follow(home, 1000);
		assertTrue(albums instanceof ChildLifeMainActivity);
		assertTrue(texts(albums).containsAll(java.util.Arrays.asList("成长点滴", "校园生活")));
		click(albums, "添加");
		click(albums, "档案相册");
		input("春游");
		assertEquals("春游", last("lifeGroups").get("lifeGroupName"));
		ListView list = (ListView) albums.findViewById(R.id.listView);
		// The list is scrolled to its end so the last albums, including the new one, get laid out
		// and can be read as texts.
		list.setSelection(list.getCount() - 1);
		settle(300);
		assertTrue(texts(albums).containsAll(java.util.Arrays.asList("生日会", "春游")));
		click(albums, "生日会");
		Activity pics = follow(albums, 1000);
		assertTrue(pics instanceof ChildLifePicsActivity);
		click(pics, "编辑");
		click(pics, "修改相册名");
		input("三岁生日");
		// Index 2 of the table is the album opened above, the same row whose id 3 is checked gone
		// at the end.
		assertEquals("三岁生日", server.table("lifeGroups").get(2).get("lifeGroupName"));
		assertTrue(texts(pics).contains("三岁生日"));
		click(pics, "编辑");
		click(pics, "删除成长档案");
		click(pics, "全选");
		// Select-all followed by confirm deletes every record in the album, leaving the two
		// records of other albums.
		click(pics, "确定");
		confirm();
		assertTrue(server.table("lifeRecords").toString(), server.table("lifeRecords").size() == 2);
		click(pics, "编辑");
		click(pics, "删除相册");
		confirm();
		// Deleting the whole album closes its picture screen.
		assertTrue(pics.isFinishing());
		assertNull(row("lifeGroups", "id", 3));
	}
}
