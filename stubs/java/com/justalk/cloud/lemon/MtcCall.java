/*
 * Stand-in for com.justalk.cloud.lemon.MtcCall of the JusTalk Cloud SDK, which no registry
 * serves. Mtc_CallTerm ends the call that is up (see MtcCallDelegate) with the reason as its
 * status.
 */
package com.justalk.cloud.lemon;

import com.justalk.cloud.juscall.MtcCallDelegate;

public class MtcCall {

    public static void Mtc_CallTerm(int callId, int reason, String info) {
        MtcCallDelegate.end(callId, reason);
    }
}
