/*
 * Request bean that names which child weight entry to delete, by a string weight ID; every other
 * field comes from BaseReqData.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: DeleteWeightReqData
 * @Description: 删除孩子体重
 * 
 */
public class DeleteWeightReqData extends BaseReqData {
    /**
     * 体重id
     */
    private String weightId;

    public String getWeightId() {
        return weightId;
    }

    public void setWeightId(String weightId) {
        this.weightId = weightId;
    }
}
