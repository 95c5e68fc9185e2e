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

	IBrisatoPaymentListener$Stub$Proxy(IBinder paramIBinder) {
		this.mRemote = paramIBinder;
	}

	public IBinder asBinder() {
		return this.mRemote;
	}

	public String getInterfaceDescriptor() {
		return DESCRIPTOR;
	}

	// A nullable parcelable is written as a 1 followed by its body, or as a lone 0 for null.
	private static void writeNullable(Parcel paramParcel, Parcelable paramParcelable) {
		if (paramParcelable != null) {
			paramParcel.writeInt(1);
			paramParcelable.writeToParcel(paramParcel, 0);
		} else {
			paramParcel.writeInt(0);
		}
	}

	public String getPackageName() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken(DESCRIPTOR);
			this.mRemote.transact(1, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return localParcel2.readString();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public PaymentClient getPaymentClient() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken(DESCRIPTOR);
			this.mRemote.transact(2, localParcel1, localParcel2, 0);
			localParcel2.readException();
			if (localParcel2.readInt() != 0)
				return PaymentClient.CREATOR.createFromParcel(localParcel2);
			return null;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public boolean isEnable() throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken(DESCRIPTOR);
			this.mRemote.transact(3, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return localParcel2.readInt() != 0;
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void onAccountUpdate(BrisatoAccount paramBrisatoAccount)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken(DESCRIPTOR);
			writeNullable(localParcel1, paramBrisatoAccount);
			this.mRemote.transact(4, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void onChargeStateUpdate(String paramString, int paramInt)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken(DESCRIPTOR);
			localParcel1.writeString(paramString);
			localParcel1.writeInt(paramInt);
			this.mRemote.transact(5, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void onLoginRes(BrisatoAccount paramBrisatoAccount, int paramInt)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken(DESCRIPTOR);
			writeNullable(localParcel1, paramBrisatoAccount);
			localParcel1.writeInt(paramInt);
			this.mRemote.transact(6, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void onPaymentStateUpdate(String paramString, int paramInt)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken(DESCRIPTOR);
			localParcel1.writeString(paramString);
			localParcel1.writeInt(paramInt);
			this.mRemote.transact(7, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void onPaymentStateUpdateNew(PaymentOrder paramPaymentOrder, int paramInt)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken(DESCRIPTOR);
			writeNullable(localParcel1, paramPaymentOrder);
			localParcel1.writeInt(paramInt);
			this.mRemote.transact(8, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void onReceiveOrderList(List paramList) throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken(DESCRIPTOR);
			localParcel1.writeList(paramList);
			this.mRemote.transact(9, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public void onRegisterRes(BrisatoAccount paramBrisatoAccount, int paramInt)
			throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken(DESCRIPTOR);
			writeNullable(localParcel1, paramBrisatoAccount);
			localParcel1.writeInt(paramInt);
			this.mRemote.transact(10, localParcel1, localParcel2, 0);
			localParcel2.readException();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}
}
