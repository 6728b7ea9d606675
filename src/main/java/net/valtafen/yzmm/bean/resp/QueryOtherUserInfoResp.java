/*
 * Carries another user's profile as returned by queryOtherUserInfo: identity, display fields and
 * activity counts. The fields mix String and int types. The int fields read 0 when the reply omits
 * them, and the String fields read null. No field is computed from another, so each getter returns
 * exactly what was last set.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 返回: queryOtherUserInfo
 */
public class QueryOtherUserInfoResp extends BaseResp {
	private String accDetailUrl;
	private String address;
	private String headImg;
	/**
	 * Held as a String, not a number, so any arithmetic on it needs parsing first.
	 */
	private String historyCredit;
	/**
	 * An int flag rather than a boolean; it is 0 when never set.
	 */
	private int isShowShare;
	private String nickName;
	/**
	 * Unlike topicNum and shareNum, this count is typed String, so it cannot be added or compared
	 * as a number without parsing.
	 */
	private String sendTopicNum;
	private int sex;
	private int shareNum;
	private int topicNum;
	/**
	 * A primitive int, so a missing id shows as 0 rather than null.
	 */
	private int userAccId;
	private String userName;
	private String userTag;
	public String getAccDetailUrl() {
		return accDetailUrl;
	}
	public void setAccDetailUrl(String accDetailUrl) {
		this.accDetailUrl = accDetailUrl;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getHistoryCredit() {
		return historyCredit;
	}
	public void setHistoryCredit(String historyCredit) {
		this.historyCredit = historyCredit;
	}
	public int getIsShowShare() {
		return isShowShare;
	}
	public void setIsShowShare(int isShowShare) {
		this.isShowShare = isShowShare;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getSendTopicNum() {
		return sendTopicNum;
	}
	public void setSendTopicNum(String sendTopicNum) {
		this.sendTopicNum = sendTopicNum;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getShareNum() {
		return shareNum;
	}
	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}
	public int getTopicNum() {
		return topicNum;
	}
	public void setTopicNum(int topicNum) {
		this.topicNum = topicNum;
	}
	public int getUserAccId() {
		return userAccId;
	}
	public void setUserAccId(int userAccId) {
		this.userAccId = userAccId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserTag() {
		return userTag;
	}
	public void setUserTag(String userTag) {
		this.userTag = userTag;
	}
}
