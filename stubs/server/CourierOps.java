/* Stand-in for the app's real backend (local stub server): the courier operations (expressman.*). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.State.Courier;
import server.State.Order;

import static server.State.GSON;
import static server.State.obj;

/**
 * Couriers log in with telephone and password and move the customers' orders on:
 * 1 pending -> accept -> 4 taken -> accept -> 10 picked up -> deliver -> 5 delivered -> settle -> 6 settled;
 * a deliver with fail_code gives 9, an accept with fail_code hands a taken order back (1).
 */
class CourierOps {
	private static final String[][] COUNTS = {{"1", "待接单"}, {"4,10", "配送中"}, {"5", "已送达"}, {"6", "已结算"}, {"9", "订单失败"}};

	static JsonElement handle(State st, String op, Call c) {
		if (op.equals("user.isexists")) {
			JsonObject o = new JsonObject();
			o.addProperty("telephone_is_exist", byPhone(st, c.req("telephone")) != null);
			return o;
		} else if (op.equals("user.login")) {
			Courier k = byPhone(st, c.req("telephone"));
			if (k == null || !k.password.equals(c.str("password"))) {
				throw new Fail("1003", "手机号或密码错误");
			}
			c.session.courierId = k.courier_id;
			return JsonNull.INSTANCE;
		} else if (op.equals("user.logout")) {
			c.session.courierId = null;
			return JsonNull.INSTANCE;
		} else if (op.equals("user.register")) {
			Courier k = new Courier();
			k.telephone = phone(st, c.req("telephone"));
			k.password = c.req("password");
			k.name = c.req("name");
			k.courier_id = String.valueOf(st.seed.couriers.size() + 1);
			st.seed.couriers.add(k);
			return JsonNull.INSTANCE;
		} else if (op.equals("system.information")) {
			JsonObject o = new JsonObject();
			o.add("order_status", GSON.toJsonTree(st.seed.order_status));
			o.add("deliver_fail", GSON.toJsonTree(st.seed.deliver_fail));
			o.add("accept_fail", GSON.toJsonTree(st.seed.accept_fail));
			return o;
		}
		Courier k = st.courier(c);
		if (op.equals("user.get")) {
			JsonObject o = GSON.toJsonTree(k).getAsJsonObject();
			o.remove("password");
			return obj("customer", o);
		} else if (op.equals("user.update")) {
			String sex = c.str("sex");
			if (sex != null && !sex.equals("male") && !sex.equals("female")) {
				throw new Fail("1001", "性别无效");
			}
			k.name = c.str("name") != null ? c.str("name") : k.name;
			k.sex = sex != null ? sex : k.sex;
			k.avatar = c.str("head_image") != null ? c.str("head_image") : k.avatar;
			return JsonNull.INSTANCE;
		} else if (op.equals("user.changetel")) {
			checkPassword(k, c.str("password"));
			k.telephone = phone(st, c.req("new_telephone"));
			return JsonNull.INSTANCE;
		} else if (op.equals("user.changepwd")) {
			checkPassword(k, c.str("old_password"));
			k.password = c.req("new_password");
			return JsonNull.INSTANCE;
		} else if (op.startsWith("order.")) {
			return order(st, op.substring(6), c, k);
		}
		throw new Fail("1000", "未知方法 expressman." + op);
	}

	private static Courier byPhone(State st, String telephone) {
		for (Courier k : st.seed.couriers) {
			if (k.telephone.equals(telephone)) {
				return k;
			}
		}
		return null;
	}

	/** A valid telephone no courier uses yet. */
	private static String phone(State st, String telephone) {
		if (!telephone.matches("\\d{11}")) {
			throw new Fail("1001", "手机号码格式不正确");
		}
		if (byPhone(st, telephone) != null) {
			throw new Fail("1005", "手机号码已被使用");
		}
		return telephone;
	}

