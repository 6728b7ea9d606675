/*
 * Request payload that selects a topic's replies by topicId, with an orderType, a pageNo and a
 * QueryType filter. Each field is stored as given, so nothing here rejects an orderType outside
 * its documented values.
 */
package net.valtafen.yzmm.bean.req;

import net.valtafen.yzmm.bean.vo.QueryType;

public class QueryTopicReplyListReqData extends BaseReqData
{

	private static final long serialVersionUID = 1L;

	private long topicId; // 话题id
	/**
	 * If never set it stays 0, which is neither of the two documented order values.
	 */
	private int orderType; // 查询排序 1 楼层,时间由近到远 2 楼层,时间由远到近
	private int pageNo; // 查询的页码
	private QueryType queryType; // 指定查询

	/**
	 * Static; returns the constant 1.
	 */
	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}

	public long getTopicId()
	{
		return topicId;
	}

	public int getOrderType()
	{
		return orderType;
	}

	public int getPageNo()
	{
		return pageNo;
	}

	public void setTopicId(long topicId)
	{
		this.topicId = topicId;
	}

	public void setOrderType(int orderType)
	{
		this.orderType = orderType;
	}

	public void setPageNo(int pageNo)
	{
		this.pageNo = pageNo;
	}

	public QueryType getQueryType()
	{
		return queryType;
	}

	public void setQueryType(QueryType queryType)
	{
		this.queryType = queryType;
	}

}
