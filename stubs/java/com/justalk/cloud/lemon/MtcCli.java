/*
 * Stand-in for com.justalk.cloud.lemon.MtcCli of the JusTalk Cloud SDK, which no registry
 * serves: the client is never signed in.
 */
package com.justalk.cloud.lemon;

public class MtcCli {

    /** The state of a client that is not signed in. */
    private static final int STATE_IDLE = 0;

    public static int Mtc_CliGetState() {
        return STATE_IDLE;
    }

    public static void Mtc_CliRefresh() {
    }
}
