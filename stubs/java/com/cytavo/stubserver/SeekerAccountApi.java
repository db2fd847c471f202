/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): the account calls of the other
 * version's screens: registration by phone with an SMS code (PhoneRegistUI, RegistBaseInfoUI,
 * RegistActivity, GetIdentCodeActivity, AddInfoActivity) and the experience chosen as one's
 * identity, the login code for binding an account (AccountBindUI), password recovery
 * (FindBackPwdInputActivity, FindBackPwdActivity2; the new password itself goes through
 * AccountApi's changepasswordby* calls), login, the privacy and push switches and the account
 * bindings (AccountManageUI, AccountBindUI).
 *
 * Accounts and codes are State's, as for the recruiters. A registered account starts a
 * "profiles" row (see SeekerPeopleApi) with what the registration gave. Tables:
 *   "privacy"  {uid, profile, privacyMsg, cardRequest, postScript}: 1 on, 0 off;
 *   "bindings" {uid, type, id, token, unionId, refreshToken}: the third-party accounts bound
 *              (BindBean's type); binding needs a platform sign-in, which the Umeng stand-in
 *              never completes.
 */
package com.cytavo.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SeekerAccountApi {

	static void register(StubServer server) {
		SeekerAccountApi api = new SeekerAccountApi(server);
		server.route("/mobile/account/checkaccount", true, api::checkAccount);
		server.route("/mobile/account/sendverifymsg", true, api::sendCode);
		server.route("/mobile/account/sendauthcode4findpwd", true, api::sendFindPasswordCode);
		server.route("/mobile/account/verifyauthenticode", true, api::verifyCode);
		server.route("/mobile/account/studentregister", true, c -> api.register(c, 0));
		server.route("/mobile/account/workregister", true, c -> api.register(c, 1));
		server.route("/mobile/account/login", true, api::login);
		server.route("/mobile/user/updatebaseinfo", false, api::updateBaseInfo);
		server.route("/mobile/user/setidentityinfo", false, api::setIdentity);
		server.route("/mobile/account/sendcodenotlogin", true, api::sendLoginCode);
		server.route("/mobile/account/regtoappsys", false, api::registerToApp);
		server.route("/mobile/privacy/get", false, api::privacy);
		server.route("/mobile/privacy/set", false, api::setPrivacy);
		server.route("/mobile/push/get", false, MeApi::pushSettings);
		server.route("/mobile/push/set", false, MeApi::updatePushSettings);
		server.route("/mobile/account/bindinfo", false, api::bindInfo);
		server.route("/mobile/account/checkbind", false, api::checkBind);
		server.route("/mobile/account/bind", false, api::bind);
		server.route("/mobile/account/unbind", false, api::unbind);
	}

	private final StubServer server;
	private final State state;
	private String defaultAvatar;

	private SeekerAccountApi(StubServer server) {
		this.server = server;
		this.state = server.state();
	}

	private static String account(Call call) {
		String phone = call.str("phoneNumber") != null ? call.str("phoneNumber") : call.str("phone");
		return phone != null ? phone.replace(" ", "") : call.str("email");
	}

	/** 0 no account of this phone number or mailbox yet, 1 there is one. */
	private JsonObject checkAccount(Call call) {
		String name = account(call);
		if (name == null) {
			return Call.reply(2, "手机号/邮箱不能为空");
		}
		return state.accountByName(name) == null ? Call.reply(0, "可以注册") : Call.reply(1, "该帐号已注册");
	}

	/** Sends a code: 0 sent, 1 this number had its codes for today. */
	private JsonObject sendCode(Call call) {
		String to = account(call);
		if (to == null) {
			return Call.reply(3, "请输入有效的手机号");
		}
		return state.sendCode(to) == null ? Call.reply(1, "发送次数过多") : Call.ok();
	}

	/** The code for a new password: only to an account that exists (3 otherwise). */
	private JsonObject sendFindPasswordCode(Call call) {
		String to = account(call);
		if (to == null || state.accountByName(to) == null) {
			return Call.reply(3, "帐号不存在");
		}
		return sendCode(call);
	}

	/** 0 right, 2 expired, 3 wrong (or none sent, or locked after too many tries). */
	private JsonObject verifyCode(Call call) {
		int check = state.checkCode(account(call), call.str("authenticode"));
		return check == 0 ? Call.ok() : check == 2 ? Call.reply(2, "验证码已过期") : Call.reply(3, "验证码错误");
	}

	/**
	 * A new account (identity 0 student, 1 working) with the phone number whose code was checked:
	 * 17 the number has an account, 1 no right code for it, 16 a password outside 6-20.
	 */
	private JsonObject register(Call call, int identity) {
		String phone = account(call);
		if (phone == null) {
			return Call.reply(1, "验证码不存在");
		}
		if (state.accountByName(phone) != null) {
			return Call.reply(17, "手机号已注册");
		}
		if (state.checkCode(phone, call.str("authenticode")) != 0) {
			return Call.reply(1, "验证码不存在");
		}
		String password = call.params.get("password");
		if (password == null || password.length() < 6 || password.length() > 20) {
			return Call.reply(16, "密码须为6-20位");
		}
		state.useCode(phone);
		Account a = new Account();
		a.uid = state.nextId("user");
		if (phone.contains("@")) {
			a.email = phone;
		} else {
			a.phone = phone;
		}
		a.password = password;
		a.name = call.str("name");
		a.sex = call.integer("sex", call.integer("gender", 0));
		a.avatar = call.str("avatar");
		a.corpName = call.str("corpName");
		a.position = call.str("position");
		a.createDate = System.currentTimeMillis();
		state.accounts.add(a);
		JsonObject p = new JsonObject();
		p.addProperty("uid", a.uid);
		p.addProperty("name", a.name);
		p.addProperty("gender", a.sex);
		p.addProperty("identity", identity);
		p.addProperty("avatarUrl", a.avatar);
		p.addProperty("schoolOrCorp", identity == 0 ? call.str("schoolName") : a.corpName);
		p.addProperty("majorOrPosition", identity == 0 ? call.str("majorName") : a.position);
		state.table("profiles").add(p);
		JsonObject reply = Call.ok();
		reply.addProperty("userId", String.valueOf(a.uid));
		return reply;
	}

	private String defaultAvatar() {
		if (defaultAvatar == null) {
			defaultAvatar = server.fileUrl(state.storeFile("avatar.png", MeApi.png(new java.awt.Color(0x9E9E9E)), 0));
		}
		return defaultAvatar;
	}

	/** Login by phone number or mailbox and password (User): the ticket t, who one is and eidObject. */
	private JsonObject login(Call call) {
		Account a = state.accountByName(call.str("account"));
		if (a == null || a.disabled) {
			return Call.reply(2, "帐号不存在");
		}
		if (a.password == null || !a.password.equals(call.params.get("password"))) {
			a.failedLogins++;
			return Call.reply(3, "密码错误");
		}
		a.failedLogins = 0;
		State.Session session = state.openSession(a);
		JsonObject reply = Call.reply(0, "登录成功");
		reply.addProperty("t", session.ticket);
		reply.addProperty("uid", a.uid);
		reply.addProperty("userId", String.valueOf(a.uid));
		reply.addProperty("name", a.name);
		reply.addProperty("userName", a.name);
		reply.addProperty("avatar", a.avatar != null ? a.avatar : defaultAvatar());
		reply.addProperty("email", a.email);
		reply.addProperty("mobile", a.phone);
		reply.addProperty("sex", a.sex);
		reply.addProperty("userType", a.corpName == null ? 0 : 1);
		reply.addProperty("computType", 0);
		reply.addProperty("isHr", 0);
		reply.addProperty("showOnline", 1);
		// the company one works for, as AccountApi sends it (AddInfoActivity reads it of workers)
		reply.add("eidObject", AccountApi.eid(state, a));
		return reply;
	}

	/**
	 * The code to log in with (AccountBindUI): 0 sent, isEmail 1 to a mailbox, 2 to a phone; 1 this
	 * account had its codes for today; 3 no phone number or mailbox; 5 / 6 no account of this
	 * mailbox / phone number.
	 */
	private JsonObject sendLoginCode(Call call) {
		String to = account(call);
		if (to == null) {
			return Call.reply(3, "请输入有效的手机号码或者邮箱地址");
		}
		boolean email = to.contains("@");
		if (state.accountByName(to) == null) {
			return email ? Call.reply(5, "该邮箱未注册") : Call.reply(6, "该手机号未注册");
		}
		if (state.sendCode(to) == null) {
			return Call.reply(1, "发送次数过多");
		}
		JsonObject reply = Call.ok();
		reply.addProperty("isEmail", email ? 1 : 2);
		return reply;
	}

	/** The account joins the job seekers' app: it gets its profile if it has none yet. */
	private JsonObject registerToApp(Call call) {
		Account a = call.account;
		if (Rows.of(state, "profiles", "uid", a.uid).isEmpty()) {
			JsonObject p = new JsonObject();
			p.addProperty("uid", a.uid);
			p.addProperty("name", a.name);
			p.addProperty("gender", a.sex);
			p.addProperty("avatarUrl", a.avatar);
			state.table("profiles").add(p);
		}
		return Call.ok();
	}

	/**
	 * The experience (id; type 1 work, 0 education) that tells who one is: the profile shows its
	 * school and major or company and position.
	 */
	private JsonObject setIdentity(Call call) {
		Account a = call.account;
		int type = call.integer("type", 0);
		JsonObject exp = null;
		for (JsonObject e : Rows.of(state, "experiences", "uid", a.uid)) {
			if (Rows.num(e, "id") == call.integer("id", 0) && (type == 1 ? "work" : "edu").equals(Rows.str(e, "kind"))) {
				exp = e;
			}
		}
		if (exp == null) {
			return Call.reply(2, "经历不存在");
		}
		registerToApp(call);
		for (JsonObject p : Rows.of(state, "profiles", "uid", a.uid)) {
			p.addProperty("identity", type);
			p.add("schoolOrCorp", exp.get(type == 1 ? "corpName" : "schoolName"));
			p.add("majorOrPosition", exp.get(type == 1 ? "position" : "majorName"));
		}
		if (type == 1) {
			a.corpName = Rows.str(exp, "corpName");
			a.position = Rows.str(exp, "position");
		}
		return Call.ok();
	}

	/** Base info given after registration: name, sex, avatar and school or company. */
	private JsonObject updateBaseInfo(Call call) {
		Account a = call.account;
		if (call.str("name") != null) {
			a.name = call.str("name");
		}
		if (call.str("sex") != null) {
			a.sex = call.integer("sex", a.sex);
		}
		if (call.str("avatar") != null) {
			a.avatar = call.str("avatar");
		}
		for (JsonObject p : Rows.of(state, "profiles", "uid", a.uid)) {
			p.addProperty("name", a.name);
			p.addProperty("gender", a.sex);
			p.addProperty("avatarUrl", a.avatar);
		}
		return Call.ok();
	}

	private JsonObject privacyRow(int uid) {
		for (JsonObject row : Rows.of(state, "privacy", "uid", uid)) {
			return row;
		}
		JsonObject row = new JsonObject();
		row.addProperty("uid", uid);
		row.addProperty("profile", 1);
		row.addProperty("privacyMsg", 1);
		row.addProperty("cardRequest", 1);
		row.addProperty("postScript", 0);
		state.table("privacy").add(row);
		return row;
	}

	private static final String[] PRIVACY_FIELDS = { "profile", "privacyMsg", "cardRequest", "postScript" };

	private JsonObject privacy(Call call) {
		JsonObject row = privacyRow(call.account.uid);
		JsonObject reply = Call.ok();
		for (String f : PRIVACY_FIELDS) {
			reply.add(f, row.get(f));
		}
		return reply;
	}

	/** Changes the one switch the request names (currentflag 1 to 4). */
	private JsonObject setPrivacy(Call call) {
		int flag = call.integer("currentflag", 0);
		if (flag < 1 || flag > PRIVACY_FIELDS.length) {
			return Call.reply(2, "设置项不存在");
		}
		String field = PRIVACY_FIELDS[flag - 1];
		privacyRow(call.account.uid).addProperty(field, call.integer(field, 0) == 1 ? 1 : 0);
		return Call.ok();
	}

	private List<JsonObject> bindings(int uid) {
		return new ArrayList<JsonObject>(Rows.of(state, "bindings", "uid", uid));
	}

	/** The platforms by BindBean's type: 0 Sina Weibo, 1 Renren, 2 QQ, 3 WeChat. */
	private static final String[] PLATFORMS = { "weibo", "renren", "qq", "weChat" };

	/** AccountBindInfoBean: the bound platforms' ids and tokens (WeChat's unionId, refreshToken) and the phone number. */
	private JsonObject bindInfo(Call call) {
		JsonObject reply = Call.ok();
		reply.addProperty("userId", call.account.uid);
		reply.addProperty("phoneNumber", call.account.phone);
		for (JsonObject b : bindings(call.account.uid)) {
			String platform = PLATFORMS[Rows.num(b, "type")];
			reply.add(platform + "Id", b.get("id"));
			reply.add(platform + "Token", b.get("token"));
			if (b.has("unionId")) {
				reply.add("unionId", b.get("unionId"));
				reply.add("refreshToken", b.get("refreshToken"));
			}
		}
		return reply;
	}

	/** Whether a platform account is bound to someone already (1) or not (0). */
	private JsonObject checkBind(Call call) {
		String id = call.str("userId");
		for (JsonObject b : state.table("bindings")) {
			if (id != null && id.equals(Rows.str(b, "id"))) {
				JsonObject reply = Call.ok();
				reply.addProperty("isBind", 1);
				return reply;
			}
		}
		JsonObject reply = Call.ok();
		reply.addProperty("isBind", 0);
		return reply;
	}

	/**
	 * Binds a platform account the app signed in to (BindBean: type, tokenId its id, token), in
	 * place of the account's one of that platform; without its id there is nothing to bind; 1 it
	 * is bound to someone else.
	 */
	private JsonObject bind(Call call) {
		int type = call.integer("type", -1);
		String id = call.str("tokenId");
		if (type < 0 || type >= PLATFORMS.length || id == null || call.str("token") == null) {
			return Call.reply(2, "第三方授权失败");
		}
		for (JsonObject b : state.table("bindings")) {
			if (id.equals(Rows.str(b, "id")) && Rows.num(b, "type") == type && Rows.num(b, "uid") != call.account.uid) {
				return Call.reply(1, "该帐号已绑定其他用户");
			}
		}
		for (JsonObject b : bindings(call.account.uid)) {
			if (Rows.num(b, "type") == type) {
				state.table("bindings").remove(b);
			}
		}
		JsonObject row = new JsonObject();
		row.addProperty("uid", call.account.uid);
		row.addProperty("type", type);
		row.addProperty("id", id);
		row.addProperty("token", call.str("token"));
		if (call.str("unionId") != null) {
			row.addProperty("unionId", call.str("unionId"));
			row.addProperty("refreshToken", call.str("refreshToken"));
		}
		state.table("bindings").add(row);
		return Call.ok();
	}

	private JsonObject unbind(Call call) {
		int type = call.integer("type", -1);
		for (JsonObject b : bindings(call.account.uid)) {
			if (Rows.num(b, "type") == type) {
				state.table("bindings").remove(b);
				return Call.ok();
			}
		}
		return Call.reply(2, "未绑定该帐号");
	}
}
