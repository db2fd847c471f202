/*
 * Stand-in for com.umeng.update.UpdateResponse of the Umeng update SDK, which no registry
 * serves: what an update check found. The check is not rebuilt, so none is ever filled in.
 */
package com.umeng.update;

public class UpdateResponse {
}
