package com.zalveno.zz16yy;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
