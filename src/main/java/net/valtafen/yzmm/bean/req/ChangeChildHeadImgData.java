/*
 * Request holder that sets a new head image URL for the child with childId. The URL is stored as
 * given.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 编辑宝宝信息
 *
 * 
 */
public class ChangeChildHeadImgData  extends BaseReqData  {
	private String childId;
	
	private String headImgUrl;

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public String getChildId() {
		return childId;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	
}
