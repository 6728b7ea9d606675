/*
 * Deletes one record inside a group, so it sends both lifeGroupId and lifeRecordId. Both strings
 * pass through unchanged.
 */
package net.valtafen.yzmm.bean.req;

public class DeleteLifeRecordReqData extends BaseReqData{
	
	private String lifeGroupId;
	
	private String lifeRecordId;
	

	public static long getSerialversionuid() {
		return 1L;
	}

	public String getLifeGroupId() {
		return lifeGroupId;
	}

	public void setLifeGroupId(String lifeGroupId) {
		this.lifeGroupId = lifeGroupId;
	}

	public String getLifeRecordId() {
		return lifeRecordId;
	}

	public void setLifeRecordId(String lifeRecordId) {
		this.lifeRecordId = lifeRecordId;
	}

	
	
}
