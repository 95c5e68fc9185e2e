package com.brisato.lib.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.brisato.lib.BTDeviceSpecKeyManager;
import com.brisato.lib.BTInputDeviceController;
import com.brisato.payment.PaymentUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Binds the driver and turns what it reports into events for the listeners: key events go
 * through the key states, the close keys, the combos, auto key-up, the repeat of held keys and
 * the cursor; stick events through the stick simulation and the cursor.
 */
public class ControllerServiceImpl implements ControllerService, BTInputDeviceController {
	private static final String TAG = "ControllerService";

	IBrisatoControllerService mService;
	/** True when the driver pushes events itself; a service that polls it sets this false. */
	protected boolean isEnableListener = true;
	private boolean mServiceEnable = false;
	private Context mContext;
	private ServiceConnection mConnection;

	final StateManager mStateManager = new StateManager();
	final Handler mKeyHandler = new Handler(Looper.getMainLooper());
	CursorServiceImpl mCursor;
	CombKeyService mCombKeyService;
	OnReqAppCloseListener mReqAppCloseListener;
	private final BTDeviceSpecKeyManager mSpecKeyManager = new BTDeviceSpecKeyManager(this);
	private final InstrumentThread mInstrument = new InstrumentThread(this);
	private final StickSimService mStickSimService = new StickSimService();
	private final ContinuesKeyService mContinuesKeyService = new ContinuesKeyService(this);

	private OnControllerKeyListener mKeyListener;
	private OnControllerStickListener mStickListener;
	private OnSimpleStickListener mSimpleStickListener;
	private OnControllerStateListener mStateListener;

	private boolean mAutoKeyUpMode = false;
	private long mAutoKeyUpDelay = 100;
	private boolean mIgnoreKeyUp = false;
	private int[] mAutoKeyUpKeys = new int[0];

