/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): what the chat screen
 * (NewPrivateMessageChatUI and its message list) asks about the person on the other side, and
 * its answers to the cards that person sent. Messages themselves are ImApi's.
 *
 * Tables, each row {hrUid, uid, ...} with uid the job seeker:
 *   "friends"      status 0 the seeker asked, 1 the recruiter asked, 2 ignored, 3 friends
 *                  (none: -1);
 *   "imAnswers"    each answer to a card: path, msgId, objectId, reason;
 *   "viewRecords"  the cards the recruiter opened.
 * Blocking a seeker puts him on the recruiter's blacklist, "shields" {uid, shieldedUid}.
 * "quickReplies" rows {text} replace the default quick replies when the data file gives them.
 * A job seeker answers a recruiter's phone exchange card with the ticket of his "seekers" row.
 * Whether a strength appraisal may be made reads SeekerPeopleApi's "appraisals".
 */
package com.cytavo.stubserver;

import com.cytavo.business.protocol.ApiPaths;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class ChatApi {

	static final String[] QUICK_REPLIES = { "您好，方便聊聊吗？", "请把您的简历发给我", "我们稍后电话联系您",
			"感谢关注，职位已招满" };

	static void register(StubServer server) {
		ChatApi api = new ChatApi(server.state());
		server.route(AccountApi.path(ApiPaths.QUICK_REPLY), false, api::quickReply);
		server.route(AccountApi.path(ApiPaths.GET_RELATION), false, api::relation);
		server.route(AccountApi.path(ApiPaths.BLOCK_USER), false, c -> api.block(c, true));
		server.route(AccountApi.path(ApiPaths.UNBLOCK_USER), false, c -> api.block(c, false));
		server.route(AccountApi.path(ApiPaths.ADD_FRIEND), false, api::addFriend);
		server.route(AccountApi.path(ApiPaths.AGREE_FRIEND), false, c -> api.answerFriend(c, 3));
		server.route(AccountApi.path(ApiPaths.IGNORE_FRIEND), false, c -> api.answerFriend(c, 2));
		server.route(AccountApi.path(ApiPaths.DELETE_FRIEND), false, api::deleteFriend);
		server.route(AccountApi.path(ApiPaths.PHONE_VIEW), false, api::phoneView);
		server.route(AccountApi.path(ApiPaths.PHONE_COMPLETE), false, api::phoneComplete);
		server.route(AccountApi.path(ApiPaths.AGREE_PHONE), true, api::answer);
		server.route(AccountApi.path(ApiPaths.IGNORE_PHONE), true, api::answer);
		server.route(AccountApi.path(ApiPaths.AGREE_APPLY_FAV), false, api::operate);
		server.route(AccountApi.path(ApiPaths.IGNORE_APPLY_FAV), false, api::operate);
		server.route(AccountApi.path(ApiPaths.AGREE_INTEREST), false, api::operate);
		server.route(AccountApi.path(ApiPaths.IGNORE_INTEREST), false, api::operate);
		server.route(AccountApi.path(ApiPaths.HOST_JOBS + ApiPaths.REPLY_INTERVIEW_INVITE), false, api::interview);
		server.route(AccountApi.path(ApiPaths.HOST_JOBS + ApiPaths.REFUSE_INTERVIEW_INVITE), false, api::interview);
		server.route(AccountApi.path(ApiPaths.RESUME_CHECK), false, api::resumeCheck);
		server.route(AccountApi.path(ApiPaths.VIEW_RECORD), false, api::viewRecord);
		server.route(AccountApi.path(ApiPaths.IM_OPERATE), false, api::viewRecord);
		server.route(AccountApi.path(ApiPaths.ADVANTAGE_APPRAISE_CHECK), false, api::advantageCheck);
	}

	private final State state;

	private ChatApi(State state) {
		this.state = state;
	}

	private JsonObject newRow(String table, int hrUid, int uid) {
		JsonObject row = new JsonObject();
		row.addProperty("hrUid", hrUid);
		row.addProperty("uid", uid);
		state.table(table).add(row);
		return row;
	}

	/** data.quickReply: the data file's replies, or the default ones. */
	private JsonObject quickReply(Call call) {
		JsonArray list = new JsonArray();
		for (JsonObject row : state.table("quickReplies")) {
			list.add(Rows.str(row, "text"));
		}
		if (list.size() == 0) {
			for (String text : QUICK_REPLIES) {
				list.add(text);
			}
		}
		JsonObject data = new JsonObject();
		data.add("quickReply", list);
		return Rows.reply(data);
	}

	/**
	 * data {relationStatus, isInBlack, isTalk, isNeedPostScript}: isTalk when a message went
	 * either way between the two; isInBlack 1 when the recruiter blocked the seeker.
	 */
	private JsonObject relation(Call call) {
		int hrUid = call.account.uid;
		int uid = call.integer("uid", 0);
		if (AppApi.seeker(state, uid) == null) {
			return Call.reply(1, "用户不存在");
		}
		JsonObject friend = Rows.row(state, "friends", hrUid, uid);
		JsonObject data = new JsonObject();
		data.addProperty("relationStatus", friend == null ? -1 : Rows.num(friend, "status"));
		data.addProperty("isInBlack", shield(hrUid, uid) == null ? 0 : 1);
		data.addProperty("isTalk", talked(hrUid, uid));
		data.addProperty("isNeedPostScript", Rows.flag(AppApi.seeker(state, uid), "needPostScript"));
		return Rows.reply(data);
	}

	/** Whether a message went either way between the two. */
	private boolean talked(int hrUid, int uid) {
		for (JsonObject m : state.table("messages")) {
			int from = Rows.num(m, "fromUid");
			int to = m.has("toUid") ? Rows.num(m, "toUid") : hrUid;
			if ((from == uid && to == hrUid) || (from == hrUid && to == uid)) {
				return true;
			}
		}
		return false;
	}

	private JsonObject shield(int hrUid, int uid) {
		for (JsonObject row : state.table("shields")) {
			if (Rows.num(row, "uid") == hrUid && Rows.num(row, "shieldedUid") == uid) {
				return row;
			}
		}
		return null;
	}

	private JsonObject block(Call call, boolean block) {
		int hrUid = call.account.uid;
		int uid = call.integer("desUid", 0);
		JsonObject row = shield(hrUid, uid);
		if (block && row == null) {
			row = new JsonObject();
			row.addProperty("uid", hrUid);
			row.addProperty("shieldedUid", uid);
			state.table("shields").add(row);
		} else if (!block && row != null) {
			state.table("shields").remove(row);
		}
		return Call.ok();
	}

	/**
	 * 0 asked, 10 friends (already, or the seeker had asked), -1 no such seeker, -40 a required
	 * postscript missing.
	 */
	private JsonObject addFriend(Call call) {
		int hrUid = call.account.uid;
		int uid = call.integer("desUid", 0);
		JsonObject seeker = AppApi.seeker(state, uid);
		if (seeker == null) {
			return Call.reply(-1, "添加失败");
		}
		String postScript = call.str("postScript");
		if (Rows.flag(seeker, "needPostScript")
				&& (postScript == null || postScript.length() < 4 || postScript.length() > 50)) {
			return Call.reply(-40, "附言为必填项");
		}
		JsonObject row = Rows.row(state, "friends", hrUid, uid);
		if (row != null && Rows.num(row, "status") == 0) {
			row.addProperty("status", 3);
		}
		if (row != null && Rows.num(row, "status") == 3) {
			return Call.reply(10, "已结为好友");
		}
		if (row == null) {
			row = newRow("friends", hrUid, uid);
		}
		row.addProperty("status", 1);
		row.addProperty("postScript", postScript);
		return Call.ok();
	}

	/** The recruiter agrees to (3) or ignores (2) a seeker's friend request. */
	private JsonObject answerFriend(Call call, int status) {
		int hrUid = call.account.uid;
		int uid = call.integer("desUid", 0);
		if (AppApi.seeker(state, uid) == null) {
			return Call.reply(1, "用户不存在");
		}
		JsonObject row = Rows.row(state, "friends", hrUid, uid);
		if (row == null) {
			row = newRow("friends", hrUid, uid);
		}
		row.addProperty("status", status);
		row.addProperty("noticeId", call.integer("noticeId", 0));
		return Call.ok();
	}

	private JsonObject deleteFriend(Call call) {
		JsonObject row = Rows.row(state, "friends", call.account.uid, call.integer("desUid", 0));
		if (row == null || Rows.num(row, "status") != 3) {
			return Call.reply(1, "不是好友");
		}
		state.table("friends").remove(row);
		return Call.ok();
	}

	/**
	 * data {hasExchange, isComplete}: hasExchange 0 once the two have exchanged numbers, else 1;
	 * isComplete 0 when the recruiter has a mobile number to give, else 1.
	 */
	private JsonObject phoneView(Call call) {
		int hrUid = call.account.uid;
		int uid = call.integer("fromUid", 0);
		boolean exchanged = false;
		for (JsonObject row : Rows.mine(state, "imAnswers", hrUid)) {
			if (Rows.num(row, "uid") == uid && AccountApi.path(ApiPaths.AGREE_PHONE).equals(Rows.str(row, "path"))) {
				exchanged = true;
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("hasExchange", exchanged ? 0 : 1);
		data.addProperty("isComplete", Account.notEmpty(call.account.mobile()) ? 0 : 1);
		return Rows.reply(data);
	}

	private JsonObject phoneComplete(Call call) {
		JsonObject data = new JsonObject();
		data.addProperty("isComplete", Account.notEmpty(call.account.mobile()) ? 0 : 1);
		return Rows.reply(data);
	}

	/**
	 * Keeps the answer to a card message (msgId or id) between a recruiter and a seeker (uid); a
	 * card can be answered once. Returns null when it was answered already.
	 */
	private JsonObject keepAnswer(Call call, int hrUid, int uid) {
		int msgId = call.integer("msgId", call.integer("id", 0));
		List<JsonObject> answers = Rows.mine(state, "imAnswers", hrUid);
		for (JsonObject row : answers) {
			if (Rows.num(row, "msgId") == msgId && msgId != 0) {
				return null;
			}
		}
		JsonObject row = newRow("imAnswers", hrUid, uid);
		row.addProperty("path", call.path);
		row.addProperty("msgId", msgId);
		row.addProperty("objectId", call.str("objectId") != null ? call.str("objectId") : call.str("jid"));
		row.addProperty("reason", call.integer("reason", -1));
		return row;
	}

	/**
	 * Agree to or ignore a phone exchange (id is the message, fromUid its sender): the recruiter
	 * answers a seeker's card, or a seeker the card a recruiter sent him.
	 */
	private JsonObject answer(Call call) {
		int uid = ImApi.caller(state, call);
		if (uid == 0) {
			return Call.reply(125, "票据失效，请重新登录");
		}
		int from = call.integer("fromUid", 0);
		JsonObject kept = call.account != null ? keepAnswer(call, uid, from) : keepAnswer(call, from, uid);
		if (kept == null) {
			return Call.reply(1, "已处理过");
		}
		return Call.ok();
	}

	/** Applications and interest cards: data.msg. */
	private JsonObject operate(Call call) {
		JsonObject data = new JsonObject();
		if (keepAnswer(call, call.account.uid, call.integer("uid", 0)) == null) {
			data.addProperty("msg", "已处理过");
			JsonObject reply = Call.reply(1, "已处理过");
			reply.add("data", data);
			return reply;
		}
		data.addProperty("msg", "操作成功");
		return Rows.reply(data);
	}

	/** Accept or refuse an interview (jid, msgId, reason): info {code, msg}. */
	private JsonObject interview(Call call) {
		JsonObject info = new JsonObject();
		boolean kept = keepAnswer(call, call.account.uid, 0) != null;
		info.addProperty("code", kept ? 0 : 1);
		info.addProperty("msg", kept ? "操作成功" : "已处理过");
		JsonObject reply = Call.ok();
		reply.addProperty("time", System.currentTimeMillis());
		reply.add("info", info);
		return reply;
	}

	/** data.isComplete 0 when the recruiter's own profile is complete enough to share. */
	private JsonObject resumeCheck(Call call) {
		JsonObject data = new JsonObject();
		data.addProperty("isComplete", call.account.hrInfoComplete() ? 0 : 1);
		return Rows.reply(data);
	}

	/** The recruiter opened a card of a seeker (fromUid, objectId, id). */
	private JsonObject viewRecord(Call call) {
		JsonObject row = newRow("viewRecords", call.account.uid, call.integer("fromUid", 0));
		row.addProperty("path", call.path);
		row.addProperty("objectId", call.str("objectId"));
		row.addProperty("id", call.integer("id", 0));
		return Call.ok();
	}

	/**
	 * Whether the caller may rate the strengths of fromUid (resultCode 0) or already did, or is
	 * fromUid (1, with data.msg).
	 */
	private JsonObject advantageCheck(Call call) {
		int uid = call.account.uid;
		int host = call.integer("fromUid", 0);
		String refused = host == uid ? "不能评价自己" : null;
		for (JsonObject a : Rows.of(state, "appraisals", "fromUid", uid)) {
			if (Rows.num(a, "toUid") == host && Rows.str(a, "scores") != null) {
				refused = "你已经评价过TA的优势了";
			}
		}
		JsonObject reply = Rows.result(0, refused);
		reply.addProperty("resultCode", refused == null ? 0 : 1);
		return reply;
	}
}
