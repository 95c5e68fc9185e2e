/*
 * Tracks attached controllers by address and turns changes in the device list into connection
 * events posted through a Handler. checkDeviceState reconciles mStates with getDeviceList by
 * adding new devices, refreshing known ones and dropping vanished ones. onServiceConnection starts
 * a LooperThread that calls it and polls input, and unregister clears isRun so that thread's loop
 * ends.
 */
package com.brisato.lib.controller;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A controller service which use one thread to receive all the message
 *
 */

public class ControllerLooperServiceImpl extends ControllerServiceImpl{
	/**
	 * Maps a device address to its ControllerState, and is also the lock shared with the polling
	 * thread.
	 */
	Map mStates = new Hashtable();
	/**
	 * Built with the service, so posted events run on the looper of the thread that constructed
	 * it.
	 */
	Handler mHandler = new Handler();

	private LooperThread mThread = null;		//the background thread!

	public ControllerLooperServiceImpl(){
		isEnableListener = false;
	}
	protected boolean checkDeviceState(){
		synchronized (mStates) {
			List devices;
			try {
				devices = getDeviceList();
			} catch (ControllerServiceException e) {
				e.printStackTrace();
				return false;
			}

			// Returns false when nothing is attached and nothing was known, so the polling thread
			// retries sooner.
			if((devices == null || devices.size() == 0) && mStates.size() == 0){
				return false;
			}

			if(devices == null) devices = new ArrayList();

			//Update the device list
			Iterator it = devices.iterator();
			while(it.hasNext()){
				ControllerDevice device = (ControllerDevice) it.next();
				if(!mStates.containsKey(device.getAddress())){
						//Add the new device to state list
						ControllerState state = new ControllerState(this, device);
						mStates.put(device.getAddress(), state);
						//Notify connection event
						mHandler.post(new ConnectionEventRunnable(this, device));
				}else{
					ControllerState state = (ControllerState) mStates.get(device.getAddress());
					if(state!= null)
					{
						//Connection state changed!
						if(state.mDevice.getState() != device.getState()){
							mHandler.post(new ConnectionEventRunnable(this, device));
						}
						state.mDevice = device;
					}
				}
			}
			// After the loop above, every listed address is in mStates, so one device with one
			// state must match and nothing can be removed.
			if(devices.size() == 1 && mStates.size() == 1) {
				return true;
			}

			//Check the controller is disconnection
			List removes = new ArrayList();
			//set disconnection state to all disconnected devices
			for(Iterator oldit = mStates.values().iterator();oldit.hasNext();){
				ControllerState state = (ControllerState) oldit.next();
				boolean isFound = false;
				for(Iterator newit = devices.iterator(); newit.hasNext();){
					ControllerDevice device = (ControllerDevice) newit.next();
					if(device.getAddress().equals(state.mDevice.getAddress())) {
						isFound = true;break;
					}
				}
				if(!isFound){
					state.mDevice.setState(ControllerDevice.STATE_DISCONNECTED);
					mHandler.post(new ConnectionEventRunnable(this, state.mDevice));
					removes.add(state.mDevice.getAddress());
				}
			}
			for(Iterator removeit = removes.iterator(); removeit.hasNext();){
				String address = (String) removeit.next();
				mStates.remove(address);
			}
		}//End of Synchronized

		return true;
	}

	protected void onServiceConnection(){
		//启动工作线程
		super.onServiceConnection();
		if(isServiceEnable() && (mThread == null || !mThread.isAlive())){
		Log.e("ControllerService", "START THREAD!");
		// Set before start so the thread's loop condition holds on its first check.
		isRun = true;
		mThread = new LooperThread(this);
		mThread.start();
		}
	}

	boolean isRun = false;
	public void unregister(){
		super.unregister();
		isRun = false;
	}
}
