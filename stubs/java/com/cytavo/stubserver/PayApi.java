/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): the pay sheet's calls,
 * ApiPaths.PAY_PREPAY and PAY_ORDER_STATUS, on the "orders" table that recharges, reward
 * invitations, refreshes and contact unlocks fill (orderId, hrUid, goodsId, target, paid).
 *
 * Payment stays in force: an order is created unpaid, the prepay answer only hands the client
 * flow its parameters (which the WeChat and Alipay stand-ins answer unpaid), and the status query
 * reports an order paid only after a test marked it so through markPaid, which also gives the
 * buyer what was bought.
 */
package com.cytavo.stubserver;

import com.cytavo.business.protocol.ApiPaths;
import com.google.gson.JsonObject;

public class PayApi {

	static void register(StubServer server) {
		PayApi api = new PayApi(server.state());
		server.route(AccountApi.path(ApiPaths.PAY_PREPAY), false, api::prepay);
		server.route(AccountApi.path(ApiPaths.PAY_ORDER_STATUS), false, api::status);
	}

	private final State state;

	private PayApi(State state) {
		this.state = state;
	}

	/** Creates an unpaid order of the recruiter for goodsId; returns its id. */
	static String createOrder(State state, int hrUid, int goodsId, String target) {
		JsonObject row = new JsonObject();
		String orderId = "o" + state.nextId("order");
		row.addProperty("orderId", orderId);
		row.addProperty("hrUid", hrUid);
		row.addProperty("goodsId", goodsId);
		row.addProperty("target", target);
		row.addProperty("paid", false);
		state.table("orders").add(row);
		return orderId;
	}

	static JsonObject order(State state, String orderId) {
		for (JsonObject row : state.table("orders")) {
			if (orderId != null && orderId.equals(Rows.str(row, "orderId"))) {
				return row;
			}
		}
		return null;
	}

	/**
	 * The test's own call that stands for the payment provider's confirmation: marks the order
	 * paid and, for a point recharge, credits the points. False for an unknown or paid order.
	 */
	public static boolean markPaid(StubServer server, String orderId) {
		State state = server.state();
		synchronized (state) {
			JsonObject row = order(state, orderId);
			if (row == null || Rows.flag(row, "paid")) {
				return false;
			}
			row.addProperty("paid", true);
			row.addProperty("sn", "sn" + state.nextId("paySn"));
			if (Rows.num(row, "goodsId") == PointApi.GOODS_RECHARGE) {
				Account a = state.accountById(Rows.num(row, "hrUid"));
				if (a != null) {
					a.points += Rows.num(row, "target");
				}
			}
			return true;
		}
	}

	/** The recruiter's orders, newest last (for tests and the data file). */
	public static java.util.List<JsonObject> orders(StubServer server, int hrUid) {
		synchronized (server.state()) {
			return Rows.mine(server.state(), "orders", hrUid);
		}
	}

	/** Client pay parameters for an unpaid order of this recruiter (payType 3 WeChat, 4 Alipay). */
	private JsonObject prepay(Call call) {
		JsonObject order = order(state, call.str("orderId"));
		JsonObject data = new JsonObject();
		if (order == null || Rows.num(order, "hrUid") != call.account.uid) {
			data.addProperty("msg", "订单不存在");
			return withData(Call.reply(1, "订单不存在"), data);
		}
		if (Rows.flag(order, "paid")) {
			data.addProperty("msg", "订单已支付");
			return withData(Call.reply(1, "订单已支付"), data);
		}
		int payType = call.integer("payType", 0);
		if (payType != 3 && payType != 4) {
			data.addProperty("msg", "不支持的支付方式");
			return withData(Call.reply(1, "不支持的支付方式"), data);
		}
		order.addProperty("payType", payType);
		String orderId = Rows.str(order, "orderId");
		JsonObject content = new JsonObject();
		content.addProperty("appId", "stand-in");
		content.addProperty("partnerId", "stand-in");
		content.addProperty("prepayId", "prepay-" + orderId);
		content.addProperty("nonceStr", String.valueOf(state.nextId("nonce")));
		content.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		content.addProperty("packageValue", "Sign=WXPay");
		content.addProperty("sign", "unsigned");
		data.addProperty("orderId", orderId);
		data.add("content", content);
		return withData(Call.ok(), data);
	}

	/** orderStatus 2 once paid, 1 (with msg) while unpaid. */
	private JsonObject status(Call call) {
		JsonObject order = order(state, call.str("orderId"));
		JsonObject data = new JsonObject();
		if (order == null || Rows.num(order, "hrUid") != call.account.uid) {
			data.addProperty("orderStatus", 0);
			data.addProperty("msg", "订单不存在");
			return withData(Call.reply(1, "订单不存在"), data);
		}
		boolean paid = Rows.flag(order, "paid");
		data.addProperty("orderStatus", paid ? 2 : 1);
		data.addProperty("sn", Rows.str(order, "sn"));
		data.addProperty("msg", paid ? "支付成功" : "订单未支付");
		return withData(Call.ok(), data);
	}

	private static JsonObject withData(JsonObject reply, JsonObject data) {
		reply.add("data", data);
		return reply;
	}
}
