/*
 * Polls controllers on a background thread and posts key, stick and connection changes to the
 * owner's Handler. Each pass refreshes the device list at most every 3 seconds, compares every
 * tracked controller's keys and stick with the values stored last time, then sleeps 30 ms. The
 * loop ends once isRun is cleared or the service goes away.
 */
package com.brisato.lib.controller;

import android.util.Log;

import java.util.Iterator;

class LooperThread extends Thread{
	private final ControllerLooperServiceImpl owner;

	/**
	 * Starting at 0 makes the first pass always check devices.
	 */
	long lastCheckDevice = 0;
	LooperThread(ControllerLooperServiceImpl owner) {
		this.owner = owner;
	}

	@Override
	public void run(){
		while(this.owner.isRun && this.owner.mService!= null && this.owner.isServiceEnable()){
		/* 手柄未启用 */
		if(!this.owner.isEnable()){
		try {
		Thread.sleep(2000);
		} catch (InterruptedException e1) {
		e1.printStackTrace();
		}
		continue;
		}

		if( (System.currentTimeMillis() - lastCheckDevice) > 3000){
		if(!this.owner.checkDeviceState()){
		//Sleep 500ms
		try {
		// lastCheckDevice is left unchanged, so the check runs again after this shorter wait.
		Thread.sleep(500);
		} catch (InterruptedException e1) {
		e1.printStackTrace();
		}
		continue;
		}
		lastCheckDevice = System.currentTimeMillis();
		}
		//保证线程安全
		synchronized (this.owner.mStates) {
		//Iterator the state array
		Iterator it =  this.owner.mStates.values().iterator();
		while(it.hasNext()){
		ControllerState state = (ControllerState) it.next();
		//检查手柄硬件
		int order = state.mDevice.getPlayerOrder();
		//获取手柄当前按键状态
		int[] keyState =  this.owner.getKeyStateMap(order);
		//比较按键状态
		for(int key:ControllerKeyEvent.GameKeys){
		// An event is posted only for a key whose value changed, and it carries the new value.
		if(state.mKeyState[key] != keyState[key]){
		//按键状态变化，向主线程抛出按键事件
		ControllerKeyEvent event = new ControllerKeyEvent(keyState[key], key, order);
		this.owner.mHandler.post(new KeyEventRunnable(this.owner, event));
		}
		}
		//更新按键状态
		state.mKeyState = keyState;
		//查询摇杆状态
		StickEvent stickEvent =  this.owner.getStickState(order);
		if(stickEvent != null){
		boolean isEvent  = true;
		// The first stick reading always produces an event; later readings produce one only when
		// they differ.
		if(state.lastStickEvent != null) isEvent = !stickEvent.isEquals(state.lastStickEvent);
		if(isEvent)
		{
		this.owner.mHandler.post(new StickEventRunnable(this.owner, stickEvent));
		//发送摇杆事件

		}
		state.lastStickEvent = stickEvent;
		}

		}
		}

		try {
		Thread.sleep(30);
		} catch (InterruptedException e) {
		e.printStackTrace();
		}
		}
		Log.e("ControllerService", "LOOPER IS CLOSE");
	}
}
