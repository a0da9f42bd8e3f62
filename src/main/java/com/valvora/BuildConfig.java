package com.valvora;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
