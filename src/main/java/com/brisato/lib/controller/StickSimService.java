/*
 * Holds at most one StickSimTranslator. startStickSim replaces it with a new one built from the
 * config's values, and getKeyEvent passes each stick reading to the current translator.
 */
package com.brisato.lib.controller;

import android.view.KeyEvent;

/**
 * Stick simulation: while started, stick events also become d-pad key events.
 */
public class StickSimService {
	private StickSimTranslator mTranslator;

	/** Starts (or restarts) simulation with a fresh translator for any player. */
	public void startStickSim(StickSimConfig config) {
		mTranslator = new StickSimTranslator(config.mDirNum, config.mMode, config.mStick, config.mIntervalTime, -1);
	}

	KeyEvent[] getKeyEvent(StickEvent event) {
		// A null result means no simulation has been started yet; callers must treat it as no key
		// events.
		return mTranslator == null ? null : mTranslator.getKeyEvent(event);
	}

	public static class StickSimConfig {
		final int mDirNum;
		final int mMode;
		final int mStick;
		final long mIntervalTime;

		/**
		 * @param dirNum 0 four directions, 1 eight
		 * @param mode 0 repeats a held direction every interval ms, 1 sends it once
		 * @param stick 0 left stick, 1 right
		 */
		public StickSimConfig(int dirNum, int mode, int stick, long interval) {
			mDirNum = dirNum;
			mMode = mode;
			mStick = stick;
			mIntervalTime = interval;
		}
	}
}
