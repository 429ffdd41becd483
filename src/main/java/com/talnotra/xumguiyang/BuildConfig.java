package com.talnotra.xumguiyang;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
