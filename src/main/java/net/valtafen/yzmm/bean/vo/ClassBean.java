/*
 * A class record holding a long id, a separate string classId, a name, a list of UserCameraVo
 * entries and a selected flag. The id and classId are independent fields; neither is derived from
 * the other.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 班级
 */
public class ClassBean implements Serializable {
	private long id;
	private String classId;
	private String className;
	private List<UserCameraVo> userCameraVoList;
	/**
	 * False until set; nothing in this class changes it, so it holds whatever value was last
	 * passed to setSelected.
	 */
	private boolean selected;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public List<UserCameraVo> getUserCameraVoList() {
		return userCameraVoList;
	}
	public void setUserCameraVoList(List<UserCameraVo> userCameraVoList) {
		this.userCameraVoList = userCameraVoList;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
