package com.renmeza.teacher;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
