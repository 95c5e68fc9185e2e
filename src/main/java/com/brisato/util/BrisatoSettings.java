/*
 * Holds a single debug switch, fixed as a constant false.
 */
package com.brisato.util;

public final class BrisatoSettings {
	public static final boolean Debug = false;
}
