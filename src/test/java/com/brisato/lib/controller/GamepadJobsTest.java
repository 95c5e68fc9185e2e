package com.brisato.lib.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.brisato.driver.GamepadDriver;
import com.brisato.lib.PadRun;
import com.yc.space.MidpTestRunner;
import com.yicai.game.ahdxcnibiru.JLZGActivuty;

import app.game.CMIDlet;
import app.game.GameCanvas;
import app.game.MainMenuScreen;
import yc.control.InputController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The jobs of the gamepad, each from the driver's stand-in through the app into the game. */
@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamepadJobsTest {
	GamepadDriver driver;
	ActivityController<JLZGActivuty> controller;
	JLZGActivuty activity;

	@Before
	public void bindDriver() {
		driver = PadRun.installDriver();
	}

	@After
	public void stopApp() {
		controller.pause().stop().destroy();
	}

	void start(boolean withPad) throws Exception {
		if (withPad) {
			// Connecting before the app starts lets the SDK find the pad during start-up; without
			// a pad, the device list opens instead.
			driver.connect("pad-1", 1);
		}
		controller = MidpTestRunner.startApp();
		activity = controller.get();
		// 100 ms lets the SDK bind, poll the driver and deliver what it posts.
		PadRun.poll(100);
	}

	/** Into the level as the game goes there: input unlocks and the cursor hides. */
	void enterLevel() throws Exception {
		// Holding the canvas lock keeps the game thread from running a frame while the state
		// changes.
		synchronized (CMIDlet.canvas) {
			GameCanvas.setGameState(GameCanvas.STATE_LEVEL);
		}
		PadRun.poll(100);
	}

	void press(boolean down, int... codes) throws Exception {
		// All keys are set before a single poll, so chords such as L1 with R1 arrive in the same
		// poll.
		for (int code : codes) {
			driver.setKey(1, code, down);
		}
		PadRun.poll(100);
	}

	@Test
	public void padKeysReachTheGame() throws Exception {
		start(true);
		press(true, KeyEvent.KEYCODE_DPAD_DOWN);
		// Down on the pad becomes keyAction 2, and release sets it back to -1 (no action).
		assertEquals(2, InputController.keyAction);
		press(false, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(-1, InputController.keyAction);
		press(true, KeyEvent.KEYCODE_BUTTON_B);
		// Button B becomes 5, the same key LevelTest uses to confirm.
		assertEquals(5, InputController.keyAction);
		press(false, KeyEvent.KEYCODE_BUTTON_B);
	}

	@Test
	public void stickWalksTheHero() throws Exception {
		start(true);
		enterLevel();
		int x = GameCanvas.hero.x;
		// The simulation takes a stick reading at most every 200 ms.
		PadRun.poll(200);
		// The left stick pushed right at (120, 10) reads as keyAction 4, the walk-right key, and
		// 250 ms covers at least one 200 ms reading.
		driver.setStick(1, 120, 10, 0, 0);
		PadRun.poll(250);
		assertEquals(4, InputController.keyAction);
		assertTrue(GameCanvas.hero.x > x);
		driver.setStick(1, 0, 0, 0, 0);
		PadRun.poll(250);
		assertEquals(-1, InputController.keyAction);
	}

	@Test
	public void cursorPicksAMenuEntry() throws Exception {
		start(true);
		// The menu locks input again, now that the pad is known: the cursor shows at the centre.
		InputController.setInputLocked(true);
		for (int i = 0; i < 100 && !activity.mCursorService.isCursorShow(); i++) {
			PadRun.poll(20);
		}
		assertTrue(activity.mCursorService.isCursorShow());
		int y = activity.mCursorService.getCurrentY();
		// The right stick moves it down a little, into "About" (game y 192..230, screen 360..431).
		activity.mCursorService.setSensitivity(2, 10);
		driver.setStick(1, 0, 0, 0, 127);
		PadRun.poll(60);
		driver.setStick(1, 0, 0, 0, 0);
		PadRun.poll(100);
		assertTrue(activity.mCursorService.getCurrentY() > y);
		assertEquals(0, MainMenuScreen.screenState);
		// L1 clicks where the cursor stands.
		press(true, KeyEvent.KEYCODE_BUTTON_L1);
		press(false, KeyEvent.KEYCODE_BUTTON_L1);
		PadRun.poll(200);
		// Screen state 3 is the About screen the click reached.
		assertEquals(3, MainMenuScreen.screenState);
	}

	@Test
	public void l1AndCGiveStarInTheLevel() throws Exception {
		start(true);
		enterLevel();
		press(true, KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_C);
		// L1's auto key-up has released it again by now.
		assertEquals('*', InputController.lastKeyAction);
		press(false, KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_C);
	}

	@Test
	public void deviceListOpensWhenNoPadIsConnected() throws Exception {
		start(false);
		// Exactly one activity is started: the device list, with isShowTip set.
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.brisato.view.devicelist", list.getAction());
		assertTrue(list.getBooleanExtra("isShowTip", false));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void l1WithR1AsksToClose() throws Exception {
		start(true);
		assertNull(ShadowDialog.getLatestDialog());
		// Holding L1 and R1 together opens the exit dialog within this poll.
		press(true, KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_R1);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		press(false, KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_BUTTON_R1);
	}
}
