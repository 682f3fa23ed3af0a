package com.wellevex;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.rxsgwscg.easygame";
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String FLAVOR = "jyw";
    public static final boolean LOG_DEBUG = false;
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "2.1";
}
