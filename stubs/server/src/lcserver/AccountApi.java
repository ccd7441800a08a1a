/*
 * Server replacement, the endpoints of issue 3, the account and user centre: SMS codes (kept for
 * the mobile; the message goes to LcServer.outbox), register, login, password, referral code, the
 * profile and avatar, the contact, feedback and coupons.
 */
package lcserver;

import static lcserver.LcServer.*;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;
import java.util.Random;

class AccountApi {

	private static final Random random = new Random();

	static void register() {
		post("user/getCode.do", req -> {
			String code = String.format("%06d", random.nextInt(1000000));
			table("codes").remove(row("codes", "mobile", req.p("mobile")));
			JsonObject row = new JsonObject();
			row.addProperty("mobile", req.p("mobile"));
			row.addProperty("code", code);
			table("codes").add(row);
			String message = req.p("mobile") + ": 您的验证码是" + code;
			outbox.add(message);
			System.out.println("SMS " + message);
			return Reply.ok("");
		});
		post("user/register.do", req -> {
			if (!codeTaken(req)) {
				return Reply.fail("201", "验证码错误");
			}
			if (row("users", "mobile", req.p("mobile")) != null) {
				return Reply.fail("201", "该手机号已注册");
			}
			JsonObject user = new JsonObject();
			user.addProperty("userId", Integer.parseInt(nextId("users", "userId")));
			for (String f : new String[] { "mobile", "password", "height", "weight", "recordCode" }) {
				user.addProperty(f, req.p(f));
			}
			user.addProperty("name", "");
			user.addProperty("logo", "");
			user.addProperty("category", "0");
			user.addProperty("refState", 0);
			user.addProperty("balance", "0");
			user.addProperty("createTime", LocalDate.now().toString());
			table("users").add(user);
			return Reply.ok("");
		});
		post("user/login.do", req -> {
			JsonObject user = row("users", "mobile", req.p("mobile"));
			if ("1".equals(req.p("type"))) {
				if (!codeTaken(req)) {
					return Reply.fail("201", "验证码错误");
				}
				return user == null ? Reply.fail("201", "该手机号未注册") : Reply.ok(shown(user));
			}
			if (user == null || !req.p("password").equals(str(user, "password"))) {
				return Reply.fail("201", "手机号或密码错误");
			}
			return Reply.ok(shown(user));
		});
		post("user/updatePassword.do", req -> {
			JsonObject user = row("users", "mobile", req.p("mobile"));
			if (user == null || !req.p("old").equals(str(user, "password"))) {
				return Reply.fail("201", "原密码错误");
			}
			user.addProperty("password", req.p("password"));
			return Reply.ok("");
		});
		post("user/writeRecordCode.do", req -> {
			JsonObject user = row("users", "mobile", req.p("mobile"));
			if (user == null) {
				return Reply.fail("201", "用户不存在");
			}
			user.addProperty("recordCode", req.p("recordCode"));
			return Reply.ok("");
		});
		post("userCenter/get.do", req -> {
			JsonObject user = row("users", "userId", req.p("userId"));
			return user == null ? Reply.fail("201", "用户不存在") : Reply.ok(shown(user));
		});
		post("userCenter/update.do", req -> {
			JsonObject user = row("users", "userId", req.p("userId"));
			if (user == null) {
				return Reply.fail("201", "用户不存在");
			}
			for (String f : new String[] { "name", "sex", "height", "weight", "logo" }) {
				if (req.has(f)) {
					user.addProperty(f, req.p(f));
				}
			}
			if (req.has("birthDay")) {
				LocalDate birthday = LocalDate.parse(req.p("birthDay"));
				user.addProperty("bathday", birthday.toString());
				user.addProperty("age", String.valueOf(Period.between(birthday, LocalDate.now()).getYears()));
			}
			return Reply.ok("修改成功", "");
		});
		post("picture/uploadCarte.do", req -> {
			byte[] file = req.files.get("file");
			if (file == null) {
				return Reply.fail("201", "请选择图片");
			}
			String type = req.fileNames.get("file").replaceFirst("^[^.]*", "");
			return Reply.ok(store("upload/carte/" + System.nanoTime() + type, file));
		});
		post("Back/query.do", req -> Reply.ok(db.get("contact")));
		post("Back/putOpinion.do", req -> {
			if (req.p("content").trim().isEmpty()) {
				return Reply.fail("201", "意见不能为空");
			}
			JsonObject row = new JsonObject();
			row.addProperty("userId", req.p("userId"));
			row.addProperty("content", req.p("content"));
			row.addProperty("createTime", LocalDate.now().toString());
			table("feedback").add(row);
			return Reply.ok("");
		});
		post("coupon/count.do", req -> Reply.ok(coupons(req).size()));
		post("coupon/query.do", req -> {
			List<JsonObject> found = coupons(req);
			found.removeIf(c -> !req.p("catId").equals(str(c, "catId")));
			return found.isEmpty() ? Reply.fail("500", "暂无优惠券") : Reply.ok(array(found));
		});
	}

	/** Whether the code is the one last sent to the mobile; a code serves once. */
	private static boolean codeTaken(Req req) {
		JsonObject sent = row("codes", "mobile", req.p("mobile"));
		if (sent == null || !str(sent, "code").equals(req.p("code"))) {
			return false;
		}
		table("codes").remove(sent);
		return true;
	}

	/** The user as the app holds it: every field but the password. */
	private static JsonObject shown(JsonObject user) {
		JsonObject copy = user.deepCopy();
		copy.remove("password");
		return copy;
	}

	private static List<JsonObject> coupons(Req req) {
		return rows("coupons", c -> req.p("userId").equals(str(c, "userId")));
	}
}
