/*
 * Extends the payment service with account switching, email verification, charging and order-state
 * operations. OnPaymentManagerListener, registered through setPaymentManagerListener, receives
 * login, registration, account, email and payment-state results.
 */
package com.brisato.payment;

public interface IBrisatoPaymentInternalService extends BrisatoPaymentService {
	/**
	 * Each result arrives as an int state code together with the affected account, order id or
	 * order.
	 */
	public static interface OnPaymentManagerListener {
		// login
		public void onLoginRes(BrisatoAccount account, int state);

		public void onRegRes(BrisatoAccount account, int state);

		public void onAccountUpdate(BrisatoAccount account);

		public void onVerifyEmailRes(int state);

		public void onPaymentStateUpdate(String orderId, int state);

		public void onPaymentStateUpdateNew(PaymentOrder order, int state);

		public void onChargePaymentStateUpdate(String orderId, int state);
	}

	public void switchUser();

	public String getVerifiedEmail();

	public void startVerifyEmail();

	public boolean startCharge(PaymentOrder order, int state, int payPriceTag,
			OnPaymentResultListener listener);

	public void checkChargeState(String orderId, OnChargeResultListener listener);

	public void setPaymentManagerListener(OnPaymentManagerListener listener);

	public void checkUserState();

	public double getPaymentRate(String curType, int coinPrice);

	public void sendMessage(String tag, int msgType, int length);

	/**
	 * change current order state
	 * 
	 * @param orderId
	 * @param state
	 * @param payChannel
	 */
	public void setPaymentOrderState(String orderId, int state, int payChannel);
}
