/*
 * Stand-in for com.umeng.update.UmengUpdateListener of the Umeng update SDK, which no
 * registry serves. updateStatus: 0 update, 1 no update, 2 update but no Wi-Fi, 3 time-out.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
