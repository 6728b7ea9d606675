/*
 * Carries the name of the class to create, along with the session fields it inherits.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: addClass
 */
public class AddClassReqData extends BaseReqData {
	private String className;
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
}
