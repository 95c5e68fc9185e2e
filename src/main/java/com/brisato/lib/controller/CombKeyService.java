package com.brisato.lib.controller;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Two keys of a registered CombKey going down within the interval start the combo; the first of
 * them going up ends it.
 */
public class CombKeyService {
	private final OnCombKeyEventListener mListener;
	private final List mCombKeys = new ArrayList();
	private final List mActive = new ArrayList();
	private final long[] mDownTime = new long[256];
	private long mIntervalTime = 100;

	public CombKeyService(OnCombKeyEventListener listener) {
		mListener = listener;
	}

	public void registerCombKey(CombKey combKey) {
		mCombKeys.add(combKey);
	}

	/** Most ms between the two downs. */
	public void setIntervalTime(long interval) {
		mIntervalTime = interval;
	}

	/**
	 * Called after the states took the event in.
	 * @return true when the event's down completed a combo; it then goes no further as a key
	 */
	boolean handleKeyEvent(ControllerKeyEvent e, StateManager states) {
		int code = e.getKeyCode();
		if (code <= 0 || code >= 256) {
			return false;
		}
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
			long now = System.currentTimeMillis();
			mDownTime[code] = now;
			for (Iterator it = mCombKeys.iterator(); it.hasNext();) {
				CombKey comb = (CombKey) it.next();
				int other = comb.mKey1 == code ? comb.mKey2 : comb.mKey2 == code ? comb.mKey1 : -1;
				if (other != -1 && !mActive.contains(comb) && states.getKeyState(e.getPlayerOrder(), other) == KeyEvent.ACTION_DOWN
						&& now - mDownTime[other] <= mIntervalTime) {
					mActive.add(comb);
					mListener.onCombKeyEventStart(comb.mName, e.getPlayerOrder(), comb);
					return true;
				}
			}
		} else {
			for (Iterator it = mActive.iterator(); it.hasNext();) {
				CombKey comb = (CombKey) it.next();
				if (comb.mKey1 == code || comb.mKey2 == code) {
					it.remove();
					mListener.onCombKeyEventOver(comb.mName, e.getPlayerOrder(), comb);
				}
			}
		}
		return false;
	}

	public static class CombKey {
		final String mName;
		final int mKey1;
		final int mKey2;

		public CombKey(String name, int key1, int key2) {
			mName = name;
			mKey1 = key1;
			mKey2 = key2;
		}

		public String getName() {
			return mName;
		}
	}

	/** playerOrder is that of the pad that pressed the combo. */
	public interface OnCombKeyEventListener {
		void onCombKeyEventStart(String eventName, int playerOrder, CombKey combKey);

		void onCombKeyEventOver(String eventName, int playerOrder, CombKey combKey);
	}
}
