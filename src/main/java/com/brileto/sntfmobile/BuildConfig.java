package com.brileto.sntfmobile;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
