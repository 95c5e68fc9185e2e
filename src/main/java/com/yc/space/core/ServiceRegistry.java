/*
 * Keeps a static list of Runnables; shutdown runs them in the order they were added and then
 * empties the list, so isReady answers true again afterwards.
 */
package com.yc.space.core;

import java.util.ArrayList;

/** What is to be done when the app shuts down; the first activity registers it, once a process. */
public final class ServiceRegistry {
	private static final ArrayList services = new ArrayList();

	/** Ready while nothing is registered yet. */
	public static boolean isReady() {
		return services.isEmpty();
	}

	public static void add(Runnable service) {
		services.add(service);
	}

	public static void shutdown() {
		for (int i = 0; i < services.size(); i++) {
			((Runnable) services.get(i)).run();
		}
		services.clear();
	}
}
