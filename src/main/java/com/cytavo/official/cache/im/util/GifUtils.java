/*
 * Loads a list of GIF cells from a JSON text asset.
 */
package com.cytavo.official.cache.im.util;

import android.content.Context;

import com.cytavo.official.cache.im.gif.GifCellModel;
import com.cytavo.official.util.AssetUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class GifUtils {
    public static String     ASSETS_PATH = "gif/";
    public static String     SUFFIX      = ".txt";
    
    public static ArrayList<GifCellModel> getGifs(Context context, String assetName) {
        // The path is ASSETS_PATH + name + SUFFIX, so "smile" reads "gif/smile.txt". Both fields
        // are mutable statics that affect every later call. A plain Gson is used, so fields need
        // no @Expose.
        ArrayList<GifCellModel> list = new Gson()
                .fromJson(
                        AssetUtils.readAsset(context, ASSETS_PATH + assetName + SUFFIX),
                        new TypeToken<ArrayList<GifCellModel>>() {
                        }.getType());
        return list;
    }
}
