/*
 * Call register before reading midletManager; it casts to YCActivity, so any other activity throws
 * ClassCastException.
 */
package com.yc.space.core;

import android.app.Activity;

/** The MidletManager of the activity that hosts the device, for those that reach it statically. */
public final class DeviceRegistry {
	public static MidletManager midletManager;

	public static void register(Activity activity) {
		midletManager = ((YCActivity) activity).midletManager;
	}
}
