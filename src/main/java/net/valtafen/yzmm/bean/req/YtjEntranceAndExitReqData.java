/*
 * Request payload for one card swipe: the card number, swipe time and photo link as strings, plus
 * a childId. The time is kept as unparsed text, so its format is whatever the caller supplies.
 * Every field is null until set.
 */
package net.valtafen.yzmm.bean.req;

public class YtjEntranceAndExitReqData extends BaseReqData
{

	private String cardNo; // 刷卡卡号
	private String cardTime; // 刷卡时间
	private String imgUrl; // 照片链接
	private String childId;

	public String getCardNo()
	{
		return cardNo;
	}

	public String getCardTime()
	{
		return cardTime;
	}

	public String getImgUrl()
	{
		return imgUrl;
	}

	public void setCardNo(String cardNo)
	{
		this.cardNo = cardNo;
	}

	public void setCardTime(String cardTime)
	{
		this.cardTime = cardTime;
	}

	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}

	public String getChildId()
	{
		return childId;
	}

	public void setChildId(String childId)
	{
		this.childId = childId;
	}

}
