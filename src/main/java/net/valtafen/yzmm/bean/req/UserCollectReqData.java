/*
 * Request payload with the same shape as UserCancelCollectReqData: an int collectType and an
 * objectId stored as text.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 用户收藏信息对象
 */
public class UserCollectReqData extends BaseReqData
{

	private int collectType;
	private String objectId;

	public int getCollectType()
	{
		return collectType;
	}

	public String getObjectId()
	{
		return objectId;
	}

	public void setCollectType(int collectType)
	{
		this.collectType = collectType;
	}

	/**
	 * Converts any argument with "" + objectId, so 7 becomes "7" and null becomes "null"; after
	 * any set, getObjectId returns a non-null string.
	 */
	public void setObjectId(Object objectId)
	{
		this.objectId = "" + objectId;
	}

	@Override
	public String toString()
	{
		// Output looks like UserCancelCollectReqData [collectType=1, objectId=7].
		return "UserCancelCollectReqData [collectType=" + collectType
				+ ", objectId=" + objectId + "]";
	}

}
