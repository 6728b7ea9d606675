/*
 * Response bean extending BaseResp with an expiry date, a prompt text, a VIP flag and a list of
 * RechargeOption entries. Each is held exactly as given, behind plain accessors, with no checks.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.RechargeOption;

public class QueryMyVIPInfoResp extends BaseResp {

    private String expireDate;
    private String promptText;
    /**
     * The flag is a String, not a boolean, and nothing here limits its values, so any text the
     * caller sets is stored.
     */
    private String vipFlag;
    private List<RechargeOption> vipOptionList;

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getPromptText() {
        return promptText;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public List<RechargeOption> getVipOptionList() {
        return vipOptionList;
    }

    public void setVipOptionList(List<RechargeOption> vipOptionList) {
        this.vipOptionList = vipOptionList;
    }

    @Override
    public String toString() {
        // Prints expireDate, vipFlag, the option list and promptText in that order, which differs
        // from the declaration order.
        return "QueryMyVIPInfoResp{" +
                "expireDate='" + expireDate + '\'' +
                ", vipFlag='" + vipFlag + '\'' +
                ", vipOptionList=" + vipOptionList +
                ", promptText='" + promptText + '\'' +
                '}';
    }
}
