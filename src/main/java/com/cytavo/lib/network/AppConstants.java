package com.cytavo.lib.network;

/**
 * Package-private, so only code in com.cytavo.lib.network can see it.
 */
class AppConstants {
	public static final int CODE_125 = 125;
	public static final int CODE_130 = 130;
	public static final int CODE_131 = 131;

	public static final String EXTRA_RESPONSE_ERROR = "com.cytavo.official.intent_key_response_error";
	public static final String ACTION_TICKET_INVALID = "com.cytavo.offical.ticket_invalid";
}
