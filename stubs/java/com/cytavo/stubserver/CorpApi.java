/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): the company pages of the other
 * version as the job seeker sees them (CompanyIndexUI and its tabs, the review, interview
 * experience and discussion screens, the employee lists), and the job lists they open: a
 * recruiter's jobs (HrJobsActivity) and the caller's own jobs to send in a chat (SelectJobActivity,
 * SearchJobsActivity). Also the older services of the same screens: the company list and its
 * filters (CompanyListActivity), following from the search list and the followed companies
 * (AttentionCorpActivity, AttentionUI2 with its industry tabs), the feeds of followed companies
 * (PositionPageActivity, SchoolPageActivity), a company's lists (DianPingListUI, SchoolListUI),
 * the review and interview experience details reached from notifications and the praises received
 * (ZanListUI), and company names for the work experience forms.
 *
 * A company is a row of "companies" {corpId, name, logo, cityName, scaleName, quality,
 * qualityName, websites, introduction, industries, industryNames, isVip, proId} from the data
 * file, or else the company of the recruiters whose cid has its digits (as SeekerJobApi numbers
 * companies). Its jobs are the released "positions" of those recruiters, its cities those of its
 * jobs; its industries are ids of the data file's "industries" {id, name, parent}. Its employees
 * are the users whose work experience ("experiences", kind "work") names it, current while the
 * experience has no end date.
 * Tables the calls fill:
 *   "corpFollows"           {uid, corpId}
 *   "reviews"               {commentId, corpId, authorId, contents, rate, ceoRate, isAnonymous,
 *                            position, createTime}
 *   "reviewComments"        {commentId, reviewId, uid, content, anonymous, createDate}
 *   "reviewPraises"         {reviewId, uid, createDate}
 *   "interviewExps"         {id, corpId, authorId, positionName, cityId, startDate, days (the
 *                            rounds, as PubQuizUI sends them), interviewResult, isAnonymous,
 *                            contents, createTime}
 *   "interviewExpComments"  {commentId, quizId, uid, content, anonymous, createDate}
 *   "interviewExpPraises"   {quizId, uid, createDate}
 *   "topics"                {topicId, corpId, authorId, title, contents, isAnonymous,
 *                            createTime, replyTime}
 *   "topicComments"         {commentId, topicId, uid, content, anonymous, repliedId, createDate}
 *   "campusProjects"        {id, corpId, title, content, place, scheduleBegin, scheduleEnd,
 *                            statusList, h5Url, applyUrl (its apply page: the app's apply button
 *                            is off without one), isOnlineApply (applied for through the company's
 *                            jobs in the app, else on the apply page)} (CampusApi shares them; a
 *                            company's page shows its newest one)
 *   "projectFavs"           {uid, projectId}
 */
package com.cytavo.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CorpApi {

	/** Longest review, experience or comment text the server keeps. */
	static final int MAX_TEXT = 2000;
	/** Code of a review, experience or comment without text. */
	static final int EMPTY_TEXT = 2;

	static void register(StubServer server) {
		CorpApi api = new CorpApi(server.state());
		server.route("/corp/index", false, api::index);
		server.route("/corp/follow/add", false, api::follow);
		server.route("/corp/Mobile3/getCorpIntroduction", false, api::introduction);
		server.route("/corp/Mobile3/getPositionListByCorpWithPageNew", false, api::corpList);
		server.route("/corp/employee", false, api::employees);
		server.route("/friend/curemployee", false, c -> api.employeeList(c, true));
		server.route("/friend/preemployee", false, c -> api.employeeList(c, false));
		server.route("/job/action/onlineapplies", false, api::onlineJobs);
		server.route("/job/hr/jobs", false, api::jobsOfHr);
		server.route("/job/search", false, api::myJobs);
		server.route("/job/subscribe/mine", false, api::myJobs);
		server.route("/corp/project/detail", false, api::project);
		server.route("/corp/project/fav/add", false, c -> favProject(api.state, c, true));
		server.route("/corp/project/fav/remove", false, c -> favProject(api.state, c, false));
		// 点评
		server.route("/review/publish", false, api::publishReview);
		server.route("/corp/comment/list", false, api::corpReviews);
		server.route("/review/list", false, api::reviewList);
		server.route("/review/dianping/comment", false, api::commentReview);
		server.route("/review/dianping/comment/list", false, api::reviewComments);
		server.route("/review/dianping/praise", false, api::praiseReview);
		server.route("/review/dianping/praise/list", false, c -> api.praises(c, "reviewPraises", "reviewId", "reviewId"));
		// 面经
		server.route("/review/quiz/publish", false, api::publishExp);
		server.route("/review/mianjin/list", false, api::expList);
		server.route("/review/mianjin/comment/list", false, api::expComments);
		server.route("/review/mianjin/comment/send", false, api::commentExp);
		server.route("/review/mianjin/praise/list", false, c -> api.praises(c, "interviewExpPraises", "quizId", "quizId"));
		// 讨论
		server.route("/discuss/feedback/submit", false, c -> c.str("corpId") == null ? AppApi.feedback(c)
				: publishTopic(api.state, c, false));
		server.route("/corp/topic/list", false, api::corpTopics);
		server.route("/discuss/list", false, api::topicList);
		server.route("/discuss/comment/list", false, api::topicComments);
		server.route("/discuss/comment/add", false, c -> commentTopic(api.state, c));
		// 公司列表、关注 (older service names)
		server.route("/corp/Mobile3/searchCompany", false, api::searchCompany);
		server.route("/corp/Mobile3/corpByName", true, api::corpsByName);
		server.route("/corp/Mobile1/followCorp", false, api::follow);
		server.route("/corp/Mobile1/getUserFollowsCorp", false, api::followedCorps);
		server.route("/corp/Mobile4/getCorpTags", false, api::corpTags);
		server.route("/corp/Mobile4/getIndustry", false, api::industryCorps);
		server.route("/corp/CorpAttationService/jobFeeds", false, api::feeds);
		server.route("/corp/Mobile/getPositionListByCorpWithPage", false, api::corpPosts);
		server.route("/corp/InteractiveService/getInteractiveation", false, api::post);
		server.route("/mb/MbService1/listReviewation", false, api::reviewComments);
		server.route("/mb/MbService1/reviewCommentation", false, api::commentReview);
		server.route("/mb/MbService1/praiseZanation", false, api::praiseReview);
		server.route("/mb/MbService1/listPraise", false, c -> api.praises(c, "reviewPraises", "reviewId", "reviewId"));
		server.route("/mb/MbService2/detailPubQuization", false, api::expComments);
		server.route("/mb/MbService2/quizCommentation", false, api::commentExp);
		server.route("/mb/MbService2/listMPraise", false, c -> api.praises(c, "interviewExpPraises", "quizId", "quizId"));
		server.route("/mb/MbService/praiseQuiz", false, api::praiseExp);
		server.route("/mb/NotificationService/listCorpReviewQuizPraiseation", false, api::praisesOfMine);
	}

	private final State state;

	private CorpApi(State state) {
		this.state = state;
	}

	// ---------------------------------------------------------------- companies

	static int digits(String s) {
		String d = s == null ? "" : s.replaceAll("\\D", "");
		try {
			return d.isEmpty() ? 0 : Integer.parseInt(d);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The company's row, or one made from its recruiters' accounts; null when none exists. */
	static JsonObject company(State state, int corpId) {
		if (corpId <= 0) {
			return null;
		}
		for (JsonObject c : state.table("companies")) {
			if (Rows.num(c, "corpId") == corpId) {
				return c;
			}
		}
		for (Account a : state.accounts) {
			if (a.cid != null && digits(a.cid) == corpId && a.corpName != null) {
				JsonObject c = new JsonObject();
				c.addProperty("corpId", corpId);
				c.addProperty("name", a.corpName);
				c.addProperty("cityName", a.corpCity);
				c.addProperty("introduction", a.corpIntro);
				c.addProperty("quality", a.corpQuality);
				c.addProperty("scaleName", a.corpScale == null ? null : RecruitApi.dictName("company_scale.txt", a.corpScale));
				c.addProperty("qualityName", a.corpQuality == null ? null : RecruitApi.dictName("naturecompany.txt", a.corpQuality));
				JsonArray industries = new JsonArray();
				for (String id : a.corpIndustry == null ? new String[0] : a.corpIndustry.split(",")) {
					if (digits(id) > 0) {
						industries.add(digits(id));
					}
				}
				c.add("industries", industries);
				return c;
			}
		}
		return null;
	}

	/** A post's company fields: corpId, companyName and logoUrl. */
	static void corp(State state, JsonObject out, int corpId) {
		JsonObject c = company(state, corpId);
		out.addProperty("corpId", corpId);
		out.addProperty("companyName", c == null ? null : Rows.str(c, "name"));
		out.addProperty("logoUrl", c == null ? null : Rows.str(c, "logo"));
	}

	/** The company's released positions, newest first. */
	static List<JsonObject> jobs(State state, int corpId) {
		List<JsonObject> jobs = new ArrayList<JsonObject>();
		for (JsonObject p : state.table("positions")) {
			Account hr = state.accountById(Rows.num(p, "hrUid"));
			if (hr != null && hr.cid != null && digits(hr.cid) == corpId
					&& "released".equals(Rows.str(p, "status"))) {
				jobs.add(p);
			}
		}
		Collections.reverse(jobs);
		return jobs;
	}

	private boolean follows(int uid, int corpId) {
		return follows(state, uid, corpId);
	}

	/** Whether the user (uid) follows the company. */
	static boolean follows(State state, int uid, int corpId) {
		for (JsonObject f : state.table("corpFollows")) {
			if (Rows.num(f, "uid") == uid && Rows.num(f, "corpId") == corpId) {
				return true;
			}
		}
		return false;
	}

	/** Share of the company's reviews rated 4 or 5 stars (0 without reviews). */
	private float goodShare(int corpId) {
		List<JsonObject> reviews = Rows.of(state, "reviews", "corpId", corpId);
		int good = 0;
		for (JsonObject r : reviews) {
			if (Rows.num(r, "rate") >= 4) {
				good++;
			}
		}
		return reviews.isEmpty() ? 0 : (float) good / reviews.size();
	}

	private JsonObject index(Call call) {
		int corpId = call.integer("corpId", 0);
		JsonObject c = company(state, corpId);
		if (c == null) {
			return Call.reply(106, "公司不存在");
		}
		JsonObject reply = Call.ok();
		reply.addProperty("corpId", corpId);
		reply.addProperty("name", Rows.str(c, "name"));
		reply.addProperty("logo11Large", Rows.str(c, "logo"));
		reply.addProperty("logo11Midle", Rows.str(c, "logo"));
		reply.addProperty("cityName", Rows.str(c, "cityName"));
		reply.addProperty("scaleName", Rows.str(c, "scaleName"));
		reply.addProperty("companyQualityName", Rows.str(c, "qualityName"));
		reply.addProperty("isVip", Rows.flag(c, "isVip"));
		List<JsonObject> projects = Rows.of(state, "campusProjects", "corpId", corpId);
		reply.addProperty("proId", c.has("proId") ? Rows.str(c, "proId")
				: projects.isEmpty() ? null : String.valueOf(Rows.num(projects.get(projects.size() - 1), "id")));
		if (c.has("industryNames")) {
			reply.add("positionIndustryNames", c.get("industryNames"));
		}
		reply.addProperty("isfollowed", follows(call.account.uid, corpId));
		reply.addProperty("follows", Rows.of(state, "corpFollows", "corpId", corpId).size());
		reply.addProperty("jobCount", jobs(state, corpId).size());
		reply.addProperty("scorePersent", goodShare(corpId));
		reply.addProperty("companyCommentCount", Rows.of(state, "reviews", "corpId", corpId).size());
		reply.addProperty("scoreCnt", Rows.of(state, "reviews", "corpId", corpId).size());
		reply.addProperty("interviewExpCount", Rows.of(state, "interviewExps", "corpId", corpId).size());
		reply.addProperty("corpDiscussCount", Rows.of(state, "topics", "corpId", corpId).size());
		addScores(reply, corpId);
		return reply;
	}

	/** Averages of the company's reviews as DianpingResponseBean and CompanyIndexBean read them. */
	private void addScores(JsonObject reply, int corpId) {
		List<JsonObject> reviews = Rows.of(state, "reviews", "corpId", corpId);
		int ceoYes = 0;
		double rates = 0;
		for (JsonObject r : reviews) {
			if (Rows.num(r, "ceoRate") == 1) {
				ceoYes++;
			}
			rates += Rows.num(r, "rate");
		}
		double average = reviews.isEmpty() ? 0 : rates / reviews.size();
		reply.addProperty("ceoVoteCount", reviews.size());
		reply.addProperty("ceoPraise", reviews.isEmpty() ? 0 : Math.round(100f * ceoYes / reviews.size()));
		reply.addProperty("scorePercent", goodShare(corpId));
		for (String f : new String[] { "impressionCareerCount", "impressionSkillCount", "impressionAtmosCount",
				"impressionPressureCount", "impressionProspectCount" }) {
			reply.addProperty(f, average / 5);
		}
	}

	/** type 0 follows the companies of corpIds (comma separated), type 1 unfollows them. */
	private JsonObject follow(Call call) {
		int uid = call.account.uid;
		String ids = call.str("corpIds");
		if (ids == null) {
			return Call.reply(2, "缺少公司");
		}
		boolean follow = call.integer("type", 0) == 0;
		for (String id : ids.split(",")) {
			int corpId = digits(id);
			if (company(state, corpId) == null) {
				return Call.reply(106, "公司不存在");
			}
			if (follow && !follows(uid, corpId)) {
				JsonObject f = new JsonObject();
				f.addProperty("uid", uid);
				f.addProperty("corpId", corpId);
				state.table("corpFollows").add(f);
			} else if (!follow) {
				state.table("corpFollows").removeIf(f -> Rows.num(f, "uid") == uid && Rows.num(f, "corpId") == corpId);
			}
		}
		return Call.ok();
	}

	private JsonObject introduction(Call call) {
		int corpId = call.integer("corpId", 0);
		JsonObject c = company(state, corpId);
		if (c == null) {
			return Call.reply(106, "公司不存在");
		}
		JsonObject reply = Call.ok();
		reply.addProperty("corpId", corpId);
		reply.addProperty("introduction", Rows.str(c, "introduction"));
		reply.addProperty("cityName", Rows.str(c, "cityName"));
		reply.addProperty("scaleName", Rows.str(c, "scaleName"));
		reply.addProperty("websites", Rows.str(c, "websites"));
		reply.addProperty("qualityName", Rows.str(c, "qualityName"));
		return reply;
	}

	/** A page of a list: rows page (from 1) of pageSize. */
	static <T> List<T> page(List<T> all, int page, int pageSize) {
		int size = pageSize <= 0 ? 20 : pageSize;
		int from = Math.max(0, (Math.max(page, 1) - 1) * size);
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
	}

	/** type 1: the company's jobs (PositionListBeanNew); type 8: its interview experiences. */
	private JsonObject corpList(Call call) {
		int corpId = call.integer("corpId", 0);
		int page = call.integer("page", 1);
		int pageSize = call.integer("pageSize", 30);
		JsonObject reply = Call.ok();
		JsonArray list = new JsonArray();
		if (call.integer("type", 1) == 8) {
			List<JsonObject> exps = newestFirst(Rows.of(state, "interviewExps", "corpId", corpId));
			for (JsonObject e : page(exps, page, pageSize)) {
				list.add(exp(e, call.account.uid));
			}
			reply.addProperty("count", exps.size());
		} else {
			List<JsonObject> jobs = jobs(state, corpId);
			for (JsonObject p : page(jobs, page, pageSize)) {
				list.add(jobRow(p));
			}
			reply.addProperty("count", jobs.size());
		}
		reply.add("baseInfoList", list);
		return reply;
	}

	/** A job as PostionListBean reads it. */
	private JsonObject jobRow(JsonObject p) {
		Account hr = state.accountById(Rows.num(p, "hrUid"));
		JsonObject j = new JsonObject();
		int kind = Rows.num(p, "kind");
		j.addProperty("jobId", Rows.str(p, "jid"));
		j.addProperty("id", Rows.str(p, "jid"));
		j.addProperty("jobName", Rows.str(p, "name"));
		j.addProperty("internName", Rows.str(p, "name"));
		j.addProperty("internId", kind == 3 ? Rows.str(p, "jid") : null);
		j.addProperty("jobTitle", Rows.str(p, "name"));
		j.addProperty("title", Rows.str(p, "name"));
		j.addProperty("cityName", Rows.str(p, "cityName"));
		j.addProperty("salaryMin", Rows.num(p, "fullTimeSalaryStart"));
		j.addProperty("salaryMax", Rows.num(p, "fullTimeSalaryEnd"));
		j.addProperty("salaryUnitName", "月");
		j.addProperty("educationDegreeName", Rows.str(p, "degreeName"));
		j.addProperty("hrUid", String.valueOf(Rows.num(p, "hrUid")));
		j.addProperty("createTime", Rows.num(p, "jobSeq"));
		j.addProperty("createTimeInMain", Rows.num(p, "jobSeq"));
		// PostionListBean's infoType: 1 full time, 2 internship, 10 part time
		j.addProperty("infoType", kind == 3 ? 2 : kind == 4 ? 10 : 1);
		if (hr != null) {
			j.addProperty("companyName", hr.corpName);
			j.addProperty("corpId", String.valueOf(digits(hr.cid)));
		}
		return j;
	}

	/** A released position as Hr_Jobs_Bean and MySubJobResponseBean.Job read it. */
	private JsonObject jobCard(JsonObject p) {
		Account hr = state.accountById(Rows.num(p, "hrUid"));
		JsonObject j = new JsonObject();
		j.addProperty("jid", Rows.str(p, "jid"));
		j.addProperty("name", Rows.str(p, "name"));
		JsonArray cities = new JsonArray();
		cities.add(Rows.str(p, "cityName"));
		j.add("jobCities", cities);
		j.addProperty("degree", Rows.str(p, "degreeName"));
		j.addProperty("experience", Rows.str(p, "experienceName"));
		j.addProperty("salary", Rows.num(p, "fullTimeSalaryStart") + "-" + Rows.num(p, "fullTimeSalaryEnd"));
		j.addProperty("isFullTime", Rows.num(p, "kind") != 3);
		j.addProperty("isIntern", Rows.num(p, "kind") == 3);
		j.addProperty("corpName", hr == null ? null : hr.corpName);
		j.addProperty("corpLogo", hr == null ? null : hr.avatar);
		return j;
	}

	/** The online-apply jobs of a company: its released positions. */
	private JsonArray onlineJobs(Call call) {
		JsonArray list = new JsonArray();
		for (JsonObject p : page(jobs(state, call.integer("corpId", 0)), call.integer("page", 1), call.integer("pageSize", 20))) {
			list.add(jobCard(p));
		}
		return list;
	}

	/** A recruiter's released positions, newest first, whose name holds the keywords (if any). */
	private List<JsonObject> hrJobs(int hrUid, String keywords) {
		List<JsonObject> jobs = new ArrayList<JsonObject>();
		for (JsonObject p : Rows.mine(state, "positions", hrUid)) {
			String name = Rows.str(p, "name");
			if ("released".equals(Rows.str(p, "status"))
					&& (keywords == null || (name != null && name.contains(keywords)))) {
				jobs.add(p);
			}
		}
		Collections.reverse(jobs);
		return jobs;
	}

	/** Another recruiter's jobs (HrJobsActivity), as a bare list. */
	private JsonArray jobsOfHr(Call call) {
		JsonArray list = new JsonArray();
		for (JsonObject p : page(hrJobs(call.integer("hrUid", 0), null), call.integer("page", 1), call.integer("pageSize", 20))) {
			list.add(jobCard(p));
		}
		return list;
	}

	/** The caller's own jobs to send in a chat, optionally those named with the keywords. */
	private JsonObject myJobs(Call call) {
		JsonArray list = new JsonArray();
		for (JsonObject p : page(hrJobs(call.account.uid, call.str("keywords")), call.integer("page", 1), call.integer("pageSize", 20))) {
			list.add(jobCard(p));
		}
		JsonObject data = new JsonObject();
		data.add("jobs", list);
		JsonObject reply = Call.ok();
		reply.add("data", data);
		return reply;
	}

	// ---------------------------------------------------------------- employees

	/** Work experiences at the company, current (no end date) or former. */
	private List<JsonObject> experiencesAt(int corpId, boolean current) {
		JsonObject c = company(state, corpId);
		List<JsonObject> found = new ArrayList<JsonObject>();
		if (c == null) {
			return found;
		}
		for (JsonObject e : state.table("experiences")) {
			String end = Rows.str(e, "endDate");
			boolean isCurrent = end == null || end.isEmpty() || "0".equals(end);
			if ("work".equals(Rows.str(e, "kind")) && Rows.str(c, "name").equals(Rows.str(e, "corpName"))
					&& isCurrent == current) {
				found.add(e);
			}
		}
		return found;
	}

	private JsonObject employee(JsonObject e) {
		Account a = state.accountById(Rows.num(e, "uid"));
		JsonObject em = new JsonObject();
		em.addProperty("uid", String.valueOf(Rows.num(e, "uid")));
		em.addProperty("name", a == null ? null : a.name);
		em.addProperty("img", a == null ? null : a.avatar);
		em.addProperty("avatarUrl", a == null ? null : a.avatar);
		em.addProperty("currJob", Rows.str(e, "position"));
		em.addProperty("prevJob", Rows.str(e, "position"));
		em.addProperty("city", Rows.str(e, "jobCity"));
		return em;
	}

	private JsonObject employees(Call call) {
		int corpId = call.integer("corpId", 0);
		JsonObject reply = Call.ok();
		for (boolean current : new boolean[] { true, false }) {
			JsonArray list = new JsonArray();
			for (JsonObject e : experiencesAt(corpId, current)) {
				list.add(employee(e));
			}
			JsonObject group = new JsonObject();
			group.add("employeeList", list);
			reply.add(current ? "curEmployee" : "exEmployee", group);
		}
		List<JsonObject> all = experiencesAt(corpId, true);
		all.addAll(experiencesAt(corpId, false));
		reply.add("positionAnalysis", analysis(all, "position"));
		reply.add("degreeAnalysis", new JsonArray());
		reply.add("prevCorpAnalysis", new JsonArray());
		return reply;
	}

	/** How the experiences spread over the values of one field (CorpAnalysis rows). */
	private static JsonArray analysis(List<JsonObject> rows, String field) {
		java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<String, Integer>();
		for (JsonObject r : rows) {
			String v = Rows.str(r, field);
			if (v != null) {
				counts.put(v, counts.getOrDefault(v, 0) + 1);
			}
		}
		JsonArray list = new JsonArray();
		for (java.util.Map.Entry<String, Integer> e : counts.entrySet()) {
			JsonObject a = new JsonObject();
			a.addProperty("description", e.getKey());
			a.addProperty("count", e.getValue());
			a.addProperty("percent", (double) e.getValue() / rows.size());
			list.add(a);
		}
		return list;
	}

	private JsonObject employeeList(Call call, boolean current) {
		List<JsonObject> all = experiencesAt(call.integer("corpId", 0), current);
		int page = call.integer("page", 1);
		int pageSize = call.integer("pageSize", 20);
		JsonArray list = new JsonArray();
		for (JsonObject e : page(all, page, pageSize)) {
			list.add(employee(e));
		}
		JsonObject reply = Call.ok();
		reply.add(current ? "curEmployeeList" : "preEmployeeList", list);
		reply.addProperty(current ? "curEmployeeCount" : "preEmployeeCount", all.size());
		reply.addProperty("hasMore", page * pageSize < all.size());
		return reply;
	}

	// ---------------------------------------------------------------- campus projects of the page

	/** A campus project as SchoolProBean reads it. */
	static JsonObject project(State state, JsonObject p, int uid) {
		JsonObject reply = Call.ok();
		for (String f : new String[] { "id", "corpId", "title", "content", "place", "scheduleBegin", "scheduleEnd", "h5Url",
				"applyUrl" }) {
			if (p.has(f)) {
				reply.add(f, p.get(f));
			}
		}
		JsonObject c = company(state, Rows.num(p, "corpId"));
		reply.addProperty("corpName", c == null ? null : Rows.str(c, "name"));
		if (p.has("statusList")) {
			reply.add("statusList", p.get("statusList"));
		}
		boolean fav = false;
		for (JsonObject f : state.table("projectFavs")) {
			fav |= Rows.num(f, "uid") == uid && Rows.num(f, "projectId") == Rows.num(p, "id");
		}
		reply.addProperty("fav", fav);
		reply.addProperty("isFav", fav);
		// applied for inside the app: through one of the company's jobs (OnlineApplyJobsActivity)
		boolean applied = false;
		for (JsonObject j : jobs(state, Rows.num(p, "corpId"))) {
			for (JsonObject a : Rows.of(state, "jobActions", "uid", uid)) {
				applied |= "apply".equals(Rows.str(a, "action")) && Rows.str(j, "jid").equals(Rows.str(a, "jid"));
			}
		}
		reply.addProperty("isOnlineApply", Rows.flag(p, "isOnlineApply"));
		reply.addProperty("isApply", Rows.flag(p, "isOnlineApply") && applied);
		long end = p.has("scheduleEnd") ? p.get("scheduleEnd").getAsLong() : 0;
		reply.addProperty("isExpired", end > 0 && end < System.currentTimeMillis());
		reply.addProperty("interviewExpCount", Rows.of(state, "interviewExps", "corpId", Rows.num(p, "corpId")).size());
		reply.addProperty("corpDiscussCount", Rows.of(state, "topics", "corpId", Rows.num(p, "corpId")).size());
		return reply;
	}

	private JsonObject project(Call call) {
		JsonObject p = Rows.find(state, "campusProjects", "id", call.integer("projectId", 0));
		if (p == null) {
			return Call.reply(106, "项目不存在");
		}
		return project(state, p, call.account.uid);
	}

	static JsonObject favProject(State state, Call call, boolean fav) {
		int uid = call.account.uid;
		int projectId = digits(call.str("id"));
		if (Rows.find(state, "campusProjects", "id", projectId) == null) {
			return Call.reply(106, "项目不存在");
		}
		state.table("projectFavs").removeIf(f -> Rows.num(f, "uid") == uid && Rows.num(f, "projectId") == projectId);
		if (fav) {
			JsonObject f = new JsonObject();
			f.addProperty("uid", uid);
			f.addProperty("projectId", projectId);
			state.table("projectFavs").add(f);
		}
		return Call.ok();
	}

	// ---------------------------------------------------------------- reviews

	private static List<JsonObject> newestFirst(List<JsonObject> rows) {
		List<JsonObject> list = new ArrayList<JsonObject>(rows);
		Collections.reverse(list);
		return list;
	}

	/** Text of a post, or null when empty or too long. */
	private static String text(Call call, String field) {
		String t = call.str(field);
		return t == null || t.trim().isEmpty() || t.length() > MAX_TEXT ? null : t.trim();
	}

	/** Author fields: none for an anonymous post. */
	static void author(State state, JsonObject out, int uid, boolean anonymous, String idField, String nameField, String avatarField) {
		Account a = state.accountById(uid);
		out.addProperty(idField, anonymous ? 0 : uid);
		out.addProperty(nameField, anonymous || a == null ? "匿名用户" : a.name);
		out.addProperty(avatarField, anonymous || a == null ? null : a.avatar);
	}

	private static boolean praised(State state, String table, String field, int id, int uid) {
		for (JsonObject p : state.table(table)) {
			if (Rows.num(p, field) == id && Rows.num(p, "uid") == uid) {
				return true;
			}
		}
		return false;
	}

	private JsonObject publishReview(Call call) {
		int corpId = call.integer("corpId", 0);
		JsonObject c = company(state, corpId);
		if (c == null) {
			return Call.reply(106, "公司不存在");
		}
		String contents = text(call, "reviewContent");
		if (contents == null) {
			return Call.reply(EMPTY_TEXT, "点评内容不能为空");
		}
		int rate = call.integer("impressionCorpScore", 0);
		if (rate < 1 || rate > 5) {
			return Call.reply(3, "请给公司打分");
		}
		JsonObject r = new JsonObject();
		r.addProperty("commentId", state.nextId("review"));
		r.addProperty("corpId", corpId);
		r.addProperty("authorId", call.account.uid);
		r.addProperty("contents", contents);
		r.addProperty("rate", rate);
		r.addProperty("ceoRate", call.integer("impressionCeoScore", 0));
		// The screen sends 0 for anonymous and 1 for signed.
		r.addProperty("isAnonymous", call.integer("isAnonymous", 1));
		r.addProperty("position", call.str("position"));
		r.addProperty("createTime", System.currentTimeMillis());
		state.table("reviews").add(r);
		return Call.ok();
	}

	/** A review as DianPingBean reads it. */
	private JsonObject review(JsonObject r, int uid) {
		int id = Rows.num(r, "commentId");
		JsonObject d = new JsonObject();
		d.addProperty("commentId", id);
		corp(state, d, Rows.num(r, "corpId"));
		d.addProperty("contents", Rows.str(r, "contents"));
		d.addProperty("rate", Rows.num(r, "rate"));
		d.addProperty("ceoRate", Rows.num(r, "ceoRate"));
		d.addProperty("isAnonymous", Rows.num(r, "isAnonymous"));
		author(state, d, Rows.num(r, "authorId"), Rows.num(r, "isAnonymous") == 0, "authorId", "authorName", "authorAvatar");
		d.addProperty("commentCount", Rows.of(state, "reviewComments", "reviewId", id).size());
		d.addProperty("appreciationCount", Rows.of(state, "reviewPraises", "reviewId", id).size());
		d.addProperty("praise", praised(state, "reviewPraises", "reviewId", id, uid));
		d.addProperty("createTime", Rows.str(r, "createTime"));
		d.addProperty("createTimeInMain", Rows.str(r, "createTime"));
		return d;
	}

	/** The company's reviews, newest first, with the score header (DianpingResponseBean). */
	private JsonObject corpReviews(Call call) {
		int corpId = call.integer("corpId", 0);
		List<JsonObject> reviews = newestFirst(Rows.of(state, "reviews", "corpId", corpId));
		JsonArray list = new JsonArray();
		for (JsonObject r : page(reviews, call.integer("page", 1), call.integer("pageSize", 30))) {
			list.add(review(r, call.account.uid));
		}
		JsonObject reply = Call.ok();
		reply.addProperty("count", reviews.size());
		addScores(reply, corpId);
		reply.add("baseInfoList", list);
		return reply;
	}

	/** The company's reviews older than timestamp (0: the newest), as a bare list. */
	private JsonArray reviewList(Call call) {
		long before = call.params.containsKey("timestamp") ? (long) Double.parseDouble(call.str("timestamp")) : 0;
		JsonArray list = new JsonArray();
		for (JsonObject r : newestFirst(Rows.of(state, "reviews", "corpId", call.integer("corpId", 0)))) {
			long time = Long.parseLong(Rows.str(r, "createTime"));
			if ((before <= 0 || time < before) && list.size() < call.integer("pageSize", 20)) {
				list.add(review(r, call.account.uid));
			}
		}
		return list;
	}

	static JsonObject addComment(State state, Call call, String parentTable, String parentField, String table,
			String linkField, String idField, String textField) {
		int parentId = call.integer(idField, 0);
		if (Rows.find(state, parentTable, parentField, parentId) == null) {
			return Call.reply(106, "内容不存在");
		}
		String content = text(call, textField);
		if (content == null) {
			return Call.reply(EMPTY_TEXT, "评论内容不能为空");
		}
		JsonObject c = new JsonObject();
		c.addProperty("commentId", state.nextId("comment"));
		c.addProperty(linkField, parentId);
		c.addProperty("uid", call.account.uid);
		c.addProperty("content", content);
		c.addProperty("anonymous", call.integer("anonymous", 1));
		c.addProperty("repliedId", call.integer("repliedId", 0));
		c.addProperty("createDate", System.currentTimeMillis());
		state.table(table).add(c);
		SeekerPeopleApi.notice(state, "comment", parentTable, Rows.find(state, parentTable, parentField, parentId), call.account.uid, c);
		return Call.ok();
	}

	/** Comments, oldest first, as CommentInfosBean reads them. */
	private JsonObject comments(Call call, String table, String linkField, String idField) {
		int id = call.integer(idField, 0);
		List<JsonObject> all = Rows.of(state, table, linkField, id);
		int pageSize = call.integer("pageSize", call.integer("pagesize", 20));
		JsonArray list = new JsonArray();
		for (JsonObject c : page(all, call.integer("page", 1), pageSize)) {
			JsonObject o = new JsonObject();
			o.addProperty("commentId", Rows.num(c, "commentId"));
			o.addProperty("content", Rows.str(c, "content"));
			o.addProperty("anonymous", Rows.num(c, "anonymous"));
			author(state, o, Rows.num(c, "uid"), Rows.num(c, "anonymous") == 0, "uid", "userName", "avatar");
			o.addProperty("createDate", Rows.str(c, "createDate"));
			list.add(o);
		}
		JsonObject reply = Call.ok();
		reply.addProperty("count", all.size());
		reply.add("commentInfos", list);
		return reply;
	}

	private JsonObject commentReview(Call call) {
		return addComment(state, call, "reviews", "commentId", "reviewComments", "reviewId", "reviewId", "comment");
	}

	private JsonObject reviewComments(Call call) {
		return comments(call, "reviewComments", "reviewId", "reviewId");
	}

	/** type true praises the review, false takes the praise back. */
	private JsonObject praiseReview(Call call) {
		return praise(call, "reviews", "commentId", "reviewPraises", "reviewId");
	}

	/** The same for an interview experience. */
	private JsonObject praiseExp(Call call) {
		return praise(call, "interviewExps", "id", "interviewExpPraises", "quizId");
	}

	private JsonObject praise(Call call, String parentTable, String parentField, String table, String field) {
		int id = call.integer(field, 0);
		int uid = call.account.uid;
		if (Rows.find(state, parentTable, parentField, id) == null) {
			return Call.reply(106, "内容不存在");
		}
		state.table(table).removeIf(p -> Rows.num(p, field) == id && Rows.num(p, "uid") == uid);
		if (!"false".equals(call.str("type"))) {
			JsonObject p = new JsonObject();
			p.addProperty(field, id);
			p.addProperty("uid", uid);
			p.addProperty("createDate", System.currentTimeMillis());
			state.table(table).add(p);
			SeekerPeopleApi.notice(state, "praise", parentTable, Rows.find(state, parentTable, parentField, id), uid, null);
		}
		return Call.ok();
	}

	/** Who praised a post (PraiseItemBean rows), a page when the screen asks for one. */
	private JsonArray praises(Call call, String table, String field, String idField) {
		JsonArray list = new JsonArray();
		List<JsonObject> all = Rows.of(state, table, field, call.integer(idField, 0));
		for (JsonObject p : page(all, call.integer("page", 1), call.integer("pageSize", all.size()))) {
			Account a = state.accountById(Rows.num(p, "uid"));
			JsonObject o = new JsonObject();
			o.addProperty("userId", Rows.num(p, "uid"));
			o.addProperty("userName", a == null ? null : a.name);
			o.addProperty("userAvatar", a == null ? null : a.avatar);
			list.add(o);
		}
		return list;
	}

	// ---------------------------------------------------------------- interview experiences

	private JsonObject publishExp(Call call) {
		int corpId = call.integer("corpId", 0);
		if (company(state, corpId) == null) {
			return Call.reply(106, "公司不存在");
		}
		String contents = text(call, "progress");
		String position = call.str("positionName");
		if (contents == null || position == null) {
			return Call.reply(EMPTY_TEXT, "请填写面试职位和面试过程");
		}
		JsonObject e = new JsonObject();
		e.addProperty("id", state.nextId("interviewExp"));
		e.addProperty("corpId", corpId);
		e.addProperty("authorId", call.account.uid);
		e.addProperty("positionName", position);
		e.addProperty("cityId", call.integer("cityId", 0));
		e.addProperty("startDate", call.str("startDate"));
		e.addProperty("days", call.integer("days", 0));
		e.addProperty("interviewResult", call.integer("chanceType", 0));
		// The screen sends 0 for anonymous and 1 for signed.
		e.addProperty("isAnonymous", call.integer("anonymous", 1));
		e.addProperty("contents", contents);
		e.addProperty("createTime", System.currentTimeMillis());
		state.table("interviewExps").add(e);
		return Call.ok();
	}

	/** An interview experience as MianjinListBean reads it. */
	private JsonObject exp(JsonObject e, int uid) {
		int id = Rows.num(e, "id");
		JsonObject m = new JsonObject();
		m.addProperty("id", id);
		m.addProperty("interviewExpId", id);
		corp(state, m, Rows.num(e, "corpId"));
		m.addProperty("positionName", Rows.str(e, "positionName"));
		m.addProperty("title", Rows.str(e, "positionName"));
		m.addProperty("contents", Rows.str(e, "contents"));
		m.addProperty("interviewResult", Rows.num(e, "interviewResult"));
		m.addProperty("interviewCount", Rows.num(e, "days"));
		m.addProperty("cityId", Rows.num(e, "cityId"));
		m.addProperty("cityName", RecruitApi.dictName("city1.txt", Rows.num(e, "cityId")));
		m.addProperty("isAnonymous", Rows.num(e, "isAnonymous"));
		author(state, m, Rows.num(e, "authorId"), Rows.num(e, "isAnonymous") == 0, "authorId", "authorName", "authorAvatar");
		m.addProperty("authorId", Rows.num(e, "isAnonymous") == 0 ? "0" : String.valueOf(Rows.num(e, "authorId")));
		m.addProperty("commentCount", Rows.of(state, "interviewExpComments", "quizId", id).size());
		m.addProperty("appreciationCount", Rows.of(state, "interviewExpPraises", "quizId", id).size());
		m.addProperty("praise", praised(state, "interviewExpPraises", "quizId", id, uid));
		m.addProperty("createTime", Rows.str(e, "createTime"));
		m.addProperty("createTimeInMain", Rows.str(e, "createTime"));
		m.addProperty("updateTime", Rows.str(e, "createTime"));
		m.addProperty("infoType", 8);
		return m;
	}

	private JsonArray expList(Call call) {
		JsonArray list = new JsonArray();
		List<JsonObject> exps = newestFirst(Rows.of(state, "interviewExps", "corpId", call.integer("corpId", 0)));
		for (JsonObject e : page(exps, call.integer("page", 1), call.integer("pageSize", 20))) {
			list.add(exp(e, call.account.uid));
		}
		return list;
	}

	private JsonObject expComments(Call call) {
		return comments(call, "interviewExpComments", "quizId", "quizId");
	}

	private JsonObject commentExp(Call call) {
		return addComment(state, call, "interviewExps", "id", "interviewExpComments", "quizId", "quizId", "comment");
	}

	// ---------------------------------------------------------------- discussions

	/** A discussion topic of a company; titled (the square's form, SquareApi) also wants a title. */
	static JsonObject publishTopic(State state, Call call, boolean titled) {
		int corpId = call.integer("corpId", 0);
		if (company(state, corpId) == null) {
			return Call.reply(106, "公司不存在");
		}
		String title = titled ? text(call, "title") : call.str("title");
		String content = text(call, "content");
		if (content == null || (titled && title == null)) {
			return Call.reply(EMPTY_TEXT, titled ? "标题和内容不能为空" : "内容不能为空");
		}
		long now = System.currentTimeMillis();
		JsonObject t = new JsonObject();
		t.addProperty("topicId", state.nextId("topic"));
		t.addProperty("corpId", corpId);
		t.addProperty("authorId", call.account.uid);
		t.addProperty("title", title);
		t.addProperty("contents", content);
		// "0" for anonymous, as the other posts.
		t.addProperty("isAnonymous", "0".equals(call.str("anonymous")) ? 0 : 1);
		t.addProperty("createTime", now);
		t.addProperty("replyTime", now);
		state.table("topics").add(t);
		return Call.ok();
	}

	/** A topic as ListTopicsBean reads it. */
	private JsonObject topic(JsonObject t) {
		int id = Rows.num(t, "topicId");
		JsonObject o = new JsonObject();
		o.addProperty("topicId", id);
		o.addProperty("id", id);
		corp(state, o, Rows.num(t, "corpId"));
		o.addProperty("title", Rows.str(t, "title"));
		o.addProperty("contents", Rows.str(t, "contents"));
		o.addProperty("isAnonymous", Rows.num(t, "isAnonymous"));
		author(state, o, Rows.num(t, "authorId"), Rows.num(t, "isAnonymous") == 0, "authorId", "authorName", "authorAvatar");
		o.addProperty("commentCount", Rows.of(state, "topicComments", "topicId", id).size());
		o.addProperty("createTime", Rows.str(t, "createTime"));
		o.addProperty("createTimeInMain", Rows.str(t, "createTime"));
		o.addProperty("replyTime", Rows.str(t, "replyTime"));
		o.addProperty("infoType", 7);
		return o;
	}

	/** The company's topics, most recently answered first. */
	private List<JsonObject> topicsOf(int corpId) {
		List<JsonObject> topics = Rows.of(state, "topics", "corpId", corpId);
		topics.sort((a, b) -> Long.compare(Long.parseLong(Rows.str(b, "replyTime")), Long.parseLong(Rows.str(a, "replyTime"))));
		return topics;
	}

	private JsonObject corpTopics(Call call) {
		JsonObject reply = Call.ok();
		reply.addProperty("count", topicsOf(call.integer("corpId", 0)).size());
		reply.add("baseInfoList", topicList(call));
		return reply;
	}

	private JsonArray topicList(Call call) {
		JsonArray list = new JsonArray();
		for (JsonObject t : page(topicsOf(call.integer("corpId", 0)), call.integer("page", 1), call.integer("pageSize", 20))) {
			list.add(topic(t));
		}
		return list;
	}

	private JsonObject topicComments(Call call) {
		JsonObject reply = comments(call, "topicComments", "topicId", "topicId");
		reply.addProperty("topicId", call.integer("topicId", 0));
		return reply;
	}

	static JsonObject commentTopic(State state, Call call) {
		JsonObject reply = addComment(state, call, "topics", "topicId", "topicComments", "topicId", "topicId", "content");
		JsonObject t = Rows.find(state, "topics", "topicId", call.integer("topicId", 0));
		if (Rows.num(reply, "code") == 0 && t != null) {
			t.addProperty("replyTime", System.currentTimeMillis());
		}
		return reply;
	}

	// ---------------------------------------------------------------- company lists and feeds

	/** Every company: the rows of "companies", then those of the recruiters, newest first. */
	private List<JsonObject> companies() {
		return newestFirst(companies(state));
	}

	/** Every company: the rows of "companies", then one for each other company of a recruiter. */
	static List<JsonObject> companies(State state) {
		Map<Integer, JsonObject> found = new LinkedHashMap<Integer, JsonObject>();
		for (JsonObject c : state.table("companies")) {
			found.put(Rows.num(c, "corpId"), c);
		}
		for (Account a : state.accounts) {
			int corpId = digits(a.cid);
			if (corpId > 0 && !found.containsKey(corpId) && company(state, corpId) != null) {
				found.put(corpId, company(state, corpId));
			}
		}
		return new ArrayList<JsonObject>(found.values());
	}

	private static List<Integer> ids(JsonObject row, String field) {
		List<Integer> ids = new ArrayList<Integer>();
		if (row.has(field) && row.get(field).isJsonArray()) {
			for (JsonElement e : row.getAsJsonArray(field)) {
				ids.add(e.getAsInt());
			}
		}
		return ids;
	}

	private JsonArray industryNames(List<Integer> ids) {
		JsonArray names = new JsonArray();
		for (int id : ids) {
			JsonObject industry = Rows.find(state, "industries", "id", id);
			if (industry != null) {
				names.add(Rows.str(industry, "name"));
			}
		}
		return names;
	}

	/** True when the company is in the industry or in one under it (0: any). */
	private boolean inIndustry(JsonObject c, int industry) {
		for (int id : ids(c, "industries")) {
			JsonObject row = Rows.find(state, "industries", "id", id);
			if (id == industry || (row != null && Rows.num(row, "parent") == industry)) {
				return true;
			}
		}
		return industry == 0;
	}

	/** The cities of the company's jobs: ids, then names. */
	private List<List<Object>> cities(int corpId) {
		List<Object> ids = new ArrayList<Object>();
		List<Object> names = new ArrayList<Object>();
		for (JsonObject p : jobs(state, corpId)) {
			if (p.has("city") && !ids.contains(Rows.num(p, "city"))) {
				ids.add(Rows.num(p, "city"));
			}
			if (Rows.str(p, "cityName") != null && !names.contains(Rows.str(p, "cityName"))) {
				names.add(Rows.str(p, "cityName"));
			}
		}
		return Arrays.asList(ids, names);
	}

	private static JsonArray array(List<?> values) {
		return new Gson().toJsonTree(values).getAsJsonArray();
	}

	/** A company as SearchCompanyBean reads it. */
	private JsonObject searchRow(JsonObject c, int uid) {
		int corpId = Rows.num(c, "corpId");
		List<List<Object>> cities = cities(corpId);
		JsonObject o = new JsonObject();
		o.addProperty("corpId", corpId);
		o.addProperty("corpName", Rows.str(c, "name"));
		o.addProperty("corpLogo", Rows.str(c, "logo"));
		o.addProperty("qualityName", Rows.str(c, "qualityName"));
		o.addProperty("isVip", Rows.flag(c, "isVip"));
		o.add("cities", array(cities.get(0)));
		o.add("cityNames", array(cities.get(1)));
		o.add("positionIndustries", array(ids(c, "industries")));
		o.add("positionIndustryNames", industryNames(ids(c, "industries")));
		o.addProperty("jobCnt", jobs(state, corpId).size());
		o.addProperty("corpCommentCnt", Rows.of(state, "reviews", "corpId", corpId).size());
		o.addProperty("interviewExpCnt", Rows.of(state, "interviewExps", "corpId", corpId).size());
		o.addProperty("topicCnt", Rows.of(state, "topics", "corpId", corpId).size());
		o.addProperty("employeeCnt", experiencesAt(corpId, true).size());
		o.addProperty("followerCnt", Rows.of(state, "corpFollows", "corpId", corpId).size());
		o.addProperty("isFollowed", follows(uid, corpId));
		o.addProperty("scorePersent", goodShare(corpId));
		return o;
	}

	/** Companies by name keyword, city ids (comma separated), industry and quality, a page of pageNum. */
	private JsonArray searchCompany(Call call) {
		String keyword = call.str("keyword");
		List<String> wantedCities = call.str("city") == null ? null : Arrays.asList(call.str("city").split(","));
		int industry = call.integer("industry", 0);
		int quality = call.integer("quality", 0);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : companies()) {
			String name = Rows.str(c, "name");
			boolean inCity = wantedCities == null;
			for (Object city : cities(Rows.num(c, "corpId")).get(0)) {
				inCity |= wantedCities != null && wantedCities.contains(String.valueOf(city));
			}
			if ((keyword == null || (name != null && name.contains(keyword))) && inCity && inIndustry(c, industry)
					&& (quality == 0 || Rows.num(c, "quality") == quality)) {
				found.add(c);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject c : page(found, call.integer("pageNum", 1), call.integer("pageSize", 30))) {
			list.add(searchRow(c, call.account.uid));
		}
		return list;
	}

	/** Names of companies holding the keyword, for the work experience forms. */
	private JsonObject corpsByName(Call call) {
		String keyword = call.str("keyWord");
		JsonArray list = new JsonArray();
		for (JsonObject c : companies()) {
			String name = Rows.str(c, "name");
			if (keyword != null && name != null && name.contains(keyword) && list.size() < call.integer("limit", 30)) {
				JsonObject o = new JsonObject();
				o.addProperty("name", name);
				o.addProperty("corpId", Rows.num(c, "corpId"));
				o.addProperty("cid", String.valueOf(Rows.num(c, "corpId")));
				o.addProperty("employeeCount", experiencesAt(Rows.num(c, "corpId"), true).size());
				list.add(o);
			}
		}
		JsonObject reply = Call.ok();
		reply.add("data", list);
		return reply;
	}

	/** A company as AttentionCompanyBean reads it. */
	private JsonObject attentionRow(JsonObject c, int uid) {
		int corpId = Rows.num(c, "corpId");
		List<List<Object>> cities = cities(corpId);
		JsonObject o = new JsonObject();
		o.addProperty("corp_id", corpId);
		o.addProperty("corp_name", Rows.str(c, "name"));
		o.addProperty("logo11Middle", Rows.str(c, "logo"));
		o.addProperty("logo11Large", Rows.str(c, "logo"));
		o.addProperty("corp_quality", Rows.num(c, "quality"));
		o.addProperty("corpQualityName", Rows.str(c, "qualityName"));
		o.add("corp_indty", array(ids(c, "industries")));
		o.add("corpIndtyNames", industryNames(ids(c, "industries")));
		o.add("city_id", array(cities.get(0)));
		o.add("cityNames", array(cities.get(1)));
		o.addProperty("isFollowed", follows(uid, corpId) ? 1 : 0);
		o.addProperty("isVip", Rows.flag(c, "isVip"));
		return o;
	}

	/** The companies the caller follows, the latest followed first. */
	private JsonArray followedCorps(Call call) {
		JsonArray list = new JsonArray();
		for (JsonObject f : newestFirst(Rows.of(state, "corpFollows", "uid", call.account.uid))) {
			JsonObject c = company(state, Rows.num(f, "corpId"));
			if (c != null) {
				list.add(attentionRow(c, call.account.uid));
			}
		}
		return list;
	}

	/** The industry tabs: the top industries (HangYeBean rows). */
	private JsonArray corpTags(Call call) {
		JsonArray list = new JsonArray();
		for (JsonObject i : Rows.of(state, "industries", "parent", 0)) {
			JsonObject o = new JsonObject();
			o.addProperty("tagId", Rows.num(i, "id"));
			o.addProperty("tagName", Rows.str(i, "name"));
			list.add(o);
		}
		return list;
	}

	/** The companies of an industry tab. */
	private JsonArray industryCorps(Call call) {
		int industry = call.integer("industryId", 0);
		JsonArray list = new JsonArray();
		for (JsonObject c : companies()) {
			if (industry > 0 && inIndustry(c, industry)) {
				list.add(attentionRow(c, call.account.uid));
			}
		}
		return list;
	}

	/** A campus project (infoType 3) or career talk (infoType 4) as SchoolBean reads it. */
	private JsonObject campusRow(JsonObject r, boolean talk) {
		JsonObject c = company(state, Rows.num(r, "corpId"));
		long begin = r.has(talk ? "beginTime" : "scheduleBegin") ? r.get(talk ? "beginTime" : "scheduleBegin").getAsLong() : 0;
		long end = r.has(talk ? "endTime" : "scheduleEnd") ? r.get(talk ? "endTime" : "scheduleEnd").getAsLong() : 0;
		JsonObject o = new JsonObject();
		o.addProperty("id", Rows.num(r, "id"));
		o.addProperty("infoType", talk ? 4 : 3);
		o.addProperty(talk ? "careerTalkId" : "projectId", Rows.num(r, "id"));
		o.addProperty("name", Rows.str(r, "title"));
		o.addProperty("projectName", Rows.str(r, "title"));
		o.addProperty("companyName", c == null ? null : Rows.str(c, "name"));
		o.addProperty("logoUrl", c == null ? null : Rows.str(c, "logo"));
		o.addProperty("cityName", Rows.str(r, talk ? "schoolName" : "place"));
		o.addProperty("address", Rows.str(r, "place"));
		o.addProperty("h5Url", Rows.str(r, "h5Url"));
		o.addProperty("startTime", begin);
		o.addProperty("endTime", end);
		o.addProperty("createTimeInMain", begin);
		o.addProperty("isOver", end > 0 && end < System.currentTimeMillis() ? 1 : 0);
		return o;
	}

	/** The campus projects and career talks of the companies, latest first. */
	private List<JsonObject> campus(List<Integer> corpIds) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject p : state.table("campusProjects")) {
			if (corpIds.contains(Rows.num(p, "corpId"))) {
				rows.add(campusRow(p, false));
			}
		}
		for (JsonObject t : state.table("careerTalks")) {
			if (corpIds.contains(Rows.num(t, "corpId"))) {
				rows.add(campusRow(t, true));
			}
		}
		rows.sort((a, b) -> Long.compare(b.get("createTimeInMain").getAsLong(), a.get("createTimeInMain").getAsLong()));
		return rows;
	}

	/**
	 * What the followed companies published, latest first and older than timestamp (0: the
	 * latest): type 1 their jobs, otherwise their campus projects and career talks.
	 */
	private JsonArray feeds(Call call) {
		List<Integer> corpIds = new ArrayList<Integer>();
		for (JsonObject f : Rows.of(state, "corpFollows", "uid", call.account.uid)) {
			corpIds.add(Rows.num(f, "corpId"));
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (call.integer("type", 1) == 1) {
			for (int corpId : corpIds) {
				for (JsonObject p : jobs(state, corpId)) {
					rows.add(jobRow(p));
				}
			}
			rows.sort((a, b) -> Long.compare(b.get("createTimeInMain").getAsLong(), a.get("createTimeInMain").getAsLong()));
		} else {
			rows = campus(corpIds);
		}
		long before = call.params.containsKey("timestamp") ? (long) Double.parseDouble(call.params.get("timestamp")) : 0;
		JsonArray list = new JsonArray();
		for (JsonObject r : rows) {
			if ((before <= 0 || r.get("createTimeInMain").getAsLong() < before) && list.size() < call.integer("pageSize", 30)) {
				list.add(r);
			}
		}
		return list;
	}

	/**
	 * A page of what a company published, as a bare list: type 1 its jobs, 3 its campus projects,
	 * 4 its career talks, 5 its reviews, 7 its topics, 8 its interview experiences.
	 */
	private JsonArray corpPosts(Call call) {
		int corpId = call.integer("corpId", 0);
		int type = call.integer("type", 1);
		int uid = call.account.uid;
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (type == 3 || type == 4) {
			for (JsonObject r : campus(Collections.singletonList(corpId))) {
				if (Rows.num(r, "infoType") == type) {
					rows.add(r);
				}
			}
		} else if (type == 5) {
			for (JsonObject r : newestFirst(Rows.of(state, "reviews", "corpId", corpId))) {
				rows.add(review(r, uid));
			}
		} else if (type == 7) {
			for (JsonObject t : topicsOf(corpId)) {
				rows.add(topic(t));
			}
		} else if (type == 8) {
			for (JsonObject e : newestFirst(Rows.of(state, "interviewExps", "corpId", corpId))) {
				rows.add(exp(e, uid));
			}
		} else {
			for (JsonObject p : jobs(state, corpId)) {
				rows.add(jobRow(p));
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject r : page(rows, call.integer("page", 1), call.integer("pageSize", 30))) {
			list.add(r);
		}
		return list;
	}

	/** One review (type 5), topic (7) or interview experience (8) by its id, as the detail screens read it. */
	private JsonObject post(Call call) {
		int id = digits(call.str("id"));
		int type = call.integer("type", 0);
		JsonObject found;
		if (type == 5) {
			JsonObject r = Rows.find(state, "reviews", "commentId", id);
			found = r == null ? null : review(r, call.account.uid);
		} else if (type == 7) {
			JsonObject t = Rows.find(state, "topics", "topicId", id);
			found = t == null ? null : topic(t);
			if (found != null) {
				found.addProperty("commentId", id);
			}
		} else {
			JsonObject e = Rows.find(state, "interviewExps", "id", id);
			found = e == null ? null : exp(e, call.account.uid);
		}
		if (found == null) {
			return Call.reply(106, "内容不存在");
		}
		JsonObject reply = Call.ok();
		for (Map.Entry<String, JsonElement> e : found.entrySet()) {
			reply.add(e.getKey(), e.getValue());
		}
		return reply;
	}

	/**
	 * The praise notices of the caller (SeekerPeopleApi.notice): praises others gave the caller's
	 * reviews (type 2) and interview experiences (type 1), latest first and older than timestamp
	 * (ZanItem rows).
	 */
	private JsonArray praisesOfMine(Call call) {
		List<JsonObject> rows = SeekerPeopleApi.notices(state, call.account.uid, "praise");
		long before = call.params.containsKey("timestamp") ? (long) Double.parseDouble(call.params.get("timestamp")) : 0;
		JsonArray list = new JsonArray();
		for (JsonObject z : rows) {
			if ((before <= 0 || z.get("createDate").getAsLong() < before) && list.size() < call.integer("pageSize", 20)) {
				list.add(z);
			}
		}
		return list;
	}
}
