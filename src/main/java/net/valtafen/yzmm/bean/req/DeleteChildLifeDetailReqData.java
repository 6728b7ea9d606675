/*
 * Deletes one child life entry by childLifeId. toString returns that single id in its string form.
 */
package net.valtafen.yzmm.bean.req;

public class DeleteChildLifeDetailReqData extends BaseReqData{
	private String childLifeId;

	public String getChildLifeId() {
		return childLifeId;
	}

	public void setChildLifeId(String childLifeId) {
		this.childLifeId = childLifeId;
	}

	@Override
	public String toString() {
		return "DeleteChildLifeDetailReqData [childLifeId=" + childLifeId
				+ "]";
	}
	
	
		
}
