/*
 * Holds the looper's last view of one pad: its device, a 256-slot key-state table indexed by key
 * code, and the most recent stick reading.
 */
package com.brisato.lib.controller;

import android.view.KeyEvent;

import java.util.Arrays;

/**
 * What the looper last saw of one pad: the device, its key states (indexed by key code, 0 down,
 * 1 up) and its last stick reading.
 */
class ControllerState {
	ControllerDevice mDevice;
	int[] mKeyState = new int[256];
	StickEvent lastStickEvent;

	ControllerState(ControllerServiceImpl owner, ControllerDevice device) {
		mDevice = device;
		// Every key starts as up, so a key's first reported down reads as a change from up.
		Arrays.fill(mKeyState, KeyEvent.ACTION_UP);
	}
}