	public boolean register(Context context) {
		mContext = context;
		if (mConnection == null) {
			mConnection = new ServiceConnection() {
				public void onServiceConnected(ComponentName name, IBinder binder) {
					mService = IBrisatoControllerService$Stub.asInterface(binder);
					// No driver behind the binding: nothing more happens.
					if (mService == null) {
						return;
					}
					onServiceConnection();
					if (mStateListener != null) {
						mStateListener.onControllerServiceReady(true);
					}
				}

				public void onServiceDisconnected(ComponentName name) {
					Log.e(TAG, "Driver disconnected");
					mService = null;
					mServiceEnable = false;
					mStateManager.clear();
					if (mStateListener != null) {
						mStateListener.onControllerServiceReady(false);
					}
				}
			};
		}
		Intent intent = new Intent(PaymentUtil.SERVICE_NAME);
		intent.setPackage(PaymentUtil.CHECK_PACKAGENAME);
		return context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	protected void onServiceConnection() {
		mServiceEnable = true;
	}

	public void unregister() {
		if (mConnection != null && mContext != null) {
			mContext.unbindService(mConnection);
		}
		mConnection = null;
		mService = null;
		mServiceEnable = false;
		mKeyHandler.removeCallbacksAndMessages(null);
		mInstrument.stopThread();
	}

	public boolean checkBrisatoInstall(Context context, boolean showInstall) {
		try {
			context.getPackageManager().getPackageInfo(PaymentUtil.CHECK_PACKAGENAME, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			if (showInstall) {
				Toast.makeText(context, "请先安装手柄驱动", Toast.LENGTH_LONG).show();
			}
			return false;
		}
	}

	public boolean hasDeviceConnected() {
		try {
			List devices = getDeviceList();
			for (Iterator it = devices.iterator(); it.hasNext();) {
				if (((ControllerDevice) it.next()).getState() == ControllerDevice.STATE_CONNECTED) {
					return true;
				}
			}
		} catch (ControllerServiceException e) {
			Log.e(TAG, e.getMessage());
		}
		return false;
	}

	public void showDeviceManagerUI(Context context, Bundle extras) throws ControllerServiceException {
		Intent intent = new Intent(PaymentUtil.SERVICE_UI);
		intent.setPackage(PaymentUtil.CHECK_PACKAGENAME);
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		Log.i(TAG, "Opening the driver's device list");
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			throw new ControllerServiceException("No device list: " + e.getMessage());
		}
	}

	public List getDeviceList() throws ControllerServiceException {
		if (mService == null) {
			throw new ControllerServiceException("Driver not bound");
		}
		try {
			return mService.getDeviceList();
		} catch (RemoteException e) {
			throw new ControllerServiceException("Driver failed: " + e.getMessage());
		}
	}

	/** The pad's key states; all up when no driver is bound, or it has none for it or fails. */
	public int[] getKeyStateMap(int order) {
		IBrisatoControllerService service = mService;
		int[] keys = null;
		try {
			keys = service == null ? null : service.getKeyStateMap(order);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (keys == null || keys.length < 256) {
			keys = new int[256];
			Arrays.fill(keys, KeyEvent.ACTION_UP);
		}
		return keys;
	}

	/** The pad's stick state; none when no driver is bound. */
	public StickEvent getStickState(int order) {
		IBrisatoControllerService service = mService;
		try {
			return service == null ? null : service.getStickState(order);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Whether the pads are enabled in the driver. */
	public boolean isEnable() {
		try {
			return mService != null && mService.isEnable();
		} catch (RemoteException e) {
			return false;
		}
	}

	public boolean isServiceEnable() {
		return mServiceEnable;
	}

	/** Whether the driver injects system events (sendSysEvent). */
	public boolean isSupport() {
		try {
			return mService != null && mService.isSupport();
		} catch (RemoteException e) {
			return false;
		}
	}

	public boolean isSupportEnable() {
		return isServiceEnable() && isSupport();
	}

	public boolean sendSysEvent(InputEvent event) {
		try {
			return mService != null && mService.sendSysEvent(event);
		} catch (RemoteException e) {
			return false;
		}
	}

	public Context getContext() {
		return mContext;
	}

	public OnReqAppCloseListener getReqAppCloseListener() {
		return mReqAppCloseListener;
	}

	void onConnectionEvent(ControllerDevice device) {
		if (device.getState() == ControllerDevice.STATE_CONNECTED) {
			mStateManager.addPlayer(device.getPlayerOrder());
		} else {
			mStateManager.removePlayerOrder(device.getPlayerOrder());
		}
		if (mStateListener != null) {
			mStateListener.onControllerStateChanged(device.getPlayerOrder(), device.getState());
		}
	}

	void handleKeyEvent(ControllerKeyEvent e) {
		if (!mStateManager.updateKeyState(e)) {
			return;
		}
		final int code = e.getKeyCode();
		final int order = e.getPlayerOrder();
		// L1 going down while R1 is held, or R1 while L1 is held, asks the app to close.
		if (mSpecKeyManager.isBelong2SpecEvent(code) && e.getAction() == KeyEvent.ACTION_DOWN) {
			int other = code == KeyEvent.KEYCODE_BUTTON_L1 ? KeyEvent.KEYCODE_BUTTON_R1 : KeyEvent.KEYCODE_BUTTON_L1;
			if (mStateManager.getKeyState2(order, other) == KeyEvent.ACTION_DOWN) {
				mSpecKeyManager.handleKeyEvent(new KeyEvent[]{e.getKeyEvent(), ControllerKeyEvent.getKeyEvent2(KeyEvent.ACTION_DOWN, other)});
			}
		}
		if (mCombKeyService != null && mCombKeyService.handleKeyEvent(e, mStateManager)) {
			return;
		}
		if (isAutoKeyUp(code)) {
			if (e.getAction() == KeyEvent.ACTION_DOWN) {
				mKeyHandler.postDelayed(new Runnable() {
					public void run() {
						dispatchKey(new ControllerKeyEvent(KeyEvent.ACTION_UP, code, order));
					}
				}, mAutoKeyUpDelay);
			} else if (mIgnoreKeyUp) {
				return;
			}
		}
		mContinuesKeyService.handleKeyEvent(e);
		dispatchKey(e);
	}

	/** A key the cursor translates goes into the system as that event, any other to the key listener. */
	void dispatchKey(ControllerKeyEvent e) {
		if (mCursor != null && mCursor.isCursorShow()) {
			InputEvent ev = mCursor.getCursorKeyEvent(e);
			if (ev != null) {
				mInstrument.postInputEvent(ev);
				return;
			}
		}
		if (mKeyListener == null) {
			return;
		}
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
			mKeyListener.onControllerKeyDown(e.getPlayerOrder(), e.getKeyCode(), e);
		} else {
			mKeyListener.onControllerKeyUp(e.getPlayerOrder(), e.getKeyCode(), e);
		}
	}

	void handleStickEvent(StickEvent e) {
		int order = e.getPlayerOrder();
		mStateManager.updateStickState(order, e);
		if (mStickListener != null) {
			mStickListener.onControllerStickEvent(order, e);
		}
		if (mSimpleStickListener != null) {
			if (e.isLeftStickChanged()) {
				mSimpleStickListener.onLeftStickChanged(e.getAxisValue(0), e.getAxisValue(1), order);
			}
			if (e.isRightStickChanged()) {
				mSimpleStickListener.onRightStickChanged(e.getAxisValue(2), e.getAxisValue(3), order);
			}
		}
		// While the cursor shows its stick (the right one unless set) moves it, dragging while its
		// click key is held; the simulation's stick (YCActivity: the left) gives d-pad keys.
		if (mCursor != null && mCursor.isCursorShow()) {
			mCursor.updateLocation(e);
			MotionEvent move = mCursor.handleContinuesMode();
			if (move != null) {
				mInstrument.postInputEvent(move);
			}
		}
		KeyEvent[] keys = mStickSimService.getKeyEvent(e);
		if (keys != null) {
			for (int i = 0; i < keys.length; i++) {
				dispatchKey(new ControllerKeyEvent(keys[i].getAction(), keys[i].getKeyCode(), order));
			}
		}
	}

	private boolean isAutoKeyUp(int code) {
		if (mAutoKeyUpMode) {
			for (int i = 0; i < mAutoKeyUpKeys.length; i++) {
				if (mAutoKeyUpKeys[i] == code) {
					return true;
				}
			}
		}
		return false;
	}

	public void setAutoKeyUpMode(boolean enable) {
		mAutoKeyUpMode = enable;
	}

	public void setAutoKeyUpParam(long delay, boolean ignoreKeyUp) {
		mAutoKeyUpDelay = delay;
		mIgnoreKeyUp = ignoreKeyUp;
	}

	public void setAutoKeyUpKeys(int[] keyCodes) {
		mAutoKeyUpKeys = keyCodes;
	}

	public void setKeyListener(OnControllerKeyListener listener) {
		mKeyListener = listener;
	}

	public void setStickListener(OnControllerStickListener listener) {
		mStickListener = listener;
	}

	public void setSimpleStickListener(OnSimpleStickListener listener) {
		mSimpleStickListener = listener;
	}

	public void setStateListener(OnControllerStateListener listener) {
		mStateListener = listener;
	}

	public StickSimService getStickSimService() {
		return mStickSimService;
	}

	public ContinuesKeyService getContinusKeyService() {
		return mContinuesKeyService;
	}
}
