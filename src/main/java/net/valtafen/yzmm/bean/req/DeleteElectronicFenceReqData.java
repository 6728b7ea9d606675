/*
 * Request body that identifies one electronic fence by its ID for deletion.
 */
package net.valtafen.yzmm.bean.req;

public class DeleteElectronicFenceReqData extends BaseReqData {

    /**
     * The field is public, so it can be assigned directly or through the setter; both paths change
     * the same value.
     */
    public String electronicFenceId;

    public String getElectronicFenceId() {
        return electronicFenceId;
    }

    public void setElectronicFenceId(String electronicFenceId) {
        this.electronicFenceId = electronicFenceId;
    }

    @Override
    public String toString() {
        return "DeleteElectronicFenceReqData{" +
                "electronicFenceId='" + electronicFenceId + '\'' +
                '}';
    }
}
