/*
 * Fixed build settings for the payment module as compile-time constants, which Java copies into
 * each class that reads them, so a changed value needs those classes recompiled.
 */
package pay.config;

/**
 * 支付模块构建配置常量.
 */
public final class PayConfig {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.cytavo.lib.pay";
    @Deprecated
    public static final String PACKAGE_NAME_LEGACY = "com.cytavo.lib.pay";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int CODE_VERSION = 100;
    public static final String VERSION_NAME = "1.0.0";
}
