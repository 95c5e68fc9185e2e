/*
 * Runnable that keeps its activity; running it only calls pause on that activity's midletManager.
 */
package com.yc.space.core;

/** At shutdown the MIDlet is paused, which stops the game's loop. */
final class RegistryListener implements Runnable {
	final YCActivity activity;

	RegistryListener(YCActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.midletManager.pause();
	}
}
