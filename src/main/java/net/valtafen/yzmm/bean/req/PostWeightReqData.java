/*
 * Records one weight for one child. The weight is sent as a String, so its unit and format come
 * from the caller.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: postWeight
 */
public class PostWeightReqData extends BaseReqData {
	private String childId;
	private String weight;
	public String getChildId() {
		return childId;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
}
