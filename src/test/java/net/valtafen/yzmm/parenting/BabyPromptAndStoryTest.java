/*
 * Checks the daily baby prompt and the story pages reached from the parenting home, first as a
 * guest and then as a logged-in parent. Each step clicks a label on the current screen, follows to
 * the screen that starts and checks its type and visible strings.
 */
package net.valtafen.yzmm.parenting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import net.valtafen.yzmm.AppTestCase;
import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.baby.BabyPromptActivity;
import net.valtafen.yzmm.activity.home.CircleActivity;
import net.valtafen.yzmm.activity.story.StoryDetailActivity;
import net.valtafen.yzmm.activity.story.StoryListActivity;

/** The daily baby prompt and the stories reached from the 育儿 home. */
public class BabyPromptAndStoryTest extends AppTestCase {

	@Test
	public void parentSeesTheChildsPromptAndGuestIsAskedForABirthday() throws Exception {
		CircleActivity home = open(CircleActivity.class, null);
		settle(1000);
		click(home, "宝宝提示");
		Activity guest = follow(home, 1500);
		assertTrue(guest instanceof BabyPromptActivity);
		assertTrue(texts(guest).contains("宝宝"));
		// A guest has no child, so the setting entry for a birthday is shown. For the logged-in
		// parent below it is GONE.
		assertEquals(View.VISIBLE, guest.findViewById(R.id.viewSetting).getVisibility());

		loginAs("13800000003");
		Activity prompt = open(BabyPromptActivity.class, null);
		settle(1500);
		// 王小明 was born 2020-03-12: the prompt of his age, his last height and weight, articles for his age
		assertTrue(texts(prompt).containsAll(java.util.Arrays.asList("王小明", "106cm", "17.2kg",
				"这个年龄的宝宝好奇心强，多陪他读绘本、做游戏", "幼儿春季饮食指南")));
		assertEquals(View.GONE, prompt.findViewById(R.id.viewSetting).getVisibility());
		click(prompt, "幼儿春季饮食指南");
		// The article screen is matched by its simple class name rather than an instanceof check.
		assertEquals("ArticleDetailActivity", follow(prompt, 1000).getClass().getSimpleName());
	}

	@Test
	public void listenToAStory() throws Exception {
		CircleActivity home = open(CircleActivity.class, null);
		settle(1000);
		click(home, "故事");
		Activity groups = follow(home, 1500);
		assertTrue(texts(groups).contains("睡前故事"));
		// Only the 睡前故事 group is listed here; the 科学育儿课堂 entry must not be among the groups.
		assertTrue(!texts(groups).contains("科学育儿课堂"));
		click(groups, "睡前故事");
		Activity stories = follow(groups, 1500);
		assertTrue(stories instanceof StoryListActivity);
		assertTrue(texts(stories).containsAll(java.util.Arrays.asList("三只小猪", "小兔子乖乖")));
		click(stories, "小兔子乖乖");
		Activity player = follow(stories, 1000);
		assertTrue(player instanceof StoryDetailActivity);
		assertTrue(texts(player).contains("小兔子乖乖"));
		click(player, "上一个");
		// 上一个 moves the player to the story before it in the list, from 小兔子乖乖 back to 三只小猪.
		assertTrue(texts(player).contains("三只小猪"));
	}
}
