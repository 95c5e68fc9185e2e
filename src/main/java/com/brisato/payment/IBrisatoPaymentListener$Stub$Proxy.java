/*
 * Lets the payment service call back into the app's listener. Each method obtains a request and a
 * reply parcel, writes the descriptor token and its arguments, then transacts with flags 0. That
 * makes even the void callbacks wait until the app's onTransact returns. readException then
 * rethrows anything the app's stub reported. Both parcels are recycled in finally, after any
 * result has been read.
 */
package com.brisato.payment;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Service side's handle on the app's listener. Each method writes its arguments in the order
 * IBrisatoPaymentListener$Stub reads them, transacts under the same code and reads the reply.
 */
class IBrisatoPaymentListener$Stub$Proxy implements IBrisatoPaymentListener {
	private static final String DESCRIPTOR = "com.brisato.payment.IBrisatoPaymentListener";
	private IBinder mRemote;

	IBrisatoPaymentListener$Stub$Proxy(IBinder remote) {
		this.mRemote = remote;
	}

	public IBinder asBinder() {
		return this.mRemote;
	}

	/**
	 * The same descriptor the stub attaches and enforces; the token every call writes must equal
	 * it, or the stub rejects the call.
	 */
	public String getInterfaceDescriptor() {
		return DESCRIPTOR;
	}

	// A nullable parcelable is written as a 1 followed by its body, or as a lone 0 for null.
	private static void writeNullable(Parcel data, Parcelable value) {
		if (value != null) {
			data.writeInt(1);
			value.writeToParcel(data, 0);
		} else {
			data.writeInt(0);
		}
	}

	public String getPackageName() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			this.mRemote.transact(IBrisatoPaymentListener$Stub.TRANSACTION_getPackageName,
					data, reply, 0);
			reply.readException();
			// The reply holds the exception header first and the string after it, so the string
			// can be read only once readException has passed.
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public PaymentClient getPaymentClient() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			this.mRemote.transact(IBrisatoPaymentListener$Stub.TRANSACTION_getPaymentClient,
					data, reply, 0);
			reply.readException();
			// A 0 flag means the app returned no client. Otherwise the client's body follows,
			// written by the stub with the return-value flag.
			if (reply.readInt() != 0)
				return PaymentClient.CREATOR.createFromParcel(reply);
			return null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public boolean isEnable() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			this.mRemote.transact(IBrisatoPaymentListener$Stub.TRANSACTION_isEnable,
					data, reply, 0);
			reply.readException();
			// The stub writes 1 for true and 0 for false; any nonzero int is taken as true.
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void onAccountUpdate(BrisatoAccount account)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// The account's presence flag comes straight after the token, which is where the
			// stub's readAccount expects it.
			writeNullable(data, account);
			this.mRemote.transact(IBrisatoPaymentListener$Stub.TRANSACTION_onAccountUpdate,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void onChargeStateUpdate(String orderId, int state)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(orderId);
			// The order id goes before the state because the stub reads them in that order;
			// swapping the writes here would misread both values.
			data.writeInt(state);
			this.mRemote.transact(IBrisatoPaymentListener$Stub.TRANSACTION_onChargeStateUpdate,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void onLoginRes(BrisatoAccount account, int state)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			writeNullable(data, account);
			// The state follows the account's body, so the stub reaches the state only after
			// parsing the whole account, or just the 0 flag for null.
			data.writeInt(state);
			this.mRemote.transact(IBrisatoPaymentListener$Stub.TRANSACTION_onLoginRes,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void onPaymentStateUpdate(String orderId, int state)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(orderId);
			// Same layout as onChargeStateUpdate, but sent under its own code, so the stub routes
			// it to onPaymentStateUpdate.
			data.writeInt(state);
			this.mRemote.transact(IBrisatoPaymentListener$Stub.TRANSACTION_onPaymentStateUpdate,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void onPaymentStateUpdateNew(PaymentOrder order, int state)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			writeNullable(data, order);
			// The order's flag and body come first and the state last; the stub parses the order
			// before it reads the int.
			data.writeInt(state);
			this.mRemote.transact(IBrisatoPaymentListener$Stub.TRANSACTION_onPaymentStateUpdateNew,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void onReceiveOrderList(List orderList) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// writeList writes the size and then each element with writeValue. The stub reads the
			// list back with PaymentOrder's class loader, so any Parcelable element must be a
			// class that loader can resolve.
			data.writeList(orderList);
			this.mRemote.transact(IBrisatoPaymentListener$Stub.TRANSACTION_onReceiveOrderList,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void onRegisterRes(BrisatoAccount account, int state)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			writeNullable(data, account);
			// Same account-then-state layout as onLoginRes; only the transaction code tells the
			// two apart.
			data.writeInt(state);
			this.mRemote.transact(IBrisatoPaymentListener$Stub.TRANSACTION_onRegisterRes,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
