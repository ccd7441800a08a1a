/*
 * Server replacement, the endpoints of issue 4, addresses and measurement contacts: the user's
 * delivery addresses (one of them the default), the people measured for the user (family, relatives,
 * friends and the user's own contact) and the measurements the masters recorded for them.
 */
package lcserver;

import static lcserver.LcServer.*;

import com.google.gson.JsonObject;

import java.util.List;

class AddressApi {

	static void register() {
		post("address/query.do", req -> Reply.ok(array(rows("addresses", r -> req.p("userId").equals(str(r, "userId"))))));
		post("address/insert.do", req -> {
			JsonObject address = new JsonObject();
			address.addProperty("uaddressId", nextId("addresses", "uaddressId"));
			address.addProperty("userId", req.p("userId"));
			address.addProperty("zip", req.p("zip"));
			table("addresses").add(address);
			return save(address, req);
		});
		post("address/update.do", req -> {
			JsonObject address = row("addresses", "uaddressId", req.p("uaddressId"));
			if (address == null || !req.p("userId").equals(str(address, "userId"))) {
				return Reply.fail("500", "地址不存在");
			}
			return save(address, req);
		});
		post("address/remove.do", req -> {
			JsonObject address = row("addresses", "uaddressId", req.p("uaddressId"));
			if (address == null) {
				return Reply.fail("500", "地址不存在");
			}
			table("addresses").remove(address);
			return Reply.ok("");
		});

		post("data/queryLinkMan.do", req -> {
			List<JsonObject> found = rows("linkmen", r -> req.p("userId").equals(str(r, "userId"))
					&& req.p("linkCategory").equals(str(r, "linkCategory")) && !"1".equals(str(r, "isSelf")));
			return found.isEmpty() ? Reply.fail("500", "暂无数据") : Reply.ok(array(found));
		});
		post("data/addLinkMan.do", req -> Reply.ok(addLinkMan(req.p("userId"), req.p("linkName"), req.p("linkCategory"), "0")));
		post("data/getLinkMan.do", req -> {
			String userId = req.p("userId");
			List<JsonObject> self = rows("linkmen", r -> userId.equals(str(r, "userId")) && "1".equals(str(r, "isSelf")));
			if (!self.isEmpty()) {
				return Reply.ok(str(self.get(0), "linkmanId"));
			}
			JsonObject user = row("users", "userId", userId);
			return Reply.ok(addLinkMan(userId, user == null ? "" : str(user, "name"), "0", "1"));
		});
		post("data/queryLinkManDatas2.do", req -> {
			JsonObject linkman = row("linkmen", "linkmanId", req.p("linkmanId"));
			List<JsonObject> found = rows("linkmanData", r -> req.p("linkmanId").equals(str(r, "linkmanId"))
					&& req.p("catId").equals(str(r, "catId")));
			if (linkman == null || !req.p("userId").equals(str(linkman, "userId")) || found.isEmpty()) {
				return Reply.fail("500", "暂无尺寸数据");
			}
			return Reply.ok(array(found));
		});
	}

	/** Writes the posted fields into the address; a new default clears the user's other defaults. */
	private static Reply save(JsonObject address, Req req) {
		for (String field : new String[] {"userName", "mobile", "area", "address"}) {
			address.addProperty(field, req.p(field));
		}
		String status = "1".equals(req.p("status")) ? "1" : "0";
		if ("1".equals(status)) {
			rows("addresses", r -> str(address, "userId").equals(str(r, "userId"))).forEach(r -> r.addProperty("status", "0"));
		}
		address.addProperty("status", status);
		return Reply.ok("");
	}

	/** A new contact of the user; answers its id. */
	private static String addLinkMan(String userId, String linkName, String linkCategory, String isSelf) {
		JsonObject linkman = new JsonObject();
		linkman.addProperty("linkmanId", nextId("linkmen", "linkmanId"));
		linkman.addProperty("userId", userId);
		linkman.addProperty("linkName", linkName);
		linkman.addProperty("linkCategory", linkCategory);
		linkman.addProperty("isSelf", isSelf);
		table("linkmen").add(linkman);
		return str(linkman, "linkmanId");
	}
}
