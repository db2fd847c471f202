/*
 * Stand-in for com.umeng.update.UpdateResponse of the Umeng update SDK, which no registry
 * serves: what an update check found (UmengUpdateAgent fills it from the latest version).
 */
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
    public String version;
    public String updateLog;
    public String path;
}
