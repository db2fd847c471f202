package app.base;

/**
 * Aggregate class for resources of library.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class StringIds {

        private StringIds() {
        }

        /**
         * Integer ID of the app_name string resource, read like an R field.
         */
        public static final int app_name = 2131558625;
    }
}
