/*
 * Keeps one-time guide flags and a daily swipe marker in a private SharedPreferences file, reached
 * through a lazily created singleton. Each isFirstXxx/setFirstXxx pair shares one boolean key. The
 * getter reads that key with a false default and negates it, the setter writes true, and nothing
 * here writes false again. The daily marker stores the formatted date of the last swipe and
 * compares it with today's date string. Writes go through apply(), so they reach memory at once
 * and the disk later.
 */
package com.cytavo.official.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 滑卡页面的引导记录：各引导只在第一次出现，今天是否滑过卡片。
 * isFirstXxx 在对应的 setFirstXxx 调用之前返回 true，之后返回 false。
 */
public class SettingSharedPreferences {

    private static final String PREFS_NAME = "cytavo_setting_prefs";
    private static final String TODAY_SWIPED = "today_swiped";

    private static SettingSharedPreferences instance;
    private final SharedPreferences prefs;

    private SettingSharedPreferences(Context context) {
        // Uses the application context, so the singleton keeps no reference to the Activity or
        // Service that first asked for it.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two instances; the context
     * only matters on that first call.
     */
    public static synchronized SettingSharedPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SettingSharedPreferences(context);
        }
        return instance;
    }

    private boolean isFirst(String key) {
        // A key that was never written reads as false, so on a fresh install every guide reports
        // itself as first.
        return !prefs.getBoolean(key, false);
    }

    private void setDone(String key) {
        prefs.edit().putBoolean(key, true).apply();
    }

    private static String today() {
        // Formats in the device's default time zone, so the day changes at local midnight, giving
        // for example "2015-09-01".
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** 今天已经滑过卡片。 */
    public boolean isTodaySwiped() {
        // The empty default never equals a date, so this is false until setTodaySwiped runs, and
        // false again once the stored date is from an earlier day.
        return today().equals(prefs.getString(TODAY_SWIPED, ""));
    }

    public void setTodaySwiped() {
        prefs.edit().putString(TODAY_SWIPED, today()).apply();
    }

    /**
     * The getter and setter of each pair must use the same key literal; a typo in the setter would
     * leave the getter returning true forever.
     */
    public boolean isFirstComingGouda() {
        return isFirst("first_coming_gouda");
    }

    public void setFirstComingGouda() {
        setDone("first_coming_gouda");
    }

    public boolean isFirstSwipeLeftGouda() {
        return isFirst("first_swipe_left_gouda");
    }

    public void setFirstSwipeLeftGouda() {
        setDone("first_swipe_left_gouda");
    }

    public boolean isFirstSwipeRightGouda() {
        return isFirst("first_swipe_right_gouda");
    }

    public void setFirstSwipeRightGouda() {
        setDone("first_swipe_right_gouda");
    }

    public boolean isFirstAlertAlreadyCollected() {
        return isFirst("first_alert_already_collected");
    }

    public void setFirstAlertAlreadyCollected() {
        setDone("first_alert_already_collected");
    }

    public boolean isFirstAlertCollectSucceed() {
        return isFirst("first_alert_collect_succeed");
    }

    public void setFirstAlertCollectSucceed() {
        setDone("first_alert_collect_succeed");
    }

    public boolean isFirstComingDashan() {
        return isFirst("first_coming_dashan");
    }

    public void setFirstComingDashan() {
        setDone("first_coming_dashan");
    }

    public boolean isFirstSwipeLeftDashan() {
        return isFirst("first_swipe_left_dashan");
    }

    public void setFirstSwipeLeftDashan() {
        setDone("first_swipe_left_dashan");
    }

    public boolean isFirstSwipeRightDashan() {
        return isFirst("first_swipe_right_dashan");
    }

    public void setFirstSwipeRightDashan() {
        setDone("first_swipe_right_dashan");
    }

    public boolean isFirstComingJobSwipe() {
        return isFirst("first_coming_job_swipe");
    }

    public void setFirstComingJobSwipe() {
        setDone("first_coming_job_swipe");
    }

    /** 特殊卡片还没展示过。 */
    public boolean isSpecialCardShowing() {
        // True until setSpecialCardShown has run once, since both use the key special_card_shown.
        return isFirst("special_card_shown");
    }

    public void setSpecialCardShown() {
        setDone("special_card_shown");
    }
}
