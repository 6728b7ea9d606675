/*
 * Response bean extending BaseResp with a list of AdvInfo banners, a list of Module entries and a
 * prompt string. The class only stores and returns these values and does no checking.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.AdvInfo;
import net.valtafen.yzmm.bean.vo.Module;

public class QueryShopBannerResp extends BaseResp {
    /**
     * Both lists are held by reference and start as null. A caller that iterates them before they
     * are set gets a NullPointerException.
     */
    private List<AdvInfo> bannerList;
    private List<Module> moduleList;
    private String shopHomePrompt;

    public List<AdvInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<AdvInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public List<Module> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<Module> moduleList) {
        this.moduleList = moduleList;
    }

    public String getShopHomePrompt() {
        return shopHomePrompt;
    }

    public void setShopHomePrompt(String shopHomePrompt) {
        this.shopHomePrompt = shopHomePrompt;
    }

    @Override
    public String toString() {
        return "QueryShopBannerResp{" +
                "bannerList=" + bannerList +
                ", moduleList=" + moduleList +
                ", shopHomePrompt='" + shopHomePrompt + '\'' +
                '}';
    }
}
