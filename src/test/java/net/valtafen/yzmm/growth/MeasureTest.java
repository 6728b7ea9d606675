/*
 * Covers entering and deleting heights and weights on the chart screens. The input screens start
 * their wheels from values kept in preferences. The test seeds those preferences instead of
 * turning the wheels, then confirms. Charts compare the last value with an age average, and
 * deleting the newest entry brings back the previous one.
 */
package net.valtafen.yzmm.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.childlife.ChildLifeHeightChartActivity;

/** A parent enters and deletes heights and weights and sees them against the average of the age. */
public class MeasureTest extends GrowthTestCase {

	@Test
	public void parentEntersAndDeletesHeightAndWeight() throws Exception {
		loginAs("13800000003");
		Activity home = openHome();
		home.findViewById(R.id.textViewHeight).performClick();
		Activity chart = follow(home, 1500);
		assertTrue(chart instanceof ChildLifeHeightChartActivity);
		// 106 cm against the 119 cm of six years
		assertTrue(texts(chart).toString(), texts(chart).containsAll(Arrays.asList("106", "10.9%", "身高低于同年龄段孩子")));
		// the wheel left at the stored default is no height
		click(chart, "添加");
		Activity input = follow(chart, 500);
		// The wheel still holds its stored default, which the server refuses as a height.
		click(input, "确定");
		settle(1000);
		assertEquals("身高数据不正确", ShadowToast.getTextOfLatestToast());
		// Seeding 128 and 0 makes the wheels read 128.0 when the input screen opens next.
		wheel("ChildLifeHeightInputActivity.weight", 128, 0);
		click(chart, "添加");
		input = follow(chart, 500);
		click(input, "确定");
		settle(1000);
		back(chart, input);
		// 128 is 9 above 119, and 9 / 119 = 0.076, shown as 7.6% above.
		assertTrue(texts(chart).toString(), texts(chart).containsAll(Arrays.asList("128", "7.6%", "身高比同年龄段孩子高")));
		assertEquals(128f, last("childHeights").getFloatValue("height"), 0);
		// The timeline copy keeps the height as a two-decimal string, while the height table
		// stores a float.
		assertEquals("128.00", last("lifeTraces").get("height"));
		click(chart, "删除");
		confirm();
		// Deleting the newest height leaves the three earlier rows, and the chart falls back to
		// 106.
		assertEquals(3, server.table("childHeights").size());
		assertTrue(texts(chart).contains("106"));

		home.findViewById(R.id.textViewWeight).performClick();
		chart = follow(home, 1500);
		// The whole and decimal wheels are seeded separately: 18 and 5 read as 18.5.
		wheel("ChildLifeWeightInputActivity.weight", 18, 5);
		click(chart, "添加");
		input = follow(chart, 500);
		click(input, "确定");
		settle(1000);
		back(chart, input);
		assertTrue(texts(chart).toString(), texts(chart).containsAll(Arrays.asList("18.5", "14%", "体重比同年龄段孩子轻")));
		click(chart, "删除");
		confirm();
		assertEquals(2, server.table("childWeights").size());
		assertTrue(texts(chart).contains("17.2"));
	}

	/** The value the input screen's wheels start at (kept from the last visit). */
	private void wheel(String prefs, int value1, int value2) {
		// commit writes synchronously, so the next input screen opened reads these values; both
		// screens use the same two keys in their own preference file.
		RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit()
				.putInt("weight1", value1).putInt("weight2", value2).commit();
	}
}
