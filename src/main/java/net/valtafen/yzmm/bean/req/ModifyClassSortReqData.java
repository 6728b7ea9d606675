/*
 * Request bean carrying the class list in its new order for re-sorting. The list is passed through
 * by reference, and its order is whatever the caller built.
 */
package net.valtafen.yzmm.bean.req;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.ClassBean;

/**
 * 
 * @ClassName: ModifyClassSortReqData
 * @Description: 修改班级排序
 * 
 */
public class ModifyClassSortReqData extends BaseReqData {
    private ArrayList<ClassBean> classInfoList;

    public ArrayList<ClassBean> getClassInfoList() {
        return classInfoList;
    }

    public void setClassInfoList(ArrayList<ClassBean> classInfoList) {
        this.classInfoList = classInfoList;
    }

}
