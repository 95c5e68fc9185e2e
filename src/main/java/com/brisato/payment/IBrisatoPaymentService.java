/*
 * Contract of a remote payment and account service, shared by the client-side
 * IBrisatoPaymentService$Stub$Proxy and by implementations that extend
 * IBrisatoPaymentService$Stub. Every method throws RemoteException because a call may cross a
 * process boundary through Binder. In-process callers get the implementation directly and see no
 * marshalling.
 */
package com.brisato.payment;

import android.os.IInterface;
import android.os.RemoteException;

public interface IBrisatoPaymentService extends IInterface {
	void checkChargeState(PaymentClient client, String orderId)
			throws RemoteException;

	void checkPayment(PaymentClient client, String orderId)
			throws RemoteException;

	void checkUserState(PaymentClient client)
			throws RemoteException;

	double getCoins() throws RemoteException;

	/**
	 * Through the proxy this can be null, since a presence flag precedes the account on the wire.
	 */
	BrisatoAccount getCurrentAccount() throws RemoteException;

	int getCurrentUserId() throws RemoteException;

	double getPayRate(String currency, int payMethod) throws RemoteException;

	int getServiceType() throws RemoteException;

	int getServiceVer() throws RemoteException;

	int[] getSupportMethod() throws RemoteException;

	String getVerifiedEmail() throws RemoteException;

	boolean isCurrentAccountLogin() throws RemoteException;

	boolean isDialogShowing() throws RemoteException;

	boolean isEmailValidate() throws RemoteException;

	/**
	 * The listener is sent as its binder, not flattened, so the service receives a reference to
	 * the caller's object.
	 */
	void registerListener(IBrisatoPaymentListener listener)
			throws RemoteException;

	boolean requestCharge(PaymentClient client,
			PaymentOrder order, int showDialog, int methodType)
			throws RemoteException;

	void requestOrderList(PaymentClient client)
			throws RemoteException;

	int requestPayment(PaymentClient client,
			PaymentOrder order, boolean isBackground)
			throws RemoteException;

	/**
	 * Takes the same values as requestPayment in a different order. The wire order follows this
	 * declaration, with the boolean first.
	 */
	int requestPayment2(boolean isBackground,
			PaymentClient client, PaymentOrder order)
			throws RemoteException;

	void sendMessage(String tag, int what, int result)
			throws RemoteException;

	void setOrderState(String orderId, int state, int amount)
			throws RemoteException;

	void startLogin(PaymentClient client, boolean paramBoolean)
			throws RemoteException;

	void startLoginBack(PaymentClient client, String userName,
			String userPassword) throws RemoteException;

	void startRegister(PaymentClient client)
			throws RemoteException;

	void startRegisterBack(PaymentClient client,
			String userName, String userPassword) throws RemoteException;

	void startVerifyEmail() throws RemoteException;

	void unregisterListener(IBrisatoPaymentListener listener)
			throws RemoteException;

	void validateEmail() throws RemoteException;
}
