/*
 * Request bean for posting feedback on a homework item, with optional media inherited from
 * MultiMediaReqData. Only homeworkId and feedback start as null. The optional school, class, child
 * and title fields start with defaults, so a bean where they were never set returns those defaults
 * instead of null.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: FeedBackHomeWorkReqData
 * @Description: 发表作业反馈
 * 
 */
public class FeedBackHomeWorkReqData extends MultiMediaReqData {

    /**
     * 作业id
     */
    private String homeworkId;

    /**
     * 反馈
     */
    private String feedback;

    /**
     * 非必填字段；幼儿园id
     */
    private String schoolId = "";

    /**
     * 非必填字段；班级id
     */
    private String classId = "";

    /**
     * 非必填字段；孩子id
     */
    private String childId = "";

    /**
     * 非必填字段；标题
     */
    private String title = "title";

    /**
     * For example, a new bean with only homeworkId and feedback set returns an empty string from
     * getSchoolId, getClassId and getChildId, and "title" from getTitle.
     */
    public String getFeedback() {
        return feedback;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getClassId() {
        return classId;
    }

    public String getChildId() {
        return childId;
    }

    public String getTitle() {
        return title;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
