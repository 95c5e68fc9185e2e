/*
 * Service-side Binder base class that unpacks incoming transactions and dispatches them to the
 * abstract IBrisatoPaymentService methods a concrete subclass implements. asInterface hands
 * callers either the in-process object or an IBrisatoPaymentService$Stub$Proxy. onTransact is the
 * receiving half of that proxy: for each code it checks the interface token, reads arguments in
 * exactly the order the proxy wrote them, and calls the method. It then writes a no-exception
 * header followed by any result. The TRANSACTION_ constants are shared by both sides and form the
 * wire contract.
 */
package com.brisato.payment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IBrisatoPaymentService$Stub extends Binder implements
		IBrisatoPaymentService {
	/**
	 * Registered with attachInterface and checked by enforceInterface. It must equal the token
	 * string the proxy writes.
	 */
	private static final String DESCRIPTOR = "com.brisato.payment.IBrisatoPaymentService";
	/**
	 * The 28 codes run from 1 to 28 without gaps or repeats. The process on each end of the binder
	 * must use the same numbers, because a renumbered code makes a call reach a different case.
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
	 * attachInterface records this object under DESCRIPTOR, so queryLocalInterface in the same
	 * process returns it directly instead of a proxy being built.
	 */
	public IBrisatoPaymentService$Stub() {
		attachInterface(this, DESCRIPTOR);
	}

	// Returns the local implementation if in-process, otherwise a proxy.
	public static IBrisatoPaymentService asInterface(IBinder binder) {
		// A null binder yields null rather than a proxy around nothing.
		if (binder == null) {
			return null;
		} else {
			// queryLocalInterface returns the object given to attachInterface only when the binder
			// lives in this process. The instanceof check rejects a local object of another type
			// registered under the same descriptor.
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local != null && local instanceof IBrisatoPaymentService)
				return (IBrisatoPaymentService) local;
			else
				return new IBrisatoPaymentService$Stub$Proxy(binder);
		}
	}

	/**
	 * The Stub is itself the Binder, so it returns this.
	 */
	public IBinder asBinder() {
		return this;
	}

	public boolean onTransact(int code, Parcel data,
			Parcel reply, int flags) throws RemoteException {
		// Holds the order for the requestPayment2 case only, and starts null so a zero presence
		// flag leaves it null.
		PaymentOrder payment2Order = null;
		switch (code) {
		// INTERFACE_TRANSACTION: report the descriptor
		case IBinder.INTERFACE_TRANSACTION:
			// Answers the framework's descriptor query without enforceInterface, since this
			// transaction carries no token.
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_requestPayment:
			// enforceInterface reads the token the proxy wrote first and throws SecurityException
			// on a mismatch. It also moves the read position past the token to the first argument.
			data.enforceInterface(DESCRIPTOR);
			PaymentClient paymentClient = null;
			// Each Parcelable is preceded by a presence int. Example: ints 0, 1, order fields, 1
			// give a null client, an order, and paymentBackground true.
			if (data.readInt() != 0)
				paymentClient = PaymentClient.CREATOR.createFromParcel(data);
			PaymentOrder paymentOrder = null;
			if (data.readInt() != 0)
				paymentOrder = PaymentOrder.CREATOR.createFromParcel(data);
			boolean paymentBackground = false;
			if (data.readInt() != 0)
				paymentBackground = true;
			int paymentResult = requestPayment(paymentClient, paymentOrder,
					paymentBackground);
			// writeNoException must precede the result, because the proxy calls readException
			// before reading it.
			reply.writeNoException();
			reply.writeInt(paymentResult);
			return true;
		case TRANSACTION_getSupportMethod:
			data.enforceInterface(DESCRIPTOR);
			int[] methods = getSupportMethod();
			reply.writeNoException();
			// writeIntArray writes the length and then the elements, or -1 for null, which the
			// proxy's createIntArray reverses.
			reply.writeIntArray(methods);
			return true;
		case TRANSACTION_requestCharge:
			data.enforceInterface(DESCRIPTOR);
			PaymentClient chargeClient = null;
			if (data.readInt() != 0)
				chargeClient = PaymentClient.CREATOR.createFromParcel(data);
			PaymentOrder chargeOrder = null;
			if (data.readInt() != 0)
				chargeOrder = PaymentOrder.CREATOR.createFromParcel(data);
			// Java evaluates arguments left to right, so the first readInt becomes showDialog,
			// matching the proxy's write order.
			boolean charged = requestCharge(chargeClient, chargeOrder,
					data.readInt(), data.readInt());
			reply.writeNoException();
			reply.writeInt(charged ? 1 : 0);
			return true;
		case TRANSACTION_checkPayment:
			data.enforceInterface(DESCRIPTOR);
			PaymentClient checkPaymentClient;
			if (data.readInt() != 0) {
				checkPaymentClient = PaymentClient.CREATOR.createFromParcel(data);
			} else {
				checkPaymentClient = null;
			}
			String paymentOrderId = data.readString();
			checkPayment(checkPaymentClient, paymentOrderId);
			reply.writeNoException();
			return true;
		case TRANSACTION_getCurrentAccount:
			data.enforceInterface(DESCRIPTOR);
			BrisatoAccount account = getCurrentAccount();
			reply.writeNoException();
			if (account != null) {
				reply.writeInt(1);
				// Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which tells writeToParcel
				// the account is being written as a return value.
				account.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			return true;
		case TRANSACTION_isCurrentAccountLogin:
			data.enforceInterface(DESCRIPTOR);
			boolean accountLogin = isCurrentAccountLogin();
			reply.writeNoException();
			reply.writeInt(accountLogin ? 1 : 0);
			return true;
		case TRANSACTION_startLoginBack:
			data.enforceInterface(DESCRIPTOR);
			PaymentClient loginBackClient;
			if (data.readInt() != 0) {
				loginBackClient = PaymentClient.CREATOR.createFromParcel(data);
			} else {
				loginBackClient = null;
			}
			String loginUserName = data.readString();
			String loginPassword = data.readString();
			startLoginBack(loginBackClient, loginUserName, loginPassword);
			reply.writeNoException();
			return true;
		case TRANSACTION_startRegisterBack:
			data.enforceInterface(DESCRIPTOR);
			PaymentClient registerBackClient;
			if (data.readInt() != 0) {
				registerBackClient = PaymentClient.CREATOR.createFromParcel(data);
			} else {
				registerBackClient = null;
			}
			String registerUserName = data.readString();
			String registerPassword = data.readString();
			startRegisterBack(registerBackClient, registerUserName, registerPassword);
			reply.writeNoException();
			return true;
		case TRANSACTION_getCurrentUserId:
			data.enforceInterface(DESCRIPTOR);
			int userId = getCurrentUserId();
			reply.writeNoException();
			reply.writeInt(userId);
			return true;
		case TRANSACTION_getCoins:
			data.enforceInterface(DESCRIPTOR);
			double coins = getCoins();
			reply.writeNoException();
			reply.writeDouble(coins);
			return true;
		case TRANSACTION_isEmailValidate:
			data.enforceInterface(DESCRIPTOR);
			boolean emailValidate = isEmailValidate();
			reply.writeNoException();
			reply.writeInt(emailValidate ? 1 : 0);
			return true;
		case TRANSACTION_requestOrderList:
			data.enforceInterface(DESCRIPTOR);
			PaymentClient orderListClient;
			if (data.readInt() != 0) {
				orderListClient = PaymentClient.CREATOR.createFromParcel(data);
			} else {
				orderListClient = null;
			}
			requestOrderList(orderListClient);
			reply.writeNoException();
			return true;
		case TRANSACTION_registerListener:
			data.enforceInterface(DESCRIPTOR);
			// The caller's binder is read and passed through
			// IBrisatoPaymentListener$Stub.asInterface before registerListener receives it.
			IBrisatoPaymentListener listener = IBrisatoPaymentListener$Stub
					.asInterface(data.readStrongBinder());
			registerListener(listener);
			reply.writeNoException();
			return true;
		case TRANSACTION_unregisterListener:
			data.enforceInterface(DESCRIPTOR);
			IBrisatoPaymentListener removedListener = IBrisatoPaymentListener$Stub
					.asInterface(data.readStrongBinder());
			unregisterListener(removedListener);
			reply.writeNoException();
			return true;
		case TRANSACTION_startLogin:
			data.enforceInterface(DESCRIPTOR);
			PaymentClient loginClient;
			if (data.readInt() != 0) {
				loginClient = PaymentClient.CREATOR.createFromParcel(data);
			} else {
				loginClient = null;
			}
			// Any nonzero int reads as true, matching the proxy's 1 or 0 encoding.
			boolean loginFlag = data.readInt() != 0;
			startLogin(loginClient, loginFlag);
			reply.writeNoException();
			return true;
		case TRANSACTION_startRegister:
			data.enforceInterface(DESCRIPTOR);
			PaymentClient registerClient;
			if (data.readInt() != 0) {
				registerClient = PaymentClient.CREATOR.createFromParcel(data);
			} else {
				registerClient = null;
			}
			startRegister(registerClient);
			reply.writeNoException();
			return true;
		case TRANSACTION_validateEmail:
			data.enforceInterface(DESCRIPTOR);
			validateEmail();
			reply.writeNoException();
			return true;
		case TRANSACTION_checkUserState:
			data.enforceInterface(DESCRIPTOR);
			PaymentClient userStateClient;
			if (data.readInt() != 0) {
				userStateClient = PaymentClient.CREATOR.createFromParcel(data);
			} else {
				userStateClient = null;
			}
			checkUserState(userStateClient);
			reply.writeNoException();
			return true;
		case TRANSACTION_getVerifiedEmail:
			data.enforceInterface(DESCRIPTOR);
			String verifiedEmail = getVerifiedEmail();
			reply.writeNoException();
			reply.writeString(verifiedEmail);
			return true;
		case TRANSACTION_startVerifyEmail:
			data.enforceInterface(DESCRIPTOR);
			startVerifyEmail();
			reply.writeNoException();
			return true;
		case TRANSACTION_setOrderState:
			data.enforceInterface(DESCRIPTOR);
			// Read in the proxy's write order: string, then state, then amount.
			String orderId = data.readString();
			int state = data.readInt();
			int amount = data.readInt();
			setOrderState(orderId, state, amount);
			reply.writeNoException();
			return true;
		case TRANSACTION_isDialogShowing:
			data.enforceInterface(DESCRIPTOR);
			boolean dialogShowing = isDialogShowing();
			reply.writeNoException();
			reply.writeInt(dialogShowing ? 1 : 0);
			return true;
		case TRANSACTION_sendMessage:
			data.enforceInterface(DESCRIPTOR);
			String tag = data.readString();
			int what = data.readInt();
			int messageResult = data.readInt();
			sendMessage(tag, what, messageResult);
			reply.writeNoException();
			return true;
		case TRANSACTION_getPayRate:
			data.enforceInterface(DESCRIPTOR);
			String currency = data.readString();
			int payMethod = data.readInt();
			double payRate = getPayRate(currency, payMethod);
			reply.writeNoException();
			reply.writeDouble(payRate);
			return true;
		case TRANSACTION_checkChargeState:
			data.enforceInterface(DESCRIPTOR);
			PaymentClient chargeStateClient;
			if (data.readInt() != 0) {
				chargeStateClient = PaymentClient.CREATOR.createFromParcel(data);
			} else {
				chargeStateClient = null;
			}
			String chargeOrderId = data.readString();
			checkChargeState(chargeStateClient, chargeOrderId);
			reply.writeNoException();
			return true;
		case TRANSACTION_getServiceType:
			data.enforceInterface(DESCRIPTOR);
			int serviceType = getServiceType();
			reply.writeNoException();
			reply.writeInt(serviceType);
			return true;
		case TRANSACTION_requestPayment2:
			data.enforceInterface(DESCRIPTOR);
			// the boolean comes first for this transaction
			boolean payment2Background = data.readInt() != 0;
			PaymentClient payment2Client = null;
			if (data.readInt() != 0) {

				payment2Client = PaymentClient.CREATOR.createFromParcel(data);
			}
			// The order comes after the client, matching requestPayment2's write order on the
			// proxy side.
			if (data.readInt() != 0) {
				payment2Order = PaymentOrder.CREATOR.createFromParcel(data);
			}
			int payment2Result = requestPayment2(payment2Background,
					payment2Client, payment2Order);
			reply.writeNoException();
			reply.writeInt(payment2Result);
			return true;

		case TRANSACTION_getServiceVer:
			data.enforceInterface(DESCRIPTOR);
			int serviceVer = getServiceVer();
			reply.writeNoException();
			reply.writeInt(serviceVer);
			return true;
		}
		// Codes not matched above go to Binder's default handling, which returns false for codes
		// it does not recognize.
		return super.onTransact(code, data, reply, flags);
	}
}
