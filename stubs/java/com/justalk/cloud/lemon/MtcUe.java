/*
 * Stand-in for com.justalk.cloud.lemon.MtcUe of the JusTalk Cloud SDK, which no registry
 * serves. The servers never ask for an auth code, so codes given to it are not used.
 */
package com.justalk.cloud.lemon;

public class MtcUe {

    public static void Mtc_UePromptAuthCode(String authCode) {
    }

    public static void Mtc_UeRefreshAuth() {
    }
}
