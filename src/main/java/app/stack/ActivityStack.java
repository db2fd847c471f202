/*
 * Keeps a process-wide record of open activities and of page names (activity or fragment simple
 * class names), and uses it to finish activities in bulk and to build a slash-joined schema path.
 * Page names map to schemas through a table read once from the schemamap.txt asset when the
 * singleton is created. Activities are added to the end of the lists, so the last entry is the top
 * page. A separate secondary list is tracked apart from the main stack and is created lazily.
 */
package app.stack;

import android.app.Activity;
import android.content.res.AssetManager;
import android.support.v4.app.Fragment;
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

public class ActivityStack {

    /**
     * Kept in push order, oldest first. Not index-aligned with activityNames, because fragments
     * and bare names are added only to activityNames.
     */
    private List<Activity> activities;
    /**
     * 页面名称（Activity 或 Fragment 的类名）
     */
    private List<String> activityNames;
    /**
     * 单独管理的 Activity，首次添加时创建
     */
    private List<Activity> secondaryActivities;
    /**
     * 页面名称 -> schema，从 assets 中的 schemamap.txt 加载
     */
    private Map<String, String> schemaMap;
    private static ActivityStack instance;

    private ActivityStack() {
        activities = new LinkedList<Activity>();
        activityNames = new LinkedList<String>();
        schemaMap = new HashMap<>();
        loadSchemaMap();
    }

    /**
     * The first call builds the instance, which also loads the schema map.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
        activityNames.add(activity.getClass().getSimpleName());
    }

    /**
     * The name can differ from the class name. List.remove drops only the first equal entry, so a
     * name pushed twice stays once.
     */
    public void removeNamed(Activity activity, String name) {
        activities.remove(activity);
        activityNames.remove(name);
    }

    /**
     * Only finishes the activities. Both lists keep their entries, unlike clearAll.
     */
    public void finishAll() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 获取顶层Activity
     */
    public Activity getTopActivity() {
        if (activities.size() == 0) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
        activityNames.remove(activity.getClass().getSimpleName());
    }

    public void removeSecondary(Activity activity) {
        if (secondaryActivities != null) {
            secondaryActivities.remove(activity);
        }
    }

    /**
     * Names with no schema are skipped. For example, names [Main, Login, Detail] with schemas home
     * and item for Main and Detail give "home/item/", which trims to "home/item".
     */
    public synchronized String getActivityPath() {
        if (activityNames.isEmpty()) {
            return "";
        }
        StringBuilder path = new StringBuilder();
        for (int i = 0; i < activityNames.size(); i++) {
            String name = activityNames.get(i);
            if (name != null) {
                String schema = getSchema(name);
                if (schema != null) {
                    path.append(schema).append("/");
                }
            }
        }
        // Drops the trailing slash left by the last appended schema.
        return path.length() > 1 ? path.substring(0, path.length() - 1) : "";
    }

    public void pushNamed(Activity activity, String name) {
        activities.add(activity);
        activityNames.add(name);
    }

    /**
     * 出栈fragment
     */
    public void removeFragment(Fragment fragment) {
        // Matches by the fragment's simple class name, the same key that addFragment stores.
        for (int i = 0; i < activityNames.size(); i++) {
            String name = activityNames.get(i);
            if (name != null) {
                if (name.equals(fragment.getClass().getSimpleName())) {
                    activityNames.remove(i);
                }
            }
        }
    }


    /**
     * Moves this activity to the top and finishes every other tracked activity. Those others are
     * not removed from either list here.
     */
    public void pushSingleTop(Activity activity) {
        activities.remove(activity);
        activityNames.remove(activity.getClass().getSimpleName());
        for (Activity a : activities) {
            if (a != null) {
                a.finish();
            }
        }
        activities.add(activity);
        activityNames.add(activity.getClass().getSimpleName());
    }

    public void finishActivity(Activity activity) {
        if (activity != null)
            activity.finish();
    }


    public List<Activity> getSecondaryActivities() {
        return secondaryActivities;
    }

    /**
     * Also called from the constructor. If the application instance is not yet available, the map
     * stays empty and getActivityPath returns "" until this is called again.
     */
    public void loadSchemaMap() {
        if (CytavoApp.getInstance()==null){
            return;
        }
        AssetManager am = CytavoApp.getInstance().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = am.open("schemamap.txt");
            Gson gson = new Gson();
            // The file is parsed as JSON. If two entries share a page, the later entry's schema
            // wins.
            SchemaBean schemaBean = gson.fromJson(readStream(inputStream), SchemaBean.class);
            if (schemaBean != null && schemaBean.pageSchema!=null) {
                for (int i = 0; i < schemaBean.pageSchema.size(); i++) {
                    if (schemaBean.pageSchema.get(i) != null) {
                        schemaMap.put(schemaBean.pageSchema.get(i).page,
                                schemaBean.pageSchema.get(i).schema);
                    }
                }
            }
        } catch (Exception e) {
            // Any read or parse error is ignored. Entries put before the failure remain in the
            // map.
            e.toString();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 入栈fragment
     */
    public void addFragment(Fragment fragment) {
        // Unlike push, this ignores a name already present, so a fragment is recorded only once.
        if (!activityNames.contains(fragment.getClass().getSimpleName())) {
            activityNames.add(fragment.getClass().getSimpleName());
        }
    }

    public void addName(String fragment) {
        if (!activityNames.contains(fragment)) {
            activityNames.add(fragment);
        }
    }

    /**
     * Removes entries equal to the given name, whether it belongs to a fragment or an activity.
     */
    public void removeName(String fragment) {
        for (int i = 0; i < activityNames.size(); i++) {
            String name = activityNames.get(i);
            if (name != null) {
                if (name.equals(fragment)) {
                    activityNames.remove(i);
                }
            }
        }
    }

    private String getSchema(String name) {
        if (name == null) {
            return null;
        }
        return schemaMap.get(name);
    }


    /**
     * Finishes every activity, then empties both lists so the stack and the path start fresh.
     */
    public void clearAll() {
        for (Activity activity : activities) {
            Log.e("clearAllActivities", activity.getClass().getName());
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
        activityNames.clear();
    }

    /**
     * The list is created on first use. Until then, getSecondaryActivities returns null.
     */
    public void addSecondary(Activity activity) {
        if (secondaryActivities == null) {
            secondaryActivities = new ArrayList<Activity>();
        }
        secondaryActivities.add(activity);
    }

    /**
     * Lines are concatenated with no separator, which is enough for JSON input. Returns null if
     * reading fails.
     */
    private String readStream(InputStream is) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(is,
                    "UTF-8"));
            StringBuffer string = new StringBuffer();
            String line = "";
            while ((line = in.readLine()) != null) {
                string.append(line);
            }
            return string.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Finishes each secondary activity and empties the list, but keeps the list object itself.
     */
    public void finishSecondary() {
        if (secondaryActivities != null) {
            for (Activity a : secondaryActivities) {
                if (a != null) {
                    a.finish();
                }
            }
            secondaryActivities.clear();
        }
    }
}
