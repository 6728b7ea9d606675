/*
 * Builds a two-page screen of story group lists, with one inflated page and one StoryListLoader
 * per tab, and the tab index doubles as the story type sent to the server. The pager and the tab
 * header are kept in step both ways: swipes are forwarded to the header, and the header's tab
 * listener gets this activity. Each page fetches its first data only when it is first shown, so
 * the tab opened at start loads at once and the other waits until selected.
 */
package net.valtafen.yzmm.activity.story;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.view.MyListView;
import net.valtafen.yzmm.view.TabHeaderTextView;

/**
 * 故事和科学育儿：两个标签页，各是一个故事专辑列表（storyType 0 故事，1 科学育儿视频）
 */
public class StoryGroupListActivity extends BaseActivity {
	ViewPager viewPager;
	ArrayList<View> pageViews;
	TabHeaderTextView tabHeader;
	ArrayList<StoryListLoader> loaders;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_story_group_list);
		bindBackButton();
		tabHeader = (TabHeaderTextView) findViewById(R.id.tabHeaderTextView);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("故事");
		titles.add("科学育儿");
		tabHeader.setTitles(titles);
		pageViews = new ArrayList<View>();
		loaders = new ArrayList<StoryListLoader>();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < titles.size(); i++) {
			View page = inflater.inflate(R.layout.yzmm_item_k_list, null);
			pageViews.add(page);
			loaders.add(new StoryListLoader(this, (MyListView) page.findViewById(R.id.listView), i));
		}
		viewPager.setAdapter(new StoryGroupPagerAdapter(this));
		viewPager.setOnPageChangeListener(new PageChangeListener());
		tabHeader.setOnTabSelectedListener(new StoryGroupTabListener(this));
		// Only an extra of exactly 1 opens the second tab; a missing extra or any other value,
		// such as 2, falls back to tab 0.
		int index = getIntent().getIntExtra("storyType", 0) == 1 ? 1 : 0;
		tabHeader.setSelectedIndex(index);
		viewPager.setCurrentItem(index);
		loaders.get(index).loadFirst();
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			tabHeader.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}

		@Override
		public void onPageSelected(int position) {
			tabHeader.setSelectedIndex(position);
			// loadFirst does nothing after a page's first call, so swiping back and forth sends no
			// new request.
			loaders.get(position).loadFirst();
		}
	}
}
