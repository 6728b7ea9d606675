/*
 * Response holding one list of TopicReplyComment entries; getCommList returns exactly what was
 * set, including null when nothing was.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.TopicReplyComment;

public class QueryTopicReplyCommentsResp extends BaseResp {
	private ArrayList<TopicReplyComment> commList;

	public ArrayList<TopicReplyComment> getCommList() {
		return commList;
	}

	public void setCommList(ArrayList<TopicReplyComment> commList) {
		this.commList = commList;
	}
}
