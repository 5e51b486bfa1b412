/*
 * Checked exception for chat state errors; it extends Exception, not ChatException.
 */
package com.melsanor.ex_xx_demo.exception;

public class ChatStateException extends Exception {
	private static final long serialVersionUID = 1L;

	public ChatStateException(String message) {
		super(message);
	}
}
