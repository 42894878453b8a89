package ledy.rays.howtodrawmortalcombat2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
