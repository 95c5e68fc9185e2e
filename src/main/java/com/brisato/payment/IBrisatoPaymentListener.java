/*
 * Declares ten callbacks. Three answer the service's queries: the app's package name, its payment
 * client and whether it is enabled. Seven report account, login, registration, charge and payment
 * results and order lists. Every method declares RemoteException because calls through the proxy
 * cross processes.
 */
package com.brisato.payment;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder contract of the callback that the app registers with the payment service
 * (IBrisatoPaymentService.registerListener). The service calls these on the app's binder threads.
 */
public interface IBrisatoPaymentListener extends IInterface {
	String getPackageName() throws RemoteException;

	PaymentClient getPaymentClient() throws RemoteException;

	boolean isEnable() throws RemoteException;

	void onAccountUpdate(BrisatoAccount account)
			throws RemoteException;

	void onChargeStateUpdate(String orderId, int state)
			throws RemoteException;

	void onLoginRes(BrisatoAccount account, int state)
			throws RemoteException;

	void onPaymentStateUpdate(String orderId, int state)
			throws RemoteException;

	void onPaymentStateUpdateNew(PaymentOrder order, int state)
			throws RemoteException;

	void onReceiveOrderList(List orderList) throws RemoteException;

	void onRegisterRes(BrisatoAccount account, int state)
			throws RemoteException;
}
