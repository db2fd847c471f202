package app.core.base.startup;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.core.base.resource.ResourceManager;

import com.cytavo.business.receivers.NetworkStateChangeReceiver;

/**
 * Startup work of the application. The connectivity receiver is registered here, because from
 * Android 7 on a receiver declared in the manifest no longer gets CONNECTIVITY_ACTION.
 */
public class StartupInitializer {

    private static StartupInitializer instance;
    private final Context context;

    private StartupInitializer(Context context) {
        this.context = context;
    }

    public static synchronized StartupInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new StartupInitializer(context);
        }
        return instance;
    }

    public void initialize() {
        ResourceManager.getInstance(context).registerReceiver(new NetworkStateChangeReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
