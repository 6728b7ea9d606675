/*
 * Response bean extending BaseResp with one list of OrderSimple entries. The list is stored and
 * returned as the same reference, and it stays null until setOrderList is called.
 */
package net.valtafen.yzmm.bean.resp;

import java.util.List;

import net.valtafen.yzmm.bean.vo.OrderSimple;

public class QueryMyOrderListResp extends BaseResp {
    private List<OrderSimple> orderList;

    public List<OrderSimple> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderSimple> orderList) {
        this.orderList = orderList;
    }

    @Override
    public String toString() {
        return "QueryMyOrderListResp{" +
                "orderList=" + orderList +
                '}';
    }
}
