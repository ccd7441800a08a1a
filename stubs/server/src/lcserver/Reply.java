/*
 * The envelope the server replacement answers: {"response":..,"desc":..,"data":..}.
 */
package lcserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Reply {
	private final JsonObject json = new JsonObject();

	private Reply(String response, String desc, Object data) {
		json.addProperty("response", response);
		json.addProperty("desc", desc);
		json.add("data", data instanceof JsonElement ? (JsonElement) data : LcServer.GSON.toJsonTree(data));
	}

	static Reply ok(Object data) {
		return new Reply("200", "成功", data);
	}

	static Reply ok(String desc, Object data) {
		return new Reply("200", desc, data);
	}

	static Reply fail(String response, String desc) {
		return new Reply(response, desc, "");
	}

	static Reply fail(String response, String desc, Object data) {
		return new Reply(response, desc, data);
	}

	String json() {
		return json.toString();
	}
}
