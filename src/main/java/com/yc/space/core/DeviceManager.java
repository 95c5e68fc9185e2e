/*
 * Builds the MIDP device by reflection and gives it properties parsed from the asset "bin/yc.png".
 * The asset is read from the resources YCActivity exposes when those are set, and from the given
 * activity's assets otherwise. The result is kept in the static device field, which exitApp later
 * destroys.
 */
package com.yc.space.core;

import android.app.Activity;
import android.util.Log;

import com.yc.space.plugin.Device;
import com.yc.space.plugin.midp.MidpDevice;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class DeviceManager {
	private static String deviceName;

	public static Device device;

	public static final Device loadDevice(Activity activity) {
		if (deviceName == null) {
			deviceName = "MIDPDevice";
		}
		try {
			// If instantiation throws, the error is only logged and device keeps whatever it held
			// before.
			device = MidpDevice.class.newInstance();
		} catch (IllegalAccessException e) {
			Log.w("DeviceManager", e.toString());
			e.printStackTrace();
		} catch (InstantiationException e) {
			Log.w("DeviceManager", e.toString());
			e.printStackTrace();
		}
		Properties properties = new Properties();
		try {
			InputStream propertyStream;
			if (YCActivity.getAppResources() != null) {
				propertyStream = YCActivity.getAppResources().getAssets()
						.open("bin/yc.png");
			} else {
				propertyStream = activity.getAssets()
						.open("bin/yc.png");
			}
			if (propertyStream != null) {
				// Properties.load parses the asset as key=value text; on an IOException the device
				// still gets the empty Properties.
				properties.load(propertyStream);
				propertyStream.close();
			}
		} catch (IOException e) {
			Log.w("DeviceManager", e.toString());
			e.printStackTrace();
		} 
		device.setProperties(properties);
		return device;
	}
}
