package com.brisato.lib.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brisato.lib.BTInputDeviceController;

/**
 * An Activity driven by the gamepad: onCreate creates the services and binds the driver; pad
 * events reach the listener methods below once a subclass registers itself for them.
 */
public class ControllerActivity extends Activity implements ControllerService.OnControllerKeyListener,
		ControllerService.OnControllerStickListener, ControllerService.OnSimpleStickListener,
		ControllerService.OnControllerStateListener, CombKeyService.OnCombKeyEventListener,
		BTInputDeviceController.OnReqAppCloseListener {

	protected ControllerService mControllerService;
	protected CursorService mCursorService;
	protected CombKeyService mCombKeyService;
	protected StickSimService mStickSimService;
	protected ContinuesKeyService mContinuesKeyService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ControllerLooperServiceImpl service = new ControllerLooperServiceImpl();
		service.mCursor = new CursorServiceImpl(service);
		service.mCombKeyService = new CombKeyService(this);
		service.mReqAppCloseListener = this;
		mControllerService = service;
		mCursorService = service.mCursor;
		mCombKeyService = service.mCombKeyService;
		mStickSimService = service.getStickSimService();
		mContinuesKeyService = service.getContinusKeyService();
		service.register(this);
	}

	@Override
	protected void onDestroy() {
		mControllerService.unregister();
		((CursorServiceImpl) mCursorService).exit();
		super.onDestroy();
	}

	public void onControllerKeyDown(int playerOrder, int keyCode, ControllerKeyEvent event) {
	}

	public void onControllerKeyUp(int playerOrder, int keyCode, ControllerKeyEvent event) {
	}

	public void onControllerStickEvent(int playerOrder, StickEvent event) {
	}

	public void onLeftStickChanged(float x, float y, int playerOrder) {
	}

	public void onRightStickChanged(float x, float y, int playerOrder) {
	}

	public void onControllerServiceReady(boolean connected) {
	}

	public void onControllerStateChanged(int playerOrder, int state) {
	}

	public void onCombKeyEventStart(String eventName, int playerOrder, CombKeyService.CombKey combKey) {
	}

	public void onCombKeyEventOver(String eventName, int playerOrder, CombKeyService.CombKey combKey) {
	}

	/** L1 with R1: handled like the back key. */
	public void onReqAppClose() {
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
