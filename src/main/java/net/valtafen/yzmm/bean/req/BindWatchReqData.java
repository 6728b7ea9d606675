/*
 * Request body that names one watch by its IMEI string, on top of the inherited request fields.
 */
package net.valtafen.yzmm.bean.req;

public class BindWatchReqData extends BaseReqData {
    
    private String watchImei;

    public String getWatchImei() {
        return watchImei;
    }

    public void setWatchImei(String watchImei) {
        this.watchImei = watchImei;
    }

    @Override
    public String toString() {
        // The IMEI is quoted, so an empty value prints as '' and an unset one as 'null'.
        return "BindWatchReqData{" +
                "watchImei='" + watchImei + '\'' +
                '}';
    }
}
