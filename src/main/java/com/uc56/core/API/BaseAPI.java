/*
 * A request shows onStart on the UI thread; a new thread then builds the URL and parameters, runs
 * the HTTP exchange and parses the JSON, and the outcome, either a response or an ApiException, is
 * posted back to the UI thread. Network, status and parse failures become ApiExceptions carrying a
 * message from the app's string resources. A reply whose result is not success also becomes one,
 * unless its URI entry asks for manual processing. Cookies are read before and stored after every
 * exchange through CookieManager, so all requests share one session.
 */
package com.uc56.core.API;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.courier.core.R;
import com.uc56.core.API.customer.req.BaseReq;
import com.uc56.core.API.exception.ApiException;
import com.uc56.core.net.RequestMethod;
import com.uc56.core.net.cookie.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a request object to the server entry that ServerUrlMapping holds for its class, parses the
 * reply with Gson and reports to the listener on the UI thread.
 */
public class BaseAPI {

	protected Context context;

	protected BaseAPI(Context context) {
		this.context = context;
	}

	/**
	 * Short form with no files and with failure toasts turned on.
	 */
	public <T extends BaseResp> void request(BaseReq req, APIListener<T> apiListener, Class<T> respClass) {
		request(req, null, apiListener, respClass, true);
	}

	public <T extends BaseResp> void request(BaseReq req, Map<String, String> files, APIListener<T> apiListener, Class<T> respClass) {
		request(req, files, apiListener, respClass, true);
	}

	/**
	 * showError false keeps failures silent; otherwise their message is also toasted.
	 */
	public <T extends BaseResp> void request(BaseReq req, APIListener<T> apiListener, Class<T> respClass, boolean showError) {
		request(req, null, apiListener, respClass, showError);
	}

