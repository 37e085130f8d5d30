package com.norralin.lyst;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
