/*
 * Holds a set of activities as a list of the nested Act records, together with a separate maxId
 * value. Act stores two ids, a title, start and end days, a picture, a URL and an int status, all
 * through plain accessors. Nothing here sorts, filters or checks the list.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class QueryAllActivityListResp extends BaseResp {
	/**
	 * A long that is kept apart from actList; this class never computes it from the list, so it
	 * holds only what setMaxId was given and is 0 until then.
	 */
	private long maxId;
	private ArrayList<Act> actList;
	public ArrayList<Act> getActList() {
		return actList;
	}
	public void setActList(ArrayList<Act> actList) {
		this.actList = actList;
	}
	public long getMaxId() {
		return maxId;
	}
	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}
	/**
	 * Static and final, so it needs no outer instance and cannot be subclassed.
	 */
	public static final class Act {
		private long actId;
		private long topicId;
		private String title;
		private long startDay;
		private long endDay;
		private String actPic;
		private String actUrl;
		private int status;
		public long getActId() {
			return actId;
		}
		public String getTitle() {
			return title;
		}
		public long getStartDay() {
			return startDay;
		}
		public String getActPic() {
			return actPic;
		}
		public String getActUrl() {
			return actUrl;
		}
		public long getTopicId() {
			return topicId;
		}
		public void setActId(long actId) {
			this.actId = actId;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setStartDay(long startDay) {
			this.startDay = startDay;
		}
		public void setActPic(String actPic) {
			this.actPic = actPic;
		}
		public void setActUrl(String actUrl) {
			this.actUrl = actUrl;
		}
		public void setTopicId(long topicId) {
			this.topicId = topicId;
		}
		/**
		 * Omits status and endDay; they can be read only through their getters.
		 */
		@Override
		public String toString() {
			return "Act [actId=" + actId + ", title=" + title + ", startDay="
					+ startDay + ", actPic=" + actPic + ", actUrl=" + actUrl
					+ ", topicId=" + topicId + "]";
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public long getEndDay() {
			return endDay;
		}
		public void setEndDay(long endDay) {
			this.endDay = endDay;
		}
		
	}
}
