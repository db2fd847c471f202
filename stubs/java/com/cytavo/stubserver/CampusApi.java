/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): campus recruiting and search as
 * the other version's job-seeker screens call them (CampusDetailUI, CareerTalkRegistrationUI,
 * ShoolProDetailUI, CareerTalkFilterUI, ProjectfilterUI, SearchActivity).
 *
 * Career talks are rows of "careerTalks" {id, corpId, title, content, place, schoolName,
 * beginTime, endTime, projectId, tags}, campus projects rows of "campusProjects" (see CorpApi),
 * both from the data file. Sign-ups fill "talkSignups" {scheduleId, uid, mobileNumber}. Search
 * looks at the released positions (jobs), the companies of CorpApi, the campus projects and the
 * users; hot words are the words searched most ("searches" {uid, type, keyword}), then the names
 * of the newest jobs.
 *
 * The job seeker's campus lists (ChanceXiaozhaoFragment, CustomSubcribedFragment,
 * CampusSameSchoolUI): the talks and projects that meet the seeker's subscriptions of those kinds
 * (SeekerJobApi's "subscriptions", filterType 2 and 3), the talks signed up for, the talks at a
 * school, the projects collected most ("projectFavs") and the counts of the invitations
 * (SeekerJobApi.invitations) and collected projects.
 */
package com.cytavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CampusApi {

	/** Code of a talk the user has signed up for already. */
	static final int ALREADY_SIGNED_UP = 3;
	/** Search types of SearchActivity. */
	static final int COMPANY = 1, POSITION = 2, PERSON = 3, CAMPUS = 4;
	/** Most suggestions given for one keyword. */
	static final int MAX_SUGGESTIONS = 10;
	/** filterType of the subscriptions (SeekerJobApi) to career talks and to campus projects. */
	static final int SUBSCRIBED_TALKS = 2, SUBSCRIBED_PROJECTS = 3;
	/** Most projects the hot list shows. */
	static final int HOT_PROJECTS = 5;
	/** Counts of the slide menu: project invitations, talk invitations, collected projects. */
	static final int COUNT_PROJECT_INVITES = 8, COUNT_TALK_INVITES = 11, COUNT_COLLECTED_PROJECTS = 19;

	static void register(StubServer server) {
		CampusApi api = new CampusApi(server.state());
		server.route("/campus/CorpMbService/getCampusDetail", false, api::talk);
		server.route("/mb/MbService/getCampusTalk", false, api::signUp);
		server.route("/campus/CorpMbService/searchCampusProjects", false, api::talks);
		server.route("/campus/CampusProjectService/getCampusProjectDetail", false, api::project);
		server.route("/campus/CampusProjectService/searchCampusProjects", false, api::projects);
		server.route("/search/hotwords", false, api::hotWords);
		server.route("/search/suggest/job", false, c -> api.suggest(c, POSITION));
		server.route("/search/suggest/corp", false, c -> api.suggest(c, COMPANY));
		server.route("/search/suggest/campus", false, c -> api.suggest(c, CAMPUS));
		server.route("/search/suggest/person", false, c -> api.suggest(c, PERSON));
		server.route("/search/job", false, api::searchJobs);
		server.route("/search/corp", false, api::searchCorps);
		server.route("/search/campus", false, api::searchCampus);
		server.route("/search/persons", false, api::searchPersons);
		server.route("/campus/CorpMbService/getCampusSameSchool", false, api::sameSchool);
		server.route("/campus/customproject", false, c -> api.subscribed(c, SUBSCRIBED_PROJECTS));
		server.route("/campus/customschedule", false, c -> api.subscribed(c, SUBSCRIBED_TALKS));
		server.route("/campus/signupschedule", false, api::signedUpTalks);
		server.route("/campus/hotprojects", false, api::hotProjects);
		server.route("/campus/slidecounts", false, api::slideCounts);
	}

	private final State state;

	private CampusApi(State state) {
		this.state = state;
	}

	private static long time(JsonObject r, String field) {
		return r.has(field) && !r.get(field).isJsonNull() ? r.get(field).getAsLong() : 0;
	}

	// ---------------------------------------------------------------- career talks

	private List<JsonObject> signups(int scheduleId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject s : state.table("talkSignups")) {
			if (Rows.num(s, "scheduleId") == scheduleId) {
				list.add(s);
			}
		}
		return list;
	}

	private boolean signedUp(int scheduleId, int uid) {
		for (JsonObject s : signups(scheduleId)) {
			if (Rows.num(s, "uid") == uid) {
				return true;
			}
		}
		return false;
	}

	/** A career talk as CampusDetailBean reads it. */
	private JsonObject talk(Call call) {
		JsonObject t = Rows.find(state, "careerTalks", "id", call.integer("scheduleId", 0));
		if (t == null) {
			return Call.reply(106, "宣讲会不存在");
		}
		int id = Rows.num(t, "id");
		JsonObject reply = Call.ok();
		for (String f : new String[] { "id", "corpId", "title", "content", "place", "schoolName", "beginTime", "endTime",
				"projectId", "tags" }) {
			if (t.has(f)) {
				reply.add(f, t.get(f));
			}
		}
		JsonObject c = CorpApi.company(state, Rows.num(t, "corpId"));
		reply.addProperty("companyName", c == null ? null : Rows.str(c, "name"));
		reply.addProperty("corpLogo", c == null ? null : Rows.str(c, "logo"));
		JsonObject p = Rows.find(state, "campusProjects", "id", Rows.num(t, "projectId"));
		reply.addProperty("projectTitle", p == null ? null : Rows.str(p, "title"));
		reply.addProperty("signupCnt", signups(id).size());
		reply.addProperty("isSignUp", signedUp(id, call.account.uid));
		// no one has paid for the registration form
		reply.addProperty("isPayUser", false);
		return reply;
	}

	/** Signs the user up for a talk that has not ended, with an 11-digit mobile number. */
	private JsonObject signUp(Call call) {
		int id = call.integer("scheduleId", 0);
		JsonObject t = Rows.find(state, "careerTalks", "id", id);
		if (t == null) {
			return Call.reply(106, "宣讲会不存在");
		}
		long end = time(t, "endTime");
		if (end > 0 && end < System.currentTimeMillis()) {
			return Call.reply(2, "宣讲会已结束");
		}
		// The detail screen signs up with 0: the number of the account.
		String mobile = call.str("mobileNumber");
		if (mobile == null || "0".equals(mobile)) {
			mobile = call.account.phone;
		}
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			return Call.reply(4, "手机号格式不正确");
		}
		int uid = call.account.uid;
		if (signedUp(id, uid)) {
			return Call.reply(ALREADY_SIGNED_UP, "已经报过名了");
		}
		JsonObject s = new JsonObject();
		s.addProperty("scheduleId", id);
		s.addProperty("uid", uid);
		s.addProperty("mobileNumber", mobile);
		s.addProperty("inviteType", call.integer("inviteType", 0));
		state.table("talkSignups").add(s);
		return Call.ok();
	}

	/** Talks not yet over, soonest first, as a list of CareerTalkResponseBean. */
	private JsonArray talks(Call call) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		long now = System.currentTimeMillis();
		for (JsonObject t : state.table("careerTalks")) {
			long end = time(t, "endTime");
			if (end == 0 || end >= now) {
				found.add(t);
			}
		}
		found.sort((a, b) -> Long.compare(time(a, "beginTime"), time(b, "beginTime")));
		JsonArray list = new JsonArray();
		for (JsonObject t : CorpApi.page(found, call.integer("page", 1), call.integer("pageSize", 20))) {
			JsonObject o = new JsonObject();
			o.addProperty("scheduleId", Rows.num(t, "id"));
			o.addProperty("titie", Rows.str(t, "title"));
			o.addProperty("schoolName", Rows.str(t, "schoolName"));
			o.addProperty("beginTime", time(t, "beginTime"));
			o.addProperty("endTime", time(t, "endTime"));
			JsonObject c = CorpApi.company(state, Rows.num(t, "corpId"));
			o.addProperty("corpLogo", c == null ? null : Rows.str(c, "logo"));
			o.addProperty("concernNum", signups(Rows.num(t, "id")).size());
			list.add(o);
		}
		return list;
	}

	// ---------------------------------------------------------------- campus projects

	private JsonObject project(Call call) {
		JsonObject p = Rows.find(state, "campusProjects", "id", call.integer("projectId", 0));
		if (p == null) {
			return Call.reply(106, "项目不存在");
		}
		return CorpApi.project(state, p, call.account.uid);
	}

	private JsonArray projects(Call call) {
		JsonArray list = new JsonArray();
		List<JsonObject> all = new ArrayList<JsonObject>(state.table("campusProjects"));
		Collections.reverse(all);
		for (JsonObject p : CorpApi.page(all, call.integer("page", 1), call.integer("pageSize", 20))) {
			JsonObject o = new JsonObject();
			o.addProperty("projectId", Rows.num(p, "id"));
			o.addProperty("title", Rows.str(p, "title"));
			o.addProperty("cities", Rows.str(p, "place"));
			o.addProperty("h5Url", Rows.str(p, "h5Url"));
			JsonObject c = CorpApi.company(state, Rows.num(p, "corpId"));
			o.addProperty("corpLogo", c == null ? null : Rows.str(c, "logo"));
			list.add(o);
		}
		return list;
	}

	// ---------------------------------------------------------------- search

	private List<JsonObject> releasedJobs() {
		List<JsonObject> jobs = new ArrayList<JsonObject>();
		for (JsonObject p : state.table("positions")) {
			if ("released".equals(Rows.str(p, "status"))) {
				jobs.add(p);
			}
		}
		Collections.reverse(jobs);
		return jobs;
	}

	/** When a position was last published (its refreshDate, "yyyy-MM-dd HH:mm"), in milliseconds; 0 without one. */
	private static long published(JsonObject p) {
		try {
			return Rows.str(p, "refreshDate") == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(Rows.str(p, "refreshDate")).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	private static boolean has(String value, String keyword) {
		return keyword == null || keyword.isEmpty() || (value != null && value.contains(keyword));
	}

	/** The names a search of a type looks through, newest first. */
	private List<String> names(int type) {
		List<String> names = new ArrayList<String>();
		if (type == POSITION) {
			for (JsonObject p : releasedJobs()) {
				names.add(Rows.str(p, "name"));
			}
		} else if (type == COMPANY) {
			for (JsonObject c : CorpApi.companies(state)) {
				names.add(Rows.str(c, "name"));
			}
		} else if (type == CAMPUS) {
			for (JsonObject p : state.table("campusProjects")) {
				names.add(Rows.str(p, "title"));
			}
		} else {
			for (Account a : state.accounts) {
				names.add(a.name);
			}
		}
		names.removeIf(n -> n == null);
		return names;
	}

	/** Words searched most often for the type, then the newest names. */
	private JsonObject hotWords(Call call) {
		int type = call.integer("type", POSITION);
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (JsonObject s : state.table("searches")) {
			if (Rows.num(s, "type") == type) {
				counts.merge(Rows.str(s, "keyword"), 1, Integer::sum);
			}
		}
		List<String> words = new ArrayList<String>(counts.keySet());
		words.sort((a, b) -> counts.get(b) - counts.get(a));
		for (String n : names(type)) {
			if (!words.contains(n)) {
				words.add(n);
			}
		}
		JsonArray list = new JsonArray();
		for (String w : words.subList(0, Math.min(words.size(), call.integer("num", 10)))) {
			list.add(w);
		}
		JsonObject data = new JsonObject();
		data.add("hotSoWords", list);
		JsonObject reply = Call.ok();
		reply.add("data", data);
		return reply;
	}

	/** Distinct names containing the keyword. */
	private JsonObject suggest(Call call, int type) {
		String keyword = call.str("keyword");
		JsonArray list = new JsonArray();
		if (keyword != null) {
			for (String n : names(type)) {
				if (n.contains(keyword) && !list.contains(new JsonPrimitive(n)) && list.size() < MAX_SUGGESTIONS) {
					list.add(n);
				}
			}
		}
		JsonObject data = new JsonObject();
		data.add("keywords", list);
		JsonObject reply = Call.ok();
		reply.add("data", data);
		return reply;
	}

	private void remember(Call call, int type) {
		String keyword = call.str("keyword");
		if (keyword != null && call.integer("page", 1) <= 1) {
			JsonObject s = new JsonObject();
			s.addProperty("uid", call.account.uid);
			s.addProperty("type", type);
			s.addProperty("keyword", keyword);
			state.table("searches").add(s);
		}
	}

	private static JsonObject listReply(JsonArray list, boolean last) {
		JsonObject data = new JsonObject();
		data.addProperty("isLastPage", last ? 1 : 0);
		data.add("list", list);
		JsonObject reply = Call.ok();
		reply.add("data", data);
		return reply;
	}

	/** Released jobs whose name, description or company holds the keyword (and of the city / kind). */
	private JsonObject searchJobs(Call call) {
		remember(call, POSITION);
		String keyword = call.str("keyword");
		String city = call.str("city");
		String jobType = call.str("jobType");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject p : releasedJobs()) {
			Account hr = state.accountById(Rows.num(p, "hrUid"));
			String corp = hr == null ? null : hr.corpName;
			boolean words = has(Rows.str(p, "name"), keyword) || has(Rows.str(p, "intro"), keyword) || has(corp, keyword);
			int kind = Rows.num(p, "kind");
			// jobType 0 is any kind, 1 full time (neither internship 3 nor part time 4)
			boolean kindOk = jobType == null || "0".equals(jobType)
					|| ("1".equals(jobType) ? kind != 3 && kind != 4 : jobType.equals(String.valueOf(kind)));
			if (words && (city == null || city.equals(Rows.str(p, "city"))) && kindOk) {
				found.add(p);
			}
		}
		int page = call.integer("page", 1), size = call.integer("pageSize", 20);
		JsonArray list = new JsonArray();
		for (JsonObject p : CorpApi.page(found, page, size)) {
			Account hr = state.accountById(Rows.num(p, "hrUid"));
			JsonObject j = new JsonObject();
			j.addProperty("jid", Rows.str(p, "jid"));
			j.addProperty("jobName", Rows.str(p, "name"));
			j.addProperty("kind", Rows.num(p, "kind"));
			JsonArray cities = new JsonArray();
			cities.add(Rows.str(p, "cityName"));
			j.add("cityNames", cities);
			j.addProperty("salary", Rows.num(p, "fullTimeSalaryStart") + "-" + Rows.num(p, "fullTimeSalaryEnd"));
			j.addProperty("experience", Rows.str(p, "experienceName"));
			j.addProperty("publishTime", published(p));
			j.addProperty("corpName", hr == null ? null : hr.corpName);
			j.addProperty("isFav", false);
			for (JsonObject a : state.table("jobActions")) {
				if (Rows.num(a, "uid") == call.account.uid && Rows.str(p, "jid").equals(Rows.str(a, "jid"))
						&& "fav".equals(Rows.str(a, "action"))) {
					j.addProperty("isFav", true);
				}
			}
			list.add(j);
		}
		return listReply(list, page * size >= found.size());
	}

	private JsonObject searchCorps(Call call) {
		remember(call, COMPANY);
		String keyword = call.str("keyword");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : CorpApi.companies(state)) {
			if (has(Rows.str(c, "name"), keyword)) {
				found.add(c);
			}
		}
		int page = call.integer("page", 1), size = call.integer("pageSize", 20);
		JsonArray list = new JsonArray();
		for (JsonObject c : CorpApi.page(found, page, size)) {
			JsonObject o = new JsonObject();
			int corpId = Rows.num(c, "corpId");
			o.addProperty("corpId", corpId);
			o.addProperty("corpName", Rows.str(c, "name"));
			o.addProperty("corpLogo", Rows.str(c, "logo"));
			o.addProperty("qualityName", Rows.str(c, "qualityName"));
			o.addProperty("jobCnt", CorpApi.jobs(state, corpId).size());
			boolean followed = false;
			for (JsonObject f : state.table("corpFollows")) {
				followed |= Rows.num(f, "uid") == call.account.uid && Rows.num(f, "corpId") == corpId;
			}
			o.addProperty("isFollowed", followed);
			list.add(o);
		}
		return listReply(list, page * size >= found.size());
	}

	private JsonObject searchCampus(Call call) {
		remember(call, CAMPUS);
		String keyword = call.str("keyword");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject p : state.table("campusProjects")) {
			if (has(Rows.str(p, "title"), keyword)) {
				found.add(p);
			}
		}
		int page = call.integer("page", 1), size = call.integer("pageSize", 20);
		JsonArray list = new JsonArray();
		for (JsonObject p : CorpApi.page(found, page, size)) {
			JsonObject o = new JsonObject();
			o.addProperty("projectId", Rows.num(p, "id"));
			o.addProperty("title", Rows.str(p, "title"));
			o.addProperty("startDate", time(p, "scheduleBegin"));
			o.addProperty("endDate", time(p, "scheduleEnd"));
			o.addProperty("h5Url", Rows.str(p, "h5Url"));
			JsonObject c = CorpApi.company(state, Rows.num(p, "corpId"));
			o.addProperty("corpName", c == null ? null : Rows.str(c, "name"));
			o.addProperty("corpLogo", c == null ? null : Rows.str(c, "logo"));
			list.add(o);
		}
		return listReply(list, page * size >= found.size());
	}

	private JsonObject searchPersons(Call call) {
		remember(call, PERSON);
		String keyword = call.str("keyword");
		List<Account> found = new ArrayList<Account>();
		for (Account a : state.accounts) {
			if (a.name != null && has(a.name, keyword)) {
				found.add(a);
			}
		}
		int page = call.integer("page", 1), size = call.integer("pageSize", 20);
		JsonArray list = new JsonArray();
		for (Account a : CorpApi.page(found, page, size)) {
			JsonObject o = new JsonObject();
			o.addProperty("uid", String.valueOf(a.uid));
			o.addProperty("name", a.name);
			o.addProperty("avatar", a.avatar);
			o.addProperty("schoolOrCorp", a.corpName);
			o.addProperty("majorOrPosition", a.position);
			list.add(o);
		}
		return listReply(list, page * size >= found.size());
	}

	// ---------------------------------------------------------------- the seeker's campus lists

	/** A career talk as a SchoolBean row (infoType 4). */
	private JsonObject talkRow(JsonObject t) {
		JsonObject o = new JsonObject();
		JsonObject c = CorpApi.company(state, Rows.num(t, "corpId"));
		o.addProperty("infoType", 4);
		o.addProperty("id", Rows.num(t, "id"));
		o.addProperty("careerTalkId", Rows.num(t, "id"));
		o.addProperty("projectId", Rows.num(t, "projectId"));
		o.addProperty("name", Rows.str(t, "title"));
		o.addProperty("companyName", c == null ? null : Rows.str(c, "name"));
		o.addProperty("logoUrl", c == null ? null : Rows.str(c, "logo"));
		o.addProperty("cityName", Rows.str(t, "schoolName"));
		o.addProperty("address", (Rows.str(t, "schoolName") == null ? "" : Rows.str(t, "schoolName") + " ")
				+ (Rows.str(t, "place") == null ? "" : Rows.str(t, "place")));
		o.addProperty("startTime", time(t, "beginTime"));
		o.addProperty("endTime", time(t, "endTime"));
		o.addProperty("createTimeInMain", time(t, "beginTime"));
		long end = time(t, "endTime");
		o.addProperty("isOver", end > 0 && end < System.currentTimeMillis() ? 1 : 0);
		return o;
	}

	/** A campus project as a SchoolBean row (infoType 3). */
	static JsonObject projectRow(State state, JsonObject p) {
		JsonObject o = new JsonObject();
		JsonObject c = CorpApi.company(state, Rows.num(p, "corpId"));
		o.addProperty("infoType", 3);
		o.addProperty("id", Rows.num(p, "id"));
		o.addProperty("projectId", Rows.num(p, "id"));
		o.addProperty("name", Rows.str(p, "title"));
		o.addProperty("projectName", Rows.str(p, "title"));
		o.addProperty("companyName", c == null ? null : Rows.str(c, "name"));
		o.addProperty("logoUrl", c == null ? null : Rows.str(c, "logo"));
		o.addProperty("cityName", Rows.str(p, "place"));
		o.addProperty("h5Url", Rows.str(p, "h5Url"));
		o.addProperty("startTime", time(p, "scheduleBegin"));
		o.addProperty("endTime", time(p, "scheduleEnd"));
		o.addProperty("createTimeInMain", time(p, "scheduleBegin"));
		return o;
	}

	/** The talks at a school (schoolName), latest first, beginning before timestamp. */
	private JsonArray sameSchool(Call call) {
		String school = call.str("schoolName");
		String t = call.str("timestamp");
		long before = t == null ? 0 : (long) Double.parseDouble(t);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject talk : state.table("careerTalks")) {
			if (school != null && school.equals(Rows.str(talk, "schoolName"))
					&& (before == 0 || time(talk, "beginTime") < before)) {
				found.add(talk);
			}
		}
		found.sort((a, b) -> Long.compare(time(b, "beginTime"), time(a, "beginTime")));
		JsonArray list = new JsonArray();
		for (JsonObject talk : found.subList(0, Math.min(found.size(), call.integer("pageSize", 30)))) {
			list.add(talkRow(talk));
		}
		return list;
	}

	/** Whether a talk or project meets a subscription's city and keyword. */
	private static boolean meets(JsonObject sub, String title, String... places) {
		String city = Rows.str(sub, "city");
		if (city != null && city.matches("\\d+") && !"0".equals(city)
				&& RecruitApi.dictName("city1.txt", Integer.parseInt(city)) != null) {
			// an id of the app's city dictionary
			city = RecruitApi.dictName("city1.txt", Integer.parseInt(city));
		}
		// 0 is the dictionaries' "不限"
		boolean inCity = city == null || "0".equals(city);
		for (String place : places) {
			inCity |= city != null && place != null && place.contains(city);
		}
		return inCity && has(title, Rows.str(sub, "keyword"));
	}

	/**
	 * The talks (or projects) that meet the seeker's subscriptions of that kind, by page; the
	 * list's isLastPage is 0 on the last page, as CustomSubcribedFragment reads it.
	 */
	private JsonObject subscribed(Call call, int kind) {
		List<JsonObject> subs = new ArrayList<JsonObject>();
		for (JsonObject s : Rows.of(state, "subscriptions", "uid", call.account.uid)) {
			if (Rows.num(s, "filterType") == kind) {
				subs.add(s);
			}
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		long now = System.currentTimeMillis();
		if (kind == SUBSCRIBED_TALKS) {
			List<JsonObject> talks = new ArrayList<JsonObject>(state.table("careerTalks"));
			talks.sort((a, b) -> Long.compare(time(a, "beginTime"), time(b, "beginTime")));
			for (JsonObject t : talks) {
				boolean met = false;
				for (JsonObject s : subs) {
					met |= meets(s, Rows.str(t, "title"), Rows.str(t, "schoolName"), Rows.str(t, "place"));
				}
				if (met && (time(t, "endTime") == 0 || time(t, "endTime") >= now)) {
					rows.add(talkRow(t));
				}
			}
		} else {
			for (JsonObject p : state.table("campusProjects")) {
				boolean met = false;
				for (JsonObject s : subs) {
					met |= meets(s, Rows.str(p, "title"), Rows.str(p, "place"));
				}
				if (met) {
					rows.add(0, projectRow(state, p));
				}
			}
		}
		int page = call.integer("page", 1), size = call.integer("pageSize", 20);
		JsonObject data = new JsonObject();
		data.addProperty("isLastPage", page * size >= rows.size() ? 0 : 1);
		data.addProperty("hasCustomFilter", subs.isEmpty() ? 0 : 1);
		data.add("list", Rows.page(rows, page, size));
		JsonObject reply = Rows.reply(data);
		reply.addProperty("result", "true");
		return reply;
	}

	/** The talks the seeker signed up for, latest sign-up first, by page. */
	private JsonArray signedUpTalks(Call call) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject s : state.table("talkSignups")) {
			JsonObject t = Rows.find(state, "careerTalks", "id", Rows.num(s, "scheduleId"));
			if (Rows.num(s, "uid") == call.account.uid && t != null) {
				rows.add(0, talkRow(t));
			}
		}
		return Rows.page(rows, call.integer("page", 1), call.integer("pageSize", 20));
	}

	/** The projects not yet over that most seekers collected (SearchPro2Bean), then the newest. */
	private JsonObject hotProjects(Call call) {
		List<JsonObject> projects = new ArrayList<JsonObject>();
		long now = System.currentTimeMillis();
		for (JsonObject p : state.table("campusProjects")) {
			if (time(p, "scheduleEnd") == 0 || time(p, "scheduleEnd") >= now) {
				projects.add(0, p);
			}
		}
		Map<Integer, Integer> favs = new LinkedHashMap<Integer, Integer>();
		for (JsonObject f : state.table("projectFavs")) {
			favs.merge(Rows.num(f, "projectId"), 1, Integer::sum);
		}
		projects.sort((a, b) -> favs.getOrDefault(Rows.num(b, "id"), 0) - favs.getOrDefault(Rows.num(a, "id"), 0));
		JsonArray list = new JsonArray();
		for (JsonObject p : projects.subList(0, Math.min(projects.size(), HOT_PROJECTS))) {
			JsonObject o = new JsonObject();
			JsonObject c = CorpApi.company(state, Rows.num(p, "corpId"));
			o.addProperty("projectId", Rows.num(p, "id"));
			o.addProperty("title", Rows.str(p, "title"));
			o.addProperty("cities", Rows.str(p, "place"));
			o.addProperty("h5Url", Rows.str(p, "h5Url"));
			o.addProperty("corpLogo", c == null ? null : Rows.str(c, "logo"));
			o.addProperty("time", time(p, "scheduleBegin") == 0 ? null
					: Rows.day(new java.util.Date(time(p, "scheduleBegin"))));
			list.add(o);
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		data.addProperty("totalCnt", projects.size());
		return Rows.reply(data);
	}

	/** The counts asked for (types, by commas): all and unread invitations, collected projects. */
	private JsonObject slideCounts(Call call) {
		JsonArray counts = new JsonArray();
		for (String t : call.str("types") == null ? new String[0] : call.str("types").split(",")) {
			int type = CorpApi.digits(t);
			int total = 0, unread = 0;
			if (type == COUNT_PROJECT_INVITES || type == COUNT_TALK_INVITES) {
				for (JsonObject i : SeekerJobApi.invitations(state, call.account,
						type == COUNT_PROJECT_INVITES ? SeekerJobApi.INVITE_PROJECT : SeekerJobApi.INVITE_TALK)) {
					total++;
					unread += Rows.flag(i, "read") ? 0 : 1;
				}
			} else if (type == COUNT_COLLECTED_PROJECTS) {
				total = Rows.of(state, "projectFavs", "uid", call.account.uid).size();
			}
			JsonObject c = new JsonObject();
			c.addProperty("type", type);
			c.addProperty("totalCount", total);
			c.addProperty("newCount", unread);
			counts.add(c);
		}
		JsonObject reply = Call.ok();
		reply.add("countList", counts);
		return reply;
	}
}
