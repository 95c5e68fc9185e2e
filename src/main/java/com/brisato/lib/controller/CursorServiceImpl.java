/*
 * Shows a cursor image as an overlay window through WindowManager, moves it with an analog stick,
 * and turns controller key codes into key or touch events through a 256-entry keymap.
 * updateLocation stores the latest stick deflection and restarts a repeating move tick on a
 * background HandlerThread, which shifts the overlay's LayoutParams position each moveInterval ms.
 * Creating, removing, resizing and auto-hiding the window all run as messages or runnables on that
 * worker, with wm as the lock around the view. Touch events are built at the cursor position plus
 * an offset taken from the activity's visible frame. createCursor has to run before stick input,
 * because it builds the worker that updateLocation posts to.
 */
package com.brisato.lib.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.io.File;
import java.util.Arrays;

class CursorServiceImpl implements CursorService {

	/**
	 * Delay in ms between repeated move ticks, 10 by default and replaced by setSensitivity.
	 */
	int moveInterval;

	/**
	 * Pixels moved per tick at full deflection; the deflection scales it, truncated to int.
	 */
	private int step;

	protected static final String TAG = "CursorServiceImpl";

	// keymap values above the key code range that trigger special handling
	private static final int TRANS_MOUSE = 256;
	/**
	 * Hides the cursor on key down and sends an unknown key code.
	 */
	private static final int TRANS_NULL = 257;
	/**
	 * Opens the input method picker, but only while dpad mode is on.
	 */
	private static final int TRANS_IME = 258;

	/**
	 * Indexed by incoming key codes 0 to 255: 0 or below means unmapped, values under 256 are sent
	 * as Android key codes, and the TRANS_ values above get special handling.
	 */
	private int[] keymap = new int[256];
	// 该数组用来临时保存主动响应的按键的新旧值，以便使能非主动响应按键时使用
	private int[] tempKeymap = new int[256];
	/**
	 * True while the seven dpad entries are swapped in; it keeps tempKeymap from being overwritten
	 * twice.
	 */
	private boolean isDpadEnable = false;

	/**
	 * When true, every stick event restarts a timer that hides the cursor after autoModeDelayTime.
	 */
	private boolean isAutoCursorMode = false;

	/**
	 * Image source for the next creation; a resource id above 0 wins over lastPath.
	 */
	int lastResId = 0;
	String lastPath = null;
	WindowManager wm = null;
	LayoutParams wmParams = null;
	ImageView cursor = null;
	/**
	 * Set on L1 key down so handleContinuesMode reports move touches while the button is held.
	 */
	private boolean isContinues = false;
	/**
	 * When true, hideCursor saves the position into originX/originY so the next creation reopens
	 * there.
	 */
	boolean isDisplayAtLastPos = false;

	ControllerService mService;

	public CursorServiceImpl(ControllerService service) {
		mService = service;
		initKeyMap();
	}

