package app.config;

public final class BuildConfig {
    public static final boolean isDebug = false;
    public static final String buildType = "release";
    public static final int schemaVersion = 1;
    public static final String versionName = "1.0";
    public static final String buildSuffix = "";
}
