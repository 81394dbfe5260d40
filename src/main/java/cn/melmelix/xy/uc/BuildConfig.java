package cn.melmelix.xy.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
