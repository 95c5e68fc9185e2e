/*
 * Carries one stick reading across the driver binder and into stick handling. Raw values travel as
 * five ints and are scaled to axis values on demand. The changed flags are set by the receiver.
 * The static translateTouch2 builds touch MotionEvents for cursor clicks and keeps one down time
 * for all callers.
 */
package com.brisato.lib.controller;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * One reading of a pad's two sticks: raw values -128..127 (positive x right, positive y down)
 * and axis values -1..1 (0, 1 left stick; 2, 3 right stick; 4, 5 unused).
 */
public class StickEvent implements Parcelable {
	private int mPlayerOrder;
	private int mRawLX, mRawLY, mRawRX, mRawRY;
	private long mTime;
	private boolean mLeftStickState, mRightStickState;

	/**
	 * Static, so one down time serves every player and every caller: a down from one source
	 * restarts the gesture time for all of them.
	 */
	private static long sDownTime;

	public StickEvent(int playerOrder, int lx, int ly, int rx, int ry) {
		mPlayerOrder = playerOrder;
		mRawLX = lx;
		mRawLY = ly;
		mRawRX = rx;
		mRawRY = ry;
		mTime = SystemClock.uptimeMillis();
	}

	public int getPlayerOrder() {
		return mPlayerOrder;
	}

	public int getRawLX() {
		return mRawLX;
	}

	public int getRawLY() {
		return mRawLY;
	}

	public int getRawRX() {
		return mRawRX;
	}

	public int getRawRY() {
		return mRawRY;
	}

	public long getTime() {
		return mTime;
	}

	public float getAxisValue(int axis) {
		int raw = axis == 0 ? mRawLX : axis == 1 ? mRawLY : axis == 2 ? mRawRX : axis == 3 ? mRawRY : 0;
		// Scales a raw value by 127 and clamps below at -1. For example, -128 gives about -1.008,
		// which becomes -1; 127 gives 1; 64 gives about 0.504. Axis 4, 5 or any other index gives
		// 0.
		return Math.max(-1f, raw / 127f);
	}

	/**
	 * Compares the player and the four raw values only; time and the changed flags are ignored, so
	 * readings taken at different moments can be equal.
	 */
	public boolean isEquals(StickEvent other) {
		return other != null && mPlayerOrder == other.mPlayerOrder && mRawLX == other.mRawLX && mRawLY == other.mRawLY
				&& mRawRX == other.mRawRX && mRawRY == other.mRawRY;
	}

	/**
	 * The changed flags start false and are never parceled, so they exist only in the process that
	 * sets them.
	 */
	public boolean isLeftStickChanged() {
		return mLeftStickState;
	}

	public void setLeftStickState(boolean changed) {
		mLeftStickState = changed;
	}

	public boolean isRightStickChanged() {
		return mRightStickState;
	}

	public void setRightStickState(boolean changed) {
		mRightStickState = changed;
	}

	/**
	 * A touch at (x, y) with a MotionEvent action (0 down, 1 up, 2 move). A point off the screen
	 * (no cursor shown) gives null. Moves and the up share the last down's down time.
	 */
	public static MotionEvent translateTouch2(int x, int y, int action, int metaState) {
		if (x < 0 || y < 0) {
			return null;
		}
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			// Only a down updates the shared down time, so a move or up sent before any down
			// carries the last down's time, or 0.
			sDownTime = now;
		}
		return MotionEvent.obtain(sDownTime, now, action, x, y, metaState);
	}

	public String toString() {
		return "StickEvent[player=" + mPlayerOrder + " L=" + mRawLX + "," + mRawLY + " R=" + mRawRX + "," + mRawRY + "]";
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes five ints in the constructor's argument order, which CREATOR reads back. Time is not
	 * sent, so an unparceled event is stamped when it is received.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mPlayerOrder);
		dest.writeInt(mRawLX);
		dest.writeInt(mRawLY);
		dest.writeInt(mRawRX);
		dest.writeInt(mRawRY);
	}

	public static final Parcelable.Creator<StickEvent> CREATOR = new Parcelable.Creator<StickEvent>() {
		public StickEvent createFromParcel(Parcel in) {
			return new StickEvent(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt());
		}

		public StickEvent[] newArray(int size) {
			return new StickEvent[size];
		}
	};
}
