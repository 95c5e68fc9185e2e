package com.brisato.lib.controller;

/**
 * Carries a connection change the looper thread found over to the main thread.
 */
class ConnectionEventRunnable implements Runnable {
	private final ControllerServiceImpl owner;
	private final ControllerDevice device;

	ConnectionEventRunnable(ControllerServiceImpl owner, ControllerDevice device) {
		this.owner = owner;
		this.device = device;
	}

	public void run() {
		owner.onConnectionEvent(device);
	}
}
