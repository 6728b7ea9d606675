/*
 * Deletes a whole group by lifeGroupId. Unlike the record delete, it carries no record id.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 删除生活册分组
 * 
 *
 */
public class DeleteLifeGroupReqData extends BaseReqData {
	
	private String lifeGroupId;
	

	public static long getSerialversionuid() {
		return 1L;
	}

	public String getLifeGroupId() {
		return lifeGroupId;
	}

	public void setLifeGroupId(String lifeGroupId) {
		this.lifeGroupId = lifeGroupId;
	}
	
	
	
}
