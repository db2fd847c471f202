/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): the people side of the other
 * version's screens: dashan (swiping people cards and the interested lists), one's own profile
 * with work and education experiences and skill tags, appraisals, contacts and friend requests,
 * visitors, the blacklist and the comment and praise notifications.
 *
 * The people are the job seekers ("seekers" rows) and the accounts. Tables:
 *   "feelings"      {fromUid, toUid, status}: 1 interested, 2 ignored; both interested is a match;
 *   "profiles"      {uid, name, gender, aboutMe, schoolOrCorp, majorOrPosition, cityName, ...};
 *   "experiences"   {id, uid, kind ("work" or "edu"), and the WorkAndEdu fields};
 *   "skillTags"     {uid, tagId, tag}; "endorsements" {ownerId, tagId, fromUid};
 *   "appraisals"    {appraiseId, fromUid, toUid, appraiseInfo, scores, handleType, time}: handleType
 *                   0 new, 1 shown, 2 or 3 deleted by the one who received it;
 *   "friends"       {hrUid, uid, status} as ChatApi keeps them: status 0 a request to hrUid not
 *                   yet answered, 1 asked by hrUid, 2 ignored, 3 friends;
 *   "visits"        {uid, visitorUid, time}: opening someone's profile leaves a visit;
 *   "shields"       {uid, shieldedUid}: the blacklist;
 *   "notifications" {id, toUserId, type ("comment" or "praise"), postType (0 discussion, 1 interview
 *                   experience, 2 review), commentId (the post), fromUserId, content, createDate}:
 *                   recorded when someone comments on or praises another's post (CorpApi);
 *   "appraiseInvites" {inviteId, fromUid, toUid, kind ("exp" or "advantage"), expId, expType, done}:
 *                   an invitation to appraise; the invited user gets it as a chat message (ImApi's
 *                   "messages", msgType 35 for an experience, 36 for strengths).
 * An appraisal with "scores" ({"vantageType": "stars"}, vantage types 1 to 8) rates strengths;
 * one with "expId" and "expType" (1 work, 0 education) comments on an experience.
 */
package com.cytavo.stubserver;

