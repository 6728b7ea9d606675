/*
 * Pairs a display name with a URL for one operation; both are plain strings with no checks. The
 * class is Serializable.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

/**
 * 对所显示对象可做的操作
 */
public class Operate implements Serializable {
	/** 菜单上显示的操作名 */
	private String operateName;
	/** 操作打开的页面 */
	private String operateUrl;

	public String getOperateName() {
		return operateName;
	}

	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}

	public String getOperateUrl() {
		return operateUrl;
	}

	public void setOperateUrl(String operateUrl) {
		this.operateUrl = operateUrl;
	}
}
