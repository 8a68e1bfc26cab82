/*
 * Session cookies kept in one preferences file: saveCookie stores the name and value of each
 * Set-Cookie header, getCookie rebuilds one Cookie header from everything stored, and clearCookie
 * empties the file, after which getCookie returns null. All three are static synchronized, so
 * within a process they never interleave.
 */
package com.uc56.core.net.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;

/**
 * Keeps the cookies of every reply (Set-Cookie) in shared preferences, so all processes of the app
 * send the same session.
 */
public class CookieManager {

	private static final String PREFS = "cookie";

	@SuppressWarnings("deprecation")
	private static SharedPreferences prefs(Context context) {
		// MODE_MULTI_PROCESS is deprecated, hence the suppression; it makes the file be reread so
		// writes from other processes show up.
		return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
	}

	/**
	 * The Cookie header value for a request, or null when no cookie is kept.
	 */
	public static synchronized String getCookie(Context context) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, ?> e : prefs(context).getAll().entrySet()) {
			if (sb.length() > 0) {
				sb.append("; ");
			}
			// Pairs come in the map's iteration order, e.g. sid=abc and lang=en give "sid=abc;
			// lang=en" or the reverse.
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.length() == 0 ? null : sb.toString();
	}

	/**
	 * Stores the name and value of each "name=value; attributes" header.
	 */
	public static synchronized void saveCookie(Context context, List<String> setCookies) {
		SharedPreferences.Editor editor = prefs(context).edit();
		for (String header : setCookies) {
			// Only the text before the first ';' is kept, so attributes such as Path or Expires
			// are dropped and a cookie stays until it is overwritten or cleared.
			String pair = header.split(";", 2)[0];
			int eq = pair.indexOf('=');
			// Splits at the first '=', so "t=a=b" stores t as "a=b"; a repeated name overwrites
			// the earlier value.
			editor.putString(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
		}
		// commit writes before returning, so the next getCookie already sees these values.
		editor.commit();
	}

	public static synchronized void clearCookie(Context context) {
		prefs(context).edit().clear().commit();
	}

}
