/*
 * Receives the outcome of one POST started by FileUploader and decides the next step by reading
 * and writing the owner's currentIndex, failedIndex, result list and listener. On success it
 * stores the server's trimmed reply as the result and as the database entry for the current path,
 * then moves on. On failure it retries the same index once before reporting.
 */
package net.valtafen.yzmm.http.upload;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import net.valtafen.yzmm.bean.vo.FileUploadStore;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 文件上传回调类
 * 主要处理回调的逻辑
 */
class UploadCallback extends RequestCallBack<String> {
	
	final FileUploader owner;
	
	UploadCallback(FileUploader fileUploader){
		this.owner = fileUploader;
	}
	
	@Override
	public void onStart() {
		YzmmAppUtils.writeDebugLog("第["+owner.currentIndex+"]个文件开始上传");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if (isUploading) {
			YzmmAppUtils.writeDebugLog("第["+owner.currentIndex+"]个文件正在上传,进度:" + StringUtils.formatProgress(current, total) + "["+current+"/"+total+"]");
		}
		super.onLoading(total, current, isUploading);
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		YzmmAppUtils.writeDebugLog("第["+owner.currentIndex+"]个文件上传失败,exception["+exception+"],msg["+msg+"]");
		
		//判断是否上传第二次？
		//同一文件第二次失败，则放弃上传并通知监听器
		if(owner.failedIndex == owner.currentIndex ){
			if(owner.listener!=null){
				owner.listener.onUploadFailed();
				YzmmAppUtils.writeDebugLog("第["+owner.currentIndex+"]个文件上传失败，放弃上传");
			}
		}else{//此文件只是上传失败一次而已？
			YzmmAppUtils.writeDebugLog("第["+owner.currentIndex+"]个文件上传失败，记录失败文件，并重试上传");
			//记录失败文件的序号
			owner.failedIndex = owner.currentIndex;
			owner.upload();
		}
		
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		YzmmAppUtils.writeDebugLog(" "+owner.currentIndex+"]个文件上传成功");
		// An empty reply adds no result while the index still advances, so the list of returned
		// addresses can be shorter than the list of paths.
		if(!StringUtils.isEmpty(responseInfo.result)){
			String url  = responseInfo.result.trim();
			owner.addResult(url);
			FileUploadStore.save(owner.dbUtils, owner.filePaths.get(owner.currentIndex), url);
			YzmmAppUtils.writeDebugLog("存储一个网络地址:src="+owner.filePaths.get(owner.currentIndex)+",desc="+url);
		}
		owner.currentIndex++;
		owner.upload();
	}
}
