/*
 * Deletes a project by its string jfProjectId, the same id field the confirm request uses.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 删除缴费项目
 *
 * 
 */
public class DeleteJfProjectReqData extends BaseReqData {
	
	private String jfProjectId;

	public String getJfProjectId() {
		return jfProjectId;
	}

	public void setJfProjectId(String jfProjectId) {
		this.jfProjectId = jfProjectId;
	}
	

}
