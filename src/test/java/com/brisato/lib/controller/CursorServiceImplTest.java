/*
 * Tests CursorServiceImpl inside a Robolectric ControllerActivity. Showing and hiding the cursor
 * happen asynchronously, so the tests poll isCursorShow with real sleeps. getCursorKeyEvent turns
 * controller keys into Android events: 102 becomes a touch at the cursor, 103 becomes Back, and
 * other codes give nothing unless set as the hide key. While the click is held,
 * handleContinuesMode yields moves. The second test shows that destroying the activity takes the
 * cursor down.
 */
package com.brisato.lib.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CursorServiceImplTest {

	@Test
	public void clickKeyTouchesAtTheCursorAndR1IsBack() throws Exception {
		ControllerActivity activity = Robolectric.buildActivity(ControllerActivity.class).setup().get();
		CursorServiceImpl cursor = (CursorServiceImpl) activity.mCursorService;
		cursor.createCursor(android.R.drawable.arrow_down_float);
		// Polls up to 100 times at 20 ms, about two seconds, before the assert reports a failure.
		for (int i = 0; i < 100 && !cursor.isCursorShow(); i++) {
			Thread.sleep(20);
		}
		assertTrue(cursor.isCursorShow());

		MotionEvent down = (MotionEvent) cursor.getCursorKeyEvent(new ControllerKeyEvent(0, 102, 1));
		assertEquals(MotionEvent.ACTION_DOWN, down.getAction());
		// The touch lands at the cursor's current position, cast to int to match its integer
		// coordinates.
		assertEquals(cursor.getCurrentX(), (int) down.getX());
		assertEquals(cursor.getCurrentY(), (int) down.getY());
		// Held, the click drags.
		assertEquals(MotionEvent.ACTION_MOVE, cursor.handleContinuesMode().getAction());
		MotionEvent up = (MotionEvent) cursor.getCursorKeyEvent(new ControllerKeyEvent(1, 102, 1));
		assertEquals(MotionEvent.ACTION_UP, up.getAction());
		// After the up, handleContinuesMode has nothing left to send.
		assertNull(cursor.handleContinuesMode());

		assertEquals(KeyEvent.KEYCODE_BACK, ((KeyEvent) cursor.getCursorKeyEvent(new ControllerKeyEvent(0, 103, 1))).getKeyCode());
		// Code 96 is not mapped yet, so it yields null until it becomes the hide key below.
		assertNull(cursor.getCursorKeyEvent(new ControllerKeyEvent(0, 96, 1)));

		// A hide key hides the cursor and stands for code 0.
		cursor.setHideKey(96);
		assertEquals(0, ((KeyEvent) cursor.getCursorKeyEvent(new ControllerKeyEvent(0, 96, 1))).getKeyCode());
		for (int i = 0; i < 100 && cursor.isCursorShow(); i++) {
			Thread.sleep(20);
		}
		assertFalse(cursor.isCursorShow());
	}

	@Test
	public void theShownCursorGoesWithTheActivity() throws Exception {
		ActivityController<ControllerActivity> controller = Robolectric.buildActivity(ControllerActivity.class).setup();
		CursorServiceImpl cursor = (CursorServiceImpl) controller.get().mCursorService;
		cursor.createCursor(android.R.drawable.arrow_down_float);
		for (int i = 0; i < 100 && !cursor.isCursorShow(); i++) {
			Thread.sleep(20);
		}
		assertTrue(cursor.isCursorShow());
		// Going through pause, stop and destroy must leave the cursor hidden.
		controller.pause().stop().destroy();
		for (int i = 0; i < 100 && cursor.isCursorShow(); i++) {
			Thread.sleep(20);
		}
		assertFalse(cursor.isCursorShow());
	}
}
