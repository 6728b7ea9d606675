/*
 * Response bean returning a list of nested Item records, each describing one life group. An Item
 * holds the group's id, name and face URL, separate counts for text, pictures, video and voice, a
 * creation time and a default flag. The outer class only holds the list; all per-group data lives
 * in Item.
 */
package net.valtafen.yzmm.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryLifeGroupListResp extends BaseResp {

	private ArrayList<Item> lifeGroupList;

	public ArrayList<Item> getLifeGroupList() {
		return lifeGroupList;
	}

	public void setLifeGroupList(ArrayList<Item> lifeGroupList) {
		this.lifeGroupList = lifeGroupList;
	}

	/**
	 * Item implements Serializable, and its fields are plain strings, ints and a long, which are
	 * serializable as well, so an entry can pass through Java serialization whole.
	 */
	public static final class Item implements Serializable {
		private String lifeGroupId;
		private String lifeGroupName;
		private String faceUrl;
		
		private int textNum;
		private int picNum;
		private int videoNum;
		private int voiceNum;
		
		/**
		 * createTime is a long and defaultFlag an int; both read 0 until their setters run.
		 */
		private long createTime;
		private int defaultFlag;
		
		public String getLifeGroupId() {
			return lifeGroupId;
		}
		public String getLifeGroupName() {
			return lifeGroupName;
		}
		public String getFaceUrl() {
			return faceUrl;
		}
		public void setLifeGroupId(String lifeGroupId) {
			this.lifeGroupId = lifeGroupId;
		}
		public void setLifeGroupName(String lifeGroupName) {
			this.lifeGroupName = lifeGroupName;
		}
		public void setFaceUrl(String faceUrl) {
			this.faceUrl = faceUrl;
		}
		public int getTextNum() {
			return textNum;
		}
		public int getPicNum() {
			return picNum;
		}
		public int getVideoNum() {
			return videoNum;
		}
		public int getVoiceNum() {
			return voiceNum;
		}
		public void setTextNum(int textNum) {
			this.textNum = textNum;
		}
		public void setPicNum(int picNum) {
			this.picNum = picNum;
		}
		public void setVideoNum(int videoNum) {
			this.videoNum = videoNum;
		}
		public void setVoiceNum(int voiceNum) {
			this.voiceNum = voiceNum;
		}
		public long getCreateTime() {
			return createTime;
		}
		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}
		public int getDefaultFlag() {
			return defaultFlag;
		}
		public void setDefaultFlag(int defaultFlag) {
			this.defaultFlag = defaultFlag;
		}
	}
}
