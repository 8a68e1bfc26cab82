/* Stand-in for the app's real backend (local stub server): one parsed API request. */
package server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Form fields (query + body), uploaded files, the session and the base URL of this server as the client sees it. */
class Call {
	final Map<String, String> p = new LinkedHashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	State.Session session;
	String base;

	/** The trimmed value, or null when absent or blank. */
	String str(String k) {
		String v = p.get(k);
		return v == null || v.trim().isEmpty() ? null : v.trim();
	}

	String req(String k) {
		String v = str(k);
		if (v == null) {
			throw new Fail("1001", "缺少参数 " + k);
		}
		return v;
	}

	Double dbl(String k) {
		String v = str(k);
		return v == null ? null : Double.valueOf(v);
	}

	int num(String k, int def) {
		String v = str(k);
		return v == null ? def : Integer.parseInt(v);
	}

	String img(String key) {
		return base + "/img/" + key;
	}
}
