/*
 * Holds the package name, signature and key that a client app hands to the payment service, and
 * carries them between processes as a Parcelable. writeToParcel and the Parcel constructor must
 * move the three strings in the same order, because a Parcel is read back by position. CREATOR is
 * the hook Android uses to rebuild an instance or an array of them.
 */
package com.brisato.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付验证, 用于判断和支付服务连接的App是开发者的App
 */
public class PaymentClient implements Parcelable{

	public static final Parcelable.Creator<PaymentClient> CREATOR = new Parcelable.Creator<PaymentClient>()
		    {
		        public PaymentClient createFromParcel(Parcel in)
		        {
		            return new PaymentClient(in);
		        }

		        public PaymentClient[] newArray(int size)
		        {
		            return new PaymentClient[size];
		        }
		    };
	
	@Override
	public int describeContents() {
		return 0;
	}
		

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(packageName);
		dest.writeString(signature);
		dest.writeString(key);
	}
	
    /**
     * Reads back in exactly the order writeToParcel wrote: package name, signature, key.
     */
    public PaymentClient(Parcel in)
    {
    	packageName = in.readString();
    	signature = in.readString();
    	key = in.readString();
    }
    
	public PaymentClient(){
	}
	
	public String getKey() {
		return key;
	}
	public String getPackageName() {
		return packageName;
	}
	public String getSignature() {
		return signature;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	/**
	 * 客户端包名
	 */
	private String packageName;
	/**
	 * 客户端签名
	 */
	private String signature;
	/**
	 * 通信密钥
	 */
	private String key;
}
