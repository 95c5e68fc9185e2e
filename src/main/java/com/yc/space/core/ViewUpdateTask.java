/*
 * A Runnable that showView posts to the activity's handler to swap the displayed view. It hides
 * the soft keyboard for every registered EditText, makes the given view the overlay frame's only
 * child, records it as currentView, sets the frame as the content view and gives the view focus.
 */
package com.yc.space.core;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Iterator;

final class ViewUpdateTask implements Runnable {
	final YCActivity activity;

	private final View view;

	ViewUpdateTask(YCActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void run() {
		InputMethodManager inputMethodManager = (InputMethodManager) YCActivity.instance
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		Iterator iterator = this.activity.editTexts.iterator();
		while (iterator.hasNext()) {
			inputMethodManager.hideSoftInputFromWindow(
					(((EditText) iterator.next()).getWindowToken()), 0);
		}
		// Clearing first keeps a single child and also detaches the view when it is shown again,
		// since addView throws if the view still has a parent.
		this.activity.overlayFrame.removeAllViews();
		this.activity.overlayFrame.addView(view);
		this.activity.currentView = this.view;
		ResourceManager.prepare();
		YCActivity.instance.setContentView(this.activity.overlayFrame);
		ResourceManager.prepare();
		this.view.requestFocus();
	}
}
