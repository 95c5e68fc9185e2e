/*
 * Handles the exit dialog's negative button: it dismisses the dialog, resumes the MIDlet manager
 * that showExitDialog paused, and clears exitDialogShowing so the back key can open the dialog
 * again.
 */
package com.yc.space.core;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
	final YCActivity activity;

	ExitCancelListener(YCActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		this.activity.midletManager.resume();
		this.activity.exitDialogShowing = false;
	}
}
