/*
 * Activity that hosts a MIDlet runtime and feeds it game-controller input from its
 * ControllerActivity base. onCreate must run first: it claims the static instance, binds and
 * initialises midletManager, loads the device, registers with the registries, and configures combo
 * keys, auto key-up, stick simulation and continuous direction keys. Views from the runtime arrive
 * through showView, which posts a ViewUpdateTask to the handler. Key, combo and stick events go to
 * InputController, and lifecycle and exit-dialog pauses and resumes go to midletManager. exitApp
 * tears down notifications, resources, the device and services before ending the process.
 */
package com.yc.space.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.brisato.lib.controller.CombKeyService.CombKey;
import com.brisato.lib.controller.ControllerActivity;
import com.brisato.lib.controller.ControllerKeyEvent;
import com.brisato.lib.controller.ControllerServiceException;
import com.brisato.lib.controller.StickEvent;
import com.brisato.lib.controller.StickSimService;
import com.brisato.lib.controller.StickSimService.StickSimConfig;
import com.yc.space.host.HostContext;
import com.yc.space.host.LinkHandler;
import com.yicai.game.ahdxcnibiru.R;
import payment.PaymentManager;
import yc.control.InputController;

import dalvik.system.VMRuntime;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.io.ConnectionNotFoundException;

public class YCActivity extends ControllerActivity implements Handler.Callback,
		HostContext, LinkHandler {

	/**
	 * Set by onCreate to the latest activity; the system-service getters below dereference it, so
	 * they fail before then.
	 */
	public static Activity instance;

	/**
	 * Each activity instance gets its own manager; onCreate binds it to this activity, and its
	 * pause and resume calls follow the lifecycle and the exit dialog.
	 */
	public MidletManager midletManager = MidletManager.create();

	/**
	 * Guards against stacking exit dialogs: it is set when one is shown and cleared by
	 * ExitCancelListener.
	 */
	boolean exitDialogShowing = false;

	/**
	 * Read in onCreate from the saved-state key "RES_BASE"; it is left unchanged when there is no
	 * saved state.
	 */
	public static String resBasePath;
	/**
	 * Filled by registerEditText without duplicates; ViewUpdateTask hides the soft keyboard for
	 * each entry before switching views.
	 */
	ArrayList editTexts = new ArrayList();
	/**
	 * Created lazily by the first showView call and installed as the content view by
	 * ViewUpdateTask.
	 */
	FrameLayout overlayFrame;
	/**
	 * Created with the activity, so posted runnables run on the thread that built it; messages
	 * reach handleMessage, which declines them.
	 */
	private final Handler handler = new Handler(this);
	View currentView;
	private static Resources appResources;

	public static Resources getAppResources() {
		return appResources;
	}

	/**
	 * Pauses the MIDlet manager before the dialog appears. The dialog cannot be cancelled, so only
	 * its buttons close it, and the negative one resumes the manager and clears the flag.
	 */
	public final void showExitDialog() {
		if (!exitDialogShowing) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this);
			builder.setTitle("退出");
			builder.setMessage("确定退出游戏");
			builder.setPositiveButton("是", new ExitConfirmListener(
					this));
			builder.setNegativeButton("否", new ExitCancelListener(
					this));
			builder.setCancelable(false);
			midletManager.pause();
			builder.create().show();
			exitDialogShowing = true;
		}
	}

	@Override
	public final void showView(View view) {
		// The frame is built on the calling thread but is attached to the window only inside the
		// posted ViewUpdateTask.
		if (this.overlayFrame == null) {
			this.overlayFrame = new FrameLayout(instance);
			this.overlayFrame.setBackgroundColor(Color.BLACK);
			this.overlayFrame.setId(792998026);
			this.overlayFrame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Posting defers the swap to the handler's thread, so callers on other threads may call
		// showView.
		this.handler.post(new ViewUpdateTask(this, view));
	}

	@Override
	public final void registerEditText(EditText editText) {
		if (!this.editTexts.contains(editText))
			this.editTexts.add(editText);
	}

	@Override
	public final void showToast(String text, int duration) {
		Toast.makeText(this, text, duration).show();
	}

	public final void updateCursor(boolean inputLocked) {
		// Without a controller service or a connected device, the cursor is left untouched.
		if (this.mControllerService == null
				|| !this.mControllerService.hasDeviceConnected())
			return;

		// Locked input needs a cursor, so one is created if it is not already visible; unlocked
		// input hides it below.
		if ((inputLocked) && (!this.mCursorService.isCursorShow()))
			this.mCursorService.createCursor(R.drawable.arrow);
		this.mCursorService.isCursorShow();

		if ((!inputLocked)
				&& ((this.mControllerService != null) || (this.mCursorService != null)))
			this.mCursorService.hideCursor();
	}

	@Override
	public final boolean openLink(String url)
			throws ConnectionNotFoundException {
		Uri uri;
		if (url.startsWith("http://")) {
			uri = Uri.parse(url);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else {
			if (!url.startsWith("tel:")) {
				Log.w("DroidLib", "Not supported " + url);
				throw new ConnectionNotFoundException(url);
			}
			uri = Uri.parse(url);
			startActivity(new Intent(Intent.ACTION_DIAL, uri));
		}

		return true;

	}

	@Override
	public final void exitApp() {
		// DeviceManager.device is set by loadDevice in onCreate, so this path requires onCreate to
		// have run. finish() is followed by System.exit(0), which ends the process.
		getNotificationManager().cancel(254);
		getNotificationManager().cancel(255);
		ResourceManager.release();
		DeviceManager.device.destroy();
		DeviceRegistry.midletManager.requestLauncher();
		ServiceRegistry.shutdown();
		System.gc();
		finish();
		PaymentManager.releaseService();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public final Activity getActivity() {
		// Before onCreate has set instance, this activity itself is returned.
		return instance != null ? instance : this;
	}

	@Override
	public final AudioManager getAudioManager() {
		return (AudioManager) instance.getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public final TelephonyManager getTelephonyManager() {
		return (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Override
	public final NotificationManager getNotificationManager() {
		return (NotificationManager) instance
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public final LocationManager getLocationManager() {
		return (LocationManager) instance.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public final ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Override
	public boolean handleMessage(Message message) {
		// Returning false lets the Handler fall back to its own handleMessage; posted runnables do
		// not pass through here.
		return false;
	}

	@Override
	public final View getCurrentView() {
		return this.currentView;
	}

	@Override
	public final Handler getHandler() {
		return this.handler;
	}

	/**
	 * Built in onCreate and reused by onResume to restart stick simulation with the same settings.
	 */
	private StickSimConfig stickSimConfig;
	/**
	 * Both combos share L1. Their names reach InputController.onCombo when a combo starts, and
	 * flushKey runs when it ends.
	 */
	private static final CombKey combKeyOne = new CombKey("comb-key-1",
			KeyEvent.KEYCODE_BUTTON_L1,
			KeyEvent.KEYCODE_BUTTON_C);
	private static final CombKey combKeyThree = new CombKey("comb-key-3",
			KeyEvent.KEYCODE_BUTTON_L1,
			KeyEvent.KEYCODE_BUTTON_B);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCombKeyEventOver(String eventName, int playerOrder, CombKey combKey) {
		InputController.flushKey();
	}

	@Override
	public void onCombKeyEventStart(String eventName, int playerOrder, CombKey combKey) {
		InputController.onCombo(eventName);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d("DroidLib", "Configuration changed.");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onControllerKeyDown(int playerNumber, int keyCode, ControllerKeyEvent event){
		super.onControllerKeyDown(playerNumber, keyCode, event);
		// Only the key code is forwarded; the player number is ignored, so all players drive the
		// same input.
		InputController.onKey(keyCode);
		Log.i("按键事件--", keyCode+"");
	}

	@Override
	public void onControllerKeyUp(int playerNumber, int keyCode, ControllerKeyEvent event){
		super.onControllerKeyUp(playerNumber, keyCode, event);
		// Releases without a key code, so any key-up clears whatever InputController holds.
		InputController.releaseKey();
	}
	
	@Override
	public void onControllerServiceReady(boolean connected){
		super.onControllerServiceReady(connected);
		if(connected){
			// The menu locked input before the driver connected: the cursor shows now.
			updateCursor(InputController.inputLocked);
			Bundle extras = null;
			// The payment service is initialised only after the controller service reports
			// connected.
			PaymentManager.initService(this);
			// With no controller attached, the device manager UI opens with isShowTip set; a
			// ControllerServiceException there is only printed.
			if (!mControllerService.hasDeviceConnected()) {
				extras = new Bundle();
				extras.putBoolean("isShowTip", true);
				try {
					mControllerService.showDeviceManagerUI(this, extras);
				} catch (ControllerServiceException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onControllerStickEvent(int playerNumber, StickEvent event){
		super.onControllerStickEvent(playerNumber, event);
		Log.i("摇杆事件--", event.toString());
		event.getAxisValue(0);
		event.getAxisValue(1);
		event.getAxisValue(2);
		event.getAxisValue(3);
		event.getAxisValue(4);
		event.getAxisValue(5);
	}

	@Override
	protected void onCreate(Bundle icicle) {
		// Every creation calls super.onCreate and claims instance, so a recreated activity
		// replaces the destroyed one.
		super.onCreate(icicle);
		instance = this;

		Log.d("DroidLib", "OnCreate.");

		try {
			// On a first launch icicle is null, so getString throws a NullPointerException, which
			// is caught and printed, leaving resBasePath unchanged.
			resBasePath = (icicle.getString("RES_BASE"));
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}

		midletManager.bind(this);

		Log.d("DroidLib", "Bind Activity success.");

		midletManager.setLinkHandler(this);
		// instance is already this activity here, so init and the later loadDevice and register
		// calls receive the current activity.
		midletManager.init(instance);

		Log.d("DroidLib", "RMS initilized complete.");

		// These are heap hints: a 12 MiB minimum heap and a 0.75 target utilisation.
		VMRuntime.getRuntime().setMinimumHeapSize(12 * 1024 * 1024);
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);

		instance.getWindow().setBackgroundDrawable(null);
		instance.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		instance.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Requesting no title must precede setContentView, which happens only later inside the
		// posted ViewUpdateTask.
		instance.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The registry listener and callback are added only when ServiceRegistry reports ready.
		if (ServiceRegistry.isReady()) {
			ServiceRegistry.add(new RegistryListener(this));
			ServiceRegistry.add(new RegistryCallback(this));
		}

		DeviceManager.loadDevice(instance);

		Log.d("DroidLib", "DeviceManager.loadDevice(this);");

		DeviceRegistry.register(instance);

		if (midletManager.getCurrent() == null) {
			Log.d("DroidLib",
					"No current MIDlet load. Start to request MIDlet Launcher.");
			midletManager.requestLauncher();
		}
		
		mControllerService.checkBrisatoInstall(YCActivity.this, true);
		//组合键设置
		mCombKeyService.registerCombKey(combKeyOne);
		mCombKeyService.registerCombKey(combKeyThree);
		mCombKeyService.setIntervalTime(25);
		//手柄按键事件设置
		mControllerService.setAutoKeyUpMode(true);
		mControllerService.setAutoKeyUpParam(40, true);
		// L1, the first key of both combos, is the only key given the auto key-up behaviour.
		int[] autoKeyUpKeys = { KeyEvent.KEYCODE_BUTTON_L1 };
		mControllerService.setAutoKeyUpKeys(autoKeyUpKeys);
		mControllerService.setKeyListener(this);
		mControllerService.setStickListener(this);
		mControllerService.setSimpleStickListener(this);
		mControllerService.setStateListener(this);
		
		// mStickSimService must be assigned here, since onResume restarts the simulation through
		// it after onCreate.
		mStickSimService = mControllerService.getStickSimService();
		stickSimConfig = new StickSimService.StickSimConfig(0, 0, 0, 500);
		mStickSimService.startStickSim(stickSimConfig);
		
		mContinuesKeyService = mControllerService.getContinusKeyService();
		mContinuesKeyService.registerContinuesDirectionKey();
		mContinuesKeyService.setIntervalTime(100);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		Log.d("DroidLib", "OnDestroy.");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLowMemory() {
		// 强制停止重要性低于服务级别的其他进程
		Iterator iterator = ((ActivityManager) YCActivity.instance
				.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningAppProcesses().iterator();
		while (iterator.hasNext()) {
			RunningAppProcessInfo appProcessInfo = (RunningAppProcessInfo) (iterator
					.next());
			// Every other process whose importance value is above IMPORTANCE_SERVICE, meaning less
			// important than a service, is killed; this process is skipped by its pid.
			if (!(appProcessInfo.pid == android.os.Process.myPid())
					&& appProcessInfo.importance > RunningAppProcessInfo.IMPORTANCE_SERVICE) {
				android.os.Process.killProcess(appProcessInfo.pid);
				Log.d("DroidLib", "Kill background process:"
						+ appProcessInfo.processName + " pid:"
						+ appProcessInfo.pid);
			}
		}

		super.onLowMemory();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MIDlet manager is paused whenever the activity leaves the foreground and resumed in
		// onResume.
		midletManager.pause();

		Log.d("DroidLib", "OnPause.");
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		Log.d("DroidLib", "OnRestart.");
	}

	@Override
	protected void onResume() {
		super.onResume();
		midletManager.resume();
		// The overlay frame exists only after a view has been shown, hence the null check before
		// redrawing.
		if (overlayFrame != null) {
			overlayFrame.invalidate();
		}

		Log.d("DroidLib", "OnResume.");

		mStickSimService.startStickSim(stickSimConfig);
		
	}

	@Override
	protected void onStart() {
		Log.d("DroidLib", "OnStart.");
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		Log.d("DroidLib", "OnStop.");
	}

}
