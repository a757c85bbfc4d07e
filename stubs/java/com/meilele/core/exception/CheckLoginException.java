// Stands in for the chat core library.
package com.meilele.core.exception;

/** Thrown when an operation needs a logged-in, connected user. */
public class CheckLoginException extends RuntimeException {
	public CheckLoginException(String message) { super(message); }
}
