/*
 * Reply to a camera-list query: the cameras as CameraInfoVo items, two open flags, a prompt text
 * and a description URL. Every scalar is a string.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.CameraInfoVo;

public class QueryCameraListResp extends BaseResp {

	/**
	 * 提示文字
	 */
	private String promptText;
	/**
	 * 描述地址
	 */
	private String descUrl;
	/**
	 * Two independent string flags; nothing in this class combines them or defines their values.
	 */
	private String schoolOpenFlag;
	private String userOpenFlag;
	private List<CameraInfoVo> cameraList;
	
	/**
	 * Accessors run list, URL, text, then flags. toString prints cameras, flags, text, then URL.
	 */
	public List<CameraInfoVo> getCameraList() {
		return cameraList;
	}

	public void setCameraList(List<CameraInfoVo> cameraList) {
		this.cameraList = cameraList;
	}


	public String getDescUrl() {
		return descUrl;
	}

	public void setDescUrl(String descUrl) {
		this.descUrl = descUrl;
	}

	public String getPromptText() {
		return promptText;
	}

	public void setPromptText(String promptText) {
		this.promptText = promptText;
	}


	public String getSchoolOpenFlag() {
		return schoolOpenFlag;
	}

	public void setSchoolOpenFlag(String schoolOpenFlag) {
		this.schoolOpenFlag = schoolOpenFlag;
	}

	public String getUserOpenFlag() {
		return userOpenFlag;
	}

	public void setUserOpenFlag(String userOpenFlag) {
		this.userOpenFlag = userOpenFlag;
	}

	@Override
	public String toString() {
		return "QueryCameraListResp{" +
				"cameraList=" + cameraList +
				", schoolOpenFlag='" + schoolOpenFlag + '\'' +
				", userOpenFlag='" + userOpenFlag + '\'' +
				", promptText='" + promptText + '\'' +
				", descUrl='" + descUrl + '\'' +
				'}';
	}
}
