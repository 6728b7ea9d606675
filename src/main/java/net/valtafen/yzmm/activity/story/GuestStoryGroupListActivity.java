/*
 * Shows one story album list that guests can open, titled by the "storyType" extra.
 */
package net.valtafen.yzmm.activity.story;

import android.os.Bundle;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.base.BaseActivity;
import net.valtafen.yzmm.view.MyListView;

/**
 * 育儿页和游客首页进入的故事专辑列表：只有一种（storyType 1 科学育儿，否则故事），不需要登录
 */
public class GuestStoryGroupListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzmm_activity_guest_story_list);
		bindBackButton();
		// A missing extra defaults to 0, which gives the "故事" title.
		int storyType = getIntent().getIntExtra("storyType", 0);
		setTitleText(storyType == 1 ? "科学育儿" : "故事");
		// StoryListLoader fills the list view with albums of this type.
		new StoryListLoader(this, (MyListView) findViewById(R.id.listView), storyType).loadFirst();
	}
}
