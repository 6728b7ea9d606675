/*
 * Request payload for sending a message: schoolId, parentId, userType and the message text, all
 * strings that are null until set. The setters can be called in any order; setSchoolId sits after
 * toString but behaves like the others.
 */
package net.valtafen.yzmm.bean.req;

public class SendStraightReqData extends BaseReqData
{

	private String schoolId; // 园区ID
	private String parentId; // 用户ID
	private String userType;
	private String message; // 发送的信息

	public String getSchoolId()
	{
		return schoolId;
	}

	public String getParentId()
	{
		return parentId;
	}

	public String getUserType()
	{
		return userType;
	}

	public String getMessage()
	{
		return message;
	}

	public void setParentId(String parentId)
	{
		this.parentId = parentId;
	}

	public void setUserType(String userType)
	{
		this.userType = userType;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	@Override
	public String toString()
	{
		// Output looks like SendStraightData [schoolId=1, parentId=2, userType=null, message=hi].
		return "SendStraightData [schoolId=" + schoolId + ", parentId=" + parentId + ", userType=" + userType + ", message=" + message
				+ "]";
	}

	public void setSchoolId(String schoolId)
	{
		this.schoolId = schoolId;
	}

}
