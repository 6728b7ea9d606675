/*
 * Request payload of school settings: a schoolId plus six int settings. Two of them,
 * homeContactTimeInterval and cookBookDayNum, are preset by field initialisers, while the other
 * ints start at 0. A request built without setters therefore carries 1 and 5 for those two and 0
 * for the rest.
 */
package net.valtafen.yzmm.bean.req;

public class UpdateSettingData extends BaseReqData {

	private String schoolId;

	/**
	 * shareMsgRange, shareApproveFlag, shareReplyFlag and teacherShareRange are plain ints with no
	 * bounds check; any value passed to their setters is stored.
	 */
	private int shareMsgRange;

	private int shareApproveFlag;

	private int shareReplyFlag;

	private int teacherShareRange;

	private int homeContactTimeInterval = 1; // 家校联系本显示的时间间隔，默认1个月

	private int cookBookDayNum = 5; // 推荐食谱显示的天数，默认5天

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public int getShareMsgRange() {
		return shareMsgRange;
	}

	public int getShareApproveFlag() {
		return shareApproveFlag;
	}

	public void setShareMsgRange(int shareMsgRange) {
		this.shareMsgRange = shareMsgRange;
	}

	public void setShareApproveFlag(int shareApproveFlag) {
		this.shareApproveFlag = shareApproveFlag;
	}

	public int getHomeContactTimeInterval() {
		return homeContactTimeInterval;
	}

	public int getCookBookDayNum() {
		return cookBookDayNum;
	}

	/**
	 * Overwrites the preset of 1; a zero or negative value is stored unchanged.
	 */
	public void setHomeContactTimeInterval(int homeContactTimeInterval) {
		this.homeContactTimeInterval = homeContactTimeInterval;
	}

	/**
	 * Overwrites the preset of 5 with any int, including 0.
	 */
	public void setCookBookDayNum(int cookBookDayNum) {
		this.cookBookDayNum = cookBookDayNum;
	}

	public int getShareReplyFlag() {
		return shareReplyFlag;
	}

	public void setShareReplyFlag(int shareReplyFlag) {
		this.shareReplyFlag = shareReplyFlag;
	}

    public int getTeacherShareRange() {
        return teacherShareRange;
    }

    public void setTeacherShareRange(int teacherShareRange) {
        this.teacherShareRange = teacherShareRange;
    }

}
