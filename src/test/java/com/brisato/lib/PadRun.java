/*
 * Sets up Robolectric so that the SDK's bind to the driver service reaches an in-process
 * GamepadDriver, and gives tests a way to let time pass on both the real clock and the paused main
 * clock. installDriver must run before the app starts binding. poll is how tests wait for the
 * SDK's background polling to land on the main thread.
 */
package com.brisato.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.brisato.driver.GamepadDriver;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * Puts the driver's stand-in where the SDK looks for the driver: bound for action
 * com.brisato.service in package com.brisato, that package installed, and Robolectric's input
 * injection lent to it. Used by the tests and the start command.
 */
public final class PadRun {

	public static GamepadDriver installDriver() {
		GamepadDriver driver = new GamepadDriver();
		Application app = RuntimeEnvironment.getApplication();
		// Binding with this intent hands back the driver as the service.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.brisato.service").setPackage("com.brisato"),
				new ComponentName("com.brisato", "com.brisato.ControllerService"), driver);
		PackageInfo info = new PackageInfo();
		info.packageName = "com.brisato";
		shadowOf(app.getPackageManager()).installPackage(info);
		// The system delivers injected events on the app's main thread.
		final Handler main = new Handler(Looper.getMainLooper());
		// Events are posted rather than injected on the caller's thread; they are injected only
		// when the main looper is idled, as poll does.
		driver.injector = event -> main.post(() -> ShadowUiAutomation.injectInputEvent(event));
		return driver;
	}

	/**
	 * Lets the SDK's looper thread poll the driver for ms, running on the main thread what it posts
	 * while the main clock keeps up.
	 */
	public static void poll(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			// The real sleep lets the SDK's looper thread run, and the idle runs what it posted
			// while moving the main clock on by the same 10 ms. The loop runs at least once, even
			// for an ms of 0.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		} while (System.currentTimeMillis() < end);
	}
}
