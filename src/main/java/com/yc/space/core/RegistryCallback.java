/*
 * Runnable that keeps its activity; the null token given to removeCallbacksAndMessages matches
 * every pending callback and message, not one.
 */
package com.yc.space.core;

/** At shutdown the view changes still posted to the host's handler are dropped. */
final class RegistryCallback implements Runnable {
	final YCActivity activity;

	RegistryCallback(YCActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.getHandler().removeCallbacksAndMessages(null);
	}
}
