/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): one request as a handler sees
 * it. The app sends a flat JSON object (its common fields _appId, _t (the ticket), _v,
 * _identity ... plus _s and the signature _sig), or for uploads a multipart form with the ticket
 * in the field _t and the file in the part "file".
 */
package com.cytavo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {

	public static class Part {
		public final String fileName;
		public final byte[] data;

		Part(String fileName, byte[] data) {
			this.fileName = fileName;
			this.data = data;
		}
	}

	public final String path;
	public final State state;
	public final Map<String, String> params = new HashMap<String, String>();
	public final Map<String, Part> files = new HashMap<String, Part>();
	/** True when the body was the signed JSON object of the app's network layer. */
	boolean json;
	/** The logged-in recruiter, when the ticket is known. */
	public Account account;
	public State.Session session;

	Call(String path, String query, String contentType, byte[] body, State state) {
		this.path = path;
		this.state = state;
		if (query != null) {
			readForm(query);
		}
		String type = contentType == null ? "" : contentType.toLowerCase();
		if (type.startsWith("multipart/")) {
			readMultipart(contentType, body);
		} else if (type.startsWith("application/x-www-form-urlencoded")) {
			readForm(new String(body, StandardCharsets.UTF_8));
		} else if (body.length > 0) {
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (text.startsWith("{")) {
				json = true;
				JsonObject object = JsonParser.parseString(text).getAsJsonObject();
				for (Map.Entry<String, JsonElement> e : object.entrySet()) {
					JsonElement v = e.getValue();
					params.put(e.getKey(), v.isJsonNull() ? null
							: v.isJsonPrimitive() ? v.getAsString() : v.toString());
				}
			}
		}
	}

	public String str(String name) {
		String value = params.get(name);
		return value == null || value.length() == 0 ? null : value;
	}

	public Integer integer(String name) {
		String value = str(name);
		if (value == null) {
			return null;
		}
		try {
			return (int) Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public int integer(String name, int fallback) {
		Integer value = integer(name);
		return value == null ? fallback : value;
	}

	/** A reply {"code": code, "msg": msg}, to which a handler adds its fields. */
	public static JsonObject reply(int code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return o;
	}

	public static JsonObject ok() {
		return reply(0, "成功");
	}

	private void readForm(String form) {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private void readMultipart(String contentType, byte[] body) {
		int at = contentType.indexOf("boundary=");
		if (at < 0) {
			return;
		}
		String boundary = contentType.substring(at + 9).split(";")[0].trim();
		if (boundary.startsWith("\"")) {
			boundary = boundary.substring(1, boundary.length() - 1);
		}
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start = skipLineEnd(body, start);
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			int dataStart = headersEnd + 4;
			int dataEnd = next;
			if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
				dataEnd -= 2;
			}
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			data.write(body, dataStart, Math.max(0, dataEnd - dataStart));
			String name = headerParam(headers, "name");
			String fileName = headerParam(headers, "filename");
			if (name != null) {
				if (fileName != null) {
					files.put(name, new Part(fileName, data.toByteArray()));
				} else {
					params.put(name, new String(data.toByteArray(), StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String headerParam(String headers, String key) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition")) {
				continue;
			}
			for (String item : line.split(";")) {
				String t = item.trim();
				if (t.startsWith(key + "=")) {
					String v = t.substring(key.length() + 1);
					return v.startsWith("\"") ? v.substring(1, v.length() - 1) : v;
				}
			}
		}
		return null;
	}

	private static int skipLineEnd(byte[] b, int i) {
		if (i < b.length && b[i] == '\r') {
			i++;
		}
		if (i < b.length && b[i] == '\n') {
			i++;
		}
		return i;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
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
