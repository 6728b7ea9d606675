/*
 * Response bean holding seven int fields with an "is" prefix, plus a newMsgNum count. Every field
 * is an int that reads 0 until it is set, and toString lists all eight values.
 */
package net.valtafen.yzmm.bean.resp;

public class QueryNativeUserNotifyResp extends BaseResp {

	/**
	 * The is-prefixed fields are ints rather than booleans, so their getters return int values,
	 * and nothing here limits them to 0 and 1.
	 */
	private int isAttendance;
	private int isChildLife;
	private int isCookbook;
	private int isHomeContact;
	private int isHomeWork;
	private int isShare;
	private int isTraightPrincipal;
	private int newMsgNum;
	
	public int getIsAttendance() {
		return isAttendance;
	}
	public int getIsChildLife() {
		return isChildLife;
	}
	public int getIsCookbook() {
		return isCookbook;
	}
	public int getIsHomeContact() {
		return isHomeContact;
	}
	public int getIsHomeWork() {
		return isHomeWork;
	}
	public int getIsShare() {
		return isShare;
	}
	public int getIsTraightPrincipal() {
		return isTraightPrincipal;
	}
	public void setIsAttendance(int isAttendance) {
		this.isAttendance = isAttendance;
	}
	public void setIsChildLife(int isChildLife) {
		this.isChildLife = isChildLife;
	}
	public void setIsCookbook(int isCookbook) {
		this.isCookbook = isCookbook;
	}
	public void setIsHomeContact(int isHomeContact) {
		this.isHomeContact = isHomeContact;
	}
	public void setIsHomeWork(int isHomeWork) {
		this.isHomeWork = isHomeWork;
	}
	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}
	public void setIsTraightPrincipal(int isTraightPrincipal) {
		this.isTraightPrincipal = isTraightPrincipal;
	}
	@Override
	public String toString() {
		return "QueryNativeUserNotifyResp [isAttendance=" + isAttendance + ", isChildLife=" + isChildLife
				+ ", isCookbook=" + isCookbook + ", isHomeContact=" + isHomeContact + ", isHomeWork="
				+ isHomeWork + ", isShare=" + isShare + ", isTraightPrincipal=" + isTraightPrincipal
				+ ", newMsgNum=" + newMsgNum + "]";
	}
	/**
	 * newMsgNum's accessors come after toString, but it is an ordinary int field like the others,
	 * and toString includes it.
	 */
	public int getNewMsgNum() {
		return newMsgNum;
	}
	public void setNewMsgNum(int newMsgNum) {
		this.newMsgNum = newMsgNum;
	}

}
