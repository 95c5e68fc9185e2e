/*
 * Tells whether the service app's package is installed. If not, the caller can show a long toast
 * that names the package. The toast is posted through a Handler on the context's main looper.
 */
package com.brisato.payment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

/**
 * Checks whether the service app (PaymentUtil.CHECK_PACKAGENAME) is installed.
 */
public class BrisatoCheckUtil {
	private Context mContext;

	public BrisatoCheckUtil(Context context) {
		mContext = context;
	}

	public boolean isBrisatoInstall() {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed;
			// that exception is the only path to false.
			mContext.getPackageManager().getPackageInfo(PaymentUtil.CHECK_PACKAGENAME, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Asks the user to install the service app. Posted to the main thread, because payments may
	 * be started from the game thread, which has no Looper.
	 */
	public void checkInstallBrisato() {
		new Handler(mContext.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(mContext, "请先安装Brisato服务(" + PaymentUtil.CHECK_PACKAGENAME + ")",
						Toast.LENGTH_LONG).show();
			}
		});
	}
}
