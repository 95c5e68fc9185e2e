/*
 * Checks StateManager's per-player key bookkeeping. Events with 0 as the first argument set a
 * key's bit in the player's mask, and events with 1 clear it. updateKeyState reports whether
 * anything changed, and the per-key read gives 0 for a held key and 1 for a released one.
 */
package com.brisato.lib.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateManagerTest {

	@Test
	public void keysSetAndClearTheirBitInThePlayersMask() {
		StateManager states = new StateManager();
		// The third constructor argument is the player whose mask is read back with
		// getKeyState2(1).
		assertTrue(states.updateKeyState(new ControllerKeyEvent(0, 102, 1)));
		assertTrue(states.updateKeyState(new ControllerKeyEvent(0, 98, 1)));
		// L1 is the 11th code of KEYCODE_LIST and C the 5th: bits 10 and 4.
		assertEquals(1024 | 16, states.getKeyState2(1));
		assertTrue(StateManager.isKeyDown(states.getKeyState2(1), 102));
		assertEquals(0, states.getKeyState2(1, 98));
		// The same state again is no change; Y (100) is not in the list and leaves the mask.
		assertFalse(states.updateKeyState(new ControllerKeyEvent(0, 102, 1)));
		assertTrue(states.updateKeyState(new ControllerKeyEvent(0, 100, 1)));
		assertEquals(1024 | 16, states.getKeyState2(1));

		assertTrue(states.updateKeyState(new ControllerKeyEvent(1, 102, 1)));
		// Releasing L1 clears bit 10, so only C's bit 4 (16) is left.
		assertEquals(16, states.getKeyState2(1));
		assertEquals(1, states.getKeyState2(1, 102));
		// HOME (3) is the last code: bit 16.
		assertEquals(65536, states.getKeyMask(3));
	}
}
