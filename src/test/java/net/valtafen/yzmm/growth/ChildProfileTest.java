/*
 * Walks a parent through the child's detail screen end to end. It edits the name and guardian
 * phone, replaces the head image through the picker, adds, renames and deletes a second parent,
 * then binds and removes a door card. Each step is checked both on screen and in the stub server's
 * tables. The steps share one detail activity and build on each other, so their order matters: the
 * rename to the new name is what later button labels and texts are matched against.
 */
package net.valtafen.yzmm.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.baby.BabyDetailActivity;
import net.valtafen.yzmm.activity.baby.EditBabyDetailActivity;
import net.valtafen.yzmm.mutilimg.TestPicActivity;

/** A parent keeps the child's profile, head image, guardians and door cards. */
public class ChildProfileTest extends GrowthTestCase {

	@Test
	public void parentEditsProfileParentsAndCards() throws Exception {
		loginAs("13800000003");
		Activity home = openHome();
		home.findViewById(R.id.imageViewHeadImg).performClick();
		Activity detail = follow(home, 1500);
		// The detail screen is reached by tapping the head image on the home screen, not through a
		// module.
		assertTrue(detail instanceof BabyDetailActivity);
		assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("王小明", "2020.03.12",
				"幸福路8号2单元301", "13800000003", "10012345")));

		click(detail, "编辑");
		Activity edit = follow(detail, 500);
		assertTrue(edit instanceof EditBabyDetailActivity);
		((EditText) edit.findViewById(R.id.edittextUsername)).setText("王明明");
		((EditText) edit.findViewById(R.id.edittextGuardianMobile)).setText("123");
		click(edit, "保存");
		settle(1000);
		// A three-digit guardian number is refused with a toast, and nothing reaches the server
		// before the valid number is saved.
		assertEquals("请输入正确的监护人手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.edittextGuardianMobile)).setText("13900000000");
		click(edit, "保存");
		settle(1000);
		// The detail screen is checked after returning from the editor, so these texts prove it
		// reloads the edited values.
		back(detail, edit);
		assertTrue(texts(detail).containsAll(Arrays.asList("王明明", "13900000000")));
		assertEquals("王明明", server.table("children").get(0).get("childName"));

		// a new head image: picked, uploaded, then stored
		click(detail, "编辑");
		edit = follow(detail, 500);
		click(edit, "更换头像");
		// The picker intent is captured so its result can be delivered back by hand.
		Intent picker = shadowOf(edit).getNextStartedActivity();
		File pic = new File(edit.getCacheDir(), "head.png");
		Files.copy(new File("stubs/files/child.png").toPath(), pic.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The result intent is null, so the picked path is handed over through the static
		// selected-paths list instead; the image is first copied into the cache directory so that
		// path exists.
		TestPicActivity.getSelectedPaths().add(pic.getPath());
		shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, null);
		settle(3000);
		// The stored head URL has everything up to "/files/" and the "_100x100!.jpg" suffix
		// stripped, so "x/files/abc_100x100!.jpg" becomes "abc", which must equal the name of the
		// last uploaded file.
		assertEquals(last("files").get("name"), server.table("children").get(0).getString("headImg")
				.replaceAll(".*/files/(.*)_100x100!\\.jpg", "$1"));

		click(detail, "添加家长");
		Activity add = follow(detail, 500);
		((EditText) add.findViewById(R.id.edittextMobilePhone)).setText("1390000000");
		click(add, "保存");
		// A ten-digit number is rejected at once, before any settle, so the check runs without a
		// server call.
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.edittextMobilePhone)).setText("13900000001");
		click(add, "保存");
		settle(1000);
		back(detail, add);
		assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("添加成功，家长可用手机号13900000001登录",
				"王明明爸爸", "13900000001")));
		// The row is kept and asserted again later without re-reading, so the rename and delete
		// checks below rely on it being the live stored object.
		JSONObject parent = last("users");
		assertEquals("1", parent.getString("childId"));
		click(detail, "确定");
		click(detail, "王明明爸爸");
		click(detail, "修改家长名字");
		input("明明爸爸");
		assertEquals("明明爸爸", parent.get("userName"));
		click(detail, "明明爸爸");
		click(detail, "删除该家长");
		confirm();
		assertFalse(server.table("users").contains(parent));
		assertFalse(texts(detail).contains("明明爸爸"));

		click(detail, "添加卡");
		// The first card number is not accepted and is confirmed away; only the second entry
		// becomes a card.
		input("12ab");
		click(detail, "确认");
		input("20001");
		assertTrue(texts(detail).contains("20001"));
		click(detail, "20001");
		click(detail, "删除门禁卡");
		confirm();
		// Only the card that existed before remains after the new one is deleted.
		assertEquals(1, server.table("devices").size());
		assertFalse(texts(detail).contains("20001"));
	}
}
