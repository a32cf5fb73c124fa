package com.um.telcel360;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
