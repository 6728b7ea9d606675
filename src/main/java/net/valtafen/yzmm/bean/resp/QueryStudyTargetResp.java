/*
 * Wraps one list of StudyTargetListBean entries (学习目标); the getter returns the stored reference,
 * and toString prints the list.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.StudyTargetListBean;

/**
 * 学习目标列表
 */
public class QueryStudyTargetResp extends BaseResp {

    private ArrayList<StudyTargetListBean> studyTargetList;

    public ArrayList<StudyTargetListBean> getStudyTargetList() {
        return studyTargetList;
    }

    public void setStudyTargetList(ArrayList<StudyTargetListBean> studyTargetList) {
        this.studyTargetList = studyTargetList;
    }

    /**
     * An unset list prints as "null"; otherwise each element appears through its own toString.
     */
    @Override
    public String toString() {
        return "QueryStudyTargetResp [studyTargetList=" + studyTargetList + "]";
    }
}
