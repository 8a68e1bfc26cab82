/* Stand-in for the app's real backend (local stub server): its in-memory state, seeded from server/seed.json. */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

/** Everything the stub server knows, plus the JSON views of it that both the customer and courier calls return. */
class State {
	static final Gson GSON = new GsonBuilder().serializeNulls().create();

	static class Shop {
		String store_id, name, address, province, city, district, logo;
		double lat, lon;
		boolean opening;
	}

	static class Product {
		String product_id, name, description, store_id, category_id;
		List<String> catalog_ids, images;
		double price, market_price;
		int sold_count;
	}

	static class Pay {
		String payment_id, payment_code, payment_method;
	}

	static class Courier {
		String courier_id, telephone, password, name = "", sex = "male", avatar = "";
	}

	static class Seed {
		List<Shop> stores;
		List<Product> products;
		JsonArray categories, catalogs;
		List<Map<String, String>> banners;
		List<Pay> payment_methods;
		List<Courier> couriers;
		Map<String, String> order_status, deliver_fail, accept_fail;
		double default_tip, insurance_fee;
	}

	static class User {
		String customer_id, telephone, name = "", sex = "male", province = "", city = "", district = "", avatar = "";
	}

	static class Address {
		String address_id, name = "", telephone = "", address = "", province = "", city = "", district = "", is_default = "0";
		transient String owner;
	}

	static class Cart {
		Map<String, Integer> items = new LinkedHashMap<String, Integer>();
		double tip;
		String shipId;
		Address shipInline, pickup;
	}

	static class Line {
		String product_id, name, image;
		double price;
		int qty;
	}

	static class History {
		String order_status_id, status_name, date_added, comment;
	}

	static class Order {
		String order_id, display_id, customer_id, courier_id, status, store_id, payment_id, payment_status = "unpaid",
				txn_id = "", comment = "", placed;
		List<Line> lines = new ArrayList<Line>();
		List<History> history = new ArrayList<History>();
		double subtotal, tip, insurance;
		Double lat, lon, settle_amount;
		Address ship, pickup;
	}

	static class Session {
		String sid, customerId, courierId;
	}

	static class Code {
		String code;
		long sent, expires;
		boolean used;
	}

	final Seed seed;
	final Map<String, Shop> shops = new LinkedHashMap<String, Shop>();
	final Map<String, Product> products = new LinkedHashMap<String, Product>();
	final Set<String> images = new HashSet<String>();
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final List<Address> addresses = new ArrayList<Address>();
	final Map<String, Cart> carts = new HashMap<String, Cart>();
	final List<Order> orders = new ArrayList<Order>();
	final List<JsonObject> reviews = new ArrayList<JsonObject>();
	final Map<String, Session> sessions = new HashMap<String, Session>();
	final Map<String, Code> codes = new HashMap<String, Code>();
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Map<String, Integer> seqs = new HashMap<String, Integer>();
	private final Random random = new Random();

	State(Seed seed) {
		this.seed = seed;
		for (Shop s : seed.stores) {
			shops.put(s.store_id, s);
			images.add(s.logo);
		}
		for (Product p : seed.products) {
			products.put(p.product_id, p);
			images.addAll(p.images);
		}
		for (Map<String, String> b : seed.banners) {
			images.add(b.get("image"));
		}
	}

	/** Reads server/seed.json from the class path. */
	static Seed loadSeed() throws IOException {
		Reader r = new InputStreamReader(State.class.getResourceAsStream("/server/seed.json"), "UTF-8");
		try {
			return GSON.fromJson(r, Seed.class);
		} finally {
			r.close();
		}
	}

