/*
 * Request holder that names a new group for one child. childId and lifeGroupName pass straight
 * through the accessors unchanged.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 添加生活册分组
 * 
 * 
 */
public class AddLifeGroupReqData extends BaseReqData {

	private String childId;
	private String lifeGroupName;

	public static long getSerialversionuid() {
		return 1L;
	}

	public String getChildId() {
		return childId;
	}

	public String getLifeGroupName() {
		return lifeGroupName;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public void setLifeGroupName(String lifeGroupName) {
		this.lifeGroupName = lifeGroupName;
	}

	/**
	 * Prints both fields. A null value appears as the text null.
	 */
	@Override
	public String toString() {
		return "AddLifeGroupReqData [childId=" + childId + ", lifeGroupName="
				+ lifeGroupName + "]";
	}
	
	
}
