/*
 * Extends microemu's Device with three duties: keep the JAD properties once set, answer lookups by
 * key from them, and open named application files as streams.
 */
package com.yc.space.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** A microemu device that also keeps the application's properties and opens its files. */
public interface Device extends org.microemu.device.Device {
	/** The application properties (the JAD), read by DeviceManager. */
	void setProperties(Properties properties);

	String getAppProperty(String key);

	/** Opens an application file; IOException when there is none of that name. */
	InputStream openFile(String name) throws IOException;
}
