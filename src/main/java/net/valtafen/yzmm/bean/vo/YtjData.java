/*
 * Plain bean of four fields: a long id that is 0 until set, the card number, the swipe time kept
 * as text and an image URL; no field is checked.
 */
package net.valtafen.yzmm.bean.vo;

/**
 * 上传失败的刷卡记录，存库待重传
 */
public class YtjData {
	private long id;
	private String cardNo;
	private String cardTime;
	private String imgUrl;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getCardTime() {
		return cardTime;
	}
	public void setCardTime(String cardTime) {
		this.cardTime = cardTime;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
