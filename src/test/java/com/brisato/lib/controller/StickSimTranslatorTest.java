/*
 * Drives StickSimTranslator, which turns stick positions into d-pad key events. getDirection maps
 * an x/y offset to one of four or eight directions, picked by the first constructor argument being
 * 0 or 1, or to -1 at rest. getKeyEvent sends DOWN and UP events as the direction changes. The
 * second argument chooses between repeating a held direction after the fourth argument's interval
 * (0) and sending it once (1). The tests sleep between calls to step past the 200 ms window in
 * which the translator drops new events.
 */
package com.brisato.lib.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickSimTranslatorTest {

	@Test
	public void fourAndEightDirections() {
		StickSimTranslator four = new StickSimTranslator(0, 0, 0, 500, -1);
		// x 100 outweighs y 30, so the larger axis picks right.
		assertEquals(StickSimTranslator.DIR_RIGHT, four.getDirection(100, 30));
		// A negative y is up, as in screen coordinates.
		assertEquals(StickSimTranslator.DIR_UP, four.getDirection(30, -100));
		assertEquals(StickSimTranslator.DIR_DOWN, four.getDirection(0, 5));
		// Equal |x| and |y| go horizontal.
		assertEquals(StickSimTranslator.DIR_LEFT, four.getDirection(-60, 60));
		// No offset on either axis gives no direction.
		assertEquals(-1, four.getDirection(0, 0));
		StickSimTranslator eight = new StickSimTranslator(1, 0, 0, 500, -1);
		// With eight directions, equal magnitudes on both axes give the diagonal instead.
		assertEquals(StickSimTranslator.DIR_DOWN_LEFT, eight.getDirection(-60, 60));
		assertEquals(StickSimTranslator.DIR_RIGHT, eight.getDirection(100, 30));
	}

	@Test
	public void modeZeroRepeatsAHeldDirectionAfterTheInterval() throws Exception {
		// The interval is 300 ms. 210 ms after the press no repeat is due yet, but 520 ms after it
		// one is.
		StickSimTranslator sim = new StickSimTranslator(0, 0, 0, 300, -1);
		assertKeys(sim.getKeyEvent(new StickEvent(1, 100, 0, 0, 0)), KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
		// Within 200 ms of the last one an event is dropped.
		assertNull(sim.getKeyEvent(new StickEvent(1, 0, 100, 0, 0)));
		Thread.sleep(210);
		// Before the interval the same direction sends nothing.
		assertNull(sim.getKeyEvent(new StickEvent(1, 90, 0, 0, 0)));
		Thread.sleep(310);
		assertKeys(sim.getKeyEvent(new StickEvent(1, 90, 0, 0, 0)), KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
		Thread.sleep(210);
		// Right to down: right goes up, down goes down.
		KeyEvent[] keys = sim.getKeyEvent(new StickEvent(1, 0, 100, 0, 0));
		assertEquals(2, keys.length);
		assertKeys(new KeyEvent[]{keys[0]}, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
		assertKeys(new KeyEvent[]{keys[1]}, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
		Thread.sleep(210);
		// Returning the stick to rest releases the held key.
		assertKeys(sim.getKeyEvent(new StickEvent(1, 0, 0, 0, 0)), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN);
	}

	@Test
	public void modeOneSendsAHeldDirectionOnce() throws Exception {
		StickSimTranslator sim = new StickSimTranslator(0, 1, 0, 0, -1);
		assertKeys(sim.getKeyEvent(new StickEvent(1, -100, 0, 0, 0)), KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
		Thread.sleep(210);
		assertNull(sim.getKeyEvent(new StickEvent(1, -100, 0, 0, 0)));
		// A release within 200 ms still lets go of the key.
		assertKeys(sim.getKeyEvent(new StickEvent(1, 0, 0, 0, 0)), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
	}

	/**
	 * Requires exactly one event with that action and key code. A null array fails with a
	 * NullPointerException rather than an assertion error.
	 */
	private static void assertKeys(KeyEvent[] keys, int action, int code) {
		assertEquals(1, keys.length);
		assertEquals(action, keys[0].getAction());
		assertEquals(code, keys[0].getKeyCode());
	}
}
