package tsou.activity.zhanqing.ui;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
