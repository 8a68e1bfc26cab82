/* Stand-in for the app's real backend: a small HTTP server on 127.0.0.1 keeping its state in memory (see State). */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * One endpoint for every operation (any path; the form field {@code method} names it, e.g. kancart.product.list),
 * form-urlencoded or multipart POSTs or GET queries, session cookie {@code sid}, and images under /img/key[/width].
 * Replies are {"result","code","message","info"} envelopes.
 */
public class StubServer {
	private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
	private static HttpServer http;
	private static State state;

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("[stub server] listening on http://127.0.0.1:" + port);
	}

	/** Starts a fresh server (new state from the seed), stopping a running one first; port 0 picks a free port. Returns the port. */
	public static synchronized int start(int port) throws IOException {
		stop();
		state = new State(State.loadSeed());
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", StubServer::serve);
		http.start();
		return http.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** The verify code last sent to this telephone (also printed on the console in place of an SMS), or null. */
	public static synchronized String lastCode(String telephone) {
		State.Code k = state == null ? null : state.codes.get(telephone);
		return k == null ? null : k.code;
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				image(ex, path.substring(5));
				return;
			}
			Call c = new Call();
			String host = ex.getRequestHeaders().getFirst("Host");
			c.base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
			form(ex.getRequestURI().getRawQuery(), c);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), c);
			} else {
				form(new String(body, "UTF-8"), c);
			}
			JsonObject env = new JsonObject();
			JsonElement info;
			synchronized (StubServer.class) {
				c.session = session(ex);
				try {
					String method = c.req("method");
					if (method.startsWith("kancart.")) {
						info = CustomerOps.handle(state, method.substring(8), c);
					} else if (method.startsWith("expressman.")) {
						info = CourierOps.handle(state, method.substring(11), c);
					} else {
						throw new Fail("1000", "未知方法 " + method);
					}
					env.addProperty("result", "success");
					env.addProperty("code", "0");
					env.addProperty("message", "");
				} catch (NumberFormatException e) {
					info = fail(env, new Fail("1001", "参数格式错误"));
				} catch (Fail f) {
					info = fail(env, f);
				}
			}
			env.add("info", info == null ? JsonNull.INSTANCE : info);
			send(ex, 200, "application/json; charset=utf-8", State.GSON.toJson(env).getBytes("UTF-8"));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
		} finally {
			ex.close();
		}
	}

	private static JsonElement fail(JsonObject env, Fail f) {
		env.addProperty("result", "fail");
		env.addProperty("code", f.code);
		env.addProperty("message", f.getMessage());
		return JsonNull.INSTANCE;
	}

	/** The session named by the sid cookie; a new anonymous one (and Set-Cookie) when there is none. */
	private static State.Session session(HttpExchange ex) {
		List<String> cookies = ex.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String header : cookies) {
				for (String part : header.split(";")) {
					part = part.trim();
					if (part.startsWith("sid=") && state.sessions.containsKey(part.substring(4))) {
						return state.sessions.get(part.substring(4));
					}
				}
			}
		}
		State.Session s = new State.Session();
		s.sid = UUID.randomUUID().toString().replace("-", "");
		state.sessions.put(s.sid, s);
		ex.getResponseHeaders().add("Set-Cookie", "sid=" + s.sid + "; Path=/");
		return s;
	}

	private static void form(String text, Call c) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			c.p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static void multipart(byte[] body, String boundary, Call c) throws IOException {
		byte[] delim = ("--" + boundary).getBytes("ISO-8859-1");
		int pos = indexOf(body, delim, 0);
		while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, "UTF-8");
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			Matcher m = NAME.matcher(head);
			if (m.find()) {
				if (head.contains("filename=")) {
					c.files.put(m.group(1), content);
				} else {
					c.p.put(m.group(1), new String(content, "UTF-8"));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** /img/key or /img/key/width: an uploaded image as stored, or a generated solid-colour PNG for a seeded key. */
	private static void image(HttpExchange ex, String rest) throws IOException {
		String[] parts = rest.split("/");
		byte[] data;
		synchronized (StubServer.class) {
			data = state.uploads.get(parts[0]);
			if (data == null && state.images.contains(parts[0])) {
				int w = parts.length > 1 && parts[1].matches("\\d{1,4}") ? Integer.parseInt(parts[1]) : 240;
				w = Math.max(16, Math.min(1024, w));
				data = png(w, w, 0x202020 | (parts[0].hashCode() * 0x9E3779B1 & 0xDFDFDF));
			}
		}
		if (data == null) {
			send(ex, 404, "text/plain", new byte[0]);
		} else {
			boolean isPng = data.length > 1 && data[0] == (byte) 0x89 && data[1] == 'P';
			send(ex, 200, isPng ? "image/png" : "image/jpeg", data);
		}
	}

	private static byte[] png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		DeflaterOutputStream d = new DeflaterOutputStream(z);
		d.write(raw.toByteArray());
		d.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes("ISO-8859-1");
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
