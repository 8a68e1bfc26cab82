/*
 * Holds process-wide values in one static map shared by every caller; get returns null both for a
 * missing key and for a stored null, which only containsKey tells apart.
 */
package com.uc56.android.context;

import java.util.HashMap;

public class ApplicationContext {

	public static HashMap<String, Object> applicationContextParams = new HashMap<String, Object>();
	
	public static void put(String key, Object value){
		applicationContextParams.put(key, value);
	}
	
	public static Object get(String key){
		return applicationContextParams.get(key);
	}
	
	public static boolean containsKey(String key){
		return applicationContextParams.containsKey(key);
	}
	
	public static boolean containsValue(Object value){
		return applicationContextParams.containsValue(value);
	}
}
