/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): the calls of the app itself
 * (CytavoApp heartbeat, app status, unread sync, error reports, the push receiver's token) and
 * of BusinessApi (web cookies, latest version, splash, screen and pay ads) and the app's feedback
 * (FeedbackUI, "feedback"; CorpApi routes it). Ads and versions are
 * the "ads" and "versions" tables of the data file; an ad shows between its startDate and
 * endDate (milliseconds).
 */
package com.cytavo.stubserver;

import com.cytavo.business.protocol.ApiPaths;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class AppApi {

	/** Host of the full-page web addresses that the cookies are for (the Me tab's and the chat's pages). */
	static final String WEB_DOMAIN = "m.recruit.example";

	static void register(StubServer server) {
		AppApi api = new AppApi(server.state());
		server.route(AccountApi.path(ApiPaths.HEARTBEAT), false, api::heartbeat);
		server.route(AccountApi.path(ApiPaths.APP_STATUS), false, api::appStatus);
		server.route(AccountApi.path(ApiPaths.SYNC_UNREAD_COUNT_MESSAGES), false, AppApi::syncUnread);
		server.route("/account/login/getwebcookies", false, api::webCookies);
		server.route("/business/app/latestVersion", true, api::latestVersion);
		server.route("/business/ad/open", true, api::splashAds);
		server.route("/mess/shade/start/screen", true, api::screenAd);
		server.route("/business/recruit/broadcast/doubleeleven/redpack", false, api::payAd);
		server.route("/system/error/http", true, c -> api.report(c, "httpErrors"));
		server.route(AccountApi.path(ApiPaths.NO_REPORT_PATH), true, c -> api.report(c, "crashReports"));
		server.route(AccountApi.path(ApiPaths.RESET_ANDROID_TOKEN), false, api::resetToken);
	}

	private final State state;

	private AppApi(State state) {
		this.state = state;
	}

	/** The job seeker of the data file with this uid, or null. */
	static JsonObject seeker(State state, int uid) {
		for (JsonObject row : state.table("seekers")) {
			if (row.get("uid").getAsInt() == uid) {
				return row;
			}
		}
		return null;
	}

	private JsonObject heartbeat(Call call) {
		call.session.lastHeartbeat = System.currentTimeMillis();
		return Call.ok();
	}

	private JsonObject appStatus(Call call) {
		call.session.appStatus = call.integer("type", -1);
		return Call.ok();
	}

	/** Marks the messages from uid up to msgId as read by the recruiter (ImApi's unread sync too). */
	static JsonObject syncUnread(Call call) {
		int uid = call.integer("uid", 0);
		int msgId = call.integer("msgId", 0);
		String key = call.account.uid + ":" + uid;
		Integer mark = call.state.readMarks.get(key);
		if (mark == null || mark < msgId) {
			call.state.readMarks.put(key, msgId);
		}
		return Call.ok();
	}

	/** Keeps the device's push token (the push receiver's client id) as the account's one, "pushTokens". */
	private JsonObject resetToken(Call call) {
		if (call.str("token") == null) {
			return Call.reply(1, "token不能为空");
		}
		JsonObject row = Rows.find(state, "pushTokens", "uid", call.account.uid);
		if (row == null) {
			row = new JsonObject();
			row.addProperty("uid", call.account.uid);
			state.table("pushTokens").add(row);
		}
		row.addProperty("token", call.str("token"));
		row.addProperty("time", System.currentTimeMillis());
		return Call.ok();
	}

	/** The app's feedback (FeedbackUI, no company), kept in "feedback". */
	static JsonObject feedback(Call call) {
		String content = call.str("content");
		if (content == null || content.trim().isEmpty()) {
			return Call.reply(1, "内容不能为空");
		}
		JsonObject row = new JsonObject();
		row.addProperty("uid", call.account.uid);
		row.addProperty("content", content.trim());
		row.addProperty("time", System.currentTimeMillis());
		call.state.table("feedback").add(row);
		return Call.ok();
	}

	/** Keeps an error report of the app (its fields as sent) in the table. */
	private JsonObject report(Call call, String table) {
		JsonObject row = new JsonObject();
		for (Map.Entry<String, String> e : call.params.entrySet()) {
			if (!e.getKey().startsWith("_")) {
				row.addProperty(e.getKey(), e.getValue());
			}
		}
		row.addProperty("time", System.currentTimeMillis());
		state.table(table).add(row);
		return Call.ok();
	}

	/** A JSON array of the cookies the web pages need to know the recruiter. */
	private JsonElement webCookies(Call call) {
		JsonArray cookies = new JsonArray();
		cookies.add(cookie("_t", call.session.ticket));
		cookies.add(cookie("uid", String.valueOf(call.account.uid)));
		return cookies;
	}

	private static JsonObject cookie(String name, String value) {
		JsonObject c = new JsonObject();
		c.addProperty("name", name);
		c.addProperty("value", value);
		c.addProperty("domain", WEB_DOMAIN);
		c.addProperty("path", "/");
		return c;
	}

	/** The last row of "versions"; no data when there is none. */
	private JsonObject latestVersion(Call call) {
		List<JsonObject> versions = state.table("versions");
		JsonObject reply = Call.ok();
		if (!versions.isEmpty()) {
			reply.add("data", versions.get(versions.size() - 1).deepCopy());
		}
		return reply;
	}

	private static boolean showing(JsonObject ad, String type) {
		long now = System.currentTimeMillis();
		return type.equals(text(ad.get("type")))
				&& (!ad.has("startDate") || ad.get("startDate").getAsLong() <= now)
				&& (!ad.has("endDate") || ad.get("endDate").getAsLong() >= now);
	}

	private JsonObject splashAds(Call call) {
		JsonArray content = new JsonArray();
		for (JsonObject ad : state.table("ads")) {
			if (showing(ad, "splash")) {
				content.add(ad.deepCopy());
			}
		}
		JsonObject data = new JsonObject();
		data.add("content", content);
		JsonObject reply = Call.ok();
		reply.add("data", data);
		return reply;
	}

	private JsonObject screenAd(Call call) {
		JsonObject reply = Call.ok();
		for (JsonObject ad : state.table("ads")) {
			if (showing(ad, "screen")) {
				reply.add("data", ad.deepCopy());
				break;
			}
		}
		return reply;
	}

	/** The pay-page ad of the banner id sn. */
	private JsonObject payAd(Call call) {
		String sn = call.str("sn");
		JsonObject reply = Call.ok();
		for (JsonObject ad : state.table("ads")) {
			if (showing(ad, "pay") && sn != null && sn.equals(text(ad.get("sn")))) {
				reply.add("data", ad.deepCopy());
				break;
			}
		}
		return reply;
	}

	static String text(JsonElement e) {
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