	/**
	 * Only for non-fullscreen activities: the visible frame's top-left becomes the touch offset,
	 * e.g. a frame starting at top 48 gives (0, 48). It returns true for any Activity, even when
	 * fullscreen sets no offset.
	 */
	final boolean autoAdjustPos(Context context) {
		boolean suc = false;
		if (context != null && (context instanceof Activity)) {
			Activity activity = (Activity) context;
			Log.e(TAG, "auto just run");
			int flags = activity.getWindow().getAttributes().flags;
			if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
				View v = activity.getWindow().getDecorView();
				Rect outRect = new Rect();
				v.getWindowVisibleDisplayFrame(outRect);
				Log.e(TAG, "auto adjust pos: " + outRect.left + ", " + outRect.top);
				setPosOffset(outRect.left, outRect.top);
			} else {
				Log.e(TAG, "auto adjust pos failed: " + (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN));
			}
			suc = true;
		} else {
			Log.e(TAG, "auto adjust pos failed since context is null or not a activity");
		}
		return suc;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		// Stays 1 when the image already fits, e.g. 40x40 requested at 32x32 skips the branch only
		// if both sides are within range; 30x30 does.
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// Example: a 128x64 image requested at 32x32 gives heightRatio 2 and widthRatio 4, so the
			// sample size is 2. The requested sizes stay positive because setCursorImageSize ignores
			// non-positive values.
			int heightRatio = Math.round((float) height / (float) reqHeight);
			int widthRatio = Math.round((float) width / (float) reqWidth);
			// Choose the smallest ratio as inSampleSize value, this will guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	/**
	 * Records the source, starts the worker thread if absent or dead, then posts the actual window
	 * creation onto it. Worker messages: 0 is a move tick, 1 refreshes size, MSG_HIDE hides,
	 * MSG_ADJUST sets the touch offset.
	 */
	private void createCursor(final int resId, final String cursorPath) {
		Context context = mService.getContext();
		if (context == null) {
			return;
		}
		wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		this.lastResId = resId;
		this.lastPath = cursorPath;

		// After exit quits the thread it is no longer alive, so the next creation starts a fresh
		// one.
		if (mBackgroundThread == null || !mBackgroundThread.isAlive()) {
			mBackgroundThread = new HandlerThread("window-cursor");
			mBackgroundThread.start();
			mBackgroundWorker = new Handler(mBackgroundThread.getLooper()) {

				@Override
				public void handleMessage(Message msg) {
					if (msg != null) {
						// Drops queued copies of the same message, so each kind has at most one
						// pending. For what 0, the next move tick is rescheduled every moveInterval ms
						// while the stick is deflected and the cursor has not hit an edge.
						removeMessages(msg.what);
						if (msg.what == 0) {
							if (lastX != 0 || lastY != 0) {
								if (updateLocationInternal(lastX, lastY)) {
									sendEmptyMessageDelayed(0, moveInterval);
								}
							}
						} else if (msg.what == 1) {
							refreshSize();
						} else if (msg.what == MSG_HIDE) {
							hideCursor();
						} else if (msg.what == MSG_ADJUST) {
							if (mService != null) {
								autoAdjustPos(mService.getContext());
							}
						}
					}
				}

			};
		}

		mBackgroundWorker.post(new Runnable() {

			@Override
			public void run() {
				// Same lock as hideCursor and isCursorShow, so they never see a half-built or
				// half-removed view.
				synchronized (wm) {
					if (cursor != null) {
						// Repeated creation replaces the overlay instead of stacking a second one.
						wm.removeView(cursor);
					}

					Log.e(TAG, "createView");
					cursor = new ImageView(mService.getContext());
					if (lastResId > 0) {
						cursor.setImageResource(lastResId);
					} else if (lastPath != null) {
						File cursorImageFile = new File(lastPath);
						// A missing file leaves cursor null, which isCursorShow reports as hidden.
						if (!cursorImageFile.exists()) {
							Log.e(TAG, "CURSOR FILE PATH IS NOT EXIST! " + lastPath);
							cursor = null;
							return;
						}
						cursor.setImageBitmap(decodeSampledBitmapFromFile(cursorImageFile, cursorWidth, cursorHeight));
					}
					cursor.setScaleType(ScaleType.FIT_XY);

					wmParams = new LayoutParams();
					// 设置成系统窗口，不需要输入法属性，去掉焦点属性
					wmParams.type = LayoutParams.TYPE_SYSTEM_ERROR;

					// The overlay takes no focus or touches, so input reaches the app below;
					// FLAG_LAYOUT_NO_LIMITS lets it go past the edges as updateLocationInternal
					// allows.
					wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_LAYOUT_NO_LIMITS;
					wmParams.gravity = Gravity.TOP | Gravity.LEFT;

					// Fills maxW, maxH and den, which the centring below needs.
					updateWindowPara();

					// A saved origin is used only when both parts are non-negative; otherwise it
					// centres, e.g. 1080x1920 gives (540, 960).
					if (originX >= 0 && originY >= 0) {
						wmParams.x = originX;
						wmParams.y = originY;
					} else {
						wmParams.x = maxW / 2;
						wmParams.y = maxH / 2;
					}

					wmParams.width = LayoutParams.WRAP_CONTENT;
					wmParams.height = LayoutParams.WRAP_CONTENT;

					wmParams.format = PixelFormat.RGBA_8888;

					try {
						wm.addView(cursor, wmParams);
					} catch (Exception e) {
						e.printStackTrace();
						// A failed addView leaves the cursor counted as hidden.
						cursor = null;
					}

					refreshSize();

					// Runs autoAdjustPos on the worker 500 ms later.
					mBackgroundWorker.sendEmptyMessageDelayed(MSG_ADJUST, 500);
				}

			}
		});
	}

