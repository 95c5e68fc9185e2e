/*
 * Runs JLZGActivuty through MidpTestRunner and checks YCActivity's duties as host. These cover
 * showing the MIDlet's GameCanvas in the overlay frame and pausing the MIDlet behind a quit dialog
 * on Back. They also cover turning links into view and dial intents, toasts, edit-text
 * registration, application properties and assets, taking over as YCActivity.instance when
 * recreated, and record stores that outlast a restart. Every test must assign controller, because
 * the @After method tears it down.
 */
package com.yc.space.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import app.game.CMIDlet;
import app.game.GameCanvas;

import com.yc.space.MidpTestRunner;
import com.yicai.game.ahdxcnibiru.JLZGActivuty;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yc.resource.ResourceLoader;

@RunWith(MidpTestRunner.class)
public class YCActivityTest {
	private ActivityController<JLZGActivuty> controller;

	/**
	 * Runs after each test; a test that leaves controller null fails here with a
	 * NullPointerException.
	 */
	@After
	public void stop() {
		controller.pause().stop().destroy();
	}

	@Test
	public void startShowsTheMidletsGameCanvasInTheView() {
		controller = MidpTestRunner.startApp();
		YCActivity activity = controller.get();
		// After start, the manager's current MIDlet is CMIDlet.midlet, and its Display shows a
		// GameCanvas.
		assertSame(CMIDlet.midlet, activity.midletManager.getCurrent());
		assertTrue(Display.getDisplay(CMIDlet.midlet).getCurrent() instanceof GameCanvas);
		// The game view is the overlay frame's first child, and the frame is the view registered
		// under that id.
		assertSame(activity.currentView, activity.overlayFrame.getChildAt(0));
		assertSame(activity.overlayFrame, activity.findViewById(792998026));
		// Android sends key events to the focused view, so the game view receives keys.
		assertTrue(activity.currentView.isFocused());
	}

	@Test
	public void backAsksToQuitWithTheMidletPausedAndNoResumesIt() {
		controller = MidpTestRunner.startApp();
		YCActivity activity = controller.get();
		// Back opens a dialog instead of finishing, and the MIDlet stays paused while it shows.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(activity.midletManager.paused);

		// The negative button closes the dialog, resumes the MIDlet and clears exitDialogShowing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.midletManager.paused);
		assertFalse(activity.exitDialogShowing);
	}

	@Test
	public void linksGoToViewOrDialIntentsAndToastsAndEditTextsReachTheHost() throws Exception {
		controller = MidpTestRunner.startApp();
		YCActivity activity = controller.get();
		// platformRequest answers true here after starting an ACTION_VIEW intent for the URL.
		assertTrue(CMIDlet.midlet.platformRequest("http://example.com/"));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/", view.getDataString());
		// tel: links open the dialer rather than placing a call.
		activity.openLink("tel:123");
		assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
		// openLink throws for a scheme it does not handle, while platformRequest answers false for
		// the same link.
		try {
			activity.openLink("sms:123");
			fail();
		} catch (ConnectionNotFoundException expected) {
		}
		assertFalse(CMIDlet.midlet.platformRequest("sms:123"));

		activity.showToast("hello", Toast.LENGTH_SHORT);
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		EditText text = new EditText(activity);
		// Registering the same EditText twice keeps a single entry.
		activity.registerEditText(text);
		activity.registerEditText(text);
		assertEquals(1, activity.editTexts.size());
	}

	@Test
	public void deviceHasTheApplicationPropertiesAndOpensAssets() throws Exception {
		controller = MidpTestRunner.startApp();
		// MIDlet-1 lists the MIDlet's name, icon and class separated by commas, as in a MIDP
		// descriptor.
		assertEquals("JLZG, /icon.png, app.game.CMIDlet", DeviceManager.device.getAppProperty("MIDlet-1"));
		assertEquals("JLZG", CMIDlet.midlet.getAppProperty("MIDlet-Name"));
		// frame.png comes from the app's assets; a width of 103 shows the real image was decoded.
		Image frame = Image.createImage(ResourceLoader.openStream("frame.png"));
		assertEquals(103, frame.getWidth());
		// A missing asset gives null rather than an exception.
		assertNull(ResourceLoader.openStream("missing.png"));
	}

	@Test
	public void theActivityCreatedAgainInTheSameProcessTakesOver() {
		controller = MidpTestRunner.startApp();
		controller.pause().stop().destroy();
		// create alone is enough for the new activity to replace the destroyed one as
		// YCActivity.instance.
		controller = Robolectric.buildActivity(JLZGActivuty.class).create();
		assertSame(controller.get(), YCActivity.instance);
	}

	@Test
	public void recordStoreReadsBackAfterTheAppStartsAgain() throws Exception {
		controller = MidpTestRunner.startApp();
		// true creates the store if it is missing. The second open passes false, which throws in
		// MIDP if the store did not survive the restart.
		RecordStore store = RecordStore.openRecordStore("rt-test", true);
		store.addRecord(new byte[] {1, 2, 3}, 0, 3);
		store.closeRecordStore();
		controller.pause().stop().destroy();

		controller = MidpTestRunner.startApp();
		store = RecordStore.openRecordStore("rt-test", false);
		// MIDP record ids start at 1, so the first record added has id 1.
		assertArrayEquals(new byte[] {1, 2, 3}, store.getRecord(1));
		store.closeRecordStore();
	}
}
