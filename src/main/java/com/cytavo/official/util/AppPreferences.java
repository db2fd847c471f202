/*
 * Keeps four values for the signed-in user in one private SharedPreferences file: an invite count
 * and three "already shown" flags. One instance per process is created on the first getInstance,
 * so all callers share the same file. Each flag starts false, so its query returns true until the
 * matching setter runs once. clear wipes the whole file, which resets the count to 0 and makes
 * every tip show again.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 与当前登录用户相关的小记录：悬赏邀约数和一次性提示是否已展示。退出登录时清空。
 */
public class AppPreferences {

    private static final String PREFS_NAME = "cytavo_app_prefs";
    private static final String REWARD_INVITE_COUNT = "reward_invite_count";
    private static final String SET_TOP_TIP_SHOWN = "set_top_tip_shown";
    private static final String VIDEO_TIP_IMAGE_SHOWN = "video_tip_image_shown";
    private static final String VIDEO_TIP_TEXT_SHOWN = "video_tip_text_shown";

    private static AppPreferences instance;
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        // Keeps the application context, not the caller's, so the singleton never holds on to an
        // Activity passed in first.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads arriving together cannot create two instances.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /** 悬赏邀约总数，未保存过时为 0。 */
    public int getRewardInviteCount() {
        return prefs.getInt(REWARD_INVITE_COUNT, 0);
    }

    public void setRewardInviteCount(int count) {
        // apply writes to disk asynchronously, but the next get already sees the new value.
        prefs.edit().putInt(REWARD_INVITE_COUNT, count).apply();
    }

    /** 会话置顶提示还没展示过。 */
    public boolean shouldShowSetTopTip() {
        return !prefs.getBoolean(SET_TOP_TIP_SHOWN, false);
    }

    public void setSetTopTipShown() {
        prefs.edit().putBoolean(SET_TOP_TIP_SHOWN, true).apply();
    }

    /** 聊天页视频面试的图片提示还没展示过。 */
    public boolean isShowVideoTipImage() {
        return !prefs.getBoolean(VIDEO_TIP_IMAGE_SHOWN, false);
    }

    public void setVideoTipImageShown() {
        prefs.edit().putBoolean(VIDEO_TIP_IMAGE_SHOWN, true).apply();
    }

    /** 聊天页视频面试的文字提示还没被看过。 */
    public boolean isShowVideoTipText() {
        return !prefs.getBoolean(VIDEO_TIP_TEXT_SHOWN, false);
    }

    public void setVideoTipTextShown() {
        prefs.edit().putBoolean(VIDEO_TIP_TEXT_SHOWN, true).apply();
    }

    /** 清空全部记录。 */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
