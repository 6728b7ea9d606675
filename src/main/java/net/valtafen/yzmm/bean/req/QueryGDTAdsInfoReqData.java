/*
 * Request body that asks for ad information for a single ad slot, identified by adPos.
 */
package net.valtafen.yzmm.bean.req;

public class QueryGDTAdsInfoReqData extends BaseReqData {

    /**
     * 广告位id
     */
    private String adPos;

    public String getAdPos() {
        return adPos;
    }

    public void setAdPos(String adPos) {
        this.adPos = adPos;
    }

    @Override
    public String toString() {
        // Prints only adPos and leaves inherited fields out.
        return "QueryGDTAdsInfoReqData{" +
                "adPos='" + adPos + '\'' +
                '}';
    }
}
