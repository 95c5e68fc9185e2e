/*
 * Interface through which the MIDP side reaches the Android activity. MidpView.showNotify casts
 * its own Context to this type and calls showView, so the Context a MidpView is built with must
 * implement it. The getters hand out the activity, its Handler, the current view and the system
 * services.
 */
package com.yc.space.host;

import android.app.Activity;
import android.app.NotificationManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

/**
 * What the MIDP runtime asks of the Android host (YCActivity): showing the MIDlet's screen, toasts,
 * ending the app and the system services.
 */
public interface HostContext {
	void showView(View view);

	void registerEditText(EditText editText);

	void showToast(String text, int duration);

	void exitApp();

	Activity getActivity();

	AudioManager getAudioManager();

	TelephonyManager getTelephonyManager();

	NotificationManager getNotificationManager();

	LocationManager getLocationManager();

	ConnectivityManager getConnectivityManager();

	View getCurrentView();

	Handler getHandler();
}
