/*
 * Pairs one HomeWorkingBean with a list of HomeWorkingFeedBack entries. The two are stored
 * independently, so nothing checks that the list belongs to that bean. toString prints both,
 * calling toString on the bean and on each list entry.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.HomeWorkingBean;
import net.valtafen.yzmm.bean.vo.HomeWorkingFeedBack;

public class QueryHomeworkDetailResp extends BaseResp {
	private ArrayList<HomeWorkingFeedBack> feedbackList;
	private HomeWorkingBean homeworkInfo;

	public ArrayList<HomeWorkingFeedBack> getFeedbackList() {
		return feedbackList;
	}

	public HomeWorkingBean getHomeworkInfo() {
		return homeworkInfo;
	}

	public void setFeedbackList(ArrayList<HomeWorkingFeedBack> feedbackList) {
		this.feedbackList = feedbackList;
	}

	public void setHomeworkInfo(HomeWorkingBean homeworkInfo) {
		this.homeworkInfo = homeworkInfo;
	}

	@Override
	public String toString() {
		return "QueryHomeworkDetailResp [feedbackList=" + feedbackList + ", homeworkInfo=" + homeworkInfo + "]";
	}

}
