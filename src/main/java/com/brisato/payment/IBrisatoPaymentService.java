package com.brisato.payment;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder contract for the payment service. Each method maps to a fixed transaction code shared by
 * the proxy and the stub, and any method can throw RemoteException when the remote call fails or
 * the service process dies.
 */
public interface IBrisatoPaymentService extends IInterface {
	void checkChargeState(PaymentClient paramPaymentClient, String paramString)
			throws RemoteException;

	void checkPayment(PaymentClient paramPaymentClient, String paramString)
			throws RemoteException;

	void checkUserState(PaymentClient paramPaymentClient)
			throws RemoteException;

	double getCoins() throws RemoteException;

	BrisatoAccount getCurrentAccount() throws RemoteException;

	int getCurrentUserId() throws RemoteException;

	double getPayRate(String paramString, int paramInt) throws RemoteException;

	int getServiceType() throws RemoteException;

	int getServiceVer() throws RemoteException;

	int[] getSupportMethod() throws RemoteException;

	String getVerifiedEmail() throws RemoteException;

	boolean isCurrentAccountLogin() throws RemoteException;

	boolean isDialogShowing() throws RemoteException;

	boolean isEmailValidate() throws RemoteException;

	void registerListener(IBrisatoPaymentListener paramIBrisatoPaymentListener)
			throws RemoteException;

	boolean requestCharge(PaymentClient paramPaymentClient,
			PaymentOrder paramPaymentOrder, int paramInt1, int paramInt2)
			throws RemoteException;

	void requestOrderList(PaymentClient paramPaymentClient)
			throws RemoteException;

	int requestPayment(PaymentClient paramPaymentClient,
			PaymentOrder paramPaymentOrder, boolean paramBoolean)
			throws RemoteException;

	/**
	 * Takes the same three values as requestPayment, but the boolean is written first on the wire
	 * and the call uses its own transaction code.
	 */
	int requestPayment2(boolean paramBoolean,
			PaymentClient paramPaymentClient, PaymentOrder paramPaymentOrder)
			throws RemoteException;

	void sendMessage(String paramString, int paramInt1, int paramInt2)
			throws RemoteException;

	void setOrderState(String paramString, int paramInt1, int paramInt2)
			throws RemoteException;

	void startLogin(PaymentClient paramPaymentClient, boolean paramBoolean)
			throws RemoteException;

	void startLoginBack(PaymentClient paramPaymentClient, String paramString1,
			String paramString2) throws RemoteException;

	void startRegister(PaymentClient paramPaymentClient)
			throws RemoteException;

	void startRegisterBack(PaymentClient paramPaymentClient,
			String paramString1, String paramString2) throws RemoteException;

	void startVerifyEmail() throws RemoteException;

	void unregisterListener(IBrisatoPaymentListener paramIBrisatoPaymentListener)
			throws RemoteException;

	void validateEmail() throws RemoteException;
}
