/*
 * Holds one push notification's data as plain fields with getters and setters, with no logic
 * beyond toString.
 */
package net.valtafen.yzmm.bean.vo;

public class PushMsg {

	private String id;
	/**
	 * A long, so it is 0 until setPushTime is called. The same holds for every numeric field here.
	 */
	private long pushTime;
	private String pushTitle;
	private String pushMsg;
	private int type;
	private int subType;
	private long specialId;
	private long articleId;
	private long topicId;
	/**
	 * Stored as an int flag with no checks, so getDebug returns whatever value was last set.
	 */
	private int debug;

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public long getPushTime() {
		return pushTime;
	}

	public String getPushTitle() {
		return pushTitle;
	}

	public String getPushMsg() {
		return pushMsg;
	}

	public int getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public void setPushTime(long pushTime) {
		this.pushTime = pushTime;
	}

	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}

	public void setPushMsg(String pushMsg) {
		this.pushMsg = pushMsg;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// Prints only pushTime, pushTitle, pushMsg, type and id. subType, specialId, articleId,
		// topicId and debug do not appear in the output.
		return "PushMsg [pushTime=" + pushTime + ", pushTitle=" + pushTitle + ", pushMsg=" + pushMsg + ", type=" + type + ", id=" + id + "]";
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public long getSpecialId() {
		return specialId;
	}

	public void setSpecialId(long specialId) {
		this.specialId = specialId;
	}

	public int getDebug() {
		return debug;
	}

	public void setDebug(int debug) {
		this.debug = debug;
	}

	public long getArticleId() {
		return articleId;
	}

	public void setArticleId(long articleId) {
		this.articleId = articleId;
	}

}
