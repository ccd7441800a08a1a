/*
 * Server replacement, the endpoints of issue 5: masters near a point, by phone and of my orders, their
 * working slots and reviews, shops, garment categories and fabric options.
 */
package lcserver;

import static lcserver.LcServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MasterApi {

	static void register() {
		post("master/queryByArea.do", req -> {
			List<JsonObject> near = rows("masters", m -> km(m, req) <= req.i("initArea"));
			return near.isEmpty() ? Reply.fail("201", "附近暂无量身师") : Reply.ok(array(near));
		});
		post("master/queryByMobile.do", req -> {
			JsonObject master = row("masters", "mobile", req.p("mobile"));
			return master == null ? Reply.fail("201", "暂无数据") : Reply.ok(master);
		});
		post("master/queryMaster.do", req -> pageOf(nearest("masters", req), req));
		post("master/queryMasterOwner.do", req -> {
			List<JsonObject> orders = rows("orders", o -> req.p("userId").equals(str(o, "userId")) && !"-1".equals(str(o, "masterId")));
			List<JsonObject> mine = rows("masters", m -> orders.stream().anyMatch(o -> str(m, "masterId").equals(str(o, "masterId")))
					&& (!"1".equals(req.p("cert")) || "1".equals(str(m, "cert")))
					&& (!"1".equals(req.p("choice")) || "1".equals(str(m, "choice"))));
			mine.replaceAll(m -> {
				JsonObject copy = m.deepCopy();
				copy.addProperty("serviceNum", String.valueOf(orders.stream().filter(o -> str(m, "masterId").equals(str(o, "masterId"))).count()));
				return copy;
			});
			return pageOf(mine, req);
		});
		post("Apptime/queryCustomerTime.do", req -> {
			// 月 -> 日 -> 时间段, 最多两个月
			Map<String, Map<String, JsonArray>> months = new LinkedHashMap<>();
			List<JsonObject> slots = rows("slots", s -> req.p("masterId").equals(str(s, "masterId")));
			slots.sort(Comparator.comparing((JsonObject s) -> str(s, "month")).thenComparing(s -> Integer.parseInt(str(s, "day")))
					.thenComparing(s -> str(s, "timeArea")));
			for (JsonObject s : slots) {
				if (months.size() < 2 || months.containsKey(str(s, "month"))) {
					JsonObject area = pick(s, "timeArea", "timeId");
					area.addProperty("flash", String.valueOf(str(s, "orderNo").isEmpty()));
					months.computeIfAbsent(str(s, "month"), k -> new LinkedHashMap<>()).computeIfAbsent(str(s, "day"), k -> new JsonArray()).add(area);
				}
			}
			if (months.isEmpty()) {
				return Reply.fail("201", "该量身师暂无预约时间");
			}
			JsonArray data = new JsonArray();
			months.forEach((month, days) -> {
				JsonObject m = new JsonObject();
				m.addProperty("month", month);
				JsonArray dayList = new JsonArray();
				days.forEach((day, areas) -> {
					JsonObject d = new JsonObject();
					d.addProperty("day", day);
					d.add("timeAreas", areas);
					dayList.add(d);
				});
				m.add("days", dayList);
				data.add(m);
			});
			return Reply.ok(data);
		});
		post("Apptime/checkAppTime.do", req -> {
			JsonObject order = OrderApi.open(req.p("userId"));
			if (order == null) {
				return Reply.ok("没有未完成的预约", "");
			}
			JsonObject master = row("masters", "masterId", str(order, "masterId"));
			JsonObject data = master == null ? new JsonObject() : pick(master, "logo", "masterName", "mobile");
			data.add("orderNo", order.get("orderNo"));
			return Reply.fail("500", "您已预约量身师", data);
		});
		post("Shop/query.do", req -> pageOf(nearest("shops", req), req));
		post("comment/query.do", req -> {
			List<JsonObject> comments = rows("comments", c -> req.p("masterId").equals(str(c, "masterId")));
			comments.sort(Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed());
			return pageOf(comments, req);
		});
		post("cat/query.do", req -> Reply.ok(table("categories")));
		post("fabric/querySEP.do", req -> Reply.ok(db.get("fabrics")));
	}

	/** The page asked for; past the last page a non-200 reply, so that the lists stop loading. */
	static Reply pageOf(List<JsonObject> rows, Req req) {
		List<JsonObject> page = page(rows, req.i("pages"));
		return page.isEmpty() && req.i("pages") > 0 ? Reply.fail("201", "没有更多数据了") : Reply.ok(array(page));
	}

	/** Copies of the table's rows, nearest to the request's lat, lng first, with the distance as text. */
	static List<JsonObject> nearest(String table, Req req) {
		List<JsonObject> found = rows(table, r -> true);
		found.sort(Comparator.comparingDouble(r -> km(r, req)));
		found.replaceAll(r -> {
			JsonObject copy = r.deepCopy();
			copy.addProperty("distance", String.format("%.1fkm", km(r, req)));
			return copy;
		});
		return found;
	}

	/** Kilometres between the row's lat, lng and the request's. */
	static double km(JsonObject row, Req req) {
		double lat1 = Math.toRadians(Double.parseDouble(str(row, "lat"))), lat2 = Math.toRadians(Double.parseDouble(req.p("lat")));
		double dLng = Math.toRadians(Double.parseDouble(str(row, "lng")) - Double.parseDouble(req.p("lng")));
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}
}
