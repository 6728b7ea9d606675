/*
 * Uploads a list of files one at a time by POST to the app's upload address and collects one
 * result address per entry, in order. Entries starting with "http", and local paths that the
 * FileUploadStore database already maps to an address, are reused without sending. Every other
 * file goes out as a multipart body together with the text parameters. upload() handles the entry
 * at currentIndex and then either calls itself directly or returns and leaves UploadCallback to
 * advance the index and call it again. The chain continues until the index passes the end, when
 * the listener receives resultUrls.
 */
package net.valtafen.yzmm.http.upload;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import net.valtafen.yzmm.bean.vo.FileUploadStore;
import net.valtafen.yzmm.util.StringUtils;
import net.valtafen.yzmm.util.YzmmAppUtils;

/**
 * 文件上传类
 */
public class FileUploader {

	/**
	 * Shared with UploadCallback, which reads the current path so it can record it in the
	 * database.
	 */
	ArrayList<String>  filePaths;
	
	private HashMap<String, String> params;
	
	private ArrayList<String> resultUrls;
	
	/**
	 * Index of the entry being processed. upload() advances it for reused entries, and
	 * UploadCallback advances it after a successful response.
	 */
	int currentIndex = 0;
	
	/**
	 * Index of the last entry that failed once, with -1 meaning none. A second failure at the same
	 * index stops the chain.
	 */
	int failedIndex = -1;
	
	UploadListener listener;
	
	DbUtils dbUtils;
	
	public FileUploader(Context ctx){
		// With a null context, dbUtils stays null and is passed as it is to the FileUploadStore
		// lookups and saves.
		if(ctx!=null){
			dbUtils = DbUtils.create(ctx);
		}
	}
	
	/**
	 * 添加普通文本参数参数
	 */
	public FileUploader addParam(String key,String value){
		if(params==null){
			params = new HashMap<String, String>();
		}
		// Empty keys or values are dropped without notice.
		if(!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)){
			params.put(key, value);
		}
		return this;
	}
	
	/**
	 * 执行文件上传
	 */
	public void upload(){
		// An unset or empty list does nothing, and the listener is not called.
		if(filePaths!=null && filePaths.size()!=0){
			
			// resultUrls can still be null here if no entry produced a result.
			if(currentIndex>=filePaths.size()){
				if(listener!=null)listener.onUploadComplete(resultUrls);
				return;
			}
			//如果是网络地址，那么跳过！
			if(!StringUtils.isEmpty(filePaths.get(currentIndex)) && filePaths.get(currentIndex).startsWith("http")){
				addResult(filePaths.get(currentIndex));
				currentIndex++;
				upload();
				return;
			}else{//如果是本地文件，检查是否是已经上传的？
				String desc = FileUploadStore.findDescFile(dbUtils, filePaths.get(currentIndex));
				YzmmAppUtils.writeDebugLog("读取一个网络地址:src="+filePaths.get(currentIndex)+",desc="+desc);
				//没有上传过才做执行上传操作
				if(StringUtils.isEmpty(desc)){
					RequestParams requestParams = new RequestParams();
					if(params!=null){
						Iterator<Entry<String, String>> it = params.entrySet().iterator();
						while(it.hasNext()){
							Entry<String, String> entry = it.next();
							requestParams.addBodyParameter(entry.getKey(), entry.getValue());
						}
					}
					File f = new File(filePaths.get(currentIndex));
					// The field name is the path with slashes replaced by underscores, so
					// "/sdcard/a.jpg" becomes "_sdcard_a.jpg".
					requestParams.addBodyParameter(filePaths.get(currentIndex).replace("/", "_"), f);
					YzmmAppUtils.writeDebugLog("第["+currentIndex+"]个文件准备上传");
					YzmmAppUtils.writeDebugLog("文件路径["+filePaths.get(currentIndex)+"]");
					YzmmAppUtils.writeDebugLog("文件大小["+StringUtils.formatFileSize(f.length())+"]");
					HttpUtils httpUtils = new HttpUtils();
					//设置文件上传超时时间=10分钟
					httpUtils.configTimeout(600000);
					httpUtils.configSoTimeout(600000);
					// The send is asynchronous, so this call returns and the chain resumes in
					// UploadCallback.
					httpUtils.send(HttpRequest.HttpMethod.POST,
							YzmmAppUtils.getUploadUrl(),
							requestParams,new UploadCallback(this));
				}else{
					addResult(desc);
					currentIndex++;
					upload();
				}
			}
		}
	}
	
	public void addResult(String url){
		if(resultUrls==null){
			resultUrls = new ArrayList<String>();
		}
		resultUrls.add(url);
	}
	
	public FileUploader setListener(UploadListener listener) {
		this.listener = listener;
		return this;
	}
	
	public FileUploader setFilePaths(ArrayList<String> filePaths) {
		this.filePaths = filePaths;
		return this;
	}
	
	public FileUploader addFilePath(String path) {
		if(filePaths==null){
			filePaths= new ArrayList<String>();
		}
		this.filePaths .add(path);
		return this;
	}
}
