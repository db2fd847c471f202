/*
 * Stand-in for com.justalk.cloud.juscall.FloatWindowService of the JusTalk Cloud SDK, which no
 * registry serves. sIsShow tells whether a call is shown in its floating window; no call ever
 * is.
 */
package com.justalk.cloud.juscall;

public class FloatWindowService {

    public static boolean sIsShow;
}
