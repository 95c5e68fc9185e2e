package com.brisato.payment;

import java.util.List;

/**
 * 开发者使用支付服务的回调。 通过此接口接收订单列表
 */
public interface OnOrderListListener {
	
	/**
	 * 返回订单列表
	 * @param orderList
	 */
	public void onReceiveOrderList(List orderList);
}
