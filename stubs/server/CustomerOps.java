/* Stand-in for the app's real backend (local stub server): the customer operations (kancart.*). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.State.Address;
import server.State.Cart;
import server.State.Code;
import server.State.Line;
import server.State.Order;
import server.State.Pay;
import server.State.Product;
import server.State.Shop;
import server.State.User;

import static server.State.GSON;
import static server.State.obj;

/** One method per operation; each reads the request and the state, changes the state and returns the reply's info. */
class CustomerOps {
	private static final String GUEST = "guest:";
	private static final Pattern PRODUCTS = Pattern.compile("products\\[(.+)\\]");
	private static final String[][] COUNTS = {{"all", "全部"}, {"1", "待接单"}, {"4,10", "已抢单"}, {"5,6", "已完成"}};

	static JsonElement handle(State st, String op, Call c) {
		if (op.equals("user.isexists")) {
			JsonObject o = new JsonObject();
			o.addProperty("telephone_is_exist", userByPhone(st, c.req("telephone")) != null);
			return o;
		} else if (op.equals("user.verifycode")) {
			st.sendCode(c.req("telephone"));
			return JsonNull.INSTANCE;
		} else if (op.equals("user.login")) {
			return login(st, c);
		} else if (op.equals("user.update")) {
			return update(st, c);
		} else if (op.equals("user.get")) {
			return obj("customer", GSON.toJsonTree(st.user(c)));
		} else if (op.equals("user.logout")) {
			c.session.customerId = null;
			return JsonNull.INSTANCE;
		} else if (op.startsWith("user.address.")) {
			return address(st, op.substring(13), c);
		} else if (op.equals("category.list")) {
			return obj("categories", st.seed.categories);
		} else if (op.equals("catalog.list")) {
			return obj("catalogs", st.seed.catalogs);
		} else if (op.equals("system.information")) {
			return regions(st);
		} else if (op.equals("system.config")) {
			JsonArray banners = new JsonArray();
			for (Map<String, String> b : st.seed.banners) {
				banners.add(obj("image_url", new JsonPrimitive(c.img(b.get("image")))));
			}
			return obj("banners", banners);
		} else if (op.equals("product.list") || op.equals("product.purchased")) {
			return products(st, c, op.equals("product.purchased"));
		} else if (op.equals("product.get")) {
			return obj("product", st.productJson(st.product(c.req("product_id")), c));
		} else if (op.startsWith("shoppingcart.")) {
			return cart(st, op.substring(13), c);
		} else if (op.equals("checkout.start")) {
			return checkoutStart(st, c);
		} else if (op.equals("checkout.done")) {
			Order o = order(st, c);
			Pay pay = st.payment(c.str("payment_id"), c.str("payment_method"));
			if (pay != null) {
				o.payment_id = pay.payment_id;
			}
			// No payment service is reached, so nothing is verified: the order stays unpaid whatever is
			// sent, and the remark stays as the customer wrote it.
			o.txn_id = c.str("txn_id") != null ? c.str("txn_id") : o.txn_id;
			st.setStatus(o, o.status, "支付状态：" + o.payment_status);
			return st.orderJson(o, c);
		} else if (op.startsWith("order.")) {
			return orders(st, op.substring(6), c);
		} else if (op.startsWith("review.")) {
			return review(st, op.substring(7), c);
		}
		throw new Fail("1000", "未知方法 kancart." + op);
	}

	/** The provinces, cities and districts the stores are in, numbered in order of first appearance. */
	private static JsonObject regions(State st) {
		JsonObject o = new JsonObject();
		Map<String, String> ids = new HashMap<String, String>();
		for (Shop s : st.shops.values()) {
			String province = region(o, ids, "province", null, null, s.province);
			String city = region(o, ids, "city", "province", province, s.city);
			region(o, ids, "district", "city", city, s.district);
		}
		return o;
	}

	/** The id of the named region of this kind under the parent, adding it to o's list of that kind when new. */
	private static String region(JsonObject o, Map<String, String> ids, String kind, String parentKind, String parent, String name) {
		String key = kind + "/" + parent + "/" + name;
		if (!ids.containsKey(key)) {
			if (!o.has(kind)) {
				o.add(kind, new JsonArray());
			}
			JsonArray list = o.getAsJsonArray(kind);
			JsonObject r = new JsonObject();
			r.addProperty(kind + "_id", String.valueOf(list.size() + 1));
			if (parentKind != null) {
				r.addProperty(parentKind + "_id", parent);
			}
			r.addProperty("name", name);
			list.add(r);
			ids.put(key, r.get(kind + "_id").getAsString());
		}
		return ids.get(key);
	}

