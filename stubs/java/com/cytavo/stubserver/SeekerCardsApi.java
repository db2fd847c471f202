/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): the company cards of the other
 * version's chance screens (ChanceCompanyFragment): the companies suggested to the job seeker
 * (SuggestCorpsResponseBean) and the feed of the companies they follow (CorpDynamicsResponseBean).
 *
 * Companies, their released jobs and the follows ("corpFollows" {uid, corpId}) are CorpApi's.
 */
package com.cytavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SeekerCardsApi {

	/** CorpDynamicAdapter's type of a company's jobs. */
	static final int TYPE_JOB = 1;

	static void register(StubServer server) {
		SeekerCardsApi api = new SeekerCardsApi(server.state());
		server.route("/corp/suggest", false, api::suggest);
		server.route("/corp/dynamics", false, api::dynamics);
	}

	private final State state;

	private SeekerCardsApi(State state) {
		this.state = state;
	}

	/** A day ("yyyy-MM-dd", as positions keep updateDate) in milliseconds; 0 without one. */
	private static long time(String day) {
		try {
			return day == null ? 0 : new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** The companies the caller does not follow yet: the data file's, then the recruiters'. */
	private JsonObject suggest(Call call) {
		JsonArray corps = new JsonArray();
		for (JsonObject c : CorpApi.companies(state)) {
			int corpId = Rows.num(c, "corpId");
			if (!CorpApi.follows(state, call.account.uid, corpId)) {
				JsonObject o = new JsonObject();
				o.addProperty("corpId", corpId);
				o.addProperty("name", Rows.str(c, "name"));
				o.addProperty("logo11Large", Rows.str(c, "logo"));
				corps.add(o);
			}
		}
		JsonObject data = new JsonObject();
		data.add("corps", corps);
		return Rows.reply(data);
	}

	/**
	 * The released jobs of the companies the caller follows, one item a company (the latest
	 * followed first), paged by page and pageSize.
	 */
	private JsonObject dynamics(Call call) {
		List<JsonObject> follows = new ArrayList<JsonObject>(Rows.of(state, "corpFollows", "uid", call.account.uid));
		Collections.reverse(follows);
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject f : follows) {
			int corpId = Rows.num(f, "corpId");
			JsonObject c = CorpApi.company(state, corpId);
			List<JsonObject> jobs = CorpApi.jobs(state, corpId);
			if (c == null || jobs.isEmpty()) {
				continue;
			}
			JsonObject item = new JsonObject();
			item.addProperty("type", TYPE_JOB);
			item.addProperty("corpId", corpId);
			item.addProperty("corpName", Rows.str(c, "name"));
			item.addProperty("logoUrl", Rows.str(c, "logo"));
			item.addProperty("isVip", Rows.flag(c, "isVip"));
			item.addProperty("updateTime", time(Rows.str(jobs.get(0), "updateDate")));
			JsonArray list = new JsonArray();
			for (JsonObject p : jobs) {
				JsonObject job = new JsonObject();
				job.addProperty("jid", Rows.str(p, "jid"));
				job.addProperty("name", Rows.str(p, "name"));
				job.addProperty("salaryMin", Rows.num(p, "fullTimeSalaryStart"));
				job.addProperty("salaryMax", Rows.num(p, "fullTimeSalaryEnd"));
				job.addProperty("salaryUnitName", "元/月");
				int kind = Rows.num(p, "kind");
				job.addProperty("infoType", kind == 3 ? 2 : kind == 4 ? 10 : 1);
				list.add(job);
			}
			item.add("jobs", list);
			items.add(item);
		}
		int page = call.integer("page", 1), size = call.integer("pageSize", 30);
		JsonObject data = new JsonObject();
		data.addProperty("isLastPage", page * size >= items.size() ? 1 : 0);
		data.addProperty("followCorpCnt", follows.size());
		data.add("list", Rows.page(items, page, size));
		return Rows.reply(data);
	}
}
