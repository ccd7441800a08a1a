/*
 * Server replacement, the orders: the appointment order, which books a master's slot (order/add.do),
 * also with the chosen cart rows as its goods, and changes to an order, where cancelling frees the slot
 * (order/update.do, also of several orders paid together); my orders grouped by master (order/query.do),
 * the orders with one master (order/queryMaster.do), an order's details (order/get.do) and its design as a page
 * (StyleService/styleHtml/{name}Order.jsp), moving a master's open orders on (order/updateOrders.do),
 * the payment order string (order/toPay.do) and a review of a master (comment/add.do).
 */
package lcserver;

import static lcserver.LcServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class OrderApi {

	/** The fields of a new order, with the value each takes when the request has none. */
	private static final String[][] FIELDS = { { "userId", "" }, { "masterId", "" }, { "category", "appoint" },
			{ "type", "0" }, { "catId", "0" }, { "appointTime", "" }, { "timeId", "" }, { "addressId", "0" },
			{ "shopId", "0" }, { "linkmanId", "" }, { "fabricId", "" }, { "orderFabric", "" }, { "totalPrice", "0" },
			{ "couponCode", "0" }, { "couponPrice", "0" }, { "totalFee", "0" }, { "payStatus", "0" },
			{ "masterStatus", "0" }, { "cancelDesc", "" }, { "gift", "0" }, { "invoice", "" }, { "invoiceTitle", "" },
			{ "invoiceContent", "" }, { "shippingStatus", "" }, { "payment", "" } };

	/** The payStatus values of each order tab: all, appointments, to pay, paid, history. */
	private static final String[] TABS = { "", " 0 ", " 7 ", " 9 13 ", " 13 15 " };

	static void register() {
		post("order/add.do", req -> {
			if (!"-1".equals(req.p("masterId")) && open(req.p("userId")) != null) {
				return Reply.fail("201", "您已预约过量身师时间!");
			}
			JsonObject slot = row("slots", "timeId", req.p("timeId"));
			if (slot != null && !str(slot, "orderNo").isEmpty()) {
				return Reply.fail("201", "该时间已被其他客户预订!");
			}
			List<JsonObject> carts = new ArrayList<>();
			for (String cartId : req.p("cartIds").split("[-,]")) {
				JsonObject cart = row("carts", "cartId", cartId);
				if (cart != null) {
					carts.add(cart);
				} else if (!cartId.isEmpty()) {
					return Reply.fail("201", "清单里没有这件商品");
				}
			}
			JsonObject order = new JsonObject();
			String orderId = nextId("orders", "orderId");
			String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + orderId;
			order.addProperty("orderId", orderId);
			order.addProperty("orderNo", orderNo);
			for (String[] f : FIELDS) {
				order.addProperty(f[0], req.has(f[0]) ? req.p(f[0]) : f[1]);
			}
			order.addProperty("address", place(req));
			order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			table("orders").add(order);
			if (slot != null) {
				slot.addProperty("orderNo", orderNo);
			}
			carts.forEach(c -> goods(orderId, c));
			return Reply.ok(orderNo);
		});
		post("order/update.do", req -> {
			// 合并付款时 orderNo 是以逗号连接 (末尾带逗号) 的多个订单号
			for (String orderNo : req.p("orderNo").split(",")) {
				JsonObject order = row("orders", "orderNo", orderNo);
				if (order == null) {
					return Reply.fail("201", "没有这个订单");
				}
				req.params.forEach(order::addProperty);
				order.addProperty("orderNo", orderNo);
				if ("15".equals(req.p("payStatus"))) {
					rows("slots", s -> orderNo.equals(str(s, "orderNo"))).forEach(s -> s.addProperty("orderNo", ""));
				}
			}
			return Reply.ok("操作成功", "");
		});

		post("order/query.do", req -> {
			Map<String, List<JsonObject>> byMaster = new LinkedHashMap<>();
			for (JsonObject o : orders(req, o -> true)) {
				byMaster.computeIfAbsent(str(o, "masterId"), m -> new ArrayList<>()).add(o);
			}
			List<JsonObject> groups = new ArrayList<>();
			byMaster.forEach((masterId, list) -> {
				if (list.stream().anyMatch(o -> inTab(o, req))) {
					JsonObject group = new JsonObject();
					group.addProperty("masterId", masterId);
					group.addProperty("userId", req.p("userId"));
					group.addProperty("appointTime", str(list.get(0), "appointTime"));
					group.addProperty("dispaly", list.stream().anyMatch(o -> "0".equals(str(o, "payStatus"))) ? "" : "none");
					group.add("master", master(masterId));
					groups.add(group);
				}
			});
			return MasterApi.pageOf(groups, req);
		});
		post("order/queryMaster.do", req -> {
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject o : orders(req, o -> req.p("masterId").equals(str(o, "masterId")) && inTab(o, req))) {
				JsonObject order = o.deepCopy();
				order.add("items", array(rows("orderItems", r -> str(o, "orderId").equals(str(r, "orderId")))));
				order.add("styles", array(rows("orderStyles", r -> str(o, "orderId").equals(str(r, "orderId")))));
				order.add("master", master(str(o, "masterId")));
				found.add(order);
			}
			return MasterApi.pageOf(found, req);
		});
		post("order/get.do", req -> {
			JsonObject order = row("orders", "orderId", req.p("orderId"));
			if (order == null || !req.p("userId").equals(str(order, "userId"))) {
				return Reply.fail("201", "没有这个订单");
			}
			String orderId = str(order, "orderId");
			JsonObject data = fill(order, "orderNo", "totalPrice", "couponPrice", "couponCode", "totalFee", "invoice",
					"invoiceTitle", "gift");
			data.addProperty("fabricCode", str(order, "orderFabric"));
			JsonObject category = row("categories", "catId", str(order, "catId"));
			data.addProperty("catName", category == null ? "" : str(category, "catName"));
			JsonObject user = fill(row("users", "userId", str(order, "userId")), "userId", "name", "bathday", "height",
					"weight", "age", "mobile");
			user.addProperty("createTime", str(order, "createTime"));
			data.add("user", user);
			JsonObject address = new JsonObject();
			address.addProperty("key", "地址");
			address.addProperty("value", str(order, "address"));
			JsonArray infos = extra(orderId, "info", "key", "value");
			infos.add(address);
			data.add("orderInfos", infos);
			data.add("orderAdds", extra(orderId, "add", "key", "value"));
			data.add("orderSpecials", extra(orderId, "special", "key", "value"));
			data.add("oList", extra(orderId, "oList", "sampleName", "sampleRatio", "dataKey", "dataValue", "dataSwing"));
			data.add("userImages", extra(orderId, "userImage", "userImage"));
			JsonArray styles = new JsonArray();
			rows("orderStyles", r -> orderId.equals(str(r, "orderId"))).forEach(r -> styles.add(fill(r, "styleName", "imageName", "productNo")));
			data.add("orderStyles", styles);
			JsonArray items = new JsonArray();
			rows("orderItems", r -> orderId.equals(str(r, "orderId"))).forEach(r -> items.add(fill(r, "detailId", "orderId",
					"productId", "catId", "nums", "price", "productName", "productNo", "colorImage", "frontImage", "sign",
					"type", "content", "picture")));
			data.add("items", items);
			return Reply.ok(data);
		});
		page("styleHtml", (path, req) -> {
			JsonObject order = row("orders", "orderId", req.p("orderId"));
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
			if (order == null) {
				return html.append("没有这个订单</body></html>").toString();
			}
			html.append("<h3>").append(str(order, "orderNo")).append("</h3><table>");
			for (JsonObject style : rows("orderStyles", r -> str(order, "orderId").equals(str(r, "orderId")))) {
				html.append("<tr><td>").append(str(style, "catName")).append("</td><td><img width=\"120\" src=\"/")
						.append(str(style, "image")).append("\"></td></tr><tr><td>").append(str(style, "styleName"))
						.append("</td><td>").append(str(style, "imageName")).append("</td></tr>");
			}
			for (JsonObject add : rows("orderExtra", r -> str(order, "orderId").equals(str(r, "orderId")) && "add".equals(str(r, "kind")))) {
				html.append("<tr><td>").append(str(add, "key")).append("</td><td>").append(str(add, "value")).append("</td></tr>");
			}
			return html.append("</table></body></html>").toString();
		});
		post("order/updateOrders.do", req -> {
			List<JsonObject> open = rows("orders", o -> req.p("userId").equals(str(o, "userId"))
					&& req.p("masterId").equals(str(o, "masterId")) && "0".equals(str(o, "payStatus")));
			if (open.isEmpty()) {
				return Reply.fail("201", "没有可更新的订单");
			}
			for (JsonObject o : open) {
				o.addProperty("payStatus", req.p("payStatus"));
				o.addProperty("masterStatus", req.p("masterStatus"));
				o.addProperty("cancelDesc", req.p("cancelDesc"));
			}
			return Reply.ok("操作成功", "");
		});
		post("order/toPay.do", req -> {
			for (String orderNo : req.p("out_trade_no").split(",")) {
				if (row("orders", "orderNo", orderNo) == null) {
					return Reply.fail("201", "没有这个订单");
				}
			}
			return Reply.ok("out_trade_no=\"" + req.p("out_trade_no") + "\"&subject=\"" + req.p("subject") + "\"&total_fee=\""
					+ req.p("total_fee") + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"");
		});
		post("comment/add.do", req -> {
			JsonObject user = row("users", "userId", req.p("userId"));
			JsonObject comment = new JsonObject();
			comment.addProperty("commentId", nextId("comments", "commentId"));
			comment.addProperty("masterId", req.p("masterId"));
			comment.addProperty("userId", req.p("userId"));
			comment.addProperty("userName", user == null ? "" : str(user, "name"));
			comment.addProperty("comment", req.p("comment"));
			comment.addProperty("score", Float.parseFloat(req.p("score")));
			comment.addProperty("commentDesc", req.p("commentDesc"));
			comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			table("comments").add(comment);
			JsonObject master = row("masters", "masterId", req.p("masterId"));
			if (master != null) {
				double average = rows("comments", c -> req.p("masterId").equals(str(c, "masterId")))
						.stream().mapToDouble(c -> c.get("score").getAsDouble()).average().getAsDouble();
				master.addProperty("score", Math.round(average * 10) / 10.0);
			}
			return Reply.ok("");
		});
	}

	/** The user's open appointment (booked, not yet measured, paid or cancelled), or null. */
	static JsonObject open(String userId) {
		List<JsonObject> found = rows("orders", o -> userId.equals(str(o, "userId")) && "appoint".equals(str(o, "category"))
				&& "0".equals(str(o, "payStatus")));
		return found.isEmpty() ? null : found.get(0);
	}

	/** The cart row leaves the cart for the order: a product as its item, a self-design as its style. */
	private static void goods(String orderId, JsonObject cart) {
		table("carts").remove(cart);
		if ("1".equals(str(cart, "type"))) {
			JsonObject style = pick(cart, "productNo", "price", "nums", "catName");
			style.addProperty("orderId", orderId);
			style.addProperty("styleName", "款式");
			style.addProperty("imageName", str(cart, "style"));
			style.addProperty("image", str(cart, "picture"));
			table("orderStyles").add(style);
			return;
		}
		JsonObject item = pick(cart, "productId", "productNo", "catId", "productName", "nums", "price", "picture", "colorImage",
				"frontImage", "sign", "type", "content");
		item.addProperty("detailId", nextId("orderItems", "detailId"));
		item.addProperty("orderId", orderId);
		table("orderItems").add(item);
	}

	/** Where the master comes: the shop's or the address's text. */
	private static String place(Req req) {
		JsonObject shop = row("shops", "shopId", req.p("shopId"));
		JsonObject address = row("addresses", "uaddressId", req.p("addressId"));
		return shop != null ? str(shop, "shopName") + " " + str(shop, "shopArea") + str(shop, "shopAddress")
				: address != null ? str(address, "area") + str(address, "address") : "";
	}

	/** The user's orders that pass the test, newest first. */
	private static List<JsonObject> orders(Req req, Predicate<JsonObject> test) {
		List<JsonObject> found = rows("orders", o -> req.p("userId").equals(str(o, "userId")) && test.test(o));
		found.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
		return found;
	}

	private static boolean inTab(JsonObject order, Req req) {
		return req.i("type") == 0 || TABS[req.i("type")].contains(" " + str(order, "payStatus") + " ");
	}

	/** The master of an order as the order lists show it; -1 is the platform's goods. */
	private static JsonObject master(String masterId) {
		JsonObject master = row("masters", "masterId", masterId);
		if (master != null) {
			return pick(master, "masterId", "masterName", "logo", "mobile", "score", "serviceNum");
		}
		JsonObject platform = new JsonObject();
		platform.addProperty("masterId", masterId);
		platform.addProperty("masterName", "平台商品");
		platform.addProperty("logo", "");
		platform.addProperty("mobile", str(db.getAsJsonObject("contact"), "phone"));
		platform.addProperty("score", 5);
		platform.addProperty("serviceNum", "0");
		return platform;
	}

	/** The fields of the row, "" for those it lacks: the detail screen reads every one. */
	private static JsonObject fill(JsonObject row, String... fields) {
		JsonObject o = new JsonObject();
		for (String f : fields) {
			o.addProperty(f, row == null || str(row, f) == null ? "" : str(row, f));
		}
		return o;
	}

	/** The master-side details of one kind recorded for the order. */
	private static JsonArray extra(String orderId, String kind, String... fields) {
		JsonArray found = new JsonArray();
		rows("orderExtra", r -> orderId.equals(str(r, "orderId")) && kind.equals(str(r, "kind"))).forEach(r -> found.add(fill(r, fields)));
		return found;
	}
}
