package com.uc56.core.API;

import com.uc56.core.API.exception.ApiException;

/**
 * Callbacks of one API request, all run on the UI thread: onStart first, then exactly one of
 * onComplate or onFail.
 */
public interface APIListener<T> {

	void onStart();

	/**
	 * Receives the parsed response; when the URI entry allows manual error handling, this can be a
	 * non-success reply.
	 */
	void onComplate(T t);

	void onFail(ApiException exception);

}
