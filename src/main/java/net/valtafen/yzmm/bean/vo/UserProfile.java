/*
 * Contract for a user's display name, picture, type and id, which also exposes that user's full
 * user, child, school and class records.
 */
package net.valtafen.yzmm.bean.vo;

/**
 * 用户资料
 */
public interface UserProfile {
	/**获得用户名称**/
	public String getUserName();

	/**获得头像url**/
	public String getHeadImg();

	/**获得用户类型**/
	public String getUserType();
	
	public UserInfo getUserInfo();

	public UserChildInfo getUserChildInfo();
	
	public UserSchoolInfo getUserSchoolInfo();
	public UserClassInfo getUserClassInfo();
	
	public String getUserId();

}
