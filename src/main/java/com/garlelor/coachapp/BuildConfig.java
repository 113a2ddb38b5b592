package com.garlelor.coachapp;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
