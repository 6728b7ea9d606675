package net.valtafen.yzmm.http.upload;

import java.util.ArrayList;

/**
 * 上传文件监听器
 * 用于处理上传结果的回调。
 */
public interface UploadListener {
	
	/**
	 * 上传成功之后的回调
	 * @param netUrls 上传成功后，服务器返回的文件存放地址集合
	 */
	public void onUploadComplete(ArrayList<String> netUrls);
	
	/**
	 * 全部文件转服务器时，出现一个失败的文件，都会触发本方法，表示该次上传放弃
	 */
	public void onUploadFailed();
}
