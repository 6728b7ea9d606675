/*
 * Request payload pairing a string shareId with an int shareRange. The range is not bounded here,
 * and it reads 0 until set.
 */
package net.valtafen.yzmm.bean.req;

public class SetShareRangeReqData extends BaseReqData
{

	private String shareId; // 分享id
	private int shareRange; // 可分享范围

	public String getShareId()
	{
		return shareId;
	}

	public int getShareRange()
	{
		return shareRange;
	}

	public void setShareId(String shareId)
	{
		this.shareId = shareId;
	}

	public void setShareRange(int shareRange)
	{
		this.shareRange = shareRange;
	}

}
