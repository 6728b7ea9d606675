/*
 * Request body that records an ad event: which ad it was, whether it was shown or clicked, where
 * it appeared and which platform served it. The static code groups supply the strings for type,
 * posId and adPlatType. Each group starts again at "1", so a value such as "2" means something
 * different in each field.
 */
package net.valtafen.yzmm.bean.req;

public class SaveAdvsCheckStatusReqData extends BaseReqData {

    /**
     * 广告效果验证类型
     */
    public static String ADVS_CHECK_TYPE_SHOW = "1";
    /**
     * The codes are static but not final, so assigning to one changes it for every user of the
     * class. SHOW "1" and CLICK "2" match the values listed in the type field's comment.
     */
    public static String ADVS_CHECK_TYPE_CLICK = "2";

    /**
     * 广告位置类型
     */
    public static String ADVS_CHECK_POS_SPLASH = "1";
    /**
     * Position codes for posId run from "1" to "7", one per named slot.
     */
    public static String ADVS_CHECK_POS_YUERADV = "2";
    public static String ADVS_CHECK_POS_ATCADV = "3";
    public static String ADVS_CHECK_POS_YUERBANNER = "4";
    public static String ADVS_CHECK_POS_INDEXBANNER = "5";
    public static String ADVS_CHECK_POS_MALLBANNER = "6";
    public static String ADVS_CHECK_POS_SHAREDMSG = "7";

    /**
     * 广告平台类型
     */
    public static String ADVS_CHECK_PLAT_GDT = "1";
    /**
     * Platform codes for adPlatType. GDT is "1" here, which is unrelated to posId "1" or type "1".
     */
    public static String ADVS_CHECK_PLAT_BAIDU = "2";
    public static String ADVS_CHECK_PLAT_YZMM = "3";

    /**
     * 广告task_id
     */
    private String adId;

    /**
     * 广告类型
     * 1：展示、2：点击
     */
    private String type;

    /**
     * 广告位置
     */
    private String posId;

    /**
     * 广告平台
     */
    private String adPlatType;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdPlatType() {
        return adPlatType;
    }

    public void setAdPlatType(String adPlatType) {
        this.adPlatType = adPlatType;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    /**
     * Should hold one of the ADVS_CHECK_TYPE codes, but the setter accepts any string.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SaveAdvsCheckStatusReqData{" +
                "adId='" + adId + '\'' +
                ", type='" + type + '\'' +
                ", posId='" + posId + '\'' +
                ", adPlatType='" + adPlatType + '\'' +
                '}';
    }
}
