/*
 * Holds a fixed numeric resource id for the app name string; neither class can be instantiated.
 */
package pay.config;

/**
 * 模块资源 id 常量.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class StringRes {
        public static final int app_name = 2131558625;

        private StringRes() {
        }
    }
}
