/*
 * Deletes one homework item by homeworkId. The id is a string copied as given, and toString shows
 * it in its string form.
 */
package net.valtafen.yzmm.bean.req;

/**********************************************
 *  删除作业详情
 *********************************************/
public class DeleteHomeworkReqData extends BaseReqData {
	private String homeworkId;

	@Override
	public String toString() {
		return "DeleteHomeworkReqData [homeworkId=" + homeworkId + "]";
	}

	public String getHomeworkId() {
		return homeworkId;
	}

	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}
	
}
