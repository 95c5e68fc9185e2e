/*
 * Receives driver calls on the service side. asInterface returns the object attached under the
 * descriptor when the binder lives in the same process, and otherwise wraps the binder in a proxy.
 * onTransact checks the token, unpacks the arguments for the given code, calls the driver's
 * method, then writes the no-exception header and the result. The codes and argument orders here
 * must stay in step with the proxy.
 */
package com.brisato.lib.controller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.InputEvent;

/**
 * Service side of the driver contract: the driver extends this class, and incoming calls are
 * routed through onTransact in the order the proxy writes them.
 */
public abstract class IBrisatoControllerService$Stub extends Binder implements IBrisatoControllerService {
	private static final String DESCRIPTOR = "com.brisato.lib.controller.IBrisatoControllerService";
	/**
	 * The proxy sends these same constants, so renumbering one side alone routes calls to the
	 * wrong case; they begin at 1, IBinder.FIRST_CALL_TRANSACTION.
	 */
	static final int TRANSACTION_getDeviceList = 1;
	static final int TRANSACTION_getKeyStateMap = 2;
	static final int TRANSACTION_getStickState = 3;
	static final int TRANSACTION_isEnable = 4;
	static final int TRANSACTION_isSupport = 5;
	static final int TRANSACTION_sendSysEvent = 6;

	public IBrisatoControllerService$Stub() {
		// Attaching the interface is what lets queryLocalInterface in asInterface find this object
		// in-process and skip parceling entirely.
		attachInterface(this, DESCRIPTOR);
	}

	// Returns the local implementation if in-process, otherwise a proxy.
	public static IBrisatoControllerService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local != null && local instanceof IBrisatoControllerService) {
			return (IBrisatoControllerService) local;
		}
		return new IBrisatoControllerService$Stub$Proxy(binder);
	}

	public IBinder asBinder() {
		return this;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		// INTERFACE_TRANSACTION: report the descriptor
		case IBinder.INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_getDeviceList:
			data.enforceInterface(DESCRIPTOR);
			reply.writeNoException();
			reply.writeTypedList(getDeviceList());
			return true;
		case TRANSACTION_getKeyStateMap:
			data.enforceInterface(DESCRIPTOR);
			int[] keys = getKeyStateMap(data.readInt());
			reply.writeNoException();
			reply.writeIntArray(keys);
			return true;
		case TRANSACTION_getStickState:
			data.enforceInterface(DESCRIPTOR);
			StickEvent stick = getStickState(data.readInt());
			reply.writeNoException();
			// A null reading is written as a lone 0, otherwise a 1 and the event.
			if (stick != null) {
				reply.writeInt(1);
				stick.writeToParcel(reply, 0);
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
		case TRANSACTION_isSupport:
			data.enforceInterface(DESCRIPTOR);
			boolean support = isSupport();
			reply.writeNoException();
			reply.writeInt(support ? 1 : 0);
			return true;
		case TRANSACTION_sendSysEvent:
			data.enforceInterface(DESCRIPTOR);
			// The flag written by the proxy decides whether an event body follows; 0 passes null
			// to the driver.
			InputEvent event = data.readInt() != 0 ? InputEvent.CREATOR.createFromParcel(data) : null;
			boolean sent = sendSysEvent(event);
			reply.writeNoException();
			reply.writeInt(sent ? 1 : 0);
			return true;
		}
		// Codes not handled here fall to Binder's default handling, which deals with its own
		// system codes and reports false for the rest.
		return super.onTransact(code, data, reply, flags);
	}
}