	static User userByPhone(State st, String telephone) {
		for (User u : st.users.values()) {
			if (u.telephone.equals(telephone)) {
				return u;
			}
		}
		return null;
	}

	private static JsonElement login(State st, Call c) {
		String tel = c.req("telephone");
		Code k = st.codes.get(tel);
		if (k == null || k.used || k.expires < System.currentTimeMillis() || !k.code.equals(c.str("verify_code"))) {
			throw new Fail("1003", "验证码错误或已过期");
		}
		k.used = true;
		User u = userByPhone(st, tel);
		if (u == null) {
			u = new User();
			u.customer_id = st.next("user");
			u.telephone = tel;
			st.users.put(u.customer_id, u);
		}
		c.session.customerId = u.customer_id;
		Cart guest = st.carts.remove(GUEST + c.session.sid);
		if (guest != null) {
			cartOf(st, c).items.putAll(guest.items);
		}
		JsonObject o = new JsonObject();
		o.addProperty("cache_key", c.session.sid);
		o.addProperty("action", u.name.isEmpty() ? "update" : "login");
		return o;
	}

	private static JsonElement update(State st, Call c) {
		User u = st.user(c);
		String sex = c.str("sex"), tel = c.str("telephone");
		if (sex != null && !sex.equals("male") && !sex.equals("female")) {
			throw new Fail("1001", "性别无效");
		}
		if (tel != null && !tel.equals(u.telephone) && userByPhone(st, tel) != null) {
			throw new Fail("1005", "手机号码已被使用");
		}
		u.name = or(c.str("name"), u.name);
		u.sex = or(sex, u.sex);
		u.province = or(c.str("province"), u.province);
		u.city = or(c.str("city"), u.city);
		u.district = or(c.str("district"), u.district);
		u.telephone = or(tel, u.telephone);
		byte[] head = c.files.get("head_image");
		if (head != null) {
			u.avatar = c.img(st.upload("avatar", head));
		}
		return obj("customer", GSON.toJsonTree(u));
	}

	private static String or(String value, String old) {
		return value != null ? value : old;
	}

	private static List<Address> addressesOf(State st, String uid) {
		List<Address> mine = new ArrayList<Address>();
		for (Address a : st.addresses) {
			if (a.owner.equals(uid)) {
				mine.add(a);
			}
		}
		return mine;
	}

	private static Address addressOf(State st, String uid, String id) {
		for (Address a : addressesOf(st, uid)) {
			if (a.address_id.equals(id)) {
				return a;
			}
		}
		throw new Fail("1004", "地址不存在");
	}

	/** Makes chosen the only default; with none chosen, keeps the present default or promotes the first address. */
	private static void fixDefault(State st, String uid, Address chosen) {
		List<Address> mine = addressesOf(st, uid);
		boolean any = false;
		for (Address a : mine) {
			if (chosen != null) {
				a.is_default = a == chosen ? "1" : "0";
			}
			any |= a.is_default.equals("1");
		}
		if (!any && !mine.isEmpty()) {
			mine.get(0).is_default = "1";
		}
	}

	private static void fill(Address a, Call c) {
		String tel = c.str("telephone"), mobile = c.str("mobile");
		if (tel == null && mobile == null) {
			throw new Fail("1001", "缺少参数 telephone");
		}
		a.name = c.req("name");
		a.address = c.req("address");
		a.province = c.req("province");
		a.city = c.req("city");
		a.district = c.req("district");
		a.telephone = tel != null ? tel : mobile;
		a.is_default = "1".equals(c.str("is_default")) ? "1" : "0";
	}

	private static JsonElement address(State st, String op, Call c) {
		String uid = st.user(c).customer_id;
		if (op.equals("list")) {
			List<Address> mine = addressesOf(st, uid);
			Collections.sort(mine, (a, b) -> b.is_default.compareTo(a.is_default));
			return State.list("addresses", State.page(mine, c), mine.size());
		} else if (op.equals("get")) {
			return GSON.toJsonTree(addressOf(st, uid, c.req("address_id")));
		} else if (op.equals("add")) {
			Address a = new Address();
			fill(a, c);
			a.address_id = st.next("address");
			a.owner = uid;
			st.addresses.add(a);
			fixDefault(st, uid, a.is_default.equals("1") ? a : null);
			return new JsonArray();
		} else if (op.equals("update")) {
			Address a = addressOf(st, uid, c.req("address_id"));
			fill(a, c);
			fixDefault(st, uid, a.is_default.equals("1") ? a : null);
			return GSON.toJsonTree(a);
		} else if (op.equals("remove")) {
			st.addresses.remove(addressOf(st, uid, c.req("address_id")));
			fixDefault(st, uid, null);
			return new JsonArray();
		}
		throw new Fail("1000", "未知方法 kancart.user.address." + op);
	}

