/*
 * Holds a single jfProjectId string on top of the fields inherited from BaseResp.
 */
package net.valtafen.yzmm.bean.resp;

public class AddJfProjectResp extends BaseResp {
	private String jfProjectId; 
	
	public String getJfProjectId() {
		return jfProjectId;
	}

	public void setJfProjectId(String jfProjectId) {
		this.jfProjectId = jfProjectId;
	}
	
}