import com.cytavo.business.protocol.ApiPaths;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SeekerPeopleApi {

	static final int PAGE = 20;

	static void register(StubServer server) {
		SeekerPeopleApi api = new SeekerPeopleApi(server.state());
		// dashan
		server.route("/accost/members", false, api::members);
		server.route("/accost/interested", false, c -> api.feel(c, 1));
		server.route("/accost/ignore", false, c -> api.feel(c, 2));
		server.route("/accost/feelingstome", false, api::feelingsToMe);
		server.route("/accost/myfeelings", false, api::myFeelings);
		server.route("/accost/mutualmembers", false, api::mutual);
		server.route("/accost/removemember", false, api::remove);
		server.route("/accost/labs", false, api::labs);
		// profile
		server.route("/profile/home", false, api::home);
		server.route("/mobile/user/baseinfo", false, api::baseInfo);
		server.route("/mobile/user/changebaseinfo", false, api::changeBaseInfo);
		server.route(AccountApi.path(ApiPaths.UPDATE_USER_INFO), false, api::changeBaseInfo);
		server.route("/mobile/profile/workexperience", false, c -> api.experience(c, "work"));
		server.route("/mobile/profile/education", false, c -> api.experience(c, "edu"));
		server.route("/profile/tags/add", false, api::addTags);
		server.route("/profile/tags/delete", false, api::deleteTag);
		server.route("/profile/tags/endorse", false, api::endorse);
		server.route("/profile/tags/endorsers", false, api::endorsers);
		server.route("/profile/resume/read", false, c -> api.readResume(c, false));
		server.route("/profile/resume/checktome", false, c -> api.readResume(c, true));
		// the other version's registration: the experience that tells who one is
		server.route("/mobile/user/changeeducation", false, c -> api.experience(c, "edu"));
		server.route("/mobile/user/changeworkexperience", false, c -> api.experience(c, "work"));
		server.route("/mobile/user/lastedu", false, c -> api.lastExperience(c, "edu"));
		server.route("/mobile/user/lastwork", false, c -> api.lastExperience(c, "work"));
		server.route("/mobile/user/edubyid", false, c -> api.experienceById(c, "edu"));
		server.route("/mobile/user/workbyid", false, c -> api.experienceById(c, "work"));
		server.route("/mobile/user/identityinfo", false, api::identities);
		// appraisals
		server.route(AccountApi.path(ApiPaths.SUBMIT_SCORES), false, api::submitScores);
		server.route(AccountApi.path(ApiPaths.MY_APPRAISE_LIST), false, c -> api.appraisals(c, "fromUid"));
		server.route(AccountApi.path(ApiPaths.MY_RECEIVED_APPRAISE_LIST), false, c -> api.appraisals(c, "toUid"));
		server.route("/appraise/in", false, c -> api.appraisals(c, "toUid"));
		server.route(AccountApi.path(ApiPaths.APPRAISE_VISIBLE), false, api::appraiseVisible);
		server.route("/appraise/newcount", false, api::newAppraiseCount);
		server.route("/appraise/showevaluators", false, api::showEvaluators);
		server.route("/appraise/evaluators", false, api::evaluators);
		server.route("/appraise/expall", false, api::expAll);
		server.route("/appraise/listbyexp", false, api::listByExp);
		server.route("/appraise/inviteshare", false, c -> api.shareInfo(c, "exp"));
		server.route("/appraise/shareinfo", false, c -> api.shareInfo(c, "advantage"));
		server.route("/friend/invitefriends", false, c -> api.inviteFriends(c, "exp"));
		server.route("/friend/inviteadvantagefriends", false, c -> api.inviteFriends(c, "advantage"));
		server.route("/friend/invitesend", false, c -> api.invite(c, "exp"));
		server.route("/appraise/inviteadvantage", false, c -> api.invite(c, "advantage"));
		server.route("/appraise/xingxing", false, api::canAppraiseStrengths);
		server.route("/appraise/userinvite", false, api::invitation);
		server.route("/appraise/personinvite", false, api::appraiseExperience);
		// contacts, visitors, blacklist, notifications
		server.route(AccountApi.path(ApiPaths.GET_FRIENDS), false, api::friends);
		server.route("/friend/unhandledrequests", false, api::requests);
		server.route("/friend/visitors", false, api::visitors);
		server.route("/friend/blacklist", false, api::blacklist);
		server.route(AccountApi.path(ApiPaths.SHIELD), false, c -> api.shield(c, true));
		server.route(AccountApi.path(ApiPaths.CANCEL_SHIELD), false, c -> api.shield(c, false));
		server.route(AccountApi.path(ApiPaths.SHIELD_STATUS), false, api::shieldStatus);
		server.route("/mb/NotificationService/praiseInfoation", false, api::praises);
		server.route("/corp/NoticeService/listCommentNotification", false, api::comments);
	}

	private final State state;

	private SeekerPeopleApi(State state) {
		this.state = state;
	}

	/** The profile row of an account or a seeker, made on first need from what is known of them. */
	private JsonObject profile(int uid) {
		for (JsonObject p : state.table("profiles")) {
			if (Rows.num(p, "uid") == uid) {
				return p;
			}
		}
		JsonObject p = new JsonObject();
		p.addProperty("uid", uid);
		Account a = state.accountById(uid);
		JsonObject s = AppApi.seeker(state, uid);
		if (a != null) {
			p.addProperty("name", a.name);
			p.addProperty("gender", a.sex);
			p.addProperty("avatarUrl", a.avatar);
			p.addProperty("schoolOrCorp", a.corpName);
			p.addProperty("majorOrPosition", a.position);
		} else if (s != null) {
			p.add("name", s.get("name"));
			p.add("gender", s.get("sex"));
			p.add("avatarUrl", s.get("avatar"));
			p.add("schoolOrCorp", s.get("school"));
			p.add("majorOrPosition", s.get("major"));
		} else {
			return null;
		}
		state.table("profiles").add(p);
		return p;
	}

	/** A row's time field in milliseconds, or now when it has none. */
	private static long time(JsonObject row, String field) {
		JsonElement e = row == null ? null : row.get(field);
		return e == null || e.isJsonNull() ? System.currentTimeMillis() : e.getAsLong();
	}

	private static String date(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	private static boolean lastPage(List<JsonObject> rows, int page, int size) {
		return page * size >= rows.size();
	}

	// ---- dashan ----

	private JsonObject feeling(int from, int to) {
		for (JsonObject f : state.table("feelings")) {
			if (Rows.num(f, "fromUid") == from && Rows.num(f, "toUid") == to) {
				return f;
			}
		}
		return null;
	}

	private int status(int from, int to) {
		JsonObject f = feeling(from, to);
		return f == null ? 0 : Rows.num(f, "status");
	}

	/** People cards: the seekers one has not yet marked, filtered by school, major and keywords. */
	private JsonObject members(Call call) {
		int uid = call.account.uid;
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject s : state.table("seekers")) {
			int other = Rows.num(s, "uid");
			if (other == uid || feeling(uid, other) != null) {
				continue;
			}
			String major = "0".equals(call.str("major")) ? null : call.str("major"); // 0: 不限
			if (!SeekerJobApi.has(Rows.str(s, "school"), call.str("school")) || !SeekerJobApi.has(Rows.str(s, "major"), major)) {
				continue;
			}
			String keywords = call.str("keywords");
			if (keywords != null && !SeekerJobApi.has(Rows.str(s, "name"), keywords) && !SeekerJobApi.has(Rows.str(s, "school"), keywords)
					&& !SeekerJobApi.has(Rows.str(s, "major"), keywords)) {
				continue;
			}
			found.add(member(s));
		}
		int page = call.integer("page", 1), size = call.integer("pageSize", PAGE);
		JsonObject data = new JsonObject();
		data.add("members", Rows.page(found, page, size));
		data.addProperty("isLastPage", lastPage(found, page, size));
		data.addProperty("resultStatus", 0);
		JsonObject reply = Rows.reply(data);
		reply.addProperty("result", "success");
		return reply;
	}

	private JsonObject member(JsonObject s) {
		JsonObject m = new JsonObject();
		m.add("uid", s.get("uid"));
		m.add("name", s.get("name"));
		m.add("gender", s.get("sex"));
		m.add("avatar", s.get("avatar"));
		m.add("schoolOrCorp", s.get("school"));
		m.add("majorOrPosition", s.get("major"));
		m.add("identity", s.get("userType"));
		m.add("tags", new JsonArray());
		m.add("commonBuddies", new JsonArray());
		return m;
	}

	/**
	 * Marks someone interesting (1) or not (2). data.code 2 when both are now interested in each
	 * other, else 1.
	 */
	private JsonObject feel(Call call, int status) {
		int uid = call.account.uid;
		int other = call.integer("uid", 0);
		if (AppApi.seeker(state, other) == null && state.accountById(other) == null) {
			return Call.reply(2, "用户不存在");
		}
		JsonObject f = feeling(uid, other);
		if (f == null) {
			f = new JsonObject();
			f.addProperty("fromUid", uid);
			f.addProperty("toUid", other);
			state.table("feelings").add(f);
		}
		f.addProperty("status", status);
		f.addProperty("time", System.currentTimeMillis());
		JsonObject data = new JsonObject();
		data.addProperty("code", status == 1 && status(other, uid) == 1 ? 2 : 1);
		JsonObject reply = Rows.reply(data);
		reply.addProperty("uid", other);
		reply.addProperty("result", "success");
		return reply;
	}

	private JsonObject personItem(int uid, JsonObject f, int feelingStatus) {
		JsonObject p = profile(uid);
		JsonObject item = new JsonObject();
		item.addProperty("uid", uid);
		item.add("name", p == null ? null : p.get("name"));
		item.add("avatar", p == null ? null : p.get("avatarUrl"));
		item.add("schoolOrCorp", p == null ? null : p.get("schoolOrCorp"));
		item.add("majorOrPosition", p == null ? null : p.get("majorOrPosition"));
		item.addProperty("feelingStatus", feelingStatus);
		item.addProperty("interestedDate", date(time(f, "time")));
		return item;
	}

	private JsonObject list(Call call, String field, List<JsonObject> items) {
		int page = call.integer("page", call.integer("currentPage", 1)), size = call.integer("pageSize", PAGE);
		JsonObject data = new JsonObject();
		data.add(field, Rows.page(items, page, size));
		data.addProperty("isLastPage", lastPage(items, page, size));
		JsonObject reply = Rows.reply(data);
		reply.addProperty("result", "success");
		return reply;
	}

	/**
	 * Those interested in me; feelingStatus says what I answered, as DashanInterestedInMeListFragment
	 * marks its rows: 0 nothing yet, 2 interested too (a match), 3 ignored.
	 */
	private JsonObject feelingsToMe(Call call) {
		int uid = call.account.uid;
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject f : state.table("feelings")) {
			if (Rows.num(f, "toUid") == uid && Rows.num(f, "status") == 1) {
				int mine = status(uid, Rows.num(f, "fromUid"));
				items.add(personItem(Rows.num(f, "fromUid"), f, mine == 0 ? 0 : mine + 1));
			}
		}
		Collections.reverse(items);
		return list(call, "feelingsTome", items);
	}

	/** Those I marked interesting; feelingStatus is their answer. */
	private JsonObject myFeelings(Call call) {
		int uid = call.account.uid;
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject f : state.table("feelings")) {
			if (Rows.num(f, "fromUid") == uid && Rows.num(f, "status") == 1) {
				items.add(personItem(Rows.num(f, "toUid"), f, status(Rows.num(f, "toUid"), uid)));
			}
		}
		Collections.reverse(items);
		return list(call, "myFeelings", items);
	}

	private JsonObject mutual(Call call) {
		int uid = call.account.uid;
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject f : state.table("feelings")) {
			int other = Rows.num(f, "toUid");
			if (Rows.num(f, "fromUid") == uid && Rows.num(f, "status") == 1 && status(other, uid) == 1) {
				items.add(personItem(other, f, 1));
			}
		}
		Collections.reverse(items);
		return list(call, "members", items);
	}

	/** Drops a person from my lists: my mark about them and theirs about me. */
	private JsonObject remove(Call call) {
		int uid = call.account.uid;
		int other = call.integer("uid", call.integer("memberUid", 0));
		JsonObject mine = feeling(uid, other), theirs = feeling(other, uid);
		if (mine == null && theirs == null) {
			return Call.reply(2, "没有该成员");
		}
		state.table("feelings").remove(mine);
		state.table("feelings").remove(theirs);
		JsonObject reply = Call.ok();
		reply.addProperty("result", "success");
		return reply;
	}

	/**
	 * The people-card tabs (AccostLabsResponseBean): data.labs {labId, labName, countOfExp}, with
	 * the ids DashanFragment knows (2 colleagues, 3 the same trade, 4 schoolmates, 6 classmates)
	 * and how many of the caller's experiences each draws on (work for 2 and 3, education for 4
	 * and 6); the cards of every tab are the seekers /accost/members gives.
	 */
	private JsonObject labs(Call call) {
		int[] ids = { 3, 4, 6, 2 };
		String[] names = { "同行", "校友", "同学", "同事" };
		JsonArray labs = new JsonArray();
		for (int i = 0; i < ids.length; i++) {
			JsonObject lab = new JsonObject();
			lab.addProperty("labId", ids[i]);
			lab.addProperty("labName", names[i]);
			lab.addProperty("countOfExp", experiences(call.account.uid, ids[i] <= 3 ? "work" : "edu").size());
			labs.add(lab);
		}
		JsonObject data = new JsonObject();
		data.add("labs", labs);
		return Rows.reply(data);
	}

	// ---- profile ----

	private List<JsonObject> experiences(int uid, String kind) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject e : state.table("experiences")) {
			if (Rows.num(e, "uid") == uid && kind.equals(Rows.str(e, "kind"))) {
				list.add(e);
			}
		}
		return list;
	}

	private JsonArray tags(int owner, int viewer) {
		JsonArray tags = new JsonArray();
		for (JsonObject t : Rows.of(state, "skillTags", "uid", owner)) {
			int count = 0;
			boolean endorsed = false;
			for (JsonObject e : Rows.of(state, "endorsements", "ownerId", owner)) {
				if (Rows.num(e, "tagId") == Rows.num(t, "tagId")) {
					count++;
					endorsed |= Rows.num(e, "fromUid") == viewer;
				}
			}
			JsonObject tag = new JsonObject();
			tag.add("tagId", t.get("tagId"));
			tag.add("tag", t.get("tag"));
			tag.addProperty("endorseCount", count);
			tag.addProperty("hasEndorsed", endorsed);
			tag.addProperty("canEndorse", owner != viewer);
			tag.addProperty("showEndorsers", count > 0);
			tags.add(tag);
		}
		return tags;
	}

	/**
	 * A profile page (ProfileDetailBean): one's own without hostId, someone else's with it; the
	 * latter leaves a visit.
	 */
	private JsonObject home(Call call) {
		int uid = call.account.uid;
		int host = call.integer("hostId", uid);
		JsonObject p = profile(host);
		if (p == null) {
			return Call.reply(2, "用户不存在");
		}
		if (host != uid) {
			JsonObject visit = new JsonObject();
			visit.addProperty("uid", host);
			visit.addProperty("visitorUid", uid);
			visit.addProperty("time", System.currentTimeMillis());
			state.table("visits").add(visit);
		}
		JsonObject reply = Call.ok();
		for (String f : new String[] { "name", "aboutMe", "gender", "avatarUrl", "schoolOrCorp", "majorOrPosition",
				"cityName", "degree", "workYears", "identity" }) {
			reply.add(f, p.get(f));
		}
		reply.addProperty("id", host);
		reply.add("workExperience", array(experiences(host, "work")));
		reply.add("eduExperience", array(experiences(host, "edu")));
		reply.add("tags", tags(host, uid));
		List<JsonObject> received = shown(appraisalsOf("toUid", host), host, uid);
		reply.addProperty("appraiseCount", received.size());
		reply.add("appraise", array(received));
		reply.addProperty("recentVisitCount", Rows.of(state, "visits", "uid", host).size());
		reply.addProperty("totalVisitorCount", Rows.of(state, "visits", "uid", host).size());
		reply.addProperty("isInBlack", shield(uid, host) == null ? 0 : 1);
		reply.addProperty("relationStatus", friendStatus(uid, host));
		reply.addProperty("isShowProfile", true);
		reply.add("jobList", new JsonArray());
		strengths(reply, host, uid);
		return reply;
	}

	/**
	 * A profile's strengths chart from the appraisals that rated host's strengths: the stars each
	 * of the eight strengths got in all (evaluateScores) and its share of all stars
	 * (scorePercents), empty while there are none; how many rated host (peopleCount) and whether
	 * the viewer did (hasComment).
	 */
	private void strengths(JsonObject reply, int host, int viewer) {
		int people = 0, total = 0;
		boolean mine = false;
		int[] stars = new int[VANTAGES];
		for (JsonObject a : Rows.of(state, "appraisals", "toUid", host)) {
			JsonObject scores = scores(a);
			if (scores.size() > 0) {
				people++;
				mine |= Rows.num(a, "fromUid") == viewer;
				for (int v = 1; v <= VANTAGES; v++) {
					int n = (int) Math.round(stars(scores, v));
					stars[v - 1] += n;
					total += n;
				}
			}
		}
		JsonArray scores = new JsonArray(), percents = new JsonArray();
		for (int v = 0; v < VANTAGES && total > 0; v++) {
			scores.add(stars[v]);
			percents.add(Math.round(100f * stars[v] / total));
		}
		reply.add("evaluateScores", scores);
		reply.add("scorePercents", percents);
		reply.addProperty("peopleCount", people);
		reply.addProperty("hasComment", mine);
	}

	private static JsonArray array(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		for (JsonObject r : rows) {
			a.add(r);
		}
		return a;
	}

	private static final String[] BASE_FIELDS = { "name", "gender", "sex", "city", "cityName", "avatar", "workYears",
			"aboutMe", "schoolOrCorp", "majorOrPosition" };

	/** The base info screen's data (UserBaseInfoReponsebean). */
	private JsonObject baseInfo(Call call) {
		JsonObject p = profile(call.account.uid);
		JsonObject reply = Call.ok();
		for (String f : new String[] { "name", "gender", "city", "cityName", "workYears", "schoolOrCorp", "majorOrPosition",
				"aboutMe" }) {
			reply.add(f, p.get(f));
		}
		reply.add("avatarUrl", p.get("avatarUrl"));
		return reply;
	}

	private JsonObject changeBaseInfo(Call call) {
		JsonObject p = profile(call.account.uid);
		for (String f : BASE_FIELDS) {
			if (call.str(f) != null) {
				p.addProperty(f, call.str(f));
			}
		}
		if (call.str("sex") != null) {
			p.addProperty("gender", call.integer("sex", 0));
			call.account.sex = call.integer("sex", 0);
		}
		if (call.str("avatar") != null) {
			p.addProperty("avatarUrl", call.str("avatar"));
			call.account.avatar = call.str("avatar");
			call.account.systemAvatar = false;
		}
		if (call.str("name") != null) {
			call.account.name = call.str("name");
		}
		JsonObject reply = Call.ok();
		reply.add("name", p.get("name"));
		reply.add("aboutMe", p.get("aboutMe"));
		reply.add("avatarUrl", p.get("avatarUrl"));
		return reply;
	}

	private static final String[] EXPERIENCE_FIELDS = { "startDate", "endDate", "descr", "degree", "degreeName",
			"corpName", "position", "positionIndustry", "industry", "jobKind", "jobKindName", "jobCity", "schoolName",
			"college", "major", "majorName", "department", "salary", "profession" };

	/**
	 * Adds (operationType 0), deletes (1) or edits (2) a work or education experience; the reply
	 * names it (wid or eid).
	 */
	private JsonObject experience(Call call, String kind) {
		int uid = call.account.uid;
		int op = call.integer("operationType", 0);
		int id = call.integer("work".equals(kind) ? "workId" : "educationId", call.integer("id", 0));
		JsonObject row = null;
		for (JsonObject e : experiences(uid, kind)) {
			if (Rows.num(e, "id") == id) {
				row = e;
			}
		}
		if (op != 0 && row == null) {
			return Call.reply(2, "经历不存在");
		}
		if (op == 1) {
			state.table("experiences").remove(row);
			return Call.ok();
		}
		if (row == null) {
			row = new JsonObject();
			row.addProperty("id", state.nextId("experience"));
			row.addProperty("uid", uid);
			row.addProperty("kind", kind);
			row.addProperty("createDate", System.currentTimeMillis());
			state.table("experiences").add(row);
		}
		for (String f : EXPERIENCE_FIELDS) {
			if (call.params.containsKey(f)) {
				row.addProperty(f, call.str(f));
			}
		}
		row.addProperty("updateDate", System.currentTimeMillis());
		JsonObject reply = Call.ok();
		reply.addProperty("work".equals(kind) ? "wid" : "eid", Rows.num(row, "id"));
		return reply;
	}

	/** Adds the comma-separated tags one does not have yet. */
	private JsonObject addTags(Call call) {
		int uid = call.account.uid;
		String tags = call.str("tags");
		if (tags == null) {
			return Call.reply(2, "标签不能为空");
		}
		for (String tag : tags.split(",")) {
			tag = tag.trim();
			if (tag.isEmpty() || tagRow(uid, tag) != null) {
				continue;
			}
			JsonObject t = new JsonObject();
			t.addProperty("uid", uid);
			t.addProperty("tagId", state.nextId("skillTag"));
			t.addProperty("tag", tag);
			state.table("skillTags").add(t);
		}
		return Call.ok();
	}

	private JsonObject tagRow(int uid, String tag) {
		for (JsonObject t : Rows.of(state, "skillTags", "uid", uid)) {
			if (tag.equals(Rows.str(t, "tag"))) {
				return t;
			}
		}
		return null;
	}

	private JsonObject deleteTag(Call call) {
		JsonObject t = call.str("tag") == null ? null : tagRow(call.account.uid, call.str("tag"));
		if (t == null) {
			return Call.reply(2, "标签不存在");
		}
		state.table("skillTags").remove(t);
		return Call.ok();
	}

	/** Endorses (or with isCancel 1 takes back) someone else's skill tag. */
	private JsonObject endorse(Call call) {
		int uid = call.account.uid;
		int owner = call.integer("ownerId", 0), tagId = call.integer("tagId", 0);
		if (owner == uid) {
			return Call.reply(3, "不能认可自己的标签");
		}
		JsonObject mine = null;
		for (JsonObject e : Rows.of(state, "endorsements", "ownerId", owner)) {
			if (Rows.num(e, "tagId") == tagId && Rows.num(e, "fromUid") == uid) {
				mine = e;
			}
		}
		if (call.integer("isCancel", 0) == 1) {
			state.table("endorsements").remove(mine);
		} else if (mine == null) {
			JsonObject e = new JsonObject();
			e.addProperty("ownerId", owner);
			e.addProperty("tagId", tagId);
			e.addProperty("fromUid", uid);
			state.table("endorsements").add(e);
		}
		return Call.ok();
	}


	/** Who endorsed a skill tag of ownerId (or of the caller), paged (EndorserTagListResponseBean). */
	private JsonObject endorsers(Call call) {
		int owner = call.integer("ownerId", 0) == 0 ? call.account.uid : call.integer("ownerId", 0);
		int tagId = call.integer("tagId", 0);
		JsonObject tag = null;
		for (JsonObject t : Rows.of(state, "skillTags", "uid", owner)) {
			if (Rows.num(t, "tagId") == tagId) {
				tag = t;
			}
		}
		if (tag == null) {
			return Call.reply(2, "标签不存在");
		}
		List<JsonObject> people = new ArrayList<JsonObject>();
		for (JsonObject e : Rows.of(state, "endorsements", "ownerId", owner)) {
			if (Rows.num(e, "tagId") == tagId) {
				JsonObject p = profile(Rows.num(e, "fromUid"));
				JsonObject person = new JsonObject();
				person.add("uid", e.get("fromUid"));
				for (String f : new String[] { "name", "schoolOrCorp", "majorOrPosition" }) {
					person.add(f, p == null ? null : p.get(f));
				}
				person.add("avatar", p == null ? null : p.get("avatarUrl"));
				people.add(person);
			}
		}
		Collections.reverse(people);
		int page = call.integer("page", 1), size = call.integer("pageSize", 0) == 0 ? PAGE : call.integer("pageSize", 0);
		JsonObject data = new JsonObject();
		data.addProperty("count", people.size());
		data.add("tag", tag.get("tag"));
		data.addProperty("tagId", tagId);
		data.addProperty("isLastPage", lastPage(people, page, size));
		data.add("endorsers", Rows.page(people, page, size));
		return Rows.reply(data);
	}

	/**
	 * Opening a résumé card of the chat (ViewRequestBean: fromUid its owner, id the message): the
	 * card is marked read and the owner gets a visit. checktome first checks that the card was
	 * sent to the caller (1 otherwise).
	 */
	private JsonObject readResume(Call call, boolean check) {
		int uid = call.account.uid, owner = call.integer("fromUid", 0);
		JsonObject message = null;
		for (JsonObject m : Rows.of(state, "messages", "id", call.integer("id", 0))) {
			if (Rows.num(m, "toUid") == uid && Rows.num(m, "fromUid") == owner) {
				message = m;
			}
		}
		if (check && message == null) {
			return Rows.result(1, "该简历不是发给你的");
		}
		if (message != null) {
			message.addProperty("read", true);
		}
		if (owner != uid && profile(owner) != null) {
			JsonObject visit = new JsonObject();
			visit.addProperty("uid", owner);
			visit.addProperty("visitorUid", uid);
			visit.addProperty("time", System.currentTimeMillis());
			state.table("visits").add(visit);
		}
		return Call.ok();
	}

	// ---- the other version's registration ----

	private static final String[] IDENTITY_FIELDS = { "schoolName", "majorName", "college", "degree", "corpName",
			"position", "startDate", "endDate" };

	/** An experience as the registration screens read it (User), the same fields in eidObject. */
	private static JsonObject experienceReply(JsonObject e) {
		JsonObject eid = new JsonObject();
		eid.add("id", e.get("id"));
		for (String f : IDENTITY_FIELDS) {
			if (e.has(f)) {
				eid.add(f, e.get(f));
			}
		}
		JsonObject reply = Call.ok();
		for (String f : eid.keySet()) {
			reply.add(f, eid.get(f));
		}
		reply.add("eidObject", eid);
		return reply;
	}

	private static long startDate(JsonObject e) {
		try {
			return Rows.str(e, "startDate") == null ? 0 : (long) Double.parseDouble(Rows.str(e, "startDate"));
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/** The experience of the kind that began last (on a tie the one added last); 1 when none. */
	private JsonObject lastExperience(Call call, String kind) {
		JsonObject last = null;
		for (JsonObject e : experiences(call.account.uid, kind)) {
			if (last == null || startDate(e) >= startDate(last)) {
				last = e;
			}
		}
		return last == null ? Call.reply(1, "还没有经历") : experienceReply(last);
	}

	private JsonObject experienceById(Call call, String kind) {
		int id = call.integer("eid", call.integer("id", 0));
		for (JsonObject e : experiences(call.account.uid, kind)) {
			if (Rows.num(e, "id") == id) {
				return experienceReply(e);
			}
		}
		return Call.reply(2, "经历不存在");
	}

	/** The identities one can show: each experience (a list of UserIndentityInfoBean). */
	private JsonElement identities(Call call) {
		JsonArray list = new JsonArray();
		for (JsonObject e : state.table("experiences")) {
			if (Rows.num(e, "uid") == call.account.uid) {
				boolean work = "work".equals(Rows.str(e, "kind"));
				JsonObject identity = new JsonObject();
				identity.add("id", e.get("id"));
				identity.addProperty("type", work ? 1 : 0);
				identity.add("schoolOrCorp", e.get(work ? "corpName" : "schoolName"));
				identity.add("majorOrPositon", e.get(work ? "position" : "majorName"));
				list.add(identity);
			}
		}
		return list;
	}

	// ---- appraisals ----

	private List<JsonObject> appraisalsOf(String field, int uid) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject a : Rows.of(state, "appraisals", field, uid)) {
			if ("toUid".equals(field) && Rows.num(a, "handleType") >= 2) {
				continue; // deleted by the one who received it
			}
			if (scores(a).size() > 0) {
				continue; // a strengths rating: the chart and the evaluators lists read those
			}
			JsonObject other = profile(Rows.num(a, "fromUid".equals(field) ? "toUid" : "fromUid"));
			JsonObject item = a.deepCopy();
			if (other != null) {
				item.add("name", other.get("name"));
				item.add("avatar", other.get("avatarUrl"));
				item.add("schoolOrCorp", other.get("schoolOrCorp"));
				item.add("positionOrMajor", other.get("majorOrPosition"));
			}
			item.addProperty("appraiseDateStr", date(time(a, "time")));
			if (a.has("relation")) {
				item.addProperty("relation", RELATIONS.get(Rows.num(a, "relation")));
			}
			if (a.has("expId")) {
				JsonObject exp = experience(Rows.num(a, "toUid"), Rows.num(a, "expId"), Rows.num(a, "expType"));
				item.addProperty("targetExp", exp == null ? null : place(exp));
			}
			list.add(item);
		}
		Collections.reverse(list);
		return list;
	}

	/** The names of the relation codes PersonEvaluateActivity sends (its relation dictionary; 10 a classmate). */
	private static final java.util.Map<Integer, String> RELATIONS = new java.util.HashMap<Integer, String>();
	static {
		int[] codes = { 1, 2, 10, 101, 102, 103, 201, 202 };
		String[] names = { "同事", "同学", "同学", "上级", "下级", "同级", "同班同学", "校友" };
		for (int i = 0; i < codes.length; i++) {
			RELATIONS.put(codes[i], names[i]);
		}
	}

	/** What a viewer sees of the appraisals owner received: all of them, or those shown (handleType 1). */
	private static List<JsonObject> shown(List<JsonObject> appraisals, int owner, int viewer) {
		if (owner != viewer) {
			appraisals.removeIf(a -> Rows.num(a, "handleType") != 1);
		}
		return appraisals;
	}

	/** Star scores for someone (hostId), as comma-separated numbers. */
	private JsonObject submitScores(Call call) {
		int uid = call.account.uid;
		int host = call.integer("hostId", 0);
		JsonObject data = new JsonObject();
		if (host == uid || profile(host) == null) {
			data.addProperty("msg", host == uid ? "不能评价自己" : "用户不存在");
			JsonObject reply = Call.reply(2, data.get("msg").getAsString());
			reply.add("data", data);
			return reply;
		}
		String scores = call.str("scores");
		if (scores == null) {
			data.addProperty("msg", "请打分");
			JsonObject reply = Call.reply(3, "请打分");
			reply.add("data", data);
			return reply;
		}
		JsonObject a = new JsonObject();
		a.addProperty("appraiseId", state.nextId("appraisal"));
		a.addProperty("fromUid", uid);
		a.addProperty("toUid", host);
		a.addProperty("scores", scores);
		a.addProperty("appraiseInfo", scores);
		a.addProperty("handleType", 0);
		a.addProperty("viewed", false);
		a.addProperty("time", System.currentTimeMillis());
		state.table("appraisals").add(a);
		data.addProperty("msg", "评价完成");
		JsonObject reply = Call.ok();
		reply.addProperty("resultCode", 0);
		reply.add("data", data);
		return reply;
	}

	/**
	 * The appraisals I wrote (fromUid) or received (toUid), or those someone else (ownerId)
	 * received and chose to show, paged (MyReceivedResponseBean).
	 */
	private JsonObject appraisals(Call call, String field) {
		int uid = "toUid".equals(field) ? call.integer("ownerId", call.account.uid) : call.account.uid;
		List<JsonObject> rows = shown(appraisalsOf(field, uid), uid, call.account.uid);
		int page = call.integer("page", call.integer("pageNum", 1)), size = call.integer("pageSize", PAGE);
		JsonObject data = new JsonObject();
		data.add("appraiseData", Rows.page(rows, page, size));
		data.addProperty("isLastPage", lastPage(rows, page, size));
		JsonObject reply = Rows.reply(data);
		reply.addProperty("result", "success");
		return reply;
	}

	/** Shows (handleType 1) or deletes (2 not yet viewed, 3 viewed) an appraisal I received. */
	private JsonObject appraiseVisible(Call call) {
		for (JsonObject a : Rows.of(state, "appraisals", "toUid", call.account.uid)) {
			if (String.valueOf(Rows.num(a, "appraiseId")).equals(call.str("appraiseId"))) {
				a.addProperty("handleType", call.integer("handleType", 1));
				a.addProperty("viewed", true);
				return Call.ok();
			}
		}
		return Call.reply(2, "评价不存在");
	}

	private JsonObject newAppraiseCount(Call call) {
		int n = 0;
		for (JsonObject a : Rows.of(state, "appraisals", "toUid", call.account.uid)) {
			if (!Rows.flag(a, "viewed")) {
				n++;
			}
		}
		JsonObject reply = Call.ok();
		reply.addProperty("count", n);
		reply.addProperty("newAppraises", n);
		return reply;
	}

	// ---- strengths, invitations to appraise ----

	private static final int VANTAGES = 8;

	/** The strengths an appraisal rated: vantage type (1 to 8) to stars. */
	private static JsonObject scores(JsonObject appraisal) {
		String scores = Rows.str(appraisal, "scores");
		try {
			JsonElement e = scores == null ? null : JsonParser.parseString(scores);
			return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		} catch (RuntimeException ex) {
			return new JsonObject();
		}
	}

	/** The stars an appraisal's scores give a strength; 0 when not rated or not a number. */
	private static double stars(JsonObject scores, int vantage) {
		try {
			return scores.has(String.valueOf(vantage)) ? Double.parseDouble(scores.get(String.valueOf(vantage)).getAsString()) : 0;
		} catch (RuntimeException ex) {
			return 0; // a score that is not a number counts nothing
		}
	}

	/** The appraisals of host that chose a strength, latest first. */
	private List<JsonObject> chose(int host, int vantage) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject a : Rows.of(state, "appraisals", "toUid", host)) {
			if (scores(a).has(String.valueOf(vantage))) {
				list.add(a);
			}
		}
		Collections.reverse(list);
		return list;
	}

	/** The evaluators (UserInfo) of appraisals. */
	private static List<JsonObject> evaluatorsOf(List<JsonObject> appraisals) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject a : appraisals) {
			JsonObject user = new JsonObject();
			user.add("uid", a.get("fromUid"));
			list.add(user);
		}
		return list;
	}

	private int host(Call call) {
		return call.integer("hostId", 0) == 0 ? call.account.uid : call.integer("hostId", 0);
	}

	/**
	 * The eight strengths of hostId (or of the caller): the mean stars, the share of evaluators
	 * who chose each and the first page of them (AdvantagesEvaluateListResponseBean).
	 */
	private JsonObject showEvaluators(Call call) {
		int host = host(call);
		int rated = 0;
		for (JsonObject a : Rows.of(state, "appraisals", "toUid", host)) {
			if (scores(a).size() > 0) {
				rated++;
			}
		}
		JsonArray stars = new JsonArray(), percents = new JsonArray(), all = new JsonArray();
		for (int v = 1; v <= VANTAGES; v++) {
			List<JsonObject> chose = chose(host, v);
			double sum = 0;
			for (JsonObject a : chose) {
				sum += stars(scores(a), v);
			}
			stars.add(chose.isEmpty() ? "0" : String.format("%.1f", sum / chose.size()));
			percents.add(rated == 0 ? 0 : Math.round(100f * chose.size() / rated));
			JsonObject item = new JsonObject();
			item.addProperty("peopleCount", chose.size());
			item.addProperty("isLastPage", lastPage(chose, 1, PAGE));
			item.add("userInfoList", Rows.page(evaluatorsOf(chose), 1, PAGE));
			all.add(item);
		}
		JsonObject data = new JsonObject();
		data.add("scores", stars);
		data.add("percents", percents);
		data.add("allUserInfoList", all);
		JsonObject reply = Rows.reply(data);
		reply.addProperty("result", "success");
		return reply;
	}

	/** A further page of those who chose one strength (vantageType) of hostId. */
	private JsonObject evaluators(Call call) {
		List<JsonObject> chose = chose(host(call), call.integer("vantageType", 0));
		int page = call.integer("pageNo", 1), size = call.integer("pageSize", 0) == 0 ? PAGE : call.integer("pageSize", 0);
		JsonObject data = new JsonObject();
		data.addProperty("peopleCount", chose.size());
		data.addProperty("isLastPage", lastPage(chose, page, size));
		data.add("evaluators", Rows.page(evaluatorsOf(chose), page, size));
		JsonObject reply = Rows.reply(data);
		reply.addProperty("result", "success");
		return reply;
	}

	/** One's experience of a type (1 work, 0 education), or null. */
	private JsonObject experience(int uid, int expId, int expType) {
		for (JsonObject e : experiences(uid, expType == 1 ? "work" : "edu")) {
			if (Rows.num(e, "id") == expId) {
				return e;
			}
		}
		return null;
	}

	private static String place(JsonObject exp) {
		return Rows.str(exp, "work".equals(Rows.str(exp, "kind")) ? "corpName" : "schoolName");
	}

	/** My experiences to invite appraisals of (AppraiseExpAllResponseBean). */
	private JsonObject expAll(Call call) {
		JsonArray exps = new JsonArray();
		for (JsonObject e : state.table("experiences")) {
			if (Rows.num(e, "uid") == call.account.uid) {
				JsonObject exp = new JsonObject();
				exp.add("expId", e.get("id"));
				exp.addProperty("experienceType", "work".equals(Rows.str(e, "kind")) ? 1 : 0);
				exp.addProperty("name", place(e));
				exps.add(exp);
			}
		}
		JsonObject data = new JsonObject();
		data.add("exps", exps);
		return Rows.reply(data);
	}

	/** The appraisals of one experience of ownerId (or of the caller), paged (ThroughDetailsResponseBean). */
	private JsonObject listByExp(Call call) {
		int owner = call.integer("ownerId", 0) == 0 ? call.account.uid : call.integer("ownerId", 0);
		int expId = call.integer("expId", 0), expType = call.integer("expType", 0);
		JsonObject exp = experience(owner, expId, expType);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject a : appraisalsOf("toUid", owner)) {
			if (a.has("expId") && Rows.num(a, "expId") == expId && Rows.num(a, "expType") == expType) {
				a.addProperty("targetExp", exp == null ? null : place(exp));
				rows.add(a);
			}
		}
		int page = call.integer("page", 1), size = call.integer("pageSize", 0) == 0 ? PAGE : call.integer("pageSize", 0);
		JsonObject data = new JsonObject();
		data.addProperty("count", rows.size());
		data.addProperty("isLastPage", lastPage(rows, page, size));
		data.add("appraiseData", Rows.page(rows, page, size));
		return Rows.reply(data);
	}

	/** What a shared invitation shows: one experience (exp) or one's strengths (advantage). */
	private JsonObject shareInfo(Call call, String kind) {
		int uid = call.account.uid;
		JsonObject p = profile(uid);
		JsonObject exp = experience(uid, call.integer("expId", 0), call.integer("expType", 0));
		if ("exp".equals(kind) && exp == null) {
			return Call.reply(2, "经历不存在");
		}
		JsonObject data = new JsonObject();
		data.addProperty("title", Rows.str(p, "name") + ("exp".equals(kind) ? "邀请你评价TA在" + place(exp) + "的经历" : "邀请你评价TA的优势"));
		data.addProperty("content", "来说说你眼中的TA");
		data.add("icon", p.get("avatarUrl"));
		data.addProperty("h5Url", "http://m.jobsite.example/appraise/invite?uid=" + uid
				+ ("exp".equals(kind) ? "&expId=" + Rows.num(exp, "id") : ""));
		return Rows.reply(data);
	}

	private JsonObject invitation(int inviteId, int toUid) {
		for (JsonObject i : Rows.of(state, "appraiseInvites", "inviteId", inviteId)) {
			if (Rows.num(i, "toUid") == toUid) {
				return i;
			}
		}
		return null;
	}

	private boolean invited(int from, int to, String kind, int expId, int expType) {
		for (JsonObject i : Rows.of(state, "appraiseInvites", "fromUid", from)) {
			if (Rows.num(i, "toUid") == to && kind.equals(Rows.str(i, "kind")) && !Rows.flag(i, "done")
					&& Rows.num(i, "expId") == expId && Rows.num(i, "expType") == expType) {
				return true;
			}
		}
		return false;
	}

	/** My friends to invite, each marked when already invited (GetFriendInviteFriendsResponseBean). */
	private JsonObject inviteFriends(Call call, String kind) {
		int uid = call.account.uid;
		int expId = call.integer("expId", 0), expType = call.integer("expType", 0);
		JsonArray list = new JsonArray();
		int waiting = 0;
		for (JsonObject f : Rows.mine(state, "friends", uid)) {
			if (Rows.num(f, "status") == 3) {
				JsonObject friend = friend(Rows.num(f, "uid"));
				friend.addProperty("invited", invited(uid, Rows.num(f, "uid"), kind, expId, expType));
				list.add(friend);
			} else if (Rows.num(f, "status") == 0) {
				waiting++;
			}
		}
		JsonObject reply = Call.ok();
		reply.add("friendsList", list);
		reply.addProperty("unHandleCnt", waiting);
		return reply;
	}

	/** A chat message from one user to another, as ImApi keeps them. */
	private void message(int from, int to, int msgType, JsonObject content) {
		int id = 0;
		for (JsonObject m : state.table("messages")) {
			id = Math.max(id, Rows.num(m, "id"));
		}
		JsonObject row = new JsonObject();
		row.addProperty("id", id + 1);
		row.addProperty("fromUid", from);
		row.addProperty("toUid", to);
		row.addProperty("msgType", msgType);
		row.add("content", content);
		row.addProperty("time", System.currentTimeMillis());
		state.table("messages").add(row);
	}

	/**
	 * Invites friends (toUids or invitedUids, comma-separated) to appraise one of my experiences
	 * (expId, expType) or my strengths: each gets the invitation as a chat message.
	 */
	private JsonObject invite(Call call, String kind) {
		int uid = call.account.uid;
		boolean exp = "exp".equals(kind);
		String uids = call.str(exp ? "toUids" : "invitedUids");
		int expId = exp ? call.integer("expId", 0) : 0, expType = exp ? call.integer("expType", 0) : 0;
		JsonObject experience = experience(uid, expId, expType);
		if (uids == null) {
			return Rows.result(2, "请选择好友");
		}
		if (exp && experience == null) {
			return Rows.result(3, "经历不存在");
		}
		String name = Rows.str(profile(uid), "name");
		for (String each : uids.split(",")) {
			int to;
			try {
				to = Integer.parseInt(each.trim());
			} catch (NumberFormatException e) {
				continue;
			}
			if (to == uid || profile(to) == null) {
				continue;
			}
			JsonObject invite = new JsonObject();
			invite.addProperty("inviteId", state.nextId("appraiseInvite"));
			invite.addProperty("fromUid", uid);
			invite.addProperty("toUid", to);
			invite.addProperty("kind", kind);
			invite.addProperty("expId", expId);
			invite.addProperty("expType", expType);
			invite.addProperty("done", false);
			invite.addProperty("time", System.currentTimeMillis());
			state.table("appraiseInvites").add(invite);
			JsonObject content = new JsonObject();
			if (exp) {
				content.addProperty("desc", name + "邀请你评价TA在" + place(experience) + "的经历，<a href=\"appraise\">去评价</a>");
				content.add("apprsInvitId", invite.get("inviteId"));
				content.addProperty("type", expType);
			} else {
				content.addProperty("desc", name + "邀请你评价TA的优势，");
				content.addProperty("url", "<a href=\"appraise\">去评价</a>");
				content.add("inviteId", invite.get("inviteId"));
				content.addProperty("uid", uid);
			}
			message(uid, to, exp ? 35 : 36, content);
		}
		JsonObject reply = Rows.result(0, "邀请发送成功");
		reply.addProperty("resultCode", 0);
		reply.addProperty("result", "success");
		return reply;
	}

	/** Whether I may still rate the strengths of fromUid (resultCode 0) or not (1, with data.msg). */
	private JsonObject canAppraiseStrengths(Call call) {
		int uid = call.account.uid, host = call.integer("fromUid", 0);
		String refused = host == uid ? "不能评价自己" : null;
		for (JsonObject a : Rows.of(state, "appraisals", "fromUid", uid)) {
			if (Rows.num(a, "toUid") == host && scores(a).size() > 0) {
				refused = "你已经评价过TA的优势了";
			}
		}
		JsonObject reply = Rows.result(0, refused);
		reply.addProperty("resultCode", refused == null ? 0 : 1);
		return reply;
	}

	/** An invitation to appraise an experience, as the invited user opens it (AppraiseInviteResponseBean). */
	private JsonObject invitation(Call call) {
		JsonObject invite = invitation(call.integer("apprsInvitId", 0), call.account.uid);
		JsonObject data = new JsonObject();
		if (invite == null) {
			data.addProperty("msg", "邀请不存在");
			JsonObject reply = Call.reply(2, "邀请不存在");
			reply.add("data", data);
			return reply;
		}
		int owner = Rows.num(invite, "fromUid");
		JsonObject exp = experience(owner, Rows.num(invite, "expId"), Rows.num(invite, "expType"));
		JsonObject p = profile(owner);
		data.addProperty("toUid", owner);
		data.add("expId", invite.get("expId"));
		data.add("expType", invite.get("expType"));
		data.add("invitationId", invite.get("inviteId"));
		data.addProperty("content", exp == null ? null : Rows.str(p, "name") + "在" + place(exp) + "的经历");
		data.add("gender", p == null ? null : p.get("gender"));
		JsonObject reply = Rows.reply(data);
		reply.addProperty("result", "success");
		return reply;
	}

	/**
	 * An appraisal of an experience: of the inviter's (invitationId) or of the one given (expId,
	 * expType); relation and comment (10 to 300 characters).
	 */
	private JsonObject appraiseExperience(Call call) {
		int uid = call.account.uid;
		int expId = call.integer("expId", 0), expType = call.integer("expType", 0);
		JsonObject invite = null;
		if (call.integer("invitationId", 0) != 0) {
			invite = invitation(call.integer("invitationId", 0), uid);
			if (invite == null) {
				return Rows.result(2, "邀请不存在");
			}
		}
		JsonObject exp = null;
		for (JsonObject e : state.table("experiences")) {
			if (Rows.num(e, "id") == expId && (expType == 1 ? "work" : "edu").equals(Rows.str(e, "kind"))) {
				exp = e;
			}
		}
		if (exp == null || (invite != null && Rows.num(exp, "uid") != Rows.num(invite, "fromUid"))) {
			return Rows.result(3, "经历不存在");
		}
		if (Rows.num(exp, "uid") == uid) {
			return Rows.result(4, "不能评价自己");
		}
		String comment = call.str("comment");
		if (comment == null || comment.trim().length() < 10 || comment.trim().length() > 300) {
			return Rows.result(5, "请输入10-300字");
		}
		JsonObject a = new JsonObject();
		a.addProperty("appraiseId", state.nextId("appraisal"));
		a.addProperty("fromUid", uid);
		a.addProperty("toUid", Rows.num(exp, "uid"));
		a.addProperty("appraiseInfo", comment);
		a.addProperty("relation", call.integer("relation", 0));
		a.addProperty("expId", expId);
		a.addProperty("expType", expType);
		a.addProperty("handleType", 0);
		a.addProperty("viewed", false);
		a.addProperty("time", System.currentTimeMillis());
		state.table("appraisals").add(a);
		if (invite != null) {
			invite.addProperty("done", true);
		}
		JsonObject reply = Rows.result(0, "评价成功");
		reply.addProperty("result", "success");
		return reply;
	}

	// ---- contacts, visitors, blacklist ----

	private int friendStatus(int uid, int other) {
		for (JsonObject f : state.table("friends")) {
			if (Rows.num(f, "hrUid") == uid && Rows.num(f, "uid") == other) {
				return Rows.num(f, "status");
			}
		}
		return -1;
	}

	/** A person as the contact lists show them (Friend, UnHandleFriend). */
	private JsonObject friend(int uid) {
		JsonObject p = profile(uid);
		JsonObject f = new JsonObject();
		f.addProperty("uid", uid);
		if (p != null) {
			f.add("name", p.get("name"));
			f.add("avatar", p.get("avatarUrl"));
			f.add("schoolName", p.get("schoolOrCorp"));
			f.add("majorName", p.get("majorOrPosition"));
			f.add("corpName", p.get("schoolOrCorp"));
			f.add("positionName", p.get("majorOrPosition"));
		}
		return f;
	}

	/** My friends (status 3) and how many requests wait for an answer (GetFriendsResponseBean). */
	private JsonObject friends(Call call) {
		int uid = call.account.uid;
		JsonArray list = new JsonArray();
		int waiting = 0;
		for (JsonObject f : Rows.mine(state, "friends", uid)) {
			if (Rows.num(f, "status") == 3) {
				list.add(friend(Rows.num(f, "uid")));
			} else if (Rows.num(f, "status") == 0) {
				waiting++;
			}
		}
		JsonObject reply = Call.ok();
		reply.add("friendsList", list);
		reply.addProperty("unHandleCnt", waiting);
		return reply;
	}

	/** The friend requests to me not yet answered (a list of UnHandleFriend). */
	private JsonElement requests(Call call) {
		int uid = call.account.uid;
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject f : Rows.mine(state, "friends", uid)) {
			if (Rows.num(f, "status") == 0) {
				JsonObject item = friend(Rows.num(f, "uid"));
				item.addProperty("noticeId", Rows.num(f, "noticeId"));
				item.addProperty("handleStatus", 0);
				item.add("postScript", f.get("postScript"));
				rows.add(item);
			}
		}
		return Rows.page(rows, call.integer("pageNum", 1), call.integer("pageSize", PAGE));
	}

	/** Who looked at my profile, latest visit first, each once (a list of Friend). */
	private JsonElement visitors(Call call) {
		List<JsonObject> visits = Rows.of(state, "visits", "uid", call.account.uid);
		Collections.reverse(visits);
		JsonArray list = new JsonArray();
		List<Integer> seen = new ArrayList<Integer>();
		for (JsonObject v : visits) {
			int visitor = Rows.num(v, "visitorUid");
			if (!seen.contains(visitor)) {
				seen.add(visitor);
				JsonObject f = friend(visitor);
				f.addProperty("visitTime", date(time(v, "time")));
				list.add(f);
			}
		}
		return list;
	}

	private JsonObject shield(int uid, int other) {
		for (JsonObject s : Rows.of(state, "shields", "uid", uid)) {
			if (Rows.num(s, "shieldedUid") == other) {
				return s;
			}
		}
		return null;
	}

	private JsonElement blacklist(Call call) {
		JsonArray list = new JsonArray();
		for (JsonObject s : Rows.of(state, "shields", "uid", call.account.uid)) {
			list.add(friend(Rows.num(s, "shieldedUid")));
		}
		return list;
	}

	/** Whether I blocked someone (hostId), with who they are (ShieldResponseBean). */
	private JsonObject shieldStatus(Call call) {
		int host = call.integer("hostId", 0);
		JsonObject p = profile(host);
		if (p == null) {
			return Call.reply(2, "用户不存在");
		}
		JsonObject reply = Call.ok();
		reply.addProperty("isInBlack", shield(call.account.uid, host) == null ? 0 : 1);
		reply.add("name", p.get("name"));
		reply.add("avatarUrl", p.get("avatarUrl"));
		reply.add("schoolOrCorp", p.get("schoolOrCorp"));
		reply.add("majorOrPosition", p.get("majorOrPosition"));
		reply.addProperty("identity", Rows.num(p, "identity"));
		return reply;
	}

	private JsonObject shield(Call call, boolean on) {
		int uid = call.account.uid;
		int other = call.integer("desUid", call.integer("uid", 0));
		JsonObject row = shield(uid, other);
		if (on && row == null) {
			row = new JsonObject();
			row.addProperty("uid", uid);
			row.addProperty("shieldedUid", other);
			state.table("shields").add(row);
		} else if (!on) {
			if (row == null) {
				return Call.reply(2, "不在黑名单中");
			}
			state.table("shields").remove(row);
		}
		return Call.ok();
	}

	// ---- notifications ----

	/** The tables of the posts whose authors hear of comments and praise, by notice type (0, 1, 2). */
	private static final List<String> POSTS = java.util.Arrays.asList("topics", "interviewExps", "reviews");
	private static final String[] POST_IDS = { "topicId", "id", "commentId" };

	/**
	 * Records a notice for the author of a post (a row of "topics", "interviewExps" or "reviews")
	 * that another user commented on it (type "comment", with the comment row) or praised it
	 * ("praise"); posts of other tables notify no one.
	 */
	static void notice(State state, String type, String table, JsonObject post, int fromUid, JsonObject comment) {
		int postType = POSTS.indexOf(table), to = Rows.num(post, "authorId");
		if (postType < 0 || post == null || to == 0 || to == fromUid) {
			return;
		}
		boolean anonymous = comment != null && Rows.num(comment, "anonymous") == 0;
		JsonObject n = new JsonObject();
		n.addProperty("id", state.nextId("notification"));
		n.addProperty("toUserId", to);
		n.addProperty("type", type);
		n.addProperty("postType", postType);
		n.addProperty("commentId", Rows.num(post, POST_IDS[postType]));
		n.addProperty("ref", Rows.num(post, POST_IDS[postType]));
		CorpApi.author(state, n, fromUid, anonymous, "fromUserId", "fromUserName", "fromUserAvatar");
		n.addProperty("content", Rows.str(comment != null ? comment : post, comment != null ? "content" : "contents"));
		n.addProperty("createDate", System.currentTimeMillis());
		n.addProperty("isRead", 0);
		state.table("notifications").add(n);
	}

	/**
	 * The notices of a type to uid, newest first, each with the type of its post as the lists read
	 * it (0 a discussion, 1 an interview experience, 2 a review).
	 */
	static List<JsonObject> notices(State state, int uid, String type) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject n : Rows.of(state, "notifications", "toUserId", uid)) {
			if (type.equals(Rows.str(n, "type"))) {
				JsonObject item = n.deepCopy();
				item.addProperty("type", Rows.num(n, "postType"));
				list.add(item);
			}
		}
		Collections.reverse(list);
		return list;
	}

	/** How many praises I got, as ZanListUI lists them, and the latest one (NewNotificationPraiseResponseBean). */
	private JsonObject praises(Call call) {
		List<JsonObject> rows = notices(state, call.account.uid, "praise");
		JsonObject reply = Call.ok();
		reply.addProperty("cnt", rows.size());
		reply.add("model", rows.isEmpty() ? null : rows.get(0));
		return reply;
	}

	/** Comments on my posts, newest first, older than timestamp (CommentNotificationBean). */
	private JsonObject comments(Call call) {
		String since = call.str("timestamp");
		long before = since == null ? 0 : (long) Double.parseDouble(since);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject n : notices(state, call.account.uid, "comment")) {
			if (before == 0 || time(n, "createDate") < before) {
				rows.add(n);
			}
		}
		int size = call.integer("pageSize", PAGE);
		JsonObject data = new JsonObject();
		data.add("list", Rows.page(rows, 1, size));
		data.addProperty("isLastPage", rows.size() <= size ? 1 : 0);
		JsonObject reply = Rows.reply(data);
		reply.addProperty("result", "success");
		return reply;
	}
}
