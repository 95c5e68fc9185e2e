package com.brisato.driver;

import android.view.InputEvent;

import com.brisato.lib.controller.ControllerDevice;
import com.brisato.lib.controller.IBrisatoControllerService$Stub;
import com.brisato.lib.controller.StickEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * STAND-IN for the gamepad driver app (package com.brisato, service action com.brisato.service),
 * a device outside this project: the service side of IBrisatoControllerService. A run connects
 * pads and sets their keys (0 down, 1 up) and sticks (-128..127); the SDK polls them. Like a
 * binder, every answer is a copy.
 */
public class GamepadDriver extends IBrisatoControllerService$Stub {
	private final Map<Integer, String> pads = new HashMap<Integer, String>();
	private final Map<Integer, int[]> keys = new HashMap<Integer, int[]>();
	private final Map<Integer, int[]> sticks = new HashMap<Integer, int[]>();
	/** The system's input injection, when the run lends the driver one; null: it cannot inject. */
	public Predicate<InputEvent> injector;

	public synchronized void connect(String address, int order) {
		int[] k = new int[256];
		Arrays.fill(k, 1);
		pads.put(order, address);
		keys.put(order, k);
		sticks.put(order, new int[4]);
	}

	public synchronized void disconnect(int order) {
		pads.remove(order);
		keys.remove(order);
		sticks.remove(order);
	}

	public synchronized void setKey(int order, int keyCode, boolean down) {
		keys.get(order)[keyCode] = down ? 0 : 1;
	}

	public synchronized void setStick(int order, int lx, int ly, int rx, int ry) {
		sticks.put(order, new int[]{lx, ly, rx, ry});
	}

	public synchronized List<ControllerDevice> getDeviceList() {
		List<ControllerDevice> list = new ArrayList<ControllerDevice>();
		for (Map.Entry<Integer, String> pad : pads.entrySet()) {
			list.add(new ControllerDevice(pad.getValue(), ControllerDevice.STATE_CONNECTED, pad.getKey()));
		}
		return list;
	}

	public synchronized int[] getKeyStateMap(int order) {
		int[] k = keys.get(order);
		return k == null ? null : k.clone();
	}

	public synchronized StickEvent getStickState(int order) {
		int[] s = sticks.get(order);
		return s == null ? null : new StickEvent(order, s[0], s[1], s[2], s[3]);
	}

	public boolean isEnable() {
		return true;
	}

	public boolean isSupport() {
		return injector != null;
	}

	public boolean sendSysEvent(InputEvent event) {
		return injector != null && injector.test(event);
	}
}
