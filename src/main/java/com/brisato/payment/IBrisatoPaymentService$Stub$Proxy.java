package com.brisato.payment;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the contract. Each method packs its arguments into a request parcel, sends it to
 * mRemote under the code the stub switches on, then unpacks the reply. The fields must be written
 * in exactly the order the stub reads them, one by one.
 */
class IBrisatoPaymentService$Stub$Proxy implements IBrisatoPaymentService {
	private IBinder mRemote;

	IBrisatoPaymentService$Stub$Proxy(IBinder paramIBinder) {
		this.mRemote = paramIBinder;
	}

	public IBinder asBinder() {
		return this.mRemote;
	}

	public void checkChargeState(PaymentClient paramPaymentClient,
			String paramString) throws RemoteException {
		// Both parcels come from a shared pool. The finally block returns them even when transact
		// or readException throws, so a failed call does not leak them.
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			// This token must equal the string the stub passes to enforceInterface, or the service
			// rejects the call before reading any argument.
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			// A nullable parcelable is written as a 1 followed by its body, or as a lone 0 for
			// null. The stub checks the same int before calling CREATOR.
			if (paramPaymentClient != null) {
				localParcel1.writeInt(1);
				paramPaymentClient.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			localParcel1.writeString(paramString);
			// Flag 0 makes this a two-way call, so the caller blocks until the remote method
			// returns and the reply is filled.
			this.mRemote.transact(25, localParcel1, localParcel2, 0);
			// Rethrows any exception the service recorded. It must run before any result field is
			// read, because the reply starts with that status header.
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void checkPayment(PaymentClient paramPaymentClient,
			String paramString) throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (paramPaymentClient != null) {
				localParcel1.writeInt(1);
				paramPaymentClient.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			localParcel1.writeString(paramString);
			this.mRemote.transact(4, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void checkUserState(PaymentClient paramPaymentClient)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (paramPaymentClient != null) {
				localParcel1.writeInt(1);
				paramPaymentClient.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			this.mRemote.transact(18, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public double getCoins() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(10, localParcel1, localParcel2, 0);
			localParcel2.readException();
			double coins = localParcel2.readDouble();
			return coins;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public BrisatoAccount getCurrentAccount() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(5, localParcel1, localParcel2, 0);
			localParcel2.readException();
			BrisatoAccount localBrisatoAccount;
			// A 0 flag means the service returned no account, so the result is null and no body
			// follows.
			if (localParcel2.readInt() != 0)
				localBrisatoAccount = (BrisatoAccount) BrisatoAccount.CREATOR
						.createFromParcel(localParcel2);
			else
				localBrisatoAccount = null;
			return localBrisatoAccount;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public int getCurrentUserId() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(9, localParcel1, localParcel2, 0);
			localParcel2.readException();
			int userId = localParcel2.readInt();
			return userId;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	/**
	 * Must stay identical to the stub's DESCRIPTOR and to the token written in every call.
	 */
	public String getInterfaceDescriptor() {
		return "com.brisato.payment.IBrisatoPaymentService";
	}

	public double getPayRate(String paramString, int paramInt)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			localParcel1.writeString(paramString);
			localParcel1.writeInt(paramInt);
			this.mRemote.transact(24, localParcel1, localParcel2, 0);
			localParcel2.readException();
			double payRate = localParcel2.readDouble();
			return payRate;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public int getServiceType() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(27, localParcel1, localParcel2, 0);
			localParcel2.readException();
			int serviceType = localParcel2.readInt();
			return serviceType;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public int getServiceVer() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(28, localParcel1, localParcel2, 0);
			localParcel2.readException();
			int serviceVer = localParcel2.readInt();
			return serviceVer;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public int[] getSupportMethod() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(2, localParcel1, localParcel2, 0);
			localParcel2.readException();
			// createIntArray gives null when the service wrote a null array (length -1). Callers
			// must handle null as well as an empty array.
			int[] arrayOfInt = localParcel2.createIntArray();
			return arrayOfInt;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public String getVerifiedEmail() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(19, localParcel1, localParcel2, 0);
			localParcel2.readException();
			String email = localParcel2.readString();
			return email;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public boolean isCurrentAccountLogin() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(6, localParcel1, localParcel2, 0);
			localParcel2.readException();
			// Booleans come back as an int, and any nonzero value counts as true.
			int value = localParcel2.readInt();
			boolean result = false;
			if (value != 0)
				result = true;
			return result;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public boolean isDialogShowing() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(22, localParcel1, localParcel2, 0);
			localParcel2.readException();
			int value = localParcel2.readInt();
			boolean result = false;
			if (value != 0)
				result = true;
			return result;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public boolean isEmailValidate() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(11, localParcel1, localParcel2, 0);
			localParcel2.readException();
			int value = localParcel2.readInt();
			boolean result = false;
			if (value != 0)
				result = true;
			return result;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void registerListener(IBrisatoPaymentListener paramIBrisatoPaymentListener)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			// A null listener is sent as a null binder. The stub's asInterface then yields null
			// and passes it to registerListener.
			IBinder localIBinder = null;
			if (paramIBrisatoPaymentListener != null) {
				localIBinder = paramIBrisatoPaymentListener.asBinder();
			}
			localParcel1.writeStrongBinder(localIBinder);
			this.mRemote.transact(13, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public boolean requestCharge(PaymentClient paramPaymentClient,
			PaymentOrder paramPaymentOrder, int paramInt1, int paramInt2)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (paramPaymentClient != null) {
				localParcel1.writeInt(1);
				paramPaymentClient.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			if (paramPaymentOrder != null) {
				localParcel1.writeInt(1);
				paramPaymentOrder.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			// The two ints are written in argument order. The stub passes two consecutive reads
			// straight through as arguments, so swapping them here swaps them on the service side
			// too.
			localParcel1.writeInt(paramInt1);
			localParcel1.writeInt(paramInt2);
			mRemote.transact(3, localParcel1, localParcel2, 0);
			localParcel2.readException();
			int value = localParcel2.readInt();
			boolean result = false;
			if (value != 0)
				result = true;
			return result;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void requestOrderList(PaymentClient paramPaymentClient)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (paramPaymentClient != null) {
				localParcel1.writeInt(1);
				paramPaymentClient.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			this.mRemote.transact(12, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public int requestPayment(PaymentClient paramPaymentClient,
			PaymentOrder paramPaymentOrder, boolean paramBoolean)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (paramPaymentClient != null) {
				localParcel1.writeInt(1);
				paramPaymentClient.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			if (paramPaymentOrder != null) {
				localParcel1.writeInt(1);
				paramPaymentOrder.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			// The boolean is written as 1 or 0, after the client and order.
			int flag = 1;
			if (!paramBoolean) {
				flag = 0;
			}
			localParcel1.writeInt(flag);
			mRemote.transact(1, localParcel1, localParcel2, 0);
			localParcel2.readException();
			int result = localParcel2.readInt();
			return result;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public int requestPayment2(boolean paramBoolean,
			PaymentClient paramPaymentClient, PaymentOrder paramPaymentOrder)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			// Unlike requestPayment, the boolean goes in before the client and order, because the
			// stub's case 26 reads it first.
			int flag = 1;
			if (!paramBoolean) {
				flag = 0;
			}
			localParcel1.writeInt(flag);
			if (paramPaymentClient != null) {
				localParcel1.writeInt(1);
				paramPaymentClient.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			if (paramPaymentOrder != null) {
				localParcel1.writeInt(1);
				paramPaymentOrder.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			mRemote.transact(26, localParcel1, localParcel2, 0);
			localParcel2.readException();
			int result = localParcel2.readInt();
			return result;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void sendMessage(String paramString, int paramInt1, int paramInt2)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			localParcel1.writeString(paramString);
			localParcel1.writeInt(paramInt1);
			localParcel1.writeInt(paramInt2);
			mRemote.transact(23, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void setOrderState(String paramString, int paramInt1, int paramInt2)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			localParcel1.writeString(paramString);
			localParcel1.writeInt(paramInt1);
			localParcel1.writeInt(paramInt2);
			this.mRemote.transact(21, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void startLogin(PaymentClient paramPaymentClient,
			boolean paramBoolean) throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (paramPaymentClient != null) {
				localParcel1.writeInt(1);
				paramPaymentClient.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			// The boolean is written as 1 or 0, after the client.
			int flag = 1;
			if (!paramBoolean) {
				flag = 0;
			}
			localParcel1.writeInt(flag);
			this.mRemote.transact(15, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void startLoginBack(PaymentClient paramPaymentClient,
			String paramString1, String paramString2) throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (paramPaymentClient != null) {
				localParcel1.writeInt(1);
				paramPaymentClient.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			// The two strings go in argument order, and a null string arrives as null on the other
			// side.
			localParcel1.writeString(paramString1);
			localParcel1.writeString(paramString2);
			this.mRemote.transact(7, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void startRegister(PaymentClient paramPaymentClient)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (paramPaymentClient != null) {
				localParcel1.writeInt(1);
				paramPaymentClient.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			this.mRemote.transact(16, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void startRegisterBack(PaymentClient paramPaymentClient,
			String paramString1, String paramString2) throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			if (paramPaymentClient != null) {
				localParcel1.writeInt(1);
				paramPaymentClient.writeToParcel(localParcel1, 0);
			} else {
				localParcel1.writeInt(0);
			}
			localParcel1.writeString(paramString1);
			localParcel1.writeString(paramString2);
			this.mRemote.transact(8, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void startVerifyEmail() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(20, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void unregisterListener(IBrisatoPaymentListener paramIBrisatoPaymentListener)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			IBinder localIBinder = null;
			if (paramIBrisatoPaymentListener != null) {
				localIBinder = paramIBrisatoPaymentListener.asBinder();
			}
			localParcel1.writeStrongBinder(localIBinder);
			this.mRemote.transact(14, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void validateEmail() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1
					.writeInterfaceToken("com.brisato.payment.IBrisatoPaymentService");
			this.mRemote.transact(17, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}
}
