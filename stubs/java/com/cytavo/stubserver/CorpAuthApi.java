/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): company verification, as the
 * app's authflow/CorpAuthApi calls it.
 *
 * A recruiter's verification is a row of "corpAuths" (hrUid, auditStatus, authType, email,
 * licenseFront, licenseBack, submitDate); auditStatus follows AuthorizeStatus: 0 not done,
 * 2 under review, 1 verified, -1 refused. Known companies are the "corps" table (name, domains)
 * of the data file or a test. Verifying by email sends a code to the mailbox (the stand-in's
 * console line, or StubServer.lastCode); a right code verifies the company at once when the
 * mailbox's domain is one of the company's, and puts it under review otherwise. Uploaded material
 * (the addresses FileApi gave) is stored and puts the company under review.
 *
 * A verified recruiter gets the invite-new entrance (isInviteNewShow, the page inviteNewUrl).
 * Being verified by the mailbox code sets the row's auditPassPop, which pops the invitation
 * (isAuditPassPop, with the poster bgImgUrl, a plain placeholder image the server stores) until
 * the app reports it shown (/business/recruit/invite/new/click).
 */
package com.cytavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;

public class CorpAuthApi {

	static void register(StubServer server) {
		CorpAuthApi api = new CorpAuthApi(server);
		server.route("/business/auth/preChooseType", false, api::preChooseType);
		server.route("/business/auth/sendVerifyCode", false, api::sendVerifyCode);
		server.route("/business/auth/checkVerifyCode", false, api::checkVerifyCode);
		server.route("/business/auth/checkCorpName", false, api::checkCorpName);
		server.route("/business/auth/corpAdditionalAuth", false, api::additionalAuth);
		server.route("/business/auth/saveCorpName", false, api::saveCorpName);
		server.route("/business/auth/corpSuggestion", false, api::suggestion);
		server.route("/business/recruit/invite/new/click", false, api::inviteNewClick);
	}

	private final StubServer server;
	private final State state;
	/** The stored poster of the invite-new pop-up, made on first use. */
	private String posterId;

	private CorpAuthApi(StubServer server) {
		this.server = server;
		this.state = server.state();
	}

	/** The recruiter's verification row, made (not done) on first use. */
	static JsonObject auth(State state, int hrUid) {
		for (JsonObject row : state.table("corpAuths")) {
			if (Rows.num(row, "hrUid") == hrUid) {
				return row;
			}
		}
		JsonObject row = new JsonObject();
		row.addProperty("hrUid", hrUid);
		row.addProperty("auditStatus", 0);
		state.table("corpAuths").add(row);
		return row;
	}

	private JsonObject corp(String name) {
		for (JsonObject c : state.table("corps")) {
			if (name != null && name.trim().equals(Rows.str(c, "name"))) {
				return c;
			}
		}
		return null;
	}

