package uk.co.valvonor.UltraBox;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
