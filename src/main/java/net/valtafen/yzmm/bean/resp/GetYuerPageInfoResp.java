/*
 * Holds the data for one page response: new articles, recommended specials, today's topics, hot
 * topic replies and a nested BabyPrompt record that describes one child. Each field has a getter
 * and setter that pass the given reference through unchanged. Because nothing is copied, a list
 * given to a setter and later changed by the caller is what the getter returns. BabyPrompt is
 * public and static, so QueryBabyPromptResp imports and reuses the same child record shape.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.ArticleInfo;
import net.valtafen.yzmm.bean.vo.SpecialInfo;
import net.valtafen.yzmm.bean.vo.TopicInfo;
import net.valtafen.yzmm.bean.vo.TopicReply;

public class GetYuerPageInfoResp extends BaseResp{
	/**
	 * All list fields stay null until their setter is called; no empty list is created here, so
	 * callers must check for null before iterating.
	 */
	private ArrayList<ArticleInfo> newArtical;
	private ArrayList<SpecialInfo> recoSpecial;
	private ArrayList<TopicInfo> todayTopic;
	private BabyPrompt babyPrompt;
	private ArrayList<TopicReply> hotReplyList;
	
	public ArrayList<ArticleInfo> getNewArtical() {
		return newArtical;
	}
	public void setNewArtical(ArrayList<ArticleInfo> newArtical) {
		this.newArtical = newArtical;
	}
	/**
	 * Prints only newArtical, recoSpecial and todayTopic; babyPrompt and hotReplyList do not
	 * appear, so this output cannot be used to inspect them.
	 */
	@Override
	public String toString() {
		return "GetYuerPageInfoResp [newArtical=" + newArtical
				+ ", recoSpecial=" + recoSpecial + ", todayTopic=" + todayTopic
				+ "]";
	}
	public ArrayList<SpecialInfo> getRecoSpecial() {
		return recoSpecial;
	}
	public void setRecoSpecial(ArrayList<SpecialInfo> recoSpecial) {
		this.recoSpecial = recoSpecial;
	}
	public ArrayList<TopicInfo> getTodayTopic() {
		return todayTopic;
	}
	public void setTodayTopic(ArrayList<TopicInfo> todayTopic) {
		this.todayTopic = todayTopic;
	}
	public BabyPrompt getBabyPrompt() {
		return babyPrompt;
	}
	public void setBabyPrompt(BabyPrompt babyPrompt) {
		this.babyPrompt = babyPrompt;
	}
	/**
	 * Static nested, so it can be built without an outer instance and imported on its own. It has
	 * no toString, so printing it gives the default Object form.
	 */
	public static class BabyPrompt{
		private int weekNo; /* 周 */
		private int dayNo; /* 天 */
		private int childAge; /* 年 */
		private String promptText;
		private String childName;
		private long childId;
		/**
		 * Height and weight are kept as text, so no parsing or rounding happens here, unlike the
		 * float heights in QueryChildDetailInfoResp and QueryChildHeightResp.
		 */
		private String childHeight;
		private String childWeight;
		/**
		 * An int, not a boolean, that stays 0 unless the setter assigns it; this class gives no
		 * meaning to its values.
		 */
		private int birthdayFlag;
		private String headImg;
		public int getBirthdayFlag() {
			return birthdayFlag;
		}
		public void setBirthdayFlag(int birthdayFlag) {
			this.birthdayFlag = birthdayFlag;
		}
		public String getChildHeight() {
			return childHeight;
		}
		public String getChildWeight() {
			return childWeight;
		}
		public void setChildHeight(String childHeight) {
			this.childHeight = childHeight;
		}
		public void setChildWeight(String childWeight) {
			this.childWeight = childWeight;
		}
		public long getChildId() {
			return childId;
		}
		public void setChildId(long childId) {
			this.childId = childId;
		}
		public String getChildName() {
			return childName;
		}
		public void setChildName(String childName) {
			this.childName = childName;
		}
		public int getWeekNo() {
			return weekNo;
		}
		public int getChildAge() {
			return childAge;
		}
		public int getDayNo() {
			return dayNo;
		}
		public String getPromptText() {
			return promptText;
		}
		public void setWeekNo(int weekNo) {
			this.weekNo = weekNo;
		}
		public void setChildAge(int childAge) {
			this.childAge = childAge;
		}
		public void setDayNo(int dayNo) {
			this.dayNo = dayNo;
		}
		public void setPromptText(String promptText) {
			this.promptText = promptText;
		}
		public String getHeadImg() {
			return headImg;
		}
		public void setHeadImg(String headImg) {
			this.headImg = headImg;
		}
	}
	public ArrayList<TopicReply> getHotReplyList() {
		return hotReplyList;
	}
	public void setHotReplyList(ArrayList<TopicReply> hotReplyList) {
		this.hotReplyList = hotReplyList;
	}
	
}
