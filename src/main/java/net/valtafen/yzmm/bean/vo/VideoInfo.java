/*
 * Plain holder for one local video file: creation time as a long, thumbnail image, display name,
 * file path and a size kept as a String; getters and setters only, with no checks.
 */
package net.valtafen.yzmm.bean.vo;

/**
 * 本地视频文件
 */
public class VideoInfo {
	private long createTime;
	private String img;
	private String name;
	private String path;
	private String size;
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
}
