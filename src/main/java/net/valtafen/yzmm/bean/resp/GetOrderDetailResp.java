/*
 * Reply to an order-detail query that wraps a single OrderInfoVo.
 */
package net.valtafen.yzmm.bean.resp;

import net.valtafen.yzmm.bean.vo.OrderInfoVo;

/**
 * 获取订单详情
 */
public class GetOrderDetailResp extends BaseResp {

	private OrderInfoVo orderInfo;

	public OrderInfoVo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfoVo orderInfo) {
		this.orderInfo = orderInfo;
	}

	@Override
	public String toString() {
		// Relies on OrderInfoVo's own toString, and prints null when no order info was set.
		return "GetOrderDetailResp{" +
				"orderInfo=" + orderInfo +
				'}';
	}
}
