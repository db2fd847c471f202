/*
 * Serves splash advertisements from a list cached as JSON under "splashguanggao" in
 * "AndroidCampusPrefs". loadSplashAd first offers a randomly picked cached ad when the current
 * time lies strictly between its start and end dates, then always requests a fresh list. A valid
 * reply replaces the cached list and prefetches every picture into the disk cache. The listener is
 * called at most once: straight away with the cached ad, or after a successful reply with a fresh
 * pick that may be null; if the request fails and no cached ad was valid, it is never called.
 */
package com.cytavo.official.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.cytavo.business.endpoints.BusinessApi;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.SplashGuangGaoResponseBean;
import com.cytavo.official.bean.SplashGuangGaoResponseBean.Data;
import com.cytavo.official.bean.SplashGuangGaoResponseBean.GuangGao;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 启动广告管理
 */
public class SplashGuanggaoManager {

    /**
     * Created by the first getInstance call with the context passed then; later contexts are
     * ignored.
     */
    private static SplashGuanggaoManager instance;

    private Context context;
    public static final String SPLASH_KEY = "splashguanggao";
    private SharedPreferences prefs;

    public SplashGuanggaoManager(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("AndroidCampusPrefs", Context.MODE_PRIVATE);

    }

    public static SplashGuanggaoManager getInstance(Context context) {
        if (null == instance) {
            instance = new SplashGuanggaoManager(context);
        }
        return instance;
    }

    public void loadSplashAd(final SplashReadyListener listener) {
        if (listener == null) {
            return;
        }
        // Records whether the listener was already served, so the reply handler does not call it a
        // second time.
        final boolean cached;
        GuangGao guangGao = pickRandomAd();
        // Bounds are compared directly with System.currentTimeMillis() and are exclusive, so an ad
        // is rejected at exactly its startDate.
        if (guangGao != null && System.currentTimeMillis() > guangGao.startDate && System.currentTimeMillis() < guangGao.endDate) {
            cached = true;
            listener.onSplashReady(guangGao);
        } else {
            cached = false;
        }
        BusinessApi.fetchSplashAd(context, new ResponseHandler<SplashGuangGaoResponseBean>() {
            @Override
            public void onSuccess(SplashGuangGaoResponseBean response) {
                handleResponse(response);
                if (!cached) {
                    // The fresh pick's dates are not checked on this path, and it is null when the
                    // reply was rejected and nothing is cached.
                    listener.onSplashReady(pickRandomAd());
                }
            }
        });
    }

    private void handleResponse(SplashGuangGaoResponseBean response) {
        // A rejected reply or null content leaves the cached list untouched.
        if (response == null || response.code != 0 || response.data == null || response.data.content == null) {
            return;
        }
        saveContent(response.data.content);
        // Reread from preferences: apply has already updated the in-memory values, so the new list
        // is seen here even before the disk write ends.
        Data data = getCachedData();
        if (data == null || data.content == null || data.content.size() == 0) {
            return;
        }
        for (int i = 0; i < data.content.size(); i++) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
                    .build();
            // The listener adds nothing; loading exists only to put each picture in the disk cache
            // for later splashes.
            imageLoader.loadImage(data.content.get(i).picUrl, options, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }
            });
        }
    }

    /**
     * 存储
     */
    public void saveData(Data data) {
        try {
            if (prefs == null) {
                prefs = context.getSharedPreferences(
                        "AndroidCampusPrefs",
                        Context.MODE_PRIVATE);
            }
            String jsonString = "";
            SharedPreferences.Editor ed = prefs.edit();
            if (null != data) {
                Gson gson = new Gson();
                jsonString = gson.toJson(data,
                        new TypeToken<Data>() {
                        }.getType());
                if (null != jsonString && !"".equals(jsonString)) {
                    ed.putString(SPLASH_KEY, jsonString);
                    // apply writes to disk asynchronously, while the in-memory values change at
                    // once.
                    ed.apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存配置信息
     */
    public Data getCachedData() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(
                    "AndroidCampusPrefs",
                    Context.MODE_PRIVATE);
        }
        String userInfoJson = "";

        Data guanggao = null;
        try {
            userInfoJson = prefs.getString(SPLASH_KEY, "");
            if (!TextUtils.isEmpty(userInfoJson)) {
                Gson gson = new Gson();
                guanggao = gson.fromJson(userInfoJson,
                        new TypeToken<Data>() {
                        }.getType());
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON gives null, which every caller here treats as no cache.
            e.printStackTrace();
        }
        return guanggao;
    }

    /**
     * 缓存区广告信息
     */
    public void saveContent(ArrayList<GuangGao> content) {
        // A non-null list replaces the whole cached list; with null content the existing list is
        // saved again, or an empty list when nothing was cached.
        Data data = getCachedData();
        if (null == data) {
            data = new Data();
            data.content = new ArrayList<GuangGao>();
        }
        if (content != null) {
            data.content = content;
        }
        saveData(data);
    }

    // 随机挑选一个广告内容
    private GuangGao pickRandomAd() {
        GuangGao guangGao = null;
        Data data = getCachedData();
        if (data == null || data.content == null || data.content.size() == 0) {
            return null;
        }
        // Example: a millis value of 1000 with 3 ads gives index 1000 % 3 = 1; the value is
        // positive, so the index is always in range.
        int adIndex = (int) (System.currentTimeMillis() % data.content.size());
        if (adIndex < data.content.size()) {
            guangGao = data.content.get(adIndex);
        }
        return guangGao;
    }

    /**
     * Receives the ad to show, or null when nothing usable was available after the reply.
     */
    public interface SplashReadyListener {
        void onSplashReady(GuangGao advert);
    }
}
