/*
 * Wraps a list of parent login entries on BaseResp; each entry pairs a parent with a child and
 * carries a login flag, a last-use time and a head image. The outer class only stores and returns
 * the list, and entries are plain field holders filled through setters.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class QueryParentLoginInfoResp extends BaseResp {
	
	/**
	 * Returns the fixed value 1L; it takes no instance and reads no state.
	 */
	public static long getSerialversionuid() {
        return 1L;
    }
    private ArrayList<QueryParentLoginInfoRespItem> parentList;
    
    public ArrayList<QueryParentLoginInfoRespItem> getParentList() {
        return parentList;
    }
    public void setParentList(ArrayList<QueryParentLoginInfoRespItem> parentList) {
        this.parentList = parentList;
    }

    /**
     * Static nested class, so entries are built without an outer response; when not set, loginFlag
     * defaults to 0, lastUseTime to 0L and the string fields to null.
     */
    public static class QueryParentLoginInfoRespItem {
		private String parentName;
		private String parentId;
		private String mobile;
		private String childId;
		private String childName;
		private int loginFlag;
		private long lastUseTime;
		private String headImg;
		
		public String getParentName() {
			return parentName;
		}
		public String getParentId() {
			return parentId;
		}
		public String getMobile() {
			return mobile;
		}
		public String getChildId() {
			return childId;
		}
		public String getChildName() {
			return childName;
		}
		public int getLoginFlag() {
			return loginFlag;
		}
		public long getLastUseTime() {
			return lastUseTime;
		}

		public void setParentName(String parentName) {
			this.parentName = parentName;
		}
		public void setParentId(String parentId) {
			this.parentId = parentId;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public void setChildId(String childId) {
			this.childId = childId;
		}
		public void setChildName(String childName) {
			this.childName = childName;
		}
		public void setLoginFlag(int loginFlag) {
			this.loginFlag = loginFlag;
		}
		public void setLastUseTime(long lastUseTime) {
			this.lastUseTime = lastUseTime;
		}
		
        public String getHeadImg() {
            return headImg;
        }
        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

    }
}