	// 适用于小图片
	public static Bitmap decodeSampledBitmapFromFile(File f, int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass only fills outWidth and outHeight.
		BitmapFactory.decodeFile(f.getAbsolutePath(), options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(f.getAbsolutePath(), options);
	}

	/**
	 * L1 becomes a touch at the cursor and R1 becomes Back; every other code is unmapped.
	 */
	private void initKeyMap() {
		Arrays.fill(keymap, 0);

		keymap[KeyEvent.KEYCODE_BUTTON_L1] = TRANS_MOUSE;
		keymap[KeyEvent.KEYCODE_BUTTON_R1] = KeyEvent.KEYCODE_BACK;

		step = 10;
		moveInterval = 10;
	}

	/**
	 * Reloads the display metrics and, when the orientation differs from the last one seen,
	 * recentres the visible cursor and records the new orientation.
	 */
	final void refreshSize() {
		if (wm != null) {
			int orientation = wm.getDefaultDisplay().getOrientation();
			updateWindowPara();

			if (orientation != lastorientation) {
				if (wmParams != null && cursor != null) {
					wmParams.x = maxW / 2;
					wmParams.y = maxH / 2;
					wm.updateViewLayout(cursor, wmParams);
				}
				lastorientation = orientation;
			}
		}
	}

	private int lastorientation = 2;
	private static final int MSG_HIDE = 255;
	private static final int MSG_ADJUST = 256;
	public int maxW = 0;
	public int maxH = 0;

	public float den = 1.0f;

	/**
	 * Returns false once the cursor passes the right or bottom limit, which stops the handler
	 * rescheduling ticks. Deflections beyond ±0.65 snap to ±1: with step 10, 0.5 moves 5 px, 0.7
	 * moves 10, and 0.09 truncates to 0.
	 */
	final boolean updateLocationInternal(float xin, float yin) {
		boolean correct = false;
		if (wmParams == null || cursor == null || wm == null) {
			if (mBackgroundWorker != null) {
				mBackgroundWorker.removeMessages(0);
			}
			return true;
		}

		if (xin < -0.65) {
			xin = -1;
		}
		if (xin > 0.65) {
			xin = 1;
		}

		if (yin < -0.65) {
			yin = -1;
		}
		if (yin > 0.65) {
			yin = 1;
		}

		int xadd = (int) (xin * step);
		int yadd = (int) (yin * step);

		int xx = wmParams.x;
		int yy = wmParams.y;

		int x = xx + xadd;
		int y = yy + yadd;

		// Left and top clamp at 0.
		if (x < 0) {
			x = 0;
			mBackgroundWorker.removeMessages(0);
		} else {
			// Right and bottom allow an overshoot of den*15 px, e.g. den 2 and maxW 1080 give
			// 1110. It is clamped only while moving outward.
			if (x > maxW + den * 15) {
				if (xadd > 0) {
					x = maxW + (int) (den * 15);
				}
				mBackgroundWorker.removeMessages(0);
				correct = true;
			}
		}

		if (y < 0) {
			y = 0;
			mBackgroundWorker.removeMessages(0);
		} else {
			if (y > maxH + den * 15) {
				if (yadd > 0) {
					y = maxH + (int) (den * 15);
				}
				mBackgroundWorker.removeMessages(0);
				correct = true;
			}
		}

		wmParams.x = x;
		wmParams.y = y;
		wm.updateViewLayout(cursor, wmParams);

		return !correct;
	}

	/**
	 * Ignores null and stale events. The stick picks axes 0/1, 2/3 or 4/5, and values within the
	 * ±0.05 dead zone become 0.
	 */
	void updateLocation(StickEvent event) {
		if (event == null) {
			return;
		}

		long time = event.getTime();
		// ignore events older than the last handled one
		if (time < lastTime) {
			return;
		}

		lastTime = time;
		if (stick == 0) {
			lastX = event.getAxisValue(0);
			lastY = event.getAxisValue(1);
		} else if (stick == 1) {
			lastX = event.getAxisValue(2);
			lastY = event.getAxisValue(3);
		} else if (stick == 2) {
			lastX = event.getAxisValue(4);
			lastY = event.getAxisValue(5);
		} else {
			return;
		}
		if (lastX < 0.05 && lastX > -0.05) {
			lastX = 0;
		}

		if (lastY <= 0.05 && lastY >= -0.05) {
			lastY = 0;
		}
		// Removing before sending keeps a single tick chain, which applies the new values at once.
		mBackgroundWorker.removeMessages(0);
		mBackgroundWorker.sendEmptyMessage(0);

		// Each stick event restarts the auto-hide countdown.
		mBackgroundWorker.removeMessages(MSG_HIDE);
		if (isAutoCursorMode) {
			mBackgroundWorker.sendEmptyMessageDelayed(MSG_HIDE, autoModeDelayTime);
		}
	}

	/**
	 * Latest deflection, read by the worker tick; both at 0 ends the chain.
	 */
	float lastX = 0;
	float lastY = 0;
	private long lastTime = 0;

	Handler mBackgroundWorker = null;
	private HandlerThread mBackgroundThread;
	/**
	 * Auto-hide delay in ms.
	 */
	private long autoModeDelayTime = 10000;
	/**
	 * Added to the reported cursor position so touches line up with the activity's visible frame.
	 */
	private int touchOffsetX = 0;
	private int touchOffsetY = 0;

	/**
	 * Reads from wm, so it runs only after createCursor has set wm.
	 */
	public void updateWindowPara() {
		if (mService != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			den = metrics.density;
			maxW = metrics.widthPixels;
			maxH = metrics.heightPixels;
		}
	}

	@Override
	public void hideCursor() {

		if (wm == null || cursor == null) {
			cursor = null;
			return;
		}

		disableDpad();

		isContinues = false;
		mBackgroundWorker.post(new Runnable() {

			@Override
			public void run() {
				synchronized (wm) {
					if (wm != null && cursor != null) {
						Log.d(TAG, "REMOVE CURSOR");
						wm.removeView(cursor);
					}
					if (wmParams != null && isDisplayAtLastPos) {
						originX = wmParams.x;
						originY = wmParams.y;
					}
					cursor = null;
				}
			}
		});
	}

	/**
	 * Rebuilds from the remembered source; with neither set it only logs.
	 */
	public void createCursor() {
		if (lastResId <= 0 && lastPath == null) {
			Log.e(TAG, "Invalid parameters to create cursor");
			return;
		}
		createCursor(lastResId, lastPath);
	}

	@Override
	public void createCursor(int resId) {
		if (resId < 0 || mService == null) {
			return;
		}
		createCursor(resId, null);
	}

	@Override
	public void createCursor(String cursorPath) {
		if (cursorPath == null || mService == null) {
			Log.e(TAG, "CURSOR FILE PATH OR Service is null");
			return;
		}

		// Resource id 0 makes creation take the path branch.
		createCursor(0, cursorPath);
	}

	@Override
	public void disableDpad() {
		if (isDpadEnable) {
			isDpadEnable = false;

			keymap[KeyEvent.KEYCODE_DPAD_LEFT] = tempKeymap[KeyEvent.KEYCODE_DPAD_LEFT];
			keymap[KeyEvent.KEYCODE_DPAD_RIGHT] = tempKeymap[KeyEvent.KEYCODE_DPAD_RIGHT];
			keymap[KeyEvent.KEYCODE_DPAD_UP] = tempKeymap[KeyEvent.KEYCODE_DPAD_UP];
			keymap[KeyEvent.KEYCODE_DPAD_DOWN] = tempKeymap[KeyEvent.KEYCODE_DPAD_DOWN];
			keymap[KeyEvent.KEYCODE_BUTTON_B] = tempKeymap[KeyEvent.KEYCODE_BUTTON_B];
			keymap[KeyEvent.KEYCODE_BUTTON_X] = tempKeymap[KeyEvent.KEYCODE_BUTTON_X];
			keymap[KeyEvent.KEYCODE_BUTTON_SELECT] = tempKeymap[KeyEvent.KEYCODE_BUTTON_SELECT];
		}

	}

	@Override
	public void enableDpad() {
		// Already enabled, the saved entries are the user's mappings and must not be overwritten.
		if (isDpadEnable) {
			return;
		}
		if (mService != null && mService.isSupportEnable()) {
			isDpadEnable = true;
			tempKeymap[KeyEvent.KEYCODE_DPAD_LEFT] = keymap[KeyEvent.KEYCODE_DPAD_LEFT];
			tempKeymap[KeyEvent.KEYCODE_DPAD_RIGHT] = keymap[KeyEvent.KEYCODE_DPAD_RIGHT];
			tempKeymap[KeyEvent.KEYCODE_DPAD_UP] = keymap[KeyEvent.KEYCODE_DPAD_UP];
			tempKeymap[KeyEvent.KEYCODE_DPAD_DOWN] = keymap[KeyEvent.KEYCODE_DPAD_DOWN];
			tempKeymap[KeyEvent.KEYCODE_BUTTON_B] = keymap[KeyEvent.KEYCODE_BUTTON_B];
			tempKeymap[KeyEvent.KEYCODE_BUTTON_X] = keymap[KeyEvent.KEYCODE_BUTTON_X];
			tempKeymap[KeyEvent.KEYCODE_BUTTON_SELECT] = keymap[KeyEvent.KEYCODE_BUTTON_SELECT];

			keymap[KeyEvent.KEYCODE_DPAD_LEFT] = KeyEvent.KEYCODE_DPAD_LEFT;
			keymap[KeyEvent.KEYCODE_DPAD_RIGHT] = KeyEvent.KEYCODE_DPAD_RIGHT;
			keymap[KeyEvent.KEYCODE_DPAD_UP] = KeyEvent.KEYCODE_DPAD_UP;
			keymap[KeyEvent.KEYCODE_DPAD_DOWN] = KeyEvent.KEYCODE_DPAD_DOWN;
			keymap[KeyEvent.KEYCODE_BUTTON_B] = KeyEvent.KEYCODE_DPAD_CENTER;
			keymap[KeyEvent.KEYCODE_BUTTON_SELECT] = TRANS_IME;
			keymap[KeyEvent.KEYCODE_BUTTON_X] = KeyEvent.KEYCODE_BACK;
		} else {
			Log.e(TAG, "YOUR DEVICE DON'T SUPPORT SYSTEM EVENT MODE");
		}
	}

	public void exit() {
		// The overlay goes with the worker: it quits after the removal hideCursor posts, and
		// quitSafely still lets the window finish its teardown on the worker.
		hideCursor();
		if (mBackgroundThread != null) {
			mBackgroundWorker.post(new Runnable() {
				public void run() {
					mBackgroundThread.quitSafely();
				}
			});
		}
		disableDpad();
	}

	@Override
	public synchronized int getCurrentX() {
		if (wmParams != null && cursor != null) {
			return wmParams.x + touchOffsetX;
		}
		return -1;
	}

	@Override
	public synchronized int getCurrentY() {
		if (wmParams != null && cursor != null) {
			return wmParams.y + touchOffsetY;
		}
		return -1;
	}

	/**
	 * Returns null for codes outside 0 to 255 or for unmapped ones. For L1 it builds a touch at
	 * the cursor using the key's action, and isContinues follows key down.
	 */
	InputEvent getCursorKeyEvent(ControllerKeyEvent cke) {
		InputEvent ev = null;

		int code = cke.getKeyCode();

		if (code >= 0 && code < 256) {
			int trans = keymap[code];

			if (trans <= 0) {
				Log.e(TAG, "TRANS <= 0");

			} else if (trans == TRANS_MOUSE) {
				int action = cke.getAction();
				ev = StickEvent.translateTouch2(getCurrentX(), getCurrentY(), action, 0);
				if (ev == null) {
					isContinues = false;
				} else {
					if (cke.getAction() == KeyEvent.ACTION_DOWN) {
						isContinues = true;
					} else {
						isContinues = false;
					}
				}
			} else if (trans == TRANS_NULL) {
				int action = cke.getAction();
				// Only key down hides; key up returns null.
				if (action == KeyEvent.ACTION_DOWN) {
					hideCursor();
					ev = ControllerKeyEvent.getKeyEvent2(cke.getAction(), KeyEvent.KEYCODE_UNKNOWN);
				}
			} else if (trans == TRANS_IME && isDpadEnable) {
				if (mService != null) {
					Context context = mService.getContext();
					if (context != null) {
						if (cke.getAction() == KeyEvent.ACTION_DOWN) {
							InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showInputMethodPicker();
						}
						ev = ControllerKeyEvent.getKeyEvent2(cke.getAction(), KeyEvent.KEYCODE_UNKNOWN);
					}
				}
			} else {
				ev = ControllerKeyEvent.getKeyEvent2(cke.getAction(), trans);
			}
		}

		return ev;
	}

	@Override
	public int getEventMode() {
		return mode;
	}

	@Override
	public int getMouseStick() {
		return stick;
	}

	/**
	 * Gives a move touch at the current cursor while L1 is held, otherwise null.
	 */
	public MotionEvent handleContinuesMode() {

		if (isContinues) {
			return StickEvent.translateTouch2(getCurrentX(), getCurrentY(), MotionEvent.ACTION_MOVE, 0);
		}

		return null;
	}

	@Override
	public boolean isAutoCursorMode() {
		return this.isAutoCursorMode;
	}

	@Override
	public boolean isCursorShow() {
		// Reads under the wm lock so it agrees with pending creation or removal.
		if (wm != null) {
			synchronized (wm) {
				return cursor != null;
			}
		}
		return false;
	}

	@Override
	public boolean isDpadMode() {
		return isDpadEnable;
	}

	@Override
	public boolean isSupportDpad() {
		return mService == null ? false : mService.isSupportEnable();
	}

	@Override
	public void resetOriginPosition() {
		originX = -1;
		originY = -1;
		if (wmParams == null || cursor == null || wm == null) {
			return;
		}
		wmParams.x = maxW / 2;
		wmParams.y = maxH / 2;
		wm.updateViewLayout(cursor, wmParams);
	}

	@Override
	public void setAutoCursorDelayTime(long interval) {
		if (interval > 0) {
			autoModeDelayTime = interval;
		}
	}

	/**
	 * Enabling also turns on saving the position on hide, and arms the hide timer if the cursor
	 * shows and none is pending.
	 */
	void setAutoCursorMode(boolean isAutoCursorMode) {
		this.isAutoCursorMode = isAutoCursorMode;
		if (this.isAutoCursorMode) {
			setEnableDisplayAtPrePos(true);
			if (isCursorShow() && !mBackgroundWorker.hasMessages(MSG_HIDE)) {
				mBackgroundWorker.sendEmptyMessageDelayed(MSG_HIDE, autoModeDelayTime);
			}
		}
	}

	public void setContinuesMode(boolean b) {
		isContinues = b;
	}

	@Override
	public void setCursorImageSize(int width, int height) {
		if (width > 0 && height > 0) {
			cursorWidth = width;
			cursorHeight = height;
		}
	}

	@Override
	public void setCursorResource(int resId) {
		lastResId = resId;
	}

	@Override
	public void setCursorResource(String cursorImagePath) {
		lastPath = cursorImagePath;
	}

	@Override
	public void setEnableDisplayAtPrePos(boolean enable) {
		isDisplayAtLastPos = enable;
	}

	@Override
	public void setEventMode(int evmode) {
		mode = evmode;
	}

	@Override
	public void setHideKey(int keyCode) {
		if (keyCode >= 0 && keyCode < 256) {
			keymap[keyCode] = TRANS_NULL;
		}
	}

	@Override
	public void setKeyMap(int[] keymap) {
		if (keymap != null) {
			this.keymap = keymap;
		}
	}

	@Override
	public void setMouseStick(int st) {
		// 0, 1 and 2 select the axis pairs in updateLocation; other values are ignored.
		if (st == 0 || st == 1 || st == 2) {
			stick = st;
		}
	}

	@Override
	public void setOriginPosition(int x, int y) {
		// Accepts values up to 20 px beyond the edges, but creation uses them only when both are
		// at least 0. Before any window, maxW is 0, so only -20 to 20 passes.
		if (x >= -20 && x <= maxW + 20) {
			originX = x;
		}
		if (y >= -20 && y <= maxH + 20) {
			originY = y;
		}
	}

	@Override
	public void setPosOffset(int leftX, int topY) {
		Log.e(TAG, "SET Offset X, Y: " + leftX + ", " + topY);
		// only the first non-zero offset is kept
		if (touchOffsetX == 0 && touchOffsetY == 0) {
			touchOffsetX = leftX;
			touchOffsetY = topY;
		}
	}

	@Override
	public void setSensitivity(int sensitivity, int moveInterval) {
		step = sensitivity;
		this.moveInterval = moveInterval;
	}

	/**
	 * -1 means no saved position, so creation centres.
	 */
	int originX = -1;
	int originY = -1;

	/**
	 * Arms the hide timer if the cursor shows, otherwise recreates it from the last source.
	 */
	void startAutoCursorMode() {

		if (isAutoCursorMode) {

			if (isCursorShow()) {
				if (!mBackgroundWorker.hasMessages(MSG_HIDE)) {
					mBackgroundWorker.sendEmptyMessageDelayed(MSG_HIDE, autoModeDelayTime);
				}
			} else {
				createCursor(lastResId, lastPath);
			}

		}
	}

	@Override
	public void startAutoCursorMode(int resourceId) {
		lastResId = resourceId;
		setAutoCursorMode(true);
	}

	@Override
	public void startAutoCursorMode(String cursorImagePath) {
		lastPath = cursorImagePath;
		setAutoCursorMode(true);
	}

	@Override
	public void stopAutoCursorMode() {
		setAutoCursorMode(false);
	}

	/**
	 * Default 1 reads axes 2 and 3. mode is only stored and returned.
	 */
	private int stick = 1;
	private int mode = 1;

	/**
	 * Target decode size for file images only; resource images are not resized here.
	 */
	int cursorWidth = 32;
	int cursorHeight = 32;
}
