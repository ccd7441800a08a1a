/*
 * Server replacement, the endpoints of issue 6, products, the cart and cart orders: the seeded
 * designer garments (product/query.do), the user's cart (cart/query, add, update, remove), the
 * embroidery options (signature/query.do), and the self-design page of each garment
 * (GET storeHtml/<garment>.jsp?userId=), whose addList() posts the design to the cart.
 */
package lcserver;

import static lcserver.LcServer.*;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ShopApi {

	/** The self-design page of each garment: catId, title, price, the styles to choose from. */
	private static final Map<String, String[]> GARMENTS = new HashMap<>();

	static {
		GARMENTS.put("taozhuang", new String[] { "1", "西服套装定制", "3680", "平驳领两件套,戗驳领三件套" });
		GARMENTS.put("xifu", new String[] { "2", "西服定制", "2680", "平驳领单排两粒,戗驳领双排六粒" });
		GARMENTS.put("xiku", new String[] { "3", "西裤定制", "980", "直筒无褶,修身单褶" });
		GARMENTS.put("majia", new String[] { "4", "马甲定制", "880", "单排五粒,双排六粒" });
		GARMENTS.put("chenshan", new String[] { "5", "衬衣定制", "680", "标准领单扣袖,温莎领法式袖" });
	}

	static void register() {
		post("product/query.do", req -> {
			List<JsonObject> found = page(rows("products",
					p -> req.p("catId").equals(str(p, "catId")) && req.p("type").equals(str(p, "type"))), req.i("pages"));
			if (found.isEmpty() && req.i("pages") > 0) {
				return Reply.fail("201", "没有更多数据");
			}
			return Reply.ok(array(found));
		});
		post("cart/query.do", req -> Reply.ok(array(rows("carts", c -> req.p("userId").equals(str(c, "userId"))))));
		post("cart/add.do", req -> {
			JsonObject product = row("products", "productId", req.p("productId"));
			boolean design = "1".equals(req.p("type"));
			if (!design && product == null) {
				return Reply.fail("201", "商品不存在");
			}
			if (!design && !rows("carts", c -> req.p("userId").equals(str(c, "userId"))
					&& req.p("productId").equals(str(c, "productId"))).isEmpty()) {
				return Reply.ok("已经存在购物车中了", "");
			}
			String cartId = nextId("carts", "cartId");
			JsonObject row = design ? new JsonObject() : pick(product, "productId", "productNo", "productName", "fabricId");
			row.addProperty("cartId", cartId);
			row.addProperty("userId", req.p("userId"));
			row.addProperty("catId", req.p("catId"));
			JsonObject category = row("categories", "catId", req.p("catId"));
			row.addProperty("catName", category == null ? "" : str(category, "catName"));
			row.addProperty("price", req.p("price"));
			row.addProperty("nums", req.p("nums"));
			row.addProperty("type", design ? "1" : "0");
			row.addProperty("category", "0");
			if (design) {
				row.addProperty("productId", "");
				row.addProperty("productNo", "ZZ" + cartId);
				row.addProperty("productName", req.p("productName"));
				row.addProperty("fabricId", "");
				row.addProperty("picture", "pic/design.png");
				row.addProperty("style", req.p("style"));
			} else {
				row.addProperty("picture", str(product, "picture").split(";")[0]);
			}
			for (String f : new String[] { "colorImage", "frontImage", "sign", "content" }) {
				row.addProperty(f, "");
			}
			table("carts").add(row);
			return Reply.ok("", cartId);
		});
		post("cart/update.do", req -> {
			JsonObject row = row("carts", "cartId", req.p("cartId"));
			if (row == null) {
				return Reply.fail("201", "清单里没有这件商品");
			}
			for (String f : new String[] { "nums", "colorImage", "frontImage", "sign" }) {
				if (req.has(f)) {
					row.addProperty(f, req.p(f));
				}
			}
			if (req.has("cotent")) {
				row.addProperty("content", req.p("cotent"));
			}
			return Reply.ok("");
		});
		post("cart/remove.do", req -> {
			JsonObject row = row("carts", "cartId", req.p("cartId"));
			if (row == null) {
				return Reply.fail("201", "清单里没有这件商品");
			}
			table("carts").remove(row);
			return Reply.ok("");
		});
		post("signature/query.do", req -> Reply.ok(db.get("signatures")));
		page("storeHtml", (path, req) -> {
			String name = path.replaceFirst(".*/", "").replace(".jsp", "");
			String[] g = GARMENTS.get(name);
			StringBuilder options = new StringBuilder();
			for (String style : g[3].split(",")) {
				options.append("<option>").append(style).append("</option>");
			}
			return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + g[1] + "</title></head><body>"
					+ "<h3>" + g[1] + " ¥" + g[2] + "</h3><p>款式 <select id=\"style\">" + options + "</select></p>"
					+ "<script>function addList(){var x=new XMLHttpRequest();"
					+ "x.open('POST','/LeCaiService/cart/add.do');"
					+ "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
					+ "x.onload=function(){var r=JSON.parse(x.responseText);alert(r.response=='200'?'已加入清单':r.desc);};"
					+ "x.send('userId=" + req.p("userId") + "&catId=" + g[0] + "&type=1&price=" + g[2] + "&nums=1"
					+ "&productName='+encodeURIComponent('自主设计产品')"
					+ "+'&style='+encodeURIComponent(document.getElementById('style').value));}</script></body></html>";
		});
	}
}
