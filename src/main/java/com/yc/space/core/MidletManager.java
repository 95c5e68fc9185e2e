/*
 * bind and setLinkHandler must run before the MIDlet ends or asks for a link, since
 * notifyDestroyed and platformRequest forward to them. init installs the file-backed record stores
 * and registers this object with MIDletBridge. requestLauncher then creates and starts the MIDlet
 * from DeviceManager.device, which also serves properties and resources. pause and resume act on
 * that one MIDlet.
 */
package com.yc.space.core;

import android.app.Activity;
import android.util.Log;

import com.yc.space.host.HostContext;
import com.yc.space.host.LinkHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.util.FileRecordStoreManager;
import org.microemu.device.DeviceFactory;

/**
 * Runs the MIDlet for the host: microemu's MicroEmulator on Android. It starts the MIDlet that
 * the application properties name, pauses and resumes it, keeps its record stores as files and
 * hands its platform requests to the LinkHandler and its end to the host.
 */
public final class MidletManager implements MicroEmulator {
	private HostContext host;
	private LinkHandler linkHandler;
	private RecordStoreManager recordStores;
	private MIDlet midlet;
	/** Set by pause, until resume starts the MIDlet again. */
	boolean paused;

	public static MidletManager create() {
		return new MidletManager();
	}

	public void bind(YCActivity activity) {
		host = activity;
	}

	public void setLinkHandler(LinkHandler linkHandler) {
		this.linkHandler = linkHandler;
	}

	/** MIDP record stores become files in the app's files dir. */
	public void init(final Activity activity) {
		recordStores = new FileRecordStoreManager() {
			protected File getSuiteFolder() {
				return activity.getFilesDir();
			}
		};
		recordStores.init(this);
		MIDletBridge.setMicroEmulator(this);
		Log.d("MidletManager", "RMS initialized");
	}

	public MIDlet getCurrent() {
		return midlet;
	}

	/** Creates the MIDlet that MIDlet-1 (name, icon, class) names and starts it on the device. */
	public void requestLauncher() {
		// The device is handed to DeviceFactory before the MIDlet is created, so it is in place
		// while the MIDlet starts.
		DeviceFactory.setDevice(DeviceManager.device);
		try {
			String entry = DeviceManager.device.getAppProperty("MIDlet-1");
			// The class is the text after the last comma, trimmed. For example, "Game, /icon.png,
			// com.example.Main" gives com.example.Main. A missing property or a class that fails
			// to load is only logged, and midlet keeps its earlier value.
			midlet = (MIDlet) Class.forName(entry.substring(entry.lastIndexOf(',') + 1).trim()).newInstance();
			MIDletBridge.getMIDletAccess(midlet).startApp();
		} catch (Exception e) {
			Log.e("MidletManager", "The MIDlet did not start", e);
		}
	}

	public void pause() {
		if (midlet != null) {
			// paused is set only when a MIDlet exists, so a pause before any launch leaves resume
			// with nothing to do.
			paused = true;
			MIDletBridge.getMIDletAccess(midlet).pauseApp();
		}
	}

	/** Starts the MIDlet again if pause stopped it. */
	public void resume() {
		if (paused) {
			paused = false;
			try {
				// paused is already cleared, so a restart that throws is logged and never retried
				// by a later resume.
				MIDletBridge.getMIDletAccess(midlet).startApp();
			} catch (Exception e) {
				Log.e("MidletManager", "The MIDlet did not resume", e);
			}
		}
	}

	// MicroEmulator

	public RecordStoreManager getRecordStoreManager() {
		return recordStores;
	}

	/** There is no launcher MIDlet (FileRecordStoreManager, the only caller, has its folder). */
	public Launcher getLauncher() {
		return null;
	}

	public String getAppProperty(String key) {
		return DeviceManager.device.getAppProperty(key);
	}

	/** The application file, or null when there is none. */
	public InputStream getResourceAsStream(String name) {
		try {
			// A leading slash is dropped, so "/a.png" and "a.png" name the same file. An
			// IOException becomes null, as with a missing resource.
			return DeviceManager.device.openFile(name.startsWith("/") ? name.substring(1) : name);
		} catch (IOException e) {
			return null;
		}
	}

	public void notifyDestroyed(MIDletContext context) {
		host.exitApp();
	}

	public void destroyMIDletContext(MIDletContext context) {
	}

	/** Every permission is granted (1). */
	public int checkPermission(String permission) {
		return 1;
	}

	/** False when the LinkHandler cannot open the link. */
	public boolean platformRequest(String url) {
		try {
			return linkHandler.openLink(url);
		} catch (ConnectionNotFoundException e) {
			Log.w("MidletManager", e.toString());
			return false;
		}
	}
}
