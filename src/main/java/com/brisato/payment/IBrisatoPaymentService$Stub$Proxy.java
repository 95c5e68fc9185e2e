/*
 * Client-side Binder proxy that turns each IBrisatoPaymentService call into a Parcel transaction
 * on the IBinder given at construction. Each remote method obtains a request and a reply Parcel
 * and writes the interface descriptor token. It then writes the arguments in a fixed order, calls
 * transact with the matching code from IBrisatoPaymentService$Stub, rethrows any exception the
 * service reported, reads the return value, and recycles both parcels in a finally block. Parcels
 * carry no field names, so each method's write order must equal the read order of the matching
 * case in IBrisatoPaymentService$Stub.onTransact. Parcelable arguments are preceded by an int
 * flag, 1 when present and 0 for null, so null survives the trip.
 */
package com.brisato.payment;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IBrisatoPaymentService$Stub$Proxy implements IBrisatoPaymentService {
	/**
	 * The Binder handle for the service. asBinder returns it unchanged, so the same handle can be
	 * passed on or compared.
	 */
	private IBinder mRemote;

	/**
	 * IBrisatoPaymentService$Stub.asInterface builds one of these when queryLocalInterface finds
	 * no in-process implementation, so calls made through it cross a process boundary.
	 */
	IBrisatoPaymentService$Stub$Proxy(IBinder remote) {
		this.mRemote = remote;
	}

	public IBinder asBinder() {
		return this.mRemote;
	}

	public void checkChargeState(PaymentClient client,
			String orderId) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The token must be the first thing written, because the Stub's enforceInterface reads
			// it before any argument and rejects a parcel carrying a different descriptor.
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			// Presence flag: 1 followed by the flattened client, or 0 alone for null. The Stub
			// reads this int before deciding whether to call PaymentClient.CREATOR.
			if (client != null) {
				data.writeInt(1);
				client.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			data.writeString(orderId);
			// Flags 0 make this a blocking two-way call, so the thread waits until the service has
			// filled the reply.
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_checkChargeState,
					data, reply, 0);
			// Rethrows an exception the service wrote into the reply header. Without this call, a
			// failure on the far side of this void method would go unnoticed.
			reply.readException();
		} finally {
			// Both parcels go back to the pool on every path, including when transact throws
			// RemoteException.
			reply.recycle();
			data.recycle();
		}
	}

	public void checkPayment(PaymentClient client,
			String orderId) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (client != null) {
				data.writeInt(1);
				client.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			data.writeString(orderId);
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_checkPayment,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void checkUserState(PaymentClient client)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (client != null) {
				data.writeInt(1);
				client.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_checkUserState,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public double getCoins() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_getCoins,
					data, reply, 0);
			reply.readException();
			// The double is read only after readException has consumed the status header written
			// by the Stub's writeNoException. Reading it first would misalign the reply.
			return reply.readDouble();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public BrisatoAccount getCurrentAccount() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_getCurrentAccount,
					data, reply, 0);
			reply.readException();
			// The service writes 0 for a null account, or 1 followed by the account fields, so a
			// zero flag maps back to null here.
			if (reply.readInt() != 0)
				return (BrisatoAccount) BrisatoAccount.CREATOR.createFromParcel(reply);
			return null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public int getCurrentUserId() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_getCurrentUserId,
					data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public String getInterfaceDescriptor() {
		return "com.brisato.payment.IBrisatoPaymentService";
	}

	/**
	 * The currency string and payMethod int are written in parameter order, and the Stub's
	 * getPayRate case reads them in that order.
	 */
	public double getPayRate(String currency, int payMethod)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			data.writeString(currency);
			data.writeInt(payMethod);
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_getPayRate,
					data, reply, 0);
			reply.readException();
			return reply.readDouble();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public int getServiceType() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_getServiceType,
					data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public int getServiceVer() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_getServiceVer,
					data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public int[] getSupportMethod() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_getSupportMethod,
					data, reply, 0);
			reply.readException();
			// createIntArray reads a length prefix and then that many ints. A length of -1, which
			// is written for a null array, comes back as null.
			return reply.createIntArray();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public String getVerifiedEmail() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_getVerifiedEmail,
					data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public boolean isCurrentAccountLogin() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_isCurrentAccountLogin,
					data, reply, 0);
			reply.readException();
			// Booleans travel as ints, and any nonzero value reads as true, matching the Stub's 1
			// or 0 encoding.
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public boolean isDialogShowing() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_isDialogShowing,
					data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public boolean isEmailValidate() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_isEmailValidate,
					data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void registerListener(IBrisatoPaymentListener listener)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			// A null listener is sent as a null binder rather than causing a NullPointerException
			// on asBinder.
			IBinder binder = null;
			if (listener != null) {
				binder = listener.asBinder();
			}
			// writeStrongBinder passes the listener's Binder object itself, so the service
			// receives a reference to it rather than a flattened copy.
			data.writeStrongBinder(binder);
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_registerListener,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public boolean requestCharge(PaymentClient client,
			PaymentOrder order, int showDialog, int methodType)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (client != null) {
				data.writeInt(1);
				client.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			if (order != null) {
				data.writeInt(1);
				order.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// showDialog and methodType follow the two Parcelables in this order. The Stub reads
			// them positionally in its requestCharge case.
			data.writeInt(showDialog);
			data.writeInt(methodType);
			mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_requestCharge,
					data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void requestOrderList(PaymentClient client)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (client != null) {
				data.writeInt(1);
				client.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_requestOrderList,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public int requestPayment(PaymentClient client,
			PaymentOrder order, boolean isBackground)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (client != null) {
				data.writeInt(1);
				client.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			if (order != null) {
				data.writeInt(1);
				order.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// Example: requestPayment(client, null, true) writes the token, then 1 and the client
			// fields, then 0 for the missing order, then 1 here as the last field.
			data.writeInt(isBackground ? 1 : 0);
			mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_requestPayment,
					data, reply, 0);
			reply.readException();
			// The int is whatever the service's requestPayment returned; this proxy adds no
			// meaning to it.
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public int requestPayment2(boolean isBackground,
			PaymentClient client, PaymentOrder order)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			// Unlike requestPayment, the boolean goes first, before the client and order. The
			// Stub's requestPayment2 case also reads it first, so the two sides must change
			// together.
			data.writeInt(isBackground ? 1 : 0);
			if (client != null) {
				data.writeInt(1);
				client.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			if (order != null) {
				data.writeInt(1);
				order.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_requestPayment2,
					data, reply, 0);
			reply.readException();
			return reply.readInt();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * tag, what and result are written as one string and two ints in this order, which the Stub's
	 * sendMessage case reads back positionally.
	 */
	public void sendMessage(String tag, int what, int result)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			data.writeString(tag);
			data.writeInt(what);
			data.writeInt(result);
			mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_sendMessage,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void setOrderState(String orderId, int state, int amount)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			// The order id string comes before state and amount; swapping these writes would make
			// the Stub read a string's bytes as ints.
			data.writeString(orderId);
			data.writeInt(state);
			data.writeInt(amount);
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_setOrderState,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void startLogin(PaymentClient client,
			boolean paramBoolean) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (client != null) {
				data.writeInt(1);
				client.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// paramBoolean is encoded after the client flag and parcel, as 1 for true and 0 for
			// false.
			data.writeInt(paramBoolean ? 1 : 0);
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_startLogin,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void startLoginBack(PaymentClient client,
			String userName, String userPassword) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (client != null) {
				data.writeInt(1);
				client.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			// The two strings follow the client's flag and parcel, and the Stub reads them back in
			// the same order.
			data.writeString(userName);
			data.writeString(userPassword);
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_startLoginBack,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void startRegister(PaymentClient client)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (client != null) {
				data.writeInt(1);
				client.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_startRegister,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void startRegisterBack(PaymentClient client,
			String userName, String userPassword) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (client != null) {
				data.writeInt(1);
				client.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			data.writeString(userName);
			data.writeString(userPassword);
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_startRegisterBack,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	public void startVerifyEmail() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_startVerifyEmail,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * Sends the listener's binder the same way registerListener does, so the service can match it
	 * against the one it was given earlier.
	 */
	public void unregisterListener(IBrisatoPaymentListener listener)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			IBinder binder = null;
			if (listener != null) {
				binder = listener.asBinder();
			}
			data.writeStrongBinder(binder);
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_unregisterListener,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	/**
	 * The request holds only the token, and the reply only the exception header.
	 */
	public void validateEmail() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(IBrisatoPaymentService$Stub.TRANSACTION_validateEmail,
					data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
