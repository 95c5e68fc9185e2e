package com.yc.space.plugin.midp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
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
import org.robolectric.android.controller.ActivityController;

import yc.control.InputController;

@RunWith(MidpTestRunner.class)
public class MidpViewTest {
	/** Records the touches it gets. */
	static class Touches extends Canvas {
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

	@Test
	public void touchesReachTheCanvasInGameCoordinatesAndKeysInputControllerButBack() {
		ActivityController<JLZGActivuty> controller = MidpTestRunner.startApp();
		Touches canvas = new Touches();
		Display.getDisplay(CMIDlet.midlet).setCurrent(canvas);
		shadowOf(Looper.getMainLooper()).idle();
		View view = controller.get().getCurrentView();
		// 1280 x 720 shows the screen 1.875 times as large, 1200 wide from x 40.
		view.layout(0, 0, 1280, 720);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40 + 1.875f * 100, 1.875f * 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1240 - 1, 720 - 1, 0));
		assertEquals("down 100,50 up 639,383", canvas.log);

		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(1, InputController.keyAction);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(-1, InputController.keyAction);
		assertEquals(false, view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		controller.pause().stop().destroy();
	}

	private static void assertMaps(Matrix m, float[] expected) {
		float[] points = {0, 0, 30, 20};
		m.mapPoints(points);
		assertArrayEquals(expected, points, 0.001f);
	}

	@Test
	public void drawRegionTurnsAndMirrorsAboutTheRegionThenAnchorsTheResult() {
		// A 30 x 20 region: (0,0) and (30,20) are its corners before the transform.
		assertMaps(MidpGraphics.regionMatrix(30, 20, 0, 100, 50, Graphics.TOP | Graphics.LEFT), new float[] {100, 50, 130, 70});
		// TRANS_ROT90: 20 wide, 30 high; the top left corner goes to the top right.
		assertMaps(MidpGraphics.regionMatrix(30, 20, 5, 100, 50, Graphics.TOP | Graphics.LEFT), new float[] {120, 50, 100, 80});
		// TRANS_MIRROR, centred on x and bottom on y.
		assertMaps(MidpGraphics.regionMatrix(30, 20, 2, 100, 50, Graphics.HCENTER | Graphics.BOTTOM), new float[] {115, 30, 85, 50});
		// TRANS_MIRROR_ROT270 is the transpose.
		assertMaps(MidpGraphics.regionMatrix(30, 20, 4, 0, 0, 0), new float[] {0, 0, 20, 30});
	}
}
