/*
 * Tracks open activities and a trail of page names, and turns that trail into a slash-joined path
 * using a page-to-schema map read from the asset schemamap.txt. Activities and fragments push
 * names onto schemaList as they appear and take them off when removed. getUserOperatePath maps
 * each name through schemaMap and skips names with no mapping. The map is loaded when the single
 * instance is built, and only if the application instance exists then. activityList feeds exit and
 * clearAllActivities, which finish every non-null tracked activity.
 */
package com.cytavo.official;

import android.app.Activity;
import android.content.res.AssetManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.cytavo.business.CytavoApp;
import com.cytavo.official.bean.SchemaBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ActivityManager {

    private static ActivityManager instance = null;
    private List<Activity> activityList = new LinkedList<Activity>();
    /**
     * Ordered trail of page names, either simple class names or names given by callers; activity
     * adds may repeat a name, while fragment adds skip names already present.
     */
    private List<String> schemaList = new LinkedList<String>();
    /**
     * Page name to path segment, filled by loadSchemaMap; a later entry for the same page
     * overwrites an earlier one.
     */
    private Map<String, String> schemaMap = new HashMap<String, String>();
    private List<Activity> loginActivitys;

    private ActivityManager() {
        loadSchemaMap();
    }

    public static ActivityManager getInstance() {
        // Built on first call, and the constructor loads the schema map, so an instance made
        // before CytavoApp exists keeps an empty map until loadSchemaMap is called again.
        if (instance == null) {
            instance = new ActivityManager();
        }

        return instance;
    }

    /**
     * Example: trail [MainActivity, Other, DetailFragment] with MainActivity→home and
     * DetailFragment→detail gives "home/detail"; Other is unmapped and skipped, and the trailing
     * slash is cut off.
     */
    public synchronized String getUserOperatePath() {
        if (schemaList.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < schemaList.size(); i++) {
            String classname = schemaList.get(i);
            if (classname == null) {
                continue;
            }
            String schema = getSchemaByClassname(classname);
            if (schema != null) {
                stringBuilder.append(schema).append("/");
            }
        }
        // If the only schema found is empty, the builder holds just "/" (length 1), so "" is
        // returned.
        if (stringBuilder.length() > 1) {
            return stringBuilder.substring(0, stringBuilder.length() - 1);
        } else {
            return "";
        }
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
        schemaList.add(activity.getClass().getSimpleName());
    }

    public void addActivity(Activity activity, String pageName) {
        activityList.add(activity);
        schemaList.add(pageName);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
        // List.remove(Object) drops the first equal name, which may belong to an earlier instance
        // of the same class.
        schemaList.remove(activity.getClass().getSimpleName());
    }

    public void removeActivity(Activity activity, String pageName) {
        activityList.remove(activity);
        schemaList.remove(pageName);
    }

    public void addFragment(Fragment fragment) {
        if (!schemaList.contains(fragment.getClass().getSimpleName())) {
            schemaList.add(fragment.getClass().getSimpleName());
        }
    }

    public void addFragment(String fragmentPage) {
        if (!schemaList.contains(fragmentPage)) {
            schemaList.add(fragmentPage);
        }
    }

    public void removeFragment(Fragment fragment) {
        for (int i = 0; i < schemaList.size(); i++) {
            String classname = schemaList.get(i);
            // Matches on the fragment's simple class name, the same key addFragment(Fragment)
            // stored.
            if (classname != null && classname.equals(fragment.getClass().getSimpleName())) {
                schemaList.remove(i);
            }
        }
    }

    public void removeFragment(String fragmentPage) {
        for (int i = 0; i < schemaList.size(); i++) {
            String classname = schemaList.get(i);
            if (classname != null && classname.equals(fragmentPage)) {
                schemaList.remove(i);
            }
        }
    }

    /**
     * 登录页面
     */
    public void addLoginActivity(Activity activity) {
        // Created on first add, so getLoginActivity returns null until then.
        if (loginActivitys == null) {
            loginActivitys = new ArrayList<Activity>();
        }
        loginActivitys.add(activity);
    }

    public List<Activity> getLoginActivity() {
        return loginActivitys;
    }

    /**
     * Finishes the activities but does not clear activityList or schemaList itself.
     */
    public void exit() {
        for (Activity activity : activityList) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Uses the title unless it is empty or equals the application label, in which case the simple
     * class name is used; null gives "".
     */
    private String getActivityLabel(Activity activity) {
        String mLabel;
        if (activity == null) {
            mLabel = "";
        } else {
            if (TextUtils.isEmpty(activity.getTitle())) {
                mLabel = activity.getClass().getSimpleName();
            } else {
                mLabel = activity.getTitle().toString();
                if (mLabel.equals(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString())) {
                    mLabel = activity.getClass().getSimpleName();
                }
            }
        }
        return mLabel;
    }

    /**
     * clearAllActivities
     * <p>Title: clearAllActivities</p>
     */
    public void clearAllActivities() {
        Log.v("clearAllActivities", "clearAllActivities");
        for (Activity activity : activityList) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Only the name trail is cleared here; activityList keeps its entries.
        schemaList.clear();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    private String getSchemaByClassname(String classname) {
        // Null for a null or unmapped name, which getUserOperatePath treats as a page to skip.
        return classname == null ? null : schemaMap.get(classname);
    }

    public void loadSchemaMap() {
        // With no application instance, nothing is read and the map stays as it was, without any
        // log.
        if (CytavoApp.getInstance() != null) {
            AssetManager assetManager = CytavoApp.getInstance().getAssets();
            InputStream inputStream = null;
            try {
                // Expects JSON with a pageSchema list of page/schema pairs; any read or parse
                // failure is logged and leaves the map as it was.
                inputStream = assetManager.open("schemamap.txt");
                Gson gson = new Gson();
                SchemaBean mSchema = gson.fromJson(getStringByStream(inputStream), SchemaBean.class);
                if (mSchema != null && mSchema.pageSchema != null) {
                    for (int i = 0; i < mSchema.pageSchema.size(); i++) {
                        if (mSchema.pageSchema.get(i) != null) {
                            schemaMap.put(mSchema.pageSchema.get(i).page, mSchema.pageSchema.get(i).schema);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("ActivityManager", "Failed to load schemamap.txt", e);
            } finally {
                if (inputStream != null) {
                    try {
                        // A failure to close is ignored, since the map is already filled.
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }

            }
        }
    }

    private String getStringByStream(InputStream inputStream) {
        try {
            // Lines are joined without separators; if reading fails this returns null, Gson then
            // yields null, and the map is left unchanged.
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuffer sb = new StringBuffer();
            String result;
            while ((result = in.readLine()) != null) {
                sb.append(result);
            }

            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

}
