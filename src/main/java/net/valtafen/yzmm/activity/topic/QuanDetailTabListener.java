/*
 * Handles tab selection on the detail screen by snapping the header indicator to the tab, picking
 * the matching query type and reloading topics from maxId 0.
 */
package net.valtafen.yzmm.activity.topic;

import net.valtafen.yzmm.bean.vo.QueryType;
import net.valtafen.yzmm.view.TabHeaderTextView;

class QuanDetailTabListener implements TabHeaderTextView.TabSelectListener {
	final QuanDetailActivity activity;
	
	QuanDetailTabListener(QuanDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int index)
	{
		this.activity.tabHeader.onPageScrolled(index, 0.0F, 0);
		// The tab index indexes the response's query type list directly, so detailResp must
		// already be loaded and the tabs must follow that list's order.
		this.activity.queryType = (QueryType)this.activity.detailResp.getQueryTypeList().get(index);
		this.activity.loadTopics(0);
	}
}
