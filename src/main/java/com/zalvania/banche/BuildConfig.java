package com.zalvania.banche;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
