/*
 * Declares the six driver calls shared by the stub and the proxy; the player order argument picks
 * which pad's key states or stick reading is returned.
 */
package com.brisato.lib.controller;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.InputEvent;

import java.util.List;

/**
 * Binder contract for the gamepad driver (package com.brisato, action com.brisato.service): only
 * the calls the SDK makes. Key states are indexed by key code, 0 down and 1 up.
 */
public interface IBrisatoControllerService extends IInterface {
	List<ControllerDevice> getDeviceList() throws RemoteException;

	int[] getKeyStateMap(int playerOrder) throws RemoteException;

	StickEvent getStickState(int playerOrder) throws RemoteException;

	boolean isEnable() throws RemoteException;

	boolean isSupport() throws RemoteException;

	boolean sendSysEvent(InputEvent event) throws RemoteException;
}
