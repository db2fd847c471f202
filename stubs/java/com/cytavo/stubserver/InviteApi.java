/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): reward invitations, as the
 * app's invite/InviteRequests calls them (the voice of the invitation message is uploaded
 * through FileApi).
 *
 * An invitation is a row of "invitations" (id = conditionID, hrUid, jseq, jid, jname, role and
 * the conditions the app saved). Saving the conditions counts the job seekers ("seekers" of the
 * data file) of the role (students are userType 0, white-collar workers 1) and sex asked for.
 * Paying publishes it: with points (INVITE_POINTS per 500 invites, refused without enough), with
 * a directed-invitation coupon, or with WeChat/Alipay only once the order PayApi keeps for it was
 * marked paid. The statistics list the published invitations per job; sharing counts forwards.
 * A scanned code is one of "scanCodes" (code, uid) that scanCode issued for a job seeker: it
 * offers a video interview with that seeker; any other code is not recognised.
 */
package com.cytavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InviteApi {

	static final int GOODS_INVITE = 301;
	/** Points 500 invitations cost. */
	static final int INVITE_POINTS = 50;
	static final int PAGE = 10;
	/** Coupon kinds that pay a directed invitation (定向邀约券). */
	static final int[] INVITE_COUPONS = { 4, 5, 6 };
	static final String[] TEMPLATES = { "您好，我们正在招聘{job}，诚邀您投递简历。", "{job}职位虚位以待，期待您的加入！",
			"看到您的简历非常合适{job}，欢迎了解。" };

	static void register(StubServer server) {
		InviteApi api = new InviteApi(server);
		server.route("/business/bonusinvitation/suggestjobs", false, api::suggestJobs);
		server.route("/business/bonusinvitation/create", false, api::create);
		server.route("/business/bonusinvitation/changeinfo", false, api::changeInfo);
		server.route("/business/bonusinvitation/savecondition", false, api::saveCondition);
		server.route("/business/bonusinvitation/trytopay", false, api::tryToPay);
		server.route("/business/bonusinvitation/createorder", false, api::createOrder);
		server.route("/business/bonusinvitation/pay", false, api::pay);
		server.route("/business/bonusinvitation/list", false, api::statistics);
		server.route("/business/bonusinvitation/info", false, api::detail);
		server.route("/job/bonus/invitation/share/success", false, api::shareSuccess);
		server.route("/job/JobDetailService/getPositionDetail", false, api::positionDetail);
		server.route("/business/recruit/collect/cluetype", false, api::clue);
		server.route("/mess/justalkcloud/scancode", false, api::scanCode);
	}

	private final StubServer server;
	private final State state;

	private InviteApi(StubServer server) {
		this.server = server;
		this.state = server.state();
	}

	/** The recruiter's released positions (RecruitApi's "positions"). */
	private List<JsonObject> released(int hrUid) {
		List<JsonObject> list = new java.util.ArrayList<JsonObject>();
		for (JsonObject p : Rows.mine(state, "positions", hrUid)) {
			if ("released".equals(Rows.str(p, "status"))) {
				list.add(p);
			}
		}
		return list;
	}

	private JsonObject position(int hrUid, int jseq, String jid) {
		for (JsonObject p : Rows.mine(state, "positions", hrUid)) {
			if (Rows.num(p, "jobSeq") == jseq || (jid != null && jid.equals(Rows.str(p, "jid")))) {
				return p;
			}
		}
		return null;
	}

	private JsonObject invitation(int hrUid, int id) {
		for (JsonObject i : Rows.mine(state, "invitations", hrUid)) {
			if (Rows.num(i, "id") == id) {
				return i;
			}
		}
		return null;
	}

	private JsonObject suggestJobs(Call call) {
		String input = AccountApi.trim(call.str("input"));
		JsonArray list = new JsonArray();
		for (JsonObject p : released(call.account.uid)) {
			String name = Rows.str(p, "name");
			if (input == null || input.isEmpty() || (name != null && name.contains(input))) {
				JsonObject j = new JsonObject();
				j.add("jname", p.get("name"));
				j.add("jid", p.get("jid"));
				j.add("jseq", p.get("jobSeq"));
				j.add("jtype", p.get("kind"));
				j.add("startDate", p.get("postDate"));
				j.add("cities", p.get("city"));
				j.add("citiesNames", p.get("cityName"));
				j.add("salary", p.get("salary"));
				list.add(j);
			}
		}
		JsonObject data = new JsonObject();
		data.add("joblist", list);
		return Rows.reply(data);
	}

	/** The job's conditions for a new invitation (InviteCreateResponseBean.condition). */
	private JsonObject create(Call call) {
		JsonObject p = position(call.account.uid, call.integer("jseq", 0), null);
		if (p == null) {
			return Call.reply(1, "职位不存在");
		}
		// the role last invited for this job; else students for an internship, workers otherwise
		int role = Rows.num(p, "kind") == 3 ? 2 : 1;
		for (JsonObject i : Rows.mine(state, "invitations", call.account.uid)) {
			if (Rows.num(i, "jseq") == Rows.num(p, "jobSeq")) {
				role = Rows.num(i, "role");
			}
		}
		JsonObject c = new JsonObject();
		c.add("jname", p.get("name"));
		c.add("jid", p.get("jid"));
		c.add("jseq", p.get("jobSeq"));
		c.addProperty("role", role);
		c.add("jtype", p.get("kind"));
		c.add("cities", p.get("city"));
		c.add("citiesNames", p.get("cityName"));
		JsonObject data = new JsonObject();
		data.add("condition", c);
		return Rows.reply(data);
	}

	/** The next message template after templateId, with the job's name filled in. */
	private JsonObject changeInfo(Call call) {
		int next = (call.integer("templateId", -1) + 1) % TEMPLATES.length;
		String job = call.str("jname") == null ? "" : call.str("jname");
		JsonObject data = new JsonObject();
		data.addProperty("templateId", Math.max(0, next));
		data.addProperty("info", TEMPLATES[Math.max(0, next)].replace("{job}", job));
		return Rows.reply(data);
	}

	private int matches(int role, int sex) {
		int n = 0;
		for (JsonObject s : state.table("seekers")) {
			boolean student = Rows.num(s, "userType") == 0;
			if ((role == 2) == student && (sex == 0 || Rows.num(s, "sex") == sex)) {
				n++;
			}
		}
		return n;
	}

	static int cost(int inviteCount) {
		return inviteCount / 500 * INVITE_POINTS;
	}

	/** Stores the conditions as an unpublished invitation and counts who they reach. */
	private JsonObject saveCondition(Call call) {
		Account a = call.account;
		JsonObject p = position(a.uid, call.integer("jseq", 0), call.str("jid"));
		if (p == null) {
			return Call.reply(1, "请选择邀约职位");
		}
		int role = call.integer("role", 1);
		JsonObject row = new JsonObject();
		row.addProperty("id", state.nextId("invitation"));
		row.addProperty("hrUid", a.uid);
		row.add("jseq", p.get("jobSeq"));
		row.add("jid", p.get("jid"));
		row.add("jname", p.get("name"));
		for (Map.Entry<String, String> e : call.params.entrySet()) {
			if (!e.getKey().startsWith("_") && !row.has(e.getKey())) {
				row.addProperty(e.getKey(), e.getValue());
			}
		}
		row.addProperty("role", role);
		row.addProperty("paid", false);
		state.table("invitations").add(row);
		int count = matches(role, call.integer(role == 2 ? "studentSex" : "workerSex", 0));
		JsonObject payData = new JsonObject();
		payData.addProperty("ticketsOf500", cost(500));
		payData.addProperty("ticketsOf1000", cost(1000));
		payData.addProperty("ticketsOf1500", cost(1500));
		payData.addProperty("points", a.points);
		JsonObject condition = new JsonObject();
		condition.addProperty("roleName", role == 2 ? "学生" : "白领");
		condition.addProperty("sexName", new String[] { "不限", "男", "女" }[Math.min(2, Math.max(0,
				call.integer(role == 2 ? "studentSex" : "workerSex", 0)))]);
		JsonObject data = new JsonObject();
		data.addProperty("conditionID", Rows.num(row, "id"));
		data.addProperty("candidatesCount", count);
		data.addProperty("matchCount", count);
		data.add("payData", payData);
		data.add("condition", condition);
		return Rows.reply(data);
	}

	/** The ways to pay for inviteCount invitations (JudgeForRefreshResponseBean). */
	private JsonObject tryToPay(Call call) {
		Account a = call.account;
		int count = call.integer("inviteCount", 0);
		if (count <= 0) {
			return Call.reply(1, "请选择邀约人数");
		}
		int cost = cost(count);
		boolean coupon = !coupons(a.uid).isEmpty();
		JsonArray types = PointApi.payTypes(a, cost, PointApi.payType(2, "特权券支付",
				coupon ? "使用一张定向邀约券" : "没有可用的定向邀约券", "1张特权券", coupon ? 0 : 2005));
		JsonObject data = new JsonObject();
		data.addProperty("goodsId", GOODS_INVITE);
		data.addProperty("goodsName", "悬赏邀约" + count + "人");
		data.add("payTypeList", types);
		return Rows.reply(data);
	}

	private List<JsonObject> coupons(int hrUid) {
		List<JsonObject> list = new java.util.ArrayList<JsonObject>();
		for (JsonObject t : PointApi.unusedTickets(state, hrUid)) {
			for (int code : INVITE_COUPONS) {
				if (Rows.num(t, "code") == code) {
					list.add(t);
				}
			}
		}
		return list;
	}

	private JsonObject createOrder(Call call) {
		JsonObject inv = invitation(call.account.uid, call.integer("conditionID", 0));
		if (inv == null) {
			return Rows.result(1, "邀约条件不存在");
		}
		String orderId = PayApi.createOrder(state, call.account.uid, GOODS_INVITE, String.valueOf(Rows.num(inv, "id")));
		JsonObject reply = Rows.result(0, "订单已创建");
		reply.getAsJsonObject("data").addProperty("orderId", orderId);
		reply.getAsJsonObject("data").addProperty("goodsId", GOODS_INVITE);
		return reply;
	}

	private boolean paidOrder(int hrUid, int conditionId) {
		for (JsonObject o : Rows.mine(state, "orders", hrUid)) {
			if (Rows.num(o, "goodsId") == GOODS_INVITE && Rows.num(o, "target") == conditionId && Rows.flag(o, "paid")) {
				return true;
			}
		}
		return false;
	}

	/** Publishes the invitation once it is paid for. */
	private JsonObject pay(Call call) {
		Account a = call.account;
		JsonObject inv = invitation(a.uid, call.integer("conditionID", 0));
		int count = call.integer("inviteCount", 0);
		if (inv == null || count <= 0) {
			return Call.reply(1, "邀约条件不存在");
		}
		if (Rows.flag(inv, "paid")) {
			return Call.reply(1, "该邀约已支付");
		}
		int payType = call.integer("payType", 0);
		if (payType == 1) {
			if (a.points < cost(count)) {
				return Call.reply(1, "积分不足");
			}
			a.points -= cost(count);
		} else if (payType == 2) {
			List<JsonObject> coupons = coupons(a.uid);
			if (coupons.isEmpty()) {
				return Call.reply(1, "没有可用的定向邀约券");
			}
			PointApi.useTicket(state, coupons.get(0));
		} else if (!paidOrder(a.uid, Rows.num(inv, "id"))) {
			return Call.reply(1, "订单未支付");
		}
		int bonus = count / 10;
		inv.addProperty("paid", true);
		inv.addProperty("payType", payType);
		inv.addProperty("inviteCount", count);
		inv.addProperty("bonus", bonus);
		inv.addProperty("date", Rows.today());
		inv.addProperty("createDate", Rows.today());
		JsonObject data = new JsonObject();
		data.addProperty("bonus", bonus);
		data.addProperty("corpName", a.corpName);
		data.add("jobName", inv.get("jname"));
		data.addProperty("jobInfoUrl", server.url() + "/job/" + Rows.str(inv, "jid"));
		return Rows.reply(data);
	}

	private List<JsonObject> published(int hrUid) {
		List<JsonObject> list = new java.util.ArrayList<JsonObject>();
		for (JsonObject i : Rows.mine(state, "invitations", hrUid)) {
			if (Rows.flag(i, "paid")) {
				list.add(i);
			}
		}
		return list;
	}

	/** Published invitations summed per job, newest job first, 10 a page; jobName filters. */
	private JsonObject statistics(Call call) {
		String jobName = AccountApi.trim(call.str("jobName"));
		Map<Integer, JsonObject> jobs = new LinkedHashMap<Integer, JsonObject>();
		List<JsonObject> invitations = published(call.account.uid);
		for (int k = invitations.size() - 1; k >= 0; k--) {
			JsonObject i = invitations.get(k);
			String name = Rows.str(i, "jname");
			if (jobName != null && !jobName.isEmpty() && (name == null || !name.contains(jobName))) {
				continue;
			}
			int jseq = Rows.num(i, "jseq");
			JsonObject s = jobs.get(jseq);
			if (s == null) {
				s = new JsonObject();
				s.addProperty("jobName", name);
				s.addProperty("jseq", jseq);
				s.addProperty("jobUrl", server.url() + "/job/" + Rows.str(i, "jid"));
				s.addProperty("recall", false);
				jobs.put(jseq, s);
			}
			s.addProperty("inviteTimes", Rows.num(s, "inviteTimes") + 1);
			s.addProperty("inviteNumber", Rows.num(s, "inviteNumber") + Rows.num(i, "inviteCount"));
			s.addProperty("inviteMoney", Rows.num(s, "inviteMoney") + Rows.num(i, "bonus"));
			s.addProperty("forwardingTimes", Rows.num(s, "forwardingTimes") + Rows.num(i, "forwards"));
			s.addProperty("readNumber", Rows.num(s, "readNumber") + Rows.num(i, "reads"));
			s.addProperty("deliverNumber", Rows.num(s, "deliverNumber") + Rows.num(i, "delivers"));
		}
		List<JsonObject> all = new java.util.ArrayList<JsonObject>(jobs.values());
		int page = Math.max(1, call.integer("page", 1));
		JsonArray list = new JsonArray();
		for (int k = (page - 1) * PAGE; k < Math.min(all.size(), page * PAGE); k++) {
			list.add(all.get(k));
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		data.addProperty("total", all.size());
		data.addProperty("totalPage", (all.size() + PAGE - 1) / PAGE);
		data.addProperty("nowPage", page);
		return Rows.reply(data);
	}

	/** The published invitations of one job (InviteDetailResponseBean). */
	private JsonObject detail(Call call) {
		int jseq = call.integer("jseq", 0);
		JsonArray list = new JsonArray();
		String jname = null;
		for (JsonObject i : published(call.account.uid)) {
			if (Rows.num(i, "jseq") != jseq) {
				continue;
			}
			jname = Rows.str(i, "jname");
			int role = Rows.num(i, "role");
			JsonObject d = new JsonObject();
			d.add("conditionID", i.get("id"));
			d.addProperty("role", role);
			d.addProperty("roleName", role == 2 ? "学生" : "白领");
			d.add("createDate", i.get("createDate"));
			d.addProperty("jseq", jseq);
			d.add("jid", i.get("jid"));
			d.add("inviteCount", i.get("inviteCount"));
			d.add("payType", i.get("payType"));
			d.addProperty("payCount", Rows.num(i, "payType") == 1 ? cost(Rows.num(i, "inviteCount")) : 1);
			d.add("graduateYears", i.get("graduateYears"));
			d.addProperty("recall", false);
			list.add(d);
		}
		JsonObject data = new JsonObject();
		data.add("inviteData", list);
		data.addProperty("jname", jname);
		return Rows.reply(data);
	}

	private JsonObject shareSuccess(Call call) {
		JsonObject inv = invitation(call.account.uid, call.integer("invitationId", 0));
		if (inv == null) {
			return Call.reply(1, "邀约不存在");
		}
		inv.addProperty("forwards", Rows.num(inv, "forwards") + 1);
		return Call.ok();
	}

	/** What the success page shares for a job (PositionDetailBean's share fields). */
	private JsonObject positionDetail(Call call) {
		JsonObject p = position(call.account.uid, 0, call.str("jid"));
		if (p == null) {
			// Not the caller's own position: the job seeker's detail of the job.
			JsonObject detail = SeekerJobApi.jobDetail(state, call.account, call.str("jid"));
			return detail != null ? detail : Call.reply(1, "职位不存在");
		}
		JsonObject inv = invitation(call.account.uid, call.integer("invitationId", 0));
		JsonObject reply = Call.ok();
		reply.add("jobName", p.get("name"));
		reply.addProperty("title", call.account.corpName + "正在招聘" + Rows.str(p, "name"));
		reply.addProperty("content", "推荐合适的人才，即可获得悬赏奖金");
		reply.addProperty("shortUrl", server.url() + "/job/" + Rows.str(p, "jid"));
		reply.addProperty("bonusAmount", Rows.num(inv, "bonus"));
		return reply;
	}

	/**
	 * Issues the code a job seeker's QR code holds, which a recruiter's scan resolves to a video
	 * interview with that seeker. (The job seeker's app that shows it is not this one.)
	 */
	public static String scanCode(StubServer server, int uid) {
		State state = server.state();
		synchronized (state) {
			JsonObject row = new JsonObject();
			row.addProperty("code", "video-interview-" + state.nextId("scanCode") + "-" + uid);
			row.addProperty("uid", uid);
			state.table("scanCodes").add(row);
			return Rows.str(row, "code");
		}
	}

	/** Type 1 with the seeker of an issued code (SanResponseBean, paramJson as SanToVideo). */
	private JsonObject scanCode(Call call) {
		JsonObject seeker = null;
		for (JsonObject row : state.table("scanCodes")) {
			if (Rows.str(row, "code").equals(call.str("code"))) {
				seeker = AppApi.seeker(state, Rows.num(row, "uid"));
			}
		}
		if (seeker == null) {
			return Call.reply(1, "无法识别的二维码");
		}
		JsonObject param = new JsonObject();
		param.addProperty("code", 0);
		param.addProperty("senderUid", call.account.uid);
		param.add("receiverUid", seeker.get("uid"));
		param.add("receiverName", seeker.get("name"));
		JsonObject data = new JsonObject();
		data.addProperty("type", 1);
		data.add("paramJson", param);
		return Rows.reply(data);
	}

	/** Records that the recruiter showed interest in a paid service. */
	private JsonObject clue(Call call) {
		JsonObject row = new JsonObject();
		row.addProperty("hrUid", call.account.uid);
		row.addProperty("clueType", call.str("clueTypeValue"));
		row.addProperty("date", Rows.today());
		state.table("clues").add(row);
		return Call.ok();
	}
}
