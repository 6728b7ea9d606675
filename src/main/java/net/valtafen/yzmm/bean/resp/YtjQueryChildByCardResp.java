/*
 * Response that can carry a child record and a teacher record, typed by classes nested in
 * YtjQuerySchoolChildListResp and YtjQueryTeacherListResp. Both are plain fields, and either can
 * be null when unset.
 */
package net.valtafen.yzmm.bean.resp;

public class YtjQueryChildByCardResp extends BaseResp {
	private YtjQuerySchoolChildListResp.YTJChildBean child;

	private YtjQueryTeacherListResp.YTJTeacher teacher;

	public YtjQuerySchoolChildListResp.YTJChildBean getChild() {
		return child;
	}

	public void setChild(YtjQuerySchoolChildListResp.YTJChildBean child) {
		this.child = child;
	}

	public YtjQueryTeacherListResp.YTJTeacher getTeacher() {
		return teacher;
	}

	public void setTeacher(YtjQueryTeacherListResp.YTJTeacher teacher) {
		this.teacher = teacher;
	}
}
