/*
 * Wraps one list of SpecialInfo entries for the special (教育家) list response; the list is null
 * until setSpecialList is called.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.SpecialInfo;

/**
 * 教育家信息
 */
public class QuerySpecialListResp extends BaseResp {

    private ArrayList<SpecialInfo> specialList;

    public ArrayList<SpecialInfo> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(ArrayList<SpecialInfo> specialList) {
        this.specialList = specialList;
    }

}
