/*
 * Models one shared post: the author's profile, the text, images, voice and video, counters, the
 * audience range and the data used to share it onward. It serves two interfaces: ShareInfo2 for
 * the share url, image, title and content, and UserProfile, where only the user fields carry data
 * and the school, class and child lookups return null. getShareRangeDesc and getRangeArray both
 * read rangeList, a list of value and description pairs held in the nested ShareRange type, and
 * getShareRangeDesc matches it against the shareRange number.
 */
package net.valtafen.yzmm.bean.vo;

import java.util.ArrayList;

import net.valtafen.yzmm.util.YzmmAppUtils;

public class ShareInfo implements ShareInfo2, UserProfile {

	private String userId;
	private String userName;
	private String userType;
	private String headImg;
	private String shareId;
	private String msgType;
	private String title;
	private String message;
	/**
	 * Stored as given by setImgList, not copied, and getImgList hands back the same list, so
	 * changes made through either side are shared.
	 */
	private ArrayList<String> imgList;
	private String voiceUrl;
	private String voiceTime;
	private String videoUrl;
	private String videoImg;
	/**
	 * These counts are kept as strings rather than numbers, so nothing here parses them or adds to
	 * them.
	 */
	private String viewNum;
	private String replyNum;
	private String agreeNum;
	private String toUser;
	private String toUserName;
	private long postTime;
	private String status;

	/**
	 * Starts at 2 rather than 0 on a new object, and setVoiceState replaces it with any int.
	 */
	private int voiceState = 2;
	private String isAgree;
	/**
	 * Pairs of range value and description. When this is null, both range lookups return null.
	 */
	private ArrayList<ShareRange> rangeList;
	/**
	 * The chosen range value, matched against each ShareRange's rangeValue. It is 0 until set.
	 */
	private int shareRange;

	private String shareUrl;
	private String shareImg;
	private String shareTitle;
	private String shareContent;

	private long userAccId;
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getUserAccId() {
		return userAccId;
	}

	public void setUserAccId(long userAccId) {
		this.userAccId = userAccId;
	}

	/**
	 * Walks rangeList in order and returns the description of the first entry whose rangeValue
	 * equals getShareRange(). For a list of (0, "A") and (1, "B") with shareRange 1 it returns
	 * "B". It returns null when the list is null, when no value matches, or when the matching
	 * entry's description is null.
	 */
	public String getShareRangeDesc() {
		if (rangeList != null) {
			for (ShareRange o : rangeList) {
				// Reads the nested class's private field directly, which Java allows because
				// ShareRange is nested in this class.
				if (o.rangeValue == getShareRange())
					return o.rangeDesc;
			}
		}
		return null;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public String getHeadImg() {
		return headImg;
	}

	public String getShareId() {
		return shareId;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<String> getImgList() {
		return imgList;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public String getVoiceTime() {
		return voiceTime;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public String getViewNum() {
		return viewNum;
	}

	public String getReplyNum() {
		return replyNum;
	}

	public String getAgreeNum() {
		return agreeNum;
	}

	public String getToUser() {
		return toUser;
	}

	public String getToUserName() {
		return toUserName;
	}

	public long getPostTime() {
		return postTime;
	}

	public String getStatus() {
		return status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImgList(ArrayList<String> imgList) {
		this.imgList = imgList;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}

	public void setViewNum(String viewNum) {
		this.viewNum = viewNum;
	}

	public void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}

	public void setAgreeNum(String agreeNum) {
		this.agreeNum = agreeNum;
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public void setPostTime(long postTime) {
		this.postTime = postTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String getUserType() {
		return userType;
	}

	/**
	 * Always returns null, as do the class and child lookups below. Only the user fields of
	 * UserProfile carry data.
	 */
	@Override
	public UserSchoolInfo getUserSchoolInfo() {
		return null;
	}

	@Override
	public UserClassInfo getUserClassInfo() {
		return null;
	}

	@Override
	public UserChildInfo getUserChildInfo() {
		return null;
	}

	/**
	 * Delegates to YzmmAppUtils.toUserInfo, passing this object on each call. Nothing is cached
	 * here.
	 */
	@Override
	public UserInfo getUserInfo() {
		return YzmmAppUtils.toUserInfo(this);
	}

	/**
	 * Includes isAgree and voiceState but leaves out userType, the range fields, the share*
	 * fields, userAccId and url.
	 */
	@Override
	public String toString() {
		return "ShareInfo [userId=" + userId + ", isAgree=" + isAgree + ", userName=" + userName + ", headImg=" + headImg + ", shareId=" + shareId + ", msgType=" + msgType + ", title=" + title + ", message=" + message + ", imgList=" + imgList + ", voiceUrl=" + voiceUrl + ", voiceTime=" + voiceTime + ", videoUrl=" + videoUrl + ", videoImg=" + videoImg + ", viewNum=" + viewNum + ", replyNum=" + replyNum + ", agreeNum=" + agreeNum + ", toUser=" + toUser + ", toUserName=" + toUserName + ", postTime=" + postTime + ", status=" + status + ", voiceState=" + voiceState + "]";
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getIsAgree() {
		return isAgree;
	}

	public void setIsAgree(String isAgree) {
		this.isAgree = isAgree;
	}

	public int getVoiceState() {
		return voiceState;
	}

	public void setVoiceState(int voiceState) {
		this.voiceState = voiceState;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	@Override
	public String getShareUrl() {
		return shareUrl;
	}

	@Override
	public String getShareImg() {
		return shareImg;
	}

	@Override
	public String getShareContent() {
		return shareContent;
	}

	@Override
	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	/**
	 * Copies each rangeDesc into a new array in list order, so index i of the array matches
	 * rangeList.get(i). For (0, "A") and (1, "B") it returns {"A", "B"}. An empty list gives a
	 * zero-length array, and a null list gives null.
	 */
	public String[] getRangeArray() {
		if (rangeList != null) {
			String[] ss = new String[rangeList.size()];
			for (int i = 0; i < ss.length; ++i) {
				ss[i] = rangeList.get(i).rangeDesc;
			}
			return ss;
		}
		return null;
	}

	public ArrayList<ShareRange> getRangeList() {
		return rangeList;
	}

	public void setRangeList(ArrayList<ShareRange> rangeList) {
		this.rangeList = rangeList;
	}

	public int getShareRange() {
		return shareRange;
	}

	public void setShareRange(int shareRange) {
		this.shareRange = shareRange;
	}

	/**
	 * A value and its description. The class is static so it can be built without a ShareInfo, and
	 * final so it cannot be subclassed.
	 */
	public final static class ShareRange {
		private int rangeValue;
		private String rangeDesc;

		@Override
		public String toString() {
			return "ShareRange [rangeValue=" + rangeValue + ", rangeDesc=" + rangeDesc + "]";
		}

		public int getRangeValue() {
			return rangeValue;
		}

		public String getRangeDesc() {
			return rangeDesc;
		}

		public void setRangeValue(int rangeValue) {
			this.rangeValue = rangeValue;
		}

		public void setRangeDesc(String rangeDesc) {
			this.rangeDesc = rangeDesc;
		}

	}

}
