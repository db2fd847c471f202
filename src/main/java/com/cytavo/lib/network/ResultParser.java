/*
 * Parses a response string into ApiResponse with Gson; any parse exception is logged with the text
 * and no URL, and an ApiResponse with code -1 and a fixed message is returned.
 */
package com.cytavo.lib.network;

import com.google.gson.Gson;

class ResultParser {

    public static ApiResponse parseResult(String rs) {
        try {
            return new Gson().fromJson(rs, ApiResponse.class);
        } catch (Exception e) {
            String value = HttpErrorReporter.buildErrorMessage(null, rs);
            CrashHandler.saveCrashLogWithTag(e, value);
            ApiResponse ri = new ApiResponse();
            ri.setCode(-1);
            ri.setMessage("获取数据失败");
            return ri;
        }
    }
}