	private boolean inDomains(String corpName, String email) {
		JsonObject c = corp(corpName);
		if (c == null || email == null || !email.contains("@") || !c.has("domains")) {
			return false;
		}
		String domain = email.substring(email.indexOf('@') + 1).trim().toLowerCase();
		for (JsonElement d : c.getAsJsonArray("domains")) {
			if (domain.equals(d.getAsString().toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	private JsonObject preChooseType(Call call) {
		Account a = call.account;
		JsonObject auth = auth(state, a.uid);
		String mail = a.mail();
		JsonObject type = new JsonObject();
		for (String f : new String[] { "isShowEmail", "isShowCard", "isShowLicense", "isShowWorkCard" }) {
			type.addProperty(f, 1);
		}
		JsonObject data = new JsonObject();
		data.addProperty("auditStatus", Rows.num(auth, "auditStatus"));
		data.addProperty("verifyStatus", Rows.num(auth, "auditStatus"));
		data.addProperty("editable", Rows.num(auth, "auditStatus") != 2);
		data.add("refuseMsg", auth.get("refuseMsg"));
		data.addProperty("hasEnterpriseEmail", inDomains(a.corpName, mail));
		data.addProperty("defaultEmail", mail);
		boolean verified = Rows.num(auth, "auditStatus") == 1;
		data.addProperty("isInviteNewShow", verified ? 1 : 0);
		data.addProperty("inviteNewUrl", verified ? server.url() + "/invite/new/" + a.uid : null);
		data.addProperty("isAuditPassPop", verified ? Rows.num(auth, "auditPassPop") : 0);
		data.addProperty("bgImgUrl", verified ? posterUrl() : null);
		data.add("verifyType", type);
		return Rows.reply(data);
	}

	private JsonObject sendVerifyCode(Call call) {
		String email = AccountApi.trim(call.str("email"));
		if (!AccountApi.isEmail(email)) {
			return Rows.result(1, "邮箱格式不正确");
		}
		if (state.sendCode(email.toLowerCase()) == null) {
			return Rows.result(1, "今天的验证码已发送太多次");
		}
		return Rows.result(0, "验证码已发送");
	}

	/** A right code verifies the mailbox: verified at once for the company's domain, else under review. */
	private JsonObject checkVerifyCode(Call call) {
		String email = AccountApi.trim(call.str("email"));
		String to = email == null ? null : email.toLowerCase();
		int check = state.checkCode(to, call.str("code"));
		if (check != 0) {
			String[] msgs = { "", "请先获取验证码", "验证码已过期", "验证码错误", "错误次数过多，请重新获取" };
			return Rows.result(1, msgs[check]);
		}
		state.useCode(to);
		JsonObject auth = auth(state, call.account.uid);
		auth.addProperty("authType", 1);
		auth.addProperty("email", email);
		auth.addProperty("submitDate", Rows.today());
		auth.addProperty("auditStatus", inDomains(call.account.corpName, email) ? 1 : 2);
		auth.addProperty("auditPassPop", Rows.num(auth, "auditStatus") == 1 ? 1 : 0);
		return Rows.result(0, "验证成功");
	}

	/** The invite-new pop-up was shown: it is not popped again. */
	private JsonObject inviteNewClick(Call call) {
		auth(state, call.account.uid).addProperty("auditPassPop", 0);
		return Call.ok();
	}

	/** Address of the pop-up's poster: one plain colour, a placeholder the server stores once. */
	private String posterUrl() {
		if (posterId == null) {
			posterId = state.storeFile("invite_new.png", MeApi.png(new Color(0xE64A4A)), 0);
		}
		return server.fileUrl(posterId);
	}

	/** Whether the company is known and whether the mailbox (if given) is one of its domains. */
	private JsonObject checkCorpName(Call call) {
		JsonObject data = new JsonObject();
		data.addProperty("isAuthenticatedCorp", corp(call.str("corpName")) != null);
		data.addProperty("isEmailInCorpDomains", inDomains(call.str("corpName"), call.str("email")));
		return Rows.reply(data);
	}

	/** Stores the uploaded material; the company is then under review. */
	private JsonObject additionalAuth(Call call) {
		String front = call.str("licenseFront");
		String back = call.str("licenseBack");
		if (front == null && back == null) {
			return Rows.result(1, "请上传认证材料");
		}
		JsonObject auth = auth(state, call.account.uid);
		auth.addProperty("authType", call.integer("authType", 0));
		auth.addProperty("licenseFront", front);
		auth.addProperty("licenseBack", back);
		auth.addProperty("submitDate", Rows.today());
		auth.addProperty("auditStatus", 2);
		return Rows.result(0, "已提交审核");
	}

	/** Renames the recruiter's company; a verification made for the old name no longer holds. */
	private JsonObject saveCorpName(Call call) {
		String name = AccountApi.trim(call.str("corpName"));
		if (name == null || name.isEmpty()) {
			return Rows.result(1, "请输入公司名称");
		}
		if (!name.equals(call.account.corpName)) {
			call.account.corpName = name;
			auth(state, call.account.uid).addProperty("auditStatus", 0);
		}
		return Rows.result(0, "保存成功");
	}

	/** Known companies and recruiters' companies whose name contains the keyword. */
	private JsonObject suggestion(Call call) {
		String keyword = AccountApi.trim(call.str("keyword"));
		JsonArray list = new JsonArray();
		java.util.Set<String> names = new java.util.LinkedHashSet<String>();
		for (JsonObject c : state.table("corps")) {
			names.add(Rows.str(c, "name"));
		}
		for (Account a : state.accounts) {
			if (a.corpName != null) {
				names.add(a.corpName);
			}
		}
		for (String n : names) {
			if (keyword != null && n != null && n.contains(keyword)) {
				JsonObject o = new JsonObject();
				JsonObject c = corp(n);
				o.addProperty("cid", c != null ? Rows.str(c, "cid") : null);
				o.addProperty("corpName", n);
				list.add(o);
			}
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		return Rows.reply(data);
	}
}
