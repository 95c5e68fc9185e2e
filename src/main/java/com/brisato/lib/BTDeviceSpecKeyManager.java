/*
 * Detects the L1 plus R1 shoulder-button chord and passes it to the controller's app-close
 * listener; isBelong2SpecEvent tells whether a key code is one of those two buttons.
 */
package com.brisato.lib;

import android.util.Log;
import android.view.KeyEvent;

public class BTDeviceSpecKeyManager {

	private BTInputDeviceController controller;
	
	public BTDeviceSpecKeyManager(BTInputDeviceController controller) {
		this.controller = controller;
	}
	
	/**
	 * 处理controller specific的组合键事件：L1与R1同时按下时请求关闭应用。
	 */
	public void handleKeyEvent(KeyEvent[] events) {
		// Only an exact pair of events can form the chord; null, single or longer arrays are
		// ignored.
		if(events == null || events.length != 2) {
			return;
		}
		
		// Only the first event's action is checked, so a release ends handling here.
		if(events[0].getAction() == KeyEvent.ACTION_UP) {
			return;
		}
		
		// Order-independent: both [L1, R1] and [R1, L1] match.
		if((events[0].getKeyCode() == KeyEvent.KEYCODE_BUTTON_L1 && events[1].getKeyCode() == KeyEvent.KEYCODE_BUTTON_R1) ||
				(events[0].getKeyCode() == KeyEvent.KEYCODE_BUTTON_R1 && events[1].getKeyCode() == KeyEvent.KEYCODE_BUTTON_L1)) {
			// With no listener registered, the chord is silently dropped.
			if(controller.getReqAppCloseListener() != null) {
				Log.d("SPEC KEYS", "CLOSE IDENTIFY");
				controller.getReqAppCloseListener().onReqAppClose();
			}
		}
	}
	
	/**
	 * 判断该事件是否需要由本类进行处理。
	 * @return true：该事件需要本类进行处理 false：该事件需要交给其他类处理
	 */
	public boolean isBelong2SpecEvent(int keyCode) {
		if(keyCode == KeyEvent.KEYCODE_BUTTON_L1 || keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
			return true;
		}
		return false;
	}
}
