/*
 * Carries the id of the teacher to delete.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 请求数据: deleteTeacher
 */
public class DeleteTeacherReqData extends BaseReqData {
	private String teacherId;
	public String getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
}
