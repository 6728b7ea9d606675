/*
 * Describes one message for sendTalkMsg: classId, schoolId, toId and type strings, the content as
 * msg or url, and a numeric msgType and voiceTime.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: sendTalkMsg
 */
public class SendTalkMsgData extends BaseReqData {
	private String classId;
	private String msg;
	/**
	 * msgType and voiceTime are primitives, so unset they read 0 while the text fields read null;
	 * the bean never ties msgType to which of msg or url is filled.
	 */
	private int msgType;
	private String schoolId;
	private String toId;
	private String type;
	private String url;
	private long voiceTime;
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getToId() {
		return toId;
	}
	public void setToId(String toId) {
		this.toId = toId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public long getVoiceTime() {
		return voiceTime;
	}
	public void setVoiceTime(long voiceTime) {
		this.voiceTime = voiceTime;
	}
}
