/*
 * Receives the single state code of an email validation.
 */
package com.brisato.payment;

/**
 * 邮箱验证结果回调。state 为 BrisatoAccount 的 STATE_EMAIL_VALIDATE_* 状态码。
 */
public interface OnEmailValidateProcessListener {
	public void onEmailValidateRes(int state);
}
