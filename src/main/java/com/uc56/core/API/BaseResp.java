/*
 * result and message are package-private, read by code in this package; only info has a public
 * getter, typed by T.
 */
package com.uc56.core.API;

import java.io.Serializable;

/**
 * Reply envelope: {"result":"success"|"fail","code":..,"message":..,"info":..}. Callers read only
 * info; BaseAPI reads result and message.
 */
public class BaseResp<T> implements Serializable {

	String result;
	String message;
	private T info;

	public T getInfo() {
		return info;
	}

}
