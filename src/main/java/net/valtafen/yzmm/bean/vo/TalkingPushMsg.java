/*
 * Holds one chat push: the sender's id, name and head image, the class it was sent in, two text
 * fields and a timestamp, with a toString that prints all eight fields.
 */
package net.valtafen.yzmm.bean.vo;

public class TalkingPushMsg {

	private String headImg;
	private String userId;
	/**
	 * Kept apart from msg. The two are set and read independently, and nothing here copies one
	 * into the other.
	 */
	private String pushMsg;
	private String userName;
	/**
	 * The class id and name are stored separately and are not checked against each other.
	 */
	private String classId;
	private String className;
	private String msg;
	/**
	 * A long that stays 0 until setTime is called.
	 */
	private long time;

	public String getHeadImg() {
		return headImg;
	}

	public String getUserId() {
		return userId;
	}

	public String getPushMsg() {
		return pushMsg;
	}

	public String getUserName() {
		return userName;
	}

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getMsg() {
		return msg;
	}

	public long getTime() {
		return time;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPushMsg(String pushMsg) {
		this.pushMsg = pushMsg;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "TalkingPushMsg [headImg=" + headImg + ", userId=" + userId + ", pushMsg=" + pushMsg + ", userName=" + userName + ", classId=" + classId + ", className=" + className + ", msg=" + msg + ", time=" + time + "]";
	}

}
