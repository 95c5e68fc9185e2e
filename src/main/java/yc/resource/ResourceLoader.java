/*
 * Opens a named file through DeviceManager.device; if that throws IOException, prints the stack
 * trace and returns null.
 */
package yc.resource;

import java.io.IOException;
import java.io.InputStream;

import com.yc.space.core.DeviceManager;

public final class ResourceLoader {
	public static InputStream openStream(String fileName) {
		InputStream inputstream = null;
		try {
			inputstream = DeviceManager.device.openFile(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return inputstream;

	}
}
