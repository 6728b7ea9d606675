/*
 * Holds a list of Teacher entries, where each Teacher carries ids, name, head image, mobile, class
 * id and sex. The nested Teacher class implements Serializable, so Java serialization can write
 * its entries. It stores teacherId, teacherAccId and classId as long, whereas
 * QueryTeacherDetailResp keeps the same ids as String.
 */
package net.valtafen.yzmm.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryTeacherListResp extends BaseResp {

    /**
     * Null until setTeacherList is called; the getter hands back this same reference.
     */
    private ArrayList<Teacher> teacherList;

    public ArrayList<Teacher> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(ArrayList<Teacher> teacherList) {
        this.teacherList = teacherList;
    }

    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class shape.
     * Adding or removing fields changes that value, and older serialized data then fails to read.
     */
    public static final class Teacher implements Serializable {
        /** 教师用户id */
        private long teacherId;
        /** 关联ID */
        private long teacherAccId;
        /** 真实姓名（教师姓名） */
        private String userName;
        /** 教师头像 */
        private String headImg;
        /** 教师电话 */
        private String mobile;
        /** 班级id */
        private long classId;
        /** 性别 */
        private int sex;

        /**
         * Prints every field, the mobile number included.
         */
        @Override
        public String toString() {
            return "Teacher [teacherId=" + teacherId + ", teacherAccId="
                    + teacherAccId + ", userName=" + userName + ", headImg="
                    + headImg + ", mobile=" + mobile + ", classId=" + classId
                    + ", sex=" + sex + "]";
        }

        public long getTeacherId() {
            return teacherId;
        }

        public long getTeacherAccId() {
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

        public long getClassId() {
            return classId;
        }

        public int getSex() {
            return sex;
        }

        public void setTeacherId(long teacherId) {
            this.teacherId = teacherId;
        }

        public void setTeacherAccId(long teacherAccId) {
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

        public void setClassId(long classId) {
            this.classId = classId;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

    }

}
