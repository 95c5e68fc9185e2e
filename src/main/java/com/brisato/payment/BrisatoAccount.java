/*
 * Holds a user's account data (name, id, coin balance, login and email-verified flags, login time)
 * and passes it between Android components as a Parcelable. The int constants are result codes
 * grouped by operation: login, registration, email validation and general errors. The class stores
 * none of these codes itself.
 */
package com.brisato.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * this class is used to store the user's account state, such as login success
 * state, password wrong or account not existed.
 * 
 * 
 */
public class BrisatoAccount implements Parcelable {
	private String username = null;
	private int userId;
	private double coins = 0;
	private boolean isLogin = false;
	private boolean emailState = false;
	private long loginTime = 0;
	public static final int STATE_LOGIN_SUCC = 0; // 登录成功
	public static final int STATE_LOGIN_WRONG_PASS = 1; // 密码错误
	public static final int STATE_LOGIN_NO_USER = 2; // 无用户
	public static final int STATE_LOGIN_FAILED = 3; // 登录失败

	public static final int STATE_EMAIL_VALIDATE_SUCC = 20; // 邮箱成功
	public static final int STATE_EMAIL_VALIDATE_WRONG_CODE = 21; // 邮箱错误码
	public static final int STATE_EMAIL_VALIDATE_FAILED = 22; // 邮箱校验失败
	public static final int STATE_EMAIL_VALIDATE_INVALID_ACCOUNT = 23; // 用户无效

	public static final int STATE_REG_SUCC = 10; // 注册成功
	public static final int STATE_REG_ALREADY_USER = 11; // 用户已存在
	public static final int STATE_REG_FAILED = 12; // 注册失败

	public static final int STATE_INVALID_PARA = -1; // 解析异常
	public static final int STATE_NETWORK_ERROR = -2; // 网络错误

	/**
	 * Lies outside the grouped ranges 0-3, 10-12, 20-23 and the negative error codes.
	 */
	public static final int STATE_USER_CANCEL = 1024;

	public BrisatoAccount() {

	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one side without the
	 * other shifts every later field.
	 */
	public BrisatoAccount(Parcel in) {

		username = in.readString();
		userId = in.readInt();
		coins = in.readDouble();
		// The login flag is stored inverted, 0 meaning logged in, so a round trip through
		// writeToParcel keeps the value.
		isLogin = in.readInt() == 0;
		emailState = in.readInt() == 1;
		loginTime = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public double getCoins() {
		return coins;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public int getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public boolean isEmailVerified() {
		return emailState;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setCoins(double coins) {
		this.coins = coins;
	}

	public void setEmailState(boolean emailState) {
		this.emailState = emailState;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		return "BrisatoAccount [username=" + username + ", userId=" + userId
				+ ", coins=" + coins + ", isLogin=" + isLogin
				+ ", emailState=" + emailState + ", loginTime=" + loginTime
				+ "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(username);
		dest.writeInt(userId);
		dest.writeDouble(coins);
		// Inverted on purpose to match the Parcel constructor, which reads 0 back as true.
		dest.writeInt(isLogin ? 0 : 1);
		dest.writeInt(emailState ? 1 : 0);
		dest.writeLong(loginTime);

	}

	/**
	 * Parcelable requires this field; Android uses it to rebuild instances and arrays from a
	 * Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Creator() {

		@Override
		public BrisatoAccount[] newArray(int size) {

			return new BrisatoAccount[size];
		}

		@Override
		public BrisatoAccount createFromParcel(Parcel source) {

			return new BrisatoAccount(source);
		}
	};
}