	private static JsonElement products(State st, final Call c, boolean purchased) {
		String store = c.str("store_id"), cid = c.str("cid"), catalog = c.str("catalog_id"), q = c.str("query");
		final List<Product> found = new ArrayList<Product>();
		for (Product p : st.products.values()) {
			if ((store == null || store.equals(p.store_id)) && (cid == null || cid.equals(p.category_id))
					&& (catalog == null || p.catalog_ids.contains(catalog))
					&& (q == null || (p.name + " " + p.description).toLowerCase().contains(q.toLowerCase()))) {
				found.add(p);
			}
		}
		final Map<String, Double> dist = new LinkedHashMap<String, Double>();
		for (Shop s : st.shops.values()) {
			Double d = State.distance(s, c);
			dist.put(s.store_id, d == null ? 0 : d);
		}
		Collections.sort(found, purchased ? (Comparator<Product>) (a, b) -> b.sold_count - a.sold_count
				: (a, b) -> Double.compare(dist.get(a.store_id), dist.get(b.store_id)));
		JsonArray list = new JsonArray();
		Map<String, JsonObject> stores = new LinkedHashMap<String, JsonObject>();
		if (store != null) {
			stores.put(store, st.storeJson(st.shop(store), c));
		}
		for (Product p : State.page(found, c)) {
			list.add(st.productJson(p, c));
			if (!stores.containsKey(p.store_id)) {
				stores.put(p.store_id, st.storeJson(st.shop(p.store_id), c));
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("total_results", String.valueOf(found.size()));
		o.add("products", list);
		JsonArray shops = new JsonArray();
		for (JsonObject s : stores.values()) {
			shops.add(s);
		}
		o.add("stores", shops);
		return o;
	}

	/** The user's cart, or a guest's on the session (the store page sends quantities before any login); login merges it. */
	private static Cart cartOf(State st, Call c) {
		String key = c.session.customerId != null ? c.session.customerId : GUEST + c.session.sid;
		Cart cart = st.carts.get(key);
		if (cart == null) {
			cart = new Cart();
			cart.tip = st.seed.default_tip;
			st.carts.put(key, cart);
		}
		return cart;
	}

	private static double subtotal(State st, Cart cart) {
		double sum = 0;
		for (Map.Entry<String, Integer> e : cart.items.entrySet()) {
			sum += st.product(e.getKey()).price * e.getValue();
		}
		return State.r2(sum);
	}

	/** Why the cart cannot be checked out, or null. */
	private static String cartProblem(State st, Cart cart) {
		if (cart.items.isEmpty()) {
			return "购物车是空的";
		}
		String store = null;
		for (String id : cart.items.keySet()) {
			String s = st.product(id).store_id;
			if (store != null && !store.equals(s)) {
				return "一次只能购买同一家店铺的商品";
			}
			store = s;
		}
		return st.shop(store).opening ? null : "店铺休息中";
	}

	/** The items grouped by store, as CartProduct JSON. */
	private static Map<String, JsonArray> cartProducts(State st, Cart cart, Call c) {
		Map<String, JsonArray> byStore = new LinkedHashMap<String, JsonArray>();
		for (Map.Entry<String, Integer> e : cart.items.entrySet()) {
			Product p = st.product(e.getKey());
			JsonObject o = new JsonObject();
			o.addProperty("product_id", p.product_id);
			o.addProperty("name", p.name);
			o.addProperty("image", c.img(p.images.get(0)));
			o.addProperty("price", p.price);
			o.addProperty("qty", e.getValue());
			if (!byStore.containsKey(p.store_id)) {
				byStore.put(p.store_id, new JsonArray());
			}
			byStore.get(p.store_id).add(o);
		}
		return byStore;
	}

	private static JsonObject cartJson(State st, Cart cart, Call c) {
		JsonArray items = new JsonArray();
		for (JsonArray a : cartProducts(st, cart, c).values()) {
			items.addAll(a);
		}
		int count = 0;
		for (int q : cart.items.values()) {
			count += q;
		}
		JsonObject o = new JsonObject();
		o.addProperty("cart_items_count", String.valueOf(count));
		o.addProperty("valid_to_checkout", cartProblem(st, cart) == null);
		o.add("cart_items", items);
		o.add("price_infos", State.prices(subtotal(st, cart), cart.tip, 0));
		return o;
	}

	/** The inline address, else the chosen saved one, else the default one, else null. */
	private static Address shipping(State st, Cart cart, String uid) {
		if (cart.shipInline != null) {
			return cart.shipInline;
		}
		Address def = null;
		for (Address a : addressesOf(st, uid)) {
			if (a.address_id.equals(cart.shipId)) {
				return a;
			}
			def = def == null && a.is_default.equals("1") ? a : def;
		}
		return def;
	}

	private static Address pickup(State st, Cart cart) {
		if (cart.pickup != null || cart.items.isEmpty()) {
			return cart.pickup;
		}
		return State.shopAddress(st.shop(st.product(cart.items.keySet().iterator().next()).store_id));
	}

	private static boolean valid(Address a) {
		return a != null && !blank(a.name) && !blank(a.address) && !blank(a.telephone);
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Reasons the order cannot be placed; empty when it can. */
	private static List<String> checkoutProblems(State st, Cart cart, String uid) {
		List<String> m = new ArrayList<String>();
		String problem = cartProblem(st, cart);
		if (problem != null) {
			m.add(problem);
		}
		if (!valid(shipping(st, cart, uid))) {
			m.add("请填写收货地址");
		}
		return m;
	}

	private static JsonElement cart(State st, String op, Call c) {
		String uid = op.equals("get") || op.equals("update") || op.equals("shippingmethods.update")
				? null : st.user(c).customer_id;
		Cart cart = cartOf(st, c);
		if (op.equals("get")) {
			return cartJson(st, cart, c);
		} else if (op.equals("update")) {
			Map<String, Integer> items = new LinkedHashMap<String, Integer>();
			for (Map.Entry<String, String> e : c.p.entrySet()) {
				Matcher m = PRODUCTS.matcher(e.getKey());
				if (m.matches()) {
					int qty = Integer.parseInt(e.getValue().trim());
					if (qty > 0) {
						items.put(st.product(m.group(1)).product_id, qty);
					}
				}
			}
			cart.items = items;
			if (c.str("shipping_cost") != null) {
				cart.tip = c.dbl("shipping_cost");
			}
			return cartJson(st, cart, c);
		} else if (op.equals("shippingmethods.update")) {
			cart.tip = c.dbl("shipping_cost") != null ? c.dbl("shipping_cost") : cart.tip;
			return cartJson(st, cart, c);
		} else if (op.equals("addresses.update")) {
			if (c.str("shipping_address_id") != null) {
				cart.shipId = addressOf(st, uid, c.str("shipping_address_id")).address_id;
				cart.shipInline = null;
			}
			if (c.str("shipping_address") != null) {
				cart.shipInline = GSON.fromJson(c.str("shipping_address"), Address.class);
			}
			if (c.str("pickup_address") != null) {
				cart.pickup = GSON.fromJson(c.str("pickup_address"), Address.class);
			}
			return JsonNull.INSTANCE;
		} else if (op.equals("checkout.detail")) {
			Address ship = shipping(st, cart, uid), pick = pickup(st, cart);
			List<String> problems = checkoutProblems(st, cart, uid);
			JsonArray reviewOrders = new JsonArray();
			for (JsonArray products : cartProducts(st, cart, c).values()) {
				reviewOrders.add(obj("cart_products", products));
			}
			JsonObject o = new JsonObject();
			o.add("shipping_address", GSON.toJsonTree(ship));
			o.add("pickup_address", GSON.toJsonTree(pick));
			o.addProperty("valid_shipping_address", valid(ship));
			o.addProperty("valid_pickup_address", pick != null);
			o.add("price_infos", State.prices(subtotal(st, cart), cart.tip, 0));
			o.add("payment_methods", GSON.toJsonTree(st.seed.payment_methods));
			o.addProperty("allow_payment", problems.isEmpty());
			o.add("review_orders", reviewOrders);
			o.add("messages", GSON.toJsonTree(problems));
			return o;
		}
		throw new Fail("1000", "未知方法 kancart.shoppingcart." + op);
	}

	private static JsonElement checkoutStart(State st, Call c) {
		String uid = st.user(c).customer_id;
		Cart cart = cartOf(st, c);
		List<String> problems = checkoutProblems(st, cart, uid);
		if (!problems.isEmpty()) {
			throw new Fail("1006", problems.get(0));
		}
		Pay pay = st.payment(c.str("payment_id"), c.str("payment_method"));
		if (pay == null) {
			throw new Fail("1001", "支付方式无效");
		}
		Order o = new Order();
		o.order_id = st.next("order");
		o.display_id = State.now("yyyyMMdd") + String.format("%04d", Integer.parseInt(o.order_id));
		o.customer_id = uid;
		o.payment_id = pay.payment_id;
		o.comment = or(c.str("comment"), "");
		o.lat = c.dbl("latitude");
		o.lon = c.dbl("longitude");
		o.placed = State.now("yyyy-MM-dd HH:mm:ss");
		o.ship = GSON.fromJson(GSON.toJson(shipping(st, cart, uid)), Address.class);
		o.pickup = GSON.fromJson(GSON.toJson(pickup(st, cart)), Address.class);
		for (Map.Entry<String, Integer> e : cart.items.entrySet()) {
			Product p = st.product(e.getKey());
			Line l = new Line();
			l.product_id = p.product_id;
			l.name = p.name;
			l.image = p.images.get(0);
			l.price = p.price;
			l.qty = e.getValue();
			o.lines.add(l);
			o.store_id = p.store_id;
			p.sold_count += l.qty;
		}
		o.subtotal = subtotal(st, cart);
		o.tip = cart.tip;
		o.insurance = "1".equals(c.str("is_insurance")) ? st.seed.insurance_fee : 0;
		st.setStatus(o, "1", "下单成功");
		st.orders.add(o);
		cart.items.clear();
		cart.shipInline = cart.pickup = null;
		return st.orderJson(o, c);
	}

	private static Order order(State st, Call c) {
		Order o = st.order(c.req("order_id"));
		if (!o.customer_id.equals(st.user(c).customer_id)) {
			throw new Fail("1004", "订单不存在");
		}
		return o;
	}

	private static List<Order> ordersOf(State st, String uid, String statusIds) {
		List<String> wanted = statusIds == null || statusIds.equals("all") || statusIds.equals("0")
				? null : Arrays.asList(statusIds.split("\\s*,\\s*"));
		List<Order> mine = new ArrayList<Order>();
		for (Order o : st.orders) {
			if (o.customer_id.equals(uid) && (wanted == null || wanted.contains(o.status))) {
				mine.add(0, o);
			}
		}
		return mine;
	}

	private static JsonElement orders(State st, String op, Call c) {
		String uid = st.user(c).customer_id;
		if (op.equals("list")) {
			List<Order> mine = ordersOf(st, uid, c.str("status_ids"));
			JsonArray list = new JsonArray();
			for (Order o : State.page(mine, c)) {
				list.add(st.orderJson(o, c));
			}
			JsonObject r = obj("orders", list);
			r.addProperty("total_results", String.valueOf(mine.size()));
			return r;
		} else if (op.equals("get")) {
			return obj("order", st.orderJson(order(st, c), c));
		} else if (op.equals("cancel")) {
			Order o = order(st, c);
			if (!o.status.equals("1") && !o.status.equals("4")) {
				throw new Fail("1005", "当前状态不能撤单");
			}
			o.courier_id = null;
			st.setStatus(o, "3", "客户撤单");
			return JsonNull.INSTANCE;
		} else if (op.equals("activate")) {
			Order o = order(st, c);
			if (!o.status.equals("3") && !o.status.equals("9")) {
				throw new Fail("1005", "当前状态不能重新激活");
			}
			o.courier_id = null;
			st.setStatus(o, "1", "重新下单");
			return obj("order", st.orderJson(o, c));
		} else if (op.equals("count")) {
			return State.counts(COUNTS, ids -> ordersOf(st, uid, ids).size());
		}
		throw new Fail("1000", "未知方法 kancart.order." + op);
	}

	private static JsonElement review(State st, String op, Call c) {
		Product p = st.product(c.req("item_id"));
		if (op.equals("add")) {
			User u = st.user(c);
			JsonObject r = new JsonObject();
			r.addProperty("item_id", p.product_id);
			r.addProperty("customer_name", u.name);
			r.addProperty("content", c.req("content"));
			for (String k : new String[] {"efficacy_rating", "quality_rating", "service_rating"}) {
				int v = Integer.parseInt(c.req(k));
				if (v < 1 || v > 5) {
					throw new Fail("1001", "评分须为1到5");
				}
				r.addProperty(k, String.valueOf(v));
			}
			r.addProperty("review_id", st.next("review"));
			r.addProperty("date_added", State.now("yyyy-MM-dd HH:mm:ss"));
			st.reviews.add(r);
			return JsonNull.INSTANCE;
		} else if (op.equals("list")) {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject r : st.reviews) {
				if (r.get("item_id").getAsString().equals(p.product_id)) {
					found.add(0, r);
				}
			}
			return State.list("reviews", State.page(found, c), found.size());
		}
		throw new Fail("1000", "未知方法 kancart.review." + op);
	}
}
