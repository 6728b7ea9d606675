/*
 * Confirms a newly created project, identified only by its string jfProjectId, with no other data
 * sent.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 确认新缴费项目
 *
 * 
 */
public class ConfirmNewJfProjectReqData extends BaseReqData {
	
	private String jfProjectId;

	public String getJfProjectId() {
		return jfProjectId;
	}

	public void setJfProjectId(String jfProjectId) {
		this.jfProjectId = jfProjectId;
	}


}
