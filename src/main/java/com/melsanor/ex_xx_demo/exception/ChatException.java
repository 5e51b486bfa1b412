/*
 * Checked exception that ChatService methods declare for chat failures, optionally wrapping a
 * cause.
 */
package com.melsanor.ex_xx_demo.exception;

public class ChatException extends Exception {
	private static final long serialVersionUID = 1L;

	public ChatException(String message) {
		super(message);
	}

	public ChatException(String message, Throwable cause) {
		super(message, cause);
	}
}
