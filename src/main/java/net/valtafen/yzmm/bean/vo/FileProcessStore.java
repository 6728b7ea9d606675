/*
 * Records which processed file belongs to a source file path, in an xUtils DbUtils table built
 * from this class. save stores a pair and findDescFile looks one up by srcFile. Both methods print
 * a DbException and report failure as null or false instead of throwing it.
 */
package net.valtafen.yzmm.bean.vo;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

import net.valtafen.yzmm.util.StringUtils;

public class FileProcessStore {
	/**
	 * Returns null when db is null, srcFile is empty, no row matches or the query throws; when
	 * several rows share srcFile, the first one in the result list wins.
	 */
	public static String findDescFile(DbUtils db,String srcFile){
		String file=null;
		if(db!=null&&!StringUtils.isEmpty(srcFile)){
			try {
				List<FileProcessStore> result = db.findAll(Selector.from(FileProcessStore.class)
						.where("srcFile", "=",srcFile));
				if(result!=null&&result.size()>0){
					file = result.get(0).getDescFile();
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
	
	/**
	 * Returns true only when db.save completes without a DbException. A new object is built on
	 * every call, so saving the same srcFile twice can store two rows, and findDescFile then reads
	 * whichever comes first.
	 */
	public static boolean save(DbUtils db,String srcFile,String descFile){
		boolean result = false;
		if(db!=null&&!StringUtils.isEmpty(srcFile)&&!StringUtils.isEmpty(descFile)){
			FileProcessStore store = new FileProcessStore();
			store.setSrcFile(srcFile);
			store.setDescFile(descFile);
			try {
				db.save(store);
				result=true;
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	private long id;
	private String srcFile;
	private String descFile;
	
	
	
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
