/*
 * Serializable holder of a title, a url and a url type, so it can be passed as an intent extra.
 * Every field is null until set, and no value is checked here.
 */
package com.uc56.android.act.common;

import java.io.Serializable;

/**
 * What HtmlActivity shows: a page title and a url or html text, told apart by the url type.
 */
public class ArgHtml implements Serializable {

	private String title;
	private String url;
	private UrlType urlType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public UrlType getUrlType() {
		return urlType;
	}

	public void setUrlType(UrlType urlType) {
		this.urlType = urlType;
	}
}
