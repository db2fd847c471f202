/*
 * Stand-in for com.justalk.cloud.lemon.MtcProvDb of the JusTalk Cloud SDK, which no registry
 * serves: no user has ever signed in, so there is no stored profile.
 */
package com.justalk.cloud.lemon;

public class MtcProvDb {

    public static String Mtc_ProvDbGetCurProfUser() {
        return null;
    }
}
