/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): positions, candidates and
 * talent search, as PositionApi, CandidateApi and TalentSearchApi call them, and the job detail
 * page data PositionInfoActivity reads.
 *
 * Positions are the "positions" table: the recruiter's own rows (hrUid), each "released",
 * "later" (draft), "stopped" or "rejected". Publishing and refreshing use up daily quotas.
 * Candidates are the "applications" table: an application of the data file without hrUid names a
 * jobTitle; once the recruiter has a released position whose name contains that title, the
 * application is copied to that position (hrUid, jobSeq) and is then "todo", "interest",
 * "uninterest" or "filter" (removed by the position's auto-filter). Talent search matches the
 * query against the job seekers and their résumés; the Me tab lists the talents favoured and
 * those whose contact was unlocked. A contact is open when the job seeker applied (an application
 * of kind 0 直投 or 2 意向) or the recruiter unlocked it, with points or a paid order; until then
 * it is sent masked. Paying any other way creates an order that stays unpaid until PayApi.markPaid.
 * The job detail page answers the caller's own positions and any released one, with its recruiter.
 */
package com.cytavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecruitApi {

	/** Positions a recruiter may publish (or republish) a day. */
	static final int PUBLISH_PER_DAY = 5;
	/** Refreshes a recruiter may make a day. */
	static final int REFRESH_PER_DAY = 3;
	static final int POSITION_PAGE = 10;
	static final int FILTER_PAGE = 10;
	static final int TALENT_PAGE = 20;
	/** Points a contact unlock costs. */
	static final int UNLOCK_POINTS = 10;
	static final int GOODS_REFRESH = 101;
	static final int GOODS_CONTACT = 102;

	static void register(StubServer server) {
		RecruitApi api = new RecruitApi(server);
		// positions
		server.route("/business/job/publish/submit", false, c -> api.savePosition(c, "released"));
		server.route("/business/job/import/publishJob", false, c -> api.savePosition(c, "released"));
		server.route("/business/job/publish/createtestjob", false, c -> api.savePosition(c, c.integer("publishType", 2) == 1 ? "released" : "later"));
		server.route("/business/job/recruit/list", false, api::listPositions);
		server.route("/business/job/recruit/releaseJobs", false, c -> api.listPositions(c, 1));
		server.route("/business/job/recruit/stoppedJobs", false, c -> api.listPositions(c, 3));
		server.route("/business/job/search/suggestion", false, api::searchPositions);
		server.route("/business/job/recruit/judgepublish", false, api::judgePublish);
		server.route("/business/job/recruit/judgerefresh", false, api::judgeRefresh);
		server.route("/business/job/recruit/refresh", false, api::refresh);
		server.route("/business/job/recruit/refresh/mkorder", false, c -> api.order(c, GOODS_REFRESH, "jobSeq"));
		server.route("/business/job/operate/stopJob", false, api::stop);
		server.route("/business/job/operate/restart", false, api::restart);
		server.route("/business/job/operate/delete", false, api::delete);
		server.route("/business/job/operate/update", false, api::update);
		server.route("/business/job/operate/getJobInfo", false, api::jobInfo);
		server.route("/business/job/operate/closetip", false, api::closeTip);
		server.route("/business/job/publish/view", false, api::departments);
		server.route("/business/job/publish/loadJobTemplate", false, api::templates);
		server.route("/business/job/publish/templateInfo", false, api::templateInfo);
		server.route("/business/job/import/getConfig", false, api::importConfig);
		server.route("/business/job/import/saveConfig", false, api::saveImportConfig);
		server.route("/business/job/import/suggest", false, api::suggestCorp);
		server.route("/business/job/import/getJobList", false, api::importJobs);
		server.route("/business/job/import/getJobInfo", false, api::importJobInfo);
		server.route("/business/job/import/publishJobs", false, api::publishImported);
		server.route("/job/detail/position", false, api::positionDetail);
		// candidates
		server.route("/business/recruit/apply/ajax/totals", false, api::totals);
		server.route("/business/recruit/apply/list", false, api::candidates);
		server.route("/business/recruit/list", false, api::candidates);
		server.route("/business/recruit/apply/filterCondition", false, api::filterCondition);
		server.route("/business/recruit/apply/ajax/interest", false, c -> api.mark(c, "interest"));
		server.route("/business/recruit/apply/ajax/uninterest", false, c -> api.mark(c, "uninterest"));
		server.route("/business/recruit/apply/interview/status", false, api::interviewStatus);
		server.route("/business/recruit/apply/info", false, api::candidateInfo);
		server.route("/business/recruit/apply/ajax/shouldpay", false, api::shouldPay);
		server.route("/business/ad/invitenew", false, api::inviteAds);
		server.route("/business/job/interview/getNoticeInfo", false, api::noticeInfo);
		server.route("/business/job/interview/sendMsg", false, api::sendInterview);
		server.route("/business/recruit/autofilter/list", false, api::autoFilterJobs);
		server.route("/business/recruit/autofilter/ajax/jobinfo", false, api::autoFilterJobInfo);
		server.route("/business/recruit/autofilter/ajax/save/setting", false, api::saveAutoFilter);
		// talents and contacts
		server.route("/business/talent/search/list", false, api::searchTalents);
		server.route("/business/talent/search/history", false, api::history);
		server.route("/business/talent/search/history/delete", false, api::deleteHistory);
		server.route("/business/talent/search/suggestion", false, api::talentSuggestions);
		server.route("/business/talent/search/hotKeyWord", false, api::hotKeywords);
		server.route("/business/talent/search/fav", false, api::favorite);
		server.route("/business/talent/search/deleteFav", false, api::unfavorite);
		server.route("/business/talent/search/getPayCount", false, api::payCount);
		server.route("/business/talent/search/pay", false, api::pay);
		server.route("/business/talent/search/createOrder", false, c -> api.order(c, GOODS_CONTACT, "uid"));
		server.route("/business/recruit/candidate/contact", false, api::contact);
		server.route("/business/talent/interested/list", false, c -> api.myTalents(c, "favoriteTalents"));
		server.route("/business/talent/obtained/list", false, c -> api.myTalents(c, "unlocks"));
	}

	private final StubServer server;
	private final State state;
	/** Recruiters who closed the tip of a position tab: "hrUid:publishType". */
	private final Map<String, Boolean> closedTips = new LinkedHashMap<String, Boolean>();

	private RecruitApi(StubServer server) {
		this.server = server;
		this.state = server.state();
	}

	// ------------------------------------------------------------------ helpers

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/**
	 * The name of an id in one of the app's dictionaries (the same files the app reads, under
	 * src/main/assets/dict), or null.
	 */
	static String dictName(String file, int id) {
		try {
			String text = new String(Files.readAllBytes(Paths.get("src/main/assets/dict", file)), StandardCharsets.UTF_8);
			for (String record : text.split(";")) {
				String[] parts = record.split(",");
				if (parts.length > 1 && parts[0].trim().equals(String.valueOf(id))) {
					return parts[1];
				}
			}
		} catch (IOException e) {
			// no dictionary: no name
		}
		return null;
	}

	/**
	 * The names of comma-joined ids of one of the app's dictionaries, joined by "+" as the filter
	 * bars show them, or null.
	 */
	static String dictNames(String file, String ids) {
		StringBuilder names = new StringBuilder();
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			String name = id.matches("\\d+") ? dictName(file, Integer.parseInt(id)) : null;
			names.append(name == null ? "" : (names.length() > 0 ? "+" : "") + name);
		}
		return names.length() > 0 ? names.toString() : null;
	}

	static boolean contains(String text, String part) {
		return text != null && part != null && text.toLowerCase().contains(part.toLowerCase());
	}

	private int uses(String table, int hrUid, String date) {
		int n = 0;
		for (JsonObject row : state.table(table)) {
			if (Rows.num(row, "hrUid") == hrUid && date.equals(Rows.str(row, "date"))) {
				n++;
			}
		}
		return n;
	}

	private int restPublish(int hrUid) {
		return Math.max(0, PUBLISH_PER_DAY - uses("publishLog", hrUid, Rows.today()));
	}

	private int restRefresh(int hrUid) {
		return Math.max(0, REFRESH_PER_DAY - uses("refreshLog", hrUid, Rows.today()));
	}

	private void use(String table, int hrUid) {
		JsonObject row = new JsonObject();
		row.addProperty("hrUid", hrUid);
		row.addProperty("date", Rows.today());
		state.table(table).add(row);
	}

	private List<JsonObject> positions(int hrUid) {
		return Rows.mine(state, "positions", hrUid);
	}

	private JsonObject position(Call call, String jid, Integer jobSeq) {
		for (JsonObject row : positions(call.account.uid)) {
			if ((jid != null && jid.equals(Rows.str(row, "jid"))) || (jobSeq != null && jobSeq == Rows.num(row, "jobSeq"))) {
				return row;
			}
		}
		return null;
	}

	private static String kindName(int kind) {
		return kind == 3 ? "实习" : kind == 4 ? "兼职" : "全职";
	}

	private static final String[] POSITION_FIELDS = { "kind", "city", "cityName", "department", "name", "intro",
			"degree", "degreeName", "experience", "experienceName", "partTimeSalarySettling",
			"partTimeSalarySettlingName", "partTimeSalary", "partTimeSalaryUnit", "fullTimeSalaryStart",
			"fullTimeSalaryEnd", "workingAddr", "jobTag", "internshipDays", "internshipSalary",
			"internshipSalaryUnit", "partTime", "partTimeProfession", "positionFunction", "validity" };

	private static void copyFields(Call call, JsonObject row) {
		for (String f : POSITION_FIELDS) {
			String v = call.str(f);
			if (v != null) {
				row.addProperty(f, v);
			}
		}
	}

	private static String salaryName(JsonObject p) {
		int kind = Rows.num(p, "kind");
		if (kind == 3) {
			return Rows.num(p, "internshipSalary") + "元/天";
		}
		if (kind == 4) {
			return Rows.num(p, "partTimeSalary") + "元";
		}
		int start = Rows.num(p, "fullTimeSalaryStart"), end = Rows.num(p, "fullTimeSalaryEnd");
		return start == 0 && end == 0 ? "面议" : start + "-" + end;
	}

	/**
	 * The least years of each experience of the publish form (experience_web.txt: 0 不限, 1 应届生,
	 * 2 1年以下, 3 1-3年, 4 3-5年, 5 5-10年, 6 10年以上).
	 */
	private static final int[] WORKED_YEAR_MIN = { 0, 0, 0, 1, 3, 5, 10 };

	/** The least years of work the position asks (workedYearMin); 0, no requirement, without one. */
	static int workedYearMin(JsonObject p) {
		int experience = Rows.num(p, "experience");
		return experience < WORKED_YEAR_MIN.length ? WORKED_YEAR_MIN[experience] : 0;
	}

	/**
	 * The share (percent) of the recruiter's applications that the recruiter handled
	 * (hrResumeHandle): those no longer "todo" (待处理); 0 without any.
	 */
	static int resumeHandle(State state, int hrUid) {
		int all = 0, handled = 0;
		for (JsonObject a : state.table("applications")) {
			if (Rows.num(a, "hrUid") == hrUid) {
				all++;
				handled += a.has("state") && !"todo".equals(Rows.str(a, "state")) ? 1 : 0;
			}
		}
		return all == 0 ? 0 : handled * 100 / all;
	}

	/** How many of the recruiter's positions are released. */
	static int releasedCount(State state, int hrUid) {
		int released = 0;
		for (JsonObject q : Rows.mine(state, "positions", hrUid)) {
			released += "released".equals(Rows.str(q, "status")) ? 1 : 0;
		}
		return released;
	}

	private int candidateCount(JsonObject p) {
		link(Rows.num(p, "hrUid"));
		int n = 0;
		for (JsonObject a : state.table("applications")) {
			if (Rows.num(a, "hrUid") == Rows.num(p, "hrUid") && Rows.num(a, "jobSeq") == Rows.num(p, "jobSeq")) {
				n++;
			}
		}
		return n;
	}

	private static int publishType(String status) {
		return "released".equals(status) ? 1 : "later".equals(status) ? 2 : "stopped".equals(status) ? 3 : 4;
	}

	private JsonObject property(JsonObject p) {
		JsonObject o = new JsonObject();
		for (String f : new String[] { "jid", "department", "name", "cityName", "degreeName", "experienceName",
				"postDate", "refreshDate", "updateDate", "endDate", "saveOrImportDate", "auditDate", "audit" }) {
			o.add(f, p.get(f));
		}
		for (String f : new String[] { "jobSeq", "city", "degree", "experience", "kind", "internshipDays",
				"positionFunction" }) {
			o.addProperty(f, Rows.num(p, f));
		}
		String status = Rows.str(p, "status");
		if ("released".equals(status) && Rows.str(p, "postDate") != null) {
			// a released position runs for its validity (days) from its publishing
			o.addProperty("endDate", LocalDate.parse(Rows.str(p, "postDate")).plusDays(Rows.num(p, "validity")).toString());
		}
		o.addProperty("kindName", kindName(Rows.num(p, "kind")));
		o.addProperty("salarySettingName", salaryName(p));
		o.addProperty("candidateCount", candidateCount(p));
		o.addProperty("publishType", publishType(status));
		o.addProperty("status", publishType(status));
		o.addProperty("canRefresh", "released".equals(status) && restRefresh(Rows.num(p, "hrUid")) > 0);
		o.addProperty("restart", "stopped".equals(status));
		o.addProperty("isImport", p.has("importId"));
		o.addProperty("jobSource", p.has("importId") ? "导入" : "发布");
		o.addProperty("complete", Rows.str(p, "name") != null);
		o.addProperty("isReject", "rejected".equals(status));
		return o;
	}

	// ------------------------------------------------------------------ positions

	/**
	 * Saves a new position: released (publishType 1, which uses a publish of the day) or a draft.
	 * A name is required and a released name must not repeat.
	 */
	private JsonObject savePosition(Call call, String status) {
		int uid = call.account.uid;
		if (call.integer("publishType", 1) == 2) {
			status = "later";
		}
		String name = call.str("name") == null ? null : call.str("name").trim();
		if (name == null || name.isEmpty()) {
			return withJobSeq(Rows.result(4, "非法职位信息"), 0);
		}
		if ("released".equals(status)) {
			for (JsonObject p : positions(uid)) {
				if ("released".equals(Rows.str(p, "status")) && name.equals(Rows.str(p, "name"))) {
					return withJobSeq(Rows.result(0, "已有相同职位被发布"), 0, 1);
				}
			}
			if (restPublish(uid) <= 0) {
				return withJobSeq(Rows.result(1, "今日发布职位数已达上限"), 0);
			}
			use("publishLog", uid);
		}
		JsonObject row = new JsonObject();
		int jobSeq = state.nextId("jobSeq");
		row.addProperty("jobSeq", jobSeq);
		row.addProperty("jid", "j" + jobSeq);
		row.addProperty("hrUid", uid);
		row.addProperty("kind", 1);
		row.addProperty("validity", 60);
		copyFields(call, row);
		row.addProperty("name", name);
		row.addProperty("status", status);
		row.addProperty("saveOrImportDate", Rows.today());
		row.addProperty("updateDate", Rows.today());
		if ("released".equals(status)) {
			row.addProperty("postDate", Rows.today());
			row.addProperty("refreshDate", now());
		}
		state.table("positions").add(row);
		JsonObject reply = Rows.result(0, "成功");
		reply.getAsJsonObject("data").addProperty("jobSeq", jobSeq);
		reply.getAsJsonObject("data").addProperty("jid", "j" + jobSeq);
		return reply;
	}

	private static JsonObject withJobSeq(JsonObject reply, int jobSeq) {
		reply.getAsJsonObject("data").addProperty("jobSeq", jobSeq);
		return reply;
	}

	/** The repeat-name refusal: outer code 1 with data.code 0. */
	private static JsonObject withJobSeq(JsonObject reply, int jobSeq, int outerCode) {
		reply.addProperty("code", outerCode);
		return withJobSeq(reply, jobSeq);
	}

	private JsonObject listPositions(Call call) {
		return listPositions(call, call.integer("publishType", 1));
	}

	private JsonObject listPositions(Call call, int publishType) {
		int uid = call.account.uid;
		String keyWord = call.str("keyWord");
		List<JsonObject> match = new ArrayList<JsonObject>();
		for (JsonObject p : positions(uid)) {
			if (publishType(Rows.str(p, "status")) == publishType && (keyWord == null || contains(Rows.str(p, "name"), keyWord))) {
				match.add(0, p);
			}
		}
		JsonObject data = page(match, call.integer("page", 1), POSITION_PAGE);
		int released = 0;
		for (JsonObject p : positions(uid)) {
			if ("released".equals(Rows.str(p, "status"))) {
				released++;
			}
		}
		data.addProperty("publishNumber", released);
		data.addProperty("restCount", restPublish(uid));
		data.addProperty("isShowTips", publishType >= 3 && !closedTips.containsKey(uid + ":" + publishType));
		return Rows.reply(data);
	}

	private JsonObject page(List<JsonObject> rows, int page, int size) {
		JsonArray lists = new JsonArray();
		int from = Math.max(0, (page - 1) * size);
		for (int i = from; i < rows.size() && i < from + size; i++) {
			lists.add(property(rows.get(i)));
		}
		JsonObject data = new JsonObject();
		data.add("lists", lists);
		data.addProperty("hasNext", rows.size() > from + size);
		return data;
	}

	/** The recruiter's positions of any state whose name contains the keyword. */
	private JsonObject searchPositions(Call call) {
		List<JsonObject> match = new ArrayList<JsonObject>();
		String keyword = call.str("keyword");
		for (JsonObject p : positions(call.account.uid)) {
			if (keyword == null || contains(Rows.str(p, "name"), keyword)) {
				match.add(0, p);
			}
		}
		return Rows.reply(page(match, Math.max(1, call.integer("page", 1)), POSITION_PAGE));
	}

	private JsonObject judgePublish(Call call) {
		int rest = restPublish(call.account.uid);
		JsonObject data = new JsonObject();
		data.addProperty("totalCout", PUBLISH_PER_DAY);
		data.addProperty("restCount", rest);
		if (rest <= 0) {
			JsonObject publishData = new JsonObject();
			publishData.addProperty("point", UNLOCK_POINTS);
			publishData.addProperty("buttonTitle", "开通会员");
			publishData.addProperty("message", "今日可发布的职位数已用完");
			publishData.addProperty("code", 1);
			data.add("publishData", publishData);
		}
		return Rows.reply(data);
	}

	private JsonObject judgeRefresh(Call call) {
		int rest = restRefresh(call.account.uid);
		JsonObject data = new JsonObject();
		data.addProperty("canRefresh", rest > 0);
		data.addProperty("totalCout", REFRESH_PER_DAY);
		data.addProperty("restCount", rest);
		data.addProperty("goodsId", GOODS_REFRESH);
		data.addProperty("goodsName", "职位刷新");
		JsonObject payData = new JsonObject();
		payData.addProperty("ticket", 0);
		payData.addProperty("msg", rest > 0 ? "今天还可免费刷新" + rest + "次" : "今日免费刷新次数已用完");
		payData.addProperty("refreshCouponCount", 0);
		payData.addProperty("point", call.account.points);
		data.add("payData", payData);
		// the day's free refreshes cost no points
		data.add("payTypeList", PointApi.payTypes(call.account, 0, null));
		return Rows.reply(data);
	}

	/** Refreshes a released position, using a refresh of the day. */
	private JsonObject refresh(Call call) {
		JsonObject p = position(call, call.str("jid"), call.integer("jobSeq"));
		JsonObject reply;
		if (p == null || !"released".equals(Rows.str(p, "status"))) {
			reply = Rows.result(1, "职位不存在或未发布");
		} else if (restRefresh(call.account.uid) <= 0) {
			reply = Rows.result(2, "今日刷新次数已用完");
		} else {
			use("refreshLog", call.account.uid);
			p.addProperty("refreshDate", now());
			reply = Rows.result(0, "刷新成功");
			reply.getAsJsonObject("data").addProperty("refreshTime", now());
		}
		reply.getAsJsonObject("data").addProperty("canRefresh", restRefresh(call.account.uid) > 0);
		return reply;
	}

	/** An order for a refresh or a contact unlock. It stays unpaid. */
	private JsonObject order(Call call, int goodsId, String targetField) {
		String orderId = PayApi.createOrder(state, call.account.uid, goodsId, call.str(targetField));
		JsonObject reply = Rows.result(0, "订单已创建");
		reply.getAsJsonObject("data").addProperty("orderId", orderId);
		reply.getAsJsonObject("data").addProperty("goodsId", goodsId);
		return reply;
	}

	private JsonObject stop(Call call) {
		JsonObject p = position(call, call.str("jid"), call.integer("jobSeq"));
		if (p != null) {
			p.addProperty("status", "stopped");
			p.addProperty("endDate", Rows.today());
			p.addProperty("updateDate", Rows.today());
		}
		int released = 0, stopped = 0;
		for (JsonObject q : positions(call.account.uid)) {
			released += "released".equals(Rows.str(q, "status")) ? 1 : 0;
			stopped += "stopped".equals(Rows.str(q, "status")) ? 1 : 0;
		}
		JsonObject data = new JsonObject();
		data.addProperty("numPublish", released);
		data.addProperty("numStop", stopped);
		return p == null ? Call.reply(1, "职位不存在") : Rows.reply(data);
	}

	/** Publishes a stopped (or draft, rejected) position again, using a publish of the day. */
	private JsonObject restart(Call call) {
		JsonObject p = position(call, call.str("jid"), call.integer("jobSeq"));
		if (p == null) {
			return Rows.result(1, "职位不存在");
		}
		if (restPublish(call.account.uid) <= 0) {
			return Rows.result(2, "今日发布职位数已达上限");
		}
		use("publishLog", call.account.uid);
		p.addProperty("status", "released");
		p.addProperty("postDate", Rows.today());
		p.addProperty("refreshDate", now());
		p.remove("endDate");
		return Rows.result(0, "重新发布成功");
	}

	private JsonObject delete(Call call) {
		JsonObject p = position(call, call.str("jid"), call.integer("jobSeq"));
		if (p == null) {
			return Rows.result(1, "职位不存在");
		}
		state.table("positions").remove(p);
		return Rows.result(0, "删除成功");
	}

	/**
	 * Saves the fields sent. postType 4 publishes a draft, stopped or rejected position (a publish
	 * of the day); refreshType 2 also refreshes a released one.
	 */
	private JsonObject update(Call call) {
		JsonObject p = position(call, call.str("jid"), null);
		if (p == null) {
			return Rows.result(1, "职位不存在");
		}
		if (call.str("name") != null && call.str("name").trim().isEmpty()) {
			return Rows.result(4, "非法职位信息");
		}
		if (call.integer("postType", 1) == 4 && !"released".equals(Rows.str(p, "status"))) {
			if (restPublish(call.account.uid) <= 0) {
				return Rows.result(2, "今日发布职位数已达上限");
			}
			use("publishLog", call.account.uid);
			p.addProperty("status", "released");
			p.addProperty("postDate", Rows.today());
			p.addProperty("refreshDate", now());
		}
		copyFields(call, p);
		p.addProperty("updateDate", Rows.today());
		JsonObject reply = Call.ok();
		JsonObject data = new JsonObject();
		data.addProperty("code", "0");
		data.addProperty("msg", "保存成功");
		reply.add("data", data);
		return reply;
	}

	private JsonObject jobInfo(Call call) {
		JsonObject p = position(call, call.str("jid"), null);
		if (p == null) {
			return Call.reply(1, "职位不存在");
		}
		JsonObject info = new JsonObject();
		for (String f : POSITION_FIELDS) {
			if (p.has(f)) {
				info.add(f, p.get(f));
			}
		}
		info.add("jid", p.get("jid"));
		info.addProperty("kindName", kindName(Rows.num(p, "kind")));
		info.addProperty("positionFunctionName", dictName("position_function.txt", Rows.num(p, "positionFunction")));
		String profession = Rows.str(p, "partTimeProfession");
		info.addProperty("partTimeProfessionName", dictNames("parttime_job_type_web.txt", profession == null ? null : profession.split(",")[0]));
		JsonObject data = new JsonObject();
		data.add("templateInfo", info);
		data.addProperty("canRefresh", "released".equals(Rows.str(p, "status")) && restRefresh(call.account.uid) > 0);
		data.addProperty("hrId", call.account.uid);
		data.addProperty("hrCorpId", call.account.cid);
		data.add("departments", departmentList(call.account.uid));
		return Rows.reply(data);
	}

	private JsonObject closeTip(Call call) {
		closedTips.put(call.account.uid + ":" + call.integer("publishType", 1), true);
		return Call.ok();
	}

	private JsonArray departmentList(int uid) {
		JsonArray list = new JsonArray();
		List<String> seen = new ArrayList<String>();
		for (JsonObject p : positions(uid)) {
			String d = Rows.str(p, "department");
			if (d != null && !d.trim().isEmpty() && !seen.contains(d)) {
				seen.add(d);
				JsonObject o = new JsonObject();
				o.addProperty("name", d);
				list.add(o);
			}
		}
		return list;
	}

	private JsonObject departments(Call call) {
		JsonObject data = new JsonObject();
		data.add("departmentList", departmentList(call.account.uid));
		return Rows.reply(data);
	}

	/** Job templates are the "jobTemplates" table of the data file (SimpleJobInfoBean rows and their fields). */
	private JsonObject templates(Call call) {
		List<JsonObject> rows = state.table("jobTemplates");
		int page = Math.max(1, call.integer("page", 1));
		JsonArray list = new JsonArray();
		int from = (page - 1) * POSITION_PAGE;
		for (int i = from; i < rows.size() && i < from + POSITION_PAGE; i++) {
			list.add(listRow(rows.get(i)));
		}
		JsonObject data = new JsonObject();
		data.add("jobList", list);
		data.addProperty("hasNext", rows.size() > from + POSITION_PAGE);
		return Rows.reply(data);
	}

	private JsonObject templateInfo(Call call) {
		String jid = call.str("templateJid");
		for (JsonObject t : state.table("jobTemplates")) {
			if (jid != null && jid.equals(Rows.str(t, "jid"))) {
				JsonObject data = new JsonObject();
				data.add("templateInfo", withFunctionName(t));
				return Rows.reply(data);
			}
		}
		return Call.reply(1, "模板不存在");
	}

	/** A template or imported job as the lists show it (SimpleJobInfoBean): names, not codes. */
	private static JsonObject listRow(JsonObject j) {
		JsonObject row = j.deepCopy();
		row.addProperty("city", Rows.str(j, "cityName") == null ? "不限" : Rows.str(j, "cityName"));
		row.add("experience", j.get("experienceName"));
		row.addProperty("salary", salaryName(j));
		return row;
	}

	/** A template or imported job as the publish form fills itself from it (JobInfoBean). */
	private static JsonObject withFunctionName(JsonObject j) {
		JsonObject info = j.deepCopy();
		info.addProperty("positionFunctionName", dictName("position_function.txt", Rows.num(j, "positionFunction")));
		return info;
	}

	private JsonObject importConfig(Call call) {
		JsonObject data = new JsonObject();
		data.add("config", rowsOf(Rows.mine(state, "importConfigs", call.account.uid)));
		return Rows.reply(data);
	}

	private static JsonArray rowsOf(List<JsonObject> rows) {
		JsonArray list = new JsonArray();
		for (JsonObject row : rows) {
			list.add(row);
		}
		return list;
	}

	/** Keeps the corporation whose jobs are imported from a platform (type 1 or 2). */
	private JsonObject saveImportConfig(Call call) {
		int platform = call.integer("type", 0);
		state.table("importConfigs").removeIf(r -> Rows.num(r, "hrUid") == call.account.uid && Rows.num(r, "platformType") == platform);
		JsonObject row = new JsonObject();
		row.addProperty("hrUid", call.account.uid);
		row.addProperty("platformType", platform);
		row.addProperty("corpName", call.str("corpName"));
		row.addProperty("days", 30);
		state.table("importConfigs").add(row);
		JsonObject data = new JsonObject();
		data.addProperty("taskId", state.nextId("importTask"));
		return Rows.reply(data);
	}

	/** Corporation names of the "importJobs" table (jobs on the other platforms) that contain the keyword. */
	private JsonObject suggestCorp(Call call) {
		JsonArray names = new JsonArray();
		List<String> seen = new ArrayList<String>();
		for (JsonObject j : state.table("importJobs")) {
			String corp = Rows.str(j, "corpName");
			if (corp != null && contains(corp, call.str("keyword")) && !seen.contains(corp)
					&& Rows.num(j, "platformType") == call.integer("type", Rows.num(j, "platformType"))) {
				seen.add(corp);
				names.add(corp);
			}
		}
		JsonObject data = new JsonObject();
		data.add("corpNames", names);
		return Rows.reply(data);
	}

	/** The jobs on a platform of the corporation saved for it, not yet imported. */
	private JsonObject importJobs(Call call) {
		int platform = call.integer("platformType", 0);
		String corp = null;
		for (JsonObject row : Rows.mine(state, "importConfigs", call.account.uid)) {
			if (Rows.num(row, "platformType") == platform) {
				corp = Rows.str(row, "corpName");
			}
		}
		JsonArray jobs = new JsonArray();
		for (JsonObject j : state.table("importJobs")) {
			if (Rows.num(j, "platformType") == platform && corp != null && corp.equals(Rows.str(j, "corpName"))
					&& !imported(call.account.uid, Rows.str(j, "id"))) {
				jobs.add(listRow(j));
			}
		}
		JsonObject data = new JsonObject();
		data.add("jobs", jobs);
		data.addProperty("hasNext", false);
		data.addProperty("importStatus", 1);
		data.addProperty("todayTotal", jobs.size());
		return Rows.reply(data);
	}

	private boolean imported(int hrUid, String importId) {
		for (JsonObject p : positions(hrUid)) {
			if (importId != null && importId.equals(Rows.str(p, "importId"))) {
				return true;
			}
		}
		return false;
	}

	/** One imported job as the publish form fills itself from it (data is the job itself). */
	private JsonObject importJobInfo(Call call) {
		int id = call.integer("id", 0);
		for (JsonObject j : state.table("importJobs")) {
			if (Rows.num(j, "id") == id) {
				return Rows.reply(withFunctionName(j));
			}
		}
		return Call.reply(1, "职位不存在");
	}

	/** Publishes the imported jobs whose ids are given (comma separated), each using a publish of the day. */
	private JsonObject publishImported(Call call) {
		String ids = call.str("ids");
		if (ids != null) {
			for (String id : ids.split(",")) {
				for (JsonObject j : state.table("importJobs")) {
					if (id.trim().equals(Rows.str(j, "id")) && restPublish(call.account.uid) > 0
							&& !imported(call.account.uid, id.trim())) {
						use("publishLog", call.account.uid);
						JsonObject row = j.deepCopy();
						int jobSeq = state.nextId("jobSeq");
						row.addProperty("jobSeq", jobSeq);
						row.addProperty("jid", "j" + jobSeq);
						row.addProperty("hrUid", call.account.uid);
						row.addProperty("importId", id.trim());
						row.addProperty("status", "released");
						row.addProperty("postDate", Rows.today());
						row.addProperty("refreshDate", now());
						state.table("positions").add(row);
					}
				}
			}
		}
		return Rows.reply(new JsonObject());
	}

	/** The job detail page data of one of the caller's positions or of any released one, with its recruiter. */
	private JsonObject positionDetail(Call call) {
		JsonObject p = position(call, call.str("jid"), null);
		if (p == null && (p = SeekerJobApi.job(state, call.str("jid"))) != null && !"released".equals(Rows.str(p, "status"))) {
			p = null;
		}
		Account a = p == null ? null : state.accountById(Rows.num(p, "hrUid"));
		if (a == null) {
			return Call.reply(1, "职位不存在");
		}
		int kind = Rows.num(p, "kind");
		JsonObject d = Call.ok();
		d.add("jobName", p.get("name"));
		d.addProperty("jobSalary", salaryName(p));
		d.addProperty("jobType", kindName(kind));
		d.addProperty("isFullTime", kind == 1);
		d.addProperty("isIntern", kind == 3);
		d.addProperty("isPartTime", kind == 4);
		d.addProperty("internshipDays", Rows.num(p, "internshipDays"));
		d.add("department", p.get("department"));
		d.add("jobIntro", p.get("intro"));
		d.add("content", p.get("intro"));
		d.add("corpCityName", p.get("cityName"));
		d.add("corpAddress", p.get("workingAddr"));
		d.addProperty("corpName", a.corpName);
		d.addProperty("hrUid", a.uid);
		d.addProperty("hrName", a.name);
		d.addProperty("hrAvatar", a.avatar);
		d.addProperty("corpId", CorpApi.digits(a.cid));
		JsonObject hrCard = new JsonObject();
		hrCard.addProperty("corpName", a.corpName);
		hrCard.addProperty("position", a.position);
		d.add("hrCard", hrCard);
		d.addProperty("recruitNum", 1);
		d.addProperty("isExpired", !"released".equals(Rows.str(p, "status")));
		JsonArray keywords = new JsonArray();
		if (Rows.str(p, "jobTag") != null) {
			for (String tag : Rows.str(p, "jobTag").split(",")) {
				if (!tag.trim().isEmpty()) {
					keywords.add(tag.trim());
				}
			}
		}
		d.add("keywords", keywords);
		// what the job seeker's detail computes for the job: a part-time job's settlement, the
		// years of work asked, the caller's favourite and application, the company's own site to
		// apply on, and the recruiter's count of released positions and share of applications handled
		link(a.uid);
		JsonObject seen = SeekerJobApi.jobDetail(state, call.account, Rows.str(p, "jid"));
		for (String f : new String[] { "salarySettlingName", "workedYearMin", "isFav", "isApply", "isOnlineApplyJob",
				"applyUrl", "hrJobCnt", "hrResumeHandle" }) {
			d.add(f, seen.get(f));
		}
		return d;
	}

	// ------------------------------------------------------------------ candidates

	/**
	 * Copies each open application of the data file (no hrUid) to every released position of the
	 * recruiter whose name contains its jobTitle, once.
	 */
	void link(int hrUid) {
		List<JsonObject> apps = state.table("applications");
		List<JsonObject> added = new ArrayList<JsonObject>();
		for (JsonObject t : apps) {
			if (t.has("hrUid") || Rows.str(t, "jobTitle") == null) {
				continue;
			}
			for (JsonObject p : positions(hrUid)) {
				if (!"released".equals(Rows.str(p, "status")) || !contains(Rows.str(p, "name"), Rows.str(t, "jobTitle"))) {
					continue;
				}
				boolean exists = false;
				for (JsonObject a : apps) {
					if (Rows.num(a, "hrUid") == hrUid && Rows.num(a, "jobSeq") == Rows.num(p, "jobSeq")
							&& Rows.num(a, "templateId") == Rows.num(t, "id")) {
						exists = true;
					}
				}
				if (!exists) {
					JsonObject a = t.deepCopy();
					a.addProperty("id", state.nextId("application"));
					a.addProperty("templateId", Rows.num(t, "id"));
					a.addProperty("hrUid", hrUid);
					a.addProperty("jobSeq", Rows.num(p, "jobSeq"));
					a.addProperty("status", "unread");
					a.addProperty("state", passes(a, p) ? "todo" : "filter");
					added.add(a);
				}
			}
		}
		apps.addAll(added);
	}

	private List<JsonObject> applications(int hrUid) {
		link(hrUid);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject a : state.table("applications")) {
			if (Rows.num(a, "hrUid") == hrUid) {
				if (!a.has("state")) {
					a.addProperty("state", "todo");
				}
				list.add(a);
			}
		}
		return list;
	}

	private JsonObject resumeOf(JsonObject a) {
		for (JsonObject r : state.table("resumes")) {
			if (Rows.num(r, "id") == Rows.num(a, "resumeId") || (!a.has("resumeId") && Rows.num(r, "uid") == Rows.num(a, "seekerUid"))) {
				return r;
			}
		}
		return new JsonObject();
	}

	private JsonObject positionBySeq(int hrUid, int jobSeq) {
		for (JsonObject p : positions(hrUid)) {
			if (Rows.num(p, "jobSeq") == jobSeq) {
				return p;
			}
		}
		return null;
	}

	/** Whether the application passes the auto-filter set on its position. */
	private boolean passes(JsonObject a, JsonObject p) {
		JsonObject seeker = AppApi.seeker(state, Rows.num(a, "seekerUid"));
		if (p == null || seeker == null) {
			return true;
		}
		if (Rows.num(p, "degreeIsCheck") == 1 && Rows.num(seeker, "degree") < Rows.num(p, "degree")) {
			return false;
		}
		if (Rows.num(p, "workExperienceIsCheck") == 1 && Rows.num(seeker, "workYear") < Rows.num(p, "experience")) {
			return false;
		}
		String city = Rows.str(resumeOf(a), "city");
		return Rows.num(p, "cityIsCheck") != 1 || Rows.str(p, "cityName") == null || city == null
				|| contains(Rows.str(p, "cityName"), city) || contains(city, Rows.str(p, "cityName"));
	}

	/** Whether the recruiter sees the job seeker's contact: given by applying, or unlocked. */
	private boolean contactOpen(int hrUid, int seekerUid) {
		return applied(hrUid, seekerUid) || Rows.row(state, "unlocks", hrUid, seekerUid) != null;
	}

	/**
	 * Whether the job seeker applied to the recruiter's positions (an application of kind 0 直投 or
	 * 2 意向); those recommended (3) or invited (4) by the service gave no contact.
	 */
	private boolean applied(int hrUid, int seekerUid) {
		for (JsonObject a : applications(hrUid)) {
			if (Rows.num(a, "seekerUid") == seekerUid && (Rows.num(a, "applyType") == 0 || Rows.num(a, "applyType") == 2)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlocks a contact the recruiter must pay for: with points (type 1), or with the recruiter's
	 * order for it once that order is paid. Null when the contact is open, else the refusal.
	 */
	private JsonObject payContact(Call call, int uid) {
		if (contactOpen(call.account.uid, uid)) {
			return null;
		}
		if (call.integer("type", 0) == 1) {
			if (call.account.points < UNLOCK_POINTS) {
				return Rows.result(2, "积分不足");
			}
			call.account.points -= UNLOCK_POINTS;
		} else if (!paidOrder(call.account.uid, uid)) {
			return Rows.result(3, "请先完成支付");
		}
		JsonObject row = new JsonObject();
		row.addProperty("hrUid", call.account.uid);
		row.addProperty("uid", uid);
		state.table("unlocks").add(row);
		return null;
	}

	private boolean paidOrder(int hrUid, int seekerUid) {
		for (JsonObject o : Rows.mine(state, "orders", hrUid)) {
			if (Rows.num(o, "goodsId") == GOODS_CONTACT && Rows.flag(o, "paid") && String.valueOf(seekerUid).equals(Rows.str(o, "target"))) {
				return true;
			}
		}
		return false;
	}

	/** A contact as a locked row shows it: the phone's middle digits and the mail's name starred. */
	private static String contact(boolean open, String value) {
		return open ? value : mask(value);
	}

	static String mask(String value) {
		if (value == null) {
			return null;
		}
		int at = value.indexOf('@');
		return at > 0 ? value.charAt(0) + "***" + value.substring(at)
				: value.length() > 7 ? value.substring(0, 3) + "****" + value.substring(value.length() - 4) : "****";
	}

	private JsonObject candidate(JsonObject a) {
		int hrUid = Rows.num(a, "hrUid");
		int seekerUid = Rows.num(a, "seekerUid");
		JsonObject seeker = AppApi.seeker(state, seekerUid);
		if (seeker == null) {
			seeker = new JsonObject();
		}
		JsonObject resume = resumeOf(a);
		JsonObject p = positionBySeq(hrUid, Rows.num(a, "jobSeq"));
		String st = Rows.str(a, "state");
		JsonObject c = new JsonObject();
		c.addProperty("encryptedId", "a" + Rows.num(a, "id"));
		c.addProperty("applyId", Rows.num(a, "id"));
		c.addProperty("auid", seekerUid);
		c.add("userName", seeker.get("name"));
		c.addProperty("userSex", Rows.num(seeker, "sex"));
		c.addProperty("userSexName", Rows.num(seeker, "sex") == 2 ? "女" : "男");
		c.add("userAvatar", seeker.get("avatar"));
		c.add("schoolOrCorp", seeker.get("school"));
		c.add("majorOrPosition", seeker.get("major"));
		c.addProperty("degreeOrIndustry", degreeName(Rows.num(seeker, "degree")));
		c.add("liveCity", resume.get("city"));
		c.add("desc", resume.get("intro"));
		c.addProperty("hasPhone", Rows.str(seeker, "mobile") != null);
		// applicants gave their contact by applying; the others' is open once paid for
		boolean open = contactOpen(hrUid, seekerUid);
		c.addProperty("mobile", contact(open, Rows.str(seeker, "mobile")));
		c.addProperty("email", contact(open, Rows.str(seeker, "email")));
		c.addProperty("isPaid", open);
		c.addProperty("applier", true);
		c.addProperty("favorite", "interest".equals(st) ? 1 : "uninterest".equals(st) ? 2 : 0);
		c.addProperty("isRead", !"unread".equals(Rows.str(a, "status")));
		c.addProperty("interviewStatus", Rows.num(a, "interviewStatus"));
		c.addProperty("isVideoInterview", Rows.num(a, "interviewType") == 3);
		c.addProperty("jobSeq", Rows.num(a, "jobSeq"));
		int kind = Rows.num(a, "applyType");
		c.addProperty("kind", kind);
		c.addProperty("kindName", kind == 2 ? "意向" : kind == 3 ? "智能推荐" : kind == 4 ? "智能邀约" : "直投");
		c.add("jobName", p == null ? null : p.get("name"));
		c.addProperty("applyTime", Rows.num(a, "time") == 0 ? Rows.today()
				: new SimpleDateFormat("yyyy-MM-dd").format(new Date(a.get("time").getAsLong())));
		c.addProperty("resumeOrProfileUrl", server.url() + "/resume/detail?applyId=" + Rows.num(a, "id"));
		c.addProperty("isFav", false);
		c.addProperty("candidateType", Rows.num(a, "interviewStatus") > 0 ? "interview" : st);
		return c;
	}

	/** The name of a degree code of the app's dictionary (degree.txt). */
	static String degreeName(int degree) {
		return dictName("degree.txt", degree);
	}

	private static boolean inState(JsonObject a, String pageType) {
		String st = Rows.str(a, "state");
		if ("interview".equals(pageType)) {
			return Rows.num(a, "interviewStatus") > 0;
		}
		if ("interest".equals(pageType) || "uninterest".equals(pageType) || "todo".equals(pageType)) {
			return pageType.equals(st);
		}
		if ("filter".equals(pageType)) {
			return "filter".equals(st);
		}
		return true;
	}

	private List<JsonObject> filtered(Call call) {
		String pageType = call.str("pageType");
		Integer jobSeq = call.integer("jobSeq");
		Integer degree = call.integer("degree");
		Integer experience = call.integer("experience");
		Integer city = call.integer("livecity");
		Integer interviewType = call.integer("interviewType");
		String keyWord = call.str("keyWord");
		String kinds = call.str("kind");
		String exclude = call.str("excludeAids");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject a : applications(call.account.uid)) {
			JsonObject seeker = AppApi.seeker(state, Rows.num(a, "seekerUid"));
			if (!inState(a, pageType)) {
				continue;
			}
			if (jobSeq != null && jobSeq > 0 && Rows.num(a, "jobSeq") != jobSeq) {
				continue;
			}
			if (degree != null && degree > 0 && (seeker == null || Rows.num(seeker, "degree") != degree)) {
				continue;
			}
			if (experience != null && experience > 0 && (seeker == null || Rows.num(seeker, "workYear") != experience)) {
				continue;
			}
			if (city != null && city > 0 && Rows.num(resumeOf(a), "cityId") != city) {
				continue;
			}
			if (interviewType != null && interviewType > 0 && Rows.num(a, "interviewType") != interviewType) {
				continue;
			}
			if (kinds != null && !("," + kinds + ",").contains("," + Rows.num(a, "applyType") + ",")) {
				continue;
			}
			if (exclude != null && ("," + exclude + ",").contains("," + Rows.num(a, "seekerUid") + ",")) {
				continue;
			}
			if (keyWord != null && (seeker == null || !(contains(Rows.str(seeker, "name"), keyWord)
					|| contains(Rows.str(seeker, "major"), keyWord) || contains(Rows.str(seeker, "school"), keyWord)
					|| contains(Rows.str(resumeOf(a), "title"), keyWord)))) {
				continue;
			}
			list.add(0, a);
		}
		return list;
	}

	private JsonObject candidates(Call call) {
		List<JsonObject> list = filtered(call);
		int page = Math.max(1, call.integer("page", 1));
		int size = Math.max(1, call.integer("pageSize", 20));
		JsonArray items = new JsonArray();
		for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
			items.add(candidate(list.get(i)));
		}
		int jobs = 0;
		for (JsonObject p : positions(call.account.uid)) {
			jobs += "released".equals(Rows.str(p, "status")) ? 1 : 0;
		}
		JsonObject data = new JsonObject();
		data.add("list", items);
		data.addProperty("hasMore", list.size() > page * size);
		data.addProperty("code", 0);
		data.addProperty("candidateCnt", list.size());
		data.addProperty("jobsCount", jobs);
		return Rows.reply(data);
	}

	private JsonObject totals(Call call) {
		Integer jobSeq = call.integer("jobSeq");
		int todo = 0, interest = 0, uninterest = 0, filter = 0, interview = 0, all = 0;
		for (JsonObject a : applications(call.account.uid)) {
			if (jobSeq != null && jobSeq > 0 && Rows.num(a, "jobSeq") != jobSeq) {
				continue;
			}
			String st = Rows.str(a, "state");
			all++;
			todo += "todo".equals(st) ? 1 : 0;
			interest += "interest".equals(st) ? 1 : 0;
			uninterest += "uninterest".equals(st) ? 1 : 0;
			filter += "filter".equals(st) ? 1 : 0;
			interview += Rows.num(a, "interviewStatus") > 0 ? 1 : 0;
		}
		JsonObject data = new JsonObject();
		data.addProperty("unoperationcount", todo);
		data.addProperty("interestcount", interest);
		data.addProperty("uninterestcount", uninterest);
		data.addProperty("autofilter", filter);
		data.addProperty("interviewcount", interview);
		data.addProperty("allcandidatecount", all);
		data.addProperty("normalApplyCnt", todo);
		data.addProperty("lightApplyCnt", 0);
		data.addProperty("inviteCnt", 0);
		data.addProperty("recommendCnt", 0);
		return Rows.reply(data);
	}

	/** The recruiter's positions that have candidates on this list, paged, and the fixed choices. */
	private JsonObject filterCondition(Call call) {
		String pageType = call.str("pageType");
		List<JsonObject> jobs = new ArrayList<JsonObject>();
		for (JsonObject p : positions(call.account.uid)) {
			boolean has = "setting".equals(pageType) && "released".equals(Rows.str(p, "status"));
			for (JsonObject a : applications(call.account.uid)) {
				if (Rows.num(a, "jobSeq") == Rows.num(p, "jobSeq") && inState(a, pageType)) {
					has = true;
				}
			}
			if (has) {
				jobs.add(p);
			}
		}
		int page = Math.max(1, call.integer("page", 1));
		JsonArray job = new JsonArray();
		for (int i = (page - 1) * FILTER_PAGE; i < jobs.size() && i < page * FILTER_PAGE; i++) {
			job.add(condition(Rows.str(jobs.get(i), "name"), String.valueOf(Rows.num(jobs.get(i), "jobSeq"))));
		}
		JsonArray degree = new JsonArray();
		for (int d = 1; degreeName(d) != null; d++) {
			degree.add(condition(degreeName(d), String.valueOf(d)));
		}
		JsonArray workYear = new JsonArray();
		for (int y = 1; dictName("work_years.txt", y) != null; y++) {
			workYear.add(condition(dictName("work_years.txt", y), String.valueOf(y)));
		}
		JsonObject data = new JsonObject();
		data.add("job", job);
		data.add("degree", degree);
		data.add("workYear", workYear);
		data.addProperty("hasMore", jobs.size() > page * FILTER_PAGE);
		return Rows.reply(data);
	}

	private static JsonObject condition(String name, String value) {
		JsonObject o = new JsonObject();
		o.addProperty("name", name);
		o.addProperty("value", value);
		return o;
	}

	private JsonObject applicationById(Call call, String encryptedId, Integer applyId) {
		for (JsonObject a : applications(call.account.uid)) {
			if ((encryptedId != null && encryptedId.equals("a" + Rows.num(a, "id"))) || (applyId != null && applyId == Rows.num(a, "id"))) {
				return a;
			}
		}
		return null;
	}

	/** Moves the candidate to the interest or uninterest list; the reply carries the contact. */
	private JsonObject mark(Call call, String st) {
		JsonObject a = applicationById(call, call.str("encryptedId"), call.integer("applyId"));
		if (a == null) {
			return Call.reply(1, "候选人不存在");
		}
		JsonObject refused = "interest".equals(st) ? payContact(call, Rows.num(a, "seekerUid")) : null;
		if (refused != null) {
			return refused;
		}
		a.addProperty("state", st);
		a.addProperty("status", "read");
		JsonObject c = candidate(a);
		JsonObject data = new JsonObject();
		data.add("mobile", c.get("mobile"));
		data.add("email", c.get("email"));
		return Rows.reply(data);
	}

	/** -2 while no interview invitation was sent for the application, else its interview status. */
	private JsonObject interviewStatus(Call call) {
		JsonObject a = applicationById(call, null, call.integer("applyId"));
		JsonObject data = new JsonObject();
		data.addProperty("status", a == null || Rows.num(a, "interviewStatus") == 0 ? -2 : Rows.num(a, "interviewStatus"));
		data.addProperty("isVideoInterview", a != null && Rows.num(a, "interviewType") == 3);
		return Rows.reply(data);
	}

	private JsonObject candidateInfo(Call call) {
		int uid = call.integer("uid", 0);
		Integer jobSeq = call.integer("jobSeq");
		for (JsonObject a : applications(call.account.uid)) {
			if (Rows.num(a, "seekerUid") == uid && (jobSeq == null || jobSeq == 0 || Rows.num(a, "jobSeq") == jobSeq)) {
				a.addProperty("status", "read");
				return Rows.reply(candidate(a));
			}
		}
		return Call.reply(1, "候选人不存在");
	}

	/** No payment for applicants of the recruiter's positions and for contacts already unlocked. */
	private JsonObject shouldPay(Call call) {
		int uid = call.integer("uid", 0);
		JsonObject data = new JsonObject();
		data.addProperty("shouldPay", !contactOpen(call.account.uid, uid));
		return Rows.reply(data);
	}

	private JsonObject inviteAds(Call call) {
		JsonArray content = new JsonArray();
		long now = System.currentTimeMillis();
		for (JsonObject ad : state.table("ads")) {
			if ("invitenew".equals(Rows.str(ad, "type")) && ad.get("startDate").getAsLong() <= now
					&& now <= ad.get("endDate").getAsLong()) {
				content.add(ad);
			}
		}
		JsonObject data = new JsonObject();
		data.add("content", content);
		return Rows.reply(data);
	}

	private JsonObject noticeInfo(Call call) {
		JsonObject p = positionBySeq(call.account.uid, call.integer("jobSeq", 0));
		JsonObject data = new JsonObject();
		data.addProperty("template", "您好，" + (call.account.corpName == null ? "" : call.account.corpName)
				+ "邀请您参加" + (p == null ? "" : Rows.str(p, "name")) + "职位的视频面试。");
		return Rows.reply(data);
	}

	/** Stores the invitation and marks the candidate's application as invited to an interview. */
	private JsonObject sendInterview(Call call) {
		int auid = call.integer("auid", 0);
		Integer jobSeq = call.integer("jobSeq");
		if (call.str("day") == null || call.str("time") == null) {
			return Rows.result(1, "请选择面试时间");
		}
		JsonObject refused = payContact(call, auid);
		if (refused != null) {
			return refused;
		}
		JsonObject row = new JsonObject();
		row.addProperty("id", state.nextId("interview"));
		row.addProperty("hrUid", call.account.uid);
		for (String f : new String[] { "auid", "jobSeq", "jid", "day", "time", "address", "contact", "tel", "content",
				"interviewType", "type", "kind" }) {
			row.addProperty(f, call.str(f));
		}
		row.addProperty("replied", false);
		state.table("interviewInvites").add(row);
		for (JsonObject a : applications(call.account.uid)) {
			if (Rows.num(a, "seekerUid") == auid && (jobSeq == null || jobSeq == 0 || Rows.num(a, "jobSeq") == jobSeq)) {
				a.addProperty("interviewStatus", 1);
				a.addProperty("interviewType", call.integer("interviewType", 1));
			}
		}
		JsonObject reply = Rows.result(0, "面试通知已发送");
		reply.getAsJsonObject("data").addProperty("usableSmsNumber", 100);
		reply.getAsJsonObject("data").addProperty("smsNumber", 1);
		return reply;
	}

	private JsonObject autoFilterJobs(Call call) {
		JsonArray list = new JsonArray();
		for (JsonObject p : positions(call.account.uid)) {
			if (!"released".equals(Rows.str(p, "status"))) {
				continue;
			}
			JsonObject o = new JsonObject();
			o.addProperty("setting", Rows.num(p, "degreeIsCheck") + Rows.num(p, "cityIsCheck") + Rows.num(p, "workExperienceIsCheck") > 0 ? 1 : 0);
			o.add("jobName", p.get("name"));
			o.add("city", p.get("cityName"));
			o.add("experience", p.get("experienceName"));
			o.addProperty("salary", salaryName(p));
			o.add("endDate", p.get("endDate"));
			o.add("jid", p.get("jid"));
			o.addProperty("jobSeq", Rows.num(p, "jobSeq"));
			o.addProperty("jobType", Rows.num(p, "kind"));
			o.add("refreshDate", p.get("refreshDate"));
			list.add(o);
		}
		JsonObject data = new JsonObject();
		data.addProperty("currentPage", 1);
		data.addProperty("pageSize", list.size());
		data.addProperty("totalCount", list.size());
		data.addProperty("totalPage", 1);
		data.addProperty("hasMore", false);
		data.addProperty("filterConditionIsEmpty", list.size() == 0);
		data.add("list", list);
		return Rows.reply(data);
	}

	private JsonObject autoFilterJobInfo(Call call) {
		JsonObject p = positionBySeq(call.account.uid, call.integer("jobSeq", 0));
		if (p == null) {
			return Call.reply(1, "职位不存在");
		}
		JsonObject data = new JsonObject();
		data.addProperty("jobSeq", Rows.num(p, "jobSeq"));
		data.add("jobName", p.get("name"));
		data.add("city", p.get("cityName"));
		data.addProperty("cityId", Rows.num(p, "city"));
		data.add("degree", p.get("degreeName"));
		data.addProperty("degreeId", String.valueOf(Rows.num(p, "degree")));
		data.add("workExperience", p.get("experienceName"));
		data.addProperty("workExperienceId", Rows.num(p, "experience"));
		data.addProperty("salary", salaryName(p));
		data.addProperty("jobType", Rows.num(p, "kind"));
		data.addProperty("hrUid", String.valueOf(call.account.uid));
		for (String f : new String[] { "workExperience", "city", "degree" }) {
			data.addProperty(f + "IsCheck", Rows.num(p, f + "IsCheck") == 1);
			data.addProperty(f + "IsHidden", false);
		}
		return Rows.reply(data);
	}

	/** Saves the checks; pending candidates who now fail them move to the auto-filter list. */
	private JsonObject saveAutoFilter(Call call) {
		JsonObject p = positionBySeq(call.account.uid, call.integer("jobSeq", 0));
		if (p == null) {
			return Call.reply(1, "职位不存在");
		}
		for (String f : new String[] { "workExperienceIsCheck", "cityIsCheck", "degreeIsCheck" }) {
			p.addProperty(f, call.integer(f, 0));
		}
		for (JsonObject a : applications(call.account.uid)) {
			if (Rows.num(a, "jobSeq") == Rows.num(p, "jobSeq") && "todo".equals(Rows.str(a, "state")) && !passes(a, p)) {
				a.addProperty("state", "filter");
			}
		}
		return Call.ok();
	}

	// ------------------------------------------------------------------ talents

	private boolean favored(int hrUid, int uid) {
		return Rows.row(state, "favoriteTalents", hrUid, uid) != null;
	}

	/** The job seeker's (last) résumé, or an empty one. */
	private JsonObject resume(int uid) {
		JsonObject resume = new JsonObject();
		for (JsonObject r : state.table("resumes")) {
			if (Rows.num(r, "uid") == uid) {
				resume = r;
			}
		}
		return resume;
	}

	private JsonObject talent(int hrUid, JsonObject seeker) {
		int uid = Rows.num(seeker, "uid");
		JsonObject resume = resume(uid);
		boolean open = contactOpen(hrUid, uid);
		JsonObject t = new JsonObject();
		t.addProperty("uid", uid);
		t.addProperty("chatUid", uid);
		t.add("name", seeker.get("name"));
		t.addProperty("gender", Rows.num(seeker, "sex"));
		t.addProperty("genderName", Rows.num(seeker, "sex") == 2 ? "女" : "男");
		t.add("headerSrc", seeker.get("avatar"));
		t.add("liveCity", resume.get("city"));
		t.addProperty("degreeOrIndustry", degreeName(Rows.num(seeker, "degree")));
		t.add("schoolOrCorp", seeker.get("school"));
		t.add("majorOrPosition", seeker.get("major"));
		t.addProperty("hasResume", resume.has("id"));
		t.addProperty("isInterest", favored(hrUid, uid));
		t.addProperty("isEmptyContact", Rows.str(seeker, "mobile") == null && Rows.str(seeker, "email") == null);
		t.addProperty("isCanViewResume", true);
		t.addProperty("isCanViewContact", open);
		t.addProperty("isCanViewProfile", true);
		t.addProperty("phoneNum", contact(open, Rows.str(seeker, "mobile")));
		t.addProperty("email", contact(open, Rows.str(seeker, "email")));
		t.addProperty("url", server.url() + "/resume/talent?uid=" + uid);
		return t;
	}

	private static boolean matches(JsonObject seeker, JsonObject resume, String keyword) {
		if (keyword == null) {
			return true;
		}
		for (String k : keyword.trim().split("\\s+")) {
			if (!(contains(Rows.str(seeker, "name"), k) || contains(Rows.str(seeker, "major"), k) || contains(Rows.str(seeker, "school"), k)
					|| contains(Rows.str(resume, "title"), k) || contains(Rows.str(resume, "intro"), k))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Job seekers whose name, school, major or résumé matches every word; page 1 is kept in the
	 * history. A search from the history (historyId) is made with that search's condition.
	 */
	private JsonObject searchTalents(Call call) {
		int hrUid = call.account.uid;
		JsonObject past = null;
		for (JsonObject h : state.table("talentSearches")) {
			if (Rows.num(h, "hrUid") == hrUid && Integer.valueOf(Rows.num(h, "id")).equals(call.integer("historyId"))) {
				past = h;
			}
		}
		String keyword = past != null ? Rows.str(past, "keyword") : call.str("keyword");
		String city = past != null ? Rows.str(past, "city") : call.str("city");
		String degree = past != null ? Rows.str(past, "degree") : call.str("degree");
		JsonArray list = new JsonArray();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject seeker : state.table("seekers")) {
			JsonObject resume = resume(Rows.num(seeker, "uid"));
			if (!matches(seeker, resume, keyword)) {
				continue;
			}
			if (city != null && !city.equals("0") && !city.equals(Rows.str(resume, "cityId")) && !contains(Rows.str(resume, "city"), city)) {
				continue;
			}
			if (degree != null && !degree.isEmpty() && !degree.equals("0") && !("," + degree + ",").contains("," + Rows.num(seeker, "degree") + ",")) {
				continue;
			}
			found.add(seeker);
		}
		int page = Math.max(1, call.integer("page", 1));
		for (int i = (page - 1) * TALENT_PAGE; i < found.size() && i < page * TALENT_PAGE; i++) {
			list.add(talent(hrUid, found.get(i)));
		}
		if (page == 1 && keyword != null && call.integer("historyId") == null) {
			List<JsonObject> history = state.table("talentSearches");
			history.removeIf(h -> Rows.num(h, "hrUid") == hrUid && keyword.equals(Rows.str(h, "keyword")));
			JsonObject h = new JsonObject();
			h.addProperty("id", state.nextId("talentSearch"));
			h.addProperty("hrUid", hrUid);
			h.addProperty("keyword", keyword);
			h.addProperty("city", city);
			h.addProperty("industry", call.str("industry"));
			h.addProperty("degree", degree);
			h.addProperty("positionFunction", call.str("positionFunction"));
			history.add(h);
			state.table("talentKeywords").add(h.deepCopy());
		}
		JsonObject data = new JsonObject();
		data.addProperty("keywords", keyword);
		data.add("list", list);
		data.addProperty("hasMore", found.size() > page * TALENT_PAGE);
		return Rows.reply(data);
	}

	/** The recruiter's searches, latest first. */
	private JsonObject history(Call call) {
		JsonArray list = new JsonArray();
		for (JsonObject h : state.table("talentSearches")) {
			if (Rows.num(h, "hrUid") != call.account.uid) {
				continue;
			}
			JsonObject cond = new JsonObject();
			cond.add("keyword", h.get("keyword"));
			String[] dicts = { "city1.txt", "industry_new.txt", "degree.txt", "position_function.txt" };
			String[] fields = { "city", "industry", "degree", "positionFunction" };
			for (int i = 0; i < fields.length; i++) {
				cond.add(fields[i], h.get(fields[i]));
				cond.addProperty(fields[i] + "Name", dictNames(dicts[i], Rows.str(h, fields[i])));
			}
			JsonObject o = new JsonObject();
			o.add("id", h.get("id"));
			o.add("name", h.get("keyword"));
			o.add("condition", cond);
			list.add(o);
		}
		JsonArray latestFirst = new JsonArray();
		for (int i = list.size() - 1; i >= 0; i--) {
			latestFirst.add(list.get(i));
		}
		JsonObject data = new JsonObject();
		data.add("history", latestFirst);
		return Rows.reply(data);
	}

	private JsonObject deleteHistory(Call call) {
		int id = call.integer("id", 0);
		state.table("talentSearches").removeIf(h -> Rows.num(h, "hrUid") == call.account.uid && Rows.num(h, "id") == id);
		return Call.ok();
	}

	/** Majors and résumé titles that contain the keyword. */
	private JsonObject talentSuggestions(Call call) {
		String keyword = call.str("keyword");
		List<String> words = new ArrayList<String>();
		for (JsonObject s : state.table("seekers")) {
			addIf(words, Rows.str(s, "major"), keyword);
		}
		for (JsonObject r : state.table("resumes")) {
			addIf(words, Rows.str(r, "title"), keyword);
		}
		JsonArray suggest = new JsonArray();
		for (String w : words) {
			suggest.add(w);
		}
		JsonObject data = new JsonObject();
		data.add("suggest", suggest);
		JsonObject reply = Rows.reply(data);
		reply.addProperty("result", "0");
		return reply;
	}

	private static void addIf(List<String> words, String word, String keyword) {
		if (word != null && keyword != null && contains(word, keyword) && !words.contains(word)) {
			words.add(word);
		}
	}

	/** The keywords searched most by all recruiters; before any search, the résumé titles. */
	private JsonObject hotKeywords(Call call) {
		final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (JsonObject h : state.table("talentKeywords")) {
			String k = Rows.str(h, "keyword");
			counts.put(k, counts.containsKey(k) ? counts.get(k) + 1 : 1);
		}
		List<String> words = new ArrayList<String>(counts.keySet());
		words.sort((a, b) -> counts.get(b) - counts.get(a));
		if (words.isEmpty()) {
			for (JsonObject r : state.table("resumes")) {
				if (Rows.str(r, "title") != null && !words.contains(Rows.str(r, "title"))) {
					words.add(Rows.str(r, "title"));
				}
			}
		}
		JsonArray keywords = new JsonArray();
		for (int i = 0; i < words.size() && i < 10; i++) {
			keywords.add(words.get(i));
		}
		JsonObject data = new JsonObject();
		data.add("keywords", keywords);
		return Rows.reply(data);
	}

	private JsonObject favorite(Call call) {
		int uid = call.integer("uid", 0);
		if (AppApi.seeker(state, uid) == null) {
			return Call.reply(1, "人才不存在");
		}
		if (!favored(call.account.uid, uid)) {
			JsonObject row = new JsonObject();
			row.addProperty("hrUid", call.account.uid);
			row.addProperty("uid", uid);
			state.table("favoriteTalents").add(row);
		}
		return Call.ok();
	}

	private JsonObject unfavorite(Call call) {
		int uid = call.integer("uid", 0);
		state.table("favoriteTalents").removeIf(f -> Rows.num(f, "hrUid") == call.account.uid && Rows.num(f, "uid") == uid);
		return Call.ok();
	}

	/** What unlocking a contact costs and how it can be paid; data.code 1 when already open. */
	private JsonObject payCount(Call call) {
		int uid = call.integer("uid", 0);
		JsonObject seeker = AppApi.seeker(state, uid);
		JsonObject data = new JsonObject();
		boolean open = contactOpen(call.account.uid, uid);
		data.addProperty("code", open ? 1 : 0);
		data.addProperty("point", call.account.points);
		data.addProperty("goodsId", GOODS_CONTACT);
		data.addProperty("ticket", 0);
		data.addProperty("goodsName", "查看联系方式");
		data.addProperty("payTitle", "查看联系方式需要" + UNLOCK_POINTS + "积分");
		if (open && seeker != null) {
			data.add("mobile", seeker.get("mobile"));
			data.add("email", seeker.get("email"));
		}
		data.add("payTypeList", PointApi.payTypes(call.account, UNLOCK_POINTS, null));
		return Rows.reply(data);
	}

	/**
	 * Unlocks a contact with points (type 1): refused (data.code 2) without enough points. Any
	 * other way of paying goes through an order, which stays unpaid until the payment is confirmed.
	 */
	private JsonObject pay(Call call) {
		int uid = call.integer("uid", 0);
		JsonObject seeker = AppApi.seeker(state, uid);
		if (seeker == null) {
			return Rows.result(1, "人才不存在");
		}
		JsonObject refused = payContact(call, uid);
		if (refused != null) {
			return refused;
		}
		JsonObject reply = Rows.result(0, "支付成功");
		reply.getAsJsonObject("data").add("mobile", seeker.get("mobile"));
		reply.getAsJsonObject("data").add("email", seeker.get("email"));
		return reply;
	}

	/** The talents of the recruiter's rows in a table, a page at a time (TalentInterestedResponseBean). */
	private JsonObject myTalents(Call call, String table) {
		List<JsonObject> rows = Rows.mine(state, table, call.account.uid);
		int page = Math.max(1, call.integer("page", 1));
		JsonArray list = new JsonArray();
		for (int k = (page - 1) * TALENT_PAGE; k < Math.min(rows.size(), page * TALENT_PAGE); k++) {
			JsonObject seeker = AppApi.seeker(state, Rows.num(rows.get(k), "uid"));
			if (seeker != null) {
				list.add(talent(call.account.uid, seeker));
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("totalCount", rows.size());
		data.addProperty("hasMore", rows.size() > page * TALENT_PAGE);
		data.add("list", list);
		return Rows.reply(data);
	}

	/** A candidate's contact, open for applicants and unlocked talents. */
	private JsonObject contact(Call call) {
		int uid = call.integer("uid", 0);
		JsonObject seeker = AppApi.seeker(state, uid);
		if (seeker == null || !contactOpen(call.account.uid, uid)) {
			return Call.reply(1, "需要先获取联系方式");
		}
		JsonObject data = new JsonObject();
		data.add("mobile", seeker.get("mobile"));
		data.add("email", seeker.get("email"));
		return Rows.reply(data);
	}
}
