package com.brisato.lib.controller;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pad as the driver reports it: its address, connection state and player order.
 */
public class ControllerDevice implements Parcelable {
	public static final int STATE_CONNECTED = 2;
	public static final int STATE_DISCONNECTED = 3;

	private String mAddress;
	private int mState;
	private int mPlayerOrder;

	public ControllerDevice(String address, int state, int playerOrder) {
		mAddress = address;
		mState = state;
		mPlayerOrder = playerOrder;
	}

	public String getAddress() {
		return mAddress;
	}

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		mState = state;
	}

	public int getPlayerOrder() {
		return mPlayerOrder;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mAddress);
		dest.writeInt(mState);
		dest.writeInt(mPlayerOrder);
	}

	public static final Parcelable.Creator<ControllerDevice> CREATOR = new Parcelable.Creator<ControllerDevice>() {
		public ControllerDevice createFromParcel(Parcel in) {
			return new ControllerDevice(in.readString(), in.readInt(), in.readInt());
		}

		public ControllerDevice[] newArray(int size) {
			return new ControllerDevice[size];
		}
	};
}
