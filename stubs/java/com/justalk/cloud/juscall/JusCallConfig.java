/*
 * Stand-in for com.justalk.cloud.juscall.JusCallConfig of the JusTalk Cloud SDK, which no
 * registry serves: call screen settings with no call screen behind them.
 */
package com.justalk.cloud.juscall;

public class JusCallConfig {

    public static void setCapacityEnabled(String capacity, boolean enabled) {
    }

    public static void setBackIntentAction(String action) {
    }

    public static void setBitrateMode(int mode) {
    }
}
