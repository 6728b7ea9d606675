/*
 * Request payload pairing a studyTargetId with the new studyTarget text, both strings that are
 * null until set.
 */
package net.valtafen.yzmm.bean.req;

public class UpdateStudyTargetReqData extends BaseReqData
{

	/**
	 * Because the field is a string, the id 0 mentioned beside it must be passed as the text "0".
	 */
	private String studyTargetId; // 学习目标id 如果是自己则为0 联系本id

	private String studyTarget; // 学习目标

	public String getStudyTargetId()
	{
		return studyTargetId;
	}

	public String getStudyTarget()
	{
		return studyTarget;
	}

	public void setStudyTargetId(String studyTargetId)
	{
		this.studyTargetId = studyTargetId;
	}

	public void setStudyTarget(String studyTarget)
	{
		this.studyTarget = studyTarget;
	}

}
