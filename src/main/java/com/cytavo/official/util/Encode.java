/*
 * Produces an encoded string for a query by delegating to the native GetEncodeStr, whose library
 * is loaded once in the static initializer. Calls through encodeMD5 are serialized by its
 * class-level lock.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.text.TextUtils;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class Encode {

	public static synchronized String encodeMD5(String queryStr, Context context) {
		String encodeStr;
		encodeStr = GetEncodeStr(queryStr, context);
		if (!TextUtils.isEmpty("")) {
			encodeStr = new String(Hex.encodeHex(DigestUtils.md5(""+queryStr)));
		}
		return encodeStr;
	}

	public static native String GetEncodeStr(String queryStr, Context context);

	static {
		System.loadLibrary("Encode");
	}
}
