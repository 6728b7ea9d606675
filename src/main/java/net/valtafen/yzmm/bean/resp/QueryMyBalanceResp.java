/*
 * Reply with the user's balance as a string and the offered recharge options as RechargeOption
 * items.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.RechargeOption;

public class QueryMyBalanceResp extends BaseResp {

    /**
     * Stored as text rather than a number, so any arithmetic on it requires parsing first.
     */
    private String balance;
    private List<RechargeOption> rechargeOptionList;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Returns the stored list itself, so changes made through the result also affect this object.
     */
    public List<RechargeOption> getRechargeOptionList() {
        return rechargeOptionList;
    }

    public void setRechargeOptionList(List<RechargeOption> rechargeOptionList) {
        this.rechargeOptionList = rechargeOptionList;
    }

    @Override
    public String toString() {
        return "QueryMyBalanceResp{" +
                "balance='" + balance + '\'' +
                ", rechargeOptionList=" + rechargeOptionList +
                '}';
    }
}
