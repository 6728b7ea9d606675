/*
 * Request payload with a maxId and an int storyType, both primitives that read 0 until set.
 */
package net.valtafen.yzmm.bean.req;

public class QueryStoryGroupListReqData extends BaseReqData
{

	private static final long serialVersionUID = 1L;

	private long maxId;
	private int storyType;

	/**
	 * Static accessor that returns the fixed serialVersionUID constant, 1; it does not depend on
	 * any instance state.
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

	public int getStoryType()
	{
		return storyType;
	}

	public void setStoryType(int storyType)
	{
		this.storyType = storyType;
	}

}
