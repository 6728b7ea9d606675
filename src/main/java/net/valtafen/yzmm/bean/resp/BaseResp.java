/*
 * Base of every reply type: subclasses add per-call fields, while isOk and isSidError sort
 * respCode against the two known code constants.
 */
package net.valtafen.yzmm.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.Operate;

/**
 * Common part of every reply: the result code and message, credits earned by the action, and the
 * operations the user may do on the object shown.
 */
public class BaseResp implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 成功 */
	public static final String CODE_OK = "0000";
	/** sid无效，需要重新登录 */
	public static final String CODE_SID_ERROR = "9001";

	private String key;
	private String respCode;
	private String respMsg;
	/**
	 * singleCredit is a primitive int, so it reads 0 when no credit is set, while the String
	 * fields read null.
	 */
	private int singleCredit;
	private String creditDesc;
	private String sid;
	private ArrayList<Operate> operateList;

	/**
	 * Calls equals on the constant rather than on respCode, so a null respCode returns false
	 * instead of throwing; for example "0000" gives true and "9001" gives false.
	 */
	public boolean isOk() {
		return CODE_OK.equals(respCode);
	}

	/**
	 * True only for "9001"; a null code gives false, and no reply is both isOk and isSidError
	 * because the two constants differ.
	 */
	public boolean isSidError() {
		return CODE_SID_ERROR.equals(respCode);
	}

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getRespCode() {
		return respCode;
	}
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	public String getRespMsg() {
		return respMsg;
	}
	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
	public int getSingleCredit() {
		return singleCredit;
	}
	public void setSingleCredit(int singleCredit) {
		this.singleCredit = singleCredit;
	}
	public String getCreditDesc() {
		return creditDesc;
	}
	public void setCreditDesc(String creditDesc) {
		this.creditDesc = creditDesc;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this reply.
	 */
	public ArrayList<Operate> getOperateList() {
		return operateList;
	}
	public void setOperateList(ArrayList<Operate> operateList) {
		this.operateList = operateList;
	}
}
