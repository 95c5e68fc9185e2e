/*
 * Turns each driver call into one synchronous binder transaction. request() starts a parcel with
 * the interface token, the method appends its arguments, and call() transacts and checks the
 * exception header. The method then reads its result and recycles the reply. call() always
 * recycles the request parcel, and on failure it also recycles the reply, so a caller owns only a
 * reply that came back normally.
 */
package com.brisato.lib.controller;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.InputEvent;

import java.util.List;

/**
 * Client side of the driver contract: each call writes its arguments in the order the stub reads
 * them, sends them under the stub's code and reads the reply after its exception header.
 */
class IBrisatoControllerService$Stub$Proxy implements IBrisatoControllerService {
	private static final String DESCRIPTOR = "com.brisato.lib.controller.IBrisatoControllerService";
	private IBinder mRemote;

	IBrisatoControllerService$Stub$Proxy(IBinder remote) {
		mRemote = remote;
	}

	public IBinder asBinder() {
		return mRemote;
	}

	/**
	 * readException rethrows any exception the service wrote into the reply, so a failed call
	 * throws here and never hands back a reply. The catch recycles the reply before rethrowing,
	 * and the finally recycles data on every path.
	 */
	private Parcel call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			mRemote.transact(code, data, reply, 0);
			reply.readException();
		} catch (RemoteException | RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
		return reply;
	}

	/**
	 * Every request starts with the descriptor token, which the stub's enforceInterface checks
	 * before reading any argument; a mismatched token fails the call.
	 */
	private Parcel request() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(DESCRIPTOR);
		return data;
	}

	public List<ControllerDevice> getDeviceList() throws RemoteException {
		Parcel reply = call(IBrisatoControllerService$Stub.TRANSACTION_getDeviceList, request());
		try {
			return reply.createTypedArrayList(ControllerDevice.CREATOR);
		} finally {
			reply.recycle();
		}
	}

	public int[] getKeyStateMap(int playerOrder) throws RemoteException {
		Parcel data = request();
		data.writeInt(playerOrder);
		Parcel reply = call(IBrisatoControllerService$Stub.TRANSACTION_getKeyStateMap, data);
		try {
			return reply.createIntArray();
		} finally {
			reply.recycle();
		}
	}

	public StickEvent getStickState(int playerOrder) throws RemoteException {
		Parcel data = request();
		data.writeInt(playerOrder);
		Parcel reply = call(IBrisatoControllerService$Stub.TRANSACTION_getStickState, data);
		try {
			// The stub writes a lone 0 for a null reading, or a 1 followed by the event's five
			// ints, so the flag decides whether to parse.
			return reply.readInt() != 0 ? StickEvent.CREATOR.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
		}
	}

	public boolean isEnable() throws RemoteException {
		return readBoolean(IBrisatoControllerService$Stub.TRANSACTION_isEnable, request());
	}

	public boolean isSupport() throws RemoteException {
		return readBoolean(IBrisatoControllerService$Stub.TRANSACTION_isSupport, request());
	}

	public boolean sendSysEvent(InputEvent event) throws RemoteException {
		Parcel data = request();
		// Mirrors the stub's read: a 1 followed by the event's parcel body, or a lone 0 when the
		// event is null.
		if (event != null) {
			data.writeInt(1);
			event.writeToParcel(data, 0);
		} else {
			data.writeInt(0);
		}
		return readBoolean(IBrisatoControllerService$Stub.TRANSACTION_sendSysEvent, data);
	}

	/**
	 * Shared by the three boolean calls. The stub writes 1 or 0, and any nonzero int reads as
	 * true.
	 */
	private boolean readBoolean(int code, Parcel data) throws RemoteException {
		Parcel reply = call(code, data);
		try {
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
		}
	}
}
