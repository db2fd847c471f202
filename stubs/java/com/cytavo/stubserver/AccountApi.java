/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): the account calls of
 * i/LoginApi, login/LoginApi and request/MeApi (codes, login, registration, password reset,
 * phone binding, also the other version's ChangePhoneActivity), logout and log-off. Reply codes are the ones the login screens and LoginHelper
 * switch on.
 */
package com.cytavo.stubserver;

import com.cytavo.business.protocol.ApiPaths;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

public class AccountApi {

	private static final Pattern PHONE = Pattern.compile("1\\d{10}");
	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

	static void register(StubServer server) {
		AccountApi api = new AccountApi(server);
		server.route("/account/login/sendlogincaptcha", true, api::sendLoginCaptcha);
		server.route("/account/login/loginbycaptcha", true, api::loginByCaptcha);
		server.route("/account/login/userlogin", true, api::userLogin);
		server.route("/account/reg/checkaccount", true, api::checkAccount);
		server.route("/account/authcode/regSendAuthCode", true, api::sendRegAuthCode);
		server.route("/account/authcode/sendauthenticode", true, api::sendAuthCode);
		server.route("/account/authcode/verifyauthenticode", true, api::verifyAuthCode);
		server.route("/account/reg/fastregister", true, api::fastRegister);
		server.route("/account/resetpwd/changepasswordbyphone", true, c -> api.changePassword(c, "phoneNumber"));
		server.route("/account/resetpwd/changepasswordbyemail", true, c -> api.changePassword(c, "email"));
		server.route(path(ApiPaths.LOGOUT), false, api::logout);
		server.route(path(ApiPaths.LOG_OFF_URL), false, api::logOff);
		server.route("/account/user/addphonewithsendcode", false, api::addPhoneWithCode);
		server.route("/account/user/activephoneaccount", false, api::activatePhone);
		// the other version's phone screen; its code request carries no ticket
		server.route(path(ApiPaths.CHECK_PHONE_AVAILABLE), false, api::checkAccount);
		server.route(path(ApiPaths.SEND_PHONE_AUTH_CODE), true, api::addPhoneWithCode);
		server.route(path(ApiPaths.BIND_PHONE), false, api::activatePhone);
	}

	/** The part of an ApiPaths address after the base. */
	static String path(String url) {
		return url.substring(ApiPaths.BASE_URL.length());
	}

	private final StubServer server;
	private final State state;

	private AccountApi(StubServer server) {
		this.server = server;
		this.state = server.state();
	}

	static boolean isPhone(String s) {
		return s != null && PHONE.matcher(s.trim()).matches();
	}

	static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}

	/** 0 sent, 1 too many today, 2 no account given, 3 bad phone, 4 bad mailbox, 5/6 not registered. */
	private JsonObject sendLoginCaptcha(Call call) {
		String email = call.str("email");
		String phone = call.str("phoneNumber");
		String to = email != null ? email : phone;
		if (to == null) {
			return Call.reply(2, "发送失败");
		}
		if (email != null ? !isEmail(email) : !isPhone(phone)) {
			return email != null ? Call.reply(4, "邮箱格式不正确") : Call.reply(3, "手机号不正确");
		}
		if (state.accountByName(to.trim()) == null) {
			return email != null ? Call.reply(6, "该邮箱未注册") : Call.reply(5, "该手机号未注册");
		}
		if (state.sendCode(to.trim()) == null) {
			return Call.reply(1, "发送次数过多");
		}
		JsonObject reply = Call.ok();
		reply.addProperty("isEmail", email != null ? 1 : 0);
		return reply;
	}

	private JsonObject loginByCaptcha(Call call) {
		String name = trim(call.str("account"));
		Account account = state.accountByName(name);
		if (account == null) {
			return Call.reply(8, "帐号未注册");
		}
		if (account.disabled) {
			return Call.reply(6, "帐号已被禁用或注销");
		}
		switch (state.checkCode(name, call.str("loginCaptcha"))) {
		case 1:
			return Call.reply(10, "当前帐号没有发送过验证码");
		case 2:
			return Call.reply(11, "验证码已过期");
		case 3:
			return Call.reply(12, "验证码有误");
		case 4:
			return Call.reply(13, "验证码错误次数过多");
		default:
			break;
		}
		state.useCode(name);
		account.failedLogins = 0;
		return loginReply(account);
	}

	private JsonObject userLogin(Call call) {
		Account account = state.accountByName(trim(call.str("account")));
		if (account == null) {
			return Call.reply(8, "帐号未注册");
		}
		if (account.disabled) {
			return Call.reply(6, "帐号已被禁用或注销");
		}
		if (account.failedLogins >= State.MAX_TRIES) {
			return Call.reply(9, "密码错误次数过多");
		}
		String password = call.params.get("password");
		if (password == null || !password.equals(account.password)) {
			account.failedLogins++;
			return Call.reply(1, "帐号或密码错误");
		}
		account.failedLogins = 0;
		return loginReply(account);
	}

	private JsonObject loginReply(Account account) {
		State.Session session = state.openSession(account);
		JsonObject reply = Call.reply(0, "登录成功");
		reply.addProperty("t", session.ticket);
		reply.addProperty("userId", account.uid);
		reply.addProperty("userName", account.name);
		reply.addProperty("avatar", account.avatar != null ? account.avatar : "");
		reply.addProperty("email", account.email);
		reply.addProperty("mobile", account.phone);
		reply.addProperty("sex", account.sex);
		reply.addProperty("userType", 1);
		reply.addProperty("computType", 1);
		reply.addProperty("isHr", 1);
		reply.addProperty("showOnline", 1);
		// 1: the account has not joined the job seekers' app (no profile): its info is filled in first
		JsonObject profile = Rows.find(state, "profiles", "uid", account.uid);
		reply.addProperty("isDjUser", profile == null ? 1 : 0);
		reply.addProperty("corpName", account.corpName);
		reply.addProperty("position", account.position);
		reply.addProperty("eid", account.corpMemberId);
		reply.addProperty("emailIsValidate", account.email != null);
		reply.addProperty("mobileIsValidate", account.phone != null);
		reply.addProperty("startDate", account.createDate);
		reply.addProperty("entryDate", account.createDate);
		reply.add("eidObject", eid(state, account));
		return reply;
	}

	/** The company one works for (eidObject), with school and major of a student profile. */
	static JsonObject eid(State state, Account account) {
		JsonObject profile = Rows.find(state, "profiles", "uid", account.uid);
		JsonObject eid = new JsonObject();
		eid.addProperty("id", account.corpMemberId);
		eid.addProperty("uid", String.valueOf(account.uid));
		eid.addProperty("cid", account.cid);
		eid.addProperty("corpName", account.corpName);
		eid.addProperty("position", account.position);
		if (profile != null && Rows.num(profile, "identity") == 0) {
			eid.addProperty("schoolName", Rows.str(profile, "schoolOrCorp"));
			eid.addProperty("majorName", Rows.str(profile, "majorOrPosition"));
		}
		eid.addProperty("startDate", account.createDate);
		eid.addProperty("createDate", account.createDate);
		return eid;
	}

	/** 0 free, 1 registered, 2 bad mailbox, 3 bad phone. */
	private JsonObject checkAccount(Call call) {
		String email = call.str("email");
		String phone = call.str("phone");
		if (email != null && !isEmail(email)) {
			return Call.reply(2, "邮箱格式不正确");
		}
		if (email == null && !isPhone(phone)) {
			return Call.reply(3, "手机号不正确");
		}
		if (state.accountByName(trim(email != null ? email : phone)) != null) {
			return Call.reply(1, "该帐号已注册");
		}
		return Call.ok();
	}

	/** Code for registration or password reset: 0 sent, 1 too many today, 3 bad phone, 4 bad mailbox. */
	private JsonObject sendRegAuthCode(Call call) {
		String email = call.str("email");
		String phone = call.str("phoneNumber");
		if (email != null ? !isEmail(email) : !isPhone(phone)) {
			return email != null ? Call.reply(4, "请输入有效的企业邮箱") : Call.reply(3, "请输入有效的手机号码");
		}
		if (state.sendCode(trim(email != null ? email : phone)) == null) {
			return Call.reply(1, "同一手机号/邮箱一天最多发送3次验证码");
		}
		return Call.ok();
	}

	/** As sendRegAuthCode, for a registered account only (5 otherwise). */
	private JsonObject sendAuthCode(Call call) {
		String to = trim(call.str("email") != null ? call.str("email") : call.str("phoneNumber"));
		if (to != null && (isEmail(to) || isPhone(to)) && state.accountByName(to) == null) {
			return Call.reply(5, "帐号不存在");
		}
		return sendRegAuthCode(call);
	}

	/** 0 right, 1 none sent, 2 expired, 3 wrong, 6 not registered. The code stays valid. */
	private JsonObject verifyAuthCode(Call call) {
		String to = trim(call.str("email") != null ? call.str("email") : call.str("phoneNumber"));
		if (state.accountByName(to) == null) {
			return Call.reply(6, "帐号未注册");
		}
		return codeReply(state.checkCode(to, call.str("authenticode")));
	}

	private static JsonObject codeReply(int check) {
		switch (check) {
		case 0:
			return Call.ok();
		case 1:
			return Call.reply(1, "验证码不存在");
		case 2:
			return Call.reply(2, "验证码已过期");
		default:
			return Call.reply(3, "验证码错误");
		}
	}

	private JsonObject fastRegister(Call call) {
		String email = trim(call.str("email"));
		String phone = trim(call.str("phoneNumber"));
		String to = email != null ? email : phone;
		String password = call.params.get("password");
		String name = trim(call.str("name"));
		if (to == null || password == null || password.length() == 0) {
			return Call.reply(10, "注册参数异常");
		}
		if (state.accountByName(to) != null) {
			return email != null ? Call.reply(16, "邮箱已注册") : Call.reply(17, "手机号已注册");
		}
		int check = state.checkCode(to, call.str("authenticode"));
		if (check != 0) {
			return codeReply(check);
		}
		if (password.length() < 6 || password.length() > 20) {
			return Call.reply(20, "密码须为6-20位");
		}
		if (!nameAllowed(name)) {
			return Call.reply(21, "姓名长度须2-5个汉字或4-40个英文");
		}
		Account account = new Account();
		account.uid = state.nextId("user");
		account.email = email;
		account.phone = phone;
		account.password = password;
		account.name = name;
		account.createDate = System.currentTimeMillis();
		state.accounts.add(account);
		state.useCode(to);
		JsonObject reply = Call.reply(0, "注册成功");
		reply.addProperty("account", to);
		return reply;
	}

	/** 2-5 Chinese characters, or 4-40 letters and spaces. */
	static boolean nameAllowed(String name) {
		if (name == null) {
			return false;
		}
		if (name.matches("[\\u4e00-\\u9fa5]+")) {
			return name.length() >= 2 && name.length() <= 5;
		}
		return name.matches("[A-Za-z .]+") && name.length() >= 4 && name.length() <= 40;
	}

	/** 0 changed, 1-3 as verifyAuthCode, 4 no account given, 5 no new password, 7 unknown account, 20 bad password. */
	private JsonObject changePassword(Call call, String field) {
		String to = trim(call.str(field));
		String password = call.params.get("newPassword");
		if (to == null) {
			return Call.reply(4, "手机号不能为空");
		}
		if (password == null || password.length() == 0) {
			return Call.reply(5, "新密码不能为空");
		}
		Account account = state.accountByName(to);
		if (account == null) {
			return Call.reply(7, "帐号不存在");
		}
		int check = state.checkCode(to, call.str("authenticode"));
		if (check != 0) {
			return codeReply(check);
		}
		if (password.length() < 6 || password.length() > 20) {
			return Call.reply(20, "密码须为6-20位");
		}
		account.password = password;
		account.failedLogins = 0;
		state.useCode(to);
		state.closeSessions(account.uid);
		return Call.ok();
	}

	private JsonObject logout(Call call) {
		state.sessions.remove(call.session.ticket);
		return Call.ok();
	}

	private JsonObject logOff(Call call) {
		call.account.disabled = true;
		JsonObject row = new JsonObject();
		row.addProperty("uid", call.account.uid);
		row.addProperty("reason", call.str("reason"));
		row.addProperty("supplyDesc", call.str("supplyDesc"));
		row.addProperty("time", System.currentTimeMillis());
		state.table("logoffs").add(row);
		state.closeSessions(call.account.uid);
		return Call.ok();
	}

	/** Code to a new phone: 0 sent, 2 too many today, 3 not a phone number. */
	private JsonObject addPhoneWithCode(Call call) {
		String phone = trim(call.str("phoneNumber"));
		if (!isPhone(phone)) {
			return Call.reply(3, "发送验证码失败");
		}
		if (state.sendCode(phone) == null) {
			return Call.reply(2, "发送验证码超过次数限制");
		}
		JsonObject reply = Call.ok();
		reply.addProperty("isEmail", 0);
		return reply;
	}

	/** Binds the phone: 0 bound, 1 wrong code, 2 no valid code, 3 phone used by another account. */
	private JsonObject activatePhone(Call call) {
		String phone = trim(call.str("phoneNumber"));
		Account owner = state.accountByName(phone);
		if (owner != null && owner != call.account) {
			return Call.reply(3, "手机号已经是合法用户帐号");
		}
		int check = state.checkCode(phone, call.str("authenticode"));
		if (check == 3 || check == 4) {
			return Call.reply(1, "验证码错误");
		}
		if (check != 0) {
			return Call.reply(2, "绑定手机失败");
		}
		call.account.phone = phone;
		state.useCode(phone);
		return Call.ok();
	}

	static String trim(String s) {
		return s == null ? null : s.trim();
	}
}
