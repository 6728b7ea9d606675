/*
 * Holds one teacher's detail: ids, name, head image, mobile, class id, sex, a door flag and a
 * device number. The ids here are Strings, while QueryTeacherListResp.Teacher stores teacherId,
 * teacherAccId and classId as long. Values therefore move between the two classes only through
 * conversion. Every member is a plain getter or setter apart from toString.
 */
package net.valtafen.yzmm.bean.resp;

public class QueryTeacherDetailResp extends BaseResp {
    /** 教师用户id */
    private String teacherId;
    /** 关联ID */
    private String teacherAccId;
    /** 真实姓名（教师姓名） */
    private String userName;
    /** 教师头像 */
    private String headImg;
    /** 教师电话 */
    private String mobile;
    /** 班级id */
    private String classId;
    /** 性别 */
    private int sex;
    /** 开门功能是否可用 */
    private int doorFlag;
    /** 设备编号 */
    private String deviceNo;

    /**
     * Prints every field, the mobile number included, so logging this object writes that number
     * out.
     */
    @Override
    public String toString() {
        return "QueryTeacherDetailResp [teacherId=" + teacherId
                + ", teacherAccId=" + teacherAccId + ", userName=" + userName
                + ", headImg=" + headImg + ", mobile=" + mobile + ", classId="
                + classId + ", sex=" + sex + ", doorFlag=" + doorFlag
                + ", deviceNo=" + deviceNo + "]";
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherAccId() {
        return teacherAccId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getClassId() {
        return classId;
    }

    public int getSex() {
        return sex;
    }

    /**
     * An int flag rather than a boolean; this class gives no meaning to its values.
     */
    public int getDoorFlag() {
        return doorFlag;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherAccId(String teacherAccId) {
        this.teacherAccId = teacherAccId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setDoorFlag(int doorFlag) {
        this.doorFlag = doorFlag;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

}
