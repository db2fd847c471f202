/*
 * JSON helpers built around one lazily created, shared Gson. Whichever of parse or the two toJson
 * methods first finds gson null decides its configuration, and later calls through those methods
 * reuse it. toObj instead builds a fresh default Gson each time. Null input and any conversion
 * exception both give null, and exceptions are also logged through CrashHandler.
 */
package com.cytavo.official.cache.im.util;

import com.cytavo.lib.network.CrashHandler;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonUtils {
    
    /**
     * Built on first use and never replaced afterwards.
     */
    static Gson     gson;
    
    static Object obj = new Object();
    
    public static <T> T parse(String content, Class<T> type) {
        if (content == null || type == null) {
            return null;
        }
        // Only the creation check is locked; fromJson then runs on the shared instance outside the
        // lock, and Gson instances can be shared across threads.
        synchronized (obj) {
            if (gson == null)// 获取gson对象
            {
                gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            }
        }
        
        try {
            return gson.fromJson(content, type);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Same as the Class overload but takes a reflective Type, for generic targets such as lists
     * described with TypeToken.
     */
    public static <T> T parse(String content, Type type) {
        if (content == null || type == null) {
            return null;
        }
        synchronized (obj) {
            if (gson == null)// 获取gson对象
            {
                gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            }
        }
        
        try {
            return gson.fromJson(content, type);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Each withoutList entry has the form "package.Class.field". The entries shape the exclusion
     * strategy only when this call is the one that creates gson; with no entries the strategy
     * skips nothing.
     */
    public static String toJson(Object object, String... withoutList) {
        
        if (object == null) {
            return null;
        }
        
        synchronized (obj) {
            if (gson == null)
                gson = new GsonBuilder().setExclusionStrategies(
                        new ExclusionStrategy[] { new ExclusionFieldStrategy(withoutList) })
                        .create();
        }
        
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 排除策略
     */
    public static class ExclusionFieldStrategy implements ExclusionStrategy {
        /**
         * Parallel arrays: klasses[i] and toExculdeFieldNames[i] together name one excluded field.
         */
        private Class<?>[] klasses;
        
        private String[]   toExculdeFieldNames;
        
        public ExclusionFieldStrategy(String[] strs) {
            super();
            try {
                this.klasses = new Class<?>[strs.length];
                toExculdeFieldNames = new String[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    // Splits at the last dot: "com.a.Foo.bar" gives class com.a.Foo and field bar.
                    // An entry with no dot makes lastIndexOf return -1, and substring then throws.
                    this.klasses[i] = Class.forName(strs[i].substring(0, strs[i].lastIndexOf(".")));
                    toExculdeFieldNames[i] = strs[i].substring(strs[i].lastIndexOf(".") + 1);
                }
                
            } catch (ClassNotFoundException e) {
                CrashHandler.saveCrashLog(e);
                e.printStackTrace();
            }
        }
        
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // A field is skipped only when both its declaring class and its name match, so a
            // same-named field declared in a parent class is kept.
            for (int i = 0; i < this.klasses.length; i++) {
                if (f.getDeclaringClass() == klasses[i]) {
                    if (f.getName().equals(this.toExculdeFieldNames[i]))
                        return true;
                }
            }
            return false;
        }
        
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
        
    }
    
    public static <T> T toObj(String json, Class<T> classOfT) {
        if (json == null || classOfT == null) {
            return null;
        }
        
        Gson gson = null;
        gson = new Gson();
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
            return null;
        }
    }
    
    public static String toJson(Object object) {
        
        if (object == null) {
            return null;
        }
        
        synchronized (object) {
            if (gson == null)
                gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        }
        
        try {
            return gson.toJson(object);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
            return null;
        }
    }
    
}
