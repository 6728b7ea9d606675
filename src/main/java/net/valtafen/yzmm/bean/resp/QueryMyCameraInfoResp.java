/*
 * Response bean that adds four fields to those of BaseResp: an expiry day, a list of
 * RechargeOption entries, a prompt text and a user open flag. Each field is set and read through a
 * plain getter and setter, and nothing here parses or checks a value.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.RechargeOption;

public class QueryMyCameraInfoResp extends BaseResp {
    private String expireDay;
    /**
     * The setter stores the list reference it is given and the getter returns that same reference,
     * so a caller that edits the returned list edits this response. The field is null until it is
     * set.
     */
    private List<RechargeOption> payOptionList;
    private String promptText;
    private String userOpenFlag;

    public String getExpireDay() {
        return expireDay;
    }

    public void setExpireDay(String expireDay) {
        this.expireDay = expireDay;
    }

    public List<RechargeOption> getPayOptionList() {
        return payOptionList;
    }

    public void setPayOptionList(List<RechargeOption> payOptionList) {
        this.payOptionList = payOptionList;
    }

    public String getPromptText() {
        return promptText;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    public String getUserOpenFlag() {
        return userOpenFlag;
    }

    public void setUserOpenFlag(String userOpenFlag) {
        this.userOpenFlag = userOpenFlag;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from their declarations. A null field shows as
        // the text null.
        return "QueryMyCameraInfoResp{" +
                "expireDay='" + expireDay + '\'' +
                ", userOpenFlag='" + userOpenFlag + '\'' +
                ", promptText='" + promptText + '\'' +
                ", payOptionList=" + payOptionList +
                '}';
    }
}
