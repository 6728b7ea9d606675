/*
 * Carries a set of int counters, one per area of the app, in a response object derived from
 * BaseResp; each counter has its own getter and setter and none depends on another. Fields left
 * unset read as 0, so a caller sees 0 for any counter a response omits. The setters store any int,
 * negatives included, with no check.
 */
package net.valtafen.yzmm.bean.resp;

public class QueryNotifyResp extends BaseResp{

	/**
	 * Counters start at 0 by Java default and change only through their setters.
	 */
	private int newStoryNum;
	private int newVideoNum;
	private int newArticleNum;
	private int newTopicNum;
	private int newCreditNum;
	private int newMessageNum;
	private int newShareNum;
	private int newHomeNum;
	private int newYuerNum;
	private int newMoreNum;
	private int newFeedbackNum;
	private int newVerNum;
	
	
	public int getNewStoryNum() {
		return newStoryNum;
	}
	public int getNewVideoNum() {
		return newVideoNum;
	}
	
	public int getNewArticleNum() {
		return newArticleNum;
	}
	public int getNewTopicNum() {
		return newTopicNum;
	}
	
	public int getNewCreditNum() {
		return newCreditNum;
	}
	public int getNewMessageNum() {
		return newMessageNum;
	}
	public int getNewShareNum() {
		return newShareNum;
	}
	public int getNewHomeNum() {
		return newHomeNum;
	}
	public int getNewYuerNum() {
		return newYuerNum;
	}
	public int getNewMoreNum() {
		return newMoreNum;
	}
	public int getNewFeedbackNum() {
		return newFeedbackNum;
	}
	public void setNewStoryNum(int newStoryNum) {
		this.newStoryNum = newStoryNum;
	}
	public void setNewVideoNum(int newVideoNum) {
		this.newVideoNum = newVideoNum;
	}
	
	public void setNewArticleNum(int newArticleNum) {
		this.newArticleNum = newArticleNum;
	}
	public void setNewTopicNum(int newTopicNum) {
		this.newTopicNum = newTopicNum;
	}
	public void setNewCreditNum(int newCreditNum) {
		this.newCreditNum = newCreditNum;
	}
	public void setNewMessageNum(int newMessageNum) {
		this.newMessageNum = newMessageNum;
	}
	public void setNewShareNum(int newShareNum) {
		this.newShareNum = newShareNum;
	}
	public void setNewHomeNum(int newHomeNum) {
		this.newHomeNum = newHomeNum;
	}
	public void setNewYuerNum(int newYuerNum) {
		this.newYuerNum = newYuerNum;
	}
	public void setNewMoreNum(int newMoreNum) {
		this.newMoreNum = newMoreNum;
	}
	public void setNewFeedbackNum(int newFeedbackNum) {
		this.newFeedbackNum = newFeedbackNum;
	}
	
	/**
	 * newVerNum's accessors sit after the other setters but work the same way, as a plain read and
	 * write of one int.
	 */
	public int getNewVerNum() {
        return newVerNum;
    }
	
	public void setNewVerNum(int newVerNum) {
        this.newVerNum = newVerNum;
    }
	
	
}
