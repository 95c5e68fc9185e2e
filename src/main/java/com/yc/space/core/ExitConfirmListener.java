/*
 * Dismisses the dialog first, then asks the activity to exit the app, whichever button index the
 * click reports.
 */
package com.yc.space.core;

import android.content.DialogInterface;

/** The exit dialog's "yes": the app ends. */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final YCActivity activity;

	ExitConfirmListener(YCActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.exitApp();
	}
}