	private static void checkPassword(Courier k, String password) {
		if (!k.password.equals(password)) {
			throw new Fail("1003", "密码错误");
		}
	}

	/** Pending orders are open to every courier; the others only to the courier who took them. */
	private static boolean visible(Order o, Courier k) {
		return o.status.equals("1") || k.courier_id.equals(o.courier_id);
	}

	private static List<Order> visibleOrders(State st, Courier k, String statusIds) {
		List<String> wanted = Arrays.asList((statusIds == null ? "1" : statusIds).split("\\s*,\\s*"));
		List<Order> list = new ArrayList<Order>();
		for (Order o : st.orders) {
			if (visible(o, k) && wanted.contains(o.status)) {
				list.add(0, o);
			}
		}
		return list;
	}

	private static Order mine(State st, Call c, Courier k, String... statuses) {
		Order o = st.order(c.req("order_id"));
		if (!visible(o, k)) {
			throw new Fail("1004", "订单不存在");
		}
		if (statuses.length > 0 && !(k.courier_id.equals(o.courier_id) && Arrays.asList(statuses).contains(o.status))) {
			throw new Fail("1005", "当前状态不能进行此操作");
		}
		return o;
	}

	private static String reason(Map<String, String> reasons, String code, String text) {
		return text != null ? text : reasons.containsKey(code) ? reasons.get(code) : code;
	}

	private static JsonElement order(State st, String op, final Call c, Courier k) {
		if (op.equals("get")) {
			return obj("order", st.orderJson(mine(st, c, k), c));
		} else if (op.equals("list")) {
			List<Order> list = visibleOrders(st, k, c.str("status_ids"));
			if ("distance".equals(c.str("order_by")) && c.dbl("latitude") != null && c.dbl("longitude") != null) {
				Collections.sort(list, (a, b) -> Double.compare(State.distance(st.shop(a.store_id), c), State.distance(st.shop(b.store_id), c)));
			}
			JsonArray orders = new JsonArray();
			for (Order o : State.page(list, c)) {
				orders.add(st.orderJson(o, c));
			}
			JsonObject r = obj("orders", orders);
			r.addProperty("total_results", String.valueOf(list.size()));
			return r;
		} else if (op.equals("count")) {
			return State.counts(COUNTS, ids -> visibleOrders(st, k, ids).size());
		} else if (op.equals("accept")) {
			String fail = c.str("fail_code");
			Order o = mine(st, c, k);
			if (fail == null && o.status.equals("1")) {
				o.courier_id = k.courier_id;
				st.setStatus(o, "4", "快递员" + k.name + "已抢单");
			} else if (fail == null) {
				st.setStatus(mine(st, c, k, "4"), "10", "快递员" + k.name + "已取货");
			} else {
				mine(st, c, k, "4");
				o.courier_id = null;
				st.setStatus(o, "1", reason(st.seed.accept_fail, fail, c.str("fail_reason")));
			}
			return JsonNull.INSTANCE;
		} else if (op.equals("deliver")) {
			Order o = mine(st, c, k, "4", "10");
			String fail = c.str("fail_code");
			byte[] photo = c.files.get("order_image");
			String note = photo == null ? "" : " " + c.img(st.upload("order", photo));
			if (fail != null) {
				st.setStatus(o, "9", reason(st.seed.deliver_fail, fail, c.str("fail_reason")) + note);
			} else {
				st.setStatus(o, "5", "已送达" + note);
			}
			return JsonNull.INSTANCE;
		} else if (op.equals("settle")) {
			List<Order> done = new ArrayList<Order>();
			for (String id : c.req("order_ids").split("\\s*,\\s*")) {
				c.p.put("order_id", id);
				done.add(mine(st, c, k, "5"));
			}
			for (Order o : done) {
				o.settle_amount = State.r2(o.tip);
				st.setStatus(o, "6", "已结算");
			}
			return JsonNull.INSTANCE;
		}
		throw new Fail("1000", "未知方法 expressman.order." + op);
	}
}
