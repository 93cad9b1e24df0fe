package com.garbetix.dengyin2000.android.duckhunt2;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
