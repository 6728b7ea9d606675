/*
 * Bundles two strings, huamaiUserName and huamaiKey, with a list of VideoDeviceBean entries on top
 * of BaseResp.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

public class GetHuamaiAccountInfoResp extends BaseResp {
	
	private String huamaiUserName;
	private String huamaiKey;
	/**
	 * Null until setVideoDeviceList is called; the class declares no toString of its own.
	 */
	private ArrayList<VideoDeviceBean> videoDeviceList;
	
	public String getHuamaiUserName() {
		return huamaiUserName;
	}
	public String getHuamaiKey() {
		return huamaiKey;
	}
	public ArrayList<VideoDeviceBean> getVideoDeviceList() {
		return videoDeviceList;
	}
	public void setHuamaiUserName(String huamaiUserName) {
		this.huamaiUserName = huamaiUserName;
	}
	public void setHuamaiKey(String huamaiKey) {
		this.huamaiKey = huamaiKey;
	}
	public void setVideoDeviceList(ArrayList<VideoDeviceBean> videoDeviceList) {
		this.videoDeviceList = videoDeviceList;
	}
		
}
