/*
 * Request bean that edits the fee items of one payment project in a single call. Items to add,
 * delete and edit travel in three separate lists, all tied to jfProjectId. It extends
 * QueryInfoByMaxIdReqData, so it also carries an inherited maxId.
 */
package net.valtafen.yzmm.bean.req;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.FeeItem;

/**
 * 
 * @ClassName: EditJfFeeItemsReqData
 * @Description: 修改项目费用
 * 
 */
public class EditJfFeeItemsReqData extends QueryInfoByMaxIdReqData {
    /**
     * Identifies the payment project that the three lists below apply to.
     */
    private String jfProjectId;
    /**
     * Each setter stores the given list directly, so later changes to that list show through the
     * getter. Any list never set stays null.
     */
    private ArrayList<FeeItem> addFeeItemList;
    private ArrayList<FeeItem> deleteFeeItemList;
    private ArrayList<FeeItem> editFeeItemList;

    public ArrayList<FeeItem> getAddFeeItemList() {
        return addFeeItemList;
    }

    public ArrayList<FeeItem> getDeleteFeeItemList() {
        return deleteFeeItemList;
    }

    public ArrayList<FeeItem> getEditFeeItemList() {
        return editFeeItemList;
    }

    public String getJfProjectId() {
        return jfProjectId;
    }

    public void setAddFeeItemList(ArrayList<FeeItem> addFeeItemList) {
        this.addFeeItemList = addFeeItemList;
    }

    public void setDeleteFeeItemList(ArrayList<FeeItem> deleteFeeItemList) {
        this.deleteFeeItemList = deleteFeeItemList;
    }

    public void setEditFeeItemList(ArrayList<FeeItem> editFeeItemList) {
        this.editFeeItemList = editFeeItemList;
    }

    public void setJfProjectId(String jfProjectId) {
        this.jfProjectId = jfProjectId;
    }

}
