/*
 * Tests ControllerServiceImpl's key handling on the paused main looper. Events go in through
 * handleKeyEvent and come out at the key listener, with delays simulated by idleFor. One test
 * covers auto key-up for key 102 and repeats of a held direction key; the other covers what the
 * service answers once unregistered.
 */
package com.brisato.lib.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControllerServiceImplTest {

	@Test
	public void autoKeyUpComesAfterTheDelayAndAHeldDirectionRepeats() {
		ControllerServiceImpl service = new ControllerServiceImpl();
		final List<String> keys = new ArrayList<String>();
		service.setKeyListener(new ControllerService.OnControllerKeyListener() {
			public void onControllerKeyDown(int playerOrder, int keyCode, ControllerKeyEvent event) {
				keys.add("down " + keyCode);
			}

			public void onControllerKeyUp(int playerOrder, int keyCode, ControllerKeyEvent event) {
				keys.add("up " + keyCode);
			}
		});
		// As YCActivity sets them.
		service.setAutoKeyUpMode(true);
		// The 40 ms auto-up delay equals the idle below, so the synthetic up fires before the real
		// one arrives.
		service.setAutoKeyUpParam(40, true);
		service.setAutoKeyUpKeys(new int[]{102});
		service.getContinusKeyService().registerContinuesDirectionKey();
		service.getContinusKeyService().setIntervalTime(100);

		// The first constructor argument is 0 for down and 1 for up throughout these calls.
		service.handleKeyEvent(new ControllerKeyEvent(0, 102, 1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		// The real up is dropped: the auto one stood for it.
		service.handleKeyEvent(new ControllerKeyEvent(1, 102, 1));
		assertEquals(Arrays.asList("down 102", "up 102"), keys);

		keys.clear();
		service.handleKeyEvent(new ControllerKeyEvent(0, 20, 1));
		// With a 100 ms interval, 250 ms of holding gives two repeats after the first down, at 100
		// and 200 ms. The release then adds the up, and the second idle shows that no repeat
		// follows it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		service.handleKeyEvent(new ControllerKeyEvent(1, 20, 1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals(Arrays.asList("down 20", "down 20", "down 20", "up 20"), keys);
	}

	@Test
	public void onceTheDriverIsUnboundKeysAreUpAndNoStickIsRead() {
		ControllerServiceImpl service = new ControllerServiceImpl();
		service.mService = new com.brisato.driver.GamepadDriver();
		service.unregister();
		// After unregister, every key in the map reads 1 (up), as the first game key and index 255
		// show, and no stick state is returned.
		int[] keys = service.getKeyStateMap(1);
		assertEquals(1, keys[ControllerKeyEvent.GameKeys[0]]);
		assertEquals(1, keys[255]);
		assertNull(service.getStickState(1));
	}
}
