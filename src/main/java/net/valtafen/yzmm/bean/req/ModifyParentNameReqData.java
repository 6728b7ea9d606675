/*
 * Request bean to rename a parent in the contact list. A numeric parentId picks the parent and
 * parentName gives the new name; an unset parentId reads as zero.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: ModifyParentNameReqData
 * @Description: 修改通讯录家长姓名
 * 
 */
public class ModifyParentNameReqData extends BaseReqData {

    /* 家长ID */
    private long parentId;
    /* 家长姓名 */
    private String parentName;

    public long getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

}
