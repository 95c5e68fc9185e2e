/*
 * Checks the view that shows the current MIDP Canvas. It must never show a frame the game thread
 * is still painting, and it must scale touches back into the canvas's own coordinates around the
 * centred picture. It must also pass keys to InputController while leaving Back to the activity.
 * Two small Canvas subclasses serve as probes: one logs touches, and one paints the whole screen
 * one colour per paint.
 */
package com.yc.space.plugin.midp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.game.CMIDlet;

import com.yc.space.MidpTestRunner;
import com.yicai.game.ahdxcnibiru.JLZGActivuty;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import yc.control.InputController;

@RunWith(MidpTestRunner.class)
public class MidpViewTest {
	/** Records the touches it gets. */
	static class Touches extends Canvas {
		/**
		 * Each event is appended, so the whole sequence can be compared at once.
		 */
		String log = "";

		protected void paint(Graphics g) {
		}

		protected void pointerPressed(int x, int y) {
			log += "down " + x + "," + y + " ";
		}

		protected void pointerReleased(int x, int y) {
			log += "up " + x + "," + y;
		}
	}

	/** Paints the whole screen a strip at a time, each paint in the other colour. */
	static class Strips extends Canvas {
		int colour;

		protected void paint(Graphics g) {
			// XOR with 0xFFFFFF flips between black and white; colour starts at 0, so the first
			// paint is white.
			colour ^= 0xFFFFFF;
			g.setColor(colour);
			// One-pixel strips spread a paint over many calls, so a frame caught mid-paint would
			// show two colours.
			for (int y = 0; y < getHeight(); y++) {
				g.fillRect(0, y, getWidth(), 1);
			}
		}
	}

	/**
	 * NATIVE graphics mode makes Robolectric really rasterise, so pixels can be compared.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theViewNeverDrawsAFrameHalfPainted() throws Exception {
		ActivityController<JLZGActivuty> controller = MidpTestRunner.startApp();
		final Strips canvas = new Strips();
		Display.getDisplay(CMIDlet.midlet).setCurrent(canvas);
		shadowOf(Looper.getMainLooper()).idle();
		View view = controller.get().getCurrentView();
		// This matches the game screen, which is 1200 / 1.875 = 640 wide and 720 / 1.875 = 384
		// high, so the picture fills the bitmap at scale 1.
		view.layout(0, 0, 640, 384);
		// Repaints without pause, racing the draws below.
		Thread game = new Thread(() -> {
			while (!Thread.interrupted()) {
				canvas.repaint();
			}
		});
		game.start();
		Bitmap shot = Bitmap.createBitmap(640, 384, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 100; i++) {
			view.draw(new android.graphics.Canvas(shot));
			// The opposite corners come from the first and last strip, so they differ only if a
			// frame was shown mid-paint.
			assertEquals(shot.getPixel(0, 0), shot.getPixel(639, 383));
		}
		// interrupt ends the loop, and join waits for the thread to finish before the activity is
		// destroyed.
		game.interrupt();
		game.join();
		controller.pause().stop().destroy();
	}

	@Test
	public void touchesReachTheCanvasInGameCoordinatesAndKeysInputControllerButBack() {
		ActivityController<JLZGActivuty> controller = MidpTestRunner.startApp();
		Touches canvas = new Touches();
		Display.getDisplay(CMIDlet.midlet).setCurrent(canvas);
		shadowOf(Looper.getMainLooper()).idle();
		View view = controller.get().getCurrentView();
		// 1280 x 720 shows the screen 1.875 times as large, 1200 wide from x 40.
		view.layout(0, 0, 1280, 720);
		// Game point (100, 50) lands at view x 40 + 1.875 × 100 = 227.5 and view y 1.875 × 50 =
		// 93.75.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40 + 1.875f * 100, 1.875f * 50, 0));
		// The view's last pixel maps back to (1239 − 40) / 1.875 = 639.47 and 719 / 1.875 =
		// 383.47, which gives the canvas's last pixel, 639,383.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1240 - 1, 720 - 1, 0));
		assertEquals("down 100,50 up 639,383", canvas.log);

		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		// keyAction is 1 while DPAD_UP is held and −1 after its release.
		assertEquals(1, InputController.keyAction);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(-1, InputController.keyAction);
		// false means the view leaves Back unhandled, so it passes on to the activity.
		assertEquals(false, view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		controller.pause().stop().destroy();
	}
}
