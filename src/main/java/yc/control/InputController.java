/*
 * Turns gamepad key codes and combo events into the key values GameCanvas understands, and
 * remembers the last value pressed. onKey sets keyAction, releases the previous value and clears
 * input when the value changes, then presses the new one. Several buttons act only in STATE_LEVEL,
 * and an unmapped or ignored key leaves keyAction as it was.
 */
package yc.control;

import android.view.KeyEvent;

import com.yc.space.core.YCActivity;

import app.game.GameCanvas;
import app.game.GameUtil;

public final class InputController {

	public static boolean inputLocked = false;
	public static boolean inputDirty = false;
	public static int keyAction = -1;
	public static int lastKeyAction = -1;

	public static void releaseKey() {
		GameCanvas.releaseKey(keyAction);
		keyAction = -1;
	}

	public static void onKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BUTTON_X:
			if (GameCanvas.gameState == GameCanvas.STATE_LEVEL) {
				// Character codes such as '1' (49) act as key values here, while directions, B and
				// START use small numbers.
				keyAction = '1';
			}
			break;
		case KeyEvent.KEYCODE_BUTTON_B:
			keyAction = 5;
			break;
		case KeyEvent.KEYCODE_BUTTON_C:
			if (GameCanvas.gameState == GameCanvas.STATE_LEVEL) {
				keyAction = '3';
			}
			break;
		case KeyEvent.KEYCODE_BUTTON_A:
			if (GameCanvas.gameState == GameCanvas.STATE_LEVEL) {
				keyAction = '7';
			}
			break;
		case KeyEvent.KEYCODE_BUTTON_SELECT:
			GameCanvas.handleSelectKey();
			break;
		case KeyEvent.KEYCODE_BUTTON_START:
			keyAction = 7;
			break;
		case KeyEvent.KEYCODE_BUTTON_R1:
			if (GameCanvas.gameState == GameCanvas.STATE_LEVEL) {
				keyAction = '9';
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			keyAction = 1;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			keyAction = 2;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			keyAction = 3;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			keyAction = 4;
			break;
		}
		
		// A changed value releases the old one first, so this path never holds two values at once.
		if (keyAction != lastKeyAction) {
			GameCanvas.releaseKey(lastKeyAction);
			GameUtil.clearInput();
		}
		lastKeyAction = keyAction;
		GameCanvas.pressKey(keyAction);
	}

	public static void onCombo(String comboEvent) {
		if (GameCanvas.gameState == GameCanvas.STATE_LEVEL) {
			if (comboEvent.equals("comb-key-1")) {
				keyAction = '*';
			} else if (comboEvent.equals("comb-key-3")) {
				keyAction = '#';
			}
			// keyAction is -1 here only if no key has been set since the last releaseKey.
			if (keyAction != -1) {
				GameCanvas.pressKey(keyAction);
				lastKeyAction = keyAction;
			} else {
				GameUtil.clearInput();
			}
		}
	}

	/**
	 * Locking marks input dirty, unlocking leaves inputDirty as it is, and the activity cursor is
	 * updated either way.
	 */
	public static void setInputLocked(boolean locked) {
		inputLocked = locked;
		if (locked) {
			inputDirty = true;
		}
		((YCActivity) YCActivity.instance).updateCursor(inputLocked);
	}

	public static void flushKey() {
		if (keyAction != -1) {
			GameCanvas.releaseKey(keyAction);
		} else {
			GameUtil.clearInput();
		}
	}

	public static void setInputDirty(boolean dirty) {
		inputDirty = dirty;
	}

	public static void startLooper() {
		new LooperThread().start();
	}
}
