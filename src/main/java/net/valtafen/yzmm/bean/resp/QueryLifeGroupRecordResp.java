/*
 * Response bean for one life group's records. It names the group by id and name, gives a
 * totalCount and holds a list of nested Item entries. Each Item carries a record's id, a
 * mesageType, the message text, a URL, view, reply and agree counts, a post time, a video image, a
 * voice time and a selection flag. totalCount is stored separately from the list, so nothing here
 * keeps it equal to the list's size.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class QueryLifeGroupRecordResp extends BaseResp {

	private String lifeGroupId;
	private String lifeGroupName;

	private int totalCount;	
	private ArrayList<Item> lifeRecordList;
	
	public ArrayList<Item> getLifeRecordList() {
		return lifeRecordList;
	}
	public void setLifeRecordList(ArrayList<Item> lifeRecordList) {
		this.lifeRecordList = lifeRecordList;
	}
	public String getLifeGroupId() {
		return lifeGroupId;
	}
	public String getLifeGroupName() {
		return lifeGroupName;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setLifeGroupId(String lifeGroupId) {
		this.lifeGroupId = lifeGroupId;
	}
	public void setLifeGroupName(String lifeGroupName) {
		this.lifeGroupName = lifeGroupName;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * Each Item is a plain mutable holder: counts and times read 0 and strings null until their
	 * setters run.
	 */
	public static final class Item {
		private String lifeRecordId;
		private int mesageType;
		private String message;
		private String url;
		private int viewNum;
		private int replyNum;
		private int agreeNum;
		private long postTime;
		
		private String videoImg;
		private int voiceTime;
		
		/**
		 * isSelected is the only field with boolean accessors, isSelected and setSelected, and it
		 * starts false. Nothing in this class sets it on its own.
		 */
		private boolean isSelected;

		public String getLifeRecordId() {
			return lifeRecordId;
		}
		public int getMesageType() {
			return mesageType;
		}
		public String getMessage() {
			return message;
		}
		public String getUrl() {
			return url;
		}
		public int getViewNum() {
			return viewNum;
		}
		public int getReplyNum() {
			return replyNum;
		}
		public int getAgreeNum() {
			return agreeNum;
		}
		public long getPostTime() {
			return postTime;
		}
		public void setLifeRecordId(String lifeRecordId) {
			this.lifeRecordId = lifeRecordId;
		}
		public void setMesageType(int mesageType) {
			this.mesageType = mesageType;
		}
		public void setMessage(String message) {
			this.message = message;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public void setViewNum(int viewNum) {
			this.viewNum = viewNum;
		}
		public void setReplyNum(int replyNum) {
			this.replyNum = replyNum;
		}
		public void setAgreeNum(int agreeNum) {
			this.agreeNum = agreeNum;
		}
		public void setPostTime(long postTime) {
			this.postTime = postTime;
		}
		public String getVideoImg() {
			return videoImg;
		}
		public int getVoiceTime() {
			return voiceTime;
		}
		public void setVideoImg(String videoImg) {
			this.videoImg = videoImg;
		}
		public void setVoiceTime(int voiceTime) {
			this.voiceTime = voiceTime;
		}
		public boolean isSelected() {
			return isSelected;
		}
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}

}
