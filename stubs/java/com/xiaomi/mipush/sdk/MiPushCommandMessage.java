/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushCommandMessage of the Xiaomi push SDK, which no
 * registry serves: the answer to a command such as "register".
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

public class MiPushCommandMessage implements Serializable {

    private String command;
    private long resultCode;
    private List<String> commandArguments;

    public String getCommand() {
        return command;
    }

    /** 0 when the command worked. */
    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
