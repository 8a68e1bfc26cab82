package com.uc56.core.API.exception;

/**
 * A failed API request: the server's error code and message, or a transport failure.
 */
public class ApiException extends Exception {

	private String code;

	public ApiException(String code, String message) {
		super(message);
		this.code = code;
	}

	public ApiException(String message, Throwable cause) {
		super(message, cause);
	}

	public String getCode() {
		return code;
	}

}
