/*
 * Turns analog stick positions from StickEvent into simulated D-pad KeyEvents. getKeyEvent
 * throttles incoming events, reads the left or right stick, and asks getDirection to map the
 * coordinates to one of eight direction codes, or -1 at the exact centre. computeKeyEvent compares
 * that direction with the previous one through the per-keycode state array, which fillState fills
 * from the index table, and emits key-down and key-up events. lastDirection, lastSendTime and
 * lastHandleTime carry state between calls, so each result depends on the calls before it.
 */
package com.brisato.lib.controller;

import android.util.Log;
import android.view.KeyEvent;

import com.brisato.util.BrisatoSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StickSimTranslator {
	private static final String TAG = "StickSim";
	private static final boolean D = BrisatoSettings.Debug;
	
    /**
     * Direction codes also serve as rows of index; positive y means down, matching getDirection.
     */
    final static public int DIR_LEFT = 0;         // left
    final static public int DIR_DOWN_LEFT = 1;
    final static public int DIR_DOWN = 2;
    final static public int DIR_DOWN_RIGHT = 3;
    final static public int DIR_RIGHT = 4;        // right
    final static public int DIR_UP_RIGHT = 5;
    final static public int DIR_UP = 6;
    final static public int DIR_UP_LEFT = 7;

	/**
	 * 1 enables diagonal directions in getDirection; any other value yields only the four axis
	 * directions.
	 */
	private int mDirNum = 0;

	/**
	 * 0 repeats key-downs for a held direction no faster than mIntervalTime; 1 sends nothing while
	 * the direction stays the same.
	 */
	private int mMode = 0;
	/**
	 * -1 accepts events from every player; otherwise only events whose getPlayerOrder matches are
	 * translated.
	 */
	private int mPlayerOrder = -1; 
	/**
	 * 0 reads the left stick coordinates, any other value the right stick.
	 */
	private int mStickPos = 0;
	
	private int lastDirection = -1;
	
	private List mSendKeyList;
	/**
	 * Indexed by keycode: -1 means the key is not involved, 0 held only in the last direction, 1
	 * held in both, 2 held only in the new one.
	 */
	private int []state = new int[64];
    // index store the state slot corresponding to keycode
	// index ->state slot
	private int [][]index = new int[8][2];
	/**
	 * Minimum milliseconds between repeated key-downs in mode 0.
	 */
	private long mIntervalTime = -1; 
	
	public StickSimTranslator(int dirnum, int mode, int stick, long intervaltime, int playerOrder) {
		mDirNum = dirnum;
		mMode = mode;
		mPlayerOrder = playerOrder;
		mStickPos = stick;
		Arrays.fill(state, -1);
		mSendKeyList = new ArrayList();
		
		mIntervalTime = intervaltime;
		// Each direction maps to up to two D-pad keys; -1 marks an unused second slot, which
		// fillState skips.
		index[DIR_DOWN][0] = KeyEvent.KEYCODE_DPAD_DOWN;
		index[DIR_DOWN][1] = -1;
		
		index[DIR_DOWN_LEFT][0] = KeyEvent.KEYCODE_DPAD_DOWN;
		index[DIR_DOWN_LEFT][1] = KeyEvent.KEYCODE_DPAD_LEFT;
		
		index[DIR_LEFT][0] = KeyEvent.KEYCODE_DPAD_LEFT;
		index[DIR_LEFT][1] = -1;
		
		index[DIR_UP_LEFT][0] = KeyEvent.KEYCODE_DPAD_UP;
		index[DIR_UP_LEFT][1] = KeyEvent.KEYCODE_DPAD_LEFT;
		
		index[DIR_UP][0] = KeyEvent.KEYCODE_DPAD_UP;
		index[DIR_UP][1] = -1;
		
		index[DIR_DOWN_RIGHT][0] = KeyEvent.KEYCODE_DPAD_DOWN;
		index[DIR_DOWN_RIGHT][1] = KeyEvent.KEYCODE_DPAD_RIGHT;
		
		index[DIR_RIGHT][0] = KeyEvent.KEYCODE_DPAD_RIGHT;
		index[DIR_RIGHT][1] = -1;
		
		index[DIR_UP_RIGHT][0] = KeyEvent.KEYCODE_DPAD_UP;
		index[DIR_UP_RIGHT][1] = KeyEvent.KEYCODE_DPAD_RIGHT;
	}
	
	private synchronized KeyEvent[] computeKeyEvent(int direction, int lastDirection) {
		// Returns null while the stick stays centred, or in mode 0 when the same direction repeats
		// before mIntervalTime has passed since the last key-down.
		if ((direction == -1 && lastDirection == -1) 
				|| (lastDirection == direction && mMode == 0 && System.currentTimeMillis() - lastSendTime < mIntervalTime)) {
			return null;
		}
		mSendKeyList.clear();
		// State is rebuilt every call; the last direction goes in first so that the current one
		// can promote shared keys from 0 to 1.
		Arrays.fill(state, -1);
		fillState(lastDirection, true);
		if (D) {
			Log.d(TAG, "LAST STATE: ");
			printState();
		}
		fillState(direction, false);
		if (D) {
			Log.d(TAG, "current STATE: ");
			printState();
		}
		// Only keys held in both directions (state 1) are sent again; the early return has already
		// enforced the interval.
		if (lastDirection == direction && mMode == 0) {
			// continuous for same key code
			for (int i = KeyEvent.KEYCODE_DPAD_UP; i < KeyEvent.KEYCODE_DPAD_RIGHT + 1; i++) {
				if (state[i] == 1) {
					lastSendTime = System.currentTimeMillis();
					mSendKeyList.add(ControllerKeyEvent.getKeyEvent2(KeyEvent.ACTION_DOWN, i));
				}
			}
		}
		else {
			// same direction in mode 1 sends nothing
			if (lastDirection == direction && mMode == 1) {
				return null;
			}
			// Example: last DIR_DOWN_LEFT, now DIR_LEFT: DOWN stays 0 and gets ACTION_UP, LEFT
			// becomes 1 and in mode 0 is re-sent only once the interval has elapsed.
			for (int i = KeyEvent.KEYCODE_DPAD_UP; i < KeyEvent.KEYCODE_DPAD_RIGHT + 1; i++) {
				if (state[i] == 1) {
					// 1 -> 1 ,change state auto repeat
					if (mMode == 0 && (System.currentTimeMillis() - lastSendTime >= mIntervalTime)) {
						lastSendTime = System.currentTimeMillis();
						mSendKeyList.add(ControllerKeyEvent.getKeyEvent2(KeyEvent.ACTION_DOWN, i));
					}
				}
				else if (state[i] == 2) {
					// none to repeat
					lastSendTime = System.currentTimeMillis();
					mSendKeyList.add(ControllerKeyEvent.getKeyEvent2(KeyEvent.ACTION_DOWN, i));
				}
				else if (state[i] == 0) {
					// repeat to none mode
					mSendKeyList.add(ControllerKeyEvent.getKeyEvent2(KeyEvent.ACTION_UP, i));
				}
			}
		}
		return (KeyEvent[]) mSendKeyList.toArray(new KeyEvent[mSendKeyList.size()]);
	}
	
	/**
	 * A fresh slot becomes 0 for the last direction or 2 for the current one, and a slot already
	 * at 0 becomes 1; directions outside 0..7, including -1, change nothing.
	 */
	private void fillState(int direction, boolean lastFlag) {
		if (direction >= 0 && direction < index.length) {
			for (int value : index[direction]) {
				if (value != -1) {
					if (state[value] == -1) {
						if (lastFlag) 
							state[value] = 0;
						else 
							state[value] = 2;
					}
					else if (state[value] == 0) {
						state[value] = 1;
					}
					else {
						Log.e(TAG, "WHY REACH THIS STATE? " + state[value]);
					}
				}
			}
		}
	}
	
	/**
	 * True when both coordinates lie within -15..15 inclusive.
	 */
	public static boolean isInCentral(int x, int y) {
		return (x >= -15 &&
				x <= 15 && 
				y >= -15 && 
				y <= 15);
	}
	
	private void printKeyEvent(KeyEvent[] event) {
		if (event == null || event.length == 0) {
			return;
		}
		Log.d(TAG, "********** STICKSIM LIST ***********");
		for (KeyEvent item : event) {
			Log.d(TAG, "STICKSIM KEY: " + item);
		}
		Log.d(TAG, "********** STICKSIM LIST ***********");
	}
	
	private void printState() {
		String t = "";
		for (int i = KeyEvent.KEYCODE_DPAD_UP; i < KeyEvent.KEYCODE_DPAD_RIGHT + 1; i++) {
			t += String.valueOf(state[i]) + " ";
		}
		Log.d(TAG, "STATE: " + t);
	}
	
	/**
	 * Diagonals are chosen only when mDirNum is 1 and |y|/|x| lies strictly between 0.58 and
	 * 1.732. Example: (10, 10) gives ratio 1 and DIR_DOWN_RIGHT; (10, 20) gives 2.0, falls through
	 * and, since |x| < |y|, yields DIR_DOWN. At (0, 0) the ratio is NaN, every comparison fails
	 * and -1 is returned.
	 */
	public int getDirection(int x, int y) {
		int rawX = x, rawY = y;
        x = Math.abs(x);
        y = Math.abs(y);
        int result = -1;
        if (mDirNum == 1) {
        	float ratio = (float) y / x;
        	if (ratio < 1.732 && ratio > 0.58) {
                if (rawX > 0 && rawY > 0)
                    result = DIR_DOWN_RIGHT;
                else if (rawX > 0 && rawY < 0)
                    result = DIR_UP_RIGHT;
                else if (rawX < 0 && rawY > 0)
                    result = DIR_DOWN_LEFT;
                else if (rawX < 0 && rawY < 0)
                    result = DIR_UP_LEFT;
                return result;
        	}
        }
        // 4 direction 
        if (rawX == 0 && rawY > 0)
            result = DIR_DOWN;
        else if (rawX == 0 && rawY < 0)
            result = DIR_UP;
        else if (rawX > 0 && rawY == 0)
            result = DIR_RIGHT;
        else if (rawX < 0 && rawY == 0)
            result = DIR_LEFT;
        else if (rawX > 0)// 1, 4 quadrant
        {
            // A tie, |x| equal to |y|, goes to the horizontal direction.
            if (rawY > 0)
                result = (x >= y) ? DIR_RIGHT : DIR_DOWN;
            else if (rawY < 0)
                result = (x >= y) ? DIR_RIGHT : DIR_UP;
        }
        else if (rawX < 0)// 2, 3 quadrant
        {
            if (rawY > 0)
                result = (x >= y) ? DIR_LEFT : DIR_DOWN;
            else if (rawY < 0)
                result = (x >= y) ? DIR_LEFT : DIR_UP;
        }

        return result;
	}
	/**
	 * Time of the most recent key-down, read by the repeat throttle in computeKeyEvent.
	 */
	private long lastSendTime = -1;
	private long lastHandleTime = -1;
	public KeyEvent[] getKeyEvent(StickEvent event) {
		KeyEvent []key = null;
		// Events arriving within 200 ms of the last handled one are dropped and do not update
		// lastDirection, except a return to centre, which must release the keys still held.
		if (System.currentTimeMillis() - lastHandleTime < 200 && (mStickPos == 0
				? getDirection(event.getRawLX(), event.getRawLY()) : getDirection(event.getRawRX(), event.getRawRY())) != -1) {
			return key;
		}
		// Set before the player check, so events from other players also restart the 200 ms
		// window.
		lastHandleTime = System.currentTimeMillis();
		if (mPlayerOrder == -1 || 
				(event.getPlayerOrder() == mPlayerOrder)) {
			int direction = -1;
			if (mStickPos == 0) {
				direction = getDirection(event.getRawLX(), event.getRawLY());
			}
			else {
				direction = getDirection(event.getRawRX(), event.getRawRY());
			}
			// computeKeyEvent must see the old lastDirection, so it is overwritten only
			// afterwards.
			key = computeKeyEvent(direction, lastDirection);
			if (D) {
				printKeyEvent(key);
			}
			lastDirection = direction;
		}
		return key;
	}
}
