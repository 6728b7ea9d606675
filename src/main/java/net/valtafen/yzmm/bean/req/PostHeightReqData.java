/*
 * Request bean that posts a child's height. The child ID and the height are both strings, so the
 * caller chooses the unit and number format.
 */
package net.valtafen.yzmm.bean.req;

/**
 * 
 * @ClassName: PostHeightReqData
 * @Description: 发表孩子身高
 * 
 */
public class PostHeightReqData extends BaseReqData {
    private static final long serialVersionUID = 1L;

    private String childId;

    private String height;

    /**
     * Static accessor that returns the serialVersionUID constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

}
