/*
 * Request payload that adds no fields or behaviour beyond BaseReqData; its constructor only calls
 * the parent's.
 */
package net.valtafen.yzmm.bean.req;

public class EmptyReqData extends BaseReqData
{

	public EmptyReqData()
	{
		super();
	}

}
