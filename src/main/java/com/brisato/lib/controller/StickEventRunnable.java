/*
 * Wraps one stick event so that, when run on whatever thread it is posted to, the owner's
 * handleStickEvent receives it there.
 */
package com.brisato.lib.controller;

/**
 * Carries a stick event the looper thread found over to the main thread.
 */
class StickEventRunnable implements Runnable {
	private final ControllerServiceImpl owner;
	private final StickEvent event;

	StickEventRunnable(ControllerServiceImpl owner, StickEvent event) {
		this.owner = owner;
		this.event = event;
	}

	public void run() {
		owner.handleStickEvent(event);
	}
}
