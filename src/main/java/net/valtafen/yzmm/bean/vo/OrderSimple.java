package net.valtafen.yzmm.bean.vo;

/**
 * 订单列表中的一项
 */
public class OrderSimple {
}
