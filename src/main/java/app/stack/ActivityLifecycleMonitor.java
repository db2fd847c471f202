/*
 * Tracks whether any activity of the application is started by counting start and stop callbacks,
 * and tells one listener when that count leaves or returns to zero.
 */
package app.stack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleMonitor implements
        Application.ActivityLifecycleCallbacks {

    public static interface StackListener {
        public void onForeground();

        public void onBackground();
    }

    private boolean foreground = false;
    private int startedCount = 0;
    private static ActivityLifecycleMonitor instance;
    private StackListener stack;

    /**
     * Creates and registers the single instance on the first call only; later calls return it
     * without registering again, whatever Application they pass.
     */
    public static ActivityLifecycleMonitor register(Application application) {
        if (instance == null) {
            instance = new ActivityLifecycleMonitor();
            application.registerActivityLifecycleCallbacks(instance);
        }

        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from zero started activities to one fires onForeground. With A and B
        // started and then A stopped, the count is 1, and nothing fires until B also stops.
        if (startedCount == 0) {
            foreground = true;
            if (stack != null) {
                stack.onForeground();
            }
        }
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            foreground = false;
            if (stack != null) {
                stack.onBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Replaces any earlier listener. A listener set while the app is already in the foreground
     * gets no onForeground until the count next rises from zero.
     */
    public void setStack(StackListener stack) {
        this.stack = stack;
    }

    public boolean isBackground() {
        return !foreground;
    }

}
