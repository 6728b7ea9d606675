/*
 * Carries the current user's profile from queryUserInfo: contact details, school data, counters,
 * and a score with a URL. Each field is stored and returned as given, and none is derived from
 * another. Most values are Strings that stay null until set. doorFlag and schoolAge are ints that
 * read 0 when not set.
 */
package net.valtafen.yzmm.bean.resp;

/**
 * 返回: queryUserInfo
 */
public class QueryUserinfoResp extends BaseResp {
	private String address;
	private String deviceNo;
	/**
	 * A primitive int, so an unset flag and a sent 0 are the same value.
	 */
	private int doorFlag;
	private String education;
	private String graduatedSchool;
	private String headImg;
	private String mobile;
	/**
	 * myCollects, mySendTopics, myShares and myTopics are Strings, not ints, so any sum or
	 * comparison needs parsing and must handle null.
	 */
	private String myCollects;
	private String mySendTopics;
	private String myShares;
	private String myTopics;
	private String nickName;
	/**
	 * Typed int, so an absent value reads as 0.
	 */
	private int schoolAge;
	/**
	 * The score is kept as a String, so numeric use needs parsing first.
	 */
	private String score;
	private String scoreUrl;
	/**
	 * Typed String here, while QueryOtherUserInfoResp types sex as int; code that moves a value
	 * between the two must convert it.
	 */
	private String sex;
	private String userId;
	private String userName;
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDeviceNo() {
		return deviceNo;
	}
	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}
	public int getDoorFlag() {
		return doorFlag;
	}
	public void setDoorFlag(int doorFlag) {
		this.doorFlag = doorFlag;
	}
	public String getEducation() {
		return education;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public String getGraduatedSchool() {
		return graduatedSchool;
	}
	public void setGraduatedSchool(String graduatedSchool) {
		this.graduatedSchool = graduatedSchool;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMyCollects() {
		return myCollects;
	}
	public void setMyCollects(String myCollects) {
		this.myCollects = myCollects;
	}
	public String getMySendTopics() {
		return mySendTopics;
	}
	public void setMySendTopics(String mySendTopics) {
		this.mySendTopics = mySendTopics;
	}
	public String getMyShares() {
		return myShares;
	}
	public void setMyShares(String myShares) {
		this.myShares = myShares;
	}
	public String getMyTopics() {
		return myTopics;
	}
	public void setMyTopics(String myTopics) {
		this.myTopics = myTopics;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public int getSchoolAge() {
		return schoolAge;
	}
	public void setSchoolAge(int schoolAge) {
		this.schoolAge = schoolAge;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getScoreUrl() {
		return scoreUrl;
	}
	public void setScoreUrl(String scoreUrl) {
		this.scoreUrl = scoreUrl;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
