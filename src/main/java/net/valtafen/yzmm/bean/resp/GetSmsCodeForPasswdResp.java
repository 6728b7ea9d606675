/*
 * Holds the serialCode string from the getSmsCodeForPasswd reply, next to BaseResp's inherited
 * fields; it stays null until set.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 返回: getSmsCodeForPasswd
 */
public class GetSmsCodeForPasswdResp extends BaseResp {
	private String serialCode;
	public String getSerialCode() {
		return serialCode;
	}
	public void setSerialCode(String serialCode) {
		this.serialCode = serialCode;
	}
}
