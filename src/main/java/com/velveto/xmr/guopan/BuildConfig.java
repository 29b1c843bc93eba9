package com.velveto.xmr.guopan;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
