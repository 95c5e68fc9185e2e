package com.brisato.lib.controller;

import android.view.KeyEvent;

/**
 * Repeats the down of a registered key every interval ms while the pad holds it.
 */
public class ContinuesKeyService {
	private final ControllerServiceImpl mService;
	private final boolean[] mKeys = new boolean[256];
	private final Runnable[] mRepeats = new Runnable[256];
	private long mIntervalTime = 100;

	ContinuesKeyService(ControllerServiceImpl service) {
		mService = service;
	}

	public void registerContinuesDirectionKey() {
		for (int code = KeyEvent.KEYCODE_DPAD_UP; code <= KeyEvent.KEYCODE_DPAD_RIGHT; code++) {
			mKeys[code] = true;
		}
	}

	public void setIntervalTime(long interval) {
		mIntervalTime = interval;
	}

	void handleKeyEvent(final ControllerKeyEvent e) {
		final int code = e.getKeyCode();
		if (code <= 0 || code >= 256 || !mKeys[code]) {
			return;
		}
		if (mRepeats[code] != null) {
			mService.mKeyHandler.removeCallbacks(mRepeats[code]);
			mRepeats[code] = null;
		}
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
			mRepeats[code] = new Runnable() {
				public void run() {
					if (mService.mStateManager.getKeyState(e.getPlayerOrder(), code) == KeyEvent.ACTION_DOWN) {
						mService.dispatchKey(e);
						mService.mKeyHandler.postDelayed(this, mIntervalTime);
					}
				}
			};
			mService.mKeyHandler.postDelayed(mRepeats[code], mIntervalTime);
		}
	}
}
