/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): the Me tab's two talent lists
 * of request/MeApi, "interested" (the talents the recruiter favoured, RecruitApi's
 * "favoriteTalents") and "obtained" (the talents whose contact the recruiter unlocked,
 * "unlocks"), 20 a page, as TalentInterestedResponseBean reads them.
 */
package com.cytavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class MyTalentsApi {

	static final int PAGE = 20;

	static void register(StubServer server) {
		MyTalentsApi api = new MyTalentsApi(server.state());
		server.route("/business/talent/interested/list", false, c -> api.list(c, "favoriteTalents"));
		server.route("/business/talent/obtained/list", false, c -> api.list(c, "unlocks"));
	}

	private final State state;

	private MyTalentsApi(State state) {
		this.state = state;
	}

	private boolean has(String table, int hrUid, int uid) {
		for (JsonObject row : Rows.mine(state, table, hrUid)) {
			if (Rows.num(row, "uid") == uid) {
				return true;
			}
		}
		return false;
	}

	private JsonObject talent(int hrUid, JsonObject seeker) {
		int uid = Rows.num(seeker, "uid");
		JsonObject resume = null;
		for (JsonObject r : state.table("resumes")) {
			if (Rows.num(r, "uid") == uid) {
				resume = r;
			}
		}
		JsonObject t = new JsonObject();
		t.addProperty("uid", uid);
		t.addProperty("chatUid", uid);
		t.add("name", seeker.get("name"));
		t.addProperty("genderName", Rows.num(seeker, "sex") == 2 ? "女" : "男");
		t.add("headerSrc", seeker.get("avatar"));
		t.addProperty("liveCity", Rows.str(resume, "city"));
		t.add("schoolOrCorp", seeker.get("school"));
		t.add("majorOrPosition", seeker.get("major"));
		t.addProperty("isInterest", has("favoriteTalents", hrUid, uid));
		if (has("unlocks", hrUid, uid)) {
			t.add("phoneNum", seeker.get("mobile"));
			t.add("email", seeker.get("email"));
		}
		return t;
	}

	private JsonObject list(Call call, String table) {
		int hrUid = call.account.uid;
		List<JsonObject> rows = Rows.mine(state, table, hrUid);
		int page = Math.max(1, call.integer("page", 1));
		JsonArray list = new JsonArray();
		for (int k = (page - 1) * PAGE; k < Math.min(rows.size(), page * PAGE); k++) {
			JsonObject seeker = AppApi.seeker(state, Rows.num(rows.get(k), "uid"));
			if (seeker != null) {
				list.add(talent(hrUid, seeker));
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("totalCount", rows.size());
		data.addProperty("hasMore", rows.size() > page * PAGE);
		data.add("list", list);
		return Rows.reply(data);
	}
}
