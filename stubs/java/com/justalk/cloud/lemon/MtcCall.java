/*
 * Stand-in for com.justalk.cloud.lemon.MtcCall of the JusTalk Cloud SDK, which no registry
 * serves. No call ever connects, so there is none to end.
 */
package com.justalk.cloud.lemon;

public class MtcCall {

    public static void Mtc_CallTerm(int callId, int reason, String info) {
    }
}
