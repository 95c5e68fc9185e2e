/*
 * Two static hooks: prepare asks the JVM for a garbage collection, and release clears microemu's
 * MIDletBridge state.
 */
package com.yc.space.core;

import org.microemu.MIDletBridge;

/** Memory around view changes, and microemu's MIDlet records when the app ends. */
final class ResourceManager {
	/** Frees what the previous view held before the next one is laid out. */
	static void prepare() {
		System.gc();
	}

	static void release() {
		MIDletBridge.clear();
	}
}
