/*
 * Checked exception that passes its message and cause straight to Exception; request listeners
 * receive it.
 */
package com.uc56.core.API.exception;

/**
 * A failed API request: the server's error message, or a transport failure.
 */
public class ApiException extends Exception {

	public ApiException(String message, Throwable cause) {
		super(message, cause);
	}

}
