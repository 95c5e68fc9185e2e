/*
 * Provides the JUnit runner and a start-up helper for tests that run the MIDlet game inside
 * Robolectric. The runner changes which classes the sandbox loads itself. startApp resets static
 * state left by earlier tests and brings the game activity up to resumed.
 */
package com.yc.space;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.game.CMIDlet;

import com.yc.space.core.YCActivity;
import com.yicai.game.ahdxcnibiru.JLZGActivuty;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric for code that runs the MIDlet. Robolectric loads javax.* outside its sandbox, so
 * microemu's javax.microedition classes use the org.microemu classes from outside it too; this
 * runner has the sandbox take org.microemu from there as well, so the runtime and MIDP share one
 * MIDletBridge and DeviceFactory, as in the app.
 */
public class MidpTestRunner extends RobolectricTestRunner {
	public MidpTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Robolectric reuses a sandbox whose configuration equals this one, and equals does not
		// compare packages: the class entry keeps these tests out of other runners' sandboxes.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.microemu.").doNotAcquireClass("org.microemu.MIDletBridge").build();
	}

	/**
	 * Starts the app as a new process does (no activity nor game canvas yet), with media that
	 * Robolectric's MediaPlayer can play (each sound lasts a minute), and runs the main looper.
	 */
	public static ActivityController<JLZGActivuty> startApp() {
		// These statics would still hold an earlier test's activity and canvas when the sandbox is
		// reused, so they are cleared first.
		YCActivity.instance = null;
		CMIDlet.canvas = null;
		// Every media source reports a 60000 ms duration and no preparation delay, so playback
		// neither fails nor ends during a test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Robolectric's setup runs create, start, postCreate, resume and visible in turn.
		ActivityController<JLZGActivuty> controller = Robolectric.buildActivity(JLZGActivuty.class).setup();
		// Runs the work the start posted to the main thread before the caller looks at the
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}
}
