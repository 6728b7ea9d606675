/*
 * Request bean that changes which members belong to a payment project's records. String IDs in
 * addJfRecordList are added and those in deleteJfRecordList are removed, both scoped to
 * jfProjectId.
 */
package net.valtafen.yzmm.bean.req;

import java.util.ArrayList;

/**
 * 
 * @ClassName: EditJfRecordListReqData
 * @Description: 添加记录成员/删除记录成员
 * 
 */
public class EditJfRecordListReqData extends BaseReqData {
    private String jfProjectId;
    /**
     * Both lists hold plain string IDs rather than beans and are kept by reference. Nothing here
     * checks for an ID that appears in both lists.
     */
    private ArrayList<String> addJfRecordList;
    private ArrayList<String> deleteJfRecordList;

    public String getJfProjectId() {
        return jfProjectId;
    }

    public void setJfProjectId(String jfProjectId) {
        this.jfProjectId = jfProjectId;
    }

    public ArrayList<String> getAddJfRecordList() {
        return addJfRecordList;
    }

    public ArrayList<String> getDeleteJfRecordList() {
        return deleteJfRecordList;
    }

    public void setAddJfRecordList(ArrayList<String> addJfRecordList) {
        this.addJfRecordList = addJfRecordList;
    }

    public void setDeleteJfRecordList(ArrayList<String> deleteJfRecordList) {
        this.deleteJfRecordList = deleteJfRecordList;
    }

}
