/*
 * Receives the account and state code of a registration attempt.
 */
package com.brisato.payment;

/**
 * 注册结果回调。state 为 BrisatoAccount 的 STATE_REG_* 等状态码。
 */
public interface OnRegisterProcessListener {
	public void onRegisterRes(BrisatoAccount account, int state);
}
