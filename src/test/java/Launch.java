/*
 * Runs the whole app under Robolectric and drives it from a text script. start restores the saved
 * app files, installs the pad driver, traps System.exit, plays the script and copies the files
 * back; play carries out the steps in order and after each one lets the main looper catch up. run
 * paces everything: it sleeps real time and idles the main looper in 10 ms slices, and it stops
 * early once the exit trap has fired.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.brisato.driver.GamepadDriver;
import com.brisato.lib.PadRun;
import com.yc.space.MidpTestRunner;
import com.yicai.game.ahdxcnibiru.JLZGActivuty;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.time.Duration;
import java.util.Comparator;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: mvn -q test -Dtest=Launch -Dsteps=FILE runs the game on the Android host
 * (Robolectric, a 1280 x 720 landscape screen, real drawing) and carries out FILE's steps, one a
 * line ('#' starts a comment):
 * wait MS | tap X Y (640 x 384 game coordinates) | key NAME (KEYCODE_NAME) | dialog yes|no |
 * shot NAME (target/NAME.png) | pad NAME[+NAME] (press, then release, pad buttons: KEYCODE_NAME) |
 * stick X Y [RX RY] (the pad's left stick, and right stick, which moves the cursor, held there:
 * -128..127, positive right and down; stick 0 0 lets go).
 * The gamepad driver's stand-in is bound at start with one pad connected; -Dpads=0 starts with
 * none (the app then opens the driver's device list).
 * The app's files are kept in target/device-data between runs; -Dfresh=true starts from none.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class Launch {
	/**
	 * Under target, so it lasts between runs until the build directory is cleaned or -Dfresh=true
	 * is given.
	 */
	private static final Path DATA = Paths.get("target", "device-data");

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Path files = RuntimeEnvironment.getApplication().getFilesDir().toPath();
		if (Boolean.getBoolean("fresh")) {
			delete(DATA);
		}
		// Restores the last run's files before the app starts; on a first run DATA is not a
		// directory and nothing is copied.
		copy(DATA, files);
		GamepadDriver driver = PadRun.installDriver();
		// Unset, or any value but "0", connects pad number 1, the one the pad and stick steps
		// address.
		if (!"0".equals(System.getProperty("pads"))) {
			driver.connect("pad-1", 1);
		}
		guardExit();
		try {
			play(driver);
		} finally {
			System.setSecurityManager(null);
		}
		// What the app deleted stays deleted.
		delete(DATA);
		// Reached only when play returns normally, so a run that threw keeps the previous
		// snapshot.
		copy(files, DATA);
	}

	private static void play(GamepadDriver driver) throws Exception {
		ActivityController<JLZGActivuty> controller = MidpTestRunner.startApp();
		JLZGActivuty activity = controller.get();
		String steps = System.getProperty("steps", "");
		// Without -Dsteps there are no lines: the app starts and is torn down at once.
		List<String> lines = steps.isEmpty() ? Collections.<String>emptyList() : Files.readAllLines(Paths.get(steps));
		boolean ended = false;
		for (int i = 0; i < lines.size() && !ended; i++) {
			String line = lines.get(i).trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			// A step missing its arguments throws ArrayIndexOutOfBoundsException, which ends the
			// test.
			String[] word = line.split("\\s+");
			switch (word[0]) {
			case "wait":
				run(Long.parseLong(word[1]));
				break;
			case "tap":
				tap(activity.getCurrentView(), Integer.parseInt(word[1]), Integer.parseInt(word[2]));
				break;
			case "key":
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + word[1]);
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				break;
			case "dialog":
				// A dialog that another thread shows may take a moment to come up.
				Button button = null;
				// Up to 100 tries 20 ms apart; any word but yes picks the negative button, and if
				// no button appears performClick throws NullPointerException.
				for (int t = 0; t < 100 && button == null; t++) {
					AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
					button = dialog == null ? null : dialog.getButton(word[1].equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
					if (button == null) {
						run(20);
					}
				}
				try {
					button.performClick();
				} catch (SecurityException e) {
					// the app ended on this thread
				}
				break;
			case "shot":
				shot(activity.getWindow().getDecorView(), word[1]);
				break;
			case "pad":
				String[] names = word[1].split("\\+");
				for (String name : names) {
					driver.setKey(1, KeyEvent.keyCodeFromString("KEYCODE_" + name), true);
				}
				// Held for 150 ms, then released for 150 ms, so the app sees both states; names
				// joined by + are held together.
				run(150);
				for (String name : names) {
					driver.setKey(1, KeyEvent.keyCodeFromString("KEYCODE_" + name), false);
				}
				run(150);
				break;
			case "stick":
				int[] axes = new int[4];
				// Missing axes stay 0, so stick 50 0 also centres the right stick; words past the
				// fourth are ignored.
				for (int a = 1; a < word.length && a <= 4; a++) {
					axes[a - 1] = Integer.parseInt(word[a]);
				}
				driver.setStick(1, axes[0], axes[1], axes[2], axes[3]);
				// The stick simulation takes a reading at most every 200 ms.
				run(250);
				break;
			default:
				System.out.println("unknown step: " + line);
			}
			// One more slice after every step: run(0) still runs its loop once, sleeping
			// Math.min(10, 0) = 0 ms.
			run(0);
			if (exited != null) {
				System.out.println("The app ended: " + exited);
				ended = true;
			}
		}
		if (!ended) {
			// Skipped when the app ended itself, leaving that activity as it is.
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Lets the game run ms milliseconds while the main looper keeps up with its clock, until the
	 * app ends (a dialog's click runs as a task on the main looper).
	 */
	private static void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			Thread.sleep(Math.min(10, ms));
			try {
				// Advances Robolectric's clock by the same 10 ms and runs the main-looper tasks
				// due by then.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			} catch (SecurityException e) {
				// The exit trap can fire inside a main-looper task; that exception is swallowed
				// only once exited is set, and any other is rethrown.
				if (exited == null) {
					throw e;
				}
			}
		} while (System.currentTimeMillis() < end && exited == null);
	}

	/** A touch down and up at x, y of the game's screen, which the view shows scaled to fit. */
	private static void tap(View view, int x, int y) {
		// Same fit as MidpView: on a 1280 x 720 view the scale is 1.875, so tap 320 192 lands at
		// 40 + 600 = 640 and 0 + 360 = 360.
		float scale = Math.min(view.getWidth() / 640f, view.getHeight() / 384f);
		float vx = (view.getWidth() - 640 * scale) / 2 + x * scale;
		float vy = (view.getHeight() - 384 * scale) / 2 + y * scale;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, vx, vy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, vx, vy, 0));
	}

	/**
	 * The app's end: exitApp ends with System.exit, on whichever thread the dialog runs, which
	 * would end this run before it reports. While the run goes on, it is turned into an exception
	 * on that thread, and noted here.
	 */
	private static volatile String exited;

	private static void guardExit() {
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int status) {
				// Recorded before throwing, so play and run see the end even when the app catches
				// the exception.
				exited = "System.exit(" + status + ")";
				throw new SecurityException(exited);
			}
		});
	}

	/** Draws the activity's window, and a dialog over it, to target/NAME.png. */
	private static void shot(View root, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View top = dialog.getWindow().getDecorView();
			// The dialog's window is drawn centred over the activity's window.
			canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("shot: target/" + name + ".png");
	}

	private static void copy(Path from, Path to) throws Exception {
		if (!Files.isDirectory(from)) {
			return;
		}
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				// Relativized and resolved as a string so paths of different file systems can mix;
				// the root itself maps to to.
				Path target = to.resolve(from.relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(target);
				} else {
					// Overwrites, but keeps files found only in the target; start empties DATA
					// first for that reason.
					Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	private static void delete(Path dir) throws Exception {
		if (Files.exists(dir)) {
			try (Stream<Path> paths = Files.walk(dir)) {
				// Reverse order deletes children before their directory; a failed delete is
				// ignored.
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
	}
}
