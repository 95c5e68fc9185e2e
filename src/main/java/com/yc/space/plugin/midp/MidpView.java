/*
 * MidpDevice creates one view per Canvas. onSizeChanged fixes the scale and the centred frame that
 * both onDraw and onTouchEvent use; onDraw copies the device's screen Bitmap while holding the
 * device lock, and showNotify asks the host to show this view.
 */
package com.yc.space.plugin.midp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.yc.space.host.HostContext;

import java.util.Vector;

import javax.microedition.lcdui.CommandListener;

import org.microemu.DisplayAccess;
import org.microemu.device.ui.CanvasUI;
import org.microemu.device.ui.CommandUI;

import yc.control.InputController;

/**
 * A Canvas on the Android screen: shows the device's screen scaled to fit the view (centred, the
 * rest black), gives touches to the Canvas in 640 x 384 coordinates and keys to InputController.
 * Its context is the host activity, which shows it when the Canvas becomes current.
 */
final class MidpView extends View implements CanvasUI {
	private final MidpDevice device;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/** Where the screen is drawn in the view, and its scale. */
	private final Rect frame = new Rect();
	private float scale = 1;

	MidpView(Context host, MidpDevice device) {
		super(host);
		this.device = device;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		// The whole 640 x 384 screen must fit: on a 1280 x 720 view the scales are 2 and 1.875, so
		// 1.875 is taken, giving 1200 x 720.
		scale = Math.min(width / (float) MidpDevice.WIDTH, height / (float) MidpDevice.HEIGHT);
		// Centring: (1280 - 1200) / 2 = 40 on each side and (720 - 720) / 2 = 0, so the frame is
		// 40, 0, 1240, 720.
		int left = (width - Math.round(MidpDevice.WIDTH * scale)) / 2;
		int top = (height - Math.round(MidpDevice.HEIGHT * scale)) / 2;
		frame.set(left, top, width - left, height - top);
	}

	/** Waits for a paint under way (repaint holds the device), so no frame is drawn half painted. */
	protected void onDraw(Canvas canvas) {
		synchronized (device) {
			canvas.drawBitmap(device.screen.bitmap, null, frame, paint);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		// The inverse of the frame mapping: view x 640 gives (640 - 40) / 1.875 = 320; points in
		// the side bars come out negative or past 640 and are passed on as they are.
		int x = (int) ((event.getX() - frame.left) / scale);
		int y = (int) ((event.getY() - frame.top) / scale);
		DisplayAccess access = MidpDevice.displayAccess();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			access.pointerPressed(x, y);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			access.pointerReleased(x, y);
		}
		// Every touch is consumed; moves and cancels are dropped.
		return true;
	}

	/** Back is left to the activity, which asks whether to quit. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// Any other key goes to InputController by its Android code; the release names no key, so
		// onKeyUp releases whatever is held.
		InputController.onKey(keyCode);
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		InputController.releaseKey();
		return true;
	}

	// CanvasUI (its invalidate is View's)

	public void showNotify() {
		((HostContext) getContext()).showView(this);
	}

	public void hideNotify() {
	}

	public void addCommandUI(CommandUI cmd) {
	}

	public void removeCommandUI(CommandUI cmd) {
	}

	public void setCommandListener(CommandListener listener) {
	}

	public Vector getCommandsUI() {
		return new Vector();
	}
}
