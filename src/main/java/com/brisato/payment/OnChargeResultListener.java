/*
 * Receives a charge order's id and its new state code.
 */
package com.brisato.payment;

/**
 * 充值订单状态回调。
 */
public interface OnChargeResultListener {
	public void onChargeStateUpdate(String orderId, int state);
}
