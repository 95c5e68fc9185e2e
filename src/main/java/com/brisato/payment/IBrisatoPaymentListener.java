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

	void onAccountUpdate(BrisatoAccount paramBrisatoAccount)
			throws RemoteException;

	void onChargeStateUpdate(String paramString, int paramInt)
			throws RemoteException;

	void onLoginRes(BrisatoAccount paramBrisatoAccount, int paramInt)
			throws RemoteException;

	void onPaymentStateUpdate(String paramString, int paramInt)
			throws RemoteException;

	void onPaymentStateUpdateNew(PaymentOrder paramPaymentOrder, int paramInt)
			throws RemoteException;

	void onReceiveOrderList(List paramList) throws RemoteException;

	void onRegisterRes(BrisatoAccount paramBrisatoAccount, int paramInt)
			throws RemoteException;
}
