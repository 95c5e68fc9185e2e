package com.yc.space.core;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Iterator;

final class ViewUpdateTask implements Runnable {
	final YCActivity activity;

	private final View view;

	ViewUpdateTask(YCActivity paramYCActivity, View paramView) {
		this.activity = paramYCActivity;
		this.view = paramView;
	}

	@Override
	public final void run() {
		InputMethodManager localInputMethodManager = (InputMethodManager) YCActivity.instance
				.getSystemService("input_method");
		Iterator localIterator = this.activity.editTexts.iterator();
		// Soft keyboards are hidden for every registered field before the old view is removed.
		while (localIterator.hasNext()) {
			localInputMethodManager.hideSoftInputFromWindow(
					(((EditText) localIterator.next()).getWindowToken()), 0);
		}
		this.activity.overlayFrame.removeAllViews();
		this.activity.overlayFrame.addView(view);
		this.activity.currentView = this.view;
		ResourceManager.prepare();
		YCActivity.instance.setContentView(this.activity.overlayFrame);
		ResourceManager.prepare();
		// Focus is requested last, after the overlay has become the content view.
		this.view.requestFocus();
	}
}
