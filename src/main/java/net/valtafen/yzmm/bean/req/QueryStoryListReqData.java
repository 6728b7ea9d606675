/*
 * Request payload pairing a maxId with a groupId, both longs defaulting to 0. It also exposes its
 * serialVersionUID through a static getter.
 */
package net.valtafen.yzmm.bean.req;

public class QueryStoryListReqData extends BaseReqData
{
	private static final long serialVersionUID = 1L;

	private long maxId;
	private long groupId;

	/**
	 * Static; returns the constant 1 regardless of any instance.
	 */
	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}

	public long getMaxId()
	{
		return maxId;
	}

	public void setMaxId(long maxId)
	{
		this.maxId = maxId;
	}

	public long getGroupId()
	{
		return groupId;
	}

	public void setGroupId(long groupId)
	{
		this.groupId = groupId;
	}

}
