/*
 * Response holding one list of TopicReply entries; the getter does no null guard, so an unset list
 * reads as null.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.TopicReply;

public class QueryTopicReplyListResp extends BaseResp {
	private ArrayList<TopicReply> replyList;

	public ArrayList<TopicReply> getReplyList() {
		return replyList;
	}

	public void setReplyList(ArrayList<TopicReply> replyList) {
		this.replyList = replyList;
	}
}
