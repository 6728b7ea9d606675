/*
 * Checks the server's refusals and the record layout straight through API calls, without screens.
 * Each refusal is returned by fail as "code message". The second test posts text with two pictures
 * and a voice clip, then reads back the album, the timeline and the home count. It finally
 * switches to a teacher to show which album that role may delete from.
 */
package net.valtafen.yzmm.growth;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The server's rules the growth jobs rest on. */
public class GrowthRulesTest extends GrowthTestCase {

	@Test
	public void parentReachesOnlyOwnChildAndKeepsDefaultAlbums() throws Exception {
		loginAs("13800000003");
		// Child 2 belongs to another parent, so both reading and posting are refused.
		assertEquals("1000 无权查看该宝宝的信息", fail("queryChildDetailInfo", "childId", "2"));
		assertEquals("1000 无权查看该宝宝的信息", fail("addLifeRecord", "childId", "2", "message", "x"));
		// Albums 1 and 2 are the default pair; renaming one or deleting the other is refused
		// alike.
		assertEquals("1000 默认相册不能修改", fail("modifyLifeGroup", "lifeGroupId", "1", "lifeGroupName", "x"));
		assertEquals("1000 默认相册不能删除", fail("deleteLifeGroup", "lifeGroupId", "2"));
		assertEquals("1000 相册已存在", fail("addLifeGroup", "childId", "1", "lifeGroupName", "生日会"));
		assertEquals("1000 请输入成长档案内容", fail("addLifeRecord", "childId", "1", "message", " "));
		assertEquals("1000 该设备已被绑定", fail("bindDevice", "childId", "1", "deviceNo", "10012345", "deviceType", "1"));
		// Parent id 3 is the logged-in user, so deleting it is refused.
		assertEquals("1000 不能删除自己", fail("deleteParent", "parentId", 3));
		assertEquals("0030 您的孩子还没有绑定智能手环", fail("queryChildLBSInfo", "childId", "1"));
		// A height that is not a number is refused by the server itself, not only by the input
		// screen.
		assertEquals("1000 身高数据不正确", fail("postHeight", "childId", "1", "height", "abc"));
	}

	@Test
	public void postWithPicturesAndVoiceBecomesOneTimelineEntryAndARecordEach() throws Exception {
		loginAs("13800000003");
		JSONObject post = new JSONObject();
		post.put("childId", "1");
		post.put("lifeGroupId", "3");
		post.put("message", "去公园");
		post.put("imgUrlList", JSONArray.parseArray("[\"u/a.jpg\",\"u/b.jpg\"]"));
		post.put("voiceUrl", "u/v.amr");
		post.put("voiceTime", "12");
		// One post with two image URLs and a voice URL is split into one record per media item.
		call("addLifeRecord", post);
		JSONObject album = new JSONObject();
		album.put("childId", "1");
		album.put("lifeGroupId", "3");
		JSONArray records = call("queryLifeGroupRecord", album).getJSONArray("lifeRecordList");
		String types = "";
		for (int i = 0; i < records.size(); i++) {
			// Each record's type digit is appended, so four records give a four-character string.
			types += records.getJSONObject(i).get("mesageType");
		}
		// newest first: the voice, the two pictures, then the album's older picture
		assertEquals("3111", types);
		// The first record, the voice, keeps the length posted as the string "12", returned as the
		// number 12.
		assertEquals(12, records.getJSONObject(0).getIntValue("voiceTime"));
		JSONObject home = new JSONObject();
		home.put("childId", "1");
		JSONObject trace = call("queryLifeTrace", home).getJSONArray("traceList").getJSONObject(0);
		// The timeline keeps a single entry for the whole post, counting its two pictures.
		assertEquals("2", trace.get("picNum"));
		assertEquals("王小明妈妈", trace.get("userName"));
		assertEquals("4", call("childLifeHome", home).get("lifeRecordNum"));
		// the school's album is the staff's: a teacher may delete there, not in the parents' albums
		loginAs("13800000002");
		// Album 3 is a parents' album, so the teacher is refused there, while album 2 accepts the
		// delete.
		assertEquals("1000 无权删除该相册的成长档案", fail("deleteLifeRecord", "lifeGroupId", "3", "lifeRecordId", "3"));
		call("deleteLifeRecord", JSONObject.parseObject("{\"lifeGroupId\":\"2\",\"lifeRecordId\":\"2\"}"));
	}
}
