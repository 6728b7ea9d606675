/*
 * One chat message: sender and receiver ids, text, a URL, a type code, a time and a voice length.
 */
package net.valtafen.yzmm.bean.vo;

/**
 * 一条聊天消息（本地也存库）
 */
public class TalkingMsgBean {
	private String fromId;
	private long id;
	private String msg;
	/**
	 * A primitive long, so it reads 0 until set.
	 */
	private long time;
	/**
	 * An int type code with no named constants in this class; 0 is both its default and a possible
	 * value.
	 */
	private int type;
	private String url;
	/**
	 * An int that reads 0 for any message where it was never set.
	 */
	private int voiceTime;
	private String toId;
	public String getFromId() {
		return fromId;
	}
	public void setFromId(String fromId) {
		this.fromId = fromId;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getVoiceTime() {
		return voiceTime;
	}
	public void setVoiceTime(int voiceTime) {
		this.voiceTime = voiceTime;
	}
	public String getToId() {
		return toId;
	}
	public void setToId(String toId) {
		this.toId = toId;
	}
}
