/*
 * Casts a vote on a topic: the long topicId picks the topic and the string optionId picks the
 * chosen option.
 */
package net.valtafen.yzmm.bean.req;

/**********************************************
 *  专题投票
 *********************************************/
public class CommitTopicVoteReqData extends BaseReqData {

	private long topicId;
	private String optionId;
	
	public long getTopicId() {
		return topicId;
	}
	public String getOptionId() {
		return optionId;
	}
	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}
	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}
	
	/**
	 * Shows both ids on one line, with topicId as a number.
	 */
	@Override
	public String toString() {
		return "CommitTopicVoteReqData [topicId=" + topicId + ", optionId="+ optionId + "]";
	}
	
	

}
