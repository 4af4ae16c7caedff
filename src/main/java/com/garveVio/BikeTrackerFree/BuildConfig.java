package com.garveVio.BikeTrackerFree;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
