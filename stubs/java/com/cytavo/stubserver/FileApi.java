/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): uploads (avatars and
 * verification material, the reward invitation's voice, chat images and voices). The app posts a
 * multipart form with the ticket in _t, a fileName and the file in the part "file"; the server
 * keeps the bytes and serves them under StubServer.FILES_PATH. The reply gives the address in
 * localUrl (UploadAvatarBean) and in data.url (FileUploadResponseBean), and data.uri to send it
 * in a chat message. The registration screens upload the avatar before there is a login
 * (avatarwithouttoken): that file has no owner.
 */
package com.cytavo.stubserver;

import com.cytavo.business.protocol.ApiPaths;
import com.google.gson.JsonObject;

public class FileApi {

	static void register(StubServer server) {
		FileApi api = new FileApi(server);
		server.route(AccountApi.path(ApiPaths.UPLOAD_AVATAR), false, api::upload);
		server.route(AccountApi.path(ApiPaths.FILE_UPLOAD), false, api::upload);
		server.route(AccountApi.path(ApiPaths.UPLOAD_IMAGE), false, api::upload);
		server.route(AccountApi.path(ApiPaths.UPLOAD_VOICE), false, api::upload);
		server.route("/file/upload/avatarwithouttoken", true, api::upload);
	}

	private final StubServer server;

	private FileApi(StubServer server) {
		this.server = server;
	}

	/**
	 * 0 stored; 1 when the form has no file. A recording may be empty (Robolectric's recorder
	 * writes no sound).
	 */
	JsonObject upload(Call call) {
		Call.Part part = call.files.get("file");
		if (part == null) {
			return Call.reply(1, "没有文件");
		}
		String name = call.str("fileName") != null ? call.str("fileName") : part.fileName;
		String id = server.state().storeFile(name, part.data, call.account == null ? 0 : call.account.uid);
		String url = server.fileUrl(id);
		JsonObject reply = Call.ok();
		reply.addProperty("localUrl", url);
		reply.addProperty("url", url);
		JsonObject data = new JsonObject();
		data.addProperty("url", url);
		data.addProperty("uri", id);
		reply.add("data", data);
		return reply;
	}
}
