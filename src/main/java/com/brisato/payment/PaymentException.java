/*
 * A checked exception that carries only a message, passed unchanged to Exception.
 */
package com.brisato.payment;

/**
 * Thrown when the payment client cannot be built (no payment key, no signature).
 */
public class PaymentException extends Exception {
	public PaymentException(String message) {
		super(message);
	}
}
