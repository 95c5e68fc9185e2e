package com.brisato.payment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of the contract. An implementation extends this class, and incoming calls are
 * routed through onTransact. Each case must read fields in the order the proxy writes them, and
 * write its reply in the order the proxy reads it.
 */
public abstract class IBrisatoPaymentService$Stub extends Binder implements
		IBrisatoPaymentService {
	private static final String DESCRIPTOR = "com.brisato.payment.IBrisatoPaymentService";
	/**
	 * These codes are the wire contract with the proxy. Renumbering one side only sends calls to
	 * the wrong method, and each code must differ from the descriptor-query code handled in
	 * onTransact.
	 */
	static final int TRANSACTION_checkChargeState = 25;
	static final int TRANSACTION_checkPayment = 4;
	static final int TRANSACTION_checkUserState = 18;
	static final int TRANSACTION_getCoins = 10;
	static final int TRANSACTION_getCurrentAccount = 5;
	static final int TRANSACTION_getCurrentUserId = 9;
	static final int TRANSACTION_getPayRate = 24;
	static final int TRANSACTION_getServiceType = 27;
	static final int TRANSACTION_getServiceVer = 28;
	static final int TRANSACTION_getSupportMethod = 2;
	static final int TRANSACTION_getVerifiedEmail = 19;
	static final int TRANSACTION_isCurrentAccountLogin = 6;
	static final int TRANSACTION_isDialogShowing = 22;
	static final int TRANSACTION_isEmailValidate = 11;
	static final int TRANSACTION_registerListener = 13;
	static final int TRANSACTION_requestCharge = 3;
	static final int TRANSACTION_requestOrderList = 12;
	static final int TRANSACTION_requestPayment = 1;
	static final int TRANSACTION_requestPayment2 = 26;
	static final int TRANSACTION_sendMessage = 23;
	static final int TRANSACTION_setOrderState = 21;
	static final int TRANSACTION_startLogin = 15;
	static final int TRANSACTION_startLoginBack = 7;
	static final int TRANSACTION_startRegister = 16;
	static final int TRANSACTION_startRegisterBack = 8;
	static final int TRANSACTION_startVerifyEmail = 20;
	static final int TRANSACTION_unregisterListener = 14;
	static final int TRANSACTION_validateEmail = 17;

	/**
	 * Registering under DESCRIPTOR lets queryLocalInterface find this object. A caller in the same
	 * process then gets it directly from asInterface, with no parceling.
	 */
	public IBrisatoPaymentService$Stub() {
		attachInterface(this, "com.brisato.payment.IBrisatoPaymentService");
	}

	// Returns the local implementation if in-process, otherwise a proxy.
	public static IBrisatoPaymentService asInterface(IBinder paramIBinder) {
		IBrisatoPaymentService localIBrisatoPaymentService;
		// A null binder yields null instead of a proxy.
		if (paramIBinder == null) {
			localIBrisatoPaymentService = null;
		} else {
			IInterface localIInterface = paramIBinder
					.queryLocalInterface("com.brisato.payment.IBrisatoPaymentService");
			// A local object is used only if it actually implements this interface. Otherwise the
			// binder is treated as remote and wrapped in a proxy.
			if ((localIInterface != null)
					&& ((localIInterface instanceof IBrisatoPaymentService)))
				localIBrisatoPaymentService = (IBrisatoPaymentService) localIInterface;
			else
				localIBrisatoPaymentService = new IBrisatoPaymentService$Stub$Proxy(
						paramIBinder);
		}
		return localIBrisatoPaymentService;
	}

	public IBinder asBinder() {
		return this;
	}

	public boolean onTransact(int paramInt1, Parcel paramParcel1,
			Parcel paramParcel2, int paramInt2) throws RemoteException {
		PaymentOrder localPaymentOrder = null;
		// handled is always true. result starts false on every call and serves as the boolean
		// output of cases 3, 6, 11 and 22, and as the input flag of case 15.
		boolean handled = true;
		boolean result = false;
		switch (paramInt1) {
		// INTERFACE_TRANSACTION: report the descriptor
		case 1598968902:
			paramParcel2.writeString(DESCRIPTOR);
			return handled;
		case 1:
			// enforceInterface rejects a request whose token differs from DESCRIPTOR before any
			// argument is read. Every case below does this first.
			paramParcel1.enforceInterface(DESCRIPTOR);
			PaymentClient localPaymentClient = null;
			if (paramParcel1.readInt() != 0)
				localPaymentClient = (PaymentClient) PaymentClient.CREATOR
						.createFromParcel(paramParcel1);
			PaymentOrder localPaymentOrder1 = null;
			if (paramParcel1.readInt() != 0)
				localPaymentOrder1 = (PaymentOrder) PaymentOrder.CREATOR
						.createFromParcel(paramParcel1);
			boolean paymentFlag = false;
			if (paramParcel1.readInt() != 0)
				paymentFlag = handled;
			int paymentResult = requestPayment(localPaymentClient, localPaymentOrder1,
					paymentFlag);
			// The no-exception header must come before the result, because the proxy reads the
			// header first and only then the int.
			paramParcel2.writeNoException();
			paramParcel2.writeInt(paymentResult);
			return handled;
		case 2:
			paramParcel1.enforceInterface(DESCRIPTOR);
			int[] arrayOfInt = getSupportMethod();
			paramParcel2.writeNoException();
			paramParcel2.writeIntArray(arrayOfInt);
			return handled;
		case 3:
			paramParcel1.enforceInterface(DESCRIPTOR);
			PaymentClient localPaymentClient2 = null;
			if (paramParcel1.readInt() != 0)
				localPaymentClient2 = (PaymentClient) PaymentClient.CREATOR
						.createFromParcel(paramParcel1);
			PaymentOrder localPaymentOrder2 = null;
			if (paramParcel1.readInt() != 0)
				localPaymentOrder2 = (PaymentOrder) PaymentOrder.CREATOR
						.createFromParcel(paramParcel1);
			// Java evaluates arguments left to right, so the first readInt becomes paramInt1,
			// matching the proxy's write order.
			boolean charged = requestCharge(localPaymentClient2, localPaymentOrder2,
					paramParcel1.readInt(), paramParcel1.readInt());
			paramParcel2.writeNoException();
			if (charged == true)
				result = true;
			paramParcel2.writeInt(result ? 1 : 0);
			return handled;
		case 4:
			paramParcel1.enforceInterface(DESCRIPTOR);
			PaymentClient localPaymentClient3;
			if (paramParcel1.readInt() != 0) {
				localPaymentClient3 = (PaymentClient) PaymentClient.CREATOR
						.createFromParcel(paramParcel1);
			} else {
				localPaymentClient3 = null;
			}
			String paymentString = paramParcel1.readString();
			checkPayment(localPaymentClient3, paymentString);
			paramParcel2.writeNoException();
			return handled;
		case 5:
			paramParcel1.enforceInterface(DESCRIPTOR);
			BrisatoAccount localBrisatoAccount2 = getCurrentAccount();
			paramParcel2.writeNoException();
			if (localBrisatoAccount2 != null) {
				paramParcel2.writeInt(1);
				// Flag 1 tells the account's writeToParcel that it is writing a return value.
				localBrisatoAccount2.writeToParcel(paramParcel2, 1);
			} else {
				paramParcel2.writeInt(0);
			}
			return handled;
		case 6:
			paramParcel1.enforceInterface(DESCRIPTOR);
			boolean accountLogin = isCurrentAccountLogin();
			paramParcel2.writeNoException();
			if (accountLogin == true)
				result = true;
			paramParcel2.writeInt(result ? 1 : 0);
			return handled;
		case 7:
			paramParcel1.enforceInterface(DESCRIPTOR);
			PaymentClient localPaymentClient1;
			if (paramParcel1.readInt() != 0) {
				localPaymentClient1 = (PaymentClient) PaymentClient.CREATOR
						.createFromParcel(paramParcel1);
			} else {
				localPaymentClient1 = null;
			}
			String loginString1 = paramParcel1.readString();
			String loginString2 = paramParcel1.readString();
			startLoginBack(localPaymentClient1, loginString1, loginString2);
			paramParcel2.writeNoException();
			return handled;
		case 8:
			paramParcel1.enforceInterface(DESCRIPTOR);
			PaymentClient localPaymentClient5;
			if (paramParcel1.readInt() != 0) {
				localPaymentClient5 = (PaymentClient) PaymentClient.CREATOR
						.createFromParcel(paramParcel1);
			} else {
				localPaymentClient5 = null;
			}
			String registerString1 = paramParcel1.readString();
			String registerString2 = paramParcel1.readString();
			startRegisterBack(localPaymentClient5, registerString1, registerString2);
			paramParcel2.writeNoException();
			return handled;
		case 9:
			paramParcel1.enforceInterface(DESCRIPTOR);
			int userId = getCurrentUserId();
			paramParcel2.writeNoException();
			paramParcel2.writeInt(userId);
			return handled;
		case 10:
			paramParcel1.enforceInterface(DESCRIPTOR);
			double coins = getCoins();
			paramParcel2.writeNoException();
			paramParcel2.writeDouble(coins);
			return handled;
		case 11:
			paramParcel1.enforceInterface(DESCRIPTOR);
			boolean emailValidate = isEmailValidate();
			paramParcel2.writeNoException();
			if (emailValidate == true)
				result = true;
			paramParcel2.writeInt(result ? 1 : 0);
			return handled;
		case 12:
			paramParcel1.enforceInterface(DESCRIPTOR);
			PaymentClient localPaymentClient4;
			if (paramParcel1.readInt() != 0) {
				localPaymentClient4 = (PaymentClient) PaymentClient.CREATOR
						.createFromParcel(paramParcel1);
			} else {
				localPaymentClient4 = null;
			}
			requestOrderList(localPaymentClient4);
			paramParcel2.writeNoException();
			return handled;
		case 13:
			paramParcel1.enforceInterface(DESCRIPTOR);
			IBrisatoPaymentListener localIBrisatoPaymentListener2 = IBrisatoPaymentListener$Stub
					.asInterface(paramParcel1.readStrongBinder());
			registerListener(localIBrisatoPaymentListener2);
			paramParcel2.writeNoException();
			return handled;
		case 14:
			paramParcel1.enforceInterface(DESCRIPTOR);
			IBrisatoPaymentListener localIBrisatoPaymentListener1 = IBrisatoPaymentListener$Stub
					.asInterface(paramParcel1.readStrongBinder());
			unregisterListener(localIBrisatoPaymentListener1);
			paramParcel2.writeNoException();
			return handled;
		case 15:
			paramParcel1.enforceInterface(DESCRIPTOR);
			PaymentClient localPaymentClient8;
			if (paramParcel1.readInt() != 0) {
				localPaymentClient8 = (PaymentClient) PaymentClient.CREATOR
						.createFromParcel(paramParcel1);
			} else {
				localPaymentClient8 = null;
			}
			// result doubles as the login flag here: it stays false unless the proxy wrote a
			// nonzero int.
			if (paramParcel1.readInt() != 0)
				result = handled;
			startLogin(localPaymentClient8, result);
			paramParcel2.writeNoException();
			return handled;
		case 16:
			paramParcel1.enforceInterface(DESCRIPTOR);
			PaymentClient localPaymentClient9;
			if (paramParcel1.readInt() != 0) {
				localPaymentClient9 = (PaymentClient) PaymentClient.CREATOR
						.createFromParcel(paramParcel1);
			} else {
				localPaymentClient9 = null;
			}
			startRegister(localPaymentClient9);
			paramParcel2.writeNoException();
			return handled;
		case 17:
			paramParcel1.enforceInterface(DESCRIPTOR);
			validateEmail();
			paramParcel2.writeNoException();
			return handled;
		case 18:
			paramParcel1.enforceInterface(DESCRIPTOR);
			PaymentClient localPaymentClient6;
			if (paramParcel1.readInt() != 0) {
				localPaymentClient6 = (PaymentClient) PaymentClient.CREATOR
						.createFromParcel(paramParcel1);
			} else {
				localPaymentClient6 = null;
			}
			checkUserState(localPaymentClient6);
			paramParcel2.writeNoException();
			return handled;
		case 19:
			paramParcel1.enforceInterface(DESCRIPTOR);
			String verifiedEmail = getVerifiedEmail();
			paramParcel2.writeNoException();
			paramParcel2.writeString(verifiedEmail);
			return handled;
		case 20:
			paramParcel1.enforceInterface(DESCRIPTOR);
			startVerifyEmail();
			paramParcel2.writeNoException();
			return handled;
		case 21:
			paramParcel1.enforceInterface(DESCRIPTOR);
			String orderString = paramParcel1.readString();
			int orderInt1 = paramParcel1.readInt();
			int orderInt2 = paramParcel1.readInt();
			setOrderState(orderString, orderInt1, orderInt2);
			paramParcel2.writeNoException();
			return handled;
		case 22:
			paramParcel1.enforceInterface(DESCRIPTOR);
			boolean dialogShowing = isDialogShowing();
			paramParcel2.writeNoException();
			if (dialogShowing == true)
				result = true;
			paramParcel2.writeInt(result ? 1 : 0);
			return handled;
		case 23:
			paramParcel1.enforceInterface(DESCRIPTOR);
			String messageString = paramParcel1.readString();
			int messageInt1 = paramParcel1.readInt();
			int messageInt2 = paramParcel1.readInt();
			sendMessage(messageString, messageInt1, messageInt2);
			paramParcel2.writeNoException();
			return handled;
		case 24:
			paramParcel1.enforceInterface(DESCRIPTOR);
			String rateString = paramParcel1.readString();
			int rateInt = paramParcel1.readInt();
			double payRate = getPayRate(rateString, rateInt);
			paramParcel2.writeNoException();
			paramParcel2.writeDouble(payRate);
			return handled;
		case 25:
			paramParcel1.enforceInterface(DESCRIPTOR);
			PaymentClient localPaymentClient7;
			if (paramParcel1.readInt() != 0) {
				localPaymentClient7 = (PaymentClient) PaymentClient.CREATOR
						.createFromParcel(paramParcel1);
			} else {
				localPaymentClient7 = null;
			}
			String chargeString = paramParcel1.readString();
			checkChargeState(localPaymentClient7, chargeString);
			paramParcel2.writeNoException();
			return handled;
		case 27:
			paramParcel1.enforceInterface(DESCRIPTOR);
			int serviceType = getServiceType();
			paramParcel2.writeNoException();
			paramParcel2.writeInt(serviceType);
			return handled;
		case 26:
			paramParcel1.enforceInterface(DESCRIPTOR);
			// the boolean comes first for this transaction
			boolean payment2Flag = paramParcel1.readInt() != 0;
			PaymentClient localPaymentClient10 = null;
			if (paramParcel1.readInt() != 0) {

				localPaymentClient10 = (PaymentClient) PaymentClient.CREATOR
						.createFromParcel(paramParcel1);
			}
			if (paramParcel1.readInt() != 0) {
				localPaymentOrder = (PaymentOrder) PaymentOrder.CREATOR
						.createFromParcel(paramParcel1);
			}
			int payment2Result = requestPayment2(payment2Flag,
					localPaymentClient10, localPaymentOrder);
			paramParcel2.writeNoException();
			paramParcel2.writeInt(payment2Result);
			return handled;

		case 28:
			paramParcel1.enforceInterface(DESCRIPTOR);
			int serviceVer = getServiceVer();
			paramParcel2.writeNoException();
			paramParcel2.writeInt(serviceVer);
			return handled;
		}
		// Codes not matched above go to Binder's default handling, which returns false for codes
		// it does not recognise.
		boolean superResult = super.onTransact(paramInt1, paramParcel1, paramParcel2,
				paramInt2);
		return superResult;
	}
}
