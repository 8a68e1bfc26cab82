/*
 * Describes one server endpoint: an id, an HTTP method, a URI, a header string, an optional cover
 * host and a flag for handling errors manually. ServerUrlMapping builds these and stores them
 * under their id.
 */
package com.uc56.core.API;

import com.uc56.core.net.RequestMethod;

public class KancartURI {
	public String id;
	public String uri;
	public String header;
	public String cover_host;
	/**
	 * Defaults to false; only the six-argument constructor or the setter changes it.
	 */
	public boolean manualProcessError = false;
	public RequestMethod requestMethod;

	/**
	 * This form leaves manualProcessError false and cover_host null.
	 */
	public KancartURI(String id, RequestMethod requestMethod, String uri, String header) {
		super();
		this.id = id;
		this.requestMethod = requestMethod;
		this.manualProcessError = manualProcessError;
		this.uri = uri;
		this.header = header;
	}
	public KancartURI(String id, RequestMethod requestMethod, boolean manualProcessError, String uri, String header, String cover_host) {
		super();
		this.id = id;
		this.requestMethod = requestMethod;
		this.manualProcessError = manualProcessError;
		this.uri = uri;
		this.header = header;
		this.cover_host = cover_host;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public String getCover_host() {
		return cover_host;
	}
	public void setCover_host(String cover_host) {
		this.cover_host = cover_host;
	}

	public boolean isManualProcessError() {
		return manualProcessError;
	}
	public void setManualProcessError(boolean manualProcessError) {
		this.manualProcessError = manualProcessError;
	}
	/**
	 * requestMethod has a getter but no setter, though the public field can still be assigned
	 * directly.
	 */
	public RequestMethod getRequestMethod() {
		return requestMethod;
	}

}
