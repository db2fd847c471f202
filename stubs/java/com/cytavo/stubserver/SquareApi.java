/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): the square and discover pages
 * of the other version (SquareFragment, ExcluysiveAreaActivity, GuanggaoAreaActivity, DiscoverUI),
 * the job-hunting strategies (CompanyStrategyActivity, StrategyDetailsUI) and the topics and
 * comments posted from DissCUI, StrategyDetailsUI and NoticeCommentsUI.
 *
 * From the data file:
 *   "squareAreas"   {squareId, partitionName, partitionStyle (1 pictures, 2 titled rows), banner,
 *                    contents: [{contentTitle, contentSubTitle, partitionDescription, picUrl,
 *                    redirectType, redirectFlag, redirectUrl}]}: the area marked banner fills
 *                    the square's top banner, the others its blocks and the area lists;
 *   "squareNotices" {noticeId, content, redirectType, redirectFlag, redirectUrl};
 *   "discoverInfos" {id, place ("head" banner or "fix" grid), picUrl, redirectType, redirectUrl};
 *   "discoverFeeds" {title, subTitle, picUrl, backGroundColor, buttonTitle, buttonColor,
 *                    redirectType, redirectUrl};
 *   "strategies"    {topicId, corpId, title, contents, createTime}: a company's job-hunting
 *                    strategies, topics that are commented on as the discussions are.
 * Tables the calls fill: "squareNoticeStatus" {uid, noticeId, status} (1 closed, 2 opened: the
 * notice is not shown again); topics and their comments go into CorpApi's "topics" and
 * "topicComments". The square's counters are the user's visitors (SeekerPeopleApi's "visits")
 * and followed companies (CorpApi's "corpFollows").
 */
package com.cytavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SquareApi {

	/** Contents an area shows on the square itself; the rest are in its list. */
	static final int HOME_ITEMS = 4;
	/** msgCode of a notice reply without a notice. */
	static final int NO_NOTICE = 1;
	/** getInteractiveation type of a company's strategies. */
	static final int STRATEGY = 6;

	static void register(StubServer server) {
		SquareApi api = new SquareApi(server.state());
		server.route("/square/home", false, api::home);
		server.route("/square/notice", false, api::notice);
		server.route("/square/noticestatus", false, api::noticeStatus);
		server.route("/square/content", false, api::content);
		server.route("/discover/DiscoverService/listDiscoverInfos", false, api::discoverInfos);
		server.route("/discover/DiscoverService/listDiscoverFeed", false, api::discoverFeed);
		server.route("/corp/AttationService/strategy", false, c -> api.strategies(c, 0));
		server.route("/mb/MbService/getInteractiveation", false, api::interactive);
		server.route("/mb/MbService3/pubTopic", false, c -> CorpApi.publishTopic(api.state, c, true));
		server.route("/mb/MbService3/pubComment", false, api::comment);
		server.route("/mb/MbService3/listTopicComments", false, api::comments);
	}

	private final State state;

	private SquareApi(State state) {
		this.state = state;
	}

	// ---------------------------------------------------------------- square

	private static List<JsonObject> contents(JsonObject area) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		if (area.has("contents")) {
			for (int i = 0; i < area.getAsJsonArray("contents").size(); i++) {
				list.add(area.getAsJsonArray("contents").get(i).getAsJsonObject());
			}
		}
		return list;
	}

	private static long time(JsonObject r, String field) {
		return r.has(field) && !r.get(field).isJsonNull() ? r.get(field).getAsLong() : 0;
	}

	private static JsonArray array(List<JsonObject> rows) {
		JsonArray list = new JsonArray();
		for (JsonObject row : rows) {
			list.add(row);
		}
		return list;
	}

	private static JsonObject counter(String name, int count, int flag, String colour) {
		JsonObject c = new JsonObject();
		c.addProperty("typename", name);
		c.addProperty("countStr", String.valueOf(count));
		c.addProperty("redirectType", 0);
		c.addProperty("redirectFlag", flag);
		c.addProperty("diSe", colour);
		return c;
	}

	/** The banner, the areas with their first contents, and the user's counters. */
	private JsonObject home(Call call) {
		JsonArray banner = new JsonArray();
		JsonArray areas = new JsonArray();
		for (JsonObject a : state.table("squareAreas")) {
			List<JsonObject> contents = contents(a);
			if (Rows.flag(a, "banner")) {
				banner.addAll(array(contents));
				continue;
			}
			JsonObject area = new JsonObject();
			area.addProperty("squareId", Rows.num(a, "squareId"));
			area.addProperty("partitionName", Rows.str(a, "partitionName"));
			area.addProperty("partitionStyle", Rows.num(a, "partitionStyle"));
			area.addProperty("count", contents.size());
			area.add("partitionContents", array(CorpApi.page(contents, 1, HOME_ITEMS)));
			areas.add(area);
		}
		int uid = call.account.uid;
		JsonArray counts = new JsonArray();
		counts.add(counter("谁看过我", Rows.of(state, "visits", "uid", uid).size(), 7, "#4a90e2"));
		counts.add(counter("已关注公司", Rows.of(state, "corpFollows", "uid", uid).size(), 10, "#f5a623"));
		JsonObject data = new JsonObject();
		data.add("adContent", banner);
		data.add("notAdContent", areas);
		data.add("usercounts", counts);
		return Rows.reply(data);
	}

	private int noticeStatus(int uid, int noticeId) {
		for (JsonObject s : Rows.of(state, "squareNoticeStatus", "uid", uid)) {
			if (Rows.num(s, "noticeId") == noticeId) {
				return Rows.num(s, "status");
			}
		}
		return 0;
	}

	/** The newest notice the user has neither closed nor opened. */
	private JsonObject notice(Call call) {
		List<JsonObject> notices = new ArrayList<JsonObject>(state.table("squareNotices"));
		Collections.reverse(notices);
		JsonObject data = new JsonObject();
		for (JsonObject n : notices) {
			if (noticeStatus(call.account.uid, Rows.num(n, "noticeId")) == 0) {
				JsonObject content = new JsonObject();
				content.addProperty("content", Rows.str(n, "content"));
				content.addProperty("redirectType", Rows.num(n, "redirectType"));
				content.addProperty("redirectFlag", Rows.num(n, "redirectFlag"));
				content.addProperty("redirectUrl", Rows.str(n, "redirectUrl"));
				data.addProperty("msgCode", 0);
				data.addProperty("noticeId", Rows.num(n, "noticeId"));
				data.add("noticeContent", content);
				return Rows.reply(data);
			}
		}
		data.addProperty("msgCode", NO_NOTICE);
		return Rows.reply(data);
	}

	private JsonObject noticeStatus(Call call) {
		int noticeId = call.integer("noticeId", 0);
		int status = call.integer("status", 0);
		if (Rows.find(state, "squareNotices", "noticeId", noticeId) == null) {
			return Call.reply(106, "通知不存在");
		}
		if (status != 1 && status != 2) {
			return Call.reply(2, "状态不对");
		}
		int uid = call.account.uid;
		state.table("squareNoticeStatus").removeIf(s -> Rows.num(s, "uid") == uid && Rows.num(s, "noticeId") == noticeId);
		JsonObject s = new JsonObject();
		s.addProperty("uid", uid);
		s.addProperty("noticeId", noticeId);
		s.addProperty("status", status);
		state.table("squareNoticeStatus").add(s);
		return Call.ok();
	}

	/** A page of an area's contents. */
	private JsonObject content(Call call) {
		JsonObject area = Rows.find(state, "squareAreas", "squareId", call.integer("squareId", 0));
		if (area == null) {
			return Call.reply(106, "专区不存在");
		}
		List<JsonObject> contents = contents(area);
		int page = Math.max(1, call.integer("page", 1));
		int pageSize = call.integer("pageSize", 30);
		JsonObject data = new JsonObject();
		data.addProperty("isLastPage", page * pageSize >= contents.size());
		data.add("partitionContents", array(CorpApi.page(contents, page, pageSize)));
		return Rows.reply(data);
	}

	// ---------------------------------------------------------------- discover

	private JsonObject discoverInfos(Call call) {
		JsonObject reply = Call.ok();
		for (String place : new String[] { "head", "fix" }) {
			JsonArray list = new JsonArray();
			for (JsonObject d : state.table("discoverInfos")) {
				if (place.equals(Rows.str(d, "place"))) {
					list.add(d);
				}
			}
			reply.add(place + "Discover", list);
		}
		return reply;
	}

	private JsonArray discoverFeed(Call call) {
		return array(CorpApi.page(state.table("discoverFeeds"), call.integer("page", 1), call.integer("pageSize", 30)));
	}

	// ---------------------------------------------------------------- strategies

	/** Strategies older than the timestamp (0: the newest), of one company (0: all), as StrategyBean. */
	private JsonArray strategies(Call call, int corpId) {
		long before = call.params.containsKey("timestamp") ? (long) Double.parseDouble(call.str("timestamp")) : 0;
		List<JsonObject> all = new ArrayList<JsonObject>(state.table("strategies"));
		all.sort((a, b) -> Long.compare(time(b, "createTime"), time(a, "createTime")));
		JsonArray list = new JsonArray();
		for (JsonObject s : all) {
			long time = time(s, "createTime");
			if ((corpId == 0 || Rows.num(s, "corpId") == corpId) && (before <= 0 || time < before)
					&& list.size() < call.integer("pageSize", 30)) {
				int topicId = Rows.num(s, "topicId");
				JsonObject o = new JsonObject();
				o.addProperty("topicId", String.valueOf(topicId));
				CorpApi.corp(state, o, Rows.num(s, "corpId"));
				o.addProperty("title", Rows.str(s, "title"));
				o.addProperty("contents", Rows.str(s, "contents"));
				o.addProperty("commentCount", Rows.of(state, "topicComments", "topicId", topicId).size());
				o.addProperty("fav", Rows.of(state, "strategyFavs", "uid", call.account.uid).stream()
						.anyMatch(f -> Rows.num(f, "topicId") == topicId));
				o.addProperty("createTime", time);
				o.addProperty("createTimeInMain", time);
				list.add(o);
			}
		}
		return list;
	}

	/** A company's interactive posts; type 6 are its strategies. */
	private JsonArray interactive(Call call) {
		int corpId = call.integer("corpId", 0);
		return call.integer("type", 0) == STRATEGY && corpId > 0 ? strategies(call, corpId) : new JsonArray();
	}

	// ---------------------------------------------------------------- topics and comments

	/** A comment on a discussion topic, as CorpApi's, or on a strategy; repliedId answers another comment. */
	private JsonObject comment(Call call) {
		if (Rows.find(state, "topics", "topicId", call.integer("topicId", 0)) != null) {
			return CorpApi.commentTopic(state, call);
		}
		return CorpApi.addComment(state, call, "strategies", "topicId", "topicComments", "topicId", "topicId", "content");
	}

	/** A topic's comments, oldest first, as ListCommentsBean reads them. */
	private JsonObject comments(Call call) {
		int topicId = call.integer("topicId", 0);
		List<JsonObject> all = Rows.of(state, "topicComments", "topicId", topicId);
		JsonArray list = new JsonArray();
		for (JsonObject c : CorpApi.page(all, call.integer("page", 1), call.integer("pagesize", 20))) {
			Account a = state.accountById(Rows.num(c, "uid"));
			// anonymous 1 shows the author
			boolean shown = Rows.num(c, "anonymous") == 1 && a != null;
			JsonObject o = new JsonObject();
			o.addProperty("commentId", Rows.num(c, "commentId"));
			o.addProperty("uid", shown ? a.uid : 0);
			o.addProperty("userName", shown ? a.name : "匿名用户");
			o.addProperty("avatar", shown ? a.avatar : null);
			o.addProperty("content", Rows.str(c, "content"));
			o.addProperty("anonymous", Rows.num(c, "anonymous"));
			o.addProperty("createDate", time(c, "createDate"));
			list.add(o);
		}
		JsonObject reply = Call.ok();
		reply.addProperty("topicId", topicId);
		reply.addProperty("count", all.size());
		reply.add("commentInfos", list);
		return reply;
	}
}