	String next(String kind) {
		Integer n = seqs.get(kind);
		n = n == null ? 1 : n + 1;
		seqs.put(kind, n);
		return String.valueOf(n);
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	String upload(String kind, byte[] data) {
		String key = kind + "_" + next("upload");
		uploads.put(key, data);
		return key;
	}

	void sendCode(String telephone) {
		if (!telephone.matches("\\d{11}")) {
			throw new Fail("1001", "手机号码格式不正确");
		}
		long now = System.currentTimeMillis();
		Code old = codes.get(telephone);
		if (old != null && !old.used && now - old.sent < 60000) {
			throw new Fail("1005", "验证码已发送，请60秒后再试");
		}
		Code k = new Code();
		k.code = String.format("%06d", random.nextInt(1000000));
		k.sent = now;
		k.expires = now + 10 * 60000;
		codes.put(telephone, k);
		System.out.println("[stub server] verify code for " + telephone + ": " + k.code);
	}

	User user(Call c) {
		if (c.session.customerId == null) {
			throw new Fail("1002", "请先登录");
		}
		return users.get(c.session.customerId);
	}

	Courier courier(Call c) {
		for (Courier k : seed.couriers) {
			if (k.courier_id.equals(c.session.courierId)) {
				return k;
			}
		}
		throw new Fail("1002", "请先登录");
	}

	Product product(String id) {
		Product p = products.get(id);
		if (p == null) {
			throw new Fail("1004", "商品不存在");
		}
		return p;
	}

	Shop shop(String id) {
		Shop s = shops.get(id);
		if (s == null) {
			throw new Fail("1004", "店铺不存在");
		}
		return s;
	}

	Order order(String id) {
		for (Order o : orders) {
			if (o.order_id.equals(id)) {
				return o;
			}
		}
		throw new Fail("1004", "订单不存在");
	}

	void setStatus(Order o, String status, String comment) {
		o.status = status;
		History h = new History();
		h.order_status_id = status;
		h.status_name = seed.order_status.get(status);
		h.date_added = now("yyyy-MM-dd HH:mm:ss");
		h.comment = comment;
		o.history.add(h);
	}

	static <T> List<T> page(List<T> all, Call c) {
		int size = Math.max(1, c.num("page_size", 10));
		int from = (Math.max(1, c.num("page_no", 1)) - 1) * size;
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static JsonObject obj(String name, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(name, value);
		return o;
	}

	/** order_counts: one {status_ids, status_name, count} per row {ids, name}. */
	static JsonObject counts(String[][] rows, Function<String, Integer> count) {
		JsonArray a = new JsonArray();
		for (String[] row : rows) {
			JsonObject o = new JsonObject();
			o.addProperty("status_ids", row[0]);
			o.addProperty("status_name", row[1]);
			o.addProperty("count", String.valueOf(count.apply(row[0])));
			a.add(o);
		}
		return obj("order_counts", a);
	}

	static JsonObject list(String name, List<?> items, int total) {
		JsonObject o = obj(name, GSON.toJsonTree(items));
		o.addProperty("total_results", String.valueOf(total));
		return o;
	}

	static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	/** Great-circle distance in km, one decimal. */
	static double km(Shop s, double lat, double lon) {
		double dLat = Math.toRadians(lat - s.lat), dLon = Math.toRadians(lon - s.lon);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(s.lat)) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLon / 2), 2);
		return Math.round(2 * 6371 * Math.asin(Math.sqrt(a)) * 10) / 10.0;
	}

	/** Distance from the position sent with the request, or null when none was sent. */
	static Double distance(Shop s, Call c) {
		Double lat = c.dbl("latitude"), lon = c.dbl("longitude");
		return lat == null || lon == null ? null : km(s, lat, lon);
	}

	JsonObject storeJson(Shop s, Call c) {
		JsonObject o = new JsonObject();
		o.addProperty("store_id", s.store_id);
		o.addProperty("name", s.name);
		o.addProperty("address", s.district + s.address);
		o.addProperty("logo", c.img(s.logo));
		o.addProperty("opening", s.opening);
		o.addProperty("distance", distance(s, c));
		return o;
	}

	JsonObject productJson(Product p, Call c) {
		JsonObject o = new JsonObject();
		o.addProperty("product_id", p.product_id);
		o.addProperty("name", p.name);
		o.addProperty("description", p.description);
		o.addProperty("price", money(p.price));
		o.addProperty("market_price", money(p.market_price));
		o.addProperty("store_id", p.store_id);
		o.addProperty("image", c.img(p.images.get(0)));
		JsonArray imgs = new JsonArray();
		for (String key : p.images) {
			JsonObject i = new JsonObject();
			i.addProperty("image", c.img(key));
			imgs.add(i);
		}
		o.add("images", imgs);
		o.add("store", storeJson(shop(p.store_id), c));
		return o;
	}

	static Address shopAddress(Shop s) {
		Address a = new Address();
		a.name = s.name;
		a.province = s.province;
		a.city = s.city;
		a.district = s.district;
		a.address = s.address;
		return a;
	}

	static JsonObject price(String type, double v) {
		JsonObject o = new JsonObject();
		o.addProperty("type", type);
		o.addProperty("price", r2(v));
		return o;
	}

	static JsonArray prices(double subtotal, double tip, double insurance) {
		JsonArray a = new JsonArray();
		a.add(price("subtotal", subtotal));
		a.add(price("tip", tip));
		if (insurance > 0) {
			a.add(price("insurance", insurance));
		}
		a.add(price("total", subtotal + tip + insurance));
		return a;
	}

	Pay payment(String id, String code) {
		for (Pay p : seed.payment_methods) {
			if (p.payment_id.equals(id) || p.payment_code.equals(code)) {
				return p;
			}
		}
		return null;
	}

	JsonObject orderJson(Order o, Call c) {
		Shop s = shop(o.store_id);
		double total = o.subtotal + o.tip + o.insurance;
		Pay pay = payment(o.payment_id, null);
		JsonObject j = new JsonObject();
		j.addProperty("order_id", o.order_id);
		j.addProperty("display_id", o.display_id);
		j.addProperty("order_status_id", o.status);
		j.addProperty("order_status_label", seed.order_status.get(o.status));
		j.addProperty("order_total", money(total));
		j.addProperty("txn_id", o.txn_id);
		j.add("order_payment", obj("payment_method", new JsonPrimitive(pay.payment_method)));
		j.add("shipping_address", GSON.toJsonTree(o.ship));
		j.add("pickup_address", GSON.toJsonTree(o.pickup));
		j.addProperty("order_date_start", o.placed);
		j.addProperty("order_date_purchased", o.placed);
		j.addProperty("placed_date", o.placed);
		j.addProperty("comment", o.comment);
		JsonArray lines = new JsonArray();
		for (Line l : o.lines) {
			JsonObject x = GSON.toJsonTree(l).getAsJsonObject();
			x.addProperty("image", c.img(l.image));
			lines.add(x);
		}
		j.add("order_products", lines);
		j.add("order_history", GSON.toJsonTree(o.history));
		j.add("price_infos", prices(o.subtotal, o.tip, o.insurance));
		j.addProperty("delivery_distance", o.lat == null || o.lon == null ? 0 : km(s, o.lat, o.lon));
		Double d = distance(s, c);
		j.addProperty("pickup_distance", d == null ? 0 : d);
		j.add("store", storeJson(s, c));
		j.addProperty("tips", r2(o.tip));
		j.addProperty("settle_amount", o.settle_amount);
		return j;
	}
}
