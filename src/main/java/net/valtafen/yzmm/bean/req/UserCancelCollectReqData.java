/*
 * Request payload with an int collectType and an objectId that is always kept as a string.
 */
package net.valtafen.yzmm.bean.req;

public class UserCancelCollectReqData extends BaseReqData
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
	 * Accepts any object and stores its string form through concatenation: setObjectId(42L) stores
	 * "42", and null stores the text "null".
	 */
	public void setObjectId(Object objectId)
	{
		this.objectId = "" + objectId;
	}

	@Override
	public String toString()
	{
		return "UserCancelCollectReqData [collectType=" + collectType
				+ ", objectId=" + objectId + "]";
	}

}
