/*
 * Handles reply tab selection by snapping the header indicator, picking the matching query type
 * and reloading replies from page 1.
 */
package net.valtafen.yzmm.activity.topic;

import net.valtafen.yzmm.bean.vo.QueryType;
import net.valtafen.yzmm.view.TabHeaderTextView;

class TopicDetailTabListener implements TabHeaderTextView.TabSelectListener {
	final TopicDetailActivity activity;
	
	TopicDetailTabListener(TopicDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int index)
	{
		this.activity.tabHeaderView.onPageScrolled(index, 0.0F, 0);
		// The index reads the loaded topicDetail's query type list directly, so the tabs must
		// match that list's order.
		this.activity.queryType = (QueryType)this.activity.topicDetail.getQueryTypeList().get(index);
		this.activity.loadReplies(1);
	}
}
