/*
 * Keeps one process-wide list of receivers registered through it, so release can unregister them
 * all together; each receiver is recorded only after the context has registered it.
 */
package app.core.base.resource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the app takes at startup for its whole life, so release can give it back.
 */
public class ResourceManager {

    private static ResourceManager instance;
    private final Context context;
    private final List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

    private ResourceManager(Context context) {
        // The application context is kept so the singleton never holds on to the activity or
        // service that first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized ResourceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceManager(context);
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
        receivers.add(receiver);
    }

    public void release() {
        for (BroadcastReceiver receiver : receivers) {
            context.unregisterReceiver(receiver);
        }
        // Clearing the list means a later release does not try to unregister the same receivers a
        // second time.
        receivers.clear();
    }
}
