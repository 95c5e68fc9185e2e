package com.brisato.lib.controller;

import android.content.Context;
import android.os.Bundle;

/**
 * The app's side of the gamepad: it binds the driver, polls it and hands pad events to the
 * listeners on the main thread.
 */
public interface ControllerService {

	/** Binds the driver; on connection the state listener hears onControllerServiceReady(true). */
	boolean register(Context context);

	void unregister();

	boolean checkBrisatoInstall(Context context, boolean showInstall);

	boolean hasDeviceConnected();

	/** Opens the driver's device list (action com.brisato.view.devicelist). */
	void showDeviceManagerUI(Context context, Bundle extras) throws ControllerServiceException;

	void setAutoKeyUpMode(boolean enable);

	/**
	 * @param delay ms after a key's down at which its up is sent
	 * @param ignoreKeyUp true drops the key's real up, so each down gets one up
	 */
	void setAutoKeyUpParam(long delay, boolean ignoreKeyUp);

	void setAutoKeyUpKeys(int[] keyCodes);

	void setKeyListener(OnControllerKeyListener listener);

	void setStickListener(OnControllerStickListener listener);

	void setSimpleStickListener(OnSimpleStickListener listener);

	void setStateListener(OnControllerStateListener listener);

	StickSimService getStickSimService();

	ContinuesKeyService getContinusKeyService();

	Context getContext();

	/** Whether the driver can inject system events (the cursor's d-pad mode needs it). */
	boolean isSupportEnable();

	public interface OnControllerKeyListener {
		void onControllerKeyDown(int playerOrder, int keyCode, ControllerKeyEvent event);

		void onControllerKeyUp(int playerOrder, int keyCode, ControllerKeyEvent event);
	}

	public interface OnControllerStickListener {
		void onControllerStickEvent(int playerOrder, StickEvent event);
	}

	/** Axis values -1..1 of a stick that moved. */
	public interface OnSimpleStickListener {
		void onLeftStickChanged(float x, float y, int playerOrder);

		void onRightStickChanged(float x, float y, int playerOrder);
	}

	public interface OnControllerStateListener {
		void onControllerServiceReady(boolean connected);

		/** A pad connected (ControllerDevice.STATE_CONNECTED) or went away (STATE_DISCONNECTED). */
		void onControllerStateChanged(int playerOrder, int state);
	}
}
