/*
 * Stand-in for the recruiting service's HTTP API (see StubServer): everything the server knows,
 * kept in memory. Accounts, sessions, codes and uploads are made by the calls; job seekers,
 * their applications, résumés and messages, ads and app versions come as named tables from the
 * data file or a test's own call.
 */
package com.cytavo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

	/** How long an SMS or mail code stays valid. */
	static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
	/** Codes one phone number or mailbox may receive in a day. */
	static final int CODES_PER_DAY = 3;
	/** Wrong tries before a code (or a password) is locked. */
	static final int MAX_TRIES = 5;

	public static class Session {
		public final String ticket;
		public final int uid;
		public long lastHeartbeat;
		public int appStatus = -1;

		Session(String ticket, int uid) {
			this.ticket = ticket;
			this.uid = uid;
		}
	}

	public static class Code {
		public final String value;
		public final long issued;
		public int wrongTries;

		Code(String value, long issued) {
			this.value = value;
			this.issued = issued;
		}

		boolean expired() {
			return System.currentTimeMillis() - issued > CODE_LIFETIME_MS;
		}
	}

	public static class StoredFile {
		public final String name;
		public final byte[] data;
		public final int ownerUid;

		StoredFile(String name, byte[] data, int ownerUid) {
			this.name = name;
			this.data = data;
			this.ownerUid = ownerUid;
		}
	}

	private final SecureRandom random = new SecureRandom();
	private final Map<String, Integer> sequences = new HashMap<String, Integer>();

	public final List<Account> accounts = new ArrayList<Account>();
	public final Map<String, Session> sessions = new HashMap<String, Session>();
	/** Last code sent to each phone number or mailbox. */
	public final Map<String, Code> codes = new HashMap<String, Code>();
	private final Map<String, List<Long>> codesSent = new HashMap<String, List<Long>>();
	public final Map<String, StoredFile> files = new LinkedHashMap<String, StoredFile>();
	/** Highest message id a recruiter has read from each user: "hrUid:uid" -> msgId. */
	public final Map<String, Integer> readMarks = new HashMap<String, Integer>();
	private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();

	public synchronized int nextId(String sequence) {
		Integer last = sequences.get(sequence);
		int next = last == null ? 1000 + 1 : last + 1;
		sequences.put(sequence, next);
		return next;
	}

	/** Rows of a named table (seekers, messages, ads, ...); created empty on first use. */
	public synchronized List<JsonObject> table(String name) {
		List<JsonObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JsonObject>();
			tables.put(name, rows);
		}
		return rows;
	}

	/**
	 * Adds the tables of a data file: a JSON object whose members are arrays of objects, e.g.
	 * {"seekers": [...], "messages": [...]}. Rows are appended to what is there.
	 */
	public synchronized void load(String json) {
		JsonObject root = JsonParser.parseString(json).getAsJsonObject();
		for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
			JsonArray rows = entry.getValue().getAsJsonArray();
			for (JsonElement row : rows) {
				table(entry.getKey()).add(row.getAsJsonObject());
			}
		}
	}

	public synchronized Account accountByName(String account) {
		if (account == null) {
			return null;
		}
		for (Account a : accounts) {
			if (account.equals(a.phone) || account.equalsIgnoreCase(String.valueOf(a.email))) {
				return a;
			}
		}
		return null;
	}

	public synchronized Account accountById(int uid) {
		for (Account a : accounts) {
			if (a.uid == uid) {
				return a;
			}
		}
		return null;
	}

	public synchronized Session openSession(Account account) {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuilder ticket = new StringBuilder();
		for (byte b : bytes) {
			ticket.append(String.format("%02x", b));
		}
		Session session = new Session(ticket.toString(), account.uid);
		sessions.put(session.ticket, session);
		return session;
	}

	public synchronized void closeSessions(int uid) {
		sessions.values().removeIf(s -> s.uid == uid);
	}

	/**
	 * Issues a new six-digit code to a phone number or mailbox, or returns null when it has had
	 * its codes for today. The "SMS" is a line on the console.
	 */
	public synchronized String sendCode(String to) {
		long now = System.currentTimeMillis();
		List<Long> sent = codesSent.get(to);
		if (sent == null) {
			sent = new ArrayList<Long>();
			codesSent.put(to, sent);
		}
		sent.removeIf(t -> now - t > 24 * 3600 * 1000L);
		if (sent.size() >= CODES_PER_DAY) {
			return null;
		}
		sent.add(now);
		String value = String.format("%06d", random.nextInt(1000000));
		codes.put(to, new Code(value, now));
		System.out.println("[stubserver] code for " + to + ": " + value);
		return value;
	}

	/**
	 * Checks a code sent to a phone number or mailbox: 0 right, 1 none sent, 2 expired, 3 wrong,
	 * 4 too many wrong tries. A right code stays valid until it is used up with useCode.
	 */
	public synchronized int checkCode(String to, String value) {
		Code code = to == null ? null : codes.get(to);
		if (code == null) {
			return 1;
		}
		if (code.expired()) {
			return 2;
		}
		if (code.wrongTries >= MAX_TRIES) {
			return 4;
		}
		if (value == null || !code.value.equals(value.trim())) {
			code.wrongTries++;
			return 3;
		}
		return 0;
	}

	public synchronized void useCode(String to) {
		codes.remove(to);
	}

	public synchronized String storeFile(String name, byte[] data, int ownerUid) {
		String id = String.valueOf(nextId("file"));
		files.put(id, new StoredFile(name == null ? "file" : name, data, ownerUid));
		return id;
	}
}
