/*
 * Receives the account and state code of a login attempt.
 */
package com.brisato.payment;

/**
 * 登录结果回调。state 为 BrisatoAccount 的 STATE_LOGIN_* 等状态码。
 */
public interface OnLoginProcessListener {
	public void onLoginRes(BrisatoAccount account, int state);
}
