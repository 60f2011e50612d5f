package com.pelmetor.zqsd.qszs;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
