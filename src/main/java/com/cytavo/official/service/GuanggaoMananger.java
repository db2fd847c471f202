/*
 * Fetches one record through SystemApi.getGuanggao and keeps only the newest one, judged by a
 * higher id than the cached record. For a newer record it removes the old cached record and
 * downloads the record's picUrl image to disk through ImageLoader. It writes the record as JSON to
 * the "AndroidCampusPrefs" preferences under PREFERENCE_GUANGGAO only once the image has finished
 * loading. The public cache methods let other code read, overwrite or drop that stored record, and
 * GuanggaoInstance hands out one shared instance.
 */
package com.cytavo.official.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import com.cytavo.business.system.SystemApi;
import com.cytavo.official.bean.GuanggaoResponseBean;
import com.cytavo.official.http.HttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.reflect.Type;

public class GuanggaoMananger{
	/**
	 * Created by the first GuanggaoInstance call; later calls return it and ignore the context
	 * they pass.
	 */
	private static GuanggaoMananger mInstance;
	private Context mContext;

	public static final String PREFERENCE_GUANGGAO = "guanggao";
	private SharedPreferences mPrefs;
	
	public static GuanggaoMananger GuanggaoInstance(Context context){
		if (mInstance == null) {	    
		    mInstance = new GuanggaoMananger(context);
		}
		return mInstance;
	}

	public GuanggaoMananger(Context context){
		mContext = context;
		mPrefs = mContext.getSharedPreferences(
				"AndroidCampusPrefs", Context.MODE_PRIVATE);
	}
	
	/**
	 * The request runs asynchronously, and only a successful response reaches
	 * handleGuanggaotResponse; failures are not handled here.
	 */
	public void GetGuanggao(){
		SystemApi.getGuanggao(mContext, new HttpResponseHandler<GuanggaoResponseBean>() {
			@Override
			public void onSuccess(GuanggaoResponseBean response) {
				handleGuanggaotResponse(response);
			}
		});
	}
	
	private void handleGuanggaotResponse(GuanggaoResponseBean response) {
		if (response == null) {
			return;
		}
		if (response.code != 0) {
			return;
		}
		if (response.data == null) {
			return;
		}
		
		final GuanggaoResponseBean bean = response;
		GuanggaoResponseBean.GuanggaoDataBean dataBean = getGuanggaoCache();
		// Only a strictly higher id replaces the cache: with cached id 5, a response with id 5 or
		// 4 returns here, while id 6 continues.
		if (dataBean == null || bean.data.id > dataBean.id){
			// The old record is removed before the download starts, so until the image loads no
			// record is cached, and a failed load leaves none.
			clearGuanggaoCache();
		}else{
			return;
		}
		
		ImageLoader mImageLoader = ImageLoader.getInstance();
		// Disk-only caching keeps the image available from disk later without holding the bitmap
		// in memory.
		DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).build();
		mImageLoader.loadImage(bean.data.picUrl, mOptions, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				// The record is stored as downloaded and not yet shown, and only after the image
				// exists.
				bean.data.bDownload = true;
				bean.data.bShowed = false;
				saveGuanggaoCache(bean.data);
			}
		});
		
	}
	
	public void saveGuanggaoCache(GuanggaoResponseBean.GuanggaoDataBean data) {
		try {
			if (mPrefs == null) {
				mPrefs = mContext.getSharedPreferences(
						"AndroidCampusPrefs", Context.MODE_PRIVATE);
			}
			SharedPreferences.Editor prefEditor = mPrefs.edit();
			// A null record returns without committing, so the previously stored value stays.
			if (data == null) {
				return;
			}
			Gson gson = new Gson();
			Type type = new TypeToken<GuanggaoResponseBean.GuanggaoDataBean>() {
			}.getType();
			String gsonString = gson.toJson(data, type);
			if (null != gsonString && !"".equals(gsonString)) {
				prefEditor.putString(PREFERENCE_GUANGGAO, gsonString);
				prefEditor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the key is missing or empty, or when its JSON is malformed.
	 */
	public GuanggaoResponseBean.GuanggaoDataBean getGuanggaoCache() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(
					"AndroidCampusPrefs", Context.MODE_PRIVATE);
		}
		GuanggaoResponseBean.GuanggaoDataBean data = null;
		try {
			String gsonString = mPrefs.getString(PREFERENCE_GUANGGAO, "");
			if (null != gsonString && !"".equals(gsonString)) {
				Gson gson = new Gson();
				Type type = new TypeToken<GuanggaoResponseBean.GuanggaoDataBean>() {
				}.getType();
				data = gson.fromJson(gsonString, type);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return data;
	}

	public void clearGuanggaoCache() {
		if (mPrefs == null) {
			mPrefs = mContext.getSharedPreferences(
					"AndroidCampusPrefs", Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor prefEditor = mPrefs.edit();
		prefEditor.remove(PREFERENCE_GUANGGAO);
		prefEditor.commit();
	}
	
}
