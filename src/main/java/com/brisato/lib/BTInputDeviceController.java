package com.brisato.lib;

/**
 * What BTDeviceSpecKeyManager asks of the controller: who to tell when the pad's close keys
 * (L1 with R1) are pressed together.
 */
public interface BTInputDeviceController {

	OnReqAppCloseListener getReqAppCloseListener();

	public interface OnReqAppCloseListener {
		void onReqAppClose();
	}
}
