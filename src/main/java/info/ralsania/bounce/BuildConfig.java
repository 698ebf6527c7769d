package info.ralsania.bounce;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
