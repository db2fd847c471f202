/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): small helpers the area
 * classes share for reading table rows, paging them and building replies.
 */
package com.cytavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class Rows {

	static String today() {
		return day(new Date());
	}

	static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/** The day a number of months after today. */
	static String monthsLater(int months) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, months);
		return day(c.getTime());
	}

	static String str(JsonObject row, String name) {
		JsonElement e = row == null ? null : row.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static int num(JsonObject row, String name) {
		JsonElement e = row == null ? null : row.get(name);
		if (e == null || e.isJsonNull()) {
			return 0;
		}
		try {
			return (int) Double.parseDouble(e.getAsString());
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	static boolean flag(JsonObject row, String name) {
		JsonElement e = row == null ? null : row.get(name);
		return e != null && !e.isJsonNull() && e.getAsBoolean();
	}

	/** Rows of a table whose field holds the value. */
	static List<JsonObject> of(State state, String table, String field, int value) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject row : state.table(table)) {
			if (num(row, field) == value) {
				list.add(row);
			}
		}
		return list;
	}

	/** The first row of a table whose field holds the value, or null. */
	static JsonObject find(State state, String table, String field, int value) {
		List<JsonObject> rows = of(state, table, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Rows of a table that belong to the recruiter (hrUid). */
	static List<JsonObject> mine(State state, String table, int hrUid) {
		return of(state, table, "hrUid", hrUid);
	}

	/** The recruiter's row about a job seeker (uid) in a table, or null. */
	static JsonObject row(State state, String table, int hrUid, int uid) {
		for (JsonObject row : mine(state, table, hrUid)) {
			if (num(row, "uid") == uid) {
				return row;
			}
		}
		return null;
	}

	/** Page page (from 1) of size rows. */
	static JsonArray page(List<JsonObject> rows, int page, int size) {
		JsonArray list = new JsonArray();
		int from = Math.max(0, page - 1) * size;
		for (int i = from; i < rows.size() && i < from + size; i++) {
			list.add(rows.get(i));
		}
		return list;
	}

	/** {"code": 0, "data": data}. */
	static JsonObject reply(JsonElement data) {
		JsonObject reply = Call.ok();
		reply.add("data", data);
		return reply;
	}

	/** data {code, msg}, the outer code 0 only when the operation went through. */
	static JsonObject result(int code, String msg) {
		JsonObject data = new JsonObject();
		data.addProperty("code", code);
		data.addProperty("msg", msg);
		JsonObject reply = code == 0 ? Call.ok() : Call.reply(1, msg);
		reply.add("data", data);
		return reply;
	}
}
