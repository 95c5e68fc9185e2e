/*
 * Gives ControllerLooperServiceImpl a GamepadDriver directly through mService and calls
 * checkDeviceState by hand. It checks that pads appearing and disappearing update mStates, the key
 * states in mStateManager and the state listener. State changes reach the listener through the
 * main looper, so the test idles it before reading the changes.
 */
package com.brisato.lib.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brisato.driver.GamepadDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControllerLooperServiceImplTest {

	@Test
	public void checkDeviceStateDropsAPadThatWentAway() {
		GamepadDriver driver = new GamepadDriver();
		driver.connect("pad-a", 1);
		driver.connect("pad-b", 2);
		ControllerLooperServiceImpl service = new ControllerLooperServiceImpl();
		service.mService = driver;
		final List<String> changes = new ArrayList<String>();
		service.setStateListener(new ControllerService.OnControllerStateListener() {
			public void onControllerServiceReady(boolean connected) {
			}

			public void onControllerStateChanged(int playerOrder, int state) {
				changes.add(playerOrder + ":" + state);
			}
		});

		// True means there were pads to check; this first call registers both connected pads, 1
		// and 2.
		assertTrue(service.checkDeviceState());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, service.mStates.size());
		assertNotNull(service.mStateManager.getKeyState(2));

		driver.disconnect(2);
		// After pad 2 goes away, the next check drops it from mStates and mStateManager and
		// reports it to the listener as disconnected.
		assertTrue(service.checkDeviceState());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, service.mStates.size());
		assertTrue(changes.contains("2:" + ControllerDevice.STATE_DISCONNECTED));
		assertNull(service.mStateManager.getKeyState(2));

		// The last pad going away still drops it; after that there is nothing to check.
		driver.disconnect(1);
		assertTrue(service.checkDeviceState());
		assertEquals(0, service.mStates.size());
		assertFalse(service.checkDeviceState());
	}
}
