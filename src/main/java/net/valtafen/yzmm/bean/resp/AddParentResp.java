/*
 * Holds the strings modifyChildIdFlag and newChildId on top of BaseResp; toString prints both,
 * showing null for any left unset.
 */
package net.valtafen.yzmm.bean.resp;

public class AddParentResp extends BaseResp {
	/**
	 * A flag stored as a string, not a boolean.
	 */
	private String modifyChildIdFlag;
	private String newChildId;

	public String getModifyChildIdFlag() {
		return modifyChildIdFlag;
	}

	public void setModifyChildIdFlag(String modifyChildIdFlag) {
		this.modifyChildIdFlag = modifyChildIdFlag;
	}

	public String getNewChildId() {
		return newChildId;
	}

	public void setNewChildId(String newChildId) {
		this.newChildId = newChildId;
	}

	@Override
	public String toString() {
		return "AddParentResp [modifyChildIdFlag=" + modifyChildIdFlag
				+ ", newChildId=" + newChildId + "]";
	}
	
}
