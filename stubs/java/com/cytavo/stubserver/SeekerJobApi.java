/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): the job seeker's side of the
 * jobs, as the other version's screens call it (GoudaChanceUI and the other swipe-card screens,
 * GoudaJobInfoUI, MyCollectActivity, the subscription screens, ApplyBackListActivity and the
 * applies fragments).
 *
 * The jobs are the positions recruiters published ("positions" rows with status "released").
 * Tables, each row keyed by the job seeker's uid:
 *   "jobActions"     {uid, jid, action}: "fav", "ignore" or "apply"; a job on which the seeker
 *                    acted is no longer dealt as a card;
 *   "subscriptions"  {id, uid, filterType, city, profession, jobType, salary, experience,
 *                    keyword, ...}: saved job preferences, at most MAX_SUBSCRIPTIONS each;
 * an application also becomes an "applications" row {seekerUid, hrUid, jobSeq} that the
 * recruiter sees among the position's candidates, unread; the "state" RecruitApi gives it
 * ("interest", "uninterest", "filter") is the feedback the seeker reads.
 */
package com.cytavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SeekerJobApi {

	static final int MAX_SUBSCRIPTIONS = 5;
	static final int CARD_PAGE = 10;
	/** Code of a job already collected. */
	static final int ALREADY_COLLECTED = -100;
	/** Code of a job already applied for. */
	static final int ALREADY_APPLIED = 1;

	static void register(StubServer server) {
		SeekerJobApi api = new SeekerJobApi(server.state());
		server.route("/job/JobCardService/jobList", false, api::cards);
		server.route("/job/JobCollectionService/addFav", false, api::collect);
		server.route("/job/action/collect", false, api::collect);
		server.route("/job/JobCollectionService/removeFav", false, api::uncollect);
		server.route("/job/action/cancelcollect", false, api::uncollect);
		server.route("/job/JobCollectionService/ignoreChance", false, api::ignore);
		server.route("/job/action/ignore", false, api::ignore);
		server.route("/job/JobCollectionService/listFav", false, api::collected);
		server.route("/job/JobApplyService/applyJob", false, api::apply);
		server.route("/job/apply/submit", false, api::apply);
		server.route("/job/JobApplyService/getApplies", false, api::applies);
		server.route("/job/JobApplyService/getApplyFeedbackDetail", false, api::applyDetail);
		server.route("/job/JobDetailService/getInterviewation", false, api::interviewNotice);
		server.route("/job/SubscribeService/getCustomDefineScreen", false, api::subscriptions);
		server.route("/job/SubscribeService/getCustomDefine", false, api::subscribe);
		server.route("/job/SubscribeService/updateCustomDefine", false, api::updateSubscription);
		server.route("/job/SubscribeService/deleteCustomFilter", false, api::deleteSubscription);
		server.route("/job/SubscribeService/getAllCount", false, api::counts);
		server.route("/job/SelfDefinedService/getFollowCorp", false, api::followedCorps);
	}

	private final State state;

	private SeekerJobApi(State state) {
		this.state = state;
	}

	private List<JsonObject> released() {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject p : state.table("positions")) {
			if ("released".equals(Rows.str(p, "status"))) {
				list.add(p);
			}
		}
		return list;
	}

	static JsonObject job(State state, String jid) {
		for (JsonObject p : state.table("positions")) {
			if (jid != null && jid.equals(Rows.str(p, "jid"))) {
				return p;
			}
		}
		return null;
	}

	private JsonObject action(int uid, String jid, String action) {
		for (JsonObject a : state.table("jobActions")) {
			if (Rows.num(a, "uid") == uid && jid.equals(Rows.str(a, "jid")) && action.equals(Rows.str(a, "action"))) {
				return a;
			}
		}
		return null;
	}

	private boolean acted(int uid, String jid) {
		for (JsonObject a : state.table("jobActions")) {
			if (Rows.num(a, "uid") == uid && jid.equals(Rows.str(a, "jid"))) {
				return true;
			}
		}
		return false;
	}

	private JsonObject act(int uid, String jid, String action) {
		JsonObject a = new JsonObject();
		a.addProperty("uid", uid);
		a.addProperty("jid", jid);
		a.addProperty("action", action);
		a.addProperty("time", System.currentTimeMillis());
		state.table("jobActions").add(a);
		return a;
	}

	/** The job as a card (GoudaJobResponseBean) or a list row (PostionListBean, RecordBean). */
	private JsonObject card(JsonObject p, int uid) {
		String jid = Rows.str(p, "jid");
		Account hr = state.accountById(Rows.num(p, "hrUid"));
		JsonObject c = new JsonObject();
		c.addProperty("generatidId", Rows.num(p, "jobSeq"));
		c.addProperty("jid", jid);
		c.addProperty("jobId", jid);
		c.addProperty("name", Rows.str(p, "name"));
		c.addProperty("jobName", Rows.str(p, "name"));
		c.addProperty("jobTitle", Rows.str(p, "name"));
		c.addProperty("intro", Rows.str(p, "intro"));
		c.addProperty("cityName", Rows.str(p, "cityName"));
		c.addProperty("cityId", Rows.str(p, "city"));
		c.addProperty("salaryMin", Rows.num(p, "fullTimeSalaryStart"));
		c.addProperty("salaryMax", Rows.num(p, "fullTimeSalaryEnd"));
		c.addProperty("salaryUnitName", "月");
		c.addProperty("educationDegreeName", Rows.str(p, "degreeName"));
		c.addProperty("educationDegree", Rows.str(p, "degreeName"));
		c.addProperty("internshipDays", Rows.num(p, "internshipDays"));
		int kind = Rows.num(p, "kind");
		// 1 full-time, 2 internship, 10 part-time (the positions' kinds 1, 3 and 4)
		c.addProperty("infoType", kind == 3 ? 2 : kind == 4 ? 10 : 1);
		c.addProperty("internName", Rows.str(p, "name"));
		c.addProperty("headCount", 1);
		c.addProperty("isOnlineApplyJob", false);
		c.addProperty("hrUid", Rows.num(p, "hrUid"));
		if (hr != null) {
			c.addProperty("hrName", hr.name);
			c.addProperty("hrAvatar", hr.avatar);
			c.addProperty("hrPosition", hr.position);
			c.addProperty("companyName", hr.corpName);
			c.addProperty("corpName", hr.corpName);
			c.addProperty("companyId", hr.cid);
			c.addProperty("corpId", CorpApi.digits(hr.cid));
		}
		boolean applied = action(uid, jid, "apply") != null;
		c.addProperty("isFav", action(uid, jid, "fav") != null);
		c.addProperty("isApply", applied);
		c.addProperty("applyStatus", applied ? 1 : 0);
		c.addProperty("updateTimeInMain", Rows.num(p, "jobSeq"));
		c.addProperty("createTime", Rows.num(p, "jobSeq"));
		c.addProperty("createTimeInMain", Rows.num(p, "jobSeq"));
		return c;
	}

	static boolean has(String value, String wanted) {
		return wanted == null || (value != null && value.contains(wanted));
	}

	/** Whether a position meets a set of conditions (a call or a subscription row). */
	private static boolean matches(JsonObject p, String city, String jobType, String keyword) {
		if (city != null && !city.equals(Rows.str(p, "city")) && !has(Rows.str(p, "cityName"), city)) {
			return false;
		}
		if (jobType != null && !jobType.equals(String.valueOf(Rows.num(p, "kind")))) {
			return false;
		}
		return keyword == null || has(Rows.str(p, "name"), keyword) || has(Rows.str(p, "intro"), keyword);
	}

	private JsonObject subscription(int uid, int id) {
		for (JsonObject s : state.table("subscriptions")) {
			if (Rows.num(s, "uid") == uid && Rows.num(s, "id") == id) {
				return s;
			}
		}
		return null;
	}

	/**
	 * The next cards, newest first: released positions the seeker has not acted on that meet the
	 * subscription (customFilterId) or the conditions sent (isFilter 1), older than timeStamp.
	 */
	private JsonObject cards(Call call) {
		int uid = call.account.uid;
		String city = null, jobType = null, keyword = null;
		int filterId = call.integer("customFilterId", 0);
		JsonObject sub = filterId > 0 ? subscription(uid, filterId) : null;
		if (sub != null) {
			city = Rows.str(sub, "city");
			jobType = Rows.str(sub, "jobType");
			keyword = Rows.str(sub, "keyword");
		} else if (call.integer("isFilter", 0) == 1) {
			city = call.str("city");
			jobType = call.str("jobType");
			keyword = call.str("keywords");
		}
		long before = call.integer("timeStamp", 0);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject p : released()) {
			if (Rows.num(p, "hrUid") != uid && !acted(uid, Rows.str(p, "jid"))
					&& matches(p, city, jobType, keyword)) {
				found.add(p);
			}
		}
		Collections.reverse(found);
		JsonArray list = new JsonArray();
		for (JsonObject p : found) {
			if ((before == 0 || Rows.num(p, "jobSeq") < before) && list.size() < CARD_PAGE) {
				list.add(card(p, uid));
			}
		}
		JsonObject reply = Call.ok();
		reply.add("chanceList", list);
		reply.addProperty("totalJobCount", found.size());
		reply.addProperty("filterCount", 0);
		reply.addProperty("filterId", filterId);
		reply.addProperty("isOver5", 0);
		reply.addProperty("resultStatus", 0);
		reply.addProperty("slideLimitWithSub", 50);
		reply.addProperty("slideLimitWithoutSub", 3);
		return reply;
	}

	private JsonObject collect(Call call) {
		int uid = call.account.uid;
		String jid = call.str("id");
		if (job(state, jid) == null) {
			return Call.reply(2, "职位不存在");
		}
		if (action(uid, jid, "fav") != null) {
			return Call.reply(ALREADY_COLLECTED, "已经收藏过了");
		}
		act(uid, jid, "fav");
		return Call.ok();
	}

	private JsonObject uncollect(Call call) {
		JsonObject a = action(call.account.uid, String.valueOf(call.str("id")), "fav");
		if (a == null) {
			return Call.reply(2, "没有收藏该职位");
		}
		state.table("jobActions").remove(a);
		return Call.ok();
	}

	private JsonObject ignore(Call call) {
		int uid = call.account.uid;
		String jid = call.str("id");
		if (jid != null && action(uid, jid, "ignore") == null) {
			act(uid, jid, "ignore");
		}
		return Call.ok();
	}

	/** The collected jobs, newest first, paged by page (from 1) and pageSize. */
	private JsonElement collected(Call call) {
		int uid = call.account.uid;
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject a : state.table("jobActions")) {
			if (Rows.num(a, "uid") == uid && "fav".equals(Rows.str(a, "action"))) {
				JsonObject p = job(state, Rows.str(a, "jid"));
				if (p != null) {
					rows.add(card(p, uid));
				}
			}
		}
		Collections.reverse(rows);
		return Rows.page(rows, call.integer("page", 1), call.integer("pageSize", 20));
	}

	/**
	 * Applying: the job's recruiter gets the seeker among the position's candidates; the seeker
	 * gets a row in the apply records.
	 */
	private JsonObject apply(Call call) {
		int uid = call.account.uid;
		String jid = call.str("jid");
		JsonObject p = job(state, jid);
		if (p == null || !"released".equals(Rows.str(p, "status"))) {
			return Call.reply(2, "职位已下线");
		}
		if (action(uid, jid, "apply") != null) {
			return Call.reply(ALREADY_APPLIED, "已经申请过该职位");
		}
		JsonObject a = act(uid, jid, "apply");
		a.addProperty("isInvitation", "true".equals(call.str("isInvitation")));
		seekerRow(call.account);
		JsonObject application = new JsonObject();
		application.addProperty("id", state.nextId("application"));
		application.addProperty("seekerUid", uid);
		application.addProperty("hrUid", Rows.num(p, "hrUid"));
		application.addProperty("jobSeq", Rows.num(p, "jobSeq"));
		application.addProperty("jobTitle", Rows.str(p, "name"));
		application.addProperty("time", System.currentTimeMillis());
		application.addProperty("status", "unread");
		state.table("applications").add(application);
		a.addProperty("applicationId", Rows.num(application, "id"));
		return Call.ok();
	}

	/** The job seeker as recruiters see them ("seekers"), made from the account on first need. */
	static JsonObject seekerRow(State state, Account account) {
		for (JsonObject s : state.table("seekers")) {
			if (Rows.num(s, "uid") == account.uid) {
				return s;
			}
		}
		JsonObject s = new JsonObject();
		s.addProperty("uid", account.uid);
		s.addProperty("name", account.name);
		s.addProperty("sex", account.sex);
		s.addProperty("avatar", account.avatar);
		s.addProperty("mobile", account.phone);
		s.addProperty("email", account.email);
		s.addProperty("userType", 0);
		state.table("seekers").add(s);
		return s;
	}

	private JsonObject seekerRow(Account account) {
		return seekerRow(state, account);
	}

	private JsonObject applicationOf(int uid, JsonObject a) {
		int id = Rows.num(a, "applicationId");
		for (JsonObject row : state.table("applications")) {
			if (Rows.num(row, "id") == id && Rows.num(row, "seekerUid") == uid) {
				return row;
			}
		}
		return null;
	}

	/** 0 no feedback yet, 1 interested, 2 not suitable: what the recruiter marked. */
	private static int feedback(JsonObject application) {
		String state = Rows.str(application, "state");
		return "interest".equals(state) ? 1 : "uninterest".equals(state) || "filter".equals(state) ? 2 : 0;
	}

	/** The apply records (RecordListBean), newest first, paged by page and pageSize. */
	private JsonElement applies(Call call) {
		int uid = call.account.uid;
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject a : state.table("jobActions")) {
			if (Rows.num(a, "uid") != uid || !"apply".equals(Rows.str(a, "action"))) {
				continue;
			}
			JsonObject p = job(state, Rows.str(a, "jid"));
			JsonObject application = applicationOf(uid, a);
			if (p == null || application == null) {
				continue;
			}
			JsonObject base = card(p, uid);
			base.addProperty("id", Rows.num(application, "id"));
			base.addProperty("updateTime", Rows.num(a, "time"));
			JsonObject row = new JsonObject();
			row.addProperty("id", String.valueOf(Rows.num(application, "id")));
			row.addProperty("updateDate", Rows.num(a, "time") == 0 ? System.currentTimeMillis() : a.get("time").getAsLong());
			row.add("jobBase", base);
			row.addProperty("applyStatus", feedback(application));
			row.addProperty("isRead", Rows.flag(application, "seekerRead") ? 1 : 0);
			row.addProperty("sendNoticeStatus", Rows.num(application, "sendNoticeStatus"));
			row.addProperty("isVip", false);
			rows.add(row);
		}
		Collections.reverse(rows);
		return Rows.page(rows, call.integer("page", 1), call.integer("pageSize", 30));
	}

	/** One apply record (ApplyBackDetailBean); reading it marks it read. */
	private JsonObject applyDetail(Call call) {
		int uid = call.account.uid;
		int id = call.integer("id", call.integer("applyId", 0));
		for (JsonObject application : state.table("applications")) {
			if (Rows.num(application, "id") != id || Rows.num(application, "seekerUid") != uid) {
				continue;
			}
			application.addProperty("seekerRead", true);
			JsonObject p = null;
			for (JsonObject q : state.table("positions")) {
				if (Rows.num(q, "hrUid") == Rows.num(application, "hrUid")
						&& Rows.num(q, "jobSeq") == Rows.num(application, "jobSeq")) {
					p = q;
				}
			}
			Account hr = state.accountById(Rows.num(application, "hrUid"));
			JsonObject reply = Call.ok();
			reply.addProperty("id", id);
			reply.addProperty("jid", p == null ? null : Rows.str(p, "jid"));
			reply.addProperty("jobName", Rows.str(application, "jobTitle"));
			reply.addProperty("title", Rows.str(application, "jobTitle"));
			reply.addProperty("corpName", hr == null ? null : hr.corpName);
			reply.addProperty("name", hr == null ? null : hr.name);
			reply.addProperty("createDate", Rows.num(application, "time"));
			reply.addProperty("updateDate", Rows.num(application, "time"));
			reply.addProperty("feedBack", feedback(application));
			reply.addProperty("hasRead", 1);
			return reply;
		}
		return Call.reply(2, "申请记录不存在");
	}

	/**
	 * What the job's recruiter sent the seeker about it (ApplyFeedDetailBean): the interview
	 * invitation ("interviewInvites" {hrUid, auid, jobSeq, day, address, contact, tel, content})
	 * when there is one, else just who the recruiter is.
	 */
	private JsonObject interviewNotice(Call call) {
		JsonObject p = job(state, call.str("jid"));
		if (p == null) {
			return Call.reply(2, "职位不存在");
		}
		Account hr = state.accountById(Rows.num(p, "hrUid"));
		JsonObject reply = Call.ok();
		reply.addProperty("jid", Rows.str(p, "jid"));
		reply.addProperty("hrName", hr == null ? null : hr.name);
		reply.addProperty("hrAvatar", hr == null ? null : hr.avatar);
		for (JsonObject i : Rows.mine(state, "interviewInvites", Rows.num(p, "hrUid"))) {
			if (Rows.num(i, "auid") == call.account.uid && Rows.num(i, "jobSeq") == Rows.num(p, "jobSeq")) {
				for (String f : new String[] { "address", "contact", "tel", "content" }) {
					reply.add(f, i.get(f));
				}
				reply.addProperty("id", Rows.num(i, "id"));
				reply.addProperty("day", Rows.str(i, "day"));
			}
		}
		return reply;
	}

	private static final String[] SUBSCRIPTION_FIELDS = { "type", "stratagemType", "city", "profession",
			"jobType", "salary", "experience", "educationLevel", "companyQuality", "salaryUnit",
			"salarySettling", "partTimeProfession", "keyword" };

	private void copySubscription(Call call, JsonObject row) {
		for (String f : SUBSCRIPTION_FIELDS) {
			if (call.params.containsKey(f)) {
				row.addProperty(f, call.str(f));
			}
		}
		row.addProperty("filterType", Rows.num(row, "type"));
	}

	private List<JsonObject> subscriptions(int uid) {
		return Rows.of(state, "subscriptions", "uid", uid);
	}

	/** The saved job preferences (MessageIndexBean), each with its matching job count. */
	private JsonElement subscriptions(Call call) {
		int uid = call.account.uid;
		JsonArray list = new JsonArray();
		for (JsonObject s : subscriptions(uid)) {
			int count = 0;
			for (JsonObject p : released()) {
				if (Rows.num(p, "hrUid") != uid && matches(p, Rows.str(s, "city"), Rows.str(s, "jobType"), Rows.str(s, "keyword"))) {
					count++;
				}
			}
			JsonObject info = new JsonObject();
			info.addProperty("filterId", Rows.num(s, "id"));
			info.addProperty("filterType", Rows.num(s, "filterType"));
			for (String f : SUBSCRIPTION_FIELDS) {
				info.add(f, s.get(f));
			}
			info.add("cityName", s.get("city"));
			JsonObject item = new JsonObject();
			item.addProperty("id", String.valueOf(Rows.num(s, "id")));
			item.addProperty("name", Rows.str(s, "keyword"));
			item.addProperty("infoType", Rows.num(s, "filterType"));
			item.add("filterInfo", info);
			item.addProperty("totalCount", count);
			item.addProperty("feedCount", count);
			item.addProperty("todayCount", 0);
			list.add(item);
		}
		return list;
	}

	/** A new job preference; code 4 when the seeker has MAX_SUBSCRIPTIONS already. */
	private JsonObject subscribe(Call call) {
		int uid = call.account.uid;
		if (subscriptions(uid).size() >= MAX_SUBSCRIPTIONS) {
			JsonObject reply = Call.reply(4, "职位偏好条数已达上限");
			reply.addProperty("errMsg", "呃，职位偏好条数已达上限，无法新增了...");
			return reply;
		}
		JsonObject row = new JsonObject();
		row.addProperty("id", state.nextId("subscription"));
		row.addProperty("uid", uid);
		copySubscription(call, row);
		state.table("subscriptions").add(row);
		JsonObject reply = Call.ok();
		reply.addProperty("customFilterId", Rows.num(row, "id"));
		return reply;
	}

	private JsonObject updateSubscription(Call call) {
		JsonObject row = subscription(call.account.uid, call.integer("id", 0));
		if (row == null) {
			return Call.reply(2, "订阅不存在");
		}
		copySubscription(call, row);
		JsonObject reply = Call.ok();
		reply.addProperty("customFilterId", Rows.num(row, "id"));
		return reply;
	}

	private JsonObject deleteSubscription(Call call) {
		JsonObject row = subscription(call.account.uid, call.integer("filterId", 0));
		if (row == null) {
			return Call.reply(2, "订阅不存在");
		}
		state.table("subscriptions").remove(row);
		return Call.ok();
	}

	/** SubscribeCountBean: how many jobs there are to subscribe to. */
	private JsonObject counts(Call call) {
		int n = 0;
		for (JsonObject p : released()) {
			if (Rows.num(p, "hrUid") != call.account.uid) {
				n++;
			}
		}
		JsonObject reply = Call.ok();
		reply.addProperty("jobCount", n);
		reply.addProperty("campusCount", 0);
		reply.addProperty("careerTalkCount", 0);
		reply.addProperty("famousChanceCount", 0);
		return reply;
	}

	/** FollowCorpBean: the companies the seeker follows ("followedCorps" {uid, corpName}). */
	private JsonObject followedCorps(Call call) {
		List<JsonObject> rows = Rows.of(state, "followedCorps", "uid", call.account.uid);
		JsonObject reply = Call.ok();
		reply.addProperty("count", rows.size());
		reply.addProperty("corpName", rows.isEmpty() ? null : Rows.str(rows.get(rows.size() - 1), "corpName"));
		return reply;
	}
}