	private <T extends BaseResp> void request(final BaseReq req, final Map<String, String> files,
			final APIListener<T> listener, final Class<T> respClass, final boolean showError) {
		final Context ctx = context;
		// Called on the main thread, onStart runs before this method returns; otherwise it is
		// posted, and because deliver posts to the same looper later, onStart still comes first.
		runOnUi(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onStart();
				}
			}
		});
		// A new thread is started for each request, with no pool, so concurrent calls run in
		// parallel and their replies may arrive in any order.
		new Thread(new Runnable() {
			public void run() {
				T resp = null;
				ApiException error = null;
				try {
					KancartURI uri = ServerUrlMapping.getUrl(req.getClass());
					resp = execute(ctx, uri, req, files, respClass);
					// resp is never null here, because execute throws rather than return null; a
					// failing reply under manual processing goes to onComplate as it is.
					if (!"success".equals(resp.result) && !uri.isManualProcessError()) {
						error = new ApiException(resp.message, null);
					}
				} catch (ApiException e) {
					error = e;
				}
				// error decides the callback: when it is set, onFail runs even if resp is
				// non-null.
				deliver(ctx, listener, resp, error, showError);
			}
		}).start();
	}

	private static <T extends BaseResp> void deliver(final Context ctx, final APIListener<T> listener, final T resp,
			final ApiException error, final boolean showError) {
		runOnUi(new Runnable() {
			public void run() {
				// The toast needs showError and a non-empty message, and it is shown even when
				// there is no listener.
				if (error != null && showError && error.getMessage() != null && error.getMessage().length() > 0) {
					Toast.makeText(ctx, error.getMessage(), Toast.LENGTH_SHORT).show();
				}
				if (listener == null) {
					return;
				}
				if (error == null) {
					listener.onComplate(resp);
				} else {
					listener.onFail(error);
				}
			}
		});
	}

	private static void runOnUi(Runnable r) {
		// On the main thread the runnable runs inline rather than being posted, so onStart is not
		// delayed past the return.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	private static <T> T execute(Context ctx, KancartURI uri, BaseReq req, Map<String, String> files, Class<T> respClass)
			throws ApiException {
		String coverHost = uri.getCover_host() == null ? "" : uri.getCover_host().trim();
		String url = (coverHost.length() > 0 ? coverHost + "/" : ServerUrlMapping.getHost()) + uri.getUri().trim();
		Map<String, String> params = params(req);
		if (files != null) {
			// a file without a path (e.g. a delivery reported without a photo) is not sent
			files = new HashMap<String, String>(files);
			// Removes every entry whose path is null; doing this on the copy made above leaves the
			// caller's map untouched.
			files.values().removeAll(Collections.singleton(null));
		}
		// A files map that is empty after the removal sends an ordinary request with the URI's own
		// method.
		boolean multipart = files != null && !files.isEmpty();
		// A multipart request always goes as POST, whatever method the URI names.
		RequestMethod method = multipart ? RequestMethod.POST : uri.getRequestMethod();
		String query = encode(params);
		boolean inUrl = method == RequestMethod.GET || method == RequestMethod.DELETE;
		if (inUrl && query.length() > 0) {
			// Appends with & when the URL already has a query, e.g. .../list?x=1 plus a=2 gives
			// .../list?x=1&a=2.
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		String body;
		try {
			// requestTimeout is in seconds, e.g. 15 becomes 15000 ms, used for both connect and
			// read.
			int timeout = ContextProperties.getConfig().requestTimeout * 1000;
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(method.name());
			String cookie = CookieManager.getCookie(ctx);
			if (cookie != null) {
				conn.setRequestProperty("Cookie", cookie);
			}
			if (multipart) {
				String boundary = "----ApiBoundary" + System.currentTimeMillis();
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				writeMultipart(conn.getOutputStream(), boundary, params, files);
			} else if (!inUrl) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			// getResponseCode sends the request and reads the status line, so the header fields
			// below are available.
			int status = conn.getResponseCode();
			// Cookies are stored before the status check, so even an error reply can update the
			// session; the header map can hold a null key for the status line, and calling
			// equalsIgnoreCase on the constant avoids a NullPointerException.
			for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
				if ("Set-Cookie".equalsIgnoreCase(h.getKey())) {
					CookieManager.saveCookie(ctx, h.getValue());
				}
			}
			// Any status outside 200 to 299 is reported as server not reached.
			if (status < 200 || status >= 300) {
				conn.disconnect();
				throw fail(ctx, R.string.server_not_reached, null);
			}
			InputStream in = conn.getInputStream();
			body = new String(readAll(in), "UTF-8");
			in.close();
			conn.disconnect();
		} catch (SocketTimeoutException e) {
			throw fail(ctx, R.string.server_not_reached, e);
		} catch (ConnectException e) {
			throw fail(ctx, R.string.server_not_reached, e);
		} catch (IOException e) {
			throw fail(ctx, R.string.network_unavailable, e);
		}
		T resp;
		try {
			// Gson returns null for an empty body and throws a RuntimeException for malformed
			// JSON; both end as server not reached.
			resp = new Gson().fromJson(body, respClass);
		} catch (RuntimeException e) {
			throw fail(ctx, R.string.server_not_reached, e);
		}
		if (resp == null) {
			throw fail(ctx, R.string.server_not_reached, null);
		}
		return resp;
	}

	private static ApiException fail(Context ctx, int messageId, Throwable cause) {
		return new ApiException(ctx.getString(messageId), cause);
	}

	/**
	 * Public fields of the request that are set; the _params map is sent as separate parameters.
	 */
	private static Map<String, String> params(BaseReq req) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// getFields includes inherited public fields, and the LinkedHashMap keeps them in the
		// order reflection lists them, which sets the parameter order.
		for (Field f : req.getClass().getFields()) {
			Object value;
			try {
				value = f.get(req);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			// A Map field contributes its entries under their own keys, not the field name, e.g.
			// _params {a=1} adds a=1; a later key overwrites an earlier one with the same name.
			if (value instanceof Map) {
				for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
					params.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
				}
			} else if (value != null) {
				params.put(f.getName(), String.valueOf(value));
			}
		}
		return params;
	}

	private static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// URLEncoder uses form encoding, so a space becomes + and & becomes %26; {q=a b}
				// encodes as q=a+b.
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	private static void writeMultipart(OutputStream out, String boundary, Map<String, String> params, Map<String, String> files)
			throws IOException {
		// Each text field goes first as a part of its own, then each file, and the closing
		// boundary ends with two extra dashes.
		for (Map.Entry<String, String> e : params.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, String> e : files.entrySet()) {
			File file = new File(e.getValue());
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			// The whole file is read into memory before it is written.
			out.write(readAll(in));
			in.close();
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		// Closing the stream completes the body before getResponseCode is called.
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		// read returns -1 at end of stream; a return of 0 also ends the loop.
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

}
