/*
 * Response carrying a user's id, type, name and head image plus school, class and child info
 * objects. It implements UserProfile, so it can be passed wherever that interface is expected. The
 * head image sits in one field reached through two accessor pairs. getUserInfo builds its result
 * through YzmmAppUtils from this object instead of storing a UserInfo.
 */
package net.valtafen.yzmm.bean.resp;

import net.valtafen.yzmm.bean.vo.UserChildInfo;
import net.valtafen.yzmm.bean.vo.UserClassInfo;
import net.valtafen.yzmm.bean.vo.UserInfo;
import net.valtafen.yzmm.bean.vo.UserProfile;
import net.valtafen.yzmm.bean.vo.UserSchoolInfo;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 查询用户信息
 */
public class SelectUserResp extends BaseResp implements UserProfile {
	private String userId;
	private String userType;
	private String userName;
	/**
	 * Single backing field for both getHeadImg/setHeadImg and getHeadImage/setHeadImage; writing
	 * through either pair changes what both getters return.
	 */
	private String headImage;
	private UserSchoolInfo userSchoolInfo;
	private UserClassInfo userClassInfo;
	private UserChildInfo userChildInfo;
	
	/**
	 * The UserProfile-facing name for the image; it reads the same field as getHeadImage.
	 */
	@Override
	public String getHeadImg() {
		return headImage;
	}

	public void setHeadImg(String headImage) {
		this.headImage = headImage;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public String getUserType() {
		return userType;
	}

	@Override
	public UserSchoolInfo getUserSchoolInfo() {
		return userSchoolInfo;
	}

	@Override
	public UserClassInfo getUserClassInfo() {
		return userClassInfo;
	}

	@Override
	public UserChildInfo getUserChildInfo() {
		return userChildInfo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setUserSchoolInfo(UserSchoolInfo userSchoolInfo) {
		this.userSchoolInfo = userSchoolInfo;
	}

	public void setUserClassInfo(UserClassInfo userClassInfo) {
		this.userClassInfo = userClassInfo;
	}

	public void setUserChildInfo(UserChildInfo userChildInfo) {
		this.userChildInfo = userChildInfo;
	}
	
	/**
	 * Passes this object to YzmmAppUtils.toUserInfo on every call; no result is cached here, so
	 * each call runs the conversion again.
	 */
	@Override
	public UserInfo getUserInfo(){
		return YzmmAppUtils.toUserInfo(this);
	}

	@Override
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Second accessor pair over headImage, separate from getHeadImg/setHeadImg but sharing its
	 * state.
	 */
	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	/**
	 * Prints the image under the field name headImage. The nested info objects appear through
	 * their own toString, or as "null" when unset.
	 */
	@Override
	public String toString() {
		return "SelectUserResp [userId=" + userId + ", userType=" + userType
				+ ", userName=" + userName + ", headImage=" + headImage
				+ ", userSchoolInfo=" + userSchoolInfo + ", userClassInfo="
				+ userClassInfo + ", userChildInfo=" + userChildInfo + "]";
	}

}
