/*
 * Reply that holds a list of AdvInfo ads.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.ArrayList;

import net.valtafen.yzmm.bean.vo.AdvInfo;

public class GetYuerAdListResp extends BaseResp {

    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList.
     */
    private ArrayList<AdvInfo> adList;

    @Override
    public String toString() {
        return "GetYuerAdListResp{" +
                "adList=" + adList +
                '}';
    }

    public ArrayList<AdvInfo> getAdList() {
        return adList;
    }

    public void setAdList(ArrayList<AdvInfo> adList) {
        this.adList = adList;
    }
}
