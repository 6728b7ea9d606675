/*
 * Request holder for a like action. msgId and msgType name the message and agreeType names the
 * kind of like, all as strings.
 */
package net.valtafen.yzmm.bean.req;

/**********************************************
 *  点赞
 *********************************************/
public class AgreeShareReqData extends BaseReqData {


	private String msgId;
	private String msgType;
	private String agreeType;
	/**
	 * Includes all three fields, so the string fully identifies the request.
	 */
	@Override
	public String toString() {
		return "AgreeShareReqData [msgId=" + msgId + ", msgType=" + msgType
				+ ", agreeType=" + agreeType + "]";
	}
	public String getMsgId() {
		return msgId;
	}
	public String getMsgType() {
		return msgType;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public String getAgreeType() {
		return agreeType;
	}
	public void setAgreeType(String agreeType) {
		this.agreeType = agreeType;
	}

}
