/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): points, privilege coupons,
 * missions and point recharges, as the app's pointapi/PointApi calls them.
 *
 * Points are Account.points. Coupons are rows of the "tickets" table (id, hrUid, code, name,
 * money, desc, endDate, count, used); a coupon is overdue once its endDate has passed. Points buy
 * the coupons of CATALOG; a redeem code is a row of "couponCodes" (code, ticketCode, name,
 * money, desc, months, count) that the data file or a test adds, good once. Missions are done by
 * what the recruiter did, read from the tables other calls fill: signing in ("signups"),
 * refreshing ("refreshLog"), publishing ("positions"), replying ("messages"), exchanging
 * ("pointExchanges") and reward invitations ("invitations"); claiming a done mission's points
 * is recorded in "missionClaims". A recharge creates an unpaid order (see PayApi).
 */
package com.cytavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PointApi {

	static final int GOODS_RECHARGE = 201;
	static final int DAILY = 1;
	static final int ROOKIE = 2;

	/** Coupons points can buy: code, name, money (yuan), points, months valid, count given. */
	static final Object[][] CATALOG = {
			{ 2, "职位刷新券", 10, 50, 1, 1 },
			{ 3, "简历下载券", 20, 100, 1, 1 },
			{ 1, "职位上线券", 30, 150, 3, 1 },
			{ 7, "职位上线券5张", 150, 600, 3, 5 },
			{ 4, "定向邀约券", 50, 200, 3, 1 } };

	/** Missions: type, code, description, points. */
	static final Object[][] MISSIONS = {
			{ DAILY, 2, "每日签到", 5 },
			{ DAILY, 3, "刷新一个职位", 5 },
			{ DAILY, 7, "回复一条私信", 5 },
			{ DAILY, 11, "发布一次悬赏邀约", 10 },
			{ ROOKIE, 3, "发布第一个职位", 20 },
			{ ROOKIE, 9, "第一次刷新职位", 10 },
			{ ROOKIE, 11, "第一次兑换特权券", 10 },
			{ ROOKIE, 16, "第一次发布悬赏邀约", 20 } };

	/** Recharge levels: points and price in yuan. */
	static final int[][] LEVELS = { { 100, 10 }, { 500, 50 }, { 1000, 100 } };

	static void register(StubServer server) {
		PointApi api = new PointApi(server.state());
		server.route("/business/recruit/point/index", false, api::index);
		server.route("/business/recruit/point/exchangeTicketByPoint", false, api::exchangeByPoint);
		server.route("/business/recruit/point/exchangeTicketByCode", false, api::exchangeByCode);
		server.route("/business/recruit/point/ticketIndex", false, api::ticketIndex);
		server.route("/business/recruit/point/ticketList", false, api::ticketList);
		server.route("/business/recruit/point/missionList", false, api::missionList);
		server.route("/business/recruit/point/isDailyMissionDone", false, c -> api.claim(c, DAILY));
		server.route("/business/recruit/point/isBeginnerMissionDone", false, c -> api.claim(c, ROOKIE));
		server.route("/business/recruit/broadcast/order/recharge/levels", false, api::levels);
		server.route("/business/recruit/broadcast/order/recharge/trytopay", false, api::tryToPay);
		server.route("/business/recruit/broadcast/order/recharge/create", false, api::createOrder);
	}

	private final State state;

	private PointApi(State state) {
		this.state = state;
	}

	/** Adds count coupons of a kind to the recruiter, valid for months from today. */
	static void giveTicket(State state, int hrUid, int code, String name, int money, int months, int count) {
		JsonObject t = new JsonObject();
		t.addProperty("id", state.nextId("ticket"));
		t.addProperty("hrUid", hrUid);
		t.addProperty("code", code);
		t.addProperty("name", name);
		t.addProperty("money", money);
		t.addProperty("desc", name + "（价值" + money + "元）");
		t.addProperty("endDate", Rows.monthsLater(months));
		t.addProperty("count", count);
		t.addProperty("used", false);
		state.table("tickets").add(t);
	}

	/** Uses one coupon of a row: the row itself, or one split off a row of several. */
	static void useTicket(State state, JsonObject ticket) {
		if (Rows.num(ticket, "count") > 1) {
			ticket.addProperty("count", Rows.num(ticket, "count") - 1);
			JsonObject used = ticket.deepCopy();
			used.addProperty("id", state.nextId("ticket"));
			used.addProperty("count", 1);
			ticket = used;
			state.table("tickets").add(used);
		}
		ticket.addProperty("used", true);
	}

	/** The days from today to the end date of a coupon valid for months (giveTicket's endDate). */
	static int days(int months) {
		return (int) java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
				java.time.LocalDate.parse(Rows.monthsLater(months)));
	}

	static boolean overdue(JsonObject ticket) {
		String end = Rows.str(ticket, "endDate");
		return end != null && end.compareTo(Rows.today()) < 0;
	}

	private JsonObject index(Call call) {
		JsonArray list = new JsonArray();
		for (Object[] c : CATALOG) {
			JsonObject o = new JsonObject();
			o.addProperty("code", (Integer) c[0]);
			o.addProperty("name", (String) c[1]);
			o.addProperty("money", (Integer) c[2]);
			o.addProperty("point", (Integer) c[3]);
			o.addProperty("pointBefore", (Integer) c[3]);
			// as CouponAdapter reads them: desc is the row's title, the validity is in days
			o.addProperty("validDuration", days((Integer) c[4]));
			o.addProperty("desc", (String) c[1]);
			list.add(o);
		}
		JsonObject data = new JsonObject();
		data.addProperty("isBusinessUser", false);
		data.addProperty("userName", call.account.name);
		data.addProperty("recruitPointCount", call.account.points);
		data.add("dataList", list);
		return Rows.reply(data);
	}

	/** Buys a catalog coupon by its name; code 1 (data.msg) with too few points. */
	private JsonObject exchangeByPoint(Call call) {
		Object[] kind = null;
		for (Object[] c : CATALOG) {
			if (c[1].equals(call.str("name"))) {
				kind = c;
			}
		}
		if (kind == null) {
			return Rows.result(1, "没有这种特权券");
		}
		Account a = call.account;
		int cost = (Integer) kind[3];
		if (a.points < cost) {
			JsonObject reply = Rows.result(1, "积分不足，还差" + (cost - a.points) + "积分");
			reply.getAsJsonObject("data").addProperty("totalPoint", a.points);
			return reply;
		}
		a.points -= cost;
		giveTicket(state, a.uid, (Integer) kind[0], (String) kind[1], (Integer) kind[2], (Integer) kind[4],
				(Integer) kind[5]);
		JsonObject row = new JsonObject();
		row.addProperty("hrUid", a.uid);
		row.addProperty("name", (String) kind[1]);
		row.addProperty("date", Rows.today());
		state.table("pointExchanges").add(row);
		JsonObject reply = Rows.result(0, "兑换成功");
		JsonObject data = reply.getAsJsonObject("data");
		data.addProperty("code", (Integer) kind[0]);
		data.addProperty("name", (String) kind[1]);
		data.addProperty("point", cost);
		data.addProperty("desc", "有效期" + kind[4] + "个月");
		data.addProperty("totalPoint", a.points);
		return reply;
	}

	/** Redeems a code of "couponCodes" once; code 1 (data.msg) for an unknown or used code. */
	private JsonObject exchangeByCode(Call call) {
		String value = call.str("code");
		JsonObject code = null;
		for (JsonObject row : state.table("couponCodes")) {
			if (value != null && value.trim().equalsIgnoreCase(Rows.str(row, "code"))) {
				code = row;
			}
		}
		if (code == null) {
			return Rows.result(1, "兑换码无效");
		}
		if (code.has("usedBy")) {
			return Rows.result(1, "兑换码已被使用");
		}
		code.addProperty("usedBy", call.account.uid);
		giveTicket(state, call.account.uid, Rows.num(code, "ticketCode"), Rows.str(code, "name"),
				Rows.num(code, "money"), Math.max(1, Rows.num(code, "months")), Math.max(1, Rows.num(code, "count")));
		return Rows.result(0, "兑换成功");
	}

	/** The recruiter's coupons grouped by kind: unused, used and overdue. */
	private JsonObject ticketIndex(Call call) {
		Map<String, Map<Integer, JsonObject>> groups = new LinkedHashMap<String, Map<Integer, JsonObject>>();
		int[] counts = new int[3];
		String[] states = { "unuse", "used", "overdue" };
		for (String s : states) {
			groups.put(s, new LinkedHashMap<Integer, JsonObject>());
		}
		for (JsonObject t : Rows.mine(state, "tickets", call.account.uid)) {
			int n = Math.max(1, Rows.num(t, "count"));
			int s = Rows.flag(t, "used") ? 1 : overdue(t) ? 2 : 0;
			counts[s] += n;
			int kind = Rows.num(t, "code");
			JsonObject g = groups.get(states[s]).get(kind);
			if (g == null) {
				g = new JsonObject();
				g.addProperty("code", kind);
				g.add("name", t.get("name"));
				g.add("money", t.get("money"));
				g.add("desc", t.get("desc"));
				g.addProperty("num", 0);
				g.add("validity", new JsonArray());
				groups.get(states[s]).put(kind, g);
			}
			g.addProperty("num", Rows.num(g, "num") + n);
			String end = Rows.str(t, "endDate");
			if (Rows.str(g, "endDate") == null || end.compareTo(Rows.str(g, "endDate")) < 0) {
				g.addProperty("endDate", end);
			}
			g.getAsJsonArray("validity").add(end);
		}
		JsonObject data = new JsonObject();
		data.addProperty("unuseCount", counts[0]);
		data.addProperty("usedCount", counts[1]);
		data.addProperty("overdueCount", counts[2]);
		for (String s : states) {
			JsonArray list = new JsonArray();
			for (JsonObject g : groups.get(s).values()) {
				list.add(g);
			}
			data.add(s + "DataList", list);
		}
		return Rows.reply(data);
	}

	/** The end dates of the recruiter's unused coupons of one name. */
	private JsonObject ticketList(Call call) {
		JsonArray list = new JsonArray();
		for (JsonObject t : unusedTickets(state, call.account.uid)) {
			if (Rows.str(t, "name").equals(call.str("name"))) {
				for (int i = 0; i < Math.max(1, Rows.num(t, "count")); i++) {
					JsonObject o = new JsonObject();
					o.add("desc", t.get("desc"));
					o.add("endDate", t.get("endDate"));
					list.add(o);
				}
			}
		}
		JsonObject data = new JsonObject();
		data.add("dataList", list);
		return Rows.reply(data);
	}

	private boolean claimed(int hrUid, int type, int code) {
		for (JsonObject c : Rows.mine(state, "missionClaims", hrUid)) {
			if (Rows.num(c, "type") == type && Rows.num(c, "code") == code
					&& (type == ROOKIE || Rows.today().equals(Rows.str(c, "date")))) {
				return true;
			}
		}
		return false;
	}

	/** Rows of the recruiter in a table, made today for daily missions. */
	private boolean did(int hrUid, String table, String owner, String dateField, boolean today) {
		for (JsonObject row : state.table(table)) {
			if (Rows.num(row, owner) != hrUid) {
				continue;
			}
			if (!today) {
				return true;
			}
			String date = Rows.str(row, dateField);
			if (date == null && row.has("time")) {
				date = Rows.day(new java.util.Date(row.get("time").getAsLong()));
			}
			if (date != null && date.startsWith(Rows.today())) {
				return true;
			}
		}
		return false;
	}

	private boolean done(int hrUid, int type, int code) {
		boolean today = type == DAILY;
		switch (code) {
		case 2:
			return did(hrUid, "signups", "hrUid", "date", true);
		case 3:
			return type == DAILY ? did(hrUid, "refreshLog", "hrUid", "date", true)
					: did(hrUid, "positions", "hrUid", null, false);
		case 7:
			return did(hrUid, "messages", "fromUid", null, true);
		case 9:
			return did(hrUid, "refreshLog", "hrUid", "date", false);
		case 11:
			return type == DAILY ? did(hrUid, "invitations", "hrUid", "date", true)
					: did(hrUid, "pointExchanges", "hrUid", "date", false);
		case 16:
			return did(hrUid, "invitations", "hrUid", "date", today);
		default:
			return false;
		}
	}

	/** status 1 claimed, 2 done and claimable, 3 still to do. */
	private int status(int hrUid, int type, int code) {
		if (claimed(hrUid, type, code)) {
			return 1;
		}
		if (type == DAILY && code == 2) {
			return 3;
		}
		return done(hrUid, type, code) ? 2 : 3;
	}

	private JsonObject missionList(Call call) {
		int type = call.integer("type", DAILY);
		JsonArray list = new JsonArray();
		for (Object[] m : MISSIONS) {
			if ((Integer) m[0] == type) {
				JsonObject o = new JsonObject();
				o.addProperty("code", (Integer) m[1]);
				o.addProperty("desc", (String) m[2]);
				o.addProperty("point", (Integer) m[3]);
				o.addProperty("status", status(call.account.uid, type, (Integer) m[1]));
				list.add(o);
			}
		}
		JsonObject data = new JsonObject();
		data.add("dataList", list);
		return Rows.reply(data);
	}

	/**
	 * Claims a done mission's points. The daily sign-in (code 2) is itself the deed: it records
	 * today's sign-up. Code 1 when the mission is unknown, not done or already claimed.
	 */
	private JsonObject claim(Call call, int type) {
		int code = call.integer("code", 0);
		int hrUid = call.account.uid;
		Object[] mission = null;
		for (Object[] m : MISSIONS) {
			if ((Integer) m[0] == type && (Integer) m[1] == code) {
				mission = m;
			}
		}
		if (mission == null) {
			return Call.reply(1, "没有这个任务");
		}
		if (claimed(hrUid, type, code)) {
			return Call.reply(1, type == DAILY && code == 2 ? "今天已签到" : "奖励已领取");
		}
		if (type == DAILY && code == 2) {
			JsonObject row = new JsonObject();
			row.addProperty("hrUid", hrUid);
			row.addProperty("date", Rows.today());
			state.table("signups").add(row);
		} else if (!done(hrUid, type, code)) {
			return Call.reply(1, "任务未完成");
		}
		JsonObject claim = new JsonObject();
		claim.addProperty("hrUid", hrUid);
		claim.addProperty("type", type);
		claim.addProperty("code", code);
		claim.addProperty("date", Rows.today());
		state.table("missionClaims").add(claim);
		int point = (Integer) mission[3];
		call.account.points += point;
		JsonObject data = new JsonObject();
		data.addProperty("point", point);
		data.addProperty("totalPoint", call.account.points);
		return Rows.reply(data);
	}

	private JsonObject levels(Call call) {
		JsonArray list = new JsonArray();
		for (int[] l : LEVELS) {
			JsonObject o = new JsonObject();
			o.addProperty("point", l[0]);
			o.addProperty("pointStr", l[0] + "积分");
			o.addProperty("priceStr", "￥" + l[1]);
			list.add(o);
		}
		JsonObject data = new JsonObject();
		data.add("levels", list);
		return Rows.reply(data);
	}

	static int price(int point) {
		for (int[] l : LEVELS) {
			if (l[0] == point) {
				return l[1];
			}
		}
		return -1;
	}

	/** WeChat and Alipay types for a recharge level (PayResponseBean). */
	private JsonObject tryToPay(Call call) {
		int point = call.integer("point", 0);
		if (price(point) < 0) {
			return Rows.result(1, "没有这个充值档位");
		}
		JsonObject data = new JsonObject();
		data.addProperty("code", 0);
		data.addProperty("point", call.account.points);
		data.addProperty("goodsId", GOODS_RECHARGE);
		data.addProperty("goodsName", "充值" + point + "积分");
		data.addProperty("payTitle", "支付" + price(point) + "元");
		data.add("payTypeList", clientPayTypes("￥" + price(point)));
		return Rows.reply(data);
	}

	/**
	 * The ways to pay what costs points: points (payCode 1, payable with enough of them, else
	 * 2004), the coupon way if given (2), then WeChat and Alipay at a yuan per 10 points.
	 */
	static JsonArray payTypes(Account a, int cost, JsonObject coupon) {
		JsonArray list = new JsonArray();
		list.add(payType(1, "积分支付", "可用积分" + a.points, cost + "积分", a.points >= cost ? 0 : 2004));
		if (coupon != null) {
			list.add(coupon);
		}
		list.addAll(clientPayTypes("￥" + cost / 10));
		return list;
	}

	/** The pay types that go through an order: WeChat (3) and Alipay (4), both payable. */
	static JsonArray clientPayTypes(String confirm) {
		JsonArray list = new JsonArray();
		Object[][] types = { { 3, "微信支付" }, { 4, "支付宝支付" } };
		for (Object[] t : types) {
			list.add(payType((Integer) t[0], (String) t[1], "", confirm, 0));
		}
		return list;
	}

	static JsonObject payType(int code, String way, String tips, String confirm, int status) {
		JsonObject o = new JsonObject();
		o.addProperty("payCode", code);
		o.addProperty("payWay", way);
		o.addProperty("payTips", tips);
		o.addProperty("payConfirm", confirm);
		o.addProperty("payButtonName", status == 0 ? "确认支付" : tips);
		o.addProperty("payStatus", status);
		return o;
	}

	private JsonObject createOrder(Call call) {
		int point = call.integer("point", 0);
		if (price(point) < 0) {
			return Rows.result(1, "没有这个充值档位");
		}
		String orderId = PayApi.createOrder(state, call.account.uid, GOODS_RECHARGE, String.valueOf(point));
		JsonObject reply = Rows.result(0, "订单已创建");
		reply.getAsJsonObject("data").addProperty("orderId", orderId);
		reply.getAsJsonObject("data").addProperty("goodsId", GOODS_RECHARGE);
		return reply;
	}

	/** The recruiter's coupons neither used nor overdue. */
	static List<JsonObject> unusedTickets(State state, int hrUid) {
		List<JsonObject> list = new java.util.ArrayList<JsonObject>();
		for (JsonObject t : Rows.mine(state, "tickets", hrUid)) {
			if (!Rows.flag(t, "used") && !overdue(t)) {
				list.add(t);
			}
		}
		return list;
	}
}
