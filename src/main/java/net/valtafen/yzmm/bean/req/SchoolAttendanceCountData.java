/*
 * Request payload naming a schoolId and a month, both strings held as given; the month string is
 * not parsed or checked.
 */
package net.valtafen.yzmm.bean.req;

public class SchoolAttendanceCountData extends BaseReqData
{
	private String schoolId;
	private String month;

	public String getSchoolId()
	{
		return schoolId;
	}

	public String getMonth()
	{
		return month;
	}

	public void setSchoolId(String schoolId)
	{
		this.schoolId = schoolId;
	}

	public void setMonth(String month)
	{
		this.month = month;
	}

	/**
	 * Renders text such as SchoolAttendanceCountData [schoolId=12, month=null] when month is
	 * unset.
	 */
	@Override
	public String toString()
	{
		return "SchoolAttendanceCountData [schoolId=" + schoolId + ", month="
				+ month + "]";
	}

}
