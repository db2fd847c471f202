package com.cytavo.lib.network;

/**
 * Addresses the network layer reports its own errors to. They are built from the same setting as
 * the app's API addresses: the system property "cytavo.api.url", by default
 * app.base.BuildConfig.API_BASE_URL.
 */
public class ApiConfig {

    private static final String API_URL = System.getProperty("cytavo.api.url",
            app.base.BuildConfig.API_BASE_URL);

    /** Receives the failed HTTP calls that HttpErrorReporter stores and sends. */
    public static final String HTTP_ERROR_URL = API_URL + "/system/error/http";

    /** Receives the crash logs uploaded through HttpErrorReporter.reportErrorFile. */
    public static final String CRASH_LOG_URL = API_URL + "/system/error/crash";
}
