/*
 * Server replacement, the orders: the appointment order, which books a master's slot (order/add.do),
 * also with the chosen cart rows as its goods, and changes to an order, where cancelling frees the slot
 * (order/update.do).
 */
package lcserver;

import static lcserver.LcServer.*;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class OrderApi {

	/** The fields of a new order, with the value each takes when the request has none. */
	private static final String[][] FIELDS = { { "userId", "" }, { "masterId", "" }, { "category", "appoint" },
			{ "type", "0" }, { "catId", "0" }, { "appointTime", "" }, { "timeId", "" }, { "addressId", "0" },
			{ "shopId", "0" }, { "linkmanId", "" }, { "fabricId", "" }, { "orderFabric", "" }, { "totalPrice", "0" },
			{ "couponCode", "0" }, { "couponPrice", "0" }, { "totalFee", "0" }, { "payStatus", "0" },
			{ "masterStatus", "0" }, { "cancelDesc", "" }, { "gift", "0" }, { "invoice", "" }, { "invoiceTitle", "" },
			{ "invoiceContent", "" }, { "shippingStatus", "" }, { "payment", "" } };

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
			JsonObject order = row("orders", "orderNo", req.p("orderNo"));
			if (order == null) {
				return Reply.fail("201", "没有这个订单");
			}
			req.params.forEach(order::addProperty);
			if ("15".equals(req.p("payStatus"))) {
				rows("slots", s -> req.p("orderNo").equals(str(s, "orderNo"))).forEach(s -> s.addProperty("orderNo", ""));
			}
			return Reply.ok("操作成功", "");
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
}
