/*
 * Opens the topic detail page for an id sent from the web page.
 */
package net.valtafen.yzmm.activity.base;

import net.valtafen.yzmm.activity.topic.TopicDetailActivity;

/** 网页要求打开话题详情 */
class QueryTopicDetailTask implements Runnable {
	final WebActivity.YZMMObject o;
	private final String id;

	QueryTopicDetailTask(WebActivity.YZMMObject o, String id) {
		this.o = o;
		this.id = id;
	}

	@Override
	public void run() {
		try {
			// The id is trimmed first, so " 42 " opens topic 42. A null or non-numeric id throws,
			// and the catch below turns that into a notice instead of a crash.
			TopicDetailActivity.start(o.getActivity(), Long.parseLong(id.trim()), 0);
		} catch (Exception e) {
			o.getActivity().sendNoticeMessage("话题不存在");
		}
	}
}
