/*
 * Static registry of endpoint descriptions keyed by id, plus a shared host. addServer turns a
 * method name into a RequestMethod and stores a KancartURI. getUrl finds an entry by the simple
 * name of a class, so ids must match those simple names.
 */
package com.uc56.core.API;

import com.uc56.core.net.RequestMethod;

import java.util.HashMap;

public final class ServerUrlMapping {

	private static HashMap<String, KancartURI> uriMapping = new HashMap<String, KancartURI>();
	private static String host;

	public static KancartURI getUrl(Class cls) {
		// getUrl(OrderListReq.class) looks up "OrderListReq"; an unregistered name gives null.
		return uriMapping.get(cls.getSimpleName());
	}

	public static void addServer(String id, String method, boolean manualProcessError, String uri, String header) {
		addServer(id, method, manualProcessError, uri, header, null);
	}
	public static void addServer(String id, String method, boolean manualProcessError, String uri, String header, String cover_host) {
		// The match trims and ignores case, so " Post " gives POST; null or an unknown name such
		// as "patch" falls back to GET.
		RequestMethod requestMethod = RequestMethod.GET;
		if(method!=null) {
			if("post".equalsIgnoreCase(method.trim())) {
				requestMethod = RequestMethod.POST;
			} else if("get".equalsIgnoreCase(method.trim())) {
				requestMethod = RequestMethod.GET;
			} else if("put".equalsIgnoreCase(method.trim())) {
				requestMethod = RequestMethod.PUT;
			} else if("delete".equalsIgnoreCase(method.trim())) {
				requestMethod = RequestMethod.DELETE;
			}
		}
		// A repeated id replaces the earlier entry.
		uriMapping.put(id, new KancartURI(id, requestMethod, manualProcessError, uri, header, cover_host));
	}

	public static void setHost(String host) {
		ServerUrlMapping.host = host;
	}

	public static String getHost() {
		if(host!=null && !host.endsWith("/")) {
			host = host + "/";
		}
		return host;
	}

}
