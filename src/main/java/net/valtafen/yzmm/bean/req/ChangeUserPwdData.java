/*
 * Body for a password change that sends the old password together with the new one.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: changeUserPwd
 */
public class ChangeUserPwdData extends BaseReqData {
	private String newPwd;
	private String oldPwd;
	public String getNewPwd() {
		return newPwd;
	}
	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
	public String getOldPwd() {
		return oldPwd;
	}
	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}
}
