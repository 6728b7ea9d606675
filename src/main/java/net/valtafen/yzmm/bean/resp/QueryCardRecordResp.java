/*
 * Holds a list of card records, each an Item with a record id, a long card time, an entrance flag
 * and a device type. Item is declared Serializable, and its fields are a String and primitives, so
 * an Item can be written with Java serialization.
 */
package net.valtafen.yzmm.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryCardRecordResp extends BaseResp {
	private ArrayList<Item> cardRecordList;
	/**
	 * Static, so Items are created without an outer instance; its flag and type are raw ints, and
	 * nothing here maps them to names.
	 */
	public static class Item implements Serializable {
		private String cardRecorId;
		private long cardTime;
		private int entranceFlag;
		private int deviceType;
		 
		public String getCardRecorId() {
			return cardRecorId;
		}
		public long getCardTime() {
			return cardTime;
		}
		public int getEntranceFlag() {
			return entranceFlag;
		}
		public int getDeviceType() {
			return deviceType;
		}
		public void setCardRecorId(String cardRecorId) {
			this.cardRecorId = cardRecorId;
		}
		public void setCardTime(long cardTime) {
			this.cardTime = cardTime;
		}
		public void setEntranceFlag(int entranceFlag) {
			this.entranceFlag = entranceFlag;
		}
		public void setDeviceType(int deviceType) {
			this.deviceType = deviceType;
		} 

	}
	public ArrayList<Item> getCardRecordList() {
		return cardRecordList;
	}
	public void setCardRecordList(ArrayList<Item> cardRecordList) {
		this.cardRecordList = cardRecordList;
	}
}
