package com.cytavo.lib.network;

/**
 * Constants of the network layer.
 */
public class NetConstants {

    /**
     * Parse failures of replies from this address are not written to the crash log: it is the
     * crash log upload itself.
     */
    public static final String UNREPORTED_URL = ApiConfig.CRASH_LOG_URL;
}
