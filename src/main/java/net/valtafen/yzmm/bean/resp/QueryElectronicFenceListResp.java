/*
 * Reply that lists electronic fences as ElectronicFence items.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.ElectronicFence;

public class QueryElectronicFenceListResp extends BaseResp {

    /**
     * Null until set; toString prints it through the list's own toString.
     */
    private List<ElectronicFence> electronicFenceList;

    public List<ElectronicFence> getElectronicFenceList() {
        return electronicFenceList;
    }

    public void setElectronicFenceList(List<ElectronicFence> electronicFenceList) {
        this.electronicFenceList = electronicFenceList;
    }

    @Override
    public String toString() {
        return "QueryElectronicFenceListResp{" +
                "electronicFenceList=" + electronicFenceList +
                '}';
    }
}
