/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): the job seeker's side of the
 * jobs, as the other version's screens call it (GoudaChanceUI and the other swipe-card screens,
 * GoudaJobInfoUI, MyCollectActivity, the subscription screens, ApplyBackListActivity and the
 * applies fragments), and the strategy favourites of StrategyDetailsUI.
 *
 * The jobs are the positions recruiters published ("positions" rows with status "released").
 * Tables, each row keyed by the job seeker's uid:
 *   "jobActions"     {uid, jid, action}: "fav", "ignore" or "apply"; a job on which the seeker
 *                    acted is no longer dealt as a card;
 *   "subscriptions"  {id, uid, filterType, city, profession, jobType, salary, experience,
 *                    keyword, ...}: saved job preferences, at most MAX_SUBSCRIPTIONS each;
 *   "strategyFavs"   {uid, topicId, time}: the job-hunting strategies (SquareApi's "strategies")
 *                    the seeker collected from StrategyDetailsUI (favType 2);
 * the campus projects collected from ShoolProDetailUI (favType 1) are CorpApi's "projectFavs";
 * an application also becomes an "applications" row {seekerUid, hrUid, jobSeq} that the
 * recruiter sees among the position's candidates, unread; the "state" RecruitApi gives it
 * ("interest", "uninterest", "filter") is the feedback the seeker reads, and the interview
 * invitations RecruitApi stores ("interviewInvites") are accepted or refused here. A position
 * with an "applyUrl" (data file) is applied for on the company's own site (网申).
 *
 * The job filter lists (PositionfilterUI, PracticefilterUI, PartTimeFilterUI) and a
 * subscription's feed (DefineFeedByFilterIdUI) filter the released positions. The invitations
 * the seeker receives (InviteActivity's lists, JobInfoFragment, GoudaJobInfoUI and
 * PositionInfoActivity) are "seekerInvitations" rows:
 * see invitations(State, Account, int).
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
	/** Code of a job applied for on the company's own site. */
	static final int ONLINE_APPLY = 100;
	/** Salary ranges (yuan a month) of the salary dictionary's ids 2 to 6. */
	static final int[][] SALARY_RANGES = { { 0, 1999 }, { 2000, 5000 }, { 5000, 10000 }, { 10000, 15000 },
			{ 15000, Integer.MAX_VALUE } };
	/** Invitation kinds of the job seeker's lists: campus project, career talk, job. */
	public static final int INVITE_PROJECT = 0, INVITE_TALK = 1, INVITE_JOB = 2;
	/** favType of a job-hunting strategy (StrategyDetailsUI); jobs are 0. */
	static final int FAV_STRATEGY = 2;
	/** favType of a campus project (ShoolProDetailUI), kept in CorpApi's "projectFavs". */
	static final int FAV_PROJECT = 1;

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
		server.route("/job/JobFilterService/filterFullTimeJobs", false, c -> api.filterJobs(c, false));
		server.route("/job/JobFilterService/soInternJobs", false, c -> api.filterJobs(c, true));
		server.route("/job/parttime", false, api::partTimeJobs);
		server.route("/job/SubscribeService/listCustomFeed", false, api::customFeed);
		server.route("/job/onlineapplies", false, api::onlineApplies);
		server.route("/job/JobInterviewService/acceptInterview", false, c -> api.answerInterview(c, true));
		server.route("/job/JobInterviewService/refuseInterview", false, c -> api.answerInterview(c, false));
		server.route("/mb/NotificationService/applyFeedbackNotification", false, api::feedbackNotices);
		server.route("/job/JobInvitationService/listNotificationWithPage", false, api::invitations);
		server.route("/job/JobInvitationService/updateNotificationHasRead", false, api::readInvitations);
		server.route("/job/JobInvitationService/updateNotificationsHasRead", false, api::readInvitations);
		server.route("/job/InvitationService/acceptInvitation", false, c -> api.answerInvitation(c, 1));
		server.route("/job/InvitationService/refuseInvitation", false, c -> api.answerInvitation(c, 2));
		server.route("/job/invitation/accept", false, c -> api.answerInvitation(c, 1));
		server.route("/job/invitation/refuse", false, c -> api.answerInvitation(c, 2));
		server.route("/job/invitation/read", false, api::readInvitations);
		server.route("/job/notification/updatehasread", false, api::readInvitations);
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
		c.addProperty("workedYearMin", RecruitApi.workedYearMin(p));
		c.add("salarySettlingName", p.get("partTimeSalarySettlingName"));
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
			c.addProperty("hrPostingCount", RecruitApi.releasedCount(state, hr.uid));
			c.addProperty("hrResumeHandle", RecruitApi.resumeHandle(state, hr.uid));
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
		// 0 is the dictionaries' "不限"
		if (!same(null, city) && !city.equals(Rows.str(p, "city")) && !has(Rows.str(p, "cityName"), city)) {
			return false;
		}
		if (!same(null, jobType) && !jobType.equals(String.valueOf(Rows.num(p, "kind")))) {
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
		if (call.integer("favType", 0) == FAV_STRATEGY) {
			return collectStrategy(call, true);
		}
		if (call.integer("favType", 0) == FAV_PROJECT) {
			return CorpApi.favProject(state, call, true);
		}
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
		if (call.integer("favType", 0) == FAV_STRATEGY) {
			return collectStrategy(call, false);
		}
		if (call.integer("favType", 0) == FAV_PROJECT) {
			return CorpApi.favProject(state, call, false);
		}
		JsonObject a = action(call.account.uid, String.valueOf(call.str("id")), "fav");
		if (a == null) {
			return Call.reply(2, "没有收藏该职位");
		}
		state.table("jobActions").remove(a);
		return Call.ok();
	}

	private JsonObject strategyFav(int uid, int topicId) {
		for (JsonObject f : Rows.of(state, "strategyFavs", "uid", uid)) {
			if (Rows.num(f, "topicId") == topicId) {
				return f;
			}
		}
		return null;
	}

	/** Collects (add true) or uncollects the strategy whose topicId is the id sent. */
	private JsonObject collectStrategy(Call call, boolean add) {
		int uid = call.account.uid;
		int topicId = call.integer("id", 0);
		JsonObject f = strategyFav(uid, topicId);
		if (!add) {
			if (f == null) {
				return Call.reply(2, "没有收藏该攻略");
			}
			state.table("strategyFavs").remove(f);
			return Call.ok();
		}
		if (Rows.find(state, "strategies", "topicId", topicId) == null) {
			return Call.reply(2, "攻略不存在");
		}
		if (f != null) {
			return Call.reply(ALREADY_COLLECTED, "已经收藏过了");
		}
		f = new JsonObject();
		f.addProperty("uid", uid);
		f.addProperty("topicId", topicId);
		f.addProperty("time", System.currentTimeMillis());
		state.table("strategyFavs").add(f);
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

	/**
	 * The collected jobs (favType 1: the projects, as SchoolBean rows), newest first, paged by page
	 * (from 1) and pageSize.
	 */
	private JsonElement collected(Call call) {
		int uid = call.account.uid;
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (call.integer("favType", 0) == FAV_PROJECT) {
			for (JsonObject f : Rows.of(state, "projectFavs", "uid", uid)) {
				JsonObject p = Rows.find(state, "campusProjects", "id", Rows.num(f, "projectId"));
				if (p != null) {
					rows.add(0, CampusApi.projectRow(state, p));
				}
			}
			return Rows.page(rows, call.integer("page", 1), call.integer("pageSize", 20));
		}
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
		if (Rows.str(p, "applyUrl") != null) {
			// applied for on the company's own site (网申): the app opens the address
			act(uid, jid, "apply");
			JsonObject reply = Call.reply(ONLINE_APPLY, "请到网申系统投递");
			reply.addProperty("applyUrl", Rows.str(p, "applyUrl"));
			return reply;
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

	/**
	 * An application's state as RecordAdapter labels it: 9 sent, 6 read by the recruiter, 5 marked
	 * interesting, 8 not suitable; once the recruiter sent an interview invitation, 0 invited,
	 * 1 accepted, 13 refused, 11 expired unanswered.
	 */
	private static int applyStatus(JsonObject application, JsonObject invite) {
		if (invite != null) {
			return Rows.flag(invite, "accepted") ? 1 : Rows.flag(invite, "refused") ? 13 : expired(invite) ? 11 : 0;
		}
		int feedback = feedback(application);
		return feedback == 1 ? 5 : feedback == 2 ? 8 : "read".equals(Rows.str(application, "status")) ? 6 : 9;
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
			base.add("updateTime", a.get("time"));
			JsonObject row = new JsonObject();
			row.addProperty("id", String.valueOf(Rows.num(application, "id")));
			row.addProperty("updateDate", Rows.num(a, "time") == 0 ? System.currentTimeMillis() : a.get("time").getAsLong());
			row.add("jobBase", base);
			row.addProperty("applyStatus", applyStatus(application, interviewInvite(uid, p)));
			row.addProperty("isRead", Rows.flag(application, "seekerRead") ? 1 : 0);
			// 1 once the recruiter sent an interview invitation for the job
			row.addProperty("sendNoticeStatus", interviewInvite(uid, p) == null ? 0 : 1);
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
			reply.add("createDate", application.get("time"));
			reply.add("updateDate", application.get("time"));
			reply.addProperty("feedBack", feedback(application));
			reply.addProperty("hasRead", 1);
			return reply;
		}
		return Call.reply(2, "申请记录不存在");
	}

	/**
	 * What the job's recruiter sent the seeker about it (ApplyFeedDetailBean): the interview
	 * invitation ("interviewInvites" {hrUid, auid, jobSeq, day, address, contact, tel, content})
	 * when there is one, else just who the recruiter is. The job is named by jid, or the
	 * invitation by its id (the feedback notices).
	 */
	private JsonObject interviewNotice(Call call) {
		JsonObject invite = call.str("jid") == null ? interviewInvite(call.account.uid, call.integer("id", 0)) : null;
		JsonObject p = invite == null ? job(state, call.str("jid")) : position(Rows.num(invite, "hrUid"), Rows.num(invite, "jobSeq"));
		if (p == null) {
			return Call.reply(2, "职位不存在");
		}
		Account hr = state.accountById(Rows.num(p, "hrUid"));
		JsonObject reply = Call.ok();
		reply.addProperty("jid", Rows.str(p, "jid"));
		reply.addProperty("hrName", hr == null ? null : hr.name);
		reply.addProperty("hrAvatar", hr == null ? null : hr.avatar);
		JsonObject i = invite != null ? invite : interviewInvite(call.account.uid, p);
		if (i != null) {
			for (String f : new String[] { "address", "contact", "tel", "content" }) {
				reply.add(f, i.get(f));
			}
			reply.addProperty("id", Rows.num(i, "id"));
			reply.addProperty("day", Rows.str(i, "day"));
			reply.addProperty("interDate", interviewDay(i));
			// what the feedback notice (ApplayBackFeedUI) reads: the day, when it was sent, the
			// answer (1 accepted, -1 refused) and when it was given
			reply.addProperty("interTime", interviewDay(i));
			reply.add("createDate", i.get("sentTime"));
			reply.addProperty("status", Rows.flag(i, "accepted") ? 1 : Rows.flag(i, "refused") ? -1 : 0);
			reply.add("updateDate", i.get("replyTime"));
			reply.addProperty("isAccept", Rows.flag(i, "accepted"));
			reply.addProperty("isRefused", Rows.flag(i, "refused"));
			reply.addProperty("expired", expired(i));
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
			info.addProperty("cityName", dictName("city1.txt", Rows.str(s, "city")));
			info.addProperty("professionName", dictName("industry_new.txt", Rows.str(s, "profession")));
			info.addProperty("companyQualityName", dictName("naturecompany.txt", Rows.str(s, "companyQuality")));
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

	/** The name of a dictionary id of a subscription ("不限" for none); a name stays as it is. */
	private static String dictName(String file, String value) {
		if (same(null, value)) {
			return "不限";
		}
		String name = value.matches("\\d+") ? RecruitApi.dictName(file, Integer.parseInt(value)) : value;
		return name == null ? value : name;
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
		JsonObject reply = Call.ok();
		reply.addProperty("jobCount", othersJobs(call.account.uid).size());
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

	// ---------------------------------------------------------------- job lists by filter

	private JsonObject position(int hrUid, int jobSeq) {
		for (JsonObject p : Rows.mine(state, "positions", hrUid)) {
			if (Rows.num(p, "jobSeq") == jobSeq) {
				return p;
			}
		}
		return null;
	}

	/** Released positions of other recruiters, newest first. */
	private List<JsonObject> othersJobs(int uid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject p : released()) {
			if (Rows.num(p, "hrUid") != uid) {
				list.add(0, p);
			}
		}
		return list;
	}

	/** A dictionary id sent as a filter: 0, -1 and empty mean any. */
	private static boolean same(String value, String wanted) {
		return wanted == null || "0".equals(wanted) || "-1".equals(wanted) || wanted.equals(value);
	}

	private static boolean salaryIn(JsonObject p, int salary) {
		int start = Rows.num(p, "fullTimeSalaryStart"), end = Rows.num(p, "fullTimeSalaryEnd");
		if (salary == 1) {
			return start == 0 && end == 0;
		}
		if (salary < 2 || salary > 6) {
			return true;
		}
		int[] range = SALARY_RANGES[salary - 2];
		return (start != 0 || end != 0) && start <= range[1] && Math.max(start, end) >= range[0];
	}

	/**
	 * Full-time jobs (or internships) that meet the conditions of SearchPostion2RequestBean:
	 * city, positionFunction, degree, experience, salary (full time only) and keyword; paged by
	 * page and pageSize, as SearchPostion2Bean rows.
	 */
	private JsonArray filterJobs(Call call, boolean intern) {
		int uid = call.account.uid;
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject p : othersJobs(uid)) {
			int kind = Rows.num(p, "kind");
			if ((intern ? kind == 3 : kind != 3 && kind != 4) && same(Rows.str(p, "city"), call.str("city"))
					&& same(Rows.str(p, "positionFunction"), call.str("positionFunction"))
					&& same(Rows.str(p, "degree"), call.str("degree"))
					&& same(Rows.str(p, "experience"), call.str("experience"))
					&& (intern || salaryIn(p, call.integer("salary", 0)))
					&& (has(Rows.str(p, "name"), call.str("keyword")) || has(Rows.str(p, "intro"), call.str("keyword")))) {
				found.add(p);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : Rows.page(found, call.integer("page", 1), call.integer("pageSize", 30))) {
			JsonObject p = e.getAsJsonObject();
			Account hr = state.accountById(Rows.num(p, "hrUid"));
			JsonObject j = new JsonObject();
			j.addProperty("jid", Rows.str(p, "jid"));
			j.addProperty("name", Rows.str(p, "name"));
			j.addProperty("city", Rows.str(p, "cityName"));
			JsonArray cities = new JsonArray();
			cities.add(Rows.str(p, "cityName"));
			j.add("jobCities", cities);
			j.addProperty("salary", intern ? Rows.num(p, "internshipSalary") + "元/天"
					: Rows.num(p, "fullTimeSalaryStart") + "-" + Rows.num(p, "fullTimeSalaryEnd"));
			j.addProperty("degree", Rows.str(p, "degreeName"));
			j.addProperty("experience", Rows.str(p, "experienceName"));
			j.addProperty("isFullTime", !intern);
			j.addProperty("isIntern", intern);
			j.addProperty("isFav", action(uid, Rows.str(p, "jid"), "fav") != null);
			if (hr != null) {
				j.addProperty("cid", hr.cid);
				j.addProperty("corpName", hr.corpName);
			}
			list.add(j);
		}
		return list;
	}

	/** Part-time jobs of a city, trade (partTimeProfession) and way of pay (salarySettling). */
	private JsonArray partTimeJobs(Call call) {
		int uid = call.account.uid;
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject p : othersJobs(uid)) {
			if (Rows.num(p, "kind") == 4 && same(Rows.str(p, "city"), call.str("city"))
					&& same(Rows.str(p, "partTimeProfession"), call.str("partTimeProfession"))
					&& same(Rows.str(p, "partTimeSalarySettling"), call.str("salarySettling"))) {
				found.add(p);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : Rows.page(found, call.integer("page", 1), call.integer("pageSize", 30))) {
			JsonObject p = e.getAsJsonObject();
			Account hr = state.accountById(Rows.num(p, "hrUid"));
			JsonObject j = new JsonObject();
			j.addProperty("jid", Rows.str(p, "jid"));
			j.addProperty("name", Rows.str(p, "name"));
			JsonArray cities = new JsonArray();
			cities.add(Rows.str(p, "cityName"));
			j.add("jobCities", cities);
			j.addProperty("salary", Rows.num(p, "partTimeSalary") + "元");
			j.addProperty("degree", Rows.str(p, "degreeName"));
			j.addProperty("experience", Rows.str(p, "experienceName"));
			j.addProperty("isPartTime", true);
			j.addProperty("corpName", hr == null ? null : hr.corpName);
			list.add(j);
		}
		return list;
	}

	/** The jobs of a subscription (customFilterId), newest first, older than timestamp. */
	private JsonArray customFeed(Call call) {
		int uid = call.account.uid;
		JsonObject sub = subscription(uid, call.integer("customFilterId", 0));
		JsonArray list = new JsonArray();
		if (sub == null) {
			return list;
		}
		long before = call.integer("timestamp", 0);
		for (JsonObject p : othersJobs(uid)) {
			if ((before == 0 || Rows.num(p, "jobSeq") < before) && list.size() < call.integer("pageSize", 20)
					&& matches(p, Rows.str(sub, "city"), Rows.str(sub, "jobType"), Rows.str(sub, "keyword"))) {
				list.add(card(p, uid));
			}
		}
		return list;
	}

	/** The jobs the seeker applied for on the companies' own sites, newest first. */
	private JsonObject onlineApplies(Call call) {
		int uid = call.account.uid;
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject a : state.table("jobActions")) {
			JsonObject p = job(state, Rows.str(a, "jid"));
			if (Rows.num(a, "uid") == uid && "apply".equals(Rows.str(a, "action")) && Rows.str(p, "applyUrl") != null) {
				Account hr = state.accountById(Rows.num(p, "hrUid"));
				JsonObject o = new JsonObject();
				o.addProperty("jid", Rows.str(p, "jid"));
				o.addProperty("jobName", Rows.str(p, "name"));
				o.addProperty("corpName", hr == null ? null : hr.corpName);
				o.addProperty("corpId", hr == null ? 0 : CorpApi.digits(hr.cid));
				o.addProperty("updateTime", Rows.num(a, "time") == 0 ? 0 : a.get("time").getAsLong());
				o.addProperty("redirectUrl", Rows.str(p, "applyUrl"));
				rows.add(0, o);
			}
		}
		int page = call.integer("page", 1), size = call.integer("pageSize", 30);
		JsonObject data = new JsonObject();
		data.addProperty("isLastPage", page * size >= rows.size());
		data.add("list", Rows.page(rows, page, size));
		return Rows.reply(data);
	}

	// ---------------------------------------------------------------- interview invitations

	/** The newest interview invitation the recruiter of the job sent the seeker about it. */
	private JsonObject interviewInvite(int uid, JsonObject p) {
		JsonObject found = null;
		if (p != null) {
			for (JsonObject i : Rows.mine(state, "interviewInvites", Rows.num(p, "hrUid"))) {
				if (Rows.num(i, "auid") == uid && Rows.num(i, "jobSeq") == Rows.num(p, "jobSeq")) {
					found = i;
				}
			}
		}
		return found;
	}

	private JsonObject interviewInvite(int uid, int id) {
		for (JsonObject i : state.table("interviewInvites")) {
			if (Rows.num(i, "auid") == uid && Rows.num(i, "id") == id) {
				return i;
			}
		}
		return null;
	}

	/** The interview's day ("2026-03-05") as a time, 0 when it has none. */
	private static long interviewDay(JsonObject invite) {
		String day = InterviewApi.day(Rows.str(invite, "day"));
		try {
			return day == null ? 0 : new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	/** Whether the interview's day is over. */
	private static boolean expired(JsonObject invite) {
		return interviewDay(invite) > 0 && interviewDay(invite) + 24 * 3600 * 1000L < System.currentTimeMillis();
	}

	/** Accepts or refuses (with a reason) the interview the recruiter of the job (jid) sent. */
	private JsonObject answerInterview(Call call, boolean accept) {
		JsonObject i = interviewInvite(call.account.uid, job(state, call.str("jid")));
		if (i == null) {
			return Call.reply(2, "面试通知不存在");
		}
		if (Rows.flag(i, "accepted") || Rows.flag(i, "refused")) {
			return Call.reply(3, "已经回复过该面试通知");
		}
		long now = System.currentTimeMillis();
		i.addProperty(accept ? "accepted" : "refused", true);
		i.addProperty("replied", true);
		i.addProperty("replyTime", now);
		if (!accept) {
			i.addProperty("reason", call.integer("reason", 0));
		}
		JsonObject reply = Call.ok();
		reply.addProperty("time", now);
		return reply;
	}

	/**
	 * The feedback on the seeker's applications (ApplyFeedBean), newest first, older than
	 * timestamp: what the recruiters marked and the interview invitations they sent.
	 */
	private JsonArray feedbackNotices(Call call) {
		int uid = call.account.uid;
		long now = System.currentTimeMillis();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject a : Rows.of(state, "applications", "seekerUid", uid)) {
			String st = Rows.str(a, "state");
			String kind = "interest".equals(st) ? "FAVORITE" : "uninterest".equals(st) || "filter".equals(st)
					? "UNPASSED" : "read".equals(Rows.str(a, "status")) ? "READED" : null;
			if (kind != null) {
				rows.add(notice(Rows.num(a, "id"), kind, position(Rows.num(a, "hrUid"), Rows.num(a, "jobSeq")),
						Rows.num(a, "hrUid"), "您申请的" + Rows.str(a, "jobTitle") + "职位有了新反馈",
						a.has("time") ? a.get("time").getAsLong() : 0));
			}
		}
		for (JsonObject i : state.table("interviewInvites")) {
			if (Rows.num(i, "auid") != uid) {
				continue;
			}
			if (!i.has("sentTime")) {
				// the invitation reached the seeker now
				i.addProperty("sentTime", now);
			}
			JsonObject p = position(Rows.num(i, "hrUid"), Rows.num(i, "jobSeq"));
			String kind = Rows.flag(i, "accepted") ? "INTERVIEW_ACCEPT" : Rows.flag(i, "refused") ? "INTERVIEW_REFUSE"
					: "INTERVIEW_NOTICE";
			rows.add(notice(Rows.num(i, "id"), kind, p, Rows.num(i, "hrUid"),
					Rows.str(i, "content") != null ? Rows.str(i, "content") : "邀请您参加" + Rows.str(p, "name") + "职位的面试",
					i.get("sentTime").getAsLong()));
		}
		rows.sort((x, y) -> Long.compare(y.get("updateDate").getAsLong(), x.get("updateDate").getAsLong()));
		long before = call.str("timestamp") == null ? 0 : (long) Double.parseDouble(call.str("timestamp"));
		JsonArray list = new JsonArray();
		for (JsonObject o : rows) {
			if ((before == 0 || o.get("updateDate").getAsLong() < before) && list.size() < call.integer("pageSize", 20)) {
				list.add(o);
			}
		}
		return list;
	}

	private JsonObject notice(int id, String kind, JsonObject p, int hrUid, String tip, long time) {
		Account hr = state.accountById(hrUid);
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("feedBackEnum", kind);
		o.addProperty("tipContent", tip);
		o.addProperty("jid", Rows.str(p, "jid"));
		o.addProperty("hrUid", hrUid);
		o.addProperty("hrName", hr == null ? null : hr.name);
		o.addProperty("hrAvatar", hr == null ? null : hr.avatar);
		o.addProperty("updateDate", time);
		return o;
	}

	// ---------------------------------------------------------------- invitations to the seeker

	/**
	 * The seeker's invitations ("seekerInvitations" {id, uid, type, hrUid, jid | projectId |
	 * campusTalkId, isAccept 0/1/2, read, time}): job invitations come from the reward
	 * invitations recruiters published (InviteApi's paid "invitations"), each reaching up to its
	 * inviteCount job seekers of its role (students are role 2) and sex; campus project and
	 * career talk invitations are rows of the data file.
	 */
	static List<JsonObject> invitations(State state, Account account, int type) {
		if (type == INVITE_JOB) {
			JsonObject seeker = seekerRow(state, account);
			boolean student = Rows.num(seeker, "userType") == 0;
			for (JsonObject inv : state.table("invitations")) {
				int role = Rows.num(inv, "role");
				int sex = Rows.num(inv, role == 2 ? "studentSex" : "workerSex");
				List<JsonObject> reached = Rows.of(state, "seekerInvitations", "sourceId", Rows.num(inv, "id"));
				boolean already = false;
				for (JsonObject r : reached) {
					already |= Rows.num(r, "uid") == account.uid;
				}
				if (Rows.flag(inv, "paid") && Rows.num(inv, "hrUid") != account.uid && (role == 2) == student
						&& (sex == 0 || sex == account.sex) && !already && reached.size() < Rows.num(inv, "inviteCount")) {
					JsonObject row = new JsonObject();
					row.addProperty("id", state.nextId("seekerInvitation"));
					row.addProperty("uid", account.uid);
					row.addProperty("type", INVITE_JOB);
					row.addProperty("sourceId", Rows.num(inv, "id"));
					row.addProperty("hrUid", Rows.num(inv, "hrUid"));
					row.add("jid", inv.get("jid"));
					row.addProperty("isAccept", 0);
					row.addProperty("read", false);
					row.addProperty("time", System.currentTimeMillis());
					state.table("seekerInvitations").add(row);
				}
			}
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject r : Rows.of(state, "seekerInvitations", "uid", account.uid)) {
			if (Rows.num(r, "type") == type) {
				list.add(0, r);
			}
		}
		return list;
	}

	/** Whether what the invitation is about is over: a job taken off, a project or talk ended. */
	static boolean expired(State state, JsonObject invitation) {
		int type = Rows.num(invitation, "type");
		if (type == INVITE_JOB) {
			JsonObject p = job(state, Rows.str(invitation, "jid"));
			return p == null || !"released".equals(Rows.str(p, "status"));
		}
		JsonObject target = type == INVITE_PROJECT ? Rows.find(state, "campusProjects", "id", Rows.num(invitation, "projectId"))
				: Rows.find(state, "careerTalks", "id", Rows.num(invitation, "campusTalkId"));
		String end = type == INVITE_PROJECT ? "scheduleEnd" : "endTime";
		return target == null || (target.has(end) && target.get(end).getAsLong() < System.currentTimeMillis());
	}

	/** One type of the seeker's invitations (InviteListResponseBean), newest first, by page. */
	private JsonArray invitations(Call call) {
		JsonArray list = new JsonArray();
		List<JsonObject> rows = invitations(state, call.account, call.integer("type", INVITE_JOB));
		for (JsonElement e : Rows.page(rows, call.integer("page", 1), call.integer("pageSize", 30))) {
			JsonObject r = e.getAsJsonObject();
			Account hr = state.accountById(Rows.num(r, "hrUid"));
			JsonObject o = new JsonObject();
			o.addProperty("invitationId", Rows.num(r, "id"));
			o.addProperty("type", Rows.num(r, "type"));
			o.addProperty("hrUid", Rows.num(r, "hrUid"));
			o.addProperty("hrName", hr == null ? null : hr.name);
			o.addProperty("hrAvatar", hr == null ? null : hr.avatar);
			o.addProperty("hrTitle", hr == null ? null : hr.position);
			o.addProperty("corpName", hr == null ? null : hr.corpName);
			o.addProperty("isAccept", Rows.num(r, "isAccept"));
			o.addProperty("isRead", Rows.flag(r, "read"));
			o.addProperty("isHandled", Rows.num(r, "isAccept") != 0);
			o.addProperty("expired", expired(state, r));
			JsonObject p = job(state, Rows.str(r, "jid"));
			o.addProperty("jobId", Rows.str(r, "jid"));
			o.addProperty("positionName", Rows.str(p, "name"));
			JsonObject project = Rows.find(state, "campusProjects", "id", Rows.num(r, "projectId"));
			o.addProperty("projectId", Rows.num(r, "projectId"));
			o.addProperty("projectName", Rows.str(project, "title"));
			JsonObject talk = Rows.find(state, "careerTalks", "id", Rows.num(r, "campusTalkId"));
			o.addProperty("campusTalkId", Rows.num(r, "campusTalkId"));
			o.addProperty("campusName", Rows.str(talk, "title"));
			list.add(o);
		}
		return list;
	}

	private JsonObject seekerInvitation(int uid, int id) {
		for (JsonObject r : Rows.of(state, "seekerInvitations", "uid", uid)) {
			if (Rows.num(r, "id") == id) {
				return r;
			}
		}
		return null;
	}

	/** Marks one invitation (invitationId) or several (invitationIds, by commas) read. */
	private JsonObject readInvitations(Call call) {
		String ids = call.str("invitationIds") != null ? call.str("invitationIds") : call.str("invitationId");
		int n = 0, asked = 0;
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			JsonObject r = seekerInvitation(call.account.uid, CorpApi.digits(id));
			asked += CorpApi.digits(id) > 0 ? 1 : 0;
			if (r != null) {
				r.addProperty("read", true);
				n++;
			}
		}
		// marking no invitation (id 0, as a plain job detail sends) is done at once
		JsonObject reply = n > 0 || asked == 0 ? Call.ok() : Call.reply(2, "邀请不存在");
		reply.addProperty("result", n > 0 || asked == 0);
		return reply;
	}

	/** Accepts (1) or refuses (2, with a reason) an invitation still open. */
	private JsonObject answerInvitation(Call call, int answer) {
		JsonObject r = seekerInvitation(call.account.uid, call.integer("invitationId", 0));
		JsonObject reply;
		if (r == null) {
			reply = Call.reply(2, "邀请不存在");
		} else if (Rows.num(r, "isAccept") != 0 || expired(state, r)) {
			reply = Call.reply(3, "邀请已处理或已过期");
		} else {
			r.addProperty("isAccept", answer);
			r.addProperty("read", true);
			if (answer == 2) {
				r.addProperty("reason", call.integer("reason", 0));
			}
			reply = Call.ok();
		}
		reply.addProperty("result", Rows.num(reply, "code") == 0);
		return reply;
	}

	/**
	 * A campus project (INVITE_PROJECT) or career talk (INVITE_TALK) invitation from the
	 * company's recruiter to a job seeker; answers its id. (No screen of the app sends one.)
	 */
	public static int invite(StubServer server, int hrUid, int uid, int type, int targetId) {
		State state = server.state();
		synchronized (state) {
			JsonObject row = new JsonObject();
			row.addProperty("id", state.nextId("seekerInvitation"));
			row.addProperty("uid", uid);
			row.addProperty("type", type);
			row.addProperty("hrUid", hrUid);
			row.addProperty(type == INVITE_PROJECT ? "projectId" : "campusTalkId", targetId);
			row.addProperty("isAccept", 0);
			row.addProperty("read", false);
			row.addProperty("time", System.currentTimeMillis());
			state.table("seekerInvitations").add(row);
			return Rows.num(row, "id");
		}
	}

	/**
	 * A released job as the job seeker's detail page reads it (PositionDetailBean), or null
	 * when there is no such job. For the handler of /job/JobDetailService/getPositionDetail,
	 * which JobInfoFragment calls for any job.
	 */
	static JsonObject jobDetail(State state, Account seeker, String jid) {
		JsonObject p = job(state, jid);
		if (p == null) {
			return null;
		}
		Account hr = state.accountById(Rows.num(p, "hrUid"));
		int kind = Rows.num(p, "kind");
		JsonObject d = Call.ok();
		d.add("jobName", p.get("name"));
		d.add("jobIntro", p.get("intro"));
		d.add("department", p.get("department"));
		d.addProperty("jobSalary", kind == 3 ? Rows.num(p, "internshipSalary") + "元/天" : kind == 4
				? Rows.num(p, "partTimeSalary") + "元" : Rows.num(p, "fullTimeSalaryStart") + "-" + Rows.num(p, "fullTimeSalaryEnd"));
		d.addProperty("isFullTime", kind != 3 && kind != 4);
		d.addProperty("isIntern", kind == 3);
		d.addProperty("isPartTime", kind == 4);
		d.addProperty("internshipDays", Rows.num(p, "internshipDays"));
		d.add("salarySettlingName", p.get("partTimeSalarySettlingName"));
		d.addProperty("workedYearMin", RecruitApi.workedYearMin(p));
		d.addProperty("recruitNum", 1);
		d.add("corpCityName", p.get("cityName"));
		d.add("corpAddress", p.get("workingAddr"));
		d.add("keywords", new JsonArray());
		d.addProperty("isExpired", !"released".equals(Rows.str(p, "status")));
		d.addProperty("hrUid", Rows.num(p, "hrUid"));
		boolean applied = false, fav = false;
		for (JsonObject a : state.table("jobActions")) {
			if (Rows.num(a, "uid") == seeker.uid && jid.equals(Rows.str(a, "jid"))) {
				applied |= "apply".equals(Rows.str(a, "action"));
				fav |= "fav".equals(Rows.str(a, "action"));
			}
		}
		d.addProperty("isApply", applied);
		d.addProperty("isFav", fav);
		d.addProperty("isOnlineApplyJob", Rows.str(p, "applyUrl") != null);
		d.add("applyUrl", p.get("applyUrl"));
		if (hr != null) {
			d.addProperty("hrName", hr.name);
			d.addProperty("hrAvatar", hr.avatar);
			d.addProperty("corpName", hr.corpName);
			d.addProperty("corpId", CorpApi.digits(hr.cid));
			JsonObject hrCard = new JsonObject();
			hrCard.addProperty("id", String.valueOf(hr.uid));
			hrCard.addProperty("name", hr.name);
			hrCard.addProperty("position", hr.position);
			hrCard.addProperty("corpName", hr.corpName);
			hrCard.addProperty("avatar", hr.avatar);
			d.add("hrCard", hrCard);
			JsonObject corpCard = new JsonObject();
			corpCard.addProperty("corpName", hr.corpName);
			corpCard.addProperty("cid", hr.cid);
			d.add("corpCard", corpCard);
			d.addProperty("hrJobCnt", RecruitApi.releasedCount(state, hr.uid));
			d.addProperty("hrResumeHandle", RecruitApi.resumeHandle(state, hr.uid));
		}
		return d;
	}
}
