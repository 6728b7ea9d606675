/*
 * Request holder that attaches a parent, given by name and mobile number, to the child with
 * childId. All three fields are plain strings with no format checks.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 添加家长
 *
 */
public class AddParentReqData extends BaseReqData {

	private String childId;
	private String parentName;
	private String parentMobile;

	public static long getSerialversionuid() {
		return 1L;
	}

	public String getChildId() {
		return childId;
	}

	public String getParentMobile() {
		return parentMobile;
	}

	public String getParentName() {
		return parentName;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public void setParentMobile(String parentMobile) {
		this.parentMobile = parentMobile;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

}
