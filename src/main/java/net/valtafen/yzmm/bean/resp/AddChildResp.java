/*
 * Reply to addChild that adds childId, userId and userType strings to the BaseResp result fields;
 * each is null until set.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 返回: addChild
 */
public class AddChildResp extends BaseResp {
	private String childId;
	private String userId;
	private String userType;
	public String getChildId() {
		return childId;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
}
