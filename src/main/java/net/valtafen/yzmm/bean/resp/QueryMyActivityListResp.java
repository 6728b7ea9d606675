/*
 * Response bean listing MyAct entries, with a long maxId kept beside the list. Each MyAct combines
 * activity details (id, picture, URL, topic id, title) with order and delivery details (order
 * serial, address, contact, mobile, shipping name and number) and a creation time.
 */
package net.valtafen.yzmm.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryMyActivityListResp extends BaseResp {
	private long maxId;
	private ArrayList<MyAct> myActList;
	
	public long getMaxId() {
		return maxId;
	}
	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}
	
	public ArrayList<MyAct> getMyActList() {
		return myActList;
	}
	public void setMyActList(ArrayList<MyAct> myActList) {
		this.myActList = myActList;
	}

	/**
	 * MyAct implements Serializable and holds only strings and longs, so an entry can be
	 * serialized whole. Every field is null or 0 until its setter runs.
	 */
	public static final class MyAct implements Serializable {
		private String actId;
		private String actPic;
		private String actUrl;
		/**
		 * topicId is a long while actId is a string, so one id cannot be assigned to the other
		 * without conversion.
		 */
		private long topicId;
		private String title;
		private String orderSn;
		private String address;
		private String contact;
		private String mobile;
		
		private String shippingName;
		private String shippingSn;
		/**
		 * createTime is a long stored as given; no conversion happens here.
		 */
		private long createTime;
		
		public String getOrderSn() {
			return orderSn;
		}
		public String getAddress() {
			return address;
		}
		public String getContact() {
			return contact;
		}
		public String getMobile() {
			return mobile;
		}
		
		public String getShippingName() {
			return shippingName;
		}
		public String getShippingSn() {
			return shippingSn;
		}
		public String getActId() {
			return actId;
		}
		public String getTitle() {
			return title;
		}
		public String getActUrl() {
			return actUrl;
		}
		public long getTopicId() {
			return topicId;
		}
		
		public void setOrderSn(String orderSn) {
			this.orderSn = orderSn;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public void setContact(String contact) {
			this.contact = contact;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		
		public void setShippingName(String shippingName) {
			this.shippingName = shippingName;
		}
		public void setShippingSn(String shippingSn) {
			this.shippingSn = shippingSn;
		}
		public void setActId(String actId) {
			this.actId = actId;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setActUrl(String actUrl) {
			this.actUrl = actUrl;
		}
		public void setTopicId(long topicId) {
			this.topicId = topicId;
		}
		public long getCreateTime() {
			return createTime;
		}
		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}
		public String getActPic() {
			return actPic;
		}
		public void setActPic(String actPic) {
			this.actPic = actPic;
		}
		
	}

}
