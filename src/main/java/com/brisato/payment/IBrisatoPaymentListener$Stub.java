/*
 * Dispatches the service's callbacks inside the app. asInterface returns the attached local object
 * or wraps a remote binder in a proxy. onTransact checks the token, reads each case's arguments in
 * the order the proxy writes them, calls the abstract method, then writes the no-exception header.
 * The three query calls also write their result after the header; the notifications write only the
 * header.
 */
package com.brisato.payment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * App side of the callback contract: BrisatoPaymentServiceImpl's listener extends this class and
 * the service's calls arrive through onTransact. Each case reads in the order the proxy writes.
 */
public abstract class IBrisatoPaymentListener$Stub extends Binder implements
		IBrisatoPaymentListener {
	private static final String DESCRIPTOR = "com.brisato.payment.IBrisatoPaymentListener";
	/**
	 * These must equal the codes the proxy sends; changing one on only one side delivers calls to
	 * the wrong case.
	 */
	static final int TRANSACTION_getPackageName = 1;
	static final int TRANSACTION_getPaymentClient = 2;
	static final int TRANSACTION_isEnable = 3;
	static final int TRANSACTION_onAccountUpdate = 4;
	static final int TRANSACTION_onChargeStateUpdate = 5;
	static final int TRANSACTION_onLoginRes = 6;
	static final int TRANSACTION_onPaymentStateUpdate = 7;
	static final int TRANSACTION_onPaymentStateUpdateNew = 8;
	static final int TRANSACTION_onReceiveOrderList = 9;
	static final int TRANSACTION_onRegisterRes = 10;

	public IBrisatoPaymentListener$Stub() {
		// Attaching the interface lets queryLocalInterface return this object when the service
		// runs in the same process, so no parceling happens.
		attachInterface(this, DESCRIPTOR);
	}

	// Returns the local implementation if in-process, otherwise a proxy.
	public static IBrisatoPaymentListener asInterface(IBinder binder) {
		if (binder == null)
			return null;
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local != null && local instanceof IBrisatoPaymentListener)
			return (IBrisatoPaymentListener) local;
		return new IBrisatoPaymentListener$Stub$Proxy(binder);
	}

	public IBinder asBinder() {
		return this;
	}

	// A nullable parcelable arrives as a 1 followed by its body, or as a lone 0 for null.
	private static BrisatoAccount readAccount(Parcel data) {
		if (data.readInt() != 0)
			return (BrisatoAccount) BrisatoAccount.CREATOR.createFromParcel(data);
		return null;
	}

	public boolean onTransact(int code, Parcel data,
			Parcel reply, int flags) throws RemoteException {
		switch (code) {
		// INTERFACE_TRANSACTION: report the descriptor
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_getPackageName:
			data.enforceInterface(DESCRIPTOR);
			String packageName = getPackageName();
			reply.writeNoException();
			reply.writeString(packageName);
			return true;
		case TRANSACTION_getPaymentClient:
			data.enforceInterface(DESCRIPTOR);
			PaymentClient client = getPaymentClient();
			reply.writeNoException();
			if (client != null) {
				reply.writeInt(1);
				// Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the client as
				// written as a return value; the proxy reads the body after its own 1 flag.
				client.writeToParcel(reply, 1);
			} else {
				reply.writeInt(0);
			}
			return true;
		case TRANSACTION_isEnable:
			data.enforceInterface(DESCRIPTOR);
			boolean enable = isEnable();
			reply.writeNoException();
			reply.writeInt(enable ? 1 : 0);
			return true;
		case TRANSACTION_onAccountUpdate:
			data.enforceInterface(DESCRIPTOR);
			// readAccount consumes the presence flag and, if it is nonzero, the account body.
			onAccountUpdate(readAccount(data));
			reply.writeNoException();
			return true;
		case TRANSACTION_onChargeStateUpdate:
			data.enforceInterface(DESCRIPTOR);
			// The string is read into a local before the state, matching the proxy's write order;
			// the int is read second, inside the call.
			String chargeOrderId = data.readString();
			onChargeStateUpdate(chargeOrderId, data.readInt());
			reply.writeNoException();
			return true;
		case TRANSACTION_onLoginRes:
			data.enforceInterface(DESCRIPTOR);
			// The account, flag and body, must be consumed before the state int that follows it in
			// the parcel.
			BrisatoAccount loginAccount = readAccount(data);
			onLoginRes(loginAccount, data.readInt());
			reply.writeNoException();
			return true;
		case TRANSACTION_onPaymentStateUpdate:
			data.enforceInterface(DESCRIPTOR);
			String orderId = data.readString();
			onPaymentStateUpdate(orderId, data.readInt());
			reply.writeNoException();
			return true;
		case TRANSACTION_onPaymentStateUpdateNew:
			data.enforceInterface(DESCRIPTOR);
			PaymentOrder order = null;
			// The order's flag and body are read before the state so the parcel position lines up
			// with the proxy's writes.
			if (data.readInt() != 0)
				order = PaymentOrder.CREATOR.createFromParcel(data);
			onPaymentStateUpdateNew(order, data.readInt());
			reply.writeNoException();
			return true;
		case TRANSACTION_onReceiveOrderList:
			data.enforceInterface(DESCRIPTOR);
			// Elements are unparceled with PaymentOrder's class loader so the app's order class
			// resolves. A list the proxy wrote as null arrives as null.
			onReceiveOrderList(data.readArrayList(PaymentOrder.class
					.getClassLoader()));
			reply.writeNoException();
			return true;
		case TRANSACTION_onRegisterRes:
			data.enforceInterface(DESCRIPTOR);
			BrisatoAccount regAccount = readAccount(data);
			onRegisterRes(regAccount, data.readInt());
			reply.writeNoException();
			return true;
		}
		// Unknown codes fall to Binder's default handling, which covers its own system codes and
		// reports false otherwise.
		return super.onTransact(code, data, reply, flags);
	}
}
