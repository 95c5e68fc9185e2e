/*
 * Wraps one key event so that, when run on whatever thread it is posted to, the owner's
 * handleKeyEvent receives it there.
 */
package com.brisato.lib.controller;

/**
 * Carries a key event the looper thread found over to the main thread.
 */
class KeyEventRunnable implements Runnable {
	private final ControllerServiceImpl owner;
	private final ControllerKeyEvent event;

	KeyEventRunnable(ControllerServiceImpl owner, ControllerKeyEvent event) {
		this.owner = owner;
		this.event = event;
	}

	public void run() {
		owner.handleKeyEvent(event);
	}
}
