/*
 * Deletes one height record by its string heightId, passed through unchanged.
 */
package net.valtafen.yzmm.bean.req;

public class DeleteHeightReqData extends BaseReqData {
	
	private String heightId;

	public static long getSerialversionuid() {
		return 1L;
	}

	public String getHeightId() {
		return heightId;
	}

	public void setHeightId(String heightId) {
		this.heightId = heightId;
	}
	
	

}
