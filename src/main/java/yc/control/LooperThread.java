/*
 * Shows the exit dialog on a new thread that first gets its own Looper.
 */
package yc.control;

import android.os.Looper;

import com.yc.space.core.YCActivity;

final class LooperThread extends Thread {
	@Override
	public final void run() {

		Looper.prepare();
		((YCActivity) YCActivity.instance).showExitDialog();
		Looper.loop();
	}

}
