/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): chat messages, as IMService
 * polls and sends them and the chat screen uploads and reads them.
 *
 * Messages are the rows of the "messages" table: {id, fromUid, toUid, msgType, content, time}.
 * A row of the data file may give content as plain text (a text message, type 11) and may leave
 * out toUid: it is then addressed to every recruiter. A poll answers the messages addressed to
 * the caller with an id above the one asked after, oldest first. A sent message is stored for
 * its receiver, who gets it at the next poll.
 *
 * A recruiter calls with the ticket of a login. A job seeker, whom this app never logs in, calls
 * with the "ticket" of its row in the "seekers" table (given by the data file or a test).
 */
package com.cytavo.stubserver;

import app.constants.IntentKeys;

import com.cytavo.business.protocol.ApiPaths;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ImApi {

	/** Seconds the app waits between polls in the foreground. */
	static final int POLL_GAP = 5;
	/** Messages one poll answers at most; the rest come with the next polls. */
	static final int POLL_LIMIT = 20;
	/** showApps bits: the job seekers' app (1) and this app (2). */
	static final int SHOW_APPS = 3;

	static void register(StubServer server) {
		ImApi api = new ImApi(server);
		server.route(AccountApi.path(ApiPaths.IM_POLLING), true, api::poll);
		server.route(AccountApi.path(ApiPaths.IM_SEND_MESSAGE), true, api::send);
		server.route(AccountApi.path(ApiPaths.SYNC_UNREAD_COUNT), false, AppApi::syncUnread);
	}

	private final StubServer server;
	private final State state;

	private ImApi(StubServer server) {
		this.server = server;
		this.state = server.state();
	}

	/** The recruiter's uid, or the uid of the job seeker whose ticket was sent; 0 when neither. */
	static int caller(State state, Call call) {
		if (call.account != null) {
			return call.account.uid;
		}
		String ticket = call.str("_t");
		if (ticket != null) {
			for (JsonObject row : state.table("seekers")) {
				if (ticket.equals(AppApi.text(row.get("ticket")))) {
					return row.get("uid").getAsInt();
				}
			}
		}
		return 0;
	}

	/** {chatMsgList, pollGap, remaining}: the messages to the caller after id, oldest first. */
	private JsonObject poll(Call call) {
		int uid = caller(state, call);
		if (uid == 0) {
			return Call.reply(125, "票据失效，请重新登录");
		}
		int after = call.integer("id", 0);
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject row : state.table("messages")) {
			boolean toCaller = row.has("toUid") ? row.get("toUid").getAsInt() == uid : call.account != null;
			if (toCaller && row.get("id").getAsInt() > after) {
				mine.add(row);
			}
		}
		mine.sort(Comparator.comparingInt(row -> row.get("id").getAsInt()));
		JsonArray list = new JsonArray();
		for (JsonObject row : mine.subList(0, Math.min(POLL_LIMIT, mine.size()))) {
			list.add(message(row, uid));
		}
		JsonObject data = new JsonObject();
		data.add("chatMsgList", list);
		data.addProperty("pollGap", POLL_GAP);
		data.addProperty("remaining", mine.size() - list.size());
		JsonObject reply = Call.ok();
		reply.add("data", data);
		return reply;
	}

	/** A stored row as the app's MMessage reads it. */
	private static JsonObject message(JsonObject row, int uid) {
		JsonObject m = new JsonObject();
		m.add("id", row.get("id"));
		m.add("fromUid", row.get("fromUid"));
		m.addProperty("toUid", row.has("toUid") ? row.get("toUid").getAsInt() : uid);
		m.addProperty("msgType", row.has("msgType") ? row.get("msgType").getAsInt() : 11);
		m.add("createDate", row.get("time"));
		JsonElement content = row.get("content");
		if (content.isJsonPrimitive()) {
			JsonObject text = new JsonObject();
			text.add("text", content);
			content = text;
		}
		m.add("content", content);
		m.addProperty("showApps", row.has("showApps") ? row.get("showApps").getAsInt() : SHOW_APPS);
		return m;
	}

	/**
	 * Stores a message for toUid from the fields of the send request: text (11), url (13, the
	 * uri of an upload), url and duration (12), text as the gif's name (38), subType, ownerUid
	 * and jid (14, with the card's content from the position or person, see linkCard); a phone
	 * exchange card (15) starts unanswered, status 0. 0 with data.id; 1 when
	 * the receiver is unknown or is the caller.
	 */
	private JsonObject send(Call call) {
		int uid = caller(state, call);
		if (uid == 0) {
			return Call.reply(125, "票据失效，请重新登录");
		}
		int toUid = call.integer("toUid", 0);
		if (toUid == uid || (state.accountById(toUid) == null && AppApi.seeker(state, toUid) == null)) {
			return failed("用户不存在");
		}
		int msgType = call.integer("msgType", 11);
		JsonObject content = new JsonObject();
		for (Map.Entry<String, String> e : call.params.entrySet()) {
			if (!e.getKey().startsWith("_") && !e.getKey().equals("toUid") && !e.getKey().equals("msgType")) {
				content.addProperty(e.getKey(), e.getValue());
			}
		}
		switch (msgType) {
		case 11:
			if (call.str("text") == null || call.str("text").trim().isEmpty()) {
				return failed("内容不能为空");
			}
			break;
		case 12:
			content.addProperty("duration", call.integer("duration", 0));
			break;
		case 13:
			String uri = call.str("url");
			if (uri != null && state.files.containsKey(uri)) {
				content.addProperty("url", server.fileUrl(uri));
			}
			break;
		case 14:
			content.addProperty("subType", call.integer("subType", 0));
			content.remove("ownerUid");
			content.addProperty("uid", call.integer("ownerUid", 0));
			linkCard(content);
			break;
		case 15:
			content.addProperty("status", 0);
			break;
		case 38:
			content.remove("text");
			content.addProperty("name", call.str("text"));
			break;
		default:
			break;
		}
		JsonObject row = new JsonObject();
		row.addProperty("id", nextMessageId());
		row.addProperty("fromUid", uid);
		row.addProperty("toUid", toUid);
		row.addProperty("msgType", msgType);
		row.add("content", content);
		row.addProperty("time", System.currentTimeMillis());
		state.table("messages").add(row);
		JsonObject data = new JsonObject();
		data.add("id", row.get("id"));
		JsonObject reply = Call.ok();
		reply.add("data", data);
		return reply;
	}

	/**
	 * Fills a link card's title, body, logo and schema from the stand-in's rows, as the chat
	 * screen fills its own copy: 1403 the position (jid), "name\nsalary | city | experience" with
	 * its recruiter's avatar; 1401 a person's card (uid), "name\ncompany or school | position or
	 * major"; 1402 the sender's own card, "name\n个人职业档案".
	 */
	private void linkCard(JsonObject card) {
		int subType = Rows.num(card, "subType");
		if (subType == 1403) {
			String jid = Rows.str(card, "jid");
			JsonObject p = SeekerJobApi.job(state, jid);
			if (p != null) {
				Account hr = state.accountById(Rows.num(p, "hrUid"));
				StringBuilder body = new StringBuilder(Rows.str(p, "name")).append("\n")
						.append(Rows.num(p, "fullTimeSalaryStart")).append("-").append(Rows.num(p, "fullTimeSalaryEnd"));
				if (Rows.str(p, "cityName") != null) {
					body.append(" | ").append(Rows.str(p, "cityName"));
				}
				if (Rows.str(p, "experienceName") != null) {
					body.append(" | ").append(Rows.str(p, "experienceName").trim());
				}
				card.addProperty("title", "职位");
				card.addProperty("body", body.toString());
				card.addProperty("logo", hr == null ? null : hr.avatar);
				card.addProperty("schema", IntentKeys.DEEP_LINK_PREFIX + IntentKeys.COMMAND_JOB_DETAIL + "?jid=" + jid);
			}
			return;
		}
		int uid = Rows.num(card, "uid");
		Account a = state.accountById(uid);
		JsonObject s = AppApi.seeker(state, uid);
		if (a == null && s == null) {
			return;
		}
		String name = a != null ? a.name : Rows.str(s, "name");
		card.addProperty("title", "职业档案");
		card.addProperty("logo", a != null ? a.avatar : Rows.str(s, "avatar"));
		if (subType == 1402) {
			card.addProperty("body", name + "\n" + "个人职业档案");
			card.addProperty("schema", IntentKeys.DEEP_LINK_PREFIX + IntentKeys.COMMAND_RESUME + "?uid=" + uid);
		} else {
			String place = a != null ? a.corpName : Rows.str(s, "school");
			String role = a != null ? a.position : Rows.str(s, "major");
			card.addProperty("body", name + "\n" + (place == null ? "" : place) + " | " + (role == null ? "" : role));
			card.addProperty("schema", IntentKeys.DEEP_LINK_PREFIX + IntentKeys.COMMAND_PROFILE + "?uid=" + uid);
		}
	}

	private static JsonObject failed(String msg) {
		JsonObject reply = Call.reply(1, msg);
		JsonObject data = new JsonObject();
		data.addProperty("msg", msg);
		reply.add("data", data);
		return reply;
	}

	/** Above every id there is, those of the data file included. */
	private int nextMessageId() {
		int max = 0;
		for (JsonObject row : state.table("messages")) {
			max = Math.max(max, row.get("id").getAsInt());
		}
		return max + 1;
	}

}
