package com.yc.space.core;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
	final YCActivity activity;

	ExitCancelListener(YCActivity paramYCActivity) {
		this.activity = paramYCActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		// Undoes showExitDialog: resumes the paused MIDlet and lets the dialog be shown again.
		this.activity.midletManager.resume();
		this.activity.exitDialogShowing = false;
	}
}
