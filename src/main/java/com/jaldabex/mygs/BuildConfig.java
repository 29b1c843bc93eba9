package com.jaldabex.mygs;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
