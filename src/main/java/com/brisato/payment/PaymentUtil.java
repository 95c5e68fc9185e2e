/*
 * Static helpers with no shared state beyond constants: a language-code classifier, a spinner
 * ProgressDialog factory, a device-model lookup with a fallback, an MD5 hex digest, and
 * TelephonyManager queries that report whether the SIM is ready and whether the subscriber ID
 * starts with one of four mainland carrier prefixes. Each telephony method fetches the service
 * from the given Context, so it needs a Context that can supply TELEPHONY_SERVICE.
 */
package com.brisato.payment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PaymentUtil {

	public static final int MAX_LOG_COUNT = 0;

	public static final String LOG_DIR = "sdcard/brisato/log/";

	public static final String SERVICE_NAME = "com.brisato.service";

	public static final String SUPPORT_SERVICE_NAME = "com.brisato.support.service";
	
	public static final String CHECK_PACKAGENAME = "com.brisato"; 
	
	public static final String SERVICE_UI = "com.brisato.view.devicelist";

	private static final String TAG = "PaymentUtil";

	/**
	 * 获取当前机型的语言类型
	 * 
	 * @param strLang
	 * @return -1 : strLang为null; 1 : 以"zh"开头; 3 : 其他
	 */
	public static int getLanguageType(String strLang) {
		if (null == strLang) {
			return -1;
		}

		// The test is case-sensitive: "zh_CN" gives 1, while "ZH" or "en_US" gives 3.
		return strLang.startsWith("zh") ? 1 : 3;

	}
	
	/**
	 * 获取进度条
	 * 
	 * @param cx
	 * @param msg
	 * @param listener
	 */
	public static ProgressDialog getCircleProgressBar(Context cx, String msg,
			DialogInterface.OnCancelListener listener) {
		ProgressDialog cpBar = new ProgressDialog(cx);
		cpBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		cpBar.setMessage(msg);
		cpBar.setIndeterminate(false);
		// The dialog is not cancelable, so the back key and outside touches leave it open, and the
		// cancel listener runs only if code calls cancel(). The caller still has to show() the
		// returned dialog.
		cpBar.setCancelable(false);
		cpBar.setOnCancelListener(listener);
		return cpBar;
	}

	/**
	 * 获取手机型号
	 */
	public static String getModel() {
		String model = Build.MODEL;
		// An empty model string is treated like null, so callers never receive "" from here.
		if (model == null || model.length() == 0) {
			model = "Unknown";
		}
		return model;
	}

	/**
	 * 计算字符串的MD5摘要，返回十六进制字符串
	 * 
	 * @param str
	 * @return str为null时返回null；不支持MD5时返回"-1"
	 */
	public static final String md5(String str) {
		if (str == null) {
			return null;
		}

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so non-ASCII input hashes the same
			// only on platforms with the same default.
			digest.update(str.getBytes());
			byte messageDigest[] = digest.digest();
			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {

				// Masking with 0xFF turns a negative byte into 0-255, so -1 becomes 255 and then
				// "ff". The padding loop turns 0x0A's "a" into "0a", so the 16 digest bytes always
				// give 32 hex characters.
				String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
				while (shaHex.length() < 2)
					shaHex = "0" + shaHex;
				hexString.append(shaHex);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "-1";
	}

	/**
	 * 判断当前sim卡是否存在，返回标识
	 */
	public static boolean isSimCardReady(Context cx) {
		boolean isExist = false;

		TelephonyManager telMgr = (TelephonyManager) cx
				.getSystemService(Context.TELEPHONY_SERVICE);
		int status = telMgr.getSimState();

		// Only SIM_STATE_READY yields true. The other listed states, and any unlisted state that
		// matches no case, leave the result false.
		switch (status) {
		case TelephonyManager.SIM_STATE_ABSENT:
			// sim卡不存在
			isExist = false;
			break;
		case TelephonyManager.SIM_STATE_READY:
			// sim卡已经就绪，可用
			isExist = true;
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			// PIN锁开启
			isExist = false;
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			// 需要PUK码
			isExist = false;
			break;
		case TelephonyManager.SIM_STATE_UNKNOWN:
			// sim卡状态未知
			isExist = false;
			break;
		}

		return isExist;
	}

	public static String getProvidersName(Context cx) {
		String providerName = null;

		TelephonyManager telMgr = (TelephonyManager) cx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberID = telMgr.getSubscriberId();
		if (subscriberID != null) {
		}
		return providerName;
	}

	/**
	 * 判断当前sim卡是否属于中国大陆运营商
	 * 
	 * @param cx
	 * @return true :belong China Mainland；false not.
	 */
	public static boolean isBelongsChinaMainland(Context cx) {
		boolean belongFlag = false;

		TelephonyManager telMgr = (TelephonyManager) cx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberID = telMgr.getSubscriberId();
		// A null subscriber ID returns false before any prefix is checked.
		if (null == subscriberID) {
			return belongFlag;
		}

		String providerName = null;

		// Matching is by prefix of the subscriber ID; any other prefix leaves providerName null
		// and the result false.
		if (subscriberID.startsWith("46000")
				|| subscriberID.startsWith("46002")) {
			providerName = "中国移动";
		} else if (subscriberID.startsWith("46001")) {
			providerName = "中国联通";
		} else if (subscriberID.startsWith("46003")) {
			providerName = "中国电信";
		}

		// The result is true whenever one of the prefixes matched; the matched carrier string is
		// only logged, at error level.
		if (providerName != null) {
			Log.e(TAG, "PROVIDE NAME: " + providerName);
			belongFlag = true;
		}

		return belongFlag;
	}

}
