/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): the recruiter's own data, as
 * request/MeApi, i/LoginApi (improve corp / HR info), BusinessApi (hr corp), UserTypeManager
 * and CytavoApp (profile) read it. Counts come from the tables other calls fill, keyed by the
 * recruiter's uid in "hrUid".
 */
package com.cytavo.stubserver;

import com.cytavo.business.protocol.ApiPaths;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.imageio.ImageIO;

public class MeApi {

	static void register(StubServer server) {
		MeApi api = new MeApi(server);
		server.route("/business/recruit/mine", false, api::mine);
		server.route("/business/recruit/info/hr", false, api::hrInfo);
		server.route("/business/auth/improveCorpInfo", false, api::improveCorpInfo);
		server.route("/business/auth/improveHrInfo", false, api::improveHrInfo);
		server.route("/user/push/settings/list", false, MeApi::pushSettings);
		server.route("/user/push/settings/update", false, MeApi::updatePushSettings);
		server.route("/corp/CorpInfoService/hrcorp", false, api::hrCorp);
		server.route(AccountApi.path(ApiPaths.USER_TYPE), false, api::userType);
		server.route(AccountApi.path(ApiPaths.PROFILE), false, api::profile);
		server.route(AccountApi.path(ApiPaths.GET_ME_HEAD), false, api::meHead);
	}

	private final StubServer server;
	private final State state;
	/** System avatars offered to recruiters who upload none. */
	private final String maleAvatar;
	private final String femaleAvatar;

	private MeApi(StubServer server) {
		this.server = server;
		this.state = server.state();
		maleAvatar = state.storeFile("male.png", png(new Color(0x3F, 0x7F, 0xD0)), 0);
		femaleAvatar = state.storeFile("female.png", png(new Color(0xD0, 0x5F, 0x8F)), 0);
	}

