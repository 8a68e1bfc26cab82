package com.uc56.core.API;

import java.io.Serializable;

/**
 * Reply envelope: {"result":"success"|"fail","code":..,"message":..,"info":..}. Callers read only info.
 */
public class BaseResp<T> implements Serializable {

	String result;
	String code;
	String message;
	private T info;

	public BaseResp() {
	}

	public T getInfo() {
		return info;
	}

}
