/*
 * Three constants with no fields or behavior of their own.
 */
package com.uc56.android.act.common;

public enum UrlType {

	local_html,

	net_url,

	html

}