	/** A plain 24x24 PNG of one colour. */
	static byte[] png(Color color) {
		BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 24; x++) {
			for (int y = 0; y < 24; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private static int count(State state, String table, int hrUid, String field, String value) {
		int n = 0;
		for (JsonObject row : state.table(table)) {
			if (row.has("hrUid") && row.get("hrUid").getAsInt() == hrUid && row.has(field)
					&& value.equals(row.get(field).getAsString())) {
				n++;
			}
		}
		return n;
	}

	private JsonObject mine(Call call) {
		Account a = call.account;
		int uid = a.uid;
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		JsonObject data = new JsonObject();
		data.addProperty("userName", a.name);
		data.addProperty("corpName", a.corpName);
		data.addProperty("position", a.position);
		data.addProperty("userAvatar", a.avatar);
		data.addProperty("hasSignUp", count(state, "signups", uid, "date", today) > 0);
		data.addProperty("signUpDays", Rows.mine(state, "signups", uid).size());
		data.addProperty("pointCount", a.points);
		data.addProperty("pointUnit", "积分");
		data.addProperty("privilegeTicketCount", ticketCount(uid));
		data.addProperty("restPrivilegeCount", 0);
		data.addProperty("favoriteTalentCount", Rows.mine(state, "favoriteTalents", uid).size());
		data.addProperty("favoriteResumeCount", count(state, "applications", uid, "state", "interest"));
		data.addProperty("interviewInviteCount", Rows.mine(state, "interviewInvites", uid).size());
		data.addProperty("interviewInviteReplyCount", count(state, "interviewInvites", uid, "replied", "true"));
		data.addProperty("interviewSchedule", Rows.mine(state, "interviewInvites", uid).size());
		data.addProperty("downloadedResumeCount", Rows.mine(state, "unlocks", uid).size());
		data.addProperty("readResumeCount", count(state, "applications", uid, "status", "unread"));
		data.addProperty("hasRestPrivilege", false);
		data.addProperty("isBusinessUser", false);
		data.addProperty("code", 1);
		data.addProperty("contractActive", false);
		JsonObject auth = new JsonObject();
		auth.addProperty("isTalentAdmin", false);
		auth.addProperty("talent", true);
		auth.addProperty("candidate", true);
		auth.addProperty("projectManage", false);
		auth.addProperty("scheduleManage", false);
		auth.addProperty("hasCorpHomepageAuth", false);
		auth.addProperty("createJob", a.hrInfoComplete());
		data.add("auth", auth);
		JsonObject reply = Call.ok();
		reply.add("data", data);
		return reply;
	}

	private int ticketCount(int uid) {
		int n = 0;
		for (JsonObject row : PointApi.unusedTickets(state, uid)) {
			n += row.has("count") ? row.get("count").getAsInt() : 1;
		}
		return n;
	}

	private JsonObject hrInfo(Call call) {
		Account a = call.account;
		JsonObject user = new JsonObject();
		user.addProperty("name", a.name);
		user.addProperty("isActiveMobile", a.phone != null);
		user.addProperty("mobile", a.mobile());
		user.addProperty("isSystemAvatar", a.systemAvatar);
		user.addProperty("authType", 0);
		user.addProperty("systemMaleAvatarUrl", server.fileUrl(maleAvatar));
		user.addProperty("systemFemaleAvatarUrl", server.fileUrl(femaleAvatar));
		user.addProperty("avatar", a.avatar);
		user.addProperty("isActiveEmail", a.email != null);
		user.addProperty("email", a.mail());
		user.addProperty("countOfPostJob", count(state, "positions", a.uid, "status", "released"));
		user.addProperty("countOfPostLaterJob", count(state, "positions", a.uid, "status", "later"));
		user.addProperty("countOfRejectJob", count(state, "positions", a.uid, "status", "rejected"));
		user.addProperty("countOfStoppedJob", count(state, "positions", a.uid, "status", "stopped"));
		user.addProperty("point", a.points);
		user.addProperty("fee", 0);
		user.addProperty("businessStatus", 0);
		user.addProperty("sex", a.sex);
		user.addProperty("regType", a.phone != null ? 1 : 2);
		user.addProperty("position", a.position);
		JsonArray tickets = new JsonArray();
		for (JsonObject row : PointApi.unusedTickets(state, a.uid)) {
			JsonObject t = new JsonObject();
			t.add("id", row.get("id"));
			t.addProperty("count", row.has("count") ? row.get("count").getAsInt() : 1);
			tickets.add(t);
		}
		user.add("ticket", tickets);
		JsonObject corp = new JsonObject();
		corp.addProperty("cid", a.cid);
		corp.addProperty("name", a.corpName);
		corp.addProperty("type", a.corpQuality);
		corp.addProperty("scale", a.corpScale);
		corp.addProperty("auditStatus", Rows.num(CorpAuthApi.auth(state, a.uid), "auditStatus"));
		corp.addProperty("quality", a.corpQuality);
		corp.addProperty("address", a.corpAddress);
		corp.addProperty("intro", a.corpIntro);
		JsonArray industry = new JsonArray();
		if (a.corpIndustry != null) {
			for (String id : a.corpIndustry.split(",")) {
				if (id.trim().matches("\\d+")) {
					industry.add(Integer.parseInt(id.trim()));
				}
			}
		}
		corp.add("industry", industry);
		JsonObject info = new JsonObject();
		info.add("user", user);
		info.add("corp", corp);
		info.addProperty("isComplete", a.hrInfoComplete());
		JsonObject data = new JsonObject();
		data.add("info", info);
		JsonObject reply = Call.ok();
		reply.addProperty("result", "0");
		reply.add("data", data);
		return reply;
	}

	/** 0 saved (data.code 0); 1 with data.code 1 when a required field is missing. */
	private JsonObject improveCorpInfo(Call call) {
		Account a = call.account;
		JsonObject data = new JsonObject();
		if (call.str("corpName") == null || call.str("corpAddress") == null
				|| call.integer("corpScale") == null || call.str("positionIndustry") == null) {
			data.addProperty("code", 1);
			JsonObject reply = Call.reply(1, "请完整填写公司资料");
			reply.add("data", data);
			return reply;
		}
		a.corpName = call.str("corpName").trim();
		a.corpScale = call.integer("corpScale");
		a.corpQuality = call.integer("corpQuality");
		a.corpIndustry = call.str("positionIndustry");
		a.corpAddress = call.str("corpAddress");
		a.corpCity = call.str("corpCity");
		a.corpIntro = call.str("corpIntro");
		if (a.cid == null) {
			a.cid = String.valueOf(state.nextId("corp"));
		}
		if (a.corpMemberId == 0) {
			a.corpMemberId = state.nextId("corpMember");
		}
		data.addProperty("code", 0);
		data.addProperty("corpMemberId", a.corpMemberId);
		JsonObject reply = Call.ok();
		reply.add("data", data);
		return reply;
	}

	/** 0 saved, with data.isCorpComplete; 1 with data.msg when a field is missing or wrong. */
	private JsonObject improveHrInfo(Call call) {
		Account a = call.account;
		String problem = null;
		String mobile = AccountApi.trim(call.str("mobile"));
		String email = AccountApi.trim(call.str("email"));
		if (call.str("realName") == null || call.str("position") == null || mobile == null
				|| email == null || call.str("avatar") == null || call.str("corpName") == null) {
			problem = "请完整填写招聘者信息";
		} else if (!AccountApi.isPhone(mobile)) {
			problem = "手机号不正确";
		} else if (!AccountApi.isEmail(email)) {
			problem = "邮箱格式不正确";
		}
		JsonObject data = new JsonObject();
		if (problem != null) {
			data.addProperty("code", 1);
			data.addProperty("msg", problem);
			JsonObject reply = Call.reply(1, problem);
			reply.add("data", data);
			return reply;
		}
		a.name = call.str("realName").trim();
		a.sex = call.integer("gender", a.sex);
		a.position = call.str("position").trim();
		a.contactMobile = mobile;
		a.contactEmail = email;
		a.avatar = call.str("avatar");
		a.systemAvatar = a.avatar.equals(server.fileUrl(maleAvatar))
				|| a.avatar.equals(server.fileUrl(femaleAvatar));
		String corpName = call.str("corpName").trim();
		if (!corpName.equals(a.corpName)) {
			a.corpName = corpName;
			a.corpAddress = null;
			a.corpScale = null;
			a.corpIndustry = null;
		}
		data.addProperty("code", 0);
		data.addProperty("isCorpComplete", a.corpComplete());
		JsonObject reply = Call.ok();
		reply.add("data", data);
		return reply;
	}

	/** The account's push switches (also the other version's PushResponseBean). */
	static JsonObject pushSettings(Call call) {
		JsonObject reply = Call.ok();
		for (Map.Entry<String, Boolean> e : call.account.push.entrySet()) {
			reply.addProperty(e.getKey(), e.getValue());
		}
		return reply;
	}

	/**
	 * The switch the request changed (currentflag: PushNotificationUI's switch tags 1 invite, 2
	 * apply, 4 newChance, 5 privateMessage, 7 nightNotDisturb; PushAlertActivity's 1111 chat, 1112
	 * night) takes the request's value (1 on, 0 off); the other switches the request carries are
	 * the screen's copies and stay as stored.
	 */
	static JsonObject updatePushSettings(Call call) {
		Map<Integer, String[]> fields = new java.util.HashMap<Integer, String[]>();
		fields.put(1, new String[] { "invite", "inviteSet" });
		fields.put(2, new String[] { "apply", "applySet" });
		fields.put(4, new String[] { "newChance", "newChance" });
		fields.put(5, new String[] { "privateMessage", "privateSet" });
		fields.put(7, new String[] { "nightNotDisturb", "nightNotDisturb" });
		fields.put(1111, fields.get(5));
		fields.put(1112, fields.get(7));
		String[] f = fields.get(call.integer("currentflag", 0));
		if (f == null || call.integer(f[0]) == null) {
			return Call.reply(2, "设置项不存在");
		}
		call.account.push.put(f[1], call.integer(f[0]) == 1);
		return Call.ok();
	}

	private JsonObject hrCorp(Call call) {
		JsonObject reply = Call.ok();
		reply.addProperty("result", 0);
		reply.addProperty("corpName", call.account.corpName);
		reply.addProperty("corpAddress", call.account.corpAddress);
		return reply;
	}

	private JsonObject userType(Call call) {
		JsonObject reply = Call.ok();
		reply.addProperty("userType", 1);
		reply.addProperty("isHr", 1);
		reply.addProperty("showOnline", 1);
		reply.addProperty("uid", call.account.uid);
		reply.addProperty("updateTime", call.account.createDate);
		return reply;
	}

	/** The own card that ProfileWebViewActivity reads back after an avatar change (ProfileCardInfo). */
	private JsonObject meHead(Call call) {
		Account a = call.account;
		JsonObject data = new JsonObject();
		data.addProperty("id", a.uid);
		data.addProperty("uid", a.uid);
		data.addProperty("name", a.name);
		data.addProperty("gender", a.sex);
		data.addProperty("avatarUrl", a.avatar);
		data.addProperty("schoolOrCorp", a.corpName);
		data.addProperty("majorOrPosition", a.position);
		JsonObject reply = Call.ok();
		reply.add("data", data);
		return reply;
	}

	/** A recruiter's or a job seeker's card for the chat list; code 1 for an unknown uid. */
	private JsonObject profile(Call call) {
		int uid = call.integer("uid", 0);
		JsonObject data = new JsonObject();
		Account a = state.accountById(uid);
		if (a != null) {
			data.addProperty("uid", a.uid);
			data.addProperty("name", a.name);
			data.addProperty("userType", 1);
			data.addProperty("avatar", a.avatar);
			data.addProperty("schoolOrCorp", a.corpName);
			data.addProperty("majorOrPosition", a.position);
		} else {
			JsonObject seeker = AppApi.seeker(state, uid);
			if (seeker == null) {
				return Call.reply(1, "用户不存在");
			}
			data.addProperty("uid", uid);
			data.add("name", seeker.get("name"));
			data.addProperty("userType", seeker.has("userType") ? seeker.get("userType").getAsInt() : 0);
			data.add("avatar", seeker.get("avatar"));
			data.add("schoolOrCorp", seeker.get("school"));
			data.add("majorOrPosition", seeker.get("major"));
		}
		JsonObject reply = Call.ok();
		reply.add("data", data);
		return reply;
	}
}
