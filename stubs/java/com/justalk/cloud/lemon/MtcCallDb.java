/*
 * Stand-in for com.justalk.cloud.lemon.MtcCallDb of the JusTalk Cloud SDK, which no registry
 * serves: call settings with no call engine behind them.
 */
package com.justalk.cloud.lemon;

public class MtcCallDb {

    public static void Mtc_CallDbSetVideoNackRttRange(int min, int max) {
    }
}
