/*
 * Request bean that changes a child's life group, carrying the child ID, the group's ID and its
 * new name as strings. toString prints all three fields in a bracketed form.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: ModifyLifeGroupReqData
 * @Description: 修改生活小组
 * 
 */
public class ModifyLifeGroupReqData extends BaseReqData {

    /**
     * Kept as a constant and exposed through the static getSerialversionuid, which only returns
     * it.
     */
    private static final long serialVersionUID = 1L;

    private String childId;

    private String lifeGroupName;

    private String lifeGroupId;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getChildId() {
        return childId;
    }

    public String getLifeGroupName() {
        return lifeGroupName;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setLifeGroupName(String lifeGroupName) {
        this.lifeGroupName = lifeGroupName;
    }

    /**
     * The output looks like ModifyLifeGroupReqData [childId=c1, lifeGroupName=n, lifeGroupId=g].
     * Unset fields print as null.
     */
    @Override
    public String toString() {
        return "ModifyLifeGroupReqData [childId=" + childId + ", lifeGroupName=" + lifeGroupName + ", lifeGroupId="
                + lifeGroupId + "]";
    }

    public String getLifeGroupId() {
        return lifeGroupId;
    }

    public void setLifeGroupId(String lifeGroupId) {
        this.lifeGroupId = lifeGroupId;
    }

}
