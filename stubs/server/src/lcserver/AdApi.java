/*
 * Server replacement, the ads: the first-run slides (ad/queryRoll.do) and the start-up ads
 * (ad/query.do) of the seed data.
 */
package lcserver;

import static lcserver.LcServer.*;

class AdApi {

	static void register() {
		post("ad/queryRoll.do", req -> {
			String category = req.p("category");
			return Reply.ok(array(rows("rolls", r -> category.equals(str(r, "category")))));
		});
		post("ad/query.do", req -> Reply.ok(table("ads")));
	}
}
