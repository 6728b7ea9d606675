/*
 * Persists and looks up a mapping from a local source file path to the server path it was synced
 * to, using an xUtils DbUtils database. save builds a new row from the two paths and stores it.
 * findDescFile queries rows whose srcFile equals the given path and returns the descFile of the
 * first match. Neither method throws: a missing handle, an empty argument or a DbException gives
 * null or false.
 */
package net.valtafen.yzmm.bean.vo;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

import net.valtafen.yzmm.util.StringUtils;

/**
 * 文件上传存储
 * @ClassName: FileUploadStore.java
 */
public class FileUploadStore {
	/**
	 * save never sets this, so the value comes from the database layer.
	 */
	private long id;
	private String srcFile; //源文件路径（本地路径）
	private String descFile;//同步到服务器后的文件路径（服务器路径）
	
	/**
	 * 获取srcFile对应的descFile
	 */
	public static String findDescFile(DbUtils dbUtils,String srcFile){
		if(dbUtils == null || StringUtils.isEmpty(srcFile)){
			return null;
		}
		try {
			// save does not check for an existing row, so one srcFile can end up with several
			// rows; only the first returned is used.
			List<FileUploadStore> fileUploadStore = dbUtils.findAll(Selector.from(FileUploadStore.class).where("srcFile", "=", srcFile));
			if(fileUploadStore != null && fileUploadStore.size() > 0){
				return fileUploadStore.get(0).getDescFile();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 存储Src到Desc的映射关系
	 */
	public static boolean save(DbUtils dbUtils,String srcFile,String descFile){
		if(dbUtils == null || StringUtils.isEmpty(srcFile) || StringUtils.isEmpty(descFile)){
			return false;
		}
		FileUploadStore fileUploadStore = new FileUploadStore();
		fileUploadStore.setSrcFile(srcFile);
		fileUploadStore.setDescFile(descFile);
		try {
			dbUtils.save(fileUploadStore);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	public String getSrcFile() {
		return srcFile;
	}

	public String getDescFile() {
		return descFile;
	}

	public long getId() {
		return id;
	}

	public void setSrcFile(String srcFile) {
		this.srcFile = srcFile;
	}

	public void setDescFile(String descFile) {
		this.descFile = descFile;
	}

	public void setId(long id) {
		this.id = id;
	}
}
