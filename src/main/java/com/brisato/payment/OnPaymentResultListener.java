/*
 * Receives a payment's order id, state code and order object.
 */
package com.brisato.payment;

/**
 * 支付结果回调。state 为 PaymentOrder 的结果码，order 为发起时的订单（可能为 null）。
 */
public interface OnPaymentResultListener {
	public void onPaymentStateUpdate(String orderId, int state, PaymentOrder order);
}
