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
		attachInterface(this, DESCRIPTOR);
	}

	// Returns the local implementation if in-process, otherwise a proxy.
	public static IBrisatoPaymentListener asInterface(IBinder paramIBinder) {
		if (paramIBinder == null)
			return null;
		IInterface localIInterface = paramIBinder.queryLocalInterface(DESCRIPTOR);
		if ((localIInterface != null)
				&& ((localIInterface instanceof IBrisatoPaymentListener)))
			return (IBrisatoPaymentListener) localIInterface;
		return new IBrisatoPaymentListener$Stub$Proxy(paramIBinder);
	}

	public IBinder asBinder() {
		return this;
	}

	// A nullable parcelable arrives as a 1 followed by its body, or as a lone 0 for null.
	private static BrisatoAccount readAccount(Parcel paramParcel) {
		if (paramParcel.readInt() != 0)
			return (BrisatoAccount) BrisatoAccount.CREATOR.createFromParcel(paramParcel);
		return null;
	}

	public boolean onTransact(int paramInt1, Parcel paramParcel1,
			Parcel paramParcel2, int paramInt2) throws RemoteException {
		switch (paramInt1) {
		// INTERFACE_TRANSACTION: report the descriptor
		case 1598968902:
			paramParcel2.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_getPackageName:
			paramParcel1.enforceInterface(DESCRIPTOR);
			String packageName = getPackageName();
			paramParcel2.writeNoException();
			paramParcel2.writeString(packageName);
			return true;
		case TRANSACTION_getPaymentClient:
			paramParcel1.enforceInterface(DESCRIPTOR);
			PaymentClient localPaymentClient = getPaymentClient();
			paramParcel2.writeNoException();
			if (localPaymentClient != null) {
				paramParcel2.writeInt(1);
				localPaymentClient.writeToParcel(paramParcel2, 1);
			} else {
				paramParcel2.writeInt(0);
			}
			return true;
		case TRANSACTION_isEnable:
			paramParcel1.enforceInterface(DESCRIPTOR);
			boolean enable = isEnable();
			paramParcel2.writeNoException();
			paramParcel2.writeInt(enable ? 1 : 0);
			return true;
		case TRANSACTION_onAccountUpdate:
			paramParcel1.enforceInterface(DESCRIPTOR);
			onAccountUpdate(readAccount(paramParcel1));
			paramParcel2.writeNoException();
			return true;
		case TRANSACTION_onChargeStateUpdate:
			paramParcel1.enforceInterface(DESCRIPTOR);
			String chargeOrderId = paramParcel1.readString();
			onChargeStateUpdate(chargeOrderId, paramParcel1.readInt());
			paramParcel2.writeNoException();
			return true;
		case TRANSACTION_onLoginRes:
			paramParcel1.enforceInterface(DESCRIPTOR);
			BrisatoAccount loginAccount = readAccount(paramParcel1);
			onLoginRes(loginAccount, paramParcel1.readInt());
			paramParcel2.writeNoException();
			return true;
		case TRANSACTION_onPaymentStateUpdate:
			paramParcel1.enforceInterface(DESCRIPTOR);
			String orderId = paramParcel1.readString();
			onPaymentStateUpdate(orderId, paramParcel1.readInt());
			paramParcel2.writeNoException();
			return true;
		case TRANSACTION_onPaymentStateUpdateNew:
			paramParcel1.enforceInterface(DESCRIPTOR);
			PaymentOrder localPaymentOrder = null;
			if (paramParcel1.readInt() != 0)
				localPaymentOrder = (PaymentOrder) PaymentOrder.CREATOR
						.createFromParcel(paramParcel1);
			onPaymentStateUpdateNew(localPaymentOrder, paramParcel1.readInt());
			paramParcel2.writeNoException();
			return true;
		case TRANSACTION_onReceiveOrderList:
			paramParcel1.enforceInterface(DESCRIPTOR);
			onReceiveOrderList(paramParcel1.readArrayList(PaymentOrder.class
					.getClassLoader()));
			paramParcel2.writeNoException();
			return true;
		case TRANSACTION_onRegisterRes:
			paramParcel1.enforceInterface(DESCRIPTOR);
			BrisatoAccount regAccount = readAccount(paramParcel1);
			onRegisterRes(regAccount, paramParcel1.readInt());
			paramParcel2.writeNoException();
			return true;
		}
		return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
	}
}
