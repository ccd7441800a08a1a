/*
 * A request to the server replacement: its form fields (from the query and an urlencoded or
 * multipart body) and the files of a multipart body.
 */
package lcserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class Req {
	final Map<String, String> params = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Map<String, String> fileNames = new HashMap<>();

	Req(String query, String contentType, byte[] body) {
		form(query);
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			multipart(contentType.replaceFirst(".*boundary=", ""), body);
		} else {
			form(new String(body, StandardCharsets.UTF_8));
		}
	}

	/** The field, or "" when the request has none. */
	String p(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	int i(String name) {
		String v = p(name);
		return v.isEmpty() ? 0 : Integer.parseInt(v);
	}

	boolean has(String name) {
		return params.containsKey(name);
	}

	private void form(String text) {
		if (text == null || text.isEmpty()) {
			return;
		}
		try {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private void multipart(String boundary, byte[] body) {
		byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, mark, 0);
		while (at >= 0) {
			int start = at + mark.length + 2;
			int next = indexOf(body, mark, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = head.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
			if (head.contains("filename=\"")) {
				files.put(name, content);
				fileNames.put(name, head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
			} else {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
