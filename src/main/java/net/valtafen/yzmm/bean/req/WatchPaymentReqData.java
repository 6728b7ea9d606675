/*
 * Request body that selects one watch payment configuration by its ID string.
 */
package net.valtafen.yzmm.bean.req;

public class WatchPaymentReqData extends BaseReqData {
    
    private String watchPayConfId;

    public String getWatchPayConfId() {
        return watchPayConfId;
    }

    public void setWatchPayConfId(String watchPayConfId) {
        this.watchPayConfId = watchPayConfId;
    }

    @Override
    public String toString() {
        // Prints only watchPayConfId and leaves inherited fields out.
        return "WatchPaymentReqData{" +
                "watchPayConfId='" + watchPayConfId + '\'' +
                '}';
    }
}
