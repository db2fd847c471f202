/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): the video-interview calls of
 * the app's h/VideoInterviewCallManager. The schedule lists the interviews the recruiter sent
 * ("interviewInvites", as RecruitApi stores them: hrUid, auid, jobSeq, day, time, interviewType)
 * for a range of days. Video calls need a job seeker of the data file on the other end; their
 * state reports are kept in "videoCalls". (The calls themselves go through the JusTalk
 * stand-in.)
 */
package com.cytavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

public class InterviewApi {

	static void register(StubServer server) {
		InterviewApi api = new InterviewApi(server.state());
		server.route("/business/job/interview/list", false, api::schedule);
		server.route("/mess/justalkcloud/sig", false, api::sig);
		server.route("/mess/justalkcloud/videointerviewauthority", false, api::authority);
		server.route("/mess/justalkcloud/videointerviewoperate", false, api::operate);
	}

	private final State state;

	private InterviewApi(State state) {
		this.state = state;
	}

	/** "2026-3-5" and "2026-03-05 10:00" both give "2026-03-05"; null for other forms. */
	static String day(String value) {
		if (value == null) {
			return null;
		}
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(value.trim());
		return m.find() ? String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)),
				Integer.parseInt(m.group(3))) : null;
	}

	/** The interviews from startDate to endDate by day; recentInterviewCnt counts those from today on. */
	private JsonObject schedule(Call call) {
		String start = day(call.str("startDate"));
		String end = day(call.str("endDate"));
		Map<String, JsonArray> days = new TreeMap<String, JsonArray>();
		int today = 0;
		int recent = 0;
		for (JsonObject i : Rows.mine(state, "interviewInvites", call.account.uid)) {
			String day = day(Rows.str(i, "day"));
			if (day == null) {
				continue;
			}
			if (day.equals(Rows.today())) {
				today++;
			}
			if (day.compareTo(Rows.today()) >= 0) {
				recent++;
			}
			if (start == null || end == null || day.compareTo(start) < 0 || day.compareTo(end) > 0) {
				continue;
			}
			JsonObject seeker = AppApi.seeker(state, Rows.num(i, "auid"));
			JsonObject p = null;
			for (JsonObject row : Rows.mine(state, "positions", call.account.uid)) {
				if (Rows.num(row, "jobSeq") == Rows.num(i, "jobSeq")) {
					p = row;
				}
			}
			JsonObject o = new JsonObject();
			o.add("applyId", i.get("id"));
			o.addProperty("interTime", day + " " + (Rows.str(i, "time") == null ? "" : Rows.str(i, "time")));
			o.addProperty("positionName", Rows.str(p, "name"));
			o.addProperty("uid", Rows.num(i, "auid"));
			o.addProperty("userName", Rows.str(seeker, "name"));
			o.addProperty("userAvatar", Rows.str(seeker, "avatar"));
			o.addProperty("tel", Rows.str(seeker, "mobile"));
			o.addProperty("isVideoInterview", Rows.num(i, "interviewType") == 3);
			if (!days.containsKey(day)) {
				days.put(day, new JsonArray());
			}
			days.get(day).add(o);
		}
		JsonObject interviews = new JsonObject();
		for (Map.Entry<String, JsonArray> e : days.entrySet()) {
			interviews.add(e.getKey(), e.getValue());
		}
		JsonObject data = new JsonObject();
		data.addProperty("todayInterviewCnt", today);
		data.addProperty("recentInterviewCnt", recent);
		data.add("interviews", interviews);
		return Rows.reply(data);
	}

	/** A signature for the JusTalk login challenge (nonce); the stand-in signs nothing. */
	private JsonObject sig(Call call) {
		if (call.str("nonce") == null) {
			return Call.reply(1, "缺少参数");
		}
		JsonObject data = new JsonObject();
		data.addProperty("sig", "unsigned-" + call.str("nonce"));
		data.addProperty("expires", call.integer("expires", 3600));
		return Rows.reply(data);
	}

	/** Whether the recruiter may call the job seeker: only a seeker the server knows. */
	private JsonObject authority(Call call) {
		JsonObject data = new JsonObject();
		if (AppApi.seeker(state, call.integer("receiverUid", 0)) == null) {
			data.addProperty("type", 1);
			data.addProperty("msg", "对方不存在");
			JsonObject reply = Call.reply(1, "对方不存在");
			reply.add("data", data);
			return reply;
		}
		data.addProperty("type", 1);
		return Rows.reply(data);
	}

	private JsonObject operate(Call call) {
		JsonObject row = new JsonObject();
		row.addProperty("hrUid", call.account.uid);
		row.addProperty("senderUid", call.integer("senderUid", 0));
		row.addProperty("receiverUid", call.integer("receiverUid", 0));
		row.addProperty("type", call.integer("type", 0));
		row.addProperty("callId", call.integer("callId", 0));
		row.addProperty("time", System.currentTimeMillis());
		state.table("videoCalls").add(row);
		return Call.ok();
	}
}
