/*
 * Serializable value object for one payment option: a config id, a name, a money amount and a
 * chooseStatus flag.
 */
package net.valtafen.yzmm.bean.vo;

import java.io.Serializable;

public class QueryWatchPayConfVo implements Serializable {

    /**
     * A primitive boolean, so it starts as false on every new instance and can never be null,
     * unlike the String fields.
     */
    private boolean chooseStatus;
    private String confId;
    private String payName;
    private String payMoney;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    /**
     * Follows the JavaBean form for boolean getters, using the is prefix instead of get.
     */
    public boolean isChooseStatus() {
        return chooseStatus;
    }

    public void setChooseStatus(boolean chooseStatus) {
        this.chooseStatus = chooseStatus;
    }

    @Override
    public String toString() {
        return "QueryWatchPayConfVo{" +
                "chooseStatus=" + chooseStatus +
                ", confId='" + confId + '\'' +
                ", payName='" + payName + '\'' +
                ", payMoney='" + payMoney + '\'' +
                '}';
    }
}
