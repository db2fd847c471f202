/*
 * Keeps one advertisement record as a Gson JSON string under the "guanggao" key of the
 * "AndroidCampusPrefs" preferences, with methods to read, replace and erase it. fetchAd takes a
 * server reply with code 0, keeps the cached record when its id is not lower, otherwise erases the
 * cache and, once Universal Image Loader has put the picture in its disk cache, stores the reply's
 * record marked as downloaded and not yet shown. Each accessor reopens the preferences first if
 * the field is null.
 */
package com.cytavo.official.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.cytavo.official.bean.GuanggaoResponseBean;
import com.cytavo.official.bean.GuanggaoResponseBean.GuanggaoDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public class GuanggaoCache {

	public static final String GUANGGAO_KEY = "guanggao";

	private Context context;

	private SharedPreferences prefs;

	public boolean shown = false;

	/**
	 * Created by the first getInstance call with the context passed then; later calls ignore their
	 * context argument.
	 */
	private static GuanggaoCache instance;

	public GuanggaoCache(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences(
				"AndroidCampusPrefs", Context.MODE_PRIVATE);
	}

	public static GuanggaoCache getInstance(Context context) {
		if (null == instance) {
			instance = new GuanggaoCache(context);
		}
		return instance;
	}

	/**
	 * 抹掉广告配置信息
	 */
	public void clearCache() {
		// The preferences are reopened here because every accessor tolerates a null field instead
		// of relying on the constructor.
		if (prefs == null) {
			prefs = context.getSharedPreferences(
					"AndroidCampusPrefs", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor ed = prefs.edit();
		ed.remove(GUANGGAO_KEY);
		// commit writes synchronously, so a read straight after this sees the key gone.
		ed.commit();
	}

	/**
	 * 获取广告内容信息
	 */
	public GuanggaoDataBean getCachedGuanggao() {
		if (prefs == null) {
			prefs = context.getSharedPreferences(
					"AndroidCampusPrefs", Context.MODE_PRIVATE);
		}
		String userInfoJson = "";

		GuanggaoDataBean guanggao = null;
		try {
			userInfoJson = prefs.getString(GUANGGAO_KEY, "");
			// A missing key yields the "" default, so nothing is parsed and null is returned.
			if (null != userInfoJson && !"".equals(userInfoJson)) {
				Gson gson = new Gson();
				guanggao = gson.fromJson(userInfoJson,
						new TypeToken<GuanggaoDataBean>() {
						}.getType());
				return guanggao;
			}

		} catch (JsonSyntaxException e) {
			// Malformed JSON is swallowed and gives null, the same result as an absent record.
			e.printStackTrace();
		}
		return guanggao;
	}

	/**
	 * 获取广告内容
	 */
	private void fetchAd(final GuanggaoResponseBean response) {
		if (null != response && 0 == response.code && response.data != null) {
			GuanggaoDataBean cachedGuanggao = getCachedGuanggao();
			// Only a strictly larger id replaces the cache: with cached id 7, an incoming id of 5
			// or 7 returns here, while 8 goes on.
			if (null != cachedGuanggao
					&& response.data.id <= cachedGuanggao.id) {
				return;
			}
			// The old record is erased before the download starts, so if loading never completes
			// getCachedGuanggao returns null until a later save.
			clearCache();
			ImageLoader imageLoader = ImageLoader.getInstance();
				com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
						.cacheInMemory(false).cacheOnDisk(true).build();
			imageLoader.loadImage(response.data.picUrl, options, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					GuanggaoDataBean guanggaoDataBean = response.data;
					// The record is saved only from this callback, so a stored record always has
					// its picture in the disk cache.
					guanggaoDataBean.bDownload = true;
					guanggaoDataBean.bShowed = false;
					saveCachedGuanggao(guanggaoDataBean);
				}
			});
		}
	}

	/**
	 * 存储广告配置信息
	 */
	public void saveCachedGuanggao(GuanggaoDataBean data) {
		try {
			if (prefs == null) {
				prefs = context.getSharedPreferences(
						"AndroidCampusPrefs",
						Context.MODE_PRIVATE);
			}
			String jsonString = "";
			SharedPreferences.Editor ed = prefs.edit();
			// With null data nothing is written; the editor is never committed and the existing
			// entry stays.
			if (null != data) {
				Gson gson = new Gson();
				jsonString = gson.toJson(data,
						new TypeToken<GuanggaoDataBean>() {}.getType());
				if (null != jsonString && !"".equals(jsonString)) {
					ed.putString(GUANGGAO_KEY, jsonString);
					ed.commit();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDismiss(){

	}
}
